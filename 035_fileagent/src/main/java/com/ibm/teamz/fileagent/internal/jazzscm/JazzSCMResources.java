/*
 * Gathers the files and folders of a Jazz SCM workspace into nested maps, then hands them to
 * transfer calls for MVS data sets and USS directories, optionally writing an XML listing of what
 * loaded. All collecting happens in the constructor. retrieveAllResources walks each component,
 * retrieveResourcesInConfiguration treats each root folder as a project, and
 * retrieveResourcesInProject and retrieveResourcesInFolder recurse below it. These walkers pass
 * their current target lists through shared fields, not parameters. The filtered constructor
 * limits the walk to given ZItems, grouped by component name and then by project name. loadOn then
 * transfers and lists everything, and setOnlyUSS must be called before it to have any effect.
 */
package com.ibm.teamz.fileagent.internal.jazzscm;

import com.ibm.jzos.FileFactory;
import com.ibm.team.filesystem.common.IFileItemHandle;
import com.ibm.team.repository.client.IItemManager;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.ItemNotFoundException;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.scm.client.IConfiguration;
import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.client.SCMPlatform;
import com.ibm.team.scm.common.ComponentNotInWorkspaceException;
import com.ibm.team.scm.common.IComponent;
import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.team.scm.common.IFolderHandle;
import com.ibm.team.scm.common.IVersionable;
import com.ibm.team.scm.common.IVersionableHandle;
import com.ibm.team.scm.common.IWorkspace;
import com.ibm.teamz.fileagent.FileAgentException;
import com.ibm.teamz.fileagent.FileAgentRepositoryException;
import com.ibm.teamz.fileagent.internal.logging.LogUtility;
import com.ibm.teamz.fileagent.internal.messages.Messages;
import com.ibm.teamz.fileagent.internal.utility.InternalRepoUtility;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.osgi.util.NLS;

/**
 * Implements ResourceConstants, which is the only source here of FILE_SEPARATOR_CHAR used by
 * createJazzSCMResource. The collected maps are filled once, during construction; later calls only
 * read them.
 */
public class JazzSCMResources implements ResourceConstants {
	
	private static final Log LOG = LogFactory.getLog(JazzSCMResources.class);
	
	/**
	 * Static, so one setting covers every instance. True opens the XML listing through JZOS with
	 * an explicit UTF-8 encoding; false uses a plain Java writer, also with UTF-8 encoding.
	 */
	public static boolean fromZos = true;
	
	private static final String ZERO_LENGTH_STRING = ""; //$NON-NLS-1$
	
	private IWorkspace fWorkspace = null;
	private ITeamRepository fTeamRepository = null;
	/**
	 * Both constructors replace this with the caller's monitor, or with a no-op monitor when the
	 * caller passes null.
	 */
	private IProgressMonitor fProgressMonitor = new NullProgressMonitor();
	/**
	 * Each constructor obtains this first. Its component handles drive the walk, and its name
	 * appears in every repository error message.
	 */
	private IWorkspaceConnection fWorkspaceConnection = null;
	/**
	 * Name of the XML listing file; null means loadOn opens no listing.
	 */
	private String fListOfOutArtifacts = null;
	
	/**
	 * Filter list given to the second constructor; stays null in whole-workspace mode.
	 */
	private List<ZItem> fAllZItems = null;
	/**
	 * Set only by loadOn when a listing is opened. Every generateXML call site checks it for null
	 * first.
	 */
	private BufferedWriter fWriter = null; 
	
	/**
	 * Result of the walk, keyed by configuration, then by project root folder, then by category
	 * key METADATA, MVS or USS. Each category holds its resources in walk order.
	 */
	private Map<IConfiguration, Map<IVersionable, Map<String, List<JazzSCMResource>>>> fAllResources =null;
	/**
	 * Map for the component currently being walked. A fresh one is created per component and
	 * stored in fAllResources once its projects are collected.
	 */
	private Map<IVersionable, Map<String, List<JazzSCMResource>>> fComponentResources = null;
	/**
	 * Category map of the project being walked. Recursive calls of retrieveResourcesInProject all
	 * write into this same map.
	 */
	private Map<String, List<JazzSCMResource>> fProjectResources = null;
	/**
	 * USS list of the current project, shared by every recursion level of
	 * retrieveResourcesInProject. Files and folders from all depths therefore accumulate in one
	 * list.
	 */
	private List<JazzSCMResource> fOtherResources = null;
	/**
	 * Target list of retrieveResourcesInFolder. It is replaced before each METADATA or MVS walk,
	 * so each key gets its own list.
	 */
	private List<JazzSCMResource> fResources = null;
	
	/**
	 * Reset to a new list by each loadOn call and returned by it. It holds data set names of
	 * loaded MVS files and destinations of loaded USS files.
	 */
	private List<String> fLoadedResources = null; // temporary for SCM Manager2
	/**
	 * Maps each component name to its wanted ZItems, in input order. It exists only during the
	 * filtered constructor and is set to null afterwards.
	 */
	private Map<String, List<ZItem>> fWantedZItemsByComponent = null;
	/**
	 * True for the whole-workspace constructor. False turns on ZItem filtering, and also drops
	 * metadata and other USS files from both the walk and the load.
	 */
	private boolean fAllWorkspace;
	/**
	 * When true, loadResources skips the metadata and MVS transfers. Only loadResources reads it;
	 * collection ignores it.
	 */
	private boolean fOnlyUSS = false; // only transfert USS files
	
	//since these two attributes are filled on a specific run through the local scope they reside in,
	//they only need to be valid for the specific run and therefore, they are valid for the specific recursion depth
	private HashMap<String, List<ZItem>> fWantedZItemsByProject = null;
	//a list of wanted zItems for the current project
	private List<ZItem> fZItems = null;
	
	/**
	 * Full-match regex on a folder path: any prefix, then '/zOSsrc'. It matches '/Proj/zOSsrc' but
	 * not '/Proj/zOSsrc2'.
	 */
	private static final String MVS_ROOT_PATTERN_STRING = ".+/zOSsrc"; //$NON-NLS-1$
	
	/**
	 * Whole-workspace variant: every project, with its metadata, MVS and other files, is collected
	 * before the instance is returned.
	 */
	public static JazzSCMResources getJazzSCMResourcesFor(ITeamRepository teamRepository, 
			                                              IWorkspace workspace, String listOfOutArtifacts, IProgressMonitor monitor) throws FileAgentRepositoryException, FileAgentException {
		LogUtility.logDebug(LOG, null, "in getJazzSCMResourcesFor 1 out");
		return new JazzSCMResources(teamRepository, workspace, listOfOutArtifacts, monitor);
	}
	
	/**
	 * Filtered variant: only the components, projects and MVS members named by itemList are
	 * collected.
	 */
	public static JazzSCMResources getJazzSCMResourcesFor(ITeamRepository teamRepository, 
			                                              IWorkspace workspace, List<ZItem> itemList, String listOfOutArtifacts,
			                                              IProgressMonitor monitor) throws FileAgentRepositoryException, FileAgentException {
		LogUtility.logDebug(LOG, null, "in getJazzSCMResourcesFor 2 out");
		return new JazzSCMResources(teamRepository, workspace, itemList, listOfOutArtifacts, monitor);
	}
	
	private JazzSCMResources(ITeamRepository teamRepository, 
							 IWorkspace workspace,
							 String listOfOutArtifacts,
							 IProgressMonitor monitor) throws FileAgentRepositoryException, FileAgentException {
		LogUtility.logDebug(LOG,null, "in JazzSCMResources 1");
		// The connection is needed first, because the resource walk reads the component handles
		// through it. On failure the error names the workspace.
		try {
			fWorkspaceConnection = InternalRepoUtility.getWorkspaceConnection(teamRepository, workspace, monitor);
		} catch (TeamRepositoryException e) {
			throw new FileAgentRepositoryException(NLS.bind(Messages.OPERATION_NO_WORKSPACE_CONNECTION, workspace.getName()), e); 
		}
		
		fWorkspace = workspace;
		fTeamRepository = teamRepository;
		fListOfOutArtifacts = listOfOutArtifacts;
		
		// The null check comes after the connection call, so that call still receives the caller's
		// monitor as given.
		if (monitor == null) {
			monitor = new NullProgressMonitor();
		}
		fProgressMonitor = monitor;
		
		fAllWorkspace = true;

		// Repository failures during the walk are wrapped as FileAgentException; a
		// FileAgentException thrown by the walk passes through unchanged.
		try {
			retrieveAllResources();
		} catch (FileAgentRepositoryException e) {
			throw new FileAgentException(Messages.JAZZ_RESOURCE_COLLECTION_ERROR, e);
		}
		
		LogUtility.logDebug(LOG, null, "out JazzSCMResources 1");
	}
	
	private JazzSCMResources(ITeamRepository teamRepository, 
			                 IWorkspace workspace,
			                 List<ZItem> itemList,
			                 String listOfOutArtifacts,
			                 IProgressMonitor monitor) throws FileAgentRepositoryException, FileAgentException {
		LogUtility.logDebug(LOG,null, "in JazzSCMResources 2");
		
		try {
			fWorkspaceConnection = InternalRepoUtility.getWorkspaceConnection(teamRepository, workspace, monitor);
		} catch (TeamRepositoryException e) {
			throw new FileAgentRepositoryException(NLS.bind(Messages.OPERATION_NO_WORKSPACE_CONNECTION, workspace.getName()), e); 
		}
		
		fWorkspace = workspace;
		fTeamRepository = teamRepository;
		fListOfOutArtifacts = listOfOutArtifacts;
		fAllZItems = itemList;
		
		if (monitor == null) {
			monitor = new NullProgressMonitor();
		}
		fProgressMonitor = monitor;
		
		fAllWorkspace = false;

		// - Setup the Map containing the Z Items that are wanted for a given component
		fWantedZItemsByComponent = new HashMap<String, List<ZItem>>();
		for (ZItem each : fAllZItems) {
			fWantedZItemsByComponent.put(each.getComponentName(), new ArrayList<ZItem>());
		}
		for (ZItem each : fAllZItems) {
			List<ZItem> items = fWantedZItemsByComponent.get(each.getComponentName());
			items.add(each);
		}
		
		// Runs while fWantedZItemsByComponent is populated, because retrieveAllResources reads it
		// to decide which components to walk.
		try {
			retrieveAllResources();
		} catch (FileAgentRepositoryException e) {
			throw new FileAgentException(Messages.JAZZ_RESOURCE_COLLECTION_ERROR, e);
		}
	
		// The map is only needed during the walk, so it is released once collection is done.
		fWantedZItemsByComponent = null;
		
		LogUtility.logDebug(LOG, null, "out JazzSCMResources 2");
	}

	/**
	 * Only loadResources reads this flag, so it must be set before loadOn.
	 */
	public void setOnlyUSS(boolean fOnlyUSS) {
		this.fOnlyUSS = fOnlyUSS;
	}

	public boolean isOnlyUSS() {
		return fOnlyUSS;
	}
	
	/**
	 * Walks every component handle of the connection and resolves each one to its configuration.
	 * Kept components get a new fComponentResources, filled with their projects and stored under
	 * the configuration in fAllResources. In filtered mode a component is kept only when its name
	 * is a key of fWantedZItemsByComponent. Its items are then regrouped by project name into
	 * fWantedZItemsByProject for the project walk. Any repository error stops the whole walk with
	 * a FileAgentRepositoryException naming the component and the connection.
	 */
	private void retrieveAllResources() throws FileAgentRepositoryException, FileAgentException {
		LogUtility.logDebug(LOG, null, "in retrieveAllResources");
		// Rebuilt on each call, so results of any earlier walk are dropped.
		fAllResources = new HashMap<IConfiguration, Map<IVersionable,Map<String,List<JazzSCMResource>>>>();
		
		SCMPlatform.getWorkspaceManager(fTeamRepository);
		List<IComponentHandle> componentHandles = null;
		componentHandles = InternalRepoUtility.getAllComponentHandles(fWorkspaceConnection, fProgressMonitor);
		IConfiguration configuration = null;
		IComponent currentComponent = null;
		
		// Starts true and is only lowered in filtered mode, where it is reset for each component.
		boolean bContinue = true;
		for (IComponentHandle componentHandle : componentHandles) {
			
			// Both lookup failures abort the whole walk; the component is not merely skipped.
			try {
				configuration = fWorkspaceConnection.configuration(componentHandle);
			} catch (ItemNotFoundException e) {
				String message = NLS.bind(Messages.JAZZ_WORKSPACE_CONNECTION_NOT_FOUND_ERROR, fWorkspaceConnection.getName());
				LogUtility.logError(LOG, null, message);
				throw new FileAgentRepositoryException(message, e);
			} catch (ComponentNotInWorkspaceException e) {
				String message = NLS.bind(Messages.JAZZ_COMPONENT_NOT_FOUND_ERROR, 
										  componentHandle.getItemId(), 
										  fWorkspaceConnection.getName());
				LogUtility.logError(LOG, null, message);
				throw new FileAgentRepositoryException(message, e);
			} 
			
			if (null != configuration) {
				
				currentComponent = null;
				
				// Matching ZItems needs the component name, so the full component item is fetched.
				// Whole-workspace mode skips this repository round trip.
				if (!fAllWorkspace) {
					bContinue = false;
					
					try {
						currentComponent = (IComponent) configuration.teamRepository().itemManager().fetchCompleteItem(componentHandle, IItemManager.DEFAULT, new NullProgressMonitor());
					} catch (TeamRepositoryException e) {
						String message = NLS.bind(Messages.JAZZ_COMPONENT_NOT_FOUND_ERROR, 
								  				  componentHandle.getItemId(), 
								  				  fWorkspaceConnection.getName());
						LogUtility.logError(LOG, null, message);
						throw new FileAgentRepositoryException(message, e);
					}
					 
					if (fWantedZItemsByComponent.containsKey(currentComponent.getName())) {
						bContinue = true;
						
						List<ZItem> zItems = fWantedZItemsByComponent.get(currentComponent.getName());
						
						// since the processing of each zItem needs element of information from the project that they belong, 
						// create a new list and add all zFolders corresponding to the current project
						// setup a hashmap of the folders belonging to the project,  using the unique name of the folder
						// as the key and use it for the processing of the individual items of the project
						//
						// we can have multiple projects of the same name in the team area. As we go through
						// the team area serially, we are guaranteed that both projects are going to be determined
						// individually, meaning it is safe to use a single instance of the map
						fWantedZItemsByProject = new HashMap<String, List<ZItem>>();
						
						// Groups items by their project name, creating each list on first sight.
						// For example, items x(P1), y(P2), z(P1) give P1=[x,z] and P2=[y].
						for(ZItem each : zItems) {
							String zComponentProjectName = each.getZComponentProjectName();
							List<ZItem> folders = fWantedZItemsByProject.get(zComponentProjectName);
							if (null == folders) {
								folders = new ArrayList<ZItem>();
								fWantedZItemsByProject.put(zComponentProjectName, folders);
							}
							folders.add(each);
						}
					}
				}
				
				if (bContinue) {
				
					Map<String, IVersionableHandle> childrenMap = null;  // <- null value to confirm the configuration exists on the project node
					
					// If this returns null, the component has no root entries and is left out of
					// fAllResources entirely.
					try {
						childrenMap = configuration.childEntriesForRoot(fProgressMonitor);
					} catch (TeamRepositoryException e) {
						String message = NLS.bind(Messages.JAZZ_COMPONENT_ROOT_FOLDER_ERROR, 
								  				  componentHandle.getItemId(), 
								  				  fWorkspaceConnection.getName());
						LogUtility.logError(LOG, null, message);
						throw new FileAgentRepositoryException(message, e);
					}
					
					if (null != childrenMap) {
						try {
							// Must be a fresh map before the call, because
							// retrieveResourcesInConfiguration writes into this field instead of
							// returning a map.
							fComponentResources = new HashMap<IVersionable, Map<String,List<JazzSCMResource>>>();
							retrieveResourcesInConfiguration(configuration, childrenMap, fProgressMonitor);
							fAllResources.put(configuration, fComponentResources);
							configuration = null;
						} catch (TeamRepositoryException e) {
							String message = NLS.bind(Messages.JAZZ_COMPONENT_RESOURCES_ERROR, 
					  				  componentHandle.getItemId(), 
					  				  fWorkspaceConnection.getName());
							LogUtility.logError(LOG, null, message);
							throw new FileAgentRepositoryException(message, e);
						} catch (IOException e) {
							String message = NLS.bind(Messages.JAZZ_COMPONENT_RESOURCES_ERROR, 
					  				  componentHandle.getItemId(), 
					  				  fWorkspaceConnection.getName());
							LogUtility.logError(LOG, null, message);
							throw new FileAgentRepositoryException(message, e);
						} finally {
							configuration = null;
						}
					}

					// Cleared per component so one component's project grouping cannot carry over
					// to the next. In whole-workspace mode it is already null.
					fWantedZItemsByProject = null;					
				}
			}
		}

		LogUtility.logDebug(LOG, null, "out retrieveAllResources");
	}

	/**
	 * Treats each folder directly under the component root as a project; files at the root are
	 * ignored. In filtered mode a folder is kept only when its name is a project key of
	 * fWantedZItemsByProject. That project's items then become fZItems for the folder walk below
	 * it.
	 */
	private void retrieveResourcesInConfiguration(IConfiguration config,
			                                      Map<String, IVersionableHandle> childrenMap,
			                                      IProgressMonitor progress) throws ItemNotFoundException, ComponentNotInWorkspaceException, TeamRepositoryException, IOException, FileAgentException {
		LogUtility.logDebug(LOG, null, "in retrieveResourcesInConfiguration");
		
		// Fetches all root children in one call, not one request per handle.
		List<IVersionable> versionables = config.fetchCompleteItems(new ArrayList<IVersionableHandle>(childrenMap.values()), progress);
		
		for (IVersionable v : versionables) {
			if (v instanceof IFolderHandle) {
				
				boolean bContinue = true;
				
				if (!fAllWorkspace) {
					bContinue = false;
					
					if (fWantedZItemsByProject.containsKey(v.getName())) {
						bContinue = true;
						List<ZItem> zItems = fWantedZItemsByProject.get(v.getName());
						fZItems = zItems;
					}
				}
				
				if (bContinue) {
					LogUtility.logTrace(LOG,null, NLS.bind(Messages.JAZZ_PROJECT_TRACE, getRelativePathName("", v.getName()), v.modified())); //$NON-NLS-1$
					
					// Fresh lists per project. retrieveResourcesInProject fills them through the
					// fields, and the project map is then stored under its folder.
					fOtherResources = new ArrayList<JazzSCMResource>();
					fProjectResources = new HashMap<String, List<JazzSCMResource>>();
					// Project paths begin with '/' and the project name, such as '/Proj'.
					// getRelativePathName later strips this first segment for traces.
					retrieveResourcesInProject(config, new StringBuilder("/").append(v.getName()).toString(), config.childEntries((IFolderHandle) v, progress), progress);
					fComponentResources.put(v, fProjectResources);
					
					// Cleared so the next project cannot match against this project's ZItems.
					fZItems = null;
				}
			}
		}

		LogUtility.logDebug(LOG, null, "out retrieveResourcesInConfiguration");
	}
	
	private static final Pattern MVS_ROOT_PATTERN = Pattern.compile(MVS_ROOT_PATTERN_STRING);
	
	/**
	 * Full-match regex for a folder path ending in an '.antzBuild' segment below some parent, such
	 * as '/Proj/.antzBuild'.
	 */
	private static final String METADATA_ROOT_PATTERN_STRING = ".+/.antzBuild";
	private static final Pattern METADATA_ROOT_PATTERN = Pattern.compile(METADATA_ROOT_PATTERN_STRING);
	
	/**
	 * Sorts one level of a project into categories. A folder matching the metadata pattern becomes
	 * the METADATA list, in whole-workspace mode only. A folder matching the zOSsrc pattern
	 * becomes the MVS list. In whole-workspace mode every other file and folder goes to the shared
	 * USS list, with recursion into folders. In filtered mode only the zOSsrc folder is walked, so
	 * the USS list stays empty. Children that are neither files nor folders are traced and
	 * skipped.
	 */
	private void retrieveResourcesInProject(IConfiguration config, 
			                                String folder, 
			                                Map<String, IVersionableHandle> childrenMap, 
			                                IProgressMonitor progress) throws ItemNotFoundException, ComponentNotInWorkspaceException, TeamRepositoryException, IOException, FileAgentException {
		LogUtility.logDebug(LOG, null, "in retrieveResourcesInProject");
		
		String name = null;
		List<IVersionable> versionables = config.fetchCompleteItems(new ArrayList<IVersionableHandle>(childrenMap.values()), progress);
		for (IVersionable v : versionables) {
			log(folder, v);
			
			if ((v instanceof IFileItemHandle) || (v instanceof IFolderHandle)) {
				if (v instanceof IFolderHandle) {
					// Both patterns are matched against this full path, such as '/Proj/zOSsrc'.
					name = createPathName(folder, v);
					
					// (skips to next iteration if pattern matches)
					Matcher matcher = METADATA_ROOT_PATTERN.matcher(name);
					if(matcher.matches()) {
						// only expand the Metadata folder content under specific conditions
						if (fAllWorkspace) {
							fResources = new ArrayList<JazzSCMResource>();
							retrieveResourcesInFolder(config, new StringBuilder(folder).append("/").append(v.getName()).toString(), config.childEntries((IFolderHandle) v, progress), 
									false, progress); 
							fProjectResources.put("METADATA", fResources);
						}
						continue;
					}
					
					matcher = MVS_ROOT_PATTERN.matcher(name);
					if(matcher.matches()) {
						fResources = new ArrayList<JazzSCMResource>();
						// we are going to filter the resolution of the MVS folder based on the list of ZItems
						// we know the folder path and the name of the data set of the folder..that is all we have
						// we havent resolved the individual files yet..so create a data set collection of the files
						// their paths and individual data set names too.
						// loop through the files and compare the path and various names
						// if there is a match, then create the jazzSCMResource.
						retrieveResourcesInFolder(config, new StringBuilder(folder).append("/").append(v.getName()).toString(), config.childEntries((IFolderHandle) v, progress), 
								!fAllWorkspace, progress); 
						// The key is fixed, so if whole-workspace recursion reaches another folder
						// matching the pattern in the same project, that later list replaces this
						// one.
						fProjectResources.put("MVS", fResources);
						continue;
					} 
					
					// Any other folder is kept as a USS resource and walked with the same shared
					// fOtherResources and fProjectResources.
					if (fAllWorkspace) {
						fOtherResources.add(createJazzSCMResource(config, folder, v, null, null));
						retrieveResourcesInProject(config, new StringBuilder(folder).append("/").append(v.getName()).toString(), config.childEntries((IFolderHandle) v, progress), progress);
					}
				} else {
					if (fAllWorkspace) {
						fOtherResources.add(createJazzSCMResource(config, folder, v, null, null));
					}
				}
			}
		}
		
		// Every recursion level stores the same shared list, so this entry always refers to the
		// project's complete USS list.
		fProjectResources.put("USS", fOtherResources);
		LogUtility.logDebug(LOG, null, "out retrieveResourcesInProject");
	}

	/**
	 * Collects a folder tree into fResources in pre-order, adding each folder before its
	 * descendants. loadMvsArtifacts and the XML output rely on this order to pair files with their
	 * folder. Unfiltered, every file and folder is kept with no data set hints. Filtered, a file
	 * or folder is kept only when its full path matches a ZItem of fZItems, ignoring case. The
	 * match then supplies a data set definition ID or a data set name.
	 */
	private void retrieveResourcesInFolder(IConfiguration config, 
			                               String folder, 
			                               Map childEntries,
			                               boolean bFiltered,
			                               IProgressMonitor progress) throws ItemNotFoundException, 
			                                                     ComponentNotInWorkspaceException, 
			                                                     TeamRepositoryException, 
			                                                     IOException, 
			                                                     FileAgentException 
	{
	
		LogUtility.logDebug(LOG, null, "in retrieveResourcesInFolder");
	
		// we are going to pass the bFiltered flag to the recursive sub calls
		// make a copy of it since we will have to throw the value back to the next level
		boolean bDeepFiltered = bFiltered;

		List<IVersionable> versionables = config.fetchCompleteItems(new ArrayList<IVersionableHandle>(childEntries.values()), progress);
		
		for (IVersionable v : versionables) {
			log(folder, v);
			if ((v instanceof IFileItemHandle) || (v instanceof IFolderHandle)) {
				
				boolean bContinue = true;
				boolean bCreate = true;
				
				// to handle any special conditions of the dataset name and data set definition
				String datasetDefinitionID = null;
				String datasetName = null;
				
				if (!fAllWorkspace) {
					if (bFiltered) {
						
						bContinue = false;
						bCreate = false;
						
						String fullName = createPathName(folder, v);
						
						// A ZFolder match keeps the folder with its definition, turns filtering
						// off for its whole subtree and ends the search. A ZFile match forces
						// descent and creates the folder unless that file needs its parent data
						// set to exist; the search goes on. So a later ZFolder match can still
						// win, and a later ZFile's definition replaces an earlier one.
						if (v instanceof IFolderHandle) {
							for (ZItem each : fZItems) {
								if (fullName.equalsIgnoreCase(each.getZFolderPath())) {
									bContinue = true;
									
									if (each instanceof ZFolder) {
										bCreate = true;
										bDeepFiltered = false;
										datasetDefinitionID = each.getDataSetDefinitionID();
										break;
									}
									
									else if (each instanceof ZFile) {
										ZFile zFile = (ZFile) each;
										
										// the folder's dataset is only created here when the file does not require its parent dataset to exist
										if (zFile.parentDatasetMustExist()) {
											// Skips only the creation for this item. bContinue is
											// already true, so the folder is still descended into.
											continue;
										}
										bCreate = true;
										datasetDefinitionID = zFile.getDataSetDefinitionID();
									}
								}
							}
						}
						
						else {
							// Matches files on the ZItem's full path; the first match supplies the
							// data set name and ends the search. For example,
							// '/Proj/zOSsrc/COBOL/A.cbl' matches a ZItem path of
							// '/proj/zossrc/cobol/a.cbl'.
							for(ZItem each : fZItems) {
								if (fullName.equalsIgnoreCase(each.getPath())) {
									bContinue = true;
									bCreate = true;
									datasetName = ((ZFile) each).getDataSetName();
									break;
								}
							}
						}
					}
				}
				
				if (bContinue) {
					if (bCreate) {
						// create the jazz scm resource according to the data set definition and dataset name
						fResources.add(createJazzSCMResource(config, folder, v, datasetDefinitionID, datasetName));
					}
					
					// Children inherit bDeepFiltered, which is false below a matched ZFolder and
					// otherwise equals bFiltered.
					if (v instanceof IFolderHandle) {
						retrieveResourcesInFolder(config, new StringBuilder(folder).append("/").append(v.getName()).toString(), config.childEntries((IFolderHandle) v, progress), bDeepFiltered, progress);
					}
					
					// get back the default value of bFiltered so that it doesnot propagate to the other sibling iterations
					bDeepFiltered = bFiltered;
				}
			}
		}
		
		LogUtility.logDebug(LOG, null, "out retrieveResourcesInFolder");
	}

	/**
	 * Transfers every collected resource, component by component and project by project,
	 * optionally writing the XML listing around the transfers. It returns fLoadedResources.
	 * HFSDestinationPath, when given, becomes the root directory; fullPrefix is passed on to MVS
	 * data set naming. The listing is opened for UTF-8 output, through JZOS or through plain Java
	 * depending on fromZos.
	 */
	public List<String> loadOn(String HFSDestinationPath, String fullPrefix, IProgressMonitor progress) throws FileAgentException {
	
		LogUtility.logDebug(LOG, null, "in loadOn");
		File root = null;
	
		fLoadedResources = new ArrayList<String>();
	
		if(HFSDestinationPath != null) {
			root = createHFSRootDirectory(HFSDestinationPath);
		}
		
		if (fListOfOutArtifacts != null) {
			File				xmlFile;
			
			// A relative listing name is placed under root when a root exists; otherwise it stays
			// relative to the working directory.
			xmlFile = createlistOfOutArtifactsFile(root, fListOfOutArtifacts);
			
			boolean result = false;
			result = xmlFile.exists();
			
			// createNewFile may fail because the parent directory is missing. That case is retried
			// once after mkdirs; any other failure is fatal.
			if (!result) {
				try {
					result = xmlFile.createNewFile();
				} catch (IOException e) {//the file creation failed, is there a parent directory?
					if (!xmlFile.getParentFile().exists()) {
						//the parent directory doesn't exist, create it
						xmlFile.getParentFile().mkdirs();
						try {
							result = xmlFile.createNewFile();
						} catch (IOException e1) {
							String message = NLS.bind(Messages.UNABLE_TO_CREATE_FILE, xmlFile);
							LogUtility.logError(LOG, null, message);
							throw new FileAgentException(message, e);
						}
					} else {
						String message = NLS.bind(Messages.UNABLE_TO_CREATE_FILE, xmlFile);
						LogUtility.logError(LOG, null, message);
						throw new FileAgentException(message, e);
					}
				}
			}
			
			// result is false only when createNewFile returned false; then no writer is opened
			// here.
			if(result) {
				if(fromZos) {
					String xmlFilePath = xmlFile.getAbsolutePath();
					try {
						fWriter = FileFactory.newBufferedWriter(xmlFilePath, "UTF-8");
						LogUtility.logTrace(LOG, null, "the file:" + xmlFilePath + " is created with encoding UTF-8; the JavaIoencoding= " + FileFactory.getDefaultJavaIoEncoding());
					} catch (IOException e) {
						String message = NLS.bind(Messages.XML_OUTPUT_FILE_UNREACHABLE, xmlFilePath);
						LogUtility.logError(LOG, e,  message);
						throw new FileAgentException(message, e);
					}
				}	else {
					try {
						fWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(xmlFile), "UTF-8"));
					} catch (IOException e) {
						String message = NLS.bind(Messages.XML_OUTPUT_FILE_UNREACHABLE, xmlFile.getAbsolutePath());
						LogUtility.logError(LOG, e,  message);
						throw new FileAgentException(message, e);
					}
				}
			}
		}
		
		// Writes the header, then for each component its tag, each project's tag, that project's
		// resources from loadResources and the closing tags. Each project listing therefore nests
		// inside its component.
		try {
			if(fWriter != null) generateXMLHeaderTag();
			
			for (IConfiguration conf : fAllResources.keySet()) {
				if(fWriter != null) generateXMLComponentBeginTag(conf);
				
				Map<IVersionable, Map<String, List<JazzSCMResource>>> componentResources = fAllResources.get(conf);
				for (IVersionable versionable : componentResources.keySet()) {
					if(fWriter != null) generateXMLProjectBeginTag(versionable);
					
					loadResources(conf, versionable, root, fullPrefix);
					
					if(fWriter != null) generateXMLProjectEndTag();
				}
				if(fWriter != null) generateXMLComponentEndTag();
			}
		} catch (IOException e) {
			throw new FileAgentException(e);
		} finally {
			// The writer is flushed and closed even when loading fails; a failure while closing is
			// also reported as FileAgentException.
			try {
				if(fWriter != null) {
					fWriter.flush();
					fWriter.close();
				}
			} catch (IOException e) {
				throw new FileAgentException(e);
			}
		}
		
		LogUtility.logDebug(LOG, null, "out loadOn");
		return fLoadedResources;
	}
	
	/**
	 * Returns every project folder whose name already appeared in an earlier project of any
	 * component. The first occurrence is not included, so three projects named P yield two
	 * entries. Which one counts as first follows HashMap iteration order.
	 */
	public List<IVersionable> tryTofindDuplicatedProjects() {
		Set<String> set = new HashSet<String>();
		List<IVersionable> duplicated = new ArrayList<IVersionable>();
		
		for (IConfiguration conf : fAllResources.keySet()) {
			Map<IVersionable, Map<String, List<JazzSCMResource>>> componentResources = fAllResources.get(conf);
			for (IVersionable versionable : componentResources.keySet()) {
				if (!set.add(versionable.getName())) {
					duplicated.add(versionable);
				}
			}
		}
		
		return duplicated;
	}
	
	/**
	 * Loads one project's categories in a fixed order: METADATA to USS when in whole-workspace
	 * mode and not USS-only, then MVS members unless USS-only, then other USS files in
	 * whole-workspace mode only. Within each category the transfer runs first, and only afterwards
	 * the XML lines and fLoadedResources entries. Both of those include only resources whose
	 * isLoaded reports success. A missing category is only traced; a missing project map is logged
	 * at info level.
	 */
	void loadResources(IConfiguration conf, IVersionable versionable, File root, String fullPrefix) throws IOException, FileAgentException {
		LogUtility.logDebug(LOG, null, "in loadResources");
		
		List<JazzSCMResource> list = null;
		Iterator<JazzSCMResource> resources = null;
		JazzSCMResource res = null;
		
		Map<String, List<JazzSCMResource>> projectResources = fAllResources.get(conf).get(versionable);
		if (projectResources != null) { // <- project *may* not exist if the component contains other kind of files...
			
			if (fAllWorkspace && !fOnlyUSS) {
				//
				// ANTZ Metadata
				// 
				list = projectResources.get("METADATA");
				if (list != null) {
					resources = list.iterator();
					while (resources.hasNext()) {
						res = resources.next();
						// Metadata lands under the HFS root directory. It is transferred, but it
						// is neither listed in the XML nor registered in fLoadedResources.
						res.transferOnUSS(root.getAbsolutePath());
					}
				} else {
					LogUtility.logTrace(LOG, null, NLS.bind(Messages.PROJECT_WITHOUT_METADATA_RESOURCES, versionable.getName(), getComponentName(conf)));
				}
			}
			
			//
			// MVS Artifacts
			// 
			list = projectResources.get("MVS");
			if (list == null) {
				LogUtility.logTrace(LOG, null, NLS.bind(Messages.PROJECT_WITHOUT_MVS_RESOURCES, versionable.getName(), getComponentName(conf)));
			} else if (!fOnlyUSS){
				loadMvsArtifacts(list,root,fullPrefix);
				
				if(null != fWriter) { //Writing in XML resources loaded on MVS
					generateXMLResourcesForMvsArtifacts(list, root, fullPrefix);
				}

				if(fLoadedResources != null) { //Temp. for SCM Manager2
					tempoRegisterLoadedResourcesForMvsArtifacts(list, fullPrefix);
				}
			}
			
			if (fAllWorkspace) {
				//
				// USS Files
				list = projectResources.get("USS");
				if (list != null) {
					resources = list.iterator();
					while (resources.hasNext()) {
						res = resources.next();
						res.transferOnUSS(root.getAbsolutePath());
					}

					if(fWriter != null) { //Writing in XML resources loaded on USS
						generateXMLResourcesForUssFiles(list, root);
					}

					if(fLoadedResources != null) { //Temp. for SCM Manager2
						tempoRegisterLoadedResourcesForUssFiles(list, root);
					}

				} else {
					LogUtility.logTrace(LOG, null, NLS.bind(Messages.PROJECT_WITHOUT_USS_RESOURCES, versionable.getName(), getComponentName(conf)));
				}
			}

		} else {
			LogUtility.logInfo(LOG, null, NLS.bind(Messages.PROJECT_WITHOUT_ANY_RESOURCES, versionable.getName(), getComponentName(conf)));
		}
		
		LogUtility.logDebug(LOG, null, "out loadResources");
	}

	/**
	 * Relies on the pre-order list. Each folder resource is transferred as a data set and becomes
	 * the current folder, and the files that follow are transferred into it until the next folder.
	 * The previous folder is freed when a new one starts. The last folder is freed in the finally
	 * block, even when a transfer throws.
	 */
	private void loadMvsArtifacts(List<JazzSCMResource> list, File root, String fullPrefix) throws FileAgentException {
		LogUtility.logDebug(LOG, null, "in loadMvsArtifacts list empty?:"+list.isEmpty());
		
		JazzSCMResource res = null;
		JazzSCMResource currentFolder = null;
		
		Iterator<JazzSCMResource> resources = list.iterator();
		
		// Starts false, so files listed before any folder are transferred, with a null folder,
		// only when they carry their own data set name.
		boolean bDSExists = false;
		
		try {
			while (resources.hasNext()) {
				res = resources.next();
				
				if (res.isFolder()) {
					if (currentFolder != null) { 
						// we have processed all the files till now. Free the folder
						currentFolder.free();
						currentFolder = null;
					}
				
					// The result decides whether the files that follow can use this folder's data
					// set. root is passed as null when no HFS root was given.
					bDSExists = res.transferFolderOnMVS(fullPrefix, (root == null ? null : root.getAbsolutePath()));
					currentFolder = res;
				
					LogUtility.logTrace(LOG, null, "loadMvsArtifacts a folder: " + currentFolder.getName());
				} else if (bDSExists || res.isResourceWithDatasetName()) {
					// a file is transferred only if the data set of its folder is valid,
					// or if the file carries its own data set name
					res.transferFileOnMVS(currentFolder, fullPrefix, (root == null ? null : root.getAbsolutePath()));
				}
			}
		} finally {
			if (currentFolder != null) {
				try {
					currentFolder.free();
					currentFolder = null;
				} catch (FileAgentAllocateDataSetException e) {
					throw e;
				}
			}
		}
		
		LogUtility.logDebug(LOG, null, "out loadMvsArtifacts");
	}

	/**
	 * Writes only resources that loaded. Each loaded folder closes the previous container and
	 * opens its own, so containers are written flat, not nested, and each file goes into the
	 * container opened last. The last container is closed after the loop.
	 */
	private void generateXMLResourcesForMvsArtifacts(List<JazzSCMResource> list, File root, String fullPrefix) throws IOException {
		JazzSCMResource res = null;
		JazzSCMResource currentFolder = null;
		
		Iterator<JazzSCMResource> resources = list.iterator();
		
		while (resources.hasNext()) {
			res = resources.next();
			
			if (res.isLoaded()) {
				// We go into this block only if the resource has been loaded with success.
				if (res.isFolder()) {
					if (currentFolder != null) { 
						generateXMLContainerEndTag();
						currentFolder = null;
					}
				
					currentFolder = res;
					generateXMLContainerBeginTag(res, root, fullPrefix);
				} else {
					generateXMLResourceLine(res, fullPrefix);
				}
			}
		}
		
		if (currentFolder != null) { 
			generateXMLContainerEndTag();
			currentFolder = null;
		}
	}
	
	/**
	 * Registers the data set name of each loaded file; folders are not registered.
	 */
	private void tempoRegisterLoadedResourcesForMvsArtifacts(List<JazzSCMResource> list, String fullPrefix) throws IOException {
		JazzSCMResource res = null;
		Iterator<JazzSCMResource> resources = list.iterator();

		while (resources.hasNext()) {
			res = resources.next();
			if (res.isLoaded()) {
				if (res.isFolder() == false)
					fLoadedResources.add(res.getDataSetName(fullPrefix));
			}
		}
	}
	
	/**
	 * Declares UTF-8, matching the encoding loadOn opens the writer with.
	 */
	private void generateXMLHeaderTag() throws IOException {
		fWriter.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		fWriter.newLine();
	}

	private void generateXMLComponentBeginTag(IConfiguration conf) throws IOException {
		fWriter.write("<component name=\"" + escapeXml(getComponentName(conf)) + "\">");
		fWriter.newLine();
	}
	private void generateXMLComponentEndTag() throws IOException {
		fWriter.write("</component>");
		fWriter.newLine();
	}
	
	private void generateXMLProjectBeginTag(IVersionable versionable) throws IOException {
		fWriter.write("<project name=\"" + escapeXml(versionable.getName()) + "\">");
		fWriter.newLine();
	}
	private void generateXMLProjectEndTag() throws IOException {
		fWriter.write("</project>");
		fWriter.newLine();
	}
	
	/**
	 * filePath is the root directory's path text followed directly by the resource's path name.
	 * Every text attribute passes through escapeXml, while the timestamp is written as returned.
	 */
	private void generateXMLContainerBeginTag(JazzSCMResource res, File root, String fullPrefix) throws IOException {
		fWriter.write("<container name=\""+ escapeXml(res.getName()) + "\" filePath=\""+ escapeXml(root + res.getPathName()) + "\" destination=\"" + escapeXml(res.getDataSetName(fullPrefix)) + "\" timestamp=\"" + res.getLastModified() + "\">");
		fWriter.newLine();
	}
	
	private void generateXMLContainerEndTag() throws IOException {
		fWriter.write("</container>");
		fWriter.newLine();
	}
	
	private void generateXMLResourceLine(JazzSCMResource res, String fullPrefix) throws IOException {
		fWriter.write("<artifact name=\"" + escapeXml(res.getName()) + "\" destination=\"" + escapeXml(res.getDataSetName(fullPrefix)) + "\" timestamp=\"" + res.getLastModified() + "\"/>");
		fWriter.newLine();
	}
	
	/**
	 * Replaces '&' first, so the entities produced by the later replacements are not escaped
	 * twice. For example, a<b&"c" becomes a&lt;b&amp;&quot;c&quot;. A null value is written as the
	 * text null.
	 */
	private static String escapeXml(Object value) {
		String s = String.valueOf(value);
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&apos;");
	}
	
	/**
	 * Output the loaded file resources on USS 
	 */
	private void generateXMLResourcesForUssFiles(List<JazzSCMResource> list, File root) throws IOException {
		JazzSCMResource res = null;
		Iterator<JazzSCMResource> resources = list.iterator();
		
		while (resources.hasNext()) {
			res = resources.next();
			
			if(res.isLoaded()) {
				// The destination is computed from the same root path that transferOnUSS received.
				fWriter.write("<artifact name=\"" + escapeXml(res.getName()) + "\" destination=\"" + escapeXml(res.getUssDestination(root.getAbsolutePath())) + "\" timestamp=\"" + res.getLastModified() + "\"/>");
				fWriter.newLine();
			}
		}
	}
	
	/**
	 * Registers the USS destination of each loaded file, computed from the same root path as the
	 * transfer.
	 */
	private void tempoRegisterLoadedResourcesForUssFiles(List<JazzSCMResource> list, File root) throws IOException {
		JazzSCMResource res = null;
		Iterator<JazzSCMResource> resources = list.iterator();
		
		while (resources.hasNext()) {
			res = resources.next();
			if(res.isLoaded())
				fLoadedResources.add(res.getUssDestination(root.getAbsolutePath()));
		}		
	}
	
	/**
	 * Fetches the full component from the repository on every call, so each component tag and
	 * trace message costs a round trip. A failure becomes an unchecked IllegalStateException,
	 * which can escape from callers that declare only IOException.
	 */
	private String getComponentName(IConfiguration conf) {
	
		IComponent fullComponent = null;
		
		try {
			fullComponent = (IComponent) conf.teamRepository().itemManager().fetchCompleteItem(conf.component(), IItemManager.DEFAULT, new NullProgressMonitor());
		} catch (TeamRepositoryException e) {
			String message = NLS.bind(Messages.JAZZ_COMPONENT_NOT_FOUND_ERROR, conf.component().getItemId(), fWorkspaceConnection.getName());
			LogUtility.logError(LOG, e,  message);
			throw new IllegalStateException(message, e);
		}
		
		return fullComponent.getName();
	}
	
	/**
	 * Joins with '/' unless folder is null or empty. ('/Proj', zOSsrc) gives '/Proj/zOSsrc' and
	 * ('', x) gives 'x'; a null folder gives 'nullx' through String.valueOf.
	 */
	private static String createPathName(String folder, IVersionable v) {
		
		return new StringBuilder(String.valueOf(folder)).append((null != folder && folder.length() != 0) ? "/" : ZERO_LENGTH_STRING).append(v.getName()).toString();
	}

	/**
	 * Converts the '/' path to FILE_SEPARATOR_CHAR form. It uses the shorter JazzSCMResource
	 * constructor when neither data set hint is set, and the longer one when either is set, the
	 * other hint possibly null.
	 */
	private JazzSCMResource createJazzSCMResource(IConfiguration config,
												  String folder,
												  IVersionable v,
												  String datasetDefinitionID,
												  String datasetName) throws ItemNotFoundException, ComponentNotInWorkspaceException, TeamRepositoryException, FileAgentException 
	{
		String pathName = createPathName(folder, v);
		pathName = pathName.replace('/', FILE_SEPARATOR_CHAR);
		JazzSCMResource res = null;
		
		if (datasetDefinitionID == null && datasetName == null) {
			res = new JazzSCMResource(fWorkspace.getItemId(), config, pathName, v);
		} else {
			res = new JazzSCMResource(fWorkspace.getItemId(), config, pathName, v, datasetDefinitionID, datasetName);
		}
		
		return res;
	}

	/**
	 * Traces the path relative to its project, with a separate message for files, folders and any
	 * other kind.
	 */
	private static void log(String folder, IVersionable v) {

		if (v instanceof IFileItemHandle) {
			LogUtility.logTrace(LOG, null, NLS.bind(Messages.JAZZ_FILE_TRACE, getRelativePathName(folder, v.getName()), v.modified())); //$NON-NLS-1$
		} else if (v instanceof IFolderHandle) {
			LogUtility.logTrace(LOG, null, NLS.bind(Messages.JAZZ_FOLDER_TRACE, getRelativePathName(folder, v.getName()), v.modified())); //$NON-NLS-1$
		} else {
			LogUtility.logTrace(LOG, null, NLS.bind(Messages.JAZZ_UNKNOWN_TRACE, new Object[] {v.getClass().toString(), getRelativePathName(folder, v.getName()), v.modified()})); //$NON-NLS-1$
		}
	}

	/**
	 *  Get the file path relative to project root
	 */
	private static String getRelativePathName(String folderName, String fileName) {
		
		// Drops the leading '/' and the project segment. For '/Proj/zOSsrc/COBOL' and A.cbl,
		// substring(1) finds '/' at 4, so the text from index 6 is kept, giving
		// 'zOSsrc/COBOL/A.cbl'. For '/Proj' alone no '/' follows, so only the file name is
		// returned.
		if (null != folderName && null != fileName) {
			
			int len = folderName.length();
			if (len == 0) return fileName;
			
			int pos = folderName.substring(1).indexOf('/');
			if (pos == -1) return fileName;
			
			return new StringBuilder(folderName.substring(pos+2)).append("/").append(fileName).toString(); //$NON-NLS-1$
		} else {
			return fileName;
		}
		
	}
	
	/**
	 * An absolute path is used as given; a relative one is placed under the user.home directory,
	 * so 'out' becomes <home>/out. Any missing directories along the path are created.
	 */
	private static File createHFSRootDirectory(String path) {
		
		File metadataRoot = new File(path);
		
		LogUtility.logTrace(LOG, null, "ROOT: <" + metadataRoot.getPath() + ">"); //$NON-NLS-1$ //$NON-NLS-2$
		
		if (!metadataRoot.isAbsolute()) {
			metadataRoot = new File(System.getProperty("user.home") + System.getProperty("file.separator") + path).getAbsoluteFile(); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			LogUtility.logTrace(LOG, null, "ROOT modified: <" + metadataRoot.getPath() + ">"); //$NON-NLS-1$ //$NON-NLS-2$
		}
		metadataRoot.mkdirs();
		
		return metadataRoot;
	}
	
	/**
	 * Leaves the name unchanged when it is absolute or when there is no root; otherwise it
	 * resolves the name against root and makes it absolute.
	 */
	private static File createlistOfOutArtifactsFile(File root, String fileName) {
		
		File file = new File(fileName);
		
		LogUtility.logTrace(LOG, null, "ROOT: <" + file.getPath() + ">"); //$NON-NLS-1$ //$NON-NLS-2$
		
		if (!file.isAbsolute()) {
			if (root != null) {
				file = new File(root,fileName).getAbsoluteFile();
				LogUtility.logTrace(LOG, null, "listOfOutArtifactsFile: <" + file.getPath() + ">"); //$NON-NLS-1$ //$NON-NLS-2$
			}
		}
		
		return file;
	}

}
