// Stand-in for the team platform's UI: the base of the detail providers of problems about local files.
package com.ibm.team.filesystem.ide.ui.process;

import com.ibm.team.process.common.advice.IAdvisorInfo;

import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.dialogs.ListDialog;
import org.eclipse.ui.ide.IDE;

/** Files are shown as links that open them; all of them can be listed in a dialog. */
public abstract class AbstractFileAdvisorDetailProvider extends AbstractSourceControlAdvisorDetailProvider {

	protected AbstractFileAdvisorDetailProvider(IAdvisorInfo info) {
		super(info);
	}

	/** Appends a link showing the file's workspace path; following it opens the file in its editor. */
	protected void appendFileLink(StringBuffer detail, final IFile file) {
		appendHyperlink(file.getFullPath().makeRelative().toString(), file.getFullPath().toString(), detail, new Runnable() {
			public void run() {
				IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
				try {
					IDE.openEditor(page, file);
				} catch (PartInitException e) {
					// the file cannot be opened: nothing to show
				}
			}
		});
	}

	/** Lists the files in a dialog. */
	@SuppressWarnings("rawtypes")
	protected void showAllFiles(List files) {
		ListDialog dialog = new ListDialog(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell());
		dialog.setTitle("Files"); //$NON-NLS-1$
		dialog.setContentProvider(new ArrayContentProvider());
		dialog.setLabelProvider(new LabelProvider() {
			@Override
			public String getText(Object element) {
				return ((IFile) element).getFullPath().makeRelative().toString();
			}
		});
		dialog.setInput(files);
		dialog.open();
	}
}
