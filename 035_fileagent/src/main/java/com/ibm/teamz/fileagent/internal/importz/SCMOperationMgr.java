package com.ibm.teamz.fileagent.internal.importz;

import com.ibm.team.filesystem.client.FileSystemCore;
import com.ibm.team.filesystem.common.FileLineDelimiter;
import com.ibm.team.filesystem.common.IFileContent;
import com.ibm.team.filesystem.common.IFileItem;
import com.ibm.team.filesystem.common.IFileItemHandle;
import com.ibm.team.repository.client.IItemManager;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.ItemNotFoundException;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.scm.client.IConfiguration;
import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.client.IWorkspaceConnection.IConfigurationOpFactory;
import com.ibm.team.scm.client.IWorkspaceConnection.ISaveOp;
import com.ibm.team.scm.client.content.util.VersionedContentManagerByteArrayInputStreamPovider;
import com.ibm.team.scm.common.IChange;
import com.ibm.team.scm.common.IChangeSet;
import com.ibm.team.scm.common.IChangeSetHandle;
import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.team.scm.common.IFolder;
import com.ibm.team.scm.common.IFolderHandle;
import com.ibm.team.scm.common.IVersionable;
import com.ibm.team.scm.common.IVersionableHandle;
import com.ibm.teamz.fileagent.importz.PDSMemberInfo;
import com.ibm.teamz.fileagent.internal.messages.Messages;
import com.ibm.teamz.internal.zcomponent.utils.Utils;
import com.ibm.teamz.zcomponent.ZComponentException;
import com.ibm.teamz.zcomponent.ZComponentFactory;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.osgi.util.NLS;

/**
 * This class is for performing SCM operation on the z component artifacts.
 * 
 */
public class SCMOperationMgr {

	public static final String ANTZ_BUILD_NATURE = "com.ibm.teamz.zcomponent.AntzBuild"; //$NON-NLS-1$
	public static final String ZCOMPONENT_NATURE = "com.ibm.teamz.zcomponent.zComponent"; //$NON-NLS-1$
	public static final String RDZ_LOCAL_NATURE = "com.ibm.ftt.ui.views.project.navigator.local"; //$NON-NLS-1$
	public static final String PROPERTIES_EXTENSION = ".properties"; //$NON-NLS-1$
	/**
	 * Kinds passed to validateName to choose the naming rules.
	 */
	public static final int PROJECT = 1;
	public static final int ZFOLDER = 2;
	public static final int ZFILE = 3;

	/**
	 * Team repository to use for imports
	 */
	private ITeamRepository repo = null;

	/**
	 * Workspace to use for imports
	 */
	private IWorkspaceConnection workspace = null;

	/**
	 * Component handle to use for imports
	 */
	private IComponentHandle component = null;

	/**
	 * Configuration to use for imports
	 */
	private IConfiguration config;

	/**
	 * z/OS Project folder
	 */
	private IFolder zOSPrjFolder = null;

	/**
	 * z/OS Project name
	 */
	private String zosPrjName;

	/**
	 * z/OS folder name
	 */
	private String zFolderName;

	/**
	 * Constructor
	 * 
	 * @param repository
	 * @param wks
	 * @param comp
	 * @param zosProjectName
	 * @param zFolder
	 * @throws TeamRepositoryException
	 */
	public SCMOperationMgr(ITeamRepository repository, IWorkspaceConnection wks, IComponentHandle comp, String zosProjectName, String zFolder)
			throws TeamRepositoryException {
		this.repo = repository;
		this.workspace = wks;
		this.component = comp;
		this.zosPrjName = zosProjectName;
		this.zFolderName = zFolder;

		initializeContext();
	}

	/**
	 * Checks to make sure project exists
	 * 
	 * @return true if the folder exists, false obtherwise
	 */
	public boolean projectexists() {
		if (this.zOSPrjFolder == null) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Initializes the SCM objects needed for import
	 * 
	 * @throws TeamRepositoryException
	 */
	private void initializeContext() throws TeamRepositoryException {

		if ((workspace != null) && (component != null)) {
			config = workspace.configuration(component);
		}
		IFolder rootFld = null;
		if (config != null) {
			// Without a configuration the root stays null and no project is looked up, so
			// projectexists returns false.
			rootFld = workspace.configuration(component).completeRootFolder(null);
		}
		if (config != null) {
			IFolderHandle fldHandle = (IFolderHandle) findChildEntry(config, rootFld, zosPrjName);
			if (fldHandle != null) {
				// Set only here, so projectexists reflects the state at construction.
				this.zOSPrjFolder = (IFolder) config.fetchCompleteItem(fldHandle, null);
			}
		}

	}

	/**
	 * Stores the member contents and commits them to a change set in the
	 * workspace, then closes that change set
	 * 
	 * @param mbr
	 * @param bos
	 * @throws TeamRepositoryException
	 */
	public void commitPDSMember(PDSMemberInfo mbr, ByteArrayOutputStream bos) throws TeamRepositoryException {
		if (mbr != null) {
			String mbrName = mbr.getName();
			IFileItem file = retrieveMember(mbrName, zFolderName);
			if (file != null) {
				// Content can only be set on a working copy, so the reference is swapped for one.
				if (!file.isWorkingCopy())
					file = (IFileItem) file.getWorkingCopy();
				byte[] bytes = (byte[]) null;
				bytes = bos.toByteArray();
				if (bytes != null) {
					VersionedContentManagerByteArrayInputStreamPovider inStream = new VersionedContentManagerByteArrayInputStreamPovider(bytes);
					// Bytes are stored as given, tagged UTF-8, with no line delimiter conversion.
					IFileContent content = FileSystemCore.getContentManager(repo).storeContent("UTF-8", FileLineDelimiter.LINE_DELIMITER_NONE, //$NON-NLS-1$
							inStream, null, null);
					file.setContent(content);
					file.setFileTimestamp(new Date());
					// Reuses an active change set that already holds a change to this file, else
					// the current one, else a new one, so repeated imports of the same member
					// gather in one change set.
					IChangeSetHandle changeSet = getChangeSetHandle(workspace, component, file);
					workspace.commit(changeSet, Collections.singletonList(workspace.configurationOpFactory().save(file)), null);
					// This overload closes the change set after each commit, so the next member
					// lands in a different change set unless it is one already touching that file.
					workspace.closeChangeSets(Collections.singletonList(changeSet), null);

				}

			}
		}

	}

	/**
	 * Stores the member contents and commits them to the given active change
	 * set, or to a matching or current change set if no id is passed
	 * 
	 * @param mbr
	 * @param bos
	 * @param zFileName
	 * @param csUuid
	 * @throws TeamRepositoryException
	 */
	public void commitPDSMember(PDSMemberInfo mbr, ByteArrayOutputStream bos, String zFileName, UUID csUuid) throws TeamRepositoryException {
		if (mbr != null) {
			// The file name is given separately here, whereas the other overload uses the member
			// name.
			IFileItem file = retrieveMember(zFileName, zFolderName);
			if (file != null) {
				if (!file.isWorkingCopy())
					file = (IFileItem) file.getWorkingCopy();
				byte[] bytes = (byte[]) null;
				bytes = bos.toByteArray();
				if (bytes != null) {
					VersionedContentManagerByteArrayInputStreamPovider inStream = new VersionedContentManagerByteArrayInputStreamPovider(bytes);
					IFileContent content = FileSystemCore.getContentManager(repo).storeContent("UTF-8", FileLineDelimiter.LINE_DELIMITER_NONE, //$NON-NLS-1$
							inStream, null, null);
					file.setContent(content);
					file.setFileTimestamp(new Date());
					// Only this overload marks the content as plain text.
					file.setContentType("text/plain"); //$NON-NLS-1$
					IChangeSetHandle changeSet = null;
					if (csUuid == null) {
						changeSet = getChangeSetHandle(workspace, component, file);
					} else {
						// An explicit id must match an active change set of this component; an
						// unknown or closed id fails here rather than falling back to another
						// change set.
						changeSet = findActiveChangeSet(workspace, component, csUuid);
						if (changeSet == null) {
							throw new TeamRepositoryException(NLS.bind(Messages.SCMOperationMgr_0, csUuid));
						}
					}
					// Unlike the other overload, the change set stays open for further commits.
					workspace.commit(changeSet, Collections.singletonList(workspace.configurationOpFactory().save(file)), null);
				}
			}
		}
	}

	/**
	 * Returns file object corresponding to the name passed for the qualifier
	 * 
	 * @param memberName
	 * @param folderName
	 * @return
	 * @throws TeamRepositoryException
	 */

	private IFileItem retrieveMember(String memberName, String folderName) throws TeamRepositoryException {

		IFileItem file = null;
		IFolder folder = retrieveFolder(folderName);
		if ((folder != null) && (config != null)) {
			IFileItemHandle fileHandle = (IFileItemHandle) findChildEntry(config, folder, memberName);
			if (fileHandle != null) {
				file = (IFileItem) config.fetchCompleteItem(fileHandle, null);
			} else {
				// An absent member yields a new unsaved item under the folder, so the later save
				// creates the file.
				file = (IFileItem) IFileItem.ITEM_TYPE.createItem();
				file.setName(memberName);
				file.setParent(folder);
			}
		}
		return file;

	}

	/**
	 * Returns SCM object corresponding to the z/OS folder name passed in.
	 * 
	 * @param folderName
	 * @return
	 * @throws TeamRepositoryException
	 */
	private IFolder retrieveFolder(String folderName) throws TeamRepositoryException {
		IFolderHandle fldSrcHandle = null;
		IFolderHandle fldHandle = null;
		IFolder fld = null;
		if (config != null) {
			// Members live at project/zOSsrc/folder; null if any level is missing.
			fldSrcHandle = (IFolderHandle) findChildEntry(config, zOSPrjFolder, "zOSsrc"); //$NON-NLS-1$
			if (fldSrcHandle != null) {
				fldHandle = (IFolderHandle) findChildEntry(config, fldSrcHandle, folderName);
				if (fldHandle != null)
					fld = (IFolder) config.fetchCompleteItem(fldHandle, null);
			}
		}
		return fld;
	}

	/**
	 * Returns the child entry of the folder with the given name, or null if
	 * there is none.
	 * 
	 * @param config
	 * @param folder
	 * @param name
	 * @return
	 * @throws TeamRepositoryException
	 */
	private IVersionableHandle findChildEntry(IConfiguration config, IFolderHandle folder, String name) throws TeamRepositoryException {
		try {
			// Returns null when the folder has no child of that name; callers cast the result, so
			// an entry of the other kind (a file where a folder is expected) raises
			// ClassCastException.
			return (IVersionableHandle) config.childEntries(folder, null).get(name);
		} catch (ItemNotFoundException tre) {
			throw tre;
		}
	}

	/**
	 * Get or create the change set corresponding to the versionable object
	 * 
	 * @param workspace
	 * @param component
	 * @param versionable
	 * @return
	 * @throws TeamRepositoryException
	 */
	private IChangeSetHandle getChangeSetHandle(IWorkspaceConnection workspace, IComponentHandle component, IVersionable versionable)
			throws TeamRepositoryException {

		List changesetHandles = workspace.activeChangeSets(component);
		// Resolves the handles to full change sets so their changes can be read.
		List<IChangeSet> changeSets = repo.itemManager().fetchCompleteItems(changesetHandles, IItemManager.DEFAULT, null);
		// check all the change sets in the workspace, if the same item is
		// already changed by one of the change sets, use this change set
		// directly
		for (Iterator iterator = changeSets.iterator(); iterator.hasNext();) {
			IChangeSet changeSet = (IChangeSet) iterator.next();
			for (Iterator changeIterator = changeSet.changes().iterator(); changeIterator.hasNext();) {
				IChange change = (IChange) changeIterator.next();
				IVersionableHandle item = change.item();
				// Compares item ids, so a working copy matches its committed item.
				if (versionable.sameItemId(item)) {
					return changeSet;
				}
			}
		}

		// the item is not changed in any change sets yet, so check if there is
		// currently an active change set in the workspace,
		// if it is, use this change set directly, otherwise create one.
		IChangeSetHandle changeSet = workspace.getCurrentChangeSet(component);
		if (changeSet == null) {
			// Created with an empty comment and made current, so later calls with no matching
			// change set reuse it.
			changeSet = workspace.createChangeSet(component, "", true, null);
		}
		return changeSet;
	}

	/**
	 * Returns the active change set with the given id, or null if there is
	 * none.
	 * 
	 * @param wsConn
	 * @param comp
	 * @param csUuid
	 * @return
	 */
	private IChangeSetHandle findActiveChangeSet(IWorkspaceConnection wsConn, IComponentHandle comp, UUID csUuid) {

		List<IChangeSetHandle> candidates = wsConn.activeChangeSets(comp);

		// Iterate through candidates, find the correct active change set to
		// edit and return it.
		for (Iterator iterator = candidates.iterator(); iterator.hasNext();) {
			IChangeSetHandle csHandle = (IChangeSetHandle) iterator.next();
			// The id must not be null; callers only pass a non-null one.
			if (csUuid.equals(csHandle.getItemId())) {
				return csHandle;
			}
		}
		return null;
	}

	/**
	 * Creates a FolderHandle from the name and parent passed
	 * 
	 * @param parent
	 * @param name
	 * @return
	 */
	private IFolder createFolder(IFolder parent, String name) {

		IFolder folder = (IFolder) IFolder.ITEM_TYPE.createItem();
		folder.setParent(parent);
		folder.setName(name);
		return folder;
	}

	/**
	 * Creates build.xml file on z/OS project level
	 * 
	 * @param fTeamRepository
	 * @param parent
	 * @param filename
	 * @return
	 * @throws TeamRepositoryException
	 */
	private static IFileItem createXmlFile(ITeamRepository fTeamRepository, IFolder parent, String filename) throws TeamRepositoryException {

		byte[] bytes;
		try {
			// UTF-8 is always supported in Java, so the default charset fallback is not expected
			// to run.
			bytes = Utils.getBuildXMLContents().getBytes("UTF-8"); //$NON-NLS-1$
		} catch (UnsupportedEncodingException e) {
			bytes = Utils.getBuildXMLContents().getBytes();
		}
		VersionedContentManagerByteArrayInputStreamPovider inStream = new VersionedContentManagerByteArrayInputStreamPovider(bytes);
		IFileContent fileContent = FileSystemCore.getContentManager(fTeamRepository).storeContent("UTF-8", FileLineDelimiter.LINE_DELIMITER_NONE, //$NON-NLS-1$
				inStream, null, null);
		IFileItem file = (IFileItem) IFileItem.ITEM_TYPE.createItem();
		file.setName(filename);
		file.setParent(parent);
		file.setContent(fileContent);
		file.setFileTimestamp(new Date());
		file.setContentType("application/xml"); //$NON-NLS-1$

		return file;
	}

	/**
	 * Creates the project description file with the given natures
	 */
	private IFileItem createXMLProjectFile(String projectName, List<String> natures, String filename, IFolder parent) throws TeamRepositoryException {
		byte[] bytes;
		try {
			bytes = getProjectXMLContents(projectName, natures).getBytes("UTF-8"); //$NON-NLS-1$
		} catch (UnsupportedEncodingException e) {
			bytes = getProjectXMLContents(projectName, natures).getBytes();
		}
		VersionedContentManagerByteArrayInputStreamPovider inStream = new VersionedContentManagerByteArrayInputStreamPovider(bytes);
		IFileContent fileContent = FileSystemCore.getContentManager(repo).storeContent("UTF-8", FileLineDelimiter.LINE_DELIMITER_NONE, inStream, //$NON-NLS-1$
				null, null);
		IFileItem file = (IFileItem) IFileItem.ITEM_TYPE.createItem();
		file.setName(filename);
		file.setParent(parent);
		file.setContent(fileContent);
		file.setFileTimestamp(new Date());
		file.setContentType("application/xml"); //$NON-NLS-1$
		return file;
	}

	/**
	 * Builds the XML contents of the project description file
	 */
	private String getProjectXMLContents(String projectName, List<String> natures) {
		StringBuffer blockNature = new StringBuffer();

		blockNature.append("	<natures>\n"); //$NON-NLS-1$
		// One nature element per id, in list order.
		for (String n : natures) {
			blockNature.append("		<nature>"); //$NON-NLS-1$
			blockNature.append(n);
			blockNature.append("</nature>\n"); //$NON-NLS-1$
		}
		blockNature.append("	</natures>\n"); //$NON-NLS-1$

		// Projects and buildSpec stay empty; only name and natures vary.
		String contents = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" + "<projectDescription>\n" //$NON-NLS-1$ //$NON-NLS-2$
				+ "	<name>" + projectName + "</name>\n" + "	<comment></comment>\n" + "	<projects>\n" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				+ "	</projects>\n" + "	<buildSpec>\n" + "	</buildSpec>\n" + blockNature.toString() + "</projectDescription>\n"; //$NON-NLS-1$ //$NON-NLS-2$
		return contents;
	}

	/**
	 * Creates a new z component project
	 * 
	 * @param projectName
	 *            - z component project name
	 * @param natures
	 *            - a list of nature ids to add
	 * @param progressMonitor
	 *            - a progress monitor
	 * @throws ZComponentException
	 * @throws TeamRepositoryException
	 */
	public ArrayList<ISaveOp> createZComponentProject(String projectName, List<String> natures, IProgressMonitor progressMonitor)
			throws ZComponentException, TeamRepositoryException {

		// monitor null checking
		if (progressMonitor == null) {
			progressMonitor = new NullProgressMonitor();
		}

		// build the natures list
		if (natures == null) {
			natures = new ArrayList<String>();
		}
		
		// An empty list gets the build nature; a non-empty one does not. The caller's list is
		// changed in place and must be modifiable. Example: an empty list becomes AntzBuild,
		// zComponent, local.
		if (natures.isEmpty())
			natures.add(ANTZ_BUILD_NATURE);
		// These two are always appended with no duplicate check, so passing either one already
		// yields it twice.
		natures.add(ZCOMPONENT_NATURE);
		natures.add(RDZ_LOCAL_NATURE);

		// verify project name
		ZComponentFactory.validateName(projectName, PROJECT);

		// The project folder field is not updated here, so member lookups still use the folder
		// found at construction.
		zosPrjName = projectName;
		
		// Fetched fresh here rather than using the field, which may be null when the project did
		// not exist at construction.
		IConfiguration config = workspace.configuration(component);
		// create the project folder
		IFolder rootFolder = (IFolder) config.completeRootFolder(null).getWorkingCopy();
		IFolder zprojectFolder = createFolder(rootFolder, projectName);
		IFolder zOsFolder = createFolder(zprojectFolder, "zOSsrc");//$NON-NLS-1$

		// Create the project file
		IFileItem projectFile = createXMLProjectFile(zosPrjName, natures, ".project", zprojectFolder); //$NON-NLS-1$

		// Create the build.xml file
		IFileItem xmlFile = createXmlFile(repo, zprojectFolder, "build.xml"); //$NON-NLS-1$

		// push the folders and files onto the changeset
		ArrayList<ISaveOp> col = new ArrayList<ISaveOp>();
		// The save operations are only returned, not committed; the caller commits them. Parents
		// come before their children.
		IConfigurationOpFactory icof = workspace.configurationOpFactory();
		col.add(icof.save(zprojectFolder));
		col.add(icof.save(zOsFolder));
		col.add(icof.save(projectFile));
		col.add(icof.save(xmlFile));
		return col;
	}

	/**
	 * Creates a new z component folder
	 * 
	 * @param zFolderName
	 *            - z component folder name
	 * @param dsdfuuid
	 * @throws ZComponentException
	 * @throws TeamRepositoryException
	 */
	public ArrayList<ISaveOp> createZComponentFolder(String zFolderName, String dsdfuuid) throws ZComponentException, TeamRepositoryException {

		ArrayList<ISaveOp> col = new ArrayList<ISaveOp>();
		IConfigurationOpFactory icof = workspace.configurationOpFactory();

		ZComponentFactory.validateName(zFolderName, ZFOLDER);

		IFolder zOSsrcFolder = null;
		// Relies on the configuration and project folder found at construction; with no
		// configuration the result is null, not an empty list.
		if (config != null) {
			IFolderHandle fldHandle = (IFolderHandle) findChildEntry(config, zOSPrjFolder, "zOSsrc"); //$NON-NLS-1$
			if (fldHandle != null) {
				zOSsrcFolder = (IFolder) config.fetchCompleteItem(fldHandle, null);
				IFolder zFolder = createFolder(zOSsrcFolder, zFolderName);
				if (dsdfuuid != null)
					zFolder.setUserProperty("team.enterprise.resource.definition", dsdfuuid); //$NON-NLS-1$
				col.add(icof.save(zFolder));
			} else {
				// A project without a zOSsrc folder cannot take z folders.
				throw new ZComponentException(NLS.bind(Messages.SCMOperationMgr_1, zFolderName)); 

			}
		} else
			return null;

		return col;
	}
}
