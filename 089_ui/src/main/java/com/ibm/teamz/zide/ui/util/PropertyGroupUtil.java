/*
 * Builds an Eclipse local property group for a project from its build metadata, so that local and
 * remote include (SYSLIB) libraries follow the build's settings. The main path locates and logs
 * into the repository. It then reads language definitions from files under the project's zOSsrc
 * folders, keeps only syntax-check translators, and collects the data set definitions in their
 * SYSLIB concatenations. Those definitions become local folder paths, through a map built once
 * over all zComponent projects in the workspace, and remote data set names. COBOL and PL/I
 * category instances are filled from them, and the group is saved as the project's current one.
 * Separate helpers page through every build definition in a repository and show an error dialog on
 * the UI thread.
 */
package com.ibm.teamz.zide.ui.util;

import com.ibm.ftt.properties.ICategory;
import com.ibm.ftt.properties.ICategoryInstance;
import com.ibm.ftt.properties.IPropertyGroup;
import com.ibm.ftt.properties.UnregisteredPropertyException;
import com.ibm.ftt.properties.local.IllegalResourceException;
import com.ibm.ftt.properties.local.LocalPropertyGroupContainer;
import com.ibm.ftt.properties.local.LocalPropertyGroupManager;
import com.ibm.ftt.properties.local.include.IncludeLibrariesRegistry;
import com.ibm.ftt.properties.local.include.IncludeLibrary;
import com.ibm.ftt.properties.local.include.IncludeLibraryUtils;
import com.ibm.ftt.properties.local.include.SystemIncludeLibraries;
import com.ibm.ftt.properties.zos.ZOSDefaultPropertyValues;
import com.ibm.team.build.client.ITeamBuildClient;
import com.ibm.team.build.common.model.IBuildDefinition;
import com.ibm.team.build.common.model.IBuildDefinitionHandle;
import com.ibm.team.build.common.model.IBuildProperty;
import com.ibm.team.build.common.model.query.IBaseBuildDefinitionQueryModel;
import com.ibm.team.filesystem.client.IShare;
import com.ibm.team.filesystem.client.IShareable;
import com.ibm.team.filesystem.client.ISharingDescriptor;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.repository.common.query.IItemQuery;
import com.ibm.team.repository.common.query.IItemQueryPage;
import com.ibm.team.scm.client.IConfiguration;
import com.ibm.team.scm.client.SCMPlatform;
import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.team.scm.common.IContextHandle;
import com.ibm.team.scm.common.IFolderHandle;
import com.ibm.team.scm.common.IVersionable;
import com.ibm.team.scm.common.IVersionableHandle;
import com.ibm.team.scm.common.IWorkspaceHandle;
import com.ibm.teamz.dsdef.client.IDataSetDefinitionClient;
import com.ibm.teamz.dsdef.common.model.IDataSetDefinition;
import com.ibm.teamz.internal.zcomponent.utils.Utils;
import com.ibm.teamz.langdef.client.ClientFactory;
import com.ibm.teamz.langdef.client.ILanguageDefinitionClient;
import com.ibm.teamz.langdef.common.model.IConcatenation;
import com.ibm.teamz.langdef.common.model.IDataDefinitionEntry;
import com.ibm.teamz.langdef.common.model.ILanguageDefinition;
import com.ibm.teamz.langdef.common.model.ITranslator;
import com.ibm.teamz.langdef.common.model.ITranslatorEntry;
import com.ibm.teamz.metadata.api.IMetadata;
import com.ibm.teamz.metadata.api.RTCzMetadataFactory;
import com.ibm.teamz.zide.core.TeamzCoreTrace;
import com.ibm.teamz.zide.core.proxy.TeamUtil;
import com.ibm.teamz.zide.ui.TeamzUIPlugin;
import com.ibm.teamz.zide.ui.wizards.Messages;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.widgets.Display;

public class PropertyGroupUtil {
    
    /**
     * Returns the repository UUID shared by a resource and all its descendants, or null if none of
     * them is shared. The resource's own share supplies the starting value, and each child's
     * result found by recursion must match it or the first non-null one. For example, folders A
     * and B both in repository X give X; if B were in Y, a TeamRepositoryException is thrown.
     * Unshared children return null and are ignored.
     */
    private static UUID getTeamRepositoryUUID(IResource parent, IProgressMonitor monitor) throws TeamRepositoryException {
        IShareable parentShareable = parent.getAdapter(IShareable.class);
        IShare parentShare = parentShareable == null ? null: parentShareable.getShare(monitor);
        UUID repoUUID = parentShare == null ? null : parentShare.getSharingDescriptor().getRepositoryId();
        IResource[] members;
        try{
            // Only containers have members, so recursion stops at files; CoreException is wrapped
            // so callers deal with a single exception type.
            members = (parent instanceof IContainer) ? ((IContainer)parent).members() : null;
        } catch (CoreException ex) {
            throw new TeamRepositoryException(ex);
        }
        if (members != null) {
            for (IResource thisMember:members) {
                UUID thisRepoUUID = getTeamRepositoryUUID(thisMember,monitor);
                if (thisRepoUUID != null) {
                    if (repoUUID == null) {
                        repoUUID = thisRepoUUID;
                    } else if (!repoUUID.equals(thisRepoUUID)) {
                        throw new TeamRepositoryException(Messages.PropertyGroupAction_MultipleRepos);
                    }
                }
            }
            return repoUUID;
        } else {
            return repoUUID;
        }
    }
    
    /**
     * Tries the project's own share first and walks the whole project tree only when that yields
     * no repository, so a project that is not shared itself but holds shared folders still
     * resolves. Throws if no repository is found; otherwise the returned repository is always
     * logged in.
     */
    public static ITeamRepository getTeamRepository(IProject project, IProgressMonitor monitor) throws TeamRepositoryException {
        ITeamRepository repo = Utils.getTeamRepository(project.getAdapter(IShareable.class));
        if (repo == null) {
            UUID repoUUID = getTeamRepositoryUUID(project, monitor);
            if (repoUUID != null) {
                repo = Utils.getTeamRepository(repoUUID);
            }
        } 
        if (repo == null) {
            throw new TeamRepositoryException(Messages.PropertyGroupUtilNotSharedWarning);
        }
        // Logging in here means later client calls (language, translator, data set and SCM
        // lookups) can run without checking the connection.
        if (!repo.loggedIn()) {
            repo.login(monitor);
        }
        return repo;

    }


    /**
     * Order matters: the repository is needed for every later lookup, and the folder map is built
     * before either language so both reuse it. The group is created only when COBOL or PLI is set;
     * otherwise the method does lookups and returns without saving anything. A null
     * buildDefinition is allowed, but any substitution-variable entry then causes an exception. A
     * null or empty remoteSystem leaves remote include libraries unset, and templatePGroup may be
     * null.
     */
    public static void generateAndAssociatePropertyGroup(final IProject project, final IBuildDefinition buildDefinition, boolean COBOL, boolean PLI, String remoteSystem, IPropertyGroup templatePGroup, final IProgressMonitor monitor) throws TeamRepositoryException {
        
        // First do preliminary work that will speed up the creation of SYSLIB concatenation entries for multiple source folders
        ITeamRepository repo = getTeamRepository(project, monitor);
        // Keys are data set definition UUID strings, values are absolute OS paths of local folders
        // that hold that definition's members, gathered across every zComponent project.
        HashMap <String,List<String>> dsdefUUIDToFolderAbsPaths = buildDSDefToFolderAbsPathsMap(repo, monitor);
        
        // Get build definition prefix name (if one exists)
        String buildPrefix = null;
        if (buildDefinition != null) {
            TeamzCoreTrace.trace(PropertyGroupUtil.class, 1, "PropertyGroupUtil.generateAndAssociatePropertyGroup(): Build Definition: " + buildDefinition.getId()); //$NON-NLS-1$
            // The second property is read only when the first is absent altogether; a present but
            // empty first property is used as is. Without a build definition buildPrefix stays
            // null, and getRemotePaths then drops every prefixed data set name.
            IBuildProperty prefixProp = buildDefinition.getProperty("team.enterprise.scm.resourcePrefix"); //$NON-NLS-1$
            String traceValue = prefixProp == null ? null : prefixProp.getValue();
            TeamzCoreTrace.trace(PropertyGroupUtil.class, 1, "PropertyGroupUtil.generateAndAssociatePropertyGroup(): Build Definition prefix property (team.enterprise.scm.resourcePrefix) = " + traceValue); //$NON-NLS-1$
            if (prefixProp == null) {
                prefixProp = buildDefinition.getProperty("teamz.scm.dataset.prefix"); //$NON-NLS-1$
                traceValue = prefixProp == null ? null : prefixProp.getValue();
                TeamzCoreTrace.trace(PropertyGroupUtil.class, 1, "PropertyGroupUtil.generateAndAssociatePropertyGroup(): Build Definition prefix property (teamz.scm.dataset.prefix) = " + traceValue); //$NON-NLS-1$
            }
            buildPrefix = (prefixProp == null) ? null : prefixProp.getValue();
        }
        
        // Gather up COBOL source paths and remote library paths
        List<String> COBOLPathsToAdd = new ArrayList<String>();
        List<String> COBOLRemotePathsToAdd = new ArrayList<String>();
        // When a language is not selected its lists stay empty, which createInstance treats as
        // nothing to set.
        if (COBOL) {
            // Local source
            List<IDataSetDefinition> dsdefsForCobol = getDSDefsForLanguage(project, buildDefinition, repo, "COB", monitor); //$NON-NLS-1$
            COBOLPathsToAdd = getAbsolutePathsForLanguage(dsdefsForCobol, dsdefUUIDToFolderAbsPaths, monitor);
            // Remote libraries
            COBOLRemotePathsToAdd = getRemotePaths(dsdefsForCobol, buildPrefix);
        }
        
        // Gather up PLI source paths and remote library paths
        List<String> PLIPathsToAdd = new ArrayList<String>();
        List<String> PLIRemotePathsToAdd = new ArrayList<String>();
        if (PLI) {
            // Local source
            List<IDataSetDefinition> dsdefsForPLI = getDSDefsForLanguage(project, buildDefinition,repo, "PLI", monitor); //$NON-NLS-1$
            PLIPathsToAdd = getAbsolutePathsForLanguage(dsdefsForPLI, dsdefUUIDToFolderAbsPaths, monitor);
            // Remote libraries
            PLIRemotePathsToAdd = getRemotePaths(dsdefsForPLI, buildPrefix);
        }
        
        // Create property group
        if (COBOL || PLI) {
            // The first container returned by the manager receives the new group.
            monitor.subTask(Messages.PropertyGroupUtil_CreatingProperyGroups);

            LocalPropertyGroupManager propManager = LocalPropertyGroupManager.getLocalPropertyGroupManager();
            LocalPropertyGroupContainer container = (LocalPropertyGroupContainer) propManager.getPropertyGroupContainers().get(0);

            try {
                String name = project.getName();
                // Picks a free name by trying the project name, then "name (2)", "name (3)" and so
                // on. For example, if "P" and "P (2)" exist, i=2 sets "P (2)", i=3 finds it taken
                // and sets "P (3)", and i=4 finds "P (3)" free and breaks.
                for (int i=2; i<=999; i++) {
                    if (!container.duplicateName(name)) {
                        break;
                    }
                    name = new StringBuilder(project.getName()).append(" (").append(i).append(")").toString(); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                }

                IPropertyGroup propertyGroup = container.createPropertyGroup(name, Messages.PropertyGroupUtilPropertyGroupDefinition);

                if (COBOL) {
                	// The template supplies default values only for the matching category; a null
                	// template or no matching instance gives built-in defaults.
                	ICategoryInstance templateInstance = getInstanceFromTemplate("COBOL_SETTINGS", templatePGroup); //$NON-NLS-1$
                    ICategoryInstance catInstace = createInstance("COBOL_SETTINGS", propManager, COBOLPathsToAdd, remoteSystem, COBOLRemotePathsToAdd, "COBOL", project, templateInstance); //$NON-NLS-1$ //$NON-NLS-2$
                    propertyGroup.addCategoryInstance(catInstace);
                }

                if (PLI) {
                	ICategoryInstance templateInstance = getInstanceFromTemplate("PLI_SETTINGS", templatePGroup); //$NON-NLS-1$
                    propertyGroup.addCategoryInstance(createInstance("PLI_SETTINGS", propManager, PLIPathsToAdd, remoteSystem, PLIRemotePathsToAdd, "PLI", project, templateInstance)); //$NON-NLS-1$ //$NON-NLS-2$
                }

                // The group is bound to the project and saved only after both category instances
                // are added, so the saved group is complete.
                propManager.setCurrentPropertyGroup(project, propertyGroup);
                propManager.save();

            } catch (Exception ex) {
                TeamzUIPlugin.log(ex);
                throw new TeamRepositoryException(ex);
            }

        }
        
    }

    /**
     * Returns the first category instance in the template whose category name equals type, for
     * example "COBOL_SETTINGS", or null when there is no template or no match.
     */
    private static ICategoryInstance getInstanceFromTemplate(String type,
			IPropertyGroup template) {
		if( template == null) { 
    		return null;
    	}

    	List<ICategoryInstance> cats = template.getCategoryInstances();
    	for(ICategoryInstance categoryInstance : cats) {
            if (categoryInstance.getCategory().getName().equals(type)) {
    			return categoryInstance;
    		}
    	}
    	return null;
	}

	/**
	 * Only usage types 0, 1 and 3 give remote names; other types are skipped, and order follows
	 * dsdefs. A prefixed definition is qualified with the build prefix, so prefix "BLD" and name
	 * "COPYLIB" give "BLD.COPYLIB"; with a null prefix such definitions are left out.
	 */
	private static List<String> getRemotePaths(List<IDataSetDefinition> dsdefs, String buildPrefix) {
        List<String> remotePaths = new ArrayList<String>();
        for (IDataSetDefinition dsdef:dsdefs) {
            switch (dsdef.getDsDefUsageType()) {
            case 0:
            case 1:
            case 3:
                String dsName = dsdef.getDsName();
                if (!dsdef.isPrefixDSN()) {
                    remotePaths.add(dsName);
                } else {
                    if (buildPrefix != null) {
                        remotePaths.add(new StringBuilder(buildPrefix).append(".").append(dsName).toString()); //$NON-NLS-1$
                    }
                }
                break;
            }
        }
        return remotePaths;
    }

    /**
     * Chains the three lookups: language definitions referenced by the project's files for this
     * language code, then their syntax-check translators, then the data set definitions in those
     * translators' SYSLIB concatenations. The result feeds both local and remote path calculation.
     */
    private static List<IDataSetDefinition> getDSDefsForLanguage(IProject project, IBuildDefinition buildDefinition, ITeamRepository repo, String language, IProgressMonitor monitor) throws TeamRepositoryException {
        monitor.subTask(NLS.bind(Messages.PropertyGroupUtil_SearchingLangdefTask, project.getName()));
        List<ILanguageDefinition> langdefs = getLangDefsForLang(project, repo, language, monitor);
        monitor.subTask(Messages.PropertyGroupUtil_CalculatingSYSLIBTask);
        List<ITranslator> translators = getAllTranslators(langdefs, buildDefinition, repo, monitor);
        return getUsedDSDefs(translators, buildDefinition, repo, monitor);
    }
    
    /**
     * Only ZFOLDER definitions have local counterparts; a definition with no mapped folder adds
     * nothing. Paths are appended in dsdefs order and then in the map's list order.
     */
    private static List<String> getAbsolutePathsForLanguage(List<IDataSetDefinition> dsdefs, HashMap <String,List<String>> dsdefUUIDToFolderAbsPaths, IProgressMonitor monitor) {
        // Calculate the absolute path names for the local file system
        List<String> absPathsToAdd = new ArrayList<String>();
        for (IDataSetDefinition dsdef:dsdefs) {
            if (dsdef.getDsDefUsageType() == IDataSetDefinition.ZFOLDER) {
                List<String> absPaths = dsdefUUIDToFolderAbsPaths.get(dsdef.getItemId().getUuidValue());
                if (absPaths != null) {
                    absPathsToAdd.addAll(absPaths);
                }
            }
        }
        return absPathsToAdd;
    }
    
    /**
     * Loads the include library registry for the resource and language, finds the entry for
     * remoteSystemName, and adds a SYSLIB library with this path unless one with the same name and
     * path already exists. If the system has no entry, a new one is created around the library.
     * The serialized registry returned becomes the category property value. Here path is the
     * space-joined list built by createInstance.
     */
    private static String getRemoteLibraryRegistryValue(IResource resource, String remoteSystemName, String path, String language) throws IllegalResourceException, UnregisteredPropertyException {
    	IncludeLibrary newLib = new IncludeLibrary("SYSLIB", path); //$NON-NLS-1$
    	IncludeLibrariesRegistry includeLibrariesRegistry = IncludeLibraryUtils.getIncludeLibraryRegistry(resource, language, 2, true);
    	SystemIncludeLibraries sysLibs = includeLibrariesRegistry.getSystemIncludeLibraries(remoteSystemName);
    	if (sysLibs != null){
    		boolean match = false;
    		ArrayList<IncludeLibrary> list = sysLibs.getIncludeLibraries();
    		for(IncludeLibrary lib : list) {
				if (lib.getLibraryName().equals(newLib.getLibraryName())
						&& lib.getLibraryPath().equals(newLib.getLibraryPath())) {
					match = true;
					break;
				} 
			}
    		if (!match) {
    			sysLibs.addIncludeLibrary(newLib);
    		}
    	} else {
    		sysLibs = new SystemIncludeLibraries(true, IncludeLibraryUtils.findSystem(remoteSystemName), newLib.toString());
    		includeLibrariesRegistry.addSystemIncludeLibraries(sysLibs);
    	}
    	
    	return includeLibrariesRegistry.toString();
	}

	/**
	 * Creates a fresh instance of the named category and seeds it with defaults. It then sets
	 * LOCAL_SYSLIB from the local paths joined by the platform path separator: ["/a","/b"] becomes
	 * "/a:/b" on Unix and "C:\a;C:\b" style on Windows. Remote settings are written only with a
	 * non-empty system name and at least one remote path. In that case the names are joined with
	 * spaces, so ["A.COPY","B.COPY"] becomes "A.COPY B.COPY", and stored through the include
	 * library registry.
	 */
	private static ICategoryInstance createInstance(String categoryType, LocalPropertyGroupManager propManager, List<String> absPathsToAdd, String remoteSystemName, List<String> remotePathsToAdd, String language, IResource resource, ICategoryInstance templateInstance) throws UnregisteredPropertyException, IllegalResourceException {
        ICategory category = propManager.getCategory(categoryType);
        ICategoryInstance instance = category.makeInstance();
        
		// Defaults are applied only when makeInstance produced an instance.
		if (instance != null) {
			ZOSDefaultPropertyValues _defaultValues = null;
			// The category name is compared again so a template instance of another category never
			// seeds this one.
			if (templateInstance != null && templateInstance.getCategory().getName().equals(instance.getCategory().getName())) {
				_defaultValues = new ZOSDefaultPropertyValues(templateInstance);
			} else {
				_defaultValues = new ZOSDefaultPropertyValues();
			}
			_defaultValues.setDefaultValues(instance, null);

		}

        if (absPathsToAdd != null && !absPathsToAdd.isEmpty()) {

            StringBuffer sBuf = new StringBuffer(absPathsToAdd.get(0));
            for (int i=1; i<absPathsToAdd.size(); i++) {
                sBuf.append(new StringBuilder( System.getProperty("path.separator") ).append( absPathsToAdd.get(i) ).toString() ); //$NON-NLS-1$
            }
            instance.setValue("LOCAL_SYSLIB", sBuf.toString()); //$NON-NLS-1$
            
        }
        if (remoteSystemName != null && remoteSystemName.length() > 0 && remotePathsToAdd != null && !remotePathsToAdd.isEmpty()) {
            // set the remote system
            instance.setValue("REMOTE_INCLUDE_LIBRARIES_SYSTEM", remoteSystemName); //$NON-NLS-1$
            // set the library path list
            StringBuffer sBuf = new StringBuffer(remotePathsToAdd.get(0));
            for (int i=1; i<remotePathsToAdd.size(); i++) {
                sBuf.append( new StringBuilder(" ").append(remotePathsToAdd.get(i)).toString() ); //$NON-NLS-1$
            }
            // Uses the same library type constant, 2, as getRemoteLibraryRegistryValue, so the
            // property key matches the registry kind written under it.
            String value = IncludeLibraryUtils.convertLibraryTypeToPropertyGroupConstant(2);
            instance.setValue(value, getRemoteLibraryRegistryValue(resource,remoteSystemName, sBuf.toString(), language));
        }
        
        return instance;
    }
        
    /**
     * Looks only at files directly inside the immediate subfolders of zOSsrc (zOSsrc/folder/file);
     * files placed directly in zOSsrc or nested deeper are not examined. For each file, an
     * explicit language definition UUID in its metadata wins; otherwise the extension is looked up
     * as is and then upper-cased, so "prog.cbl" tries "cbl" and then "CBL". UUIDs are
     * deduplicated, then each definition is fetched and kept only if its language code equals
     * language, for example "COB" or "PLI".
     */
    private static List<ILanguageDefinition> getLangDefsForLang(IProject project, ITeamRepository repo, String language, IProgressMonitor monitor)  throws TeamRepositoryException {
        List<ILanguageDefinition> result = new ArrayList<ILanguageDefinition>();
        
        TeamzCoreTrace.trace(PropertyGroupUtil.class,1,"PropertyGroupUtil.getLangDefsForLang(): Get all files in project source folder zOSsrc"); //$NON-NLS-1$
        // Collect metadata in source contained in the project zOSsrc folder
        Set<String> langdefUUIDs = new HashSet<String>();
        IResource[] members = null;
        IFolder zOSsrc = project.getFolder("zOSsrc"); //$NON-NLS-1$
        // A project without a zOSsrc folder leaves members null, giving an empty result.
        if (zOSsrc != null && zOSsrc.exists()) {
            try {
                members = (zOSsrc != null) ? zOSsrc.members(): null;
            } catch (CoreException ex) {
                TeamzUIPlugin.log(ex);
                throw new TeamRepositoryException(ex);
            }
        }
        
        ILanguageDefinitionClient langdefClient = ClientFactory.getLanguageDefinitionClient(repo);
        Map<String,ILanguageDefinition> fileExtMap = null;
        try {
            // Fetched once and reused for every file that has no explicit language definition
            // property; an IOException is wrapped as a TeamRepositoryException.
            fileExtMap = langdefClient.getFileExtensionMap(monitor);
        } catch (IOException ex) {
            throw new TeamRepositoryException(ex);
        }
        
        TeamzCoreTrace.trace(PropertyGroupUtil.class,1,"PropertyGroupUtil.getLangDefsForLang(): Examine files for referenced Language Definitions"); //$NON-NLS-1$

        int numMembers = (members == null) ? 0 : members.length;
        for (int zFolderIndex=0; zFolderIndex<numMembers; zFolderIndex++) {
            IResource thisMem = members[zFolderIndex];
            
            IResource[] zFiles = null;
            try {
                // Non-folder members of zOSsrc contribute no files.
                zFiles = (thisMem instanceof IFolder) ? ((IFolder)thisMem).members() : null;
            } catch (CoreException ex) {
                TeamzUIPlugin.log(ex);
                throw new TeamRepositoryException(ex);
            }
            int numFiles = (zFiles == null) ? 0 : zFiles.length;
            for (int zFileIndex=0; zFileIndex<numFiles; zFileIndex++) {
                if (zFiles[zFileIndex] instanceof IFile) {
                    IMetadata metadata = RTCzMetadataFactory.getInstance().getBuildzMetadata(zFiles[zFileIndex]);
                    String langdefUUID = metadata.getProperty("team.enterprise.language.definition"); //$NON-NLS-1$
                    if (langdefUUID != null) {
                        langdefUUIDs.add(langdefUUID);
                    } else if (fileExtMap != null) {
                        // determine language definition from the file extension
                        String ext = zFiles[zFileIndex].getFileExtension();
                        if (ext != null) {
                            ILanguageDefinition langdef = fileExtMap.get(ext);
                            if (langdef == null) {
                                langdef = fileExtMap.get(ext.toUpperCase());
                            }
                            if (langdef != null) {
                                langdefUUIDs.add(langdef.getItemId().getUuidValue());
                            }
                        }
                    }
                }
            }
        }
        
        // The set is a HashSet, so the order of the returned definitions is unspecified.
        Iterator<String> itr = langdefUUIDs.iterator();
        while(itr.hasNext()) {
            String uuid = itr.next();
            // Get the language definition handle and filter by the selected language code             
            ILanguageDefinition langdef = langdefClient.getLanguageDefinition(UUID.valueOf(uuid),monitor);
            if (langdef != null && language.equals(langdef.getLanguageCode())) {
                result.add(langdef);
                TeamzCoreTrace.trace(PropertyGroupUtil.class,1,"PropertyGroupUtil.getLangDefsForLang(): Language Definition : " + langdef.getName()); //$NON-NLS-1$
            }
        }
        
        return result;
    }
    
    /**
     * Collects translator UUIDs from two entry kinds: a direct translator entry carries the UUID
     * itself. A substitution variable such as "${compiler}" names a build property whose value is
     * the UUID. A missing property, or any substitution entry without a build definition, throws
     * with a message naming the variable. Other entry kinds are ignored. Each distinct UUID is
     * then fetched, and only syntax-check translators are returned.
     */
    private static List<ITranslator> getAllTranslators(List<ILanguageDefinition> langdefs, 
    		IBuildDefinition buildDefinition, ITeamRepository repo, IProgressMonitor monitor) throws TeamRepositoryException {
        TeamzCoreTrace.trace(PropertyGroupUtil.class,1,"PropertyGroupUtil.getAllTranslators(): Examine language definitions for Translators"); //$NON-NLS-1$
        Set<String> translatorUUIDs = new HashSet<String>();
        for (ILanguageDefinition langdef:langdefs) {
            TeamzCoreTrace.trace(PropertyGroupUtil.class,1,"PropertyGroupUtil.getAllTranslators(): Examine language definition: " + langdef.getName()); //$NON-NLS-1$
            List<ITranslatorEntry> translatorEntries = langdef.getTranslators();
            for (ITranslatorEntry translatorEntry:translatorEntries) {
            	if (translatorEntry.getKind().equals("com.ibm.teamz.langdef.entry.translator")) { //$NON-NLS-1$
            		translatorUUIDs.add(translatorEntry.getValue());
            		TeamzCoreTrace.trace(PropertyGroupUtil.class,3,"PropertyGroupUtil.getAllTranslators(): Translator Kind: com.ibm.teamz.langdef.entry.translator"); //$NON-NLS-1$
            		TeamzCoreTrace.trace(PropertyGroupUtil.class,3,"PropertyGroupUtil.getAllTranslators(): Translator UUID: " + translatorEntry.getValue()); //$NON-NLS-1$
            	} else if (translatorEntry.getKind().equals("com.ibm.teamz.langdef.entry.substitution_variable")) { //$NON-NLS-1$
            		if (buildDefinition != null) {
            			// Resolve the property name for the build definition
            			String property = getPropertyName(translatorEntry.getValue());
            			String value = buildDefinition.getPropertyValue(property, null);
            			if (value == null) {
            				throw new TeamRepositoryException(NLS.bind(Messages.PropertyGroupUtilMissingBuildProperty, translatorEntry.getValue(), buildDefinition.getId()));
            			}
                		translatorUUIDs.add(value);
                		TeamzCoreTrace.trace(PropertyGroupUtil.class,3,"PropertyGroupUtil.getAllTranslators(): Translator Kind: com.ibm.teamz.langdef.entry.substitution_variable"); //$NON-NLS-1$
                		TeamzCoreTrace.trace(PropertyGroupUtil.class,3,"PropertyGroupUtil.getAllTranslators(): Translator property name: " + property); //$NON-NLS-1$
                		TeamzCoreTrace.trace(PropertyGroupUtil.class,3,"PropertyGroupUtil.getAllTranslators(): Translator property value: " + value); //$NON-NLS-1$
                    } else {
            			throw new TeamRepositoryException(NLS.bind(Messages.PropertyGroupUtilMissingBuildDefinition, translatorEntry.getValue()));
            		}
            	}
            }
        }
        Iterator<String> itr = translatorUUIDs.iterator();
        List<ITranslator> result = new ArrayList<ITranslator>();
        ILanguageDefinitionClient langdefClient = ClientFactory.getLanguageDefinitionClient(repo);
        
        while(itr.hasNext()) {
            String uuid = itr.next();
            
			try {
				// Every collected translator is fetched before the syntax-check test, so a failed
				// fetch aborts the whole operation even for translators that would be filtered
				// out.
				ITranslator translator = langdefClient.getTranslator(UUID.valueOf(uuid), monitor);
				// only keep syntax check translators
				if (TeamUtil.isSyntaxCheckTranslator(repo,uuid)){
					result.add(translator);	
				}
			} catch (TeamRepositoryException ex) {
                TeamzUIPlugin.log(ex);
                throw new TeamRepositoryException(ex);
			}
        }
        
        return result;
    }
    
    /**
     * Strips an optional leading "${" and trailing "}" independently after trimming: "  ${foo} "
     * gives "foo", "${foo" gives "foo", "foo}" gives "foo", and null stays null.
     */
    private static String getPropertyName(String s) {
    	if (s == null) {return s;}
    	s = s.trim();
    	if (s.startsWith("${")) { //$NON-NLS-1$
    		s = s.substring(2);
    	}
    	if (s.endsWith("}")) { //$NON-NLS-1$
    		s = s.substring(0, s.length()-1);
    	}
    	return s;
    }
    
    
    /**
     * Scans only concatenations named exactly "SYSLIB". Entries are either direct data definition
     * UUIDs or substitution variables resolved through the build definition as in
     * getAllTranslators, with the same exceptions. The LinkedHashSet removes duplicates across
     * translators while keeping first-seen order, and that order carries through to the local and
     * remote path lists. Each UUID is then fetched from the repository.
     */
    private static List<IDataSetDefinition> getUsedDSDefs(List<ITranslator> translators, IBuildDefinition buildDefinition, 
    		ITeamRepository repo, IProgressMonitor monitor) throws TeamRepositoryException {
        TeamzCoreTrace.trace(PropertyGroupUtil.class,1,"PropertyGroupUtil.getUsedDSDefs(): Examine translators and their SYSLIB DD concatenations"); //$NON-NLS-1$
        // Examine each translator's SYSLIB concatenation for the data set definitions it uses
        Set<String> dsdefUUIDs = new LinkedHashSet<String>();
        for (ITranslator translator:translators) {
            TeamzCoreTrace.trace(PropertyGroupUtil.class,1,"PropertyGroupUtil.getUsedDSDefs(): Examine translator: " + translator.getName()); //$NON-NLS-1$
            List<IConcatenation> concats = translator.getConcatenations();
            if (concats != null) {
                for (IConcatenation concat:concats) {
                    if ("SYSLIB".equals(concat.getName())) { //$NON-NLS-1$
                        List<IDataDefinitionEntry> ddEntries = concat.getDataDefinitionEntries();
                        if (ddEntries != null) {
                            for (IDataDefinitionEntry ddEntry:ddEntries) {
                                if (ddEntry.getKind().equals("com.ibm.teamz.langdef.entry.data_definition")) { //$NON-NLS-1$
                                    dsdefUUIDs.add(ddEntry.getValue());
                                    TeamzCoreTrace.trace(PropertyGroupUtil.class,3,"PropertyGroupUtil.getUsedDSDefs(): DataSet Definition Kind: com.ibm.teamz.langdef.entry.data_definition"); //$NON-NLS-1$
                                    TeamzCoreTrace.trace(PropertyGroupUtil.class,3,"PropertyGroupUtil.getUsedDSDefs(): DataSet Definition UUID: " + ddEntry.getValue()); //$NON-NLS-1$
                                } else if (ddEntry.getKind().equals("com.ibm.teamz.langdef.entry.substitution_variable")) { //$NON-NLS-1$
                                    if (buildDefinition != null) {
                            			// Resolve the property name for the build definition
                            			String property = getPropertyName(ddEntry.getValue());
                            			String value = buildDefinition.getPropertyValue(property, null);
                            			if (value == null) {
                            				throw new TeamRepositoryException(NLS.bind(Messages.PropertyGroupUtilMissingBuildProperty, ddEntry.getValue(), buildDefinition.getId()));
                            			}
                            			dsdefUUIDs.add(value);
                                		TeamzCoreTrace.trace(PropertyGroupUtil.class,3,"PropertyGroupUtil.getUsedDSDefs(): DataSet Definition Kind: com.ibm.teamz.langdef.entry.substitution_variable"); //$NON-NLS-1$
                                		TeamzCoreTrace.trace(PropertyGroupUtil.class,3,"PropertyGroupUtil.getUsedDSDefs(): DataSet Definition property name: " + property); //$NON-NLS-1$
                                		TeamzCoreTrace.trace(PropertyGroupUtil.class,3,"PropertyGroupUtil.getUsedDSDefs(): DataSet Definition property value: " + value); //$NON-NLS-1$
                                    } else {
            							throw new TeamRepositoryException(NLS.bind(Messages.PropertyGroupUtilMissingBuildDefinition, ddEntry.getValue()));
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        
        List<IDataSetDefinition> dsdefs = new ArrayList<IDataSetDefinition>();
        
        // Fetch the dataset definitions for the UUIDs
        IDataSetDefinitionClient dsdefClient = com.ibm.teamz.dsdef.client.ClientFactory.getDataSetDefinitionClient(repo);
        Iterator<String> itr = dsdefUUIDs.iterator();
        while(itr.hasNext()) {
            String dsdefUUID = itr.next();
            
            // Each fetch is a separate server call, one per distinct data set definition.
            IDataSetDefinition dsd = dsdefClient.getDataSetDefinition(UUID.valueOf(dsdefUUID), monitor);
            dsdefs.add(dsd);
            TeamzCoreTrace.trace(PropertyGroupUtil.class,1,"PropertyGroupUtil.getUsedDSDefs(): DataSet Definition : " + dsd.getName()); //$NON-NLS-1$
        }
        
        return dsdefs;
    }
    
    /**
     * Infers a folder's data set definition from the files inside it. Every shared file must
     * belong to the same connection context, the same component and this repository, and all must
     * have one common parent folder in SCM. That folder's "team.enterprise.resource.definition"
     * user property is then returned. Subfolders and unshared files are skipped; any disagreement,
     * no shared files, or a context that is not a workspace gives null.
     */
    private static String findParentDSDefUUID(IResource[] members, ITeamRepository repo, IProgressMonitor monitor) throws TeamRepositoryException {
        IContextHandle contextHandle = null;
        IComponentHandle compHandle = null;
        List <IVersionableHandle> vHandles = new ArrayList<IVersionableHandle>();
        
        if (members != null) {
            for (IResource member:members) {
                if (member.getType() == IResource.FILE) {
                    IShareable shareable = member.getAdapter(IShareable.class);
                    IShare share = (shareable == null) ? null : shareable.getShare(monitor);
                    ISharingDescriptor descriptor = (share == null) ? null : share.getSharingDescriptor();
                    if (descriptor != null) {
                        IVersionableHandle vHandle = shareable.getVersionable(monitor);
                        if (vHandle != null) {
                            IContextHandle thisCH = descriptor.getConnectionHandle();
                            if (contextHandle == null) {
                                contextHandle = thisCH;
                            } else if (!contextHandle.getItemId().equals(thisCH.getItemId())) {
                                return null; // if we get more than one workspace then return null
                            }
                            IComponentHandle thisComp = descriptor.getComponent();
                            if (compHandle == null) {
                                compHandle = thisComp;
                            } else if (!compHandle.getItemId().equals(thisComp.getItemId())) {
                                return null; // if we get more than one component then return null
                            }
                            if (!descriptor.getRepositoryId().equals(repo.getId())) {
                                return null; // if the repository ID is different then return null
                            }
                            
                            vHandles.add(vHandle);
                        }
                    }
                }
            }
        }
        
        // The workspace manager needs a workspace handle to open a connection, so only workspace
        // contexts continue.
        if (!vHandles.isEmpty() && contextHandle instanceof IWorkspaceHandle && compHandle != null) {
            // See if all members share a common parent
            IFolderHandle handle = null;
            IConfiguration config = SCMPlatform.getWorkspaceManager(repo).getWorkspaceConnection((IWorkspaceHandle)contextHandle, monitor).configuration(compHandle);
            // Only the parent property is requested, which is all the common-folder check needs.
            List<IVersionable> versionables = config.fetchPartialItems(vHandles, Collections.singletonList(IVersionable.PARENT_PROPERTY), monitor);
            for (IVersionable versionable:versionables) {
                IFolderHandle parent = versionable.getParent();
                if (handle == null) {
                    handle = parent;
                } else {
                    if (!handle.getItemId().equals(parent.getItemId())) {
                        return null; // resources reside in different folders
                    }
                }
            }
            // All member files reside in a common folder.  Retrieve the dsdef UUID
            if (handle != null) {
                // The complete folder item is fetched here because user properties were not part
                // of the partial fetch.
                return (String)config.fetchCompleteItem(handle, monitor).getUserProperties().get("team.enterprise.resource.definition"); //$NON-NLS-1$
            }
        }  
        
        return null;
        
    }
    
    /**
     * Scans every open project with the zComponent nature, not only the target project, and each
     * direct child of its zOSsrc folder. Folder metadata gives the definition UUID; otherwise an
     * unshared folder falls back to findParentDSDefUUID over its files. Children that are files
     * count only through their metadata. Several folders can map to one UUID, for example two
     * projects whose folders both point at the same definition give a list of two paths.
     */
    private static HashMap <String,List<String>> buildDSDefToFolderAbsPathsMap(ITeamRepository repo, IProgressMonitor monitor) throws TeamRepositoryException {
        HashMap <String,List<String>> dsdefToFolderAbsPathsMap = new HashMap <String,List<String>>();
        RTCzMetadataFactory metadataFactory = RTCzMetadataFactory.getInstance();
        IProject[] allProjects = ResourcesPlugin.getWorkspace().getRoot().getProjects();
        int numProjects = (allProjects == null) ? 0 : allProjects.length;
        for (int projectIndex=0; projectIndex<numProjects; projectIndex++) {
            // Only consider zComponent projects
            boolean isZComponentProject = false;
            try {
                // A CoreException from isOpen or hasNature is logged and the project is skipped,
                // since the flag stays false.
                isZComponentProject = (allProjects[projectIndex].isOpen() && allProjects[projectIndex].hasNature("com.ibm.teamz.zcomponent.zComponent")); //$NON-NLS-1$
            } catch (CoreException ex) {
                TeamzUIPlugin.log(ex);
            }
            if (isZComponentProject) {
                IFolder zOSsrc = allProjects[projectIndex].getFolder("zOSsrc"); //$NON-NLS-1$
                if (zOSsrc != null && zOSsrc.exists()) {
                    IResource[] zFolders = null;
                    try {
                        zFolders = zOSsrc.members();
                    } catch (CoreException ex) {
                        TeamzUIPlugin.log(ex);
                        throw new TeamRepositoryException(ex);
                    }
                    int numZFolders = (zFolders == null) ? 0 : zFolders.length;
                    for (int folderIndex=0; folderIndex<numZFolders; folderIndex++) {
                        String dsdefUUID = metadataFactory.getBuildzMetadata(zFolders[folderIndex]).getProperty("team.enterprise.resource.definition"); //$NON-NLS-1$
                        if (dsdefUUID == null && zFolders[folderIndex].getType() == IResource.FOLDER) {
                            // Alternate scheme.  Only create mapping from folder if no folder level metadata provided the dataset def uuid and folder does not have a share
                            IShareable zFolderShareable = zFolders[folderIndex].getAdapter(IShareable.class);
                            IShare zFolderShare = (zFolderShareable == null) ? null : zFolderShareable.getShare(monitor);
                            // Folders that are shared themselves are not inspected file by file;
                            // only their metadata counts.
                            if (zFolderShare == null) {
                                try {
                                    dsdefUUID = findParentDSDefUUID(((IFolder)zFolders[folderIndex]).members(),repo,monitor);
                                } catch (CoreException ex) {
                                    throw new TeamRepositoryException(ex);
                                }
                            }
                        }
                        if (dsdefUUID != null) {
                            // Add this folder to the mapping
                            List<String> absPaths = dsdefToFolderAbsPathsMap.get(dsdefUUID);
                            if (absPaths == null) {
                                absPaths = new ArrayList<String>();
                                dsdefToFolderAbsPathsMap.put(dsdefUUID, absPaths);
                            }
                            // Stores the OS-specific absolute path, which is what LOCAL_SYSLIB
                            // expects.
                            absPaths.add(zFolders[folderIndex].getLocation().toOSString());
                        }
                    }
                }
            }
        }

        return dsdefToFolderAbsPathsMap;
    }
    
    /**
     * Queries every build definition in the repository, ordered by id ascending, in pages of 512
     * handles. The token from the first page is reused to fetch each following page until the next
     * start position is -1. All handles are then fetched as complete items in one call.
     */
    public static List<IBuildDefinition> getAllBuildDefinitions(ITeamRepository repo, IProgressMonitor monitor) throws TeamRepositoryException {
        
        List<IBuildDefinitionHandle> handles = new ArrayList<IBuildDefinitionHandle>();
        ITeamBuildClient buildClient = com.ibm.team.build.client.ClientFactory.getTeamBuildClient(repo);
        IBaseBuildDefinitionQueryModel.IBuildDefinitionQueryModel buildDefinitionQueryModel = IBaseBuildDefinitionQueryModel.IBuildDefinitionQueryModel.ROOT;
        IItemQuery query = IItemQuery.FACTORY.newInstance(buildDefinitionQueryModel);
        query.orderByAsc(buildDefinitionQueryModel.id());
        
        // run the first query
        IItemQueryPage queryPage = buildClient.uncommittedQueryItems(query, new Object[] {}, 512, monitor);
        handles.addAll(queryPage.getItemHandles());
        // Get a token to fetch additional pages
        UUID queryToken = queryPage.getToken();
        
        // Now fetch the remaining build definition handles until all pages have
        // been fetched.
        while (queryPage.getNextStartPosition() != -1) {
        	// Each fetched page replaces queryPage, so its next start position drives the loop
        	// condition.
        	queryPage = (IItemQueryPage)buildClient.fetchPage(queryToken, queryPage.getNextStartPosition(), 512, monitor); 
            handles.addAll( queryPage.getItemHandles()); 
       }
        
        return repo.itemManager().fetchCompleteItems(handles, 1, monitor);
        
    }
    
    /**
     * The dialog has no parent shell, and its message is the exception's localized message when
     * the status carries one. On the UI thread it opens right away and blocks until closed. From
     * any other thread it is queued with asyncExec on the default display, so this method returns
     * before the dialog is shown despite setBlockOnOpen.
     */
    public static void openErrorDialog(final IStatus errorStatus) {
        Throwable t = errorStatus.getException();
        final ErrorDialog dialog = new ErrorDialog(
            null,
            Messages.PropertyGroupWizardGeneralError,
            (t == null) ? null : t.getLocalizedMessage(),
            errorStatus,
            IStatus.ERROR
        ); 
        dialog.setBlockOnOpen(true);
        if (Display.getCurrent() == null) {
            Display.getDefault().asyncExec(new Runnable() {
                public void run() {
                    dialog.open();
                }
            });
        } else {
            dialog.open();
        }
    }
    

}
