/*
 * An Ant task that connects to a team repository, selects a project area, and caches the language
 * definitions, translators and data set definitions found across all project areas. Other code
 * reaches it through getInstance() to save, delete and look up those items. execute() must run
 * first: it records the first instance in a static field, resolves the project area through
 * findProjectArea(), and fills the three caches that the save, delete and array getters use. The
 * repository connection is opened lazily by getTeamRepository(). It uses the repositoryAddress,
 * userId and password attributes, or, when no address is set, the repository that shares the Ant
 * build file in the Eclipse workspace. When no project area is named and several exist, the area
 * is taken from the stream that the build file's workspace flows to.
 */
package com.ibm.teamz.build.ant.langdef.tasks;

import com.ibm.team.enterprise.common.ui.util.Utils;
import com.ibm.team.enterprise.metadata.scanner.IFileMetadataScanner;
import com.ibm.team.filesystem.client.FileSystemException;
import com.ibm.team.filesystem.client.IShare;
import com.ibm.team.filesystem.client.IShareable;
import com.ibm.team.filesystem.client.ISharingDescriptor;
import com.ibm.team.filesystem.client.internal.SharingDescriptor;
import com.ibm.team.process.client.IProcessClientService;
import com.ibm.team.process.client.IProcessItemService;
import com.ibm.team.process.common.IProcessArea;
import com.ibm.team.process.common.IProcessAreaHandle;
import com.ibm.team.process.common.IProjectArea;
import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.repository.client.IItemManager;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.client.TeamPlatform;
import com.ibm.team.repository.common.IAuditableHandle;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.scm.common.IWorkspace;
import com.ibm.team.scm.common.IWorkspaceHandle;
import com.ibm.team.scm.common.internal.CurrentFlows;
import com.ibm.team.scm.common.internal.Workspace;
import com.ibm.teamz.dsdef.client.ClientFactory;
import com.ibm.teamz.dsdef.client.IDataSetDefinitionClient;
import com.ibm.teamz.dsdef.common.model.IDataSetDefinition;
import com.ibm.teamz.internal.build.ant.langdef.nls.Messages;
import com.ibm.teamz.langdef.client.ILanguageDefinitionClient;
import com.ibm.teamz.langdef.common.LanguageDefinitionDuplicateItemException;
import com.ibm.teamz.langdef.common.model.ILanguageDefinition;
import com.ibm.teamz.langdef.common.model.ITranslator;
import com.ibm.teamz.metadata.scanner.client.IMetadataScannerClientLibrary;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.Task;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.osgi.util.NLS;

/**
 * 
 * ALM Common Build utility for processing Ant build files that describe
 * Language Definitions, Dataset Definitions and Translators
 * 
 */
@SuppressWarnings("restriction")
public class InitTask extends Task {
	/**
	 * Standard Ant property holding the path of the build file being run; used to locate that file
	 * in the Eclipse workspace when no repository address or project area is given.
	 */
	private static final String ANT_FILE = "ant.file";
	/**
	 * Prefix of an Ant property reference; a value such as "${projectArea}" means the property was
	 * never expanded, so isDefined treats it as absent.
	 */
	private static final String BUILD_PROPERTY_PREFIX = "${";
	/**
	 * Read once in execute(); only the value "true", in any case, turns the flag on.
	 */
	private static final String PROPERTY_IGNORE_DUPLICATE_ITEM_EXCEPTION = "teamz.build.ant.langdef.ignoreDuplicateItemException";

	public static final String PROJECT_AREA = "projectArea"; //$NON-NLS-1$

	/**
	 * Project area name or UUID from the build file; may be empty or an unexpanded property, in
	 * which case findProjectArea infers the area.
	 */
	private String fProjectArea;

	/**
	 * Explicit connection settings; when the address is undefined the connection comes from the
	 * build file's share instead, and getTeamRepository then writes the discovered URI back into
	 * repositoryAddress.
	 */
	private String repositoryAddress;
	private String userId;
	private String password;

	/**
	 * Set by execute(); the save, delete and *InThisProjectArea methods all query relative to this
	 * handle.
	 */
	private IProjectAreaHandle fProjectAreaHandle;
	/**
	 * Created once by getTeamRepository() and reused by every later call.
	 */
	private ITeamRepository fTeamRepository;
	/**
	 * Shared by all InitTask objects in the JVM; set only by the first execute() and never reset,
	 * so later instances do not replace it.
	 */
	private static InitTask primary = null;
	/**
	 * Caches built in execute() from every project area and extended by the save methods; null
	 * until execute() runs, which is why the array getters return empty arrays in that case.
	 */
	private Set<ILanguageDefinition> fLanguageDefinitionSet;
	private Set<ITranslator> fTranslatorSet;
	private Set<IDataSetDefinition> fDataSetDefinitionSet;
	
	// Read from the teamz.build.ant.langdef.ignoreDuplicateItemException
	// property and exposed to other tasks through isIgnoreDuplicateItemException().
	private boolean ignoreDuplicateItemException;

	public String getProjectArea() {
		return fProjectArea;
	}

	public String getRepositoryAddress() {
		return repositoryAddress;
	}

	/**
	 * @ant.not-required Team Central repository address
	 */
	public void setRepositoryAddress(String repositoryAddress) {
		this.repositoryAddress = repositoryAddress;
	}

	public String getUserId() {
		return userId;
	}

	/**
	 * @ant.not-required User id for repository access
	 */
	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getPassword() {
		return password;
	}

	/**
	 * @ant.not-required Password for repository access
	 */
	public void setPassword(String password) {
		this.password = password;
	}
	

	/**
	 * Returns null until some InitTask has executed.
	 */
	public static InitTask getInstance(){
		return primary;
	}

    /**
     * @ant.not-required Project area name or UUID containing the Language
     *            Definitions, Translators, Dataset Definitions
     */
    public void setProjectArea(String projectArea) {
        this.fProjectArea = projectArea;
    }


    public IProjectAreaHandle getProjectAreaHandle() {
    	return fProjectAreaHandle;
    }

    /**
     * Saves a single data set definition to the repository.  The task must be used in a context where there is an InitTask defined.
     * @param dsDef the definition to save.
     * @throws IllegalArgumentException 
     * @throws TeamRepositoryException
     */
    public void saveDataSetDefinition(IDataSetDefinition dsDef) throws IllegalArgumentException, TeamRepositoryException{
    	
    	IDataSetDefinitionClient dsDefClient = ClientFactory.getDataSetDefinitionClient(getTeamRepository());

    	// Only the selected project area is searched, so a definition with the same name in
    	// another area does not count as existing; fProjectAreaHandle must already be set by
    	// execute().
    	IDataSetDefinition[] defs = dsDefClient.getDataSetDefinitions(this.fProjectAreaHandle, null);

    	String dsName = dsDef.getName();
    	IDataSetDefinition dsDefSave = dsDef;
    	
    	for(IDataSetDefinition def: defs){
    		// The match is exact and case sensitive: "LOADLIB" and "loadlib" count as different
    		// definitions, and the first match wins.
    		if(def.getName().equals(dsName)){
    			log(NLS.bind(Messages.UPDATING_EXISTING_DS_DEF, dsName), Project.MSG_INFO);
    			//we need to copy stuff into the initial object
    			dsDefSave = DsDefTask.copyAllAttributes(dsDef, def);
    			break;
    		}
    	}

    	// Saves either the new object or the merged one. The saved item is also added to the cache
    	// so getDataSetDefinitions() sees it without a refresh. The cache is null before
    	// execute(), so this method must follow it.
    	dsDefClient.save(dsDefSave, null);
    	fDataSetDefinitionSet.add(dsDefSave);
    }
    
    /**
     * Saves a single language definition to the repository.  The task must be used in a context where there is an InitTask defined.
     * @param langDef the definition to save.
     * @throws IllegalArgumentException 
     * @throws TeamRepositoryException
     */
    public void saveLanguageDefinition(ILanguageDefinition langDef) throws LanguageDefinitionDuplicateItemException, IllegalArgumentException, TeamRepositoryException{
    	// Follows the same lookup, merge and save sequence as saveDataSetDefinition, for language
    	// definitions of the selected project area; the declared duplicate-item exception is not
    	// caught here, so it reaches the caller.
    	ILanguageDefinitionClient langDefClient = com.ibm.teamz.langdef.client.ClientFactory.getLanguageDefinitionClient(getTeamRepository());
    	String langDefName = langDef.getName();
    	ILanguageDefinition langDefSave = langDef;

    	for(ILanguageDefinition def : langDefClient.getLanguageDefinitions(this.fProjectAreaHandle, null)){
    		if(def.getName().equals(langDefName)){
    			log(NLS.bind(Messages.UPDATING_EXISTING_LANG_DEF, langDefName), Project.MSG_INFO);
    			//we need to copy stuff into the initial object
    			langDefSave = LangDefTask.copyAllAttributes(langDef, def);
    			break;
    		}
    	}

    	langDefClient.save(langDefSave, null);
    	// The cache is what getLanguageDefinitions() copies from, so the new item shows up there
    	// immediately.
    	fLanguageDefinitionSet.add(langDefSave);
    }
    

    /**
     * Saves a single translator to the repository.  The task must be used in a context where there is an InitTask defined.
     * @param translator the translator to save.
     * @throws IllegalArgumentException 
     * @throws TeamRepositoryException
     */
    public void saveTranslator(ITranslator translator) throws LanguageDefinitionDuplicateItemException, IllegalArgumentException, TeamRepositoryException{
    	// Follows the same sequence for translators: fetch the selected area's translators, merge
    	// into one with an identical name, save, then cache.
    	ILanguageDefinitionClient langDefClient = com.ibm.teamz.langdef.client.ClientFactory.getLanguageDefinitionClient(getTeamRepository());
    	ITranslator[] tras = langDefClient.getTranslators(this.fProjectAreaHandle, null);

    	String translatorName = translator.getName();
    	ITranslator translatorSave = translator;

    	for(ITranslator tra : tras){
    		if(tra.getName().equals(translatorName)){
    			log(NLS.bind(Messages.UPDATING_EXISTING_TRANSLATOR, translatorName), Project.MSG_INFO);
    			//we need to copy stuff into the initial object
    			translatorSave = TranslatorTask.copyAllAttributes(translator, tra);
    			break;
    		}
    	}

    	langDefClient.save(translatorSave, null);
    	fTranslatorSet.add(translatorSave);
    }
    

    /**
     * Deletes all language definition items in the current project area.
     * @throws IllegalArgumentException
     * @throws TeamRepositoryException
     */

    public void deleteAllLanguageDefinitions() throws IllegalArgumentException, TeamRepositoryException{
    	// Deletes one item at a time; an exception part way through propagates, leaving earlier
    	// deletions in place and the cache unchanged.
    	ILanguageDefinitionClient langDefClient = com.ibm.teamz.langdef.client.ClientFactory.getLanguageDefinitionClient(getTeamRepository());
		for(ILanguageDefinition langDef: langDefClient.getLanguageDefinitions(this.fProjectAreaHandle, null)){
			log(NLS.bind(Messages.DELETE_LANG_DEF, langDef.getName()), Project.MSG_INFO);
			langDefClient.delete(langDef, null);
		}
		// The cache is rebuilt from all project areas, not cleared, so definitions belonging to
		// other areas remain in it after this call.
		fLanguageDefinitionSet = getAllLanguageDefinitions(); //update the localized set
    }
    
    /**
     * Returns the translators collected from all project areas on the server
     * @return ITranslator[] of the collected translators
     * @throws IllegalArgumentException
     * @throws TeamRepositoryException
     */
    public ITranslator[] getTranslators() throws IllegalArgumentException, TeamRepositoryException{
    	
    	// Returns a new array copied from the cache, so callers can change the array without
    	// touching the set; the order follows HashSet iteration and is not stable.
    	if(fTranslatorSet != null){
    		ITranslator[] translators = new ITranslator[fTranslatorSet.size()];
    		fTranslatorSet.toArray(translators);
        	return translators;
        }else{
        	return new ITranslator[0];
        }
    }


    /**
     * Deletes all translator items in the current project area.
     * @throws IllegalArgumentException
     * @throws TeamRepositoryException
     */

    public void deleteAllTranslators() throws IllegalArgumentException, TeamRepositoryException{
    	ILanguageDefinitionClient langDefClient = com.ibm.teamz.langdef.client.ClientFactory.getLanguageDefinitionClient(getTeamRepository());
		for(ITranslator translator: langDefClient.getTranslators(this.fProjectAreaHandle, null)){
			log(NLS.bind(Messages.DELETE_TRANSLATOR, translator.getName()), Project.MSG_INFO);
			langDefClient.delete(translator, null);
		}
		// As in deleteAllLanguageDefinitions, translators of other project areas stay cached after
		// the refresh.
		fTranslatorSet = getAllTranslators(); //update the localized set
    }
    
    
    /**
     * Returns the data set definitions collected from all project areas on the server
     * @return IDataSetDefinition[] of the collected data set definitions
     * @throws IllegalArgumentException
     * @throws TeamRepositoryException
     */
    public IDataSetDefinition[] getDataSetDefinitions() throws IllegalArgumentException, TeamRepositoryException{
    	
    	// Uses the same copy-out as getTranslators(): an empty array when execute() has not yet
    	// filled the cache.
    	if(fDataSetDefinitionSet != null){
    		IDataSetDefinition[] dsdefs = new IDataSetDefinition[fDataSetDefinitionSet.size()];
    		fDataSetDefinitionSet.toArray(dsdefs);
        	return dsdefs;
        }else{
        	return new IDataSetDefinition[0];
        }
    }

    /**
     * Returns the language definitions collected from all project areas on the server
     * @return ILanguageDefinition[] of the collected language definitions
     * @throws IllegalArgumentException
     * @throws TeamRepositoryException
     */
    public ILanguageDefinition[] getLanguageDefinitions() throws IllegalArgumentException, TeamRepositoryException{
    	if(fLanguageDefinitionSet != null){
    		ILanguageDefinition[] langdefs = new ILanguageDefinition[fLanguageDefinitionSet.size()];
    		fLanguageDefinitionSet.toArray(langdefs);
        	return langdefs;
        }else{
        	return new ILanguageDefinition[0];
        }
    }
    
    
    
    /**
     * Returns the metadata scanner defined for this server.
     * @return IFileMetadataScanner the scanner
     * @throws TeamRepositoryException
     */
    public IFileMetadataScanner getDefaultMetadataScanner() throws TeamRepositoryException {
        // Looks up the scanner client library on the connected repository, opening the connection
        // first if needed.
        IMetadataScannerClientLibrary library = (IMetadataScannerClientLibrary) getTeamRepository().getClientLibrary(IMetadataScannerClientLibrary.class);
        return library.getDefaultMetadataScanner();
    }
    
	
    
    /**
     * Deletes all dataset definitions on the server defined by the CURRENT project area
     * @throws IllegalArgumentException
     * @throws TeamRepositoryException
     */
	public void deleteAllDataSetDefinitions() throws IllegalArgumentException, TeamRepositoryException {
		IDataSetDefinitionClient dsDefClient = ClientFactory.getDataSetDefinitionClient(getTeamRepository());
		
		for (IDataSetDefinition dsDef: dsDefClient.getDataSetDefinitions(this.fProjectAreaHandle, null)) {
			log(NLS.bind(Messages.DELETE_DS_DEF, dsDef.getName()), Project.MSG_INFO);
			dsDefClient.delete(dsDef, null);
		}
		// Refreshed from all project areas, like the other delete methods, only after every delete
		// has succeeded.
		fDataSetDefinitionSet = getAllDataSetDefinitions();
	}
	
    /**
     * Resolves the area in three ways. A defined value is matched against each area's name or UUID
     * string. An undefined value with exactly one area picks that area. An undefined value with
     * several areas falls back to the build file's share and fails if that yields nothing. For
     * example, with areas "A" and "B" and projectArea unset, the result comes from
     * obtainProjectAreaHandle(). A defined value that matches nothing returns null.
     */
    protected IProjectAreaHandle findProjectArea(String nameOrUUID) throws TeamRepositoryException {
		IProcessItemService itemService = (IProcessItemService) getTeamRepository().getClientLibrary(IProcessItemService.class);
		List<IProjectArea> projectAreas = null;
		IProjectAreaHandle projectArea = null;
		try {
			projectAreas = itemService.findAllProjectAreas(IProcessClientService.ALL_PROPERTIES, null);
			if (projectAreas != null) {
				if (isDefined(nameOrUUID)) {
					for (IProjectArea thisProjArea : projectAreas) {
						// Both comparisons are exact, so either the display name or the UUID
						// string as the repository reports it selects the area.
						if (nameOrUUID.equals(thisProjArea.getName()) ||
							nameOrUUID.equals(thisProjArea.getItemId().getUuidValue())) {
							projectArea = thisProjArea;
							break;
						}
					}
				} else {
					if (projectAreas.size() > 1) {
						// try to obtain the project area from the shared workspace of the build file
						projectArea = obtainProjectAreaHandle();
						if (projectArea == null) {
							throw new BuildException(Messages.MORE_THAN_ONE_PROJECT_AREAS_DEFINED);
						}
					} else {
						projectArea = projectAreas.get(0);
					}
				}
			}
		} catch (TeamRepositoryException ex) {
			// Repository failures become a BuildException so that Ant reports them as a build
			// failure.
			throw new BuildException(ex);
		} 
		return projectArea;
	}

	/**
	 * The branch order matters. With no cached connection, an explicit address logs in with the
	 * given credentials; otherwise the repository that shares the build file is used. With a
	 * cached connection, the final else binds to the outer if, so a logged-out connection is
	 * logged in again before being returned.
	 */
	protected ITeamRepository getTeamRepository() throws TeamRepositoryException {

		if (this.fTeamRepository == null)
			if (isDefined(getRepositoryAddress())) {
				fTeamRepository = getTeamRepository(getRepositoryAddress(), getUserId(), getPassword());
			} else {
				// getFileForLocation maps the build file path to a workspace file, and returns
				// null when the file lies outside the Eclipse workspace, which then skips the
				// share lookup.
				String buildFilePath = getProject().getProperty(ANT_FILE);
				IPath path  = new Path(buildFilePath);
				IFile file = ResourcesPlugin.getWorkspace().getRoot().getFileForLocation(path); 
			    Object o = file == null ? null : file.getAdapter(IShareable.class);  
				if (o instanceof IShareable) {  
				       IShareable shareable = (IShareable) o;  
				       if (shareable != null) {  
				          IShare share = null;
						try {
							share = shareable.getShare(new NullProgressMonitor());
						} catch (FileSystemException e) {
							throw new BuildException(e);
						}  
					      if (share != null) {  
					         ISharingDescriptor desc = share.getSharingDescriptor();
					         // The repository is chosen by the id held in the sharing descriptor
					         // of the build file's share.
					         this.fTeamRepository = Utils.getTeamRepository(desc.getRepositoryId());
					         String repositoryUri = this.fTeamRepository.getRepositoryURI();
					         log("repositoryUri=" + repositoryUri, Project.MSG_DEBUG); //$NON-NLS-1$
					         // Storing the URI makes getRepositoryAddress() report the discovered
					         // repository afterwards.
					         this.setRepositoryAddress(repositoryUri);
					         log("fTeamRepository=" + fTeamRepository, Project.MSG_DEBUG); //$NON-NLS-1$
					      }  
					   }  
				}
				// Reached when the build file is outside the workspace or not shared; nothing in
				// this task can proceed without a repository.
				if (this.fTeamRepository == null)
					throw new BuildException(Messages.PROJECT_NOT_SHARED);
			}
		else if (!this.fTeamRepository.loggedIn())
			this.fTeamRepository.login(new NullProgressMonitor());

		return this.fTeamRepository;
	}
	
	/**
	 * Walks from the build file to its sharing workspace, then to the stream that workspace
	 * delivers to, then to that stream's owner, and returns the project area of the owning process
	 * area. Any missing link returns null, and a FileSystemException while reading the share gives
	 * the same result, which findProjectArea turns into a build failure.
	 */
	private IProjectAreaHandle obtainProjectAreaHandle() throws TeamRepositoryException {
		IProjectAreaHandle projectAreaHandle = null;
		String buildFilePath = getProject().getProperty(ANT_FILE);
		IPath path  = new Path(buildFilePath);
		IFile file = ResourcesPlugin.getWorkspace().getRoot().getFileForLocation(path); 
	    Object o = file == null ? null : file.getAdapter(IShareable.class);
		if (o instanceof IShareable) {  
		       IShareable shareable = (IShareable) o;  
		       if (shareable != null) {  
		          IShare share = null;
				try {
					share = shareable.getShare(new NullProgressMonitor());
					if (share == null)
						return projectAreaHandle;
					ISharingDescriptor desc = share.getSharingDescriptor();
					// The descriptor is cast to the internal implementation to read its connection
					// handle, which is treated as a workspace handle.
					SharingDescriptor sd = (SharingDescriptor) desc;
					IWorkspaceHandle workspaceHandle = (IWorkspaceHandle) sd.getConnectionHandle();
			        log("workspaceHandle=" + workspaceHandle, Project.MSG_DEBUG); //$NON-NLS-1$
					if (workspaceHandle != null) {
						IWorkspace workspace = (IWorkspace) getTeamRepository().itemManager().fetchCompleteItem(workspaceHandle, IItemManager.DEFAULT, new NullProgressMonitor());
						IWorkspace stream = getWorkspaceStream(workspace, getTeamRepository());
						// Only an owner that is a process area is followed; a stream owned by
						// anything else leaves the result null.
						IAuditableHandle owner = stream == null ? null : stream.getOwner();
						log("owner=" + owner, Project.MSG_DEBUG); //$NON-NLS-1$
						if (owner instanceof IProcessAreaHandle) {
							IProcessArea processArea = (IProcessArea) getTeamRepository().itemManager().fetchCompleteItem(owner, IItemManager.DEFAULT, new NullProgressMonitor());
							log("processArea=" + processArea, Project.MSG_DEBUG); //$NON-NLS-1$
							if (processArea != null) {
								// The project area of the owning process area is returned rather
								// than the owner itself.
								projectAreaHandle = processArea.getProjectArea();
								log("projectAreaHandle=" + projectAreaHandle, Project.MSG_DEBUG); //$NON-NLS-1$
							}
						}
					}
				} catch (FileSystemException e) {
				}
		    }
		}
		return projectAreaHandle;
	}

	/**
	 * Order matters: the repository and project area are resolved before the caches are built,
	 * since the save and delete methods depend on fProjectAreaHandle and the caches. Any exception
	 * is rethrown as a BuildException.
	 */
	public void execute() {
		try {
			// the first executed InitTask becomes the shared instance
			if(primary == null)
				primary = this;
			IProjectAreaHandle handle = findProjectArea(getProjectArea());
			
			// The handle is fetched as a full item and asked for its project area, and that
			// project area handle is what gets stored.
			IProcessArea processArea = (IProcessArea) getTeamRepository().itemManager().fetchCompleteItem(handle, IItemManager.DEFAULT, null);
			
			fProjectAreaHandle = processArea.getProjectArea();

			// All three caches span every project area in the repository, not only the selected
			// one.
			fLanguageDefinitionSet = getAllLanguageDefinitions();
			fTranslatorSet = getAllTranslators();
			fDataSetDefinitionSet = getAllDataSetDefinitions();
			// parseBoolean gives true only for "true" in any case; an unset property (null) or
			// "yes" gives false.
			ignoreDuplicateItemException = Boolean.parseBoolean(getProject().getProperty(PROPERTY_IGNORE_DUPLICATE_ITEM_EXCEPTION));
		} catch (Exception e) {
			throw new BuildException(e);
		}
	}
	
	/**
	 * For example, null, "" and "${repositoryAddress}" are undefined, while "MyProject" is
	 * defined.
	 */
	private static boolean isDefined(String s) {
		if (s == null || s.length() == 0 || s.startsWith(BUILD_PROPERTY_PREFIX)) {
			return false;
		}
		return true;
	}

	public boolean isIgnoreDuplicateItemException() {
		return ignoreDuplicateItemException;
	}
	
    /**
     * Queries every project area and unions their language definitions, skipping an area that
     * returns null; each call makes one request per area, so execute() and every deleteAll call
     * run a full scan.
     */
    private Set<ILanguageDefinition> getAllLanguageDefinitions() throws TeamRepositoryException {
    	Set<ILanguageDefinition> langDefSet = new HashSet<ILanguageDefinition>();
		IProcessItemService itemService = (IProcessItemService) getTeamRepository().getClientLibrary(IProcessItemService.class);
    	ILanguageDefinitionClient langDefClient = com.ibm.teamz.langdef.client.ClientFactory.getLanguageDefinitionClient(getTeamRepository());
		List<IProjectArea> projectAreas = null;
		try {
			projectAreas = itemService.findAllProjectAreas(IProcessClientService.ALL_PROPERTIES, null);
			if (projectAreas != null) {
				for (IProjectArea thisProjArea : projectAreas) {
					ILanguageDefinition[] defs = langDefClient.getLanguageDefinitions(thisProjArea, null);
					if (defs != null) {
						for (ILanguageDefinition def : defs) {
							langDefSet.add(def);
						}
					}
				}
			}
		}
		catch (TeamRepositoryException ex) {
			throw new BuildException(ex);
		}
		return langDefSet;
    }
    
    /**
     * A live query limited to the selected project area, unlike getLanguageDefinitions(), which
     * copies the all-areas cache; it does not depend on the cache being filled.
     */
    public ILanguageDefinition[] getLanguageDefinitionsInThisProjectArea() throws TeamRepositoryException {
    	ILanguageDefinitionClient langDefClient = com.ibm.teamz.langdef.client.ClientFactory.getLanguageDefinitionClient(getTeamRepository());
    	return langDefClient.getLanguageDefinitions(this.fProjectAreaHandle, null);
    }
    
    /**
     * Builds the same all-areas union as getAllLanguageDefinitions, for translators; repository
     * errors become a BuildException.
     */
    private Set<ITranslator> getAllTranslators() throws TeamRepositoryException {
    	Set<ITranslator> translatorSet = new HashSet<ITranslator>();
		IProcessItemService itemService = (IProcessItemService) getTeamRepository().getClientLibrary(IProcessItemService.class);
    	ILanguageDefinitionClient langDefClient = com.ibm.teamz.langdef.client.ClientFactory.getLanguageDefinitionClient(getTeamRepository());
		List<IProjectArea> projectAreas = null;
		try {
			projectAreas = itemService.findAllProjectAreas(IProcessClientService.ALL_PROPERTIES, null);
			if (projectAreas != null) {
				for (IProjectArea thisProjArea : projectAreas) {
					ITranslator[] translators = langDefClient.getTranslators(thisProjArea, null);
					if (translators != null) {
						for (ITranslator translator : translators) {
							translatorSet.add(translator);
						}
					}
				}
			}
		}
		catch (TeamRepositoryException ex) {
			throw new BuildException(ex);
		}
		return translatorSet;
    }
    
    public ITranslator[] getTranslatorsInThisProjectArea() throws TeamRepositoryException {
    	ILanguageDefinitionClient langDefClient = com.ibm.teamz.langdef.client.ClientFactory.getLanguageDefinitionClient(getTeamRepository());
    	return langDefClient.getTranslators(this.fProjectAreaHandle, null);
    }
    
    /**
     * Builds the same all-areas union for data set definitions; used by execute() and
     * deleteAllDataSetDefinitions().
     */
    private Set<IDataSetDefinition> getAllDataSetDefinitions() throws TeamRepositoryException {
    	Set<IDataSetDefinition> dsDefSet = new HashSet<IDataSetDefinition>();
		IProcessItemService itemService = (IProcessItemService) getTeamRepository().getClientLibrary(IProcessItemService.class);
		IDataSetDefinitionClient dsDefClient = ClientFactory.getDataSetDefinitionClient(getTeamRepository());
		List<IProjectArea> projectAreas = null;
		try {
			projectAreas = itemService.findAllProjectAreas(IProcessClientService.ALL_PROPERTIES, null);
			if (projectAreas != null) {
				for (IProjectArea thisProjArea : projectAreas) {
					IDataSetDefinition[] defs = dsDefClient.getDataSetDefinitions(thisProjArea, null);
					if (defs != null) {
						for (IDataSetDefinition def : defs) {
							dsDefSet.add(def);
						}
					}
				}
			}
		}
		catch (TeamRepositoryException ex) {
			throw new BuildException(ex);
		}
		return dsDefSet;
    }
    
    /**
     * A live query of the selected project area only, bypassing the cache.
     */
    public IDataSetDefinition[] getDataSetDefinitionsInThisProjectArea() throws TeamRepositoryException {
    	IDataSetDefinitionClient dsDefClient = ClientFactory.getDataSetDefinitionClient(getTeamRepository());
    	return dsDefClient.getDataSetDefinitions(fProjectAreaHandle, null);
    }
   
    /**
     * A stream is returned as is. For a repository workspace, the internal Workspace type is used
     * to read its current flows, and the default accept flow target is fetched; it is returned
     * only when it is itself a stream. No flows, no default flow, or a non-stream target all give
     * null.
     */
    private IWorkspace getWorkspaceStream(IWorkspace workspace, ITeamRepository repo) throws TeamRepositoryException { 
        if (workspace.isStream())
            return workspace; 
        IWorkspace stream = null;
        Workspace ws = (Workspace)workspace;
        CurrentFlows flows = ws.getCurrentFlows();
        if (null != flows) {
            UUID defaultFlow = flows.getDefaultAcceptFlow();
            if (null != defaultFlow) {
            	IWorkspaceHandle flowTargetHandle = (IWorkspaceHandle) IWorkspace.ITEM_TYPE.createItemHandle(defaultFlow, null);
                if (null != flowTargetHandle){
                	IWorkspace flowTarget = (IWorkspace) repo.itemManager().fetchCompleteItem(flowTargetHandle, IItemManager.DEFAULT, new NullProgressMonitor());
                    if (flowTarget.isStream())
                        stream = flowTarget; 
                }
            }
        } 
        return stream;
    }
   
    /**
     * Fetches directly from the repository by id, bypassing the cache.
     */
    public IDataSetDefinition getDataSetDefinition(UUID id) throws IllegalArgumentException, TeamRepositoryException{
    	IDataSetDefinitionClient dsDefClient = ClientFactory.getDataSetDefinitionClient(getTeamRepository());
    	return dsDefClient.getDataSetDefinition(id, null);
    }
    
    public ITranslator getTranslator(UUID id) throws IllegalArgumentException, TeamRepositoryException{
    	ILanguageDefinitionClient langDefClient = com.ibm.teamz.langdef.client.ClientFactory.getLanguageDefinitionClient(getTeamRepository());
    	return langDefClient.getTranslator(id, null);
    }

	private ITeamRepository getTeamRepository(
			String repositoryAddress2,
			final String userId2, final String password2) throws TeamRepositoryException {

		log("Tries to login to " + repositoryAddress2, Project.MSG_DEBUG); //$NON-NLS-1$
		// A login handler is registered before login(null) so that the repository's credential
		// challenge is answered with the given user id and password.
		final ITeamRepository repo = TeamPlatform.getTeamRepositoryService().getTeamRepository(repositoryAddress2);
    	repo.registerLoginHandler(new ITeamRepository.ILoginHandler(){
			public ITeamRepository.ILoginHandler.ILoginInfo challenge(
					ITeamRepository repository) {
				return new ITeamRepository.ILoginHandler.ILoginInfo() {
		    		public String getUserId() {
		    			// The credentials come from the final parameters captured when the handler
		    			// was created, not from the fields, so later setter calls do not change
		    			// them.
		    			return userId2;
		    		}
		    		public String getPassword() {
		    			try {
		    				return password2;
		    			} catch (Exception e) {
		    				throw new BuildException(e);
		    			}
		    		}
		    	};
			}});
        repo.login(null);

		return repo;
	}
}
