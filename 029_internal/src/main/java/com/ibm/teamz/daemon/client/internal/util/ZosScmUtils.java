/*
 * Turns buildable-subset file descriptors and work item criteria into DTOs, and resolves the
 * repository path of a file by walking its parent folders. For file items, getFullPaths also
 * builds a z/OS data set member path from a resource definition stored in user properties. Work
 * item filtering works on criteria reference strings split on '/': segment 1 is matched against
 * the requested ids, and the last segment is the id that is reported. Each populate method caches
 * component names in its own map keyed by component UUID and falls back to the UUID when a fetch
 * fails. Results are appended to the list the caller passes in.
 */
package com.ibm.teamz.daemon.client.internal.util;

import com.ibm.team.enterprise.buildablesubset.common.internal.model.StringHelper;
import com.ibm.team.enterprise.buildablesubset.common.model.ICriteriaWorkItem;
import com.ibm.team.enterprise.buildablesubset.common.model.ISubsetCriteria;
import com.ibm.team.enterprise.buildablesubset.common.model.ISubsetFileDesc;
import com.ibm.team.enterprise.systemdefinition.client.util.DataSetDefinition;
import com.ibm.team.enterprise.systemdefinition.common.model.IDataSetDefinition;
import com.ibm.team.filesystem.common.internal.FileItemHandle;
import com.ibm.team.repository.client.IItemManager;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.IContributor;
import com.ibm.team.repository.common.ItemNotFoundException;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.scm.client.IConfiguration;
import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.client.SCMPlatform;
import com.ibm.team.scm.common.ComponentNotInWorkspaceException;
import com.ibm.team.scm.common.IComponent;
import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.team.scm.common.IVersionable;
import com.ibm.team.scm.common.IVersionableHandle;
import com.ibm.team.scm.common.IWorkspace;
import com.ibm.team.scm.common.IWorkspaceHandle;
import com.ibm.team.scm.common.VersionablePermissionDeniedException;
import com.ibm.team.workitem.common.model.IWorkItem;
import com.ibm.team.workitem.common.model.IWorkItemHandle;
import com.ibm.teamz.daemon.client.internal.ZosScmPaths;
import com.ibm.teamz.daemon.client.internal.nls.Messages;
import com.ibm.teamz.daemon.common.model.workspace.SubsetContentDTO;
import com.ibm.teamz.daemon.common.model.workspace.SubsetCriteriaDTO;
import com.ibm.teamz.daemon.common.model.workspace.ZFilesystemRestClientDTOcoreFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.TreeSet;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.osgi.util.NLS;

/**
 * All members are static and keep no state between calls; every cache lives only for the duration
 * of one populate call.
 */
public class ZosScmUtils {
    /**
     * Walks from the given item up through getParent() until the parent is null, prepending each
     * name with a '/' separator. For example, "a.cbl" inside "src" becomes "src/a.cbl" before the
     * next ancestor's name is added. An ItemNotFoundException returns the result without ever
     * setting its SCM path.
     */
    public static ZosScmPaths getFullPaths(ITeamRepository repo,
			IVersionableHandle versionable, IConfiguration config, IProgressMonitor monitor) throws TeamRepositoryException {
		StringBuffer sBuf = new StringBuffer();
		StringBuffer sBufzos = new StringBuffer();
		boolean onDS = false;
		String datasetName = null;
		String memberName = null;
		
		ZosScmPaths result = new ZosScmPaths(false);
		// Only file items get the data set lookup; any other versionable takes the branch below,
		// which fetches partial items.
		if (versionable instanceof FileItemHandle) {				
			while (versionable != null) {
				IDataSetDefinition dataSetDefinition = null;
				IVersionable thisVer = null;
				// Handles that are already full items are used directly, which skips a repository
				// fetch for that level.
				if (versionable instanceof IVersionable) {
					thisVer = (IVersionable)versionable;
				}
				else {
					try {
						thisVer = config.fetchCompleteItem(versionable, monitor);
					} catch (ItemNotFoundException e) {
						return result;
					} catch (VersionablePermissionDeniedException e) {
						// On a permission denial, one message per inaccessible item is appended to
						// the path buffer and the walk stops. The SCM path returned in that case
						// holds these messages after the segments already built.
						List<IVersionableHandle> error_versionables = e.getVersionables();
						for (IVersionableHandle ivh : error_versionables) {
							sBuf.append(NLS.bind(Messages.ZFilesystemRestClient_INACCESSIBLE_CHANGE, ivh.getItemId().getUuidValue()));
						}
						break;
					}
				}
				if (thisVer!=null){
					Map<String, String> fldrProps = thisVer.getUserProperties();
					String dsDefUUID = fldrProps == null ? null : fldrProps.get("team.enterprise.resource.definition"); //$NON-NLS-1$
					// Every level is checked, so each later hit with a resolvable definition
					// overwrites datasetName. The name of the highest such ancestor is the one
					// that is kept.
					if (dsDefUUID != null ){
						onDS = true;
						dataSetDefinition = DataSetDefinition.get(repo, dsDefUUID, monitor);
						if(dataSetDefinition !=null) {
							datasetName = dataSetDefinition.getDsName();
						}
					}
					// The separator goes in before the next name is prepended, so the path never
					// ends with '/'.
					if (sBuf.length() > 0) {
						sBuf.insert(0, '/');
					}
					
					// The member name is taken once, from the first item walked (the file itself),
					// and keeps only the text before the first dot. For example, "HELLO.cbl" gives
					// "HELLO". A name with no dot, or one whose first dot is at index 0, is kept
					// whole.
					if (memberName == null) {
						memberName = thisVer.getName();
						int index = memberName.indexOf(".");
						if (index > 0)
							memberName = memberName.substring(0, index);
					}
					sBuf.insert(0, thisVer.getName());
					versionable = thisVer.getParent();
				}
			}
			// A data set name "USER.COBOL" and a member "HELLO" give "USER.COBOL(HELLO)". If a
			// definition property was seen but no definition resolved, no z/OS path is set.
			if(onDS && datasetName != null) {
				sBufzos.append(datasetName);
				sBufzos.append("(");
				sBufzos.append(memberName);
				sBufzos.append(")");
				result.setZosPath(sBufzos.toString());
			}
		} else {
			// Only the name and parent properties are fetched, because those are all this walk
			// reads.
			while (versionable != null) {
				IVersionable thisVer = null;
				try {
					thisVer = config.fetchPartialItem(versionable,
							Arrays.asList(new String[] { IVersionable.NAME_PROPERTY, IVersionable.PARENT_PROPERTY }),
							monitor);
				} catch (ItemNotFoundException e) {
					return result;
				} catch (VersionablePermissionDeniedException e) {
					List<IVersionableHandle> error_versionables = e.getVersionables();
					for (IVersionableHandle ivh : error_versionables) {
						sBuf.append(NLS.bind(Messages.ZFilesystemRestClient_INACCESSIBLE_CHANGE, ivh.getItemId().getUuidValue()));
					}
					break;
				}
				if (thisVer!=null){
					if (sBuf.length() > 0) {
						sBuf.insert(0, '/');
					}
					sBuf.insert(0, thisVer.getName());
					versionable = thisVer.getParent();
				}
			}
		}
		// Callers in this class drop the first character of this path with substring(1) before
		// they store it.
		result.setScmPath(sBuf.toString());
		return result;
	}
	
	/**
	 * @param wids and un-order list of workitemids for which this file is generated
	 *             If wids is null or empty then all workitemids are chosen
	 * @return a sorted, comma separated string of the relevant workitem ids
	 */
	private static String generateWorkitemList(List<Object> criteriaReferences, String [] wids) {
		// The TreeSet removes duplicate ids and sorts them as strings, so "10" comes before "9".
		TreeSet<String> workItemSet = new TreeSet<>();
		List<String> criteriaRefs = new ArrayList<>();
		// store in a list of strings
		for (Object obj : criteriaReferences) {
			// References that are not StringHelper instances are skipped.
			if (obj instanceof StringHelper) {
				StringHelper strHelper = (StringHelper)obj;
				criteriaRefs.add(strHelper.getValue());
			}
		}

		for (String criteria : criteriaRefs) {
			// Without a filter, every reference contributes its last segment. With a filter,
			// segment 1 must equal one of wids. For example, "x/12/34" with wids {"12"} adds "34",
			// but with {"34"} it adds nothing.
			if (wids == null || wids.length == 0) {
				workItemSet.add(getWorkItemId(criteria));
			} else {
				for ( int i=0; i < wids.length; i++ ) {
					if (getFirstWorkItemId(criteria).equals(wids[i])) {
						workItemSet.add(getWorkItemId(criteria));
					}
				}				
			}
		}

		// Returns null, not an empty string, when there are no references or none matched.
		String workItemList = null;
		for (String s : workItemSet) {
			if (workItemList == null) {
				workItemList = s;
			} else {
				workItemList = workItemList + ", " + s; //$NON-NLS-1$
			}
		}
		return workItemList;
	}

	
	/**
	 * @param s workitem tag
	 * @param wids and un-order list of workitemids for which content is needed
	 *             If wids is null or empty then all workitemids are chosen
	 * @return true if workiteid is present else false
	 */
	private static boolean isPresent(String s, String[] wids) {
		if (wids == null || wids.length == 0) {
			return true;
		} else {
			
			for ( int i=0; i < wids.length; i++ ) {
				// The comparison is exact and case-sensitive.
				if (s.equals(wids[i])) {
					return true;
				}
			}
		}
		return false;
	}


	/**
	 * for did <> -- > return first dids
	 */
	private static String getFirstWorkItemId(String criteria) {
		// Segment 1 is the first id after the leading prefix, so "D/12/34" gives "12". An empty
		// string, or one with no '/', is returned unchanged.
		String firstWId = criteria;
		if ( criteria.length() > 0) 
		{
			String [] subCriteria = criteria.split("/"); //$NON-NLS-1$

			if (subCriteria.length > 1) {
				firstWId = subCriteria[1];
			} else {// -- means everything return did
				return criteria;
			}
		}
		return firstWId;
	}


	
	/**
	 * for did <> -- > return last dids
	 */
	private static String getWorkItemId(String criteria) {
		// "D/12/34" gives "34". String.split drops trailing empty strings, so "D/12/" gives "12",
		// while "D/" splits into one segment and is returned whole.
		String lastWId = criteria;
		if ( criteria.length() > 0) 
		{
			String [] subCriteria = criteria.split("/"); //$NON-NLS-1$

			if (subCriteria.length > 1) {
				lastWId = subCriteria[subCriteria.length-1];
			} else {// -- means everything return did
				return criteria;
			}
		}
		return lastWId;
	}
	
	/**
	 * for did <> -- > return all ids after the first segment
	 */
	private static TreeSet<String> getWorkItemIds(String criteria) {
		// "D/12/34" gives {"12", "34"}. Because the loop starts at index 1, a string with no '/'
		// gives an empty set.
		TreeSet<String> workItemSet = new TreeSet<>();
		String localCriteria = criteria;
		
		if (localCriteria.length() > 0) {
			String [] subCriteria = criteria.split("/"); //$NON-NLS-1$
			for (int i=1 ; i < subCriteria.length; i++ ) {
				workItemSet.add(subCriteria[i]);
			}
		} else {
			return workItemSet;
		}
		return workItemSet;
	}

	/**
	 * 
	 * @param buildableFile
	 * @param wids
	 * @return true if any of the wids are referenced by buildableFile
	 */
	private static boolean isWorkitemPresent(ISubsetFileDesc buildableFile, String [] wids) {
		// The test uses the same segment-1 rule as generateWorkitemList. With a non-empty wids, a
		// file passes here exactly when generateWorkitemList with the same wids returns a non-null
		// list.
		if (wids == null || wids.length < 1)
			return true;
		
		int numWorkitems = wids.length;
		List<Object> criteriaReferences = buildableFile.getCriteriaRefs();
		List<String> criteriaRefs = new ArrayList<>();
		// store in a list of strings
		for (Object obj : criteriaReferences) {
			if (obj instanceof StringHelper) {
				StringHelper strHelper = (StringHelper)obj;
				criteriaRefs.add(strHelper.getValue());
			}
		}
		for (String criteria : criteriaRefs) {
			for ( int i=0; i < numWorkitems; i++ ) {
				if (getFirstWorkItemId(criteria).equals(wids[i])) {
					return true;
				}
			}				
		}
		return false;
	}

	/**
	 * Only dynamic work item criteria produce a DTO, one per criterion, appended to results.
	 * Criteria of any other kind and static work item criteria are skipped.
	 */
	public static void populateSubsetCriteria( ITeamRepository repo, List<SubsetCriteriaDTO> results,
			List<ISubsetCriteria> criterias, IProgressMonitor monitor) throws Exception {
		for (ISubsetCriteria criteria : criterias) {
			if (criteria instanceof ICriteriaWorkItem) {
				ICriteriaWorkItem wiCriteria = ((ICriteriaWorkItem)criteria);
				
				if (wiCriteria.isDynamic())
				{
					// Only the first work item of the criterion is used.
					IWorkItemHandle workItemHandle = (IWorkItemHandle)wiCriteria.getWorkItems().get(0);
					if (workItemHandle != null) 
					{
						SubsetCriteriaDTO thisDTO = ZFilesystemRestClientDTOcoreFactory.eINSTANCE.createSubsetCriteriaDTO();
						// Only the four properties read below are fetched. Creator and owner come
						// back as handles, which the next two fetches resolve to contributor
						// names.
						IWorkItem thisWI = (IWorkItem)repo.itemManager().fetchPartialItem(workItemHandle, 
								IItemManager.REFRESH,
								Arrays.asList(new String[] { 
										IWorkItem.ID_PROPERTY,
										IWorkItem.SUMMARY_PROPERTY,
										IWorkItem.OWNER_PROPERTY,
										IWorkItem.CREATOR_PROPERTY }),
										null);
						String summary = thisWI.getHTMLSummary().getPlainText();
						String creator = ((IContributor)repo.itemManager().fetchPartialItem(thisWI.getCreator(), IItemManager.DEFAULT,
								Collections.singletonList(IContributor.NAME_PROPERTY), monitor)).getName();
						String owner = ((IContributor)repo.itemManager().fetchPartialItem(thisWI.getOwner(), IItemManager.DEFAULT,
								Collections.singletonList(IContributor.NAME_PROPERTY), monitor)).getName();

						boolean isIncludeChildren = wiCriteria.isIncludeChildren();
						boolean isIncludeImpacted = wiCriteria.isIncludeImpacted();

						// The numeric work item id is stored as its decimal string.
						thisDTO.setID(Integer.toString(thisWI.getId()));
						thisDTO.setCreator(creator);
						thisDTO.setOwner(owner);
						thisDTO.setSummary(summary);
						thisDTO.setIsIncludeChildren(isIncludeChildren);
						thisDTO.setIsIncludeImpacted(isIncludeImpacted);

						results.add(thisDTO);
					}
				}
			}
		}
	}

	/**
	 * Appends one DTO per file item and component id pair that passes the work item filter. Both
	 * the path and the component of the DTO are set to the component name, because no workspace is
	 * consulted and no folder path is resolved.
	 */
	public static void populateSubsetContent(ITeamRepository repo, List<SubsetContentDTO> results,
			List<ISubsetFileDesc> buildablFiles, String [] wids, IProgressMonitor monitor) throws Exception {
		
		HashMap<String, String> compNameMap = new HashMap<>();
		HashMap<String, String> scmPathMap = new HashMap<>();

		for (ISubsetFileDesc buildableFile : buildablFiles) {
			if (isWorkitemPresent(buildableFile, wids)) {
				String compId = buildableFile.getComponent().getItemId().getUuidValue();
				String name   = compNameMap.get(compId);
				// A failed fetch stores the component UUID as the name, and that fallback is
				// cached too, so each component is fetched at most once per call.
				if (name == null) {
					IComponentHandle compHandle = buildableFile.getComponent();
					try {
						IComponent component = (IComponent)repo.itemManager().fetchPartialItem(compHandle,
								IItemManager.REFRESH,
								java.util.Collections.singletonList(IComponent.NAME_PROPERTY),
								monitor);
						name = component.getName();
					} catch (TeamRepositoryException e) {
						name = compId;
					}
					compNameMap.put(compHandle.getItemId().getUuidValue(), name);
				}

				String fileId = buildableFile.getFileItem().getItemId().getUuidValue();
				String scmPath = scmPathMap.get(fileId);
				// The first entry stored for a file id is kept for the rest of the loop.
				if (scmPath == null){
					// The path stored here is the component name, not a file path.
					scmPath = name;
					scmPathMap.put(fileId, name);
				}

				if( scmPath != null && scmPath.length() > 0) {
					boolean notFound = true;
					scmPath = cleanUp(scmPath);
					// A linear scan over all results, including entries the caller added before,
					// keeps one entry per file item and component id pair. The cost grows quadratically
					// with the number of files.
					for (Iterator iterator = results.iterator(); iterator.hasNext();) {
						SubsetContentDTO result = (SubsetContentDTO) iterator.next();
						if (fileId.equals(result.getItemId()) && result.getCompId().equals(compId)){
							notFound = false;
							break;
						}
					}
					if(notFound){
						SubsetContentDTO newResult = ZFilesystemRestClientDTOcoreFactory.eINSTANCE.createSubsetContentDTO();
						newResult.setCompId(compId);
						newResult.setPath(name);
						newResult.setItemId(fileId);
						newResult.setComponent(name);
						// The same wids are passed on, so the reported ids follow the same filter
						// that selected the file.
						newResult.setWorkitem(generateWorkitemList(buildableFile.getCriteriaRefs(), wids));
						newResult.setAlwaysBuild(buildableFile.isAlwaysBuild());
						results.add(newResult);
					}
				}
			}
		}
	}


	/**
	 * Drops the first path segment when the second segment repeats it.
	 */
	private static String cleanUp(String p){
		// StringTokenizer skips empty tokens. "A/A/b" returns "A/b", while "A/B/c" and a single
		// segment come back unchanged.
		StringTokenizer st = new StringTokenizer(p, "/"); //$NON-NLS-1$
		String p1 = null, p2 = null;
		if (st.hasMoreTokens()){
			p1 = st.nextToken();
		}
		if (st.hasMoreTokens()){
			p2 = st.nextToken();
		}

		if (p1 != null && p2 != null && p2.equals(p1)){
			// The cut length, p1.length()+1, assumes p starts with p1 followed directly by '/'.
			return p.substring(p1.length()+1);
		}
		return p;
	}

	/**
	 * @param repo
	 * @param rwsUUID
	 * @param results
	 * @param buildablFiles
	 * @param monitor
	 * @throws TeamRepositoryException
	 */

	public static void populateSubsetContent(ITeamRepository repo, String rwsUUID,
			List<SubsetContentDTO> results, List<ISubsetFileDesc> buildablFiles, IProgressMonitor monitor) throws TeamRepositoryException {
		// Unlike the overload above, every file produces a DTO, with no work item filter and no
		// duplicate check against results. The folder path is resolved through the repository
		// workspace whose UUID string is rwsUUID.
		IWorkspaceConnection wsConn = null;

		/*
		 * Get the resolved workspace
		 */
		IWorkspaceHandle workspaceHandle = (IWorkspaceHandle)IWorkspace.ITEM_TYPE.createItemHandle(UUID.valueOf(rwsUUID),null);
		// The connection is opened once, and each file uses the configuration of its own component
		// from it.
		wsConn = SCMPlatform.getWorkspaceManager(repo).getWorkspaceConnection(workspaceHandle, monitor);

		HashMap<String, String> compNameMap = new HashMap<>();

		for (ISubsetFileDesc buildableFile : buildablFiles) {
			IComponentHandle compHandle = buildableFile.getComponent();
			String compId = compHandle.getItemId().getUuidValue();
			String name   = compNameMap.get(compId);
			if (name == null) {
				try {
					IComponent component = (IComponent)repo.itemManager().fetchPartialItem(compHandle,
							IItemManager.REFRESH,
							java.util.Collections.singletonList(IComponent.NAME_PROPERTY),
							monitor);
					name = component.getName();
				} catch (TeamRepositoryException e) {
					name = compId;
				}
				compNameMap.put(compId, name);
			} 

			ZosScmPaths lrp = null;
			IVersionableHandle v = buildableFile.getFileItem();
			// A failure while resolving the path replaces the display name with the component UUID
			// for this file only. The cache still holds the fetched name for later files.
			if (wsConn != null) {
				try {
					IConfiguration config = wsConn.configuration(buildableFile.getComponent());  
					lrp = getFullPaths(repo, v, config, monitor);
				} catch (ComponentNotInWorkspaceException e) {
					name = compId;
				} catch (ItemNotFoundException e) {
					name = compId;
				} catch (TeamRepositoryException e) {
					name = compId;
				}
			}

			SubsetContentDTO result = ZFilesystemRestClientDTOcoreFactory.eINSTANCE.createSubsetContentDTO();

			result.setComponent(name);
			result.setCompId(compId);
			// The first character of the resolved path is dropped before it is stored.
			if (lrp != null && lrp.getScmPath() != null) {
				result.setPath(lrp.getScmPath().substring(1));
			} else {
				// When no path was produced, the path becomes a message built from the component
				// name and the stream name from Flow.getWorkspaceStream. If that lookup throws,
				// null is bound into the message instead.
				String stream = null;
				try {
					IWorkspace resolvedWorkspace = Flow.getWorkspaceStream(workspaceHandle, repo);
					stream = resolvedWorkspace.getName();
				} catch (TeamRepositoryException e) {
					stream = null;
				}
				result.setPath(NLS.bind(Messages.ZFilesystemRestClient_NO_COMPONENT_FILE_PATH, name, stream));
			}

			// The item id is set only when the file handle is present.
			if (v!= null) {
				result.setItemId(v.getItemId().getUuidValue());
			}
			result.setAlwaysBuild(buildableFile.isAlwaysBuild());
			// A null filter reports the last segment of every criteria reference.
			result.setWorkitem(generateWorkitemList(buildableFile.getCriteriaRefs(), null));
			
			results.add(result);
		}       
	}

	/**
	 * Combines the workspace path resolution of the overload above with the work item filter of
	 * the first populateSubsetContent. It does not check results for entries already added.
	 */
	public static void populateSubsetContent2(ITeamRepository repo, String rwsUUID,
			List<SubsetContentDTO> results, List<ISubsetFileDesc> wiBuildableFiles, 
			String [] workitems, IProgressMonitor monitor) throws TeamRepositoryException {
		IWorkspaceConnection wsConn = null;

		//Get the resolved workspace

		IWorkspaceHandle workspaceHandle = (IWorkspaceHandle)IWorkspace.ITEM_TYPE.createItemHandle(UUID.valueOf(rwsUUID),null);
		wsConn = SCMPlatform.getWorkspaceManager(repo).getWorkspaceConnection(workspaceHandle, monitor);

		HashMap<String, String> compNameMap = new HashMap<>();

		for (ISubsetFileDesc buildableFile : wiBuildableFiles) {
			// Files that reference none of the requested work items are skipped entirely and
			// produce no DTO.
			if (isWorkitemPresent(buildableFile, workitems)) {
				String compId = buildableFile.getComponent().getItemId().getUuidValue();
				IComponentHandle compHandle = buildableFile.getComponent();
				String name   = compNameMap.get(compId);
				if (name == null) {
					try {
						IComponent component = (IComponent)repo.itemManager().fetchPartialItem(compHandle,
								IItemManager.REFRESH,
								java.util.Collections.singletonList(IComponent.NAME_PROPERTY),
								monitor);
						name = component.getName();
					} catch (TeamRepositoryException e) {
						name = compId;
					}
					compNameMap.put(compId, name);
				} 

				ZosScmPaths lrp = null;
				buildableFile.getFileItem().getItemId().getUuidValue();
				IVersionableHandle v = buildableFile.getFileItem();
				if (wsConn != null) {
					try {
						// compHandle is the same component handle that was used for the name
						// lookup.
						IConfiguration config = wsConn.configuration(compHandle);  
						lrp = getFullPaths(repo, v, config, monitor);
					} catch (ComponentNotInWorkspaceException e) {
						name = compId;
					} catch (ItemNotFoundException e) {
						name = compId;
					} catch (TeamRepositoryException e) {
						name = compId;
					}
				}
				
				SubsetContentDTO result = ZFilesystemRestClientDTOcoreFactory.eINSTANCE.createSubsetContentDTO();

				result.setComponent(name);
				result.setCompId(compId);
				if (lrp != null && lrp.getScmPath() != null) {
					result.setPath(lrp.getScmPath().substring(1));
				} else {
					String stream = null;
					try {
						IWorkspace resolvedWorkspace = Flow.getWorkspaceStream(workspaceHandle, repo);
						stream = resolvedWorkspace.getName();
					} catch (TeamRepositoryException e) {
						stream = null;
					}
					result.setPath(NLS.bind(Messages.ZFilesystemRestClient_NO_COMPONENT_FILE_PATH, name, stream));
				}

				if (v!= null) {
					result.setItemId(v.getItemId().getUuidValue());
				}
				result.setAlwaysBuild(buildableFile.isAlwaysBuild());
				// Passing the same workitems makes the reported ids match the filter that selected
				// the file.
				result.setWorkitem(generateWorkitemList(buildableFile.getCriteriaRefs(), workitems));

				results.add(result);
			}
		}
	}
}
