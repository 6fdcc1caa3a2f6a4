/*
 * Menu action that starts a background reference search for a single data set definition. It needs
 * a part site and a definition, given either to the two-argument constructor or through the
 * setters before run. run builds the query's parameter map from the definition and hands the query
 * to the Eclipse search UI.
 */
package com.ibm.teamz.ref.integrity.ui.internal.search.dsd;

import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.teamz.dsdef.common.model.IDataSetDefinition;
import com.ibm.teamz.internal.dsdef.ui.domain.IMenuAction;
import com.ibm.teamz.ref.integrity.ui.internal.nls.Messages;
import com.ibm.teamz.ref.integrity.ui.internal.search.IReferenceSearchQuery;

import java.util.HashMap;

import org.eclipse.jface.action.Action;
import org.eclipse.search.ui.NewSearchUI;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPartSite;
import org.eclipse.ui.IWorkbenchWindow;

public class DsDefReferencesAction extends Action implements IMenuAction {

	private IWorkbenchPartSite fPartSite;
	private IDataSetDefinition fDataSetDefinition;

	/**
	 * Used when the site and definition are supplied later through setPartSite and
	 * setDataSetDefinition.
	 */
	public DsDefReferencesAction() {
		super(Messages.references_to_label);
	}

	public DsDefReferencesAction(IWorkbenchPartSite site, IDataSetDefinition dataSetDefinition) {
		super(Messages.references_to_label);
		fPartSite = site;
		fDataSetDefinition = dataSetDefinition;
	}

	@Override
	public void run() {
		// Without a window or active page, run does nothing.
		IWorkbenchWindow workbenchWindow = fPartSite.getWorkbenchWindow();
		IWorkbenchPage page = null;
		if (workbenchWindow != null) {
			page = workbenchWindow.getActivePage();
		}

		if (page != null) {

			IReferenceSearchQuery query = new DataSetDefinitionSearchQuery();
			populateSearchParameters(query, fDataSetDefinition);

			NewSearchUI.runQueryInBackground(query);

		}
	}

	private void populateSearchParameters(IReferenceSearchQuery query, IDataSetDefinition dataSetDefinition) {
		HashMap<String, Object> parameters = new HashMap<String, Object>();

		// The definition's origin is used as the repository for resolving the project area and for
		// the resolvers.
		parameters.put("repository", (ITeamRepository) dataSetDefinition.getOrigin());

		parameters.put("projectArea", dataSetDefinition.getProjectArea());
		// Since the target is the definition itself, limit_to is never applied here; "all" just
		// gives the key a value.
		parameters.put("limit_to", "all");

		parameters.put("target", dataSetDefinition);
		// The name shown in the results label once the search finishes.
		parameters.put("search_label", dataSetDefinition.getName());

		query.setSearchParameters(parameters);
	}

	/**
	 * Enabled whenever a definition is set; the part site is not checked here.
	 */
	public boolean isEnabled() {
		if (fDataSetDefinition != null) {
			return true;
		}
		return false;
	}

	public void setPartSite(IWorkbenchPartSite partSite) {
		this.fPartSite = partSite;
	}

	public void setDataSetDefinition(IDataSetDefinition dataSetDefinition) {
		this.fDataSetDefinition = dataSetDefinition;
	}

}
