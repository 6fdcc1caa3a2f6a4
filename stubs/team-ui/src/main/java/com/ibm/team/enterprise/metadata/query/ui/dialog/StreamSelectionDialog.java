// Stand-in for the team platform's enterprise UI: picks the stream a metadata query searches.
package com.ibm.team.enterprise.metadata.query.ui.dialog;

import com.ibm.team.scm.common.IWorkspace;

import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.dialogs.ElementListSelectionDialog;

public class StreamSelectionDialog extends ElementListSelectionDialog {

	public StreamSelectionDialog(Shell parent) {
		super(parent, new LabelProvider() {
			@Override
			public String getText(Object element) {
				return ((IWorkspace) element).getName();
			}
		});
		setTitle("Select a Stream"); //$NON-NLS-1$
		setMessage("Select the stream to search:"); //$NON-NLS-1$
		setMultipleSelection(false);
	}

	public IWorkspace getSelectedStream() {
		return (IWorkspace) getFirstResult();
	}
}
