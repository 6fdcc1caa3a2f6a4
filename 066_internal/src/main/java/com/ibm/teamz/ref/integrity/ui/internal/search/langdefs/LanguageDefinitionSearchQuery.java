/*
 * Runs a reference search for language definitions and publishes the matches as a tree. run reads
 * the map given to setSearchParameters and turns its "target" entry into a list of definitions;
 * the entry is either a definition or a name with an optional trailing *. It adds one
 * LanguageDefinitionTreeNode per target, then asks each resolver registered for "Language
 * Definition" for reference nodes and merges them under matching targets. The tree is stored in
 * the result object created by getSearchResult, and that object's listeners are notified. run uses
 * that object without creating it, so getSearchResult must have been called first.
 */
package com.ibm.teamz.ref.integrity.ui.internal.search.langdefs;

import com.ibm.team.filesystem.client.FileSystemException;
import com.ibm.team.filesystem.client.IShare;
import com.ibm.team.filesystem.client.IShareable;
import com.ibm.team.filesystem.client.ISharingDescriptor;
import com.ibm.team.foundation.common.util.FoundationLog;
import com.ibm.team.process.common.IProjectArea;
import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.client.TeamPlatform;
import com.ibm.team.repository.common.UUID;
import com.ibm.teamz.langdef.client.ClientFactory;
import com.ibm.teamz.langdef.client.ILanguageDefinitionClient;
import com.ibm.teamz.langdef.common.model.ILanguageDefinition;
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

public class LanguageDefinitionSearchQuery implements IReferenceSearchQuery {

	/**
	 * Created lazily by getSearchResult and reused on rerun, so each run replaces the previous
	 * results.
	 */
	private LanguageDefinitionSearchResults fSearchResult = null;
	private HashMap<String, Object> fParameters = new HashMap<String, Object>();
	private ContributionsRegistry registry = ContributionsRegistry.singleton;
	private boolean referenceFound = false;

	public boolean canRerun() {
		return true;
	}

	public boolean canRunInBackground() {
		return true;
	}

	@Override
	public String getLabel() {
		return Messages.language_definition_label;
	}

	public ISearchResult getSearchResult() {
		if (fSearchResult == null)
			fSearchResult = new LanguageDefinitionSearchResults(this);
		return fSearchResult;
	}

	public IStatus run(final IProgressMonitor monitor)
			throws OperationCanceledException {

		try {
			monitor.beginTask(getLabel(), IProgressMonitor.UNKNOWN);
			referenceFound = false;
			List<TreeNode> result = new ArrayList<TreeNode>();
			List<Object> searchTargets = new ArrayList<Object>();
			String limitTo = (String) fParameters.get("limit_to");
			Object genericTarget = fParameters.get("target");
			ITeamRepository targetRepo = (ITeamRepository) fParameters
					.get("repository");
			IProjectArea projectArea = null;
			// The project area may arrive as a full item or only as a handle, which is resolved
			// through the repository by its UUID. Any other value leaves projectArea null.
			Object pa = fParameters.get("projectArea");
			if (pa instanceof IProjectArea) {
				projectArea = (IProjectArea) pa;
			} else if (pa instanceof IProjectAreaHandle) {
				projectArea = Utils.getIProjectArea(targetRepo,
						((IProjectAreaHandle) pa).getItemId().getUuidValue());
			}
			// A definition passed directly is searched as is, without the limit_to check.
			if (genericTarget instanceof ILanguageDefinition) {
				searchTargets.add(genericTarget);
			} else if (genericTarget instanceof String) {
				String name = (String) genericTarget;
				boolean wildcard = false;

				// A trailing * turns the name into a prefix match: "COB*" becomes prefix "COB" and
				// matches both "COBOL" and "COB". Without it, the name must match exactly. Only
				// the last character is checked, so a * elsewhere is compared literally.
				if (name.endsWith("*")) {
					name = name.substring(0, name.length() - 1);
					wildcard = true;
				}
				ILanguageDefinitionClient langdefClient = ClientFactory
						.getLanguageDefinitionClient(targetRepo);
				// All definitions in the project area are fetched, then filtered locally by name
				// and by the archived state that limit_to asks for.
				ILanguageDefinition[] langdefs = langdefClient
						.getLanguageDefinitions(projectArea,
								new NullProgressMonitor());
				for (int i = 0; i < langdefs.length; i++) {
					ILanguageDefinition languageDefinition = langdefs[i];
					if (wildcard) {
						if (languageDefinition.getName()
								.startsWith(name)
								&& inScope(languageDefinition, limitTo)) {
							searchTargets.add(languageDefinition);
						}

					} else {
						if (languageDefinition.getName()
								.equals(name)
								&& inScope(languageDefinition, limitTo)) {
							searchTargets.add(languageDefinition);
						}
					}
				}

			}
			// add the language definitions to the result tree
			for (Iterator iterator = searchTargets.iterator(); iterator.hasNext();) {
				ILanguageDefinition languageDefinition =(ILanguageDefinition) iterator.next();
				TreeNode langaugeDefinitionTreeNode =  new LanguageDefinitionTreeNode(languageDefinition);
				result.add(langaugeDefinitionTreeNode);
			}
			// Each contributed resolver gets the whole target list and returns top-level nodes. A
			// node equal to an existing result entry, by TreeNode equality, has its children
			// appended to that entry; any other node becomes a new top-level entry.
			List<IConfigurationElement> resolvers = registry
					.getContributionsFor("Language Definition");

			for (Iterator<IConfigurationElement> iterator = resolvers.iterator(); iterator
					.hasNext();) {
				IConfigurationElement configurationElement = iterator
						.next();
				IReferenceResolver resolver = registry
						.getResolver(configurationElement);
				List<ReferenceTreeNode> references = resolver.referencesTo(
						searchTargets, targetRepo);
				for (Iterator<ReferenceTreeNode> it = references.iterator(); it.hasNext();) {
					TreeNode treeNode = it.next();
					if (result.contains(treeNode)) {
						TreeNode parent = result.get(result.indexOf(treeNode));
						TreeNode[] childrenToAdd = treeNode.getChildren();
						TreeNode[] existingChildren = parent.getChildren();
						// Existing children are kept and the new ones are copied after them, so 2
						// existing plus 3 new give an array of 5.
						if (parent.hasChildren()){
							TreeNode[] newChildren = new TreeNode[existingChildren.length
									+ childrenToAdd.length];
							System.arraycopy(existingChildren, 0, newChildren,
									0, existingChildren.length);
							System.arraycopy(childrenToAdd, 0, newChildren,
									existingChildren.length,
									childrenToAdd.length);
							parent.setChildren(newChildren);
							// This is the only place the flag is set, and it is cleared at the
							// start of each run.
							referenceFound = true;
						}else{
							// The matched entry has no children yet, so the new array holds only
							// the resolver's children; the flag is set even if that array is
							// empty.
							TreeNode[] newChildren = new TreeNode[childrenToAdd.length];
							System.arraycopy(childrenToAdd, 0, newChildren,
									0,
									childrenToAdd.length);
							parent.setChildren(newChildren);
							referenceFound = true;
						}
						
					} else {
						// Nodes that match no target are added without setting referenceFound.
						result.add(treeNode);
					}

				}
			}

			// On cancellation the previous results stay in place and no event fires.
			if (monitor.isCanceled()) {
				return Status.CANCEL_STATUS;
			} else {
				fSearchResult.setResults(result);
				// SearchResultEvent is abstract, hence the empty anonymous subclass.
				SearchResultEvent event = new SearchResultEvent(fSearchResult) {

				};
				fSearchResult.fireSearchResultsChanged(event);
			}
		} catch (Exception e) {
			// If the cause is an AssertionFailedException, the failure is logged and reported as
			// an empty, finished result with OK status. Any other exception returns an ERROR
			// status and leaves the results untouched.
			if (e.getCause() instanceof AssertionFailedException) {
				FoundationLog.log(new Status(IStatus.ERROR,
						"com.ibm.teamz.ref.integrity.ui", e.getMessage(), e));
				fSearchResult.setResults(new ArrayList<TreeNode>());
				SearchResultEvent event = new SearchResultEvent(fSearchResult) {

				};
				fSearchResult.fireSearchResultsChanged(event);
				return Status.OK_STATUS;
			}
			return new Status(IStatus.ERROR,
					"com.ibm.teamz.ref.integrity.ui", e.getMessage(), e);
		} finally {
			// done runs on every path, including the cancel and error returns.
			monitor.done();
		}
		return Status.OK_STATUS;
	}

	/**
	 * Returns the repository for this shareable. This is a convenience method
	 * that uses <code>IShare</code> internally to retrieve the repository.
	 * 
	 * @param shareable
	 *            an <code>IShareable</code> object
	 * @return the repository, an <code>ITeamRepository</code> object Returns
	 *         <code>null</code> if the shareable is not shared
	 * 
	 */
	public static ITeamRepository getTeamRepository(IShareable shareable) {
		// The share's repository id is first looked up among the repositories the platform already
		// knows. Only when none matches is the repository fetched by URI, and its id is set if it
		// has none. A FileSystemException from getShare is treated like an unshared resource.
		if (shareable == null) {
			return null;
		}
		IShare share = null;
		try {
			share = shareable.getShare(new NullProgressMonitor());
		} catch (FileSystemException fse) {
			// nothing
		}
		if (share == null) {
			return null;
		} else {
			ISharingDescriptor descriptor = share.getSharingDescriptor();
			UUID id = descriptor.getRepositoryId();
			ITeamRepository[] repos = TeamPlatform
					.getTeamRepositoryService().getTeamRepositories();
			for (int i = 0; i < repos.length; i++) {
				if (id.equals(repos[i].getId())) {
					return repos[i];
				}
			}
			ITeamRepository repo = TeamPlatform.getTeamRepositoryService()
					.getTeamRepository(descriptor.getRepositoryUri(), 0);
			if (repo != null && repo.getId() == null) {
				try {
					repo.setId(id);
				} catch (Exception e) {
					//ignored
				}
			}
			return repo;
		}
	}

	@Override
	public void setSearchParameters(HashMap<String, Object> parameters) {
		// The map is stored as given, so later changes by the caller are seen by the next run and
		// by setResults. run reads its limit_to, target, repository and projectArea entries.
		this.fParameters = parameters;
	}

	@Override
	public HashMap<String, Object> getSearchParameters() {
		return fParameters;
	}

	private boolean inScope(ILanguageDefinition languageDefinition,
			String limitTo) {
		// limit_to "all" accepts every definition, "archived" only archived ones and "active" only
		// non-archived ones. Any other value rejects all of them.
		if (limitTo.equals("all")
				|| (languageDefinition.isArchived() && limitTo
						.equals("archived"))
				|| (!languageDefinition.isArchived() && limitTo
						.equals("active"))) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Read by the result's getLabel to choose between the found and not-found messages.
	 */
	public boolean isReferenceFound() {
		return referenceFound;
	}
}
