/*
 * Searches in the background for elements that reference one or more translators, and publishes
 * them as a two-level tree. The caller fills the parameter map, and getSearchResult lazily creates
 * the results holder. run turns the target into translators and makes one TranslatorTreeNode for
 * each. It then merges the nodes returned by every resolver registered for "Translator" under the
 * matching translator nodes. The finished tree goes to the results holder, which notifies its
 * listeners and reads referenceFound for its label.
 */
package com.ibm.teamz.ref.integrity.ui.internal.search.translators;

import com.ibm.team.foundation.common.util.FoundationLog;
import com.ibm.team.process.common.IProjectArea;
import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.teamz.langdef.client.ClientFactory;
import com.ibm.teamz.langdef.client.ILanguageDefinitionClient;
import com.ibm.teamz.langdef.common.model.ITranslator;
import com.ibm.teamz.ref.integrity.ui.internal.Utils;
import com.ibm.teamz.ref.integrity.ui.internal.nls.Messages;
import com.ibm.teamz.ref.integrity.ui.internal.search.ContributionsRegistry;
import com.ibm.teamz.ref.integrity.ui.internal.search.IReferenceResolver;
import com.ibm.teamz.ref.integrity.ui.internal.search.IReferenceSearchQuery;
import com.ibm.teamz.ref.integrity.ui.internal.search.ReferenceTreeNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.AssertionFailedException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.viewers.TreeNode;
import org.eclipse.search.ui.ISearchResult;
import org.eclipse.search.ui.SearchResultEvent;

/**
 * A search query for elements which reference
 * the specified translator.
 */
public class TranslatorSearchQuery implements IReferenceSearchQuery {
	
	/**
	 * Created on the first getSearchResult call; run uses it without creating it, so
	 * getSearchResult must be called before run.
	 */
	private TranslatorSearchResults fSearchResult = null;
	/**
	 * Keys read by run are "target", "limit_to", "repository" and "projectArea"; the results
	 * holder also reads "search_label".
	 */
	private HashMap<String, Object> fParameters = new HashMap<String, Object>();
	
	private ContributionsRegistry registry = ContributionsRegistry.singleton;
	
	private boolean referenceFound = false;

	public HashMap<String, Object> getSearchParameters() {
		return fParameters;
	}

	public void setSearchParameters(HashMap<String, Object> params) {
		this.fParameters = params;
	}
	
	public boolean canRerun() {
		return true;
	}

	public boolean canRunInBackground() {
		return true;
	}
	
	public String getLabel() {
		return Messages.translator_label;
	}

	public ISearchResult getSearchResult() {
		if (fSearchResult == null) {
			fSearchResult = new TranslatorSearchResults(this);
		}
		return fSearchResult;
	}

	@SuppressWarnings({ "unchecked" })
	public IStatus run(IProgressMonitor pm) throws OperationCanceledException {
		
		try {
			
			pm.beginTask(getLabel(), IProgressMonitor.UNKNOWN);
			// Reset so that a rerun of the same query does not report a reference found by an
			// earlier run.
			referenceFound = false;
			
			// Get parameters from the search panel.
			List<TreeNode> result = new ArrayList<TreeNode>();
			List<Object> searchTargets = new ArrayList<Object>();
			Object genericTarget = fParameters.get("target");
			String limitTo = (String) fParameters.get("limit_to");
			ITeamRepository targetRepo = (ITeamRepository) fParameters.get("repository");
			IProjectArea projectArea = null;
			Object pa = fParameters.get("projectArea");
			// The project area may arrive as a full item or as a handle; a handle is resolved
			// through the repository by its UUID, and any other value leaves it null.
			if (pa instanceof IProjectArea) {
				projectArea = (IProjectArea) pa;
			} else if (pa instanceof IProjectAreaHandle) {
				projectArea = Utils.getIProjectArea(targetRepo, ((IProjectAreaHandle)pa).getItemId().getUuidValue());
			}
			
			// A translator object is searched as given, without the limit_to scope check that name
			// matches go through.
			if (genericTarget instanceof ITranslator) {
		        searchTargets.add(genericTarget);
		    } else if (genericTarget instanceof String) {
		    	// Searching for a specific translator, or for several based on a trailing wildcard.
		    	String name = (String) genericTarget;
		    	boolean wildcard = false;
		    	// A single trailing "*" turns the name into a prefix: "COB*" matches "COBOL" and
		    	// "COBLINK", while "COB" matches only a translator named exactly "COB". An
		    	// asterisk elsewhere is compared literally.
		    	if (name.endsWith("*")) {
		    		name = name.substring(0, name.length()-1);
		    		wildcard = true;
		    	}
		    	ILanguageDefinitionClient langdefClient = ClientFactory.getLanguageDefinitionClient(targetRepo);
		    	ITranslator translators[] = langdefClient.getTranslators(projectArea, new NullProgressMonitor());
		    	for (int i=0; i<translators.length; ++i) {
		    		ITranslator t = translators[i];
		    		if (wildcard) {
		    			if (t.getName().startsWith(name) && inScope(t, limitTo)) searchTargets.add(t);
		    		} else {
		    			if (t.getName().equals(name) && inScope(t, limitTo)) searchTargets.add(t);
		    		}
		    	}
		    }
			
			// First tree level is a list of ITranslator objects.
			// The second tree level holds the elements referencing the ITranslator objects.
			Iterator translatorIt = searchTargets.iterator();
			
			while (translatorIt.hasNext()) {
				ITranslator reference = (ITranslator)translatorIt.next();
				TreeNode node = new TranslatorTreeNode(reference);
				result.add(node);
			}
			
			// Get a list of resolvers that resolve TRANSLATOR references
			List<IConfigurationElement> contributions = registry.getContributionsFor("Translator");
			Iterator<IConfigurationElement> contrIt = contributions.iterator();
			while (contrIt.hasNext()) {
				IConfigurationElement cf = contrIt.next();
				IReferenceResolver resolver = registry.getResolver(cf);
				
				List<ReferenceTreeNode> incomingList = resolver.referencesTo(searchTargets, targetRepo);
				
				Iterator<ReferenceTreeNode> incomingIt = incomingList.iterator();
				while (incomingIt.hasNext()) {
					TreeNode incoming = incomingIt.next();
					// An incoming node equal to an existing top-level node has its children
					// appended after the stored ones, so 2 stored plus 3 incoming give 5; only
					// this merge sets referenceFound. An unmatched node is added as a new
					// top-level entry and leaves the flag unchanged.
					if (result.contains(incoming)) {
						TreeNode stored = result.get(result.indexOf(incoming));
						TreeNode[] incomingChildren = incoming.getChildren();
						TreeNode[] storedChildren = stored.getChildren();
						if (stored.hasChildren()) {
							TreeNode[] combined = new TreeNode[storedChildren.length+incomingChildren.length];
							System.arraycopy(storedChildren, 0, combined, 0, 			storedChildren.length);
							System.arraycopy(incomingChildren, 0, combined, storedChildren.length, 	incomingChildren.length);
							stored.setChildren(combined);
							referenceFound = true;
						} else {
							TreeNode[] combined = new TreeNode[incomingChildren.length];
							System.arraycopy(incomingChildren, 0, combined, 0, 	incomingChildren.length);
							stored.setChildren(combined);
							referenceFound = true;
						}
					} else {
						result.add(incoming);
					}
				}
			}
			

			// Return an applicable status code.
			if (pm.isCanceled())
				return Status.CANCEL_STATUS;

			// Cancellation is checked only after all resolvers have run; a cancelled search
			// returns before this point and leaves the previous results in place.
			fSearchResult.setResults(result);
			SearchResultEvent event = new SearchResultEvent(fSearchResult) {};
			fSearchResult.fireSearchResultsChanged(event);
		} catch (Exception e) {
			// An AssertionFailedException as the cause is logged and turned into an empty
			// published result with OK status; any other failure returns an ERROR status and
			// leaves the results unchanged.
			if (e.getCause() instanceof AssertionFailedException) {
				FoundationLog.log(new Status(IStatus.ERROR, "com.ibm.teamz.ref.integrity.ui", e.getMessage(), e));
				fSearchResult.setResults(new ArrayList());
				SearchResultEvent event = new SearchResultEvent(fSearchResult) {};
				fSearchResult.fireSearchResultsChanged(event);
				return Status.OK_STATUS;
			} else {
				return new Status(IStatus.ERROR ,"com.ibm.teamz.ref.integrity.ui", e.getMessage(), e);
			}
		} finally {
			pm.done();
		}
		return Status.OK_STATUS;
	}

	private boolean inScope(ITranslator t, String limitTo) {
		// "all" accepts every translator, "archived" accepts only archived ones and "active" only
		// non-archived ones; any other value rejects all.
		if (limitTo.equals("all")) return true;
		if (t.isArchived() && limitTo.equals("archived")) return true;
		if (!t.isArchived() && limitTo.equals("active")) return true;
		return false;
	}

	/**
	 * Reflects the latest run only; TranslatorSearchResults.getLabel reads it to choose its
	 * wording.
	 */
	public boolean isReferenceFound() {
		return referenceFound;
	}
}
