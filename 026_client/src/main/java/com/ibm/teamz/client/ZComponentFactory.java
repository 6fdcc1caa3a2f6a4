package com.ibm.teamz.client;

import com.ibm.team.enterprise.common.common.AntzBuildNature;
import com.ibm.team.enterprise.common.common.IMetadata;
import com.ibm.team.enterprise.common.common.RdzLocalNature;
import com.ibm.team.enterprise.common.common.ZComponentException;
import com.ibm.team.enterprise.common.common.ZComponentNature;
import com.ibm.team.enterprise.internal.common.client.nls.Messages;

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
 * A utility class for creating ZComponent projects, ZFolder folders and ZFile files.
 */
public class ZComponentFactory {
    
    /**
     * Used only when a caller passes null natures; one list object is shared by every such call.
     */
    private static List<String> defaultNatures = new ArrayList<String>(){
        // The anonymous ArrayList subclass is Serializable, hence the version field.
        private static final long serialVersionUID = 1L;
        {
            add(AntzBuildNature.ID);
            add(ZComponentNature.ID);
            add(RdzLocalNature.ID);
        }
    };
    
    /**
     * Creates an RTCz project, with default natures AntzBuildNature, ZComponentNature, and RdzLocalNature.
     * 
     * @param projectName
     *          The name of the ZComponent project.
     * @param natures
     *          The list of natures for this project. ZComponentNature is added to it. If null, the
     *          default natures are used.
     * @param progressMonitor
     *          An IProgressMonitor to track progress when performing time-consuming operations.
     * @return The newly-created project.
     *          
     * @throws ZComponentException
     */
    public static IProject createZComponentProject(String projectName, List<String> natures, IProgressMonitor progressMonitor) throws ZComponentException
    {
        // This overload always writes the sample build.xml.
        return createZComponentProject(projectName, natures, true, progressMonitor);
    } 

    /**
     * Creates the project, opens it and adds zOSsrc. When createBuildFile is true, it also adds a
     * sample build.xml. Then it refreshes. A null monitor is replaced by a no-op one.
     */
    public static IProject createZComponentProject(String projectName, List<String> natures, boolean createBuildFile, IProgressMonitor progressMonitor) throws ZComponentException
    {
        if (progressMonitor == null)
            progressMonitor = new NullProgressMonitor();
        
        // The default list already holds ZComponentNature. A caller's list is appended to in
        // place, so an unmodifiable list throws UnsupportedOperationException.
        if (natures == null) {
            natures = defaultNatures;
        } else {
            natures.add(ZComponentNature.ID);
        }
            
        IWorkspace w = ResourcesPlugin.getWorkspace();
        
        // Validating before getProject gives a specific message for bad or spaced names instead of
        // a lower-level failure.
        validateProjectName(projectName);

        IWorkspaceRoot root = ResourcesPlugin.getWorkspace().getRoot();
        IProject project = root.getProject(projectName);
        // An existing project is rejected up front rather than left to project.create to fail.
        if (project.exists()) {
            throw new ZComponentException(NLS.bind(Messages.ZComponent_PROJECT_ALREADY_EXISTS, projectName));
        }
        
        IProjectDescription description = w.newProjectDescription(project.getName());
        description.setName(projectName);

        // Nature IDs are passed in list order.
        description.setNatureIds(natures.toArray(new String[natures.size()]));
        
        try{
            // create project definition
            project.create(description, progressMonitor);
            // The project must be open before folders or files can be created inside it.
            project.open(progressMonitor);
            
            // Add zOSsrc
            IFolder resource =project.getFolder("zOSsrc");
            if ( !resource.exists()){
                resource.create(true, true, progressMonitor);
            }
            
            // Add build.xml
            if (createBuildFile) {
                IFile xmlFile = project.getFile("build.xml");
                // An existing build.xml is kept as is.
                if (!xmlFile.exists()) {
                    // The generated script builds everything except names matching *LINK(*) in
                    // compile. It runs only those in linkedit, and "all" runs compile then
                    // linkedit.
                    String file = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" +
                            "<project name=\"SAMPLE\" default=\"all\" xmlns:antz=\"antlib:com.ibm.team.enterprise.zos.build.ant\" \n" +
                            "\txmlns:rsel=\"antlib:org.apache.tools.ant.types.resources.selectors\">\n" +
                            "\t<description>EWM EE sample build</description>\n\n" +
                    
                            "\t<taskdef name=\"startBuildActivity\"\n" +
                            "\t\t classname=\"com.ibm.team.build.ant.task.StartBuildActivityTask\" />\n" +
                            "\t<taskdef name=\"artifactFilePublisher\"\n" +
                            "\t\t classname=\"com.ibm.team.build.ant.task.ArtifactFilePublisherTask\" />\n\n" +
                    
                            "\t<import file=\"${team.enterprise.scm.fetchDestination}/macrodefs.xml\"/>\n\n" +
                    
                            "\t<!-- Compile all source files with data set names that -->" +
                            "\t<!-- do not end with 'LINK'. The sample script assumes -->" +
                            "\t<!-- data sets that ends in 'LINK' are link-edit input -->" +
                            "\t<!-- files.                                            -->" +
                    
                            "\t<target name=\"compile\" description=\"Compile\">\n" +
                            "\t\t<startBuildActivity label=\"Compile\"\n" +
                            "\t\t\tautoComplete=\"true\"\n" +
                            "\t\t\tbuildResultUUID=\"${buildResultUUID}\"\n" +
                            "\t\t\trepositoryAddress=\"${repositoryAddress}\"\n" +
                            "\t\t\tuserId=\"${userId}\"\n" +
                            "\t\t\tpasswordFile=\"${passwordFile}\"/>\n" +
                            "\t\t<antz:compile buildResultUUID=\"${buildResultUUID}\"\n" +
                            "\t\t\trepositoryAddress=\"${repositoryAddress}\"\n" +
                            "\t\t\tuserId=\"${userId}\"\n" +
                            "\t\t\tpasswordFile=\"${passwordFile}\">\n" +
                            "\t\t\t<restrict>\n" +
                            "\t\t\t\t<antz:buildableset buildableList=\"${team.enterprise.scm.fetchDestination}/buildableFiles.xml\"/>\n" +
                            "\t\t\t\t<rsel:not>\n" +
                            "\t\t\t\t\t<rsel:name name=\"*LINK(*)\"/>\n" +
                            "\t\t\t\t</rsel:not>\n" +
                            "\t\t\t</restrict>\n" +
                            "\t\t</antz:compile>\n" +
                            "\t</target>\n" +
                            "\t   \n" +
                            "\t<!-- Link-Edit -->\n" +
                            "\t<target name=\"linkedit\" description=\"Link-Edit\">\n" +
                            "\t\t<startBuildActivity label=\"Link-Edit\"\n" +
                            "\t\t\tautoComplete=\"true\"\n" +
                            "\t\t\tbuildResultUUID=\"${buildResultUUID}\"\n" +
                            "\t\t\trepositoryAddress=\"${repositoryAddress}\"\n" +
                            "\t\t\tuserId=\"${userId}\"\n" +
                            "\t\t\tpasswordFile=\"${passwordFile}\"/>\n" +
                            "\t\t<antz:compile buildResultUUID=\"${buildResultUUID}\"\n" +
                            "\t\t\trepositoryAddress=\"${repositoryAddress}\"\n" +
                            "\t\t\tuserId=\"${userId}\"\n" +
                            "\t\t\tpasswordFile=\"${passwordFile}\">\n" +
                            "\t\t\t<restrict>\n" +
                            "\t\t\t\t<antz:buildableset buildableList=\"${team.enterprise.scm.fetchDestination}/buildableFiles.xml\"/>\n" +
                            "\t\t\t\t<rsel:name name=\"*LINK(*)\"/>\n" +
                            "\t\t\t</restrict>\n" +
                            "\t\t</antz:compile>\n" +
                            "\t</target>\n" +
                            "\t\n" +
                            "\t<!-- Build -->\n" +
                            "\t<target name=\"all\" depends=\"compile,linkedit\" description=\"Build\"/>\n" +
                            "\t\n" +
                            "</project>\n";
                    byte objectBytes[];
                    try {
                        // Encoded as UTF-8 to match the encoding declared in the XML header.
                        objectBytes = file.getBytes("UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        // Every Java platform must support UTF-8, so this platform-default
                        // fallback is not expected to run.
                        objectBytes = file.getBytes();
                    }
                    ByteArrayInputStream is = new ByteArrayInputStream(objectBytes);
                    // force is true, so the file is written even if the local file system is out
                    // of sync.
                    xmlFile.create(is, true, progressMonitor);
                }
            }
           
           
            // Refreshing to full depth brings everything created above into sync with the
            // workspace.
            project.refreshLocal(IResource.DEPTH_INFINITE, progressMonitor);
           
            return project;
        } catch (CoreException e) {
            // Failures from create, open or refresh all surface as ZComponentException.
            throw new ZComponentException(e);
        }
        
    }
    
    
    /**
     * Creates an ZFolder within an ZComponent project.
     * @param projectName
     *          The name of the ZComponent project.
     * @param zFolderName
     *          The name of the zFolder to create, without any path information.
     * @param properties
     *          The list of properties. 
     *          
     * @param progressMonitor
     *          An IProgressMonitor to track progress when performing time-consuming operations.
     *          
     * @return The newly-created zFolder.
     * 
     * @throws ZComponentException
     */
    public static IFolder createZFolder(String projectName, String zFolderName, Properties properties, IProgressMonitor progressMonitor) throws ZComponentException {
        
        // The zFolder is created directly under zOSsrc in the named project. Its properties, when
        // given, are stored as container metadata.
        IFolder zFolder = null;
        String rootSubdirectory = "zOSsrc";
        
        if (progressMonitor == null) {
            progressMonitor = new NullProgressMonitor();
        }
        
        // Both names are checked before any workspace access, so invalid input fails without side
        // effects.
        validateProjectName(projectName);
        validateFolderName(zFolderName);

        try {
            IWorkspaceRoot root = ResourcesPlugin.getWorkspace().getRoot();
            IProject project = root.getProject(projectName);
            // hasNature throws CoreException when the project does not exist or is not open. That
            // case is wrapped below like any other failure.
            if ( !project.hasNature(ZComponentNature.ID)){
                throw new ZComponentException(Messages.bind(Messages.ZComponent_PROJECT_NOT_ZCOMPONENT, zFolderName));
            }
            
            // zOSsrc is created on demand, so folders can be added to projects made without it.
            IFolder resourceFolder = project.getFolder(rootSubdirectory);
            if ( (resourceFolder == null) || !resourceFolder.exists() ) {
                resourceFolder.create(true, true, progressMonitor);
            }
            zFolder = resourceFolder.getFolder(zFolderName);
            // create fails when the folder already exists, so each zFolder name can be created
            // only once.
            zFolder.create(true, true, progressMonitor);
            
            if (properties != null) {
                // Metadata is applied only after the folder exists. With null properties, no
                // metadata is written.
                IMetadata metadata = RTCzMetadataFactory.getInstance().getBuildzMetadata(zFolder);
                metadata.setProperties(properties);
            }
            
            project.refreshLocal(IResource.DEPTH_INFINITE, progressMonitor);
        }  catch (CoreException ce){
            throw new ZComponentException(ce);
        }    
        return zFolder;
    }
    
    
    /**
     * Creates a zFile within a zFolder.
     * @param projectName
     *          The name of the containing ZComponent project.
     * @param zFolderName
     *          The name of the zFolder containing the ZFile.
     * @param zFileName
     *          The name of the zFile, without any path information.
     * @param progressMonitor
     *          An IProgressMonitor to track progress when performing time-consuming operations.
     * 
     * @return The newly-created ZFile.
     *          
     * @throws ZComponentException
     */    
    public static IFile createZFile(String projectName, String zFolderName, String zFileName, IProgressMonitor progressMonitor ) throws ZComponentException {
        return createZFile( projectName, zFolderName, zFileName, null, progressMonitor);
    }

    /**
     * Creates a zFile within a zFolder.
     * @param projectName
     *          The name of the containing ZComponent project.
     * @param zFolderName
     *          The name of the zFolder containing the ZFile.
     * @param zFileName
     *          The name of the zFile, without any path information.
     * @param properties
     *          The list of properties.
     * @param progressMonitor
     *          An IProgressMonitor to track progress when performing time-consuming operations.
     * 
     * @return The newly-created ZFile.
     *          
     * @throws ZComponentException
     */    
    public static IFile createZFile(String projectName, String zFolderName, String zFileName, Properties properties, IProgressMonitor progressMonitor ) throws ZComponentException {
    	
    	return createZFile( projectName, zFolderName, zFileName, properties, true, progressMonitor);
    }
    
    /**
     * Creates a zFile within a zFolder.
     * @param projectName
     *          The name of the containing ZComponent project.
     * @param zFolderName
     *          The name of the zFolder containing the ZFile.
     * @param zFileName
     *          The name of the zFile, without any path information.
     * @param properties
     *          The list of properties.
     * @param refresh
     *          Whether to refresh the project after creating the zFile.
     * @param progressMonitor
     *          An IProgressMonitor to track progress when performing time-consuming operations.
     * 
     * @return The newly-created ZFile.
     *          
     * @throws ZComponentException
     */    
    public static IFile createZFile(String projectName, String zFolderName, String zFileName, Properties properties, boolean refresh, IProgressMonitor progressMonitor ) throws ZComponentException {
        // All three names are validated before anything is created.
        IFile zFile = null;
        IFolder zFolder = null;

        if (progressMonitor == null) {
            progressMonitor = new NullProgressMonitor();
        }
        
        validateProjectName(projectName);
        validateFolderName(zFolderName);
        validateFileName(zFileName);
        
        try {
            IWorkspaceRoot root = ResourcesPlugin.getWorkspace().getRoot();
            IProject project = root.getProject(projectName);
            if ( !project.hasNature(ZComponentNature.ID)){
                throw new ZComponentException(Messages.bind(Messages.ZComponent_PROJECT_NOT_ZCOMPONENT, zFileName));
            }
            
            IFolder resourceFolder = project.getFolder("zOSsrc");
            if ( (resourceFolder == null) || !resourceFolder.exists() ){
                resourceFolder.create(true, true, progressMonitor);
            }
            // The zFolder itself is not created here, so creating the file fails unless
            // createZFolder made it first.
            zFolder = resourceFolder.getFolder(zFolderName);
            zFile = zFolder.getFile(zFileName);
            // The new zFile is always empty, with zero bytes.
            ByteArrayInputStream source = new ByteArrayInputStream(new byte[0]);
            // As with folders, an existing file makes create fail.
            zFile.create(source, true, progressMonitor);
            
            if (properties != null) {
            	// Properties are stored after the file exists. Null leaves its metadata untouched.
            	IMetadata metadata = RTCzMetadataFactory.getInstance().getBuildzMetadata(zFile);
            	metadata.setProperties(properties);
            }
			// When refresh is false, callers can create many files and refresh once at the end.
			if (refresh)
				project.refreshLocal(IResource.DEPTH_INFINITE, progressMonitor);
        }  catch (CoreException ce){
            throw new ZComponentException(ce);
        }
        return zFile;
    }
    
    /**
     * Creates a zFile within a zFolder without refreshing the project.
     * @param projectName
     *          The name of the containing ZComponent project.
     * @param zFolderName
     *          The name of the zFolder containing the ZFile.
     * @param zFileName
     *          The name of the zFile, without any path information.
     * @param properties
     *          The list of properties.
     * @param progressMonitor
     *          An IProgressMonitor to track progress when performing time-consuming operations.
     * 
     * @return The newly-created ZFile.
     *          
     * @throws ZComponentException
     */    
    public static IFile createZFileWithoutRefreshing(String projectName, String zFolderName, String zFileName, Properties properties, IProgressMonitor progressMonitor ) throws ZComponentException {
    	
    	// Meant for batches where the caller refreshes the project afterwards.
    	return createZFile( projectName, zFolderName, zFileName, properties, false, progressMonitor);
    }    
 
    /**
     * Validates a ZComponent project name.  Verifies that the name does not have spaces in it,
     * and that it is a valid name by RDz project standards.
     * 
     * @param name
     *          The ZComponent project name to validate.
     * 
     * @throws ZComponentException
     */
    public static void validateProjectName(String name) throws ZComponentException {
        // Uses project rules of the workspace name check plus the space check.
        validateName(name, IResource.PROJECT);
    }
    
    /**
     * Validates a zFolder name.  Verifies that the name does not have spaces in it,
     * and that it is a valid name by RDz zFolder standards.
     * 
     * @param name
     *          The zFolder name to validate.
     * 
     * @throws ZComponentException
     */
    public static void validateFolderName(String name) throws ZComponentException {
        validateName(name, IResource.FOLDER);
    }
    
    /**
     * Validates a zFile name.  Verifies that the name does not have spaces in it,
     * and that it is a valid name by RDz zFile standards.
     * 
     * @param name
     *          The zFile name to validate.
     * 
     * @throws ZComponentException
     */
    public static void validateFileName(String name) throws ZComponentException {
        validateName(name, IResource.FILE);
    }

    /**
     * Validates a ZComponent/zFolder/zFile resource name.  Verifies that the name does not have spaces in it,
     * and that it is a valid name by RDz project standards.
     * 
     * @param name
     *          The resource name to validate.
     * @param resourceType
     *          IResource.PROJECT, IResource.FOLDER, or IResource.FILE
     * 
     * @throws ZComponentException
     */
    public static void validateName(String name, int resourceType) throws ZComponentException {
        
        // First, validate the name according to RDz
        IWorkspace ws = ResourcesPlugin.getWorkspace();
        // The message stays empty for resource types other than project, folder and file.
        String errorMsg = "";
        // The workspace check runs first, so its error wins when a name fails both checks.
        IStatus nameStatus = ws.validateName(name, resourceType);
        if (!nameStatus.isOK()) {
            switch (resourceType) {
                case IResource.PROJECT:
                    errorMsg = NLS.bind(Messages.ZComponent_PROJECT_NAME_INVALID, name, nameStatus.getMessage());
                    break;
                case IResource.FOLDER:
                    errorMsg = NLS.bind(Messages.ZComponent_ZFOLDER_NAME_INVALID, name, nameStatus.getMessage());
                    break;
                case IResource.FILE:
                    errorMsg = NLS.bind(Messages.ZComponent_ZFILE_NAME_INVALID, name, nameStatus.getMessage());
                    break;
                default:
                    break;
            }
            
            // The workspace status is attached so its detail is kept with the exception.
            throw new ZComponentException(errorMsg, nameStatus);
        }
        
        // RDz doesn't allow spaces in project names, but we want to highlight that in a more specific error message.
        if (name.indexOf(' ') > -1) {
            // The space check runs only for names the workspace accepted. It gives a type-specific
            // message, for example "my proj" fails here as a project name.
            switch (resourceType) {
                case IResource.PROJECT:
                    errorMsg = NLS.bind(Messages.ZComponent_PROJECT_NAME_INVALID, name, Messages.ZComponent_INVALID_SPACE_IN_ZCOMPONENT_PROJECT);
                    break;
                case IResource.FOLDER:
                    errorMsg = NLS.bind(Messages.ZComponent_ZFOLDER_NAME_INVALID, name, Messages.ZComponent_INVALID_SPACE_IN_ZFOLDER);
                    break;
                case IResource.FILE:
                    errorMsg = NLS.bind(Messages.ZComponent_ZFILE_NAME_INVALID, name, Messages.ZComponent_INVALID_SPACE_IN_ZFILE);
                    break;
                default:
                    break;
            }
            
            // No status is attached here, since the workspace check passed.
            throw new ZComponentException(errorMsg);
        }
    }
}
