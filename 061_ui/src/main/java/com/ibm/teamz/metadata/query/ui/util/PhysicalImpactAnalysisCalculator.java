/*
 * Computes which files physically depend on, or are impacted by, the calculator's file by
 * filtering logical query results against dependency sets built on the server. For dependencies,
 * one dependency set is built for the starting file, and each logical dependency listed in it as a
 * COPY entry is kept and followed recursively. For impacts, a dependency set is built for each
 * logically impacting file, and that file is kept and followed when its set lists the current file
 * as a COPY entry. Both public entry points set the inherited fTeamRepository before recursing,
 * then add a repositoryId binding to every result.
 */
package com.ibm.teamz.metadata.query.ui.util;

import com.ibm.team.build.common.model.IBuildDefinition;
import com.ibm.team.build.common.model.IBuildProperty;
import com.ibm.team.enterprise.metadata.query.ui.Activator;
import com.ibm.team.enterprise.metadata.query.ui.action.RunAction;
import com.ibm.team.enterprise.metadata.query.ui.util.DependencyFile;
import com.ibm.team.enterprise.metadata.query.ui.util.DependencySetFileParser;
import com.ibm.team.enterprise.metadata.query.ui.util.ImpactAnalysisCalculator;
import com.ibm.team.enterprise.metadata.query.ui.util.JazzFile;
import com.ibm.team.enterprise.metadata.query.ui.view.QueryView;
import com.ibm.team.enterprise.rdf.query.common.select.result.Binding;
import com.ibm.team.enterprise.rdf.query.common.select.result.SelectResult;
import com.ibm.team.repository.client.IItemManager;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.scm.common.IComponent;
import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.teamz.dependencyset.client.ClientFactory;
import com.ibm.teamz.dependencyset.client.IDependencySetClient;
import com.ibm.teamz.langdef.common.model.ILanguageDefinition;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.ui.PartInitException;

public class PhysicalImpactAnalysisCalculator extends ImpactAnalysisCalculator {

	private static final String QUERY_VIEW_ID = "com.ibm.teamz.metadata.query.ui.view.QueryView";

	public PhysicalImpactAnalysisCalculator(IResource resource) throws TeamRepositoryException {
		super(resource);
	}

	public List<SelectResult> calculatePhysicalDependencies(ILanguageDefinition langDef, IBuildDefinition buildDef,
			IProgressMonitor monitor) throws TeamRepositoryException {
		JazzFile jazzFile = JazzFile.createJazzFile(fFile);
		// This must be set before the recursive helper runs, because the helper and the component
		// fetch both read this shared field.
		fTeamRepository = jazzFile.getTeamRepository();
		IComponentHandle componentHandle = (IComponentHandle) IComponent.ITEM_TYPE
				.createItemHandle(UUID.valueOf(jazzFile.getComponentId()), null);
		IComponent component = (IComponent) fTeamRepository.itemManager().fetchCompleteItem(componentHandle,
				IItemManager.DEFAULT, null);

		IDependencySetClient client = ClientFactory.getDependencySetClient(fTeamRepository);
		// Build properties come from the build definition, and a missing or empty property list is
		// sent as null.
		String dsString = client.buildDependencySet2(jazzFile.getFileItemId(), langDef.getItemId().getUuidValue(),
				component.getName(), jazzFile.getStreamId(), createBuildProperties(buildDef.getProperties()), monitor);

		List<DependencyFile> dependencySetFiles = null;
		try {
			// The returned text is encoded as UTF-8 for the parser, and any parse or encoding
			// failure is rethrown wrapped in a TeamRepositoryException.
			dependencySetFiles = new DependencySetFileParser().parse(new ByteArrayInputStream(dsString.getBytes("UTF-8")));
		} catch (Exception e) {
			throw new TeamRepositoryException(e);
		}
		List<SelectResult> allDependencies = new ArrayList<SelectResult>();

		// The dependency set is built once for the starting file and reused at every level of the
		// recursion.
		calculatePhysicalDependencies(dependencySetFiles, jazzFile, allDependencies, monitor);

		// Add the repository id binding to every result
		for (SelectResult result : allDependencies) {
			result.add(new Binding("repositoryId", fTeamRepository.getId().getUuidValue()));
		}

		RunAction.addComponentNameBinding(fTeamRepository, allDependencies);

		return allDependencies;
	}

	/**
	 * Walks the logical dependencies depth first; a dependency is kept only if its item id appears
	 * as a COPY entry in the set, and only kept entries are expanded further.
	 */
	private void calculatePhysicalDependencies(List<DependencyFile> dependencySetFiles, JazzFile jazzFile, List<SelectResult> allDependencies,
			IProgressMonitor monitor) throws TeamRepositoryException {
		List<SelectResult> logicalDependencies = calculateLogicalDependencies(jazzFile, null, monitor);
		for (SelectResult logicalDependency : logicalDependencies) {
			JazzFile logicalFile = JazzFile.createJazzFile(logicalDependency);
			// only "COPY" entries of the dependency set are matched
			DependencyFile dFile = new DependencyFile("COPY", logicalFile.getFileItemId());
			// Entries without a file item id are skipped before the lookup, and indexOf matches
			// through DependencyFile's equals.
			if (logicalFile.getFileItemId() != null && dependencySetFiles.indexOf(dFile) > -1) {
				allDependencies.add(logicalDependency);
				calculatePhysicalDependencies(dependencySetFiles, logicalFile, allDependencies, monitor);
			}
		}
	}

	public List<SelectResult> calculatePhysicalImpacts(ILanguageDefinition langDef, IBuildDefinition buildDef,
			IProgressMonitor monitor) throws TeamRepositoryException {
		JazzFile jazzFile = JazzFile.createJazzFile(fFile);
		fTeamRepository = jazzFile.getTeamRepository();
		ArrayList<SelectResult> allImpacts = new ArrayList<SelectResult>();
		calculatePhysicalImpacts(jazzFile, allImpacts, langDef, buildDef, monitor);

		// Add the repository id binding to every result
		for (SelectResult result : allImpacts) {
			result.add(new Binding("repositoryId", fTeamRepository.getId().getUuidValue()));
		}

		RunAction.addComponentNameBinding(fTeamRepository, allImpacts);

		return allImpacts;
	}

	/**
	 * Unlike the dependency walk, this builds a fresh dependency set for each impacting file,
	 * using that file's own component and stream.
	 */
	private void calculatePhysicalImpacts(JazzFile jazzFile, List<SelectResult> allImpacts, ILanguageDefinition langDef, IBuildDefinition buildDef,
			IProgressMonitor monitor) throws TeamRepositoryException {
		List<SelectResult> impacts = calculateLogicalImpacts(jazzFile, null, monitor);
		for (SelectResult impact : impacts) {
			JazzFile impactFile = JazzFile.createJazzFile(impact);
			// Files already in allImpacts, compared by file item id, are skipped without building
			// another dependency set.
			if (findJazzFile(impactFile, allImpacts)) {
				continue;
			}

			IComponentHandle componentHandle = (IComponentHandle) IComponent.ITEM_TYPE
					.createItemHandle(UUID.valueOf(impactFile.getComponentId()), null);
			IComponent component = (IComponent) fTeamRepository.itemManager()
					.fetchCompleteItem(componentHandle, IItemManager.DEFAULT, null);

			IDependencySetClient client = ClientFactory.getDependencySetClient(fTeamRepository);
			String dsString = client.buildDependencySet2(impactFile.getFileItemId(), langDef.getItemId().getUuidValue(),
					component.getName(), impactFile.getStreamId(), createBuildProperties(buildDef.getProperties()), monitor);

			List<DependencyFile> dependencySetFiles = null;
			try {
				dependencySetFiles = new DependencySetFileParser().parse(new ByteArrayInputStream(dsString
						.getBytes("UTF-8")));
			} catch (Exception e) {
				throw new TeamRepositoryException(e);
			}

			// The test runs the other way here: the impacting file's set must list the current
			// file as a COPY entry.
			DependencyFile dFile = new DependencyFile("COPY", jazzFile.getFileItemId());

			if (dependencySetFiles.indexOf(dFile) > -1) {
				allImpacts.add(impact);
				// A matched impact becomes the new target, so the files that include it are
				// searched next.
				calculatePhysicalImpacts(impactFile, allImpacts, langDef, buildDef, monitor);
			}
		}
	}

	private Map<String, String> createBuildProperties(List propertyList) {
		// Returning null rather than an empty map means a build definition with no properties
		// passes null to buildDependencySet2.
		if (propertyList == null || propertyList.size() == 0) {
			return null;
		}

		Map<String, String> propertyMap = new HashMap<String, String>();
		Iterator it = propertyList.iterator();
		while (it.hasNext()) {
			IBuildProperty prop = (IBuildProperty) it.next();
			// If two properties share a name, the later one in the list wins.
			propertyMap.put(prop.getName(), prop.getValue());
		}
		return propertyMap;
	}

	private boolean findJazzFile(JazzFile file, List<SelectResult> allImpacts) {
		for (SelectResult impact : allImpacts) {
			JazzFile jFile = JazzFile.createJazzFile(impact);
			// Example: with results for items A and B already collected, an impact on item B
			// returns true at the second entry.
			if (jFile.getFileItemId().equals(file.getFileItemId())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Shows the view registered under QUERY_VIEW_ID in the active page, and the cast assumes that
	 * view is a QueryView.
	 */
	public static final QueryView openQueryView() {
		try {
			return (QueryView) Activator.getDefault().getWorkbench().getActiveWorkbenchWindow().getActivePage()
					.showView(QUERY_VIEW_ID);
		} catch (PartInitException e) {
			// After printing the stack trace the method returns null, so callers must check for
			// null when the view cannot be created.
			e.printStackTrace();
			return null;
		}
	}

}
