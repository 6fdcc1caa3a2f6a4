/*
 * Finds the data set definitions a search names and collects what refers to them, as a tree for
 * the Eclipse search view. The target is either one definition, used as is, or a name matched
 * against the project area's definitions, with an optional trailing "*" and an archived/active
 * filter. Each match becomes a root node. Every resolver registered for "Data Set Definition" then
 * gets the full target list, and the nodes it returns are merged into those roots. Parameters must
 * be set before run, and run fills the results object and the referenceFound flag, which that
 * object reads to build its label.
 */
package com.ibm.teamz.ref.integrity.ui.internal.search.dsd;

import com.ibm.team.foundation.common.util.FoundationLog;
import com.ibm.team.process.common.IProjectArea;
import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.teamz.dsdef.client.ClientFactory;
import com.ibm.teamz.dsdef.client.IDataSetDefinitionClient;
import com.ibm.teamz.dsdef.common.model.IDataSetDefinition;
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

public class DataSetDefinitionSearchQuery implements IReferenceSearchQuery {

	/**
	 * Created on first call to getSearchResult; run writes to this field directly, so
	 * getSearchResult has to have been called before run.
	 */
	private DataSetDefinitionSearchResults fSearchResult = null;
	/**
	 * Holds the keys run reads ("limit_to", "target", "repository", "projectArea") and
	 * "search_label", which the results object reads from this same map; setSearchParameters
	 * replaces the map rather than merging into it.
	 */
	private HashMap<String, Object> fParameters = new HashMap<String, Object>();
	private ContributionsRegistry registry = ContributionsRegistry.singleton;

	/**
	 * True once any resolver returned a non-empty list during the latest run; the results label
	 * picks its wording from it through isReferenceFound.
	 */
	private boolean referenceFound = false;

	public void setSearchParameters(HashMap<String, Object> parameters) {
		fParameters = parameters;
	}

	public HashMap<String, Object> getSearchParameters() {
		return fParameters;
	}

	public boolean canRerun() {
		return true;
	}

	public boolean canRunInBackground() {
		return true;
	}

	public String getLabel() {
		return Messages.data_set_definitions_label;
	}

	public ISearchResult getSearchResult() {
		if (fSearchResult == null)
			fSearchResult = new DataSetDefinitionSearchResults(this);
		return fSearchResult;
	}

	@SuppressWarnings("restriction")
	public IStatus run(IProgressMonitor progressMonitor)

	throws OperationCanceledException {

		try {

			progressMonitor.beginTask(getLabel(), IProgressMonitor.UNKNOWN);

			referenceFound = false;

			List<TreeNode> result = new ArrayList<TreeNode>();

			// we know what targets we need to search for - populate that list
			// and call registered plugins to get references
			List<Object> searchTargets = new ArrayList<Object>();

			// Expected to be "all", "archived" or "active" (see inScope); it is consulted only
			// when the target is a name.
			String limitTo = (String) fParameters.get("limit_to");

			// A target of any type other than IDataSetDefinition or String leaves searchTargets
			// empty, so resolvers are called with an empty list.
			Object genericTarget = fParameters.get("target");

			ITeamRepository targetRepo = (ITeamRepository) fParameters.get("repository");

			IProjectArea projectArea = null;
			// The project area may arrive as a full object or as a handle; a handle is resolved
			// through Utils by repository and UUID, and any other value leaves projectArea null.
			Object pa = fParameters.get("projectArea");
			if (pa instanceof IProjectArea)
				projectArea = (IProjectArea) pa;
			else if (pa instanceof IProjectAreaHandle)
				projectArea = Utils.getIProjectArea(targetRepo, ((IProjectAreaHandle) pa).getItemId().getUuidValue());

			if (genericTarget instanceof IDataSetDefinition) {

				// A definition passed directly bypasses the limit_to filter.
				searchTargets.add(genericTarget);

			} else if (genericTarget instanceof String) {

				String name = (String) genericTarget;
				boolean wildcard = false;
				// Only a trailing asterisk means a prefix match: "PROD*" becomes "PROD" and
				// matches "PROD.LOAD" and "PRODX"; a lone "*" gives an empty prefix that matches
				// every name, and other asterisks are compared literally.
				if (name.endsWith("*")) {
					name = name.substring(0, name.length() - 1);
					wildcard = true;
				}

				// Fetches every definition in the project area and filters on the client side.
				IDataSetDefinitionClient dsdefClient = ClientFactory.getDataSetDefinitionClient(targetRepo);
				IDataSetDefinition[] dedefs = dsdefClient.getDataSetDefinitions(projectArea,
						new NullProgressMonitor());

				for (int i = 0; i < dedefs.length; i++) {

					IDataSetDefinition dataSetDefinition = dedefs[i];

					if (wildcard) {

						if (dataSetDefinition.getName().startsWith(name) && inScope(dataSetDefinition, limitTo)) {
							searchTargets.add(dataSetDefinition);
						}

					} else {

						// Without a wildcard the name must match exactly, with case counted,
						// because equals is used.
						if (dataSetDefinition.getName().equals(name) && inScope(dataSetDefinition, limitTo)) {
							searchTargets.add(dataSetDefinition);
						}

					}

				}

			}

			Iterator iterator = searchTargets.iterator();

			while (iterator.hasNext()) {

				IDataSetDefinition dataSetDefinition = (IDataSetDefinition) iterator.next();

				// Roots are added in searchTargets order so resolver results can be matched back
				// to them below.
				TreeNode dataSetDefinitionTreeNode = new DataSetDefinitionTreeNode(dataSetDefinition);

				// add each target as a root tree node so that references
				// returned later can be attached to it

				result.add(dataSetDefinitionTreeNode);

			}

			List<IConfigurationElement> resolvers = registry.getContributionsFor("Data Set Definition");

			Iterator<IConfigurationElement> resolverIterator = resolvers.iterator();

			while (resolverIterator.hasNext()) {

				IConfigurationElement configurationElement = resolverIterator.next();

				IReferenceResolver resolver = registry.getResolver(configurationElement);

				// Each resolver receives the same full target list and repository.
				List<ReferenceTreeNode> references = resolver.referencesTo(searchTargets, targetRepo);

				if (references != null && !references.isEmpty()) {

					// Cleared at the start of each run, so it reflects only the current run.
					referenceFound = true;

					Iterator<ReferenceTreeNode> referenceIterator = references.iterator();

					while (referenceIterator.hasNext()) {

						TreeNode treeNode = referenceIterator.next();

						// the plugin may have added the same target to the
						// result - if so set its children

						if (result.contains(treeNode)) {

							TreeNode parent = result.get(result.indexOf(treeNode));

							TreeNode[] childrenToAdd = treeNode.getChildren();
							TreeNode[] existingChildren = parent.getChildren();

							// we accurately have to collate the children in
							// order to add the new findings

							if (parent.hasChildren()) {
								// Existing children keep their places and new ones are appended: a
								// root with 2 children plus 3 found ones gets a 5-element array,
								// old at 0–1, new at 2–4.
								TreeNode[] newChildren = new TreeNode[existingChildren.length + childrenToAdd.length];
								System.arraycopy(existingChildren, 0, newChildren, 0, existingChildren.length);
								System.arraycopy(childrenToAdd, 0, newChildren, existingChildren.length,
										childrenToAdd.length);
								parent.setChildren(newChildren);
							} else {
								// A root with no children takes only the new ones, so
								// existingChildren is never read in this case.
								TreeNode[] newChildren = new TreeNode[childrenToAdd.length];
								System.arraycopy(childrenToAdd, 0, newChildren, 0, childrenToAdd.length);
								parent.setChildren(newChildren);
							}

						} else {

							// Nodes that match no root become extra top-level entries.
							result.add(treeNode);

						}

					}

				}

			}

			// Cancellation is checked only after every resolver has finished; a cancelled run
			// leaves the results object untouched.
			if (progressMonitor.isCanceled()) {
				return Status.CANCEL_STATUS;
			}

			// Marks the result finished and fixes its label from "search_label".
			fSearchResult.setResults(result);

			// inform the UI that the results are ready

			SearchResultEvent event = new SearchResultEvent(fSearchResult) {
			};
			fSearchResult.fireSearchResultsChanged(event);

		} catch (Exception e) {
			// An exception caused by an AssertionFailedException is logged and shown as a
			// finished, empty search with OK status; any other exception returns an error status
			// without calling setResults, so the label keeps saying the search is not complete.
			if (e.getCause() instanceof AssertionFailedException) {
				FoundationLog.log(new Status(IStatus.ERROR, "com.ibm.teamz.ref.integrity.ui", e.getMessage(), e));
				fSearchResult.setResults(new ArrayList<TreeNode>());
				SearchResultEvent event = new SearchResultEvent(fSearchResult) {
				};
				fSearchResult.fireSearchResultsChanged(event);
				return Status.OK_STATUS;
			} else {
				return new Status(IStatus.ERROR, "com.ibm.teamz.ref.integrity.ui", e.getMessage(), e);
			}
		} finally {
			// Runs on every exit, including the cancel and error returns.
			progressMonitor.done();
		}
		return Status.OK_STATUS;
	}

	/**
	 * "all" accepts every definition, "archived" only archived ones, "active" only non-archived
	 * ones; any other value rejects all.
	 */
	private boolean inScope(IDataSetDefinition dataSetDefinition, String limitTo) {

		if (!limitTo.equals("all")) {
			if (dataSetDefinition.isArchived() && limitTo.equals("archived")) {
				// fall through
			} else if (!dataSetDefinition.isArchived() && limitTo.equals("active")) {
				// fall through
			} else {
				return false;
			}
		}

		return true;
	}

	public boolean isReferenceFound() {
		return referenceFound;
	}

}
