package com.ibm.teamz.ref.integrity.ui.internal.search.translators;

import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.teamz.internal.langdef.ui.domain.ITranslatorMenuAction;
import com.ibm.teamz.langdef.common.model.ITranslator;
import com.ibm.teamz.ref.integrity.ui.internal.nls.Messages;
import com.ibm.teamz.ref.integrity.ui.internal.search.IReferenceSearchQuery;

import java.util.HashMap;

import org.eclipse.jface.action.Action;
import org.eclipse.search.ui.NewSearchUI;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPartSite;
import org.eclipse.ui.IWorkbenchWindow;

/**
 * An action to launch a search
 * for references to a language translator.
 */
public class TranslatorReferencesAction extends Action implements
		ITranslatorMenuAction {

	/**
	 * Both fields stay null after the no-argument constructor, so setPartSite and setTranslator
	 * must be called before run.
	 */
	private IWorkbenchPartSite fPartSite;
	private ITranslator fTranslator;

	public TranslatorReferencesAction() {
		super(
				Messages.references_to_label);
	}
	
	public TranslatorReferencesAction(IWorkbenchPartSite partSite, ITranslator translator) {
		super(
				Messages.references_to_label);
		this.fPartSite = partSite;
		this.fTranslator = translator;
	}

	/**
	 * The action has been activated. 
	 *
	 */
	public void run() {

		// run dereferences fPartSite directly. No search starts when there is no workbench window
		// or no active page.
		IWorkbenchWindow window = fPartSite.getWorkbenchWindow();
		IWorkbenchPage page = null;
		if (window != null)
			page = window.getActivePage();
		
		if (page != null) {
			// Run the search
			IReferenceSearchQuery query = new TranslatorSearchQuery();
			populateSearchParameters(query, fTranslator);
			NewSearchUI.runQueryInBackground(query);
		}
	}
	

	/**
	 * These keys are the ones TranslatorSearchQuery.run reads. The translator itself is passed as
	 * "target", so it is searched directly and "limit_to" never filters it.
	 */
	private void populateSearchParameters(IReferenceSearchQuery query, ITranslator translator) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("repository", (ITeamRepository) translator.getOrigin()); //$NON-NLS-1$
		map.put("projectArea", translator.getProjectArea()); //$NON-NLS-1$
		map.put("limit_to", "all"); //$NON-NLS-1$ //$NON-NLS-2$
		map.put("target", translator); //$NON-NLS-1$
		// The results label shows this name.
		map.put("search_label", translator.getName()); //$NON-NLS-1$
		query.setSearchParameters(map);
	}

	/**
	 * Returns true if a translator has been set on this action,
	 * false otherwise.
	 *
	 * @return whether or not this action is enabled
	 */
	public boolean isEnabled() {
		// Enablement depends only on the translator. The part site is not checked.
		if (fTranslator != null) {
			return true;
		}
		
		return false;
	}

	public void setPartSite(IWorkbenchPartSite partSite) {
		this.fPartSite = partSite;		
	}

	public void setTranslator(ITranslator translator) {
		this.fTranslator = translator;		
	}
}
