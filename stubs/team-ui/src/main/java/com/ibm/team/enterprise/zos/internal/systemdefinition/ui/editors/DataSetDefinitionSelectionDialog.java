// Stand-in for the team platform's UI: the dialog that lets the user pick a data set definition.
package com.ibm.team.enterprise.zos.internal.systemdefinition.ui.editors;

import com.ibm.team.enterprise.systemdefinition.common.model.IDataSetDefinition;
import com.ibm.team.enterprise.systemdefinition.ui.dialogs.SystemDefinitionSelectionDialog;
import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;

import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.swt.widgets.Shell;

/** Lists the data set definitions (of the project area when one is given) that the filter lets through. */
public class DataSetDefinitionSelectionDialog extends SystemDefinitionSelectionDialog {

	/**
	 * @param projectArea the project area whose definitions are listed; null for every area
	 * @param filter selects the definitions shown; can be null
	 * @param title the dialog's title; null for the default one
	 * @param activeOnly true to leave out archived definitions
	 * @param message the text above the list; null for the default one
	 */
	public DataSetDefinitionSelectionDialog(Shell shell, ITeamRepository repository, IProjectAreaHandle projectArea, ViewerFilter filter,
			String title, boolean activeOnly, String message) throws TeamRepositoryException {
		super(shell, repository, IDataSetDefinition.ITEM_TYPE, projectArea, filter, !activeOnly);
		if (title != null) {
			setTitle(title);
		}
		if (message != null) {
			setMessage(message);
		}
	}
}
