/*
 * Creates zComponent project structures and zFolders in a workspace component and commits them.
 * Public methods resolve paths through the component's configuration and build new folder and file
 * items in memory with the private helpers. They then collect one save operation per item and
 * commit the batch into the current change set, creating one if none is set. Last, they run an
 * UpdateOperation with a dilemma handler that ignores out-of-sync shares, so local shares pick up
 * the commit. Names are checked by ZComponentFactory before any item is built, so a bad name
 * throws ZComponentException and nothing is saved.
 */
package com.ibm.teamz.daemon.client.internal.zcomponents;

import com.ibm.team.enterprise.common.common.AntzBuildNature;
import com.ibm.team.enterprise.common.common.RdzLocalNature;
import com.ibm.team.enterprise.common.common.ZComponentException;
import com.ibm.team.enterprise.common.common.ZComponentNature;
import com.ibm.team.filesystem.client.FileSystemCore;
import com.ibm.team.filesystem.client.internal.operations.UpdateOperation;
import com.ibm.team.filesystem.client.operations.IShareOutOfSync;
import com.ibm.team.filesystem.client.operations.OutOfSyncDilemmaHandler;
import com.ibm.team.filesystem.client.operations.UpdateDilemmaHandler;
import com.ibm.team.filesystem.common.FileLineDelimiter;
import com.ibm.team.filesystem.common.IFileContent;
import com.ibm.team.filesystem.common.IFileItem;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.scm.client.IConfiguration;
import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.client.content.util.VersionedContentManagerByteArrayInputStreamPovider;
import com.ibm.team.scm.common.IChangeSetHandle;
import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.team.scm.common.IFolder;
import com.ibm.team.scm.common.IFolderHandle;
import com.ibm.team.scm.common.dto.IUpdateReport;
import com.ibm.teamz.client.ZComponentFactory;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * IspfZComponentFactory - Creates zComponent projects and zFolders in a
 * workspace component, using the ZComponentFactory for name validation.
 */
@SuppressWarnings("restriction")
public class IspfZComponentFactory {
	
	/**
	 * Builds the handler passed to every UpdateOperation here. Its out-of-sync handler reports
	 * that it ignores all out-of-sync shares and returns 0 for any collection handed to outOfSync,
	 * so the update runs without asking about shares that are out of sync.
	 */
	private static UpdateDilemmaHandler getNoVerifyDilemmaHandler() {
        return new UpdateDilemmaHandler(){
            @Override
            public OutOfSyncDilemmaHandler getOutOfSyncDilemmaHandler() {
                return new OutOfSyncDilemmaHandler(){
                    @Override
                    public boolean willIgnoreAllSharesOutOfSync() {
                        return true;
                    }
                    
                    @Override
                    public int outOfSync(Collection<IShareOutOfSync> sharesOutOfSync) {
                        return 0;
                    }
                };
            }
        };
    }
    
    /**
     * Builds a build.xml file item holding a fixed sample Ant script under the given parent
     * folder. The content is uploaded to the repository at once through the content manager, but
     * the item itself is only in memory. The caller must add a save operation for it and commit,
     * or the stored content is never linked into the component.
     */
    private static IFileItem createXmlFile(ITeamRepository fTeamRepository, IFolder parent, String filename) throws TeamRepositoryException {
        byte[] bytes;
        try {
            // The "compile" target restricts the buildable list to names that do not match
            // *LINK(*), and "linkedit" restricts it to names that do. "all" depends on both, in
            // that order. The four XML comment fragments have no trailing newline, so they run
            // together on one line with the compile target's opening tag.
            String stringContents = 
                            "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" +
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
            // Every Java platform must support UTF-8, matching the encoding declared in the XML
            // header and the one passed to storeContent below.
            bytes = stringContents.getBytes("UTF-8"); //$NON-NLS-1$
        } catch (UnsupportedEncodingException ex) {
            // Fallback that encodes the same script with the platform default charset. The text is
            // a full second copy, so any edit to the script must be made in both strings to keep
            // them equal.
            String stringContents = 
                            "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" +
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
            bytes = stringContents.getBytes(); //$NON-NLS-1$
        }
        // Wraps the encoded bytes so the content manager can read them as the upload source.
        VersionedContentManagerByteArrayInputStreamPovider inStream = new VersionedContentManagerByteArrayInputStreamPovider(bytes);
        // Stores the bytes as UTF-8 content with LINE_DELIMITER_NONE, so no line-ending conversion
        // is recorded for the file. The returned IFileContent is what the file item points at.
        IFileContent fileContent = FileSystemCore.getContentManager(fTeamRepository).storeContent(
                "UTF-8", //$NON-NLS-1$
                FileLineDelimiter.LINE_DELIMITER_NONE , inStream, null, null
        );

        // A fresh file item stamped with the current time and typed application/xml. Its parent is
        // the given folder, so the folder must be saved in the same commit or already exist.
        IFileItem file = (IFileItem)IFileItem.ITEM_TYPE.createItem();
        file.setName(filename);
        file.setParent(parent);
        file.setContent(fileContent);
        file.setFileTimestamp(new Date());
        file.setContentType("application/xml"); //$NON-NLS-1$
        return file;
    }

	
	  /**
	   * Builds an Eclipse-style .project descriptor with empty comment, projects and buildSpec
	   * sections and one nature element per entry, in list order. For example, natures [A, B]
	   * produce "\t<natures>\n\t\t<nature>A</nature>\n\t\t<nature>B</nature>\n\t</natures>\n". An
	   * empty list gives an empty natures block.
	   */
	  private static String getProjectXMLContents(String projectName, List<String> natures) {
		        StringBuffer blockNature = new StringBuffer();
		        blockNature.append("\t<natures>\n"); //$NON-NLS-1$

		        for (String n : natures) {
		            blockNature.append("\t\t<nature>"); //$NON-NLS-1$
		            blockNature.append(n);
		            blockNature.append("</nature>\n"); //$NON-NLS-1$
		        }
		        blockNature.append("\t</natures>\n"); //$NON-NLS-1$
		        String contents = 
		                new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<projectDescription>\n") //$NON-NLS-1$
		                .append("\t<name>")   //$NON-NLS-1$
		                .append(projectName)
		                .append("</name>\n")   //$NON-NLS-1$
		                .append("\t<comment></comment>\n") //$NON-NLS-1$
		                .append("\t<projects>\n") //$NON-NLS-1$
		                .append("\t</projects>\n") //$NON-NLS-1$
		                .append("\t<buildSpec>\n") //$NON-NLS-1$
		                .append("\t</buildSpec>\n") //$NON-NLS-1$
		                .append(blockNature.toString())
		                .append("</projectDescription>\n").toString(); //$NON-NLS-1$
		        return contents;
		    }
	  /**
	   * Same steps as createXmlFile, but the content is the generated project descriptor. In the
	   * fallback branch, getProjectXMLContents runs a second time and is encoded with the platform
	   * default charset.
	   */
	  private static IFileItem createXMLProjectFile(ITeamRepository repo, String projectName, List<String> natures, String filename, IFolder parent) throws TeamRepositoryException {
	        byte[] bytes;
	        try {
	            bytes = getProjectXMLContents(projectName, natures).getBytes("UTF-8"); //$NON-NLS-1$
	        } catch (UnsupportedEncodingException ex) {
	            bytes = getProjectXMLContents(projectName, natures).getBytes();
	        }
	        VersionedContentManagerByteArrayInputStreamPovider inStream = new VersionedContentManagerByteArrayInputStreamPovider(bytes);
	        IFileContent fileContent = FileSystemCore.getContentManager(repo).storeContent(
	                "UTF-8", //$NON-NLS-1$
	                FileLineDelimiter.LINE_DELIMITER_NONE , inStream, null, null
	        );

	        IFileItem file = (IFileItem)IFileItem.ITEM_TYPE.createItem();
	        file.setName(filename);
	        file.setParent(parent);
	        file.setContent(fileContent);
	        file.setFileTimestamp(new Date());
	        file.setContentType("application/xml"); //$NON-NLS-1$
	        return file;
	    }
	  
	    /**
	     * Creates an unsaved folder item under the given parent. It exists only in memory until a
	     * save operation for it is committed.
	     */
	    private static IFolder createFolder(IFolder parent, String name) {
	        IFolder folder = (IFolder)IFolder.ITEM_TYPE.createItem();      
	        folder.setParent(parent);
	        folder.setName(name);
	        return folder;
	    }
	  
	    
	  /**
	   * Reports whether the path zProjectName/zOSsrc/zFolderName resolves from the component's
	   * root folder in this workspace's configuration. Any other folder layout counts as absent.
	   * Repository errors from the lookup propagate to the caller.
	   */
	  public static boolean isZfolderExist(IWorkspaceConnection wksConnection, IComponentHandle m_comp, String zProjectName, String zFolderName, IProgressMonitor monitor) throws ZComponentException,
	          TeamRepositoryException {
	
		  IConfiguration config = wksConnection.configuration(m_comp);
		  IFolderHandle zFolderHandle = null;
		  zFolderHandle = (IFolderHandle)config.resolvePath(config.rootFolderHandle(monitor), new String[]{zProjectName, "zOSsrc", zFolderName}, monitor);  //$NON-NLS-1$
		  return (zFolderHandle!=null);
	  }
	  
	  /**
	   * Adds the folder zProjectName/zOSsrc/zFolderName if it is missing. If the path already
	   * resolves, nothing is changed and no error is raised. When dsdfuuid is non-null, it is
	   * attached to the new folder as a user property.
	   */
	  public static void createZFolder(ITeamRepository repo, IWorkspaceConnection wksConnection, IComponentHandle m_comp, String zProjectName, String dsdfuuid, String zFolderName, IProgressMonitor monitor) throws ZComponentException,
      TeamRepositoryException {
		  // Refreshes the connection first so the current change set and the configuration read
		  // next reflect the latest workspace state.
		  wksConnection.refresh(monitor);
		  IChangeSetHandle changeSet = wksConnection.getCurrentChangeSet(m_comp);
		  IConfiguration config = wksConnection.configuration(m_comp);
		  // Throws ZComponentException for an invalid name before any lookup or item creation.
		  ZComponentFactory.validateFolderName(zFolderName);
		  IFolderHandle zFolderHandle = null;
		  zFolderHandle = (IFolderHandle)config.resolvePath(config.rootFolderHandle(monitor), new String[]{zProjectName, "zOSsrc", zFolderName}, monitor);  //$NON-NLS-1$
		  if (zFolderHandle == null)
		  {
			  IFolder zOSsrcFolder = null;
				ArrayList<IWorkspaceConnection.ISaveOp> col = new ArrayList<>();
				IWorkspaceConnection.IConfigurationOpFactory icof = wksConnection.configurationOpFactory();
				IFolderHandle zOSsrcFolderHandle = null;
				// The zOSsrc folder must already exist, as createZComponentProject makes it. The
				// complete item is fetched because the new folder needs a full IFolder as its
				// parent.
				zOSsrcFolderHandle = (IFolderHandle)config.resolvePath(config.rootFolderHandle(monitor), new String[]{zProjectName, "zOSsrc"}, monitor);  //$NON-NLS-1$
				zOSsrcFolder = (IFolder)config.fetchCompleteItem(zOSsrcFolderHandle, monitor);
				IFolder folder = (IFolder)IFolder.ITEM_TYPE.createItem();
		        folder.setParent(zOSsrcFolder);
		        folder.setName(zFolderName);
		        // This if has no braces, so it guards only the property line. The save operation
		        // on the next line is added whether or not dsdfuuid is set.
		        if (dsdfuuid !=null)
                folder.setUserProperty("team.enterprise.resource.definition", dsdfuuid); //$NON-NLS-1$					  
                col.add(icof.save(folder));
                // Reuses the component's current change set. If none exists, it creates one and
                // makes it current, so later calls in the same workspace add to the same change
                // set.
                if (changeSet == null) {
					changeSet = wksConnection.createChangeSet(m_comp, monitor);
					wksConnection.setCurrentChangeSet(changeSet, monitor);
                }
                    
				// Commits the single folder save into the change set. The returned report
				// describes the changes the update operation must apply locally.
				IUpdateReport updateReport = wksConnection.commit(changeSet, col, monitor);
				 // Applies the commit to local shares, using the handler that ignores out-of-sync
				 // shares so the update does not stop on them.
				 UpdateDilemmaHandler noVerifyInSync = getNoVerifyDilemmaHandler();
			        UpdateOperation updateOperation = new UpdateOperation(wksConnection,
			                Collections.singletonList(updateReport),
			                 3,
			                noVerifyInSync, null);
			        updateOperation.run(monitor); 
            
		  }
  }
	  

	  /**
	   * Creates zProjectName at the component root with a zOSsrc subfolder, a .project declaring
	   * the Antz build, zComponent and RDz local natures, and a sample build.xml. All four items
	   * are committed together in one commit, and local shares are then updated. Unlike
	   * createZFolder, it does not check first whether the project folder already exists.
	   */
	  public static void createZComponentProject(ITeamRepository repo, IWorkspaceConnection wksConnection, IComponentHandle m_comp, String zProjectName, IProgressMonitor monitor)
		      throws TeamRepositoryException, ZComponentException { 
		    	
		  
		        ArrayList<IWorkspaceConnection.ISaveOp> col = new ArrayList<>();
		        IWorkspaceConnection.IConfigurationOpFactory icof = wksConnection.configurationOpFactory();                                                                            
		        IConfiguration config = wksConnection.configuration(m_comp);
		                    
		        // The order of this list is the order of the nature elements written into
		        // .project.
		        List<String> natures = new ArrayList<>();
		        natures.add(AntzBuildNature.ID);
		        natures.add(ZComponentNature.ID);
		        natures.add(RdzLocalNature.ID);
		        
		        // Throws ZComponentException for an invalid project name before any item is built
		        // or any content is uploaded.
		        ZComponentFactory.validateProjectName(zProjectName);
		        // Takes a working copy of the complete root folder to serve as parent for the new
		        // project folder. No progress monitor is passed for this fetch.
		        IFolder rootFolder = (IFolder)config.completeRootFolder(null).getWorkingCopy();
		        IFolder zprojectFolder = createFolder(rootFolder, zProjectName);
		        IFolder zOsFolder = createFolder(zprojectFolder, "zOSsrc");
		        // Both files are parented to the new, not yet saved project folder, so they can
		        // only be committed in the same batch as that folder.
		        IFileItem projectFile = createXMLProjectFile(repo, zProjectName, natures, ".project", zprojectFolder);
		        IFileItem xmlFile = createXmlFile(repo, zprojectFolder, "build.xml");
		        
		        // One save operation per new item, so the folders and both files land in a single
		        // commit.
		        col.add(icof.save(zprojectFolder));
		        col.add(icof.save(zOsFolder));
			    col.add(icof.save(projectFile));
			    col.add(icof.save(xmlFile));
			    // Same change set handling as in createZFolder: the current one is used, or a new
			    // one is created and made current.
			    IChangeSetHandle changeSet = wksConnection.getCurrentChangeSet(m_comp);
			    if (changeSet == null) {
						changeSet = wksConnection.createChangeSet(m_comp, monitor);
						wksConnection.setCurrentChangeSet(changeSet, monitor);
			    }		        
			    // Commits the batch, then runs the update with the handler that ignores
			    // out-of-sync shares so local shares receive the new project.
			    IUpdateReport updateReport = wksConnection.commit(changeSet, col, monitor);
			    UpdateDilemmaHandler noVerifyInSync = getNoVerifyDilemmaHandler();
			    UpdateOperation updateOperation = new UpdateOperation(wksConnection, Collections.singletonList(updateReport), 3, noVerifyInSync, null);
			    updateOperation.run(monitor);  
	    }	  
}
