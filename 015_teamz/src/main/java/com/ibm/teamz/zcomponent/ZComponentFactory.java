package com.ibm.teamz.zcomponent;

import com.ibm.teamz.internal.zcomponent.nls.Messages;
import com.ibm.teamz.internal.zcomponent.utils.Utils;
import com.ibm.teamz.metadata.api.IMetadata;
import com.ibm.teamz.metadata.api.RTCzMetadataFactory;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.osgi.util.NLS;

/**
 * Factory class used to create resources specific to RTCz
 */
public class ZComponentFactory {

	/**
	 * The ANTz build nature ID
	 */
	public static final String ANTZ_BUILD_NATURE = "com.ibm.teamz.zcomponent.AntzBuild"; //$NON-NLS-1$
	
	/**
	 * The zComponent nature ID
	 */
	public static final String ZCOMPONENT_NATURE = "com.ibm.teamz.zcomponent.zComponent"; //$NON-NLS-1$
	
	/**
	 * RDz local project nature ID
	 */
	public static final String RDZ_LOCAL_NATURE = "com.ibm.ftt.ui.views.project.navigator.local"; //$NON-NLS-1$
	
	public static final String PROPERTIES_EXTENSION = ".properties"; //$NON-NLS-1$
	
	/**
	 * Kinds of name accepted by validateName; each selects a resource type and a message.
	 */
	public static final int PROJECT = 1;
	public static final int ZFOLDER = 2;
	public static final int ZFILE = 3;
    
    /**
     * Create a zComponent
     * 
     * @param projectName the zComponent name. Cannot be null. Cannot already exist. Cannot include any leading ".". , or contain special characters ; /, \, :, *, ?, ", &lt;, &gt;, |
     * @param natures the project natures set to the project, or <code>null</code>. Additional to list of natures for the project
     * @param monitor the progress monitor, or <code>null</code> if progress reporting and cancellation are not desired
     * @return The created zComponent
     * @throws ZComponentException  occurs when there is an issue creating the project
     */
    public static IProject createZComponentProject(String projectName, List<String> natures, IProgressMonitor monitor) throws ZComponentException {
    	return createZComponentProject(projectName, natures, true, monitor);
    }
    
    /**
     * Create a zComponent
     * 
     * @param projectName the zComponent name. Cannot be null. Cannot already exist. Cannot include any leading ".". , or contain special characters ; /, \, :, *, ?, ", &lt;, &gt;, |
     * @param natures the other project natures that might be set, or <code>null</code>. Additional to list of natures for the project.
     * @param createBuildXML Value to indicate if a build.xml should be created.
     * @param monitor the progress monitor, or <code>null</code> if progress reporting and cancellation are not desired
     * @return The created zComponent
     * @throws ZComponentException occurs when there is an issue creating the project
     */
    public static IProject createZComponentProject(String projectName, List<String> natures, boolean createBuildXML, IProgressMonitor monitor) throws ZComponentException {
    	// Every method here accepts a null monitor and a null property set.
    	if(monitor == null){
    		monitor = new NullProgressMonitor();
    	}
    	if(natures == null){
    		natures = new ArrayList<String>();
    	}
    	// The AntZ build nature is added only when the caller supplies no natures. The zComponent
    	// and local natures below are always appended. The list passed in is changed, so the
    	// caller sees these IDs afterwards, even if creation later fails.
    	if(natures.isEmpty()){
    		/*
    		 * If no natures were provided, then add default nature
    		 */
    		natures.add(ANTZ_BUILD_NATURE);
    	}
    	natures.add(ZCOMPONENT_NATURE);
    	natures.add(RDZ_LOCAL_NATURE);
        
        IWorkspace workspace = ResourcesPlugin.getWorkspace();
        
        // Validates before any resource is created, so a bad name leaves the workspace untouched.
        validateName(projectName, PROJECT);
        
        IWorkspaceRoot root = ResourcesPlugin.getWorkspace().getRoot();
        IProject project = root.getProject(projectName);

		// Refuses an existing project rather than reusing it.
		if (project.exists()) {
			throw new ZComponentException(NLS.bind(Messages.PROJECT_ALREADY_EXISTS, projectName));
		}

        final IProjectDescription description = workspace.newProjectDescription(project.getName());
        description.setName(projectName);
		// The list always holds at least three IDs by now, so toArray allocates a new array of the
		// right size.
		description.setNatureIds(natures.toArray(new String[1]));
	    try {
			// The project must be open before folders or files can be created inside it.
			project.create(description, monitor);
		    project.open(monitor);
			IFolder zOSsrcFolder = project.getFolder("zOSsrc"); //$NON-NLS-1$
			// Existing content is left in place. The same holds for build.xml below.
			if (!zOSsrcFolder.exists()) {
				zOSsrcFolder.create(true, true, monitor);
			}
			
			if (createBuildXML) {
				IFile xmlFile = project.getFile("build.xml"); //$NON-NLS-1$
				if (!xmlFile.exists()) {
					byte[] bytes = null;
					try {
						// UTF-8 matches the encoding named in the XML declaration. The
						// platform-default fallback cannot be reached, because every Java platform
						// must support UTF-8.
						bytes = Utils.getBuildXMLContents().getBytes("UTF-8"); //$NON-NLS-1$						
					} catch (UnsupportedEncodingException e) {
						bytes = Utils.getBuildXMLContents().getBytes();
					}
					
					ByteArrayInputStream contentStream = new ByteArrayInputStream(bytes);
					xmlFile.create(contentStream, true, monitor);
				}
			}
			
			project.refreshLocal(org.eclipse.core.resources.IResource.DEPTH_INFINITE, monitor);
		} catch (CoreException ce) {
			throw new ZComponentException(ce);
		}
	    return project;
    }
    
    /**
     * Create a folder inside zOSsrc folder in zComponent
     * 
     * @param projectName The zComponent name. Cannot be null. Cannot include any leading ".", , or contain special characters ; /, \, :, *, ?, ", &lt;, &gt;, |
     * @param zFolderName The name to give the zOSsrc folder. Cannot be null. Cannot include any leading ".", , or contain special characters ; /, \, :, *, ?,", &lt;, &gt;, |
     * @param properties The properties for the folder. Can be null.
     * @param monitor the progress monitor, or <code>null</code> if progress reporting and cancellation are not desired
     * @return The created folder inside zOSsrc folder
     * @throws ZComponentException Occurs with anything related to zComponent
     */
    public static IFolder createZFolder(String projectName, String zFolderName, Properties properties, IProgressMonitor monitor) throws ZComponentException {
    	final String subfolder = "zOSsrc"; //$NON-NLS-1$
    	if(monitor==null){
    		monitor = new NullProgressMonitor();
    	}
    	
		// Both names are checked before the workspace is touched. A failure throws with the
		// validation status attached.
		validateName(projectName, PROJECT);
		validateName(zFolderName, ZFOLDER);
		
		try {
			IWorkspaceRoot root = ResourcesPlugin.getWorkspace().getRoot();
			IProject project = root.getProject(projectName);
				
			// hasNature throws CoreException for a project that does not exist or is closed; that
			// exception is wrapped below.
			if(!project.hasNature(ZCOMPONENT_NATURE)){
				throw new ZComponentException(Messages.bind(Messages.PROJECT_NOT_ZCOMPONENT, zFolderName)); 
			} else{
				IFolder resourceFolder = project.getFolder(subfolder);
				if(resourceFolder == null || !resourceFolder.exists()){
					resourceFolder.create(true, true, monitor);
				}
				IFolder zFolder = resourceFolder.getFolder(zFolderName);				
				// Fails with a CoreException if the zFolder already exists, since there is no
				// existence check here.
				zFolder.create(true, true, monitor);
				
				// Properties are stored through the metadata API against the new folder.
				if(properties != null){
					IMetadata metadata = RTCzMetadataFactory.getInstance().getBuildzMetadata(zFolder);
					metadata.setProperties(properties);
				}				
				project.refreshLocal(IResource.DEPTH_INFINITE, monitor);
				return zFolder;
			}
		} catch (CoreException ce) {
			throw new ZComponentException(ce);
		}
    }
    
    /**
     * Create a file inside zOSsrc folder in zComponent
     * 
     * @param projectName The zComponent name. Cannot be null. Cannot include any leading ".", , or contain special characters ; /, \, :, *, ?, ", &lt;, &gt;, |
     * @param zFolderName The name to give zContainer file. Can't be null
     * @param zFileName The zFile name
     * @param monitor the progress monitor, or <code>null</code> if progress reporting and cancellation are not desired
     * @return The created zFile
     * @throws ZComponentException Occurs with anything related to zComponent
     */
    public static IFile createZFile(String projectName, String zFolderName, String zFileName, IProgressMonitor monitor) throws ZComponentException {
    	return createZFile(projectName, zFolderName, zFileName, null, monitor);
    }
    
    /**
     * Create a file inside zOSsrc folder in zComponent
     * 
     * @param projectName The zComponent name. Cannot be null. Cannot include any leading ".", , or contain special characters ; /, \, :, *, ?, ", &lt;, &gt;, |
     * @param zFolderName The name to give zContainer file. Can't be null
     * @param zFileName The zFile name
     * @param properties The properties for the file. It can be null
     * @param monitor the progress monitor, or <code>null</code> if progress reporting and cancellation are not desired
     * @return The created zFile
     * @throws ZComponentException Occurs with anything related to zComponent
     */
    public static IFile createZFile(String projectName, String zFolderName, String zFileName, Properties properties, IProgressMonitor monitor) throws ZComponentException {
    	return createZFile(projectName, zFolderName, zFileName, properties, true, monitor);
    }
    
    /**
     * Creates an empty zFile under zOSsrc/<zFolder>. The zFolder is not created here; if it is
     * missing, the create call fails and surfaces as a ZComponentException. With refresh false,
     * the final refresh is skipped and the caller is responsible for refreshing the project.
     */
    public static IFile createZFile(String projectName, String zFolderName, String zFileName, Properties properties, boolean refresh, IProgressMonitor monitor) throws ZComponentException {
    	if(monitor==null){
    		monitor = new NullProgressMonitor();
    	}
	
    	final String subfolder = "zOSsrc"; //$NON-NLS-1$
		validateName(projectName, PROJECT);
		validateName(zFolderName, ZFOLDER);
		validateName(zFileName, ZFILE);
	    
	    try {
			IWorkspaceRoot root = ResourcesPlugin.getWorkspace().getRoot();
			IProject project = root.getProject(projectName);
			if (!project.hasNature(ZCOMPONENT_NATURE)) {
				throw new ZComponentException(
						Messages.bind(Messages.PROJECT_NOT_ZCOMPONENT,
								zFileName));
			} 
			
			IFolder resourceFolder = project.getFolder(subfolder);
			if (resourceFolder == null || !resourceFolder.exists()) {
				resourceFolder.create(true, true, monitor);
			}
			
			IFolder zFolder = resourceFolder.getFolder(zFolderName);
			IFile zFile = zFolder.getFile(zFileName);
			// The file starts with zero bytes. An existing file with the same name makes this
			// throw.
			zFile.create(new ByteArrayInputStream(new byte[0]), true,
					monitor);
		    
		    if(properties != null){
		    		IMetadata metadata = RTCzMetadataFactory.getInstance().getBuildzMetadata(zFile); 
		    		metadata.setProperties(properties);
		    }
		    if(refresh){
		    	project.refreshLocal(org.eclipse.core.resources.IResource.DEPTH_INFINITE, monitor);
		    }
	    	return zFile;
	    } catch (CoreException ce){
	    	throw new ZComponentException(ce);
	    }
    }
    
    /**
     * Create a file inside zOSsrc folder in zComponent.<br>
     * This API is for users who want to create a zComponent file without the cost of refreshing. 
     * 
     * @param projectName The zComponent name. Cannot be null. Cannot include any leading ".", , or contain special characters ; /, \, :, *, ?, ", &lt;, &gt;, |
     * @param zFolderName The name to give zContainer file. Can't be null
     * @param zFileName The zFile name
     * @param properties The properties for the file. It can be null
     * @param monitor the progress monitor, or <code>null</code> if progress reporting and cancellation are not desired
     * @return The created zFile
     * @throws ZComponentException Occurs with anything related to zComponent
     */
    public static IFile createZFileWithoutRefreshing(String projectName, String zFolderName, String zFileName, Properties properties, IProgressMonitor monitor) throws ZComponentException {
    	return createZFile(projectName, zFolderName, zFileName, properties, false, monitor);
    }
        
    /**
     * Validates the name
     * 
     * @param name
     * @param buildType PROJECT, ZFOLDER or ZFILE
     * @throws ZComponentException
     */
    public static void validateName(String name, int buildType) throws ZComponentException {
    	// Two checks run in order. The workspace's own name rules come first, and their message
    	// and status are reported. Only a name that passes them is checked for spaces, for example
    	// "MY PGM".
    	IWorkspace workspace = ResourcesPlugin.getWorkspace();
		int resourceType = IResource.PROJECT;
		String errorMsg = ""; //$NON-NLS-1$
		if(buildType == PROJECT){
			resourceType = IResource.PROJECT;
		} else if(buildType == ZFOLDER){
			resourceType = IResource.FOLDER;
		} else if(buildType == ZFILE){
			resourceType = IResource.FILE;
		} else {
			resourceType = IResource.PROJECT;
		} 
		IStatus status = workspace.validateName(name, resourceType);
		if (!status.isOK()) {
			if(buildType == PROJECT){
				errorMsg = NLS.bind(Messages.PROJECT_NAME_INVALID, name, status.getMessage()); 
			} else if(buildType == ZFOLDER){
				errorMsg = NLS.bind(Messages.ZFOLDER_NAME_INVALID, name, status.getMessage()); 
			} else if(buildType == ZFILE){
				errorMsg = NLS.bind(Messages.ZFILE_NAME_INVALID, name, status.getMessage()); 
			} 
			throw new ZComponentException(errorMsg, status);
		} else if (name.indexOf(' ') > -1) {
			if(buildType == PROJECT){
				errorMsg = NLS.bind(Messages.PROJECT_NAME_INVALID, name, Messages.INVALID_CHARACTER_SPACE_IN_ZCOMPONENT_PROJECT); 
			} else if(buildType == ZFOLDER){
				errorMsg = NLS.bind(Messages.ZFOLDER_NAME_INVALID, name, Messages.INVALID_CHARACTER_SPACE_IN_ZFOLDER); 
			} else if(buildType == ZFILE){
				errorMsg = NLS.bind(Messages.ZFILE_NAME_INVALID, name, Messages.INVALID_CHARACTER_SPACE_IN_ZFILE); 
			} 
			throw new ZComponentException(errorMsg);
		}
    }
}
