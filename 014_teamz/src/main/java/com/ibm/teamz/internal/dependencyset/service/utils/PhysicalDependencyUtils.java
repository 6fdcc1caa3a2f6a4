/*
 * Builds physical dependency records, both for files stored in SCM and for dependencies that could
 * not be resolved. getPhysicalDependencyForzFile reads a data set definition UUID from the user
 * properties of the file's parent folder. It looks up the definition and the component name
 * through per-instance caches and combines them with the project and relative path found by
 * getProjectAndPath. createUnresolvedDependency joins every candidate data set name with colons.
 * The caches are never cleared, so an instance keeps using each definition and component name as
 * first fetched.
 */
package com.ibm.teamz.internal.dependencyset.service.utils;

import com.ibm.team.enterprise.services.common.utils.IConfigurationUtility;
import com.ibm.team.enterprise.services.common.utils.VersionableCacheUtility;
import com.ibm.team.filesystem.common.IFileItem;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.repository.common.util.NLS;
import com.ibm.team.repository.service.IRepositoryItemService;
import com.ibm.team.scm.common.IComponent;
import com.ibm.team.scm.common.IFolder;
import com.ibm.team.scm.common.IFolderHandle;
import com.ibm.teamz.dependencyset.common.DependencySetException;
import com.ibm.teamz.dependencyset.common.IPhysicalDependency;
import com.ibm.teamz.dependencyset.common.impl.PhysicalDependency;
import com.ibm.teamz.dependencyset.service.nls.Messages;
import com.ibm.teamz.dsdef.common.IDataSetDefinitionService;
import com.ibm.teamz.dsdef.common.model.IDataSetDefinition;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PhysicalDependencyUtils {

	/**
	 * When a definition asks for a prefix, data set names take the form
	 * "${teamz.scm.dataset.prefix}.NAME" built from this key.
	 */
	private static final String TEAMZ_SCM_DATASET_PREFIX = "teamz.scm.dataset.prefix";

	private IDataSetDefinitionService fDataSetDefinitionService;
	private IRepositoryItemService fRepositoryItemService;
	private Map<String, IDataSetDefinition> fDataSetDefinitionCache;
	private Map<String, String> fComponentNameCache;
	/**
	 * Null when built with the two-argument constructor, in which case a folder without a
	 * definition just yields null with nothing logged.
	 */
	private PrintWriter fLog;

	public PhysicalDependencyUtils(IDataSetDefinitionService dsDefService, IRepositoryItemService repoItemService) {
		fDataSetDefinitionService = dsDefService;
		fRepositoryItemService = repoItemService;
		fDataSetDefinitionCache = new HashMap<String, IDataSetDefinition>();
		fComponentNameCache = new HashMap<String, String>();
	}

	public PhysicalDependencyUtils(IDataSetDefinitionService dsDefService, IRepositoryItemService repoItemService, PrintWriter log) {
		this(dsDefService, repoItemService);
		fLog = log;
	}

	/**
	 * Returns null when the parent folder has no non-blank definition property, and throws
	 * DependencySetException when the UUID names no definition. The project and path are computed
	 * even when no definition is found, because the log message uses them.
	 */
	public IPhysicalDependency getPhysicalDependencyForzFile(String memberName, IFileItem file, String type, IConfigurationUtility configurationUtility,
			VersionableCacheUtility versionableCacheUtility) throws TeamRepositoryException {

		IFolderHandle folderHandle = file.getParent();
		IFolder folder = (IFolder) versionableCacheUtility.fetchVersionable(configurationUtility, folderHandle);
		
		Object[] projectAndPath = getProjectAndPath(versionableCacheUtility, configurationUtility, file);
		IFolder project = (IFolder) projectAndPath[0];
		String path = (String) projectAndPath[1];
		
		String dataSetDefUUID = (String) folder.getUserProperties().get("team.enterprise.resource.definition");

		if (dataSetDefUUID != null && !dataSetDefUUID.trim().equals("")) {
			IDataSetDefinition dsd = null;
			if (fDataSetDefinitionCache.containsKey(dataSetDefUUID))
				dsd = fDataSetDefinitionCache.get(dataSetDefUUID);
			else {
				// Only definitions that were found are cached; a null result throws instead.
				dsd = fDataSetDefinitionService.getDataSetDefinition(UUID.valueOf(dataSetDefUUID));
				if (dsd == null)
					throw new DependencySetException(NLS.bind(Messages.getString("DependencySetService_DSD_UUID_NOT_VALID"), folder.getName(), new Object[0]));
				fDataSetDefinitionCache.put(dataSetDefUUID, dsd);
			}

			String dataSetName = null;
			StringBuffer name = new StringBuffer();
			if (dsd.isPrefixDSN()) {
				name.append("${").append(TEAMZ_SCM_DATASET_PREFIX).append("}.");
			}
			name.append(dsd.getDsName());
			dataSetName = name.toString();

			String dsdState = dsd.getStateId().getUuidValue();

			String componentName = null;

			// Component names are cached by component UUID, so each component is fetched at most
			// once per instance.
			if (fComponentNameCache.containsKey(configurationUtility.getComponentHandle().getItemId().getUuidValue())) {
				componentName = fComponentNameCache.get(configurationUtility.getComponentHandle().getItemId().getUuidValue());
			} else {
				IComponent comp = (IComponent) fRepositoryItemService.fetchItem(configurationUtility.getComponentHandle(), new String[] { IComponent.NAME_PROPERTY });
				componentName = comp.getName();
				fComponentNameCache.put(configurationUtility.getComponentHandle().getItemId().getUuidValue(), componentName);
			}

			// The file timestamp is stored as milliseconds since the epoch.
			IPhysicalDependency physDep = new PhysicalDependency(memberName, type, file.getItemId().getUuidValue(), file.getStateId().getUuidValue(), dataSetName, project.getName(), componentName, path,
					file.getFileTimestamp().getTime(), dataSetDefUUID, dsdState);

			return physDep;
		} else if (fLog != null)
			fLog.println(NLS.bind(Messages.getString("DependencySetService_DSD_NOT_FOUND"), folder.getName(), new Object[] { new StringBuilder(String.valueOf(project != null ? project.getName() : "")).append("/").append(path).toString() }));

		return null;
	}

	/**
	 * Every UUID must name an existing definition, or DependencySetException is thrown. For
	 * definitions named A (no prefix) and B (prefixed), the data set name becomes
	 * "A:${teamz.scm.dataset.prefix}.B", and an empty list gives an empty string.
	 */
	public IPhysicalDependency createUnresolvedDependency(String memberName, String type, ArrayList<String> dsDefUUIDs) throws IllegalArgumentException, TeamRepositoryException {
		IPhysicalDependency physDep = new PhysicalDependency();
		physDep.setMemberName(memberName);
		physDep.setType(type);

		StringBuffer possibleDatasetNames = new StringBuffer();

		for (String uuid : dsDefUUIDs) {
			IDataSetDefinition dsd = fDataSetDefinitionService.getDataSetDefinition(UUID.valueOf(uuid));
			if (dsd == null)
				throw new DependencySetException(NLS.bind(Messages.getString("DependencySetService_UNRESOLVED_DEPENDENCY_ERROR_INVALID_DSD"), memberName, new Object[] { type }));
			String dataSetName = null;
			StringBuffer name = new StringBuffer();
			if (dsd.isPrefixDSN()) {
				name.append("${").append(TEAMZ_SCM_DATASET_PREFIX).append("}.");
			}
			name.append(dsd.getDsName());
			dataSetName = name.toString();

			if (possibleDatasetNames.length() > 0) {
				possibleDatasetNames.append(":");
			}

			possibleDatasetNames.append(dataSetName);
		}
		physDep.setDataSetName(possibleDatasetNames.toString());

		return physDep;
	}

	/**
	 * Returns an array holding the project folder and the path below it. Each parent is fetched
	 * through the cache, collecting names from the file up to the top folder.
	 */
	private Object[] getProjectAndPath(VersionableCacheUtility vcu, IConfigurationUtility config, IFileItem file) throws TeamRepositoryException {
		Object[] results = new Object[2];

		IFolderHandle parentHandle = file.getParent();
		
		ArrayList<String> pathSegments = new ArrayList<String>();
		pathSegments.add(file.getName());
		
		IFolder parentFolder = null;
		IFolder oldParentFolder = null;

		// Walk up to the root; the folder just below the root is the project
		while (parentHandle != null) {
			// After the loop, parentFolder is the top folder with no parent and oldParentFolder is
			// the one below it, taken as the project. When the file's parent is the top folder,
			// the project is null.
			oldParentFolder = parentFolder;
			parentFolder = (IFolder) vcu.fetchVersionable(config, parentHandle);
			parentHandle = parentFolder.getParent();
			pathSegments.add(parentFolder.getName());
		}
		
		results[0] = oldParentFolder;
		
		// Skip the root and project segments when building the path
		StringBuffer path = new StringBuffer();
		// The last two segments (top folder and project) are skipped. For top/proj/src/a.cbl the
		// segments are [a.cbl, src, proj, top], so the loop starts at index 1 and gives
		// "src/a.cbl".
		for (int i = pathSegments.size()-3; i >= 0; i--) {
			path.append(pathSegments.get(i));
			if (i != 0)
				path.append("/");
		}
		
		results[1] = path.toString();
		
		return results;
	}
}
