// Stand-in for the team build UI: asks which kind of build property to add.
package com.ibm.team.build.internal.ui.dialogs;

import java.util.Arrays;

import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.dialogs.ListDialog;

/** Lists the kinds by name; {@link #getSelectedKind()} answers the index chosen (-1 for none). */
public class BuildPropertyKindSelectionDialog extends ListDialog {

	private final String[] fKinds;

	public BuildPropertyKindSelectionDialog(Shell parent, String title, String[] kinds) {
		super(parent);
		fKinds = kinds;
		setTitle(title);
		setMessage(title + ":"); //$NON-NLS-1$
		setContentProvider(ArrayContentProvider.getInstance());
		setLabelProvider(new LabelProvider());
		setInput(kinds);
		if (kinds.length > 0) {
			setInitialSelections(new Object[] { kinds[0] });
		}
	}

	public int getSelectedKind() {
		Object[] result = getResult();
		return result == null || result.length == 0 ? -1 : Arrays.asList(fKinds).indexOf(result[0]);
	}
}
