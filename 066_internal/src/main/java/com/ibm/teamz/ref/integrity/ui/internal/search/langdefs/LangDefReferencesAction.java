/*
 * Menu action that starts a background reference search for one language definition. run builds a
 * LanguageDefinitionSearchQuery, fills its parameter map from the definition and hands it to the
 * Eclipse search UI. The part site and the definition come from the constructor or the setters.
 * Both must be set before run, because run reads the site's window and the definition's origin,
 * project area and name.
 */
package com.ibm.teamz.ref.integrity.ui.internal.search.langdefs;

import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.teamz.internal.langdef.ui.domain.ILanguageDefinitionMenuAction;
import com.ibm.teamz.langdef.common.model.ILanguageDefinition;
import com.ibm.teamz.ref.integrity.ui.internal.nls.Messages;
import com.ibm.teamz.ref.integrity.ui.internal.search.IReferenceSearchQuery;

import java.util.HashMap;

import org.eclipse.jface.action.Action;
import org.eclipse.search.ui.NewSearchUI;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPartSite;
import org.eclipse.ui.IWorkbenchWindow;

public class LangDefReferencesAction extends Action implements
		ILanguageDefinitionMenuAction {
	
	private IWorkbenchPartSite fPartSite;
	private ILanguageDefinition fLanguageDefinition;

	/**
	 * This form leaves the site and definition null, so isEnabled returns false until
	 * setLanguageDefinition is called, and setPartSite must also be called before run.
	 */
	public LangDefReferencesAction() {
		
		super(Messages.references_to_label);
	}

	public LangDefReferencesAction(IWorkbenchPartSite site, ILanguageDefinition languageDefinition) {
		super(Messages.references_to_label);
		this.fPartSite = site;
		this.fLanguageDefinition = languageDefinition;
	}

	public void run() {
		IWorkbenchWindow workbenchWindow = fPartSite.getWorkbenchWindow();
		IWorkbenchPage page = null;
		if (workbenchWindow != null)
			page = workbenchWindow.getActivePage();
		// No query is started when there is no window or no active page.
		if (page != null) {
			IReferenceSearchQuery query = new LanguageDefinitionSearchQuery();
			populateSearchParameters(query, fLanguageDefinition);
			NewSearchUI.runQueryInBackground(query);
		}
	}

	private void populateSearchParameters(IReferenceSearchQuery query,
			ILanguageDefinition langDef) {

		HashMap<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("repository", (ITeamRepository)langDef.getOrigin());
		parameters.put("projectArea", langDef.getProjectArea());
		// With "all", inScope accepts archived and active definitions alike. "target" holds the
		// definition itself, so the query skips its by-name lookup.
		parameters.put("limit_to", "all");
		parameters.put("target", langDef);		
		parameters.put("search_label", langDef.getName());
		
		query.setSearchParameters(parameters);

	}

	@Override
	public boolean isEnabled() {
		if (fLanguageDefinition != null){
			return true;
		}
		return false;
	}

	public void setPartSite(IWorkbenchPartSite partSite) {
		this.fPartSite = partSite;
	}

	@Override
	public void setLanguageDefinition(ILanguageDefinition languageDefinition) {
		this.fLanguageDefinition = languageDefinition;		
	}

	

}
