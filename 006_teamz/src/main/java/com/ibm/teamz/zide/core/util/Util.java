package com.ibm.teamz.zide.core.util;

import com.ibm.ftt.common.team.integration.ITeamProxy;
import com.ibm.ftt.common.team.integration.ITeamResourceInfo;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;
import com.ibm.team.build.client.ClientFactory;
import com.ibm.team.build.client.ITeamBuildClient;
import com.ibm.team.build.common.model.IBuildDefinition;
import com.ibm.team.enterprise.common.common.ZComponentNature;
import com.ibm.team.enterprise.systemdefinition.client.ISystemDefinitionClient;
import com.ibm.team.enterprise.zos.systemdefinition.common.IDataSetDefinition;
import com.ibm.team.filesystem.client.FileSystemException;
import com.ibm.team.filesystem.client.IShare;
import com.ibm.team.filesystem.client.IShareable;
import com.ibm.team.filesystem.client.ISharingDescriptor;
import com.ibm.team.filesystem.common.FileLineDelimiter;
import com.ibm.team.repository.client.IItemManager;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.client.TeamPlatform;
import com.ibm.team.repository.common.IItem;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.scm.client.IConfiguration;
import com.ibm.team.scm.client.SCMPlatform;
import com.ibm.team.scm.common.IContextHandle;
import com.ibm.team.scm.common.IFolder;
import com.ibm.team.scm.common.IFolderHandle;
import com.ibm.team.scm.common.IVersionable;
import com.ibm.team.scm.common.IVersionableHandle;
import com.ibm.team.scm.common.IWorkspaceHandle;
import com.ibm.teamz.zide.core.TeamzCorePlugin;
import com.ibm.teamz.zide.core.TeamzCoreTrace;
import com.ibm.teamz.zide.core.build.BuildRequestElement;
import com.ibm.teamz.zide.core.proxy.TeamResourceInfo;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.ui.PlatformUI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 *         This class is really just a utility class for the integration nature
 */
public class Util {

	/**
	 * The file in the plugin state location that persists the mapping
	 * 
	 * Workspace UUID -> BuildRequestElement
	 */
	public static IPath BUILD_FILE = TeamzCorePlugin.getDefault()
			.getStateLocation().append(".buildRequestInfo"); //$NON-NLS-1$

	/**
	 * Utility function to store the BuildRequestElement (includes both build
	 * request and process item Ids) to the persistent mapping, associated with
	 * the specified workspace UUID.
	 * 
	 * Workspace UUID -> BuildRequestElement
	 * 
	 * 
	 * @param wsID
	 *            - Workspace identifier
	 * @param bre
	 *            - Build Request Element
	 * 
	 */
	public static void storeBuildRequestMetadata(String wsID, BuildRequestElement bre) {
		// This is a read-modify-write of the whole map. If the write fails, the file is deleted
		// and every stored workspace entry is lost, not only this one.
		Properties buildRequestMetadata = retrieveBuildRequestMetadata();
		if (buildRequestMetadata == null) buildRequestMetadata = new Properties();
		// Properties is used as a general map here. The value is a BuildRequestElement, not a
		// string, so the map is only usable through object serialization.
		buildRequestMetadata.put(wsID, bre);
		doWriteObject(buildRequestMetadata);
	}

	/**
	 * On failure the file is deleted and the result of that delete is returned, so true means
	 * either the map was written or the file was removed. A false result leaves whatever the
	 * stream had already written.
	 */
	private static boolean doWriteObject(Object buildMetadataObject) {
		File file = BUILD_FILE.toFile();
		FileOutputStream fos = null;
		ObjectOutputStream out = null;
		try {
			fos = new FileOutputStream(file);
			out = new ObjectOutputStream(fos);
			out.writeObject(buildMetadataObject);
			out.close();
			return true;
		} catch (Exception e) {
			// If we see an exception, then delete the file
			closeQuietly(out);
			closeQuietly(fos);
			return file.delete();
		}
	}

	/**
	 * The language definition id that a metadata property holds, without surrounding blanks:
	 * null when the value is null, blank or not an id.
	 */
	public static UUID languageDefinitionId(String value) {
		if (value == null || value.trim().isEmpty())
			return null;
		try {
			return UUID.valueOf(value.trim());
		} catch (IllegalArgumentException iae) {
			TeamzCoreTrace.trace(Util.class, 1, "Util#languageDefinitionId(): invalid language def uuid=" + value); //$NON-NLS-1$
			return null;
		}
	}

	private static void closeQuietly(Closeable c) {
		if (c == null) return;
		try {
			c.close();
		} catch (Exception ignored) {
			// nothing more can be done
		}
	}

	/**
	 * Utility function to retrieve the persisted mapping of workspaceUuids =>
	 * <<buildRequestUid, processItemUid>> If there is no mapping, this method
	 * will return null
	 * 
	 * @return Properties containing the workspace => BreqUuid, ProcessItem uuid
	 *         mapping
	 */
	public static Properties retrieveBuildRequestMetadata() {
		// Any failure, including a missing file, deletes the file and returns null. Callers treat
		// null as "no mapping" and never see the cause.
		Properties buildRequestMetadata = null;
		File file = BUILD_FILE.toFile();
		FileInputStream fis = null;
		ObjectInputStream in = null;
		try {
			fis = new FileInputStream(file);
			in = new ObjectInputStream(fis);
			buildRequestMetadata = (Properties) in.readObject();
			in.close();
		} catch (Exception e) {
			// If an exception occurs, delete the file - it might be corrupt
			closeQuietly(in);
			closeQuietly(fis);
			file.delete();
		}
		return buildRequestMetadata;
	}

	/**
	 * Utility function to retrieve the Uuid of the repository workspace for the
	 * supplied shareable.
	 * 
	 * @param shareable
	 * @param monitor
	 * @return - The workspace uuid or null
	 * @throws FileSystemException
	 */
	public static String getRepositoryWorkspaceUUID(IShareable shareable,
			IProgressMonitor monitor) throws FileSystemException {
		String repositoryWorkspaceUuid = null;
		// A null shareable, an unshared resource or a missing connection handle all give null.
		if (shareable != null) {
			IShare share = shareable.getShare(monitor);
			if (share != null) {
				ISharingDescriptor sd = share.getSharingDescriptor();
				IContextHandle contextHandle = sd.getConnectionHandle();
				if (contextHandle != null) {
					UUID wsUUID = contextHandle.getItemId();
					repositoryWorkspaceUuid = wsUUID.getUuidValue();
				}
			}
		}
		return repositoryWorkspaceUuid;
	}

	/**
	 * Utility function to retrieve the Uuid of the build definition given the
	 * supplied build definition ID
	 * 
	 * @param buildDefinitionID
	 * @param monitor
	 * @return - The build definition uuid or null
	 * @throws TeamRepositoryException
	 */
	public static String getBuildDefinitionUUID(ITeamRepository repo,
			String buildDefinitionID, IProgressMonitor monitor)
			throws TeamRepositoryException {
		String buildDefinitionUUID = null;
		if (repo != null) {
			ITeamBuildClient client = ClientFactory.getTeamBuildClient(repo);
			if (client != null) {
				IBuildDefinition buildDefn = client.getBuildDefinition(
						buildDefinitionID, monitor);
				if (buildDefn != null) {
					UUID buildDefUUID = buildDefn.getItemId();
					buildDefinitionUUID = buildDefUUID.getUuidValue();
				}
			}
		}
		return buildDefinitionUUID;
	}

	/**
	 * Utility function to retrieve the buildDefinitionId of the build
	 * definition given the supplied UUID
	 * 
	 * @param buildDefinitionUUID
	 * @param monitor
	 * @return - The build definition id or null
	 * @throws TeamRepositoryException
	 */
	public static String getBuildDefinitionID(ITeamRepository repo,
			String buildDefinitionUUID, IProgressMonitor monitor)
			throws TeamRepositoryException {
		String buildDefinitionID = null;
		if (repo != null) {
			// UUID.valueOf parses the given string into the item handle. If the fetched item is
			// not a build definition, including null, the id stays null.
			IItem buildDefn = repo
					.itemManager()
					.fetchCompleteItem(
							IBuildDefinition.ITEM_TYPE.createItemHandle(
									UUID.valueOf(buildDefinitionUUID), null),
							IItemManager.DEFAULT, monitor);
			if (buildDefn instanceof IBuildDefinition) {
				buildDefinitionID = ((IBuildDefinition) buildDefn).getId();
			}
		}
		return buildDefinitionID;
	}

	/**
	 * Utility function to retrieve the BuildRequestElement from the persisted
	 * mapping
	 * 
	 * @param shareable
	 * @param monitor
	 * @return BuildRequestElement or null
	 * @throws FileSystemException
	 */
	public static BuildRequestElement lookupBuildRequest(IShareable shareable,
			IProgressMonitor monitor) throws FileSystemException {
		String repoWSUUID = getRepositoryWorkspaceUUID(shareable, monitor);
		if (repoWSUUID != null) {
			Properties buildRequestMetadata = Util.retrieveBuildRequestMetadata();
			if (buildRequestMetadata != null) {
				// Retrieve the Build Request Element
				return (BuildRequestElement) buildRequestMetadata.get(repoWSUUID);
			}
		}
		return null;
	}

	/**
	 * Utility function to delete the buildRequestMetadata file known to the
	 * plugin
	 * 
	 */
	public static boolean deleteBuildRequestMetadata() {
		File file = BUILD_FILE.toFile();
		if (file != null) {
			return file.delete();
		}
		return false;
	}

	/**
	 * Utility function to delete the build request from the persisted mapping
	 * associated with the corresponding workspace UUID key
	 * 
	 * The returned boolean indicates whether the map was updated and persisted
	 * 
	 * @param wsID
	 *            (IWorkspace)
	 * @return true if the entry was removed and the mapping persisted
	 */
	public static boolean deleteBuildRequestMetadata(String wsID) {
		Properties buildRequestMetadata = retrieveBuildRequestMetadata();
		if (buildRequestMetadata == null) return false;

		// remove the element and make sure we were able to actually remove it
		BuildRequestElement bre = (BuildRequestElement) buildRequestMetadata
				.remove(wsID);
		// Nothing is written when the key was absent. False then means "no entry", not a write
		// failure.
		if (bre == null) return false;

		return doWriteObject(buildRequestMetadata);
	}

	/**
	 * Utility function to retrieve a specific metadata property stored with a file or a folder.
	 * 
	 * @param key
	 *            The metadata property key.
	 * @param resourceInfo
	 * @param monitor
	 *            Progress monitor.
	 * @return String with the metadata property value.
	 * @throws Exception
	 */
	public static String getTeamMetadataProperty(ITeamProxy.PROPERTY_KEY key,
			final ITeamResourceInfo resourceInfo, IProgressMonitor monitor) throws Exception {
		IShareable fileShareable = null;
		IShareable folderShareable = null;
		Object sharedResource = resourceInfo.getResource();
		
		// Check the Shared resource to see what type it is
		if (sharedResource instanceof ILZOSResource) {
			// Logical and physical z/OS resources get their shareable through the team resource
			// info. folderShareable stays null, so LRECL lookups take the repository path in
			// getDSDEF.
			fileShareable = getShareable(resourceInfo, sharedResource);
		}
		else if (sharedResource instanceof IZOSResource) {
			fileShareable = getShareable(resourceInfo, sharedResource);
		}
		else if (sharedResource instanceof IFile) {
			IFile file = (IFile) sharedResource;
			// Only plain files also supply the parent folder's shareable. It is used only by the
			// LRECL lookup.
			fileShareable = file.getAdapter(IShareable.class);
			folderShareable = file.getParent().getAdapter(IShareable.class);
		}
		else{
			throw new Exception("Util#getTeamMetadataProperty() - File is not a known shared type");
		}
			
		return getTeamMetadataProperty(key, fileShareable, folderShareable, monitor);
	}

	/*
	 * Retrieve the shareable for the resource through the team resource info.
	 */
	public static IShareable getShareable(ITeamResourceInfo teamInfo, Object sharedResource) {		
		// The cast requires the TeamResourceInfo implementation; any other ITeamResourceInfo
		// throws ClassCastException.
		return ((TeamResourceInfo) teamInfo).getShareable(sharedResource);		
	}

	/**
	 * Utility function to retrieve a specific metadata property stored with the file
	 * 
	 * @param key
	 *            The metadata property key.
	 * @param fileShareable
	 * @param folderShareable
	 * @param monitor
	 *            Progress monitor.
	 * @return String with the metadata property value.
	 * @throws Exception
	 */
	public static String getTeamMetadataProperty(ITeamProxy.PROPERTY_KEY key,
			IShareable fileShareable, IShareable folderShareable, IProgressMonitor monitor) throws Exception {		
		String propertyValue = null;

		if (fileShareable != null) {
			switch (key) {
			case CONTENT_TYPE:
				propertyValue = getContentType(fileShareable, monitor);
				break;
			case ENCODING:
				propertyValue = getEncoding(fileShareable, monitor);
				break;
			case LRECL:
				propertyValue = getReclen(fileShareable, folderShareable, monitor);
				break;
			case READ_ONLY:
				propertyValue = getReadOnly(fileShareable, monitor);
				break;
			// An unlisted key leaves the value null, which is still traced and returned.
			default:
				break;
			}
			TeamzCoreTrace.trace(Util.class, 1, "Util#getTeamMetadataProperty() - Value for property key " + key.toString() + " for file " + fileShareable.getFullPath() + " is " + propertyValue);
			return propertyValue;
		} else {
			// A null file shareable means the resource is not shared, and this is always an error
			// rather than a null result.
			throw new Exception("Util#getTeamMetadataProperty() - File is not shared");
		}
	}

	/*
	 * Return the team repository that the share is connected to, logging in
	 * first if it isn't logged in yet.
	 */
	private static ITeamRepository getLoggedInTeamRepository(IShare share, IProgressMonitor monitor) throws Exception {
		UUID repositoryId = share.getSharingDescriptor().getRepositoryId();
		// The repository is matched by id among those known to the team platform. Logging in may
		// block on the network with the given monitor. If no repository matches, an exception is
		// thrown.
		for (ITeamRepository repository : TeamPlatform.getTeamRepositoryService().getTeamRepositories()) {
			if (repositoryId.equals(repository.getId())) {
				if (!repository.loggedIn()) {
					repository.login(monitor);
				}
				return repository;
			}
		}
		throw new Exception("Util#getLoggedInTeamRepository() - The folder " + share.getShareable().getFullPath() + " was shared but it's repository connection is null");
	}
	
	/**
	 * Return the record length of the given file.
	 * 
	 * @param fileShareable
	 *            Shareable object.
	 * @param folderShareable
	 *            Shareable object.
	 * @return reclen String with the reclen value, if present. Otherwise null.
	 * @throws Exception
	 */
	public static String getReclen(final IShareable fileShareable, final IShareable folderShareable, IProgressMonitor monitor) throws Exception {
		final IShareable zFileShareable = fileShareable;
		final IShareable zFolderShareable = folderShareable;
		// This is a mutable holder, because the anonymous runnable can only capture final locals.
		// Empty means no record length was found. For example, a definition with length 80 leaves
		// "80", which is returned.
		final StringBuffer recordLength = new StringBuffer("");
		
		IRunnableWithProgress recLenRun = new IRunnableWithProgress() {
			public void run(IProgressMonitor monitor) throws InvocationTargetException {
				try {					
					IDataSetDefinition dsdef = getDSDEF(zFileShareable, zFolderShareable, monitor);
					if (dsdef == null) {
						TeamzCoreTrace.trace(Util.class, 1, "Util#getReclen() - Data set definition was null for " + zFolderShareable.getFullPath() + " has been obtained locally.");
					}
					else {
						recordLength.append(dsdef.getRecordLength());
					}
				}
				catch (Exception ex) {
					// only trace, the returned record length stays null
					TeamzCoreTrace.trace(Util.class, 1, "Util#getReclen() - Data set definition exception for " + (zFolderShareable != null ? zFolderShareable.getFullPath() : null)
					+ " has been obtained locally.", ex);
				}
			}
		};

		// On the main thread, run with a busy cursor through the progress service
		if (Thread.currentThread().getName().equalsIgnoreCase("main"))
			PlatformUI.getWorkbench().getProgressService().busyCursorWhile(recLenRun);
		else
			recLenRun.run(monitor);

		if (recordLength.length() == 0) return null;
		return recordLength.toString();
	}

	/**
	 * Retrieve the data set definition for a file. First check if the file's parent project folder is shared, 
	 * if it is we know that the it has already obtained the information locally.  If not we'll have to get the 
	 * description information from the repository.
	 * 
	 * @param zFileShareable - The IShareable object.
	 * @param zFolderShareable - The parent IShareable object.
	 * @return IDataSetDefinition
	 * @throws Exception
	 */
	private static IDataSetDefinition getDSDEF(IShareable zFileShareable, IShareable zFolderShareable, IProgressMonitor monitor) throws Exception {
		// There are two sources for the definition id. If the parent folder is shared, the id
		// comes from its local metadata. Otherwise the file's parent folder is fetched from the
		// repository.
		IShare zFolderShare = (zFolderShareable != null) ? zFolderShareable.getShare(monitor) : null;
		String dsdefUUID;
		ITeamRepository repo;

		if (zFolderShare != null) {
			// If the parent folder is shared, then get the properties from the current known properties
			repo = getLoggedInTeamRepository(zFolderShare, monitor);
			dsdefUUID = (String) zFolderShareable.getMetadataProperties(monitor).getCurrentProperties().get("team.enterprise.resource.definition");
			TeamzCoreTrace.trace(Util.class, 1, "Util#getDSDEF() - Data set definition " + dsdefUUID
					+ " for " + zFolderShareable.getFullPath() + " has been obtained locally.");
		}
		else {
			// If not, then let's get which parent folder the file is associated with and get the dsdef information from there
			IShare zFileShare = zFileShareable.getShare(monitor);
			if (zFileShare == null) throw new Exception("Util#getDSDEF() - File " + zFileShareable.getFullPath() + " and folder "
					+ (zFolderShareable != null ? zFolderShareable.getFullPath() : null) + " are both unshared!");

			ISharingDescriptor descriptor = zFileShare.getSharingDescriptor();
			repo = getLoggedInTeamRepository(zFileShare, monitor);

			// Determine the config that we need to be looking in
			ITeamRepository teamRepository = repo;
			// The configuration is the one for the file's workspace connection and component. The
			// parent folder must be read from it, not from another workspace.
			IConfiguration config = SCMPlatform.getWorkspaceManager(teamRepository)
					.getWorkspaceConnection((IWorkspaceHandle) descriptor.getConnectionHandle(), monitor)
					.configuration(descriptor.getComponent());

			// Get the file versionable and find out what folder it is associated with
			IVersionableHandle versionable = zFileShareable.getVersionable(monitor);
			// Only the parent property is fetched, which is enough to find the folder that carries
			// the definition id.
			IVersionable fileV = config.fetchPartialItem(versionable, Collections.singletonList(IVersionable.PARENT_PROPERTY), monitor);
			IFolderHandle parentHandle = fileV.getParent();
			IFolder parent = (IFolder) config.fetchCompleteItem(parentHandle, monitor);
			
			// Data set definition
			dsdefUUID = (String) parent.getUserProperties().get("team.enterprise.resource.definition");
			TeamzCoreTrace.trace(Util.class, 1, "Util#getDSDEF() - Data set definition " + dsdefUUID
					+ " for " + zFileShareable.getFullPath() + " has been obtained from the repository.");
		}
		
		// If the data set definition is null, we can't get the reclen properly
		if (dsdefUUID == null) {
			throw new Exception("Util#getReclen() - No data set definition was associated with the parent folder: "
					+ (zFolderShareable != null ? zFolderShareable.getFullPath() : null) + " of the file " + zFileShareable.getFullPath());
		}

		// Repository client for getting the dsdef
		ISystemDefinitionClient client = com.ibm.team.enterprise.systemdefinition.client.ClientFactory.getSystemDefinitionClient(repo);
		IDataSetDefinition dsdef = (IDataSetDefinition) client.getResourceDefinition(UUID.valueOf(dsdefUUID), monitor);
		if (dsdef == null) {
			throw new Exception("Util#getReclen() - The data set definition associated with the file's parent folder "
					+ zFileShareable.getFullPath() + " did not exist in the repository!");
		}
		return dsdef;
	}

	/**
	 * Detects whether a file shows as text or binary in the Source Control
	 * Settings.
	 * 
	 * @param shareable
	 *            Shareable to be checked.
	 * @return String "text" or "binary". null if not connected to repository.
	 * @throws FileSystemException
	 */
	public static String getContentType(IShareable shareable, IProgressMonitor monitor) throws FileSystemException {
		if (shareable == null) return null;
		
		FileLineDelimiter delim = shareable.getLineDelimiter(monitor);
		// No line delimiter means binary content. Ignored files, and files the repository reports
		// as absent, give null instead.
		if (delim == FileLineDelimiter.LINE_DELIMITER_NONE) { 
			// check for shouldBeIgnored, if existing, then it is *NOT* included in content-type
			if (shareable.shouldBeIgnored(monitor)) {
				TeamzCoreTrace.trace(Util.class, 1, "Util#getContentType -  - returning null, "
						+ "shouldBeIgnored is set for " + shareable.getFullPath());
				return null;
			}
			
			// check for isPresentInRepository using reflection
			if (canUseIsPresentInRepository() && !isPresentInRepository(shareable, monitor)) {
				TeamzCoreTrace.trace(Util.class, 1, "Util#getContentType -  - returning null, "
						+ "isPresentInRepository is available but returned false for " + shareable.getFullPath());
				return null;
			}
			return ("binary");
		}
		else {
			return ("text");
		}
	}

	/**
	 * Looks up IShareable#isPresentInRepository reflectively.
	 * 
	 * @return the method, or null if it is not available
	 */
	private static Method getShareableIsPresentInRepositoryMethod() {
		// The lookup is repeated on every call and is not cached. Null means this IShareable type
		// has no such method.
		try {
			Method isPresentInRepositoryMethod = IShareable.class.getMethod("isPresentInRepository", IProgressMonitor.class);
			return isPresentInRepositoryMethod;
		} catch (NoSuchMethodException | SecurityException e) {
			// method not available in this SCM version
		}	
		return null;
	}
	
	private static boolean canUseIsPresentInRepository() {
		if (getShareableIsPresentInRepositoryMethod() != null) {
			return true;
		}
		return false;
	}
	
	private static boolean isPresentInRepository(IShareable shareable, IProgressMonitor monitor) {
		if (shareable == null) {
			return false;
		}
		Method isPresentInRepositoryMethod = getShareableIsPresentInRepositoryMethod();
		if (isPresentInRepositoryMethod != null) {
			try {
				// Invocation failures and non-Boolean results are all treated as "not present".
				// That makes getContentType return null.
				Object retObj = isPresentInRepositoryMethod.invoke(shareable, monitor);
				if (retObj == null) {
					return false;
				}
				return Boolean.TRUE.equals(retObj);
			} catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
				// treated as not present
			}
		}
		return false;
	}
	
	/**
	 * Reads the team metadata from the file handle and retrieves the code page property.
	 * <p>
	 * Assumes that the file handle is shared.
	 * 
	 * @param shareable
	 *            Shareable object.
	 */
	public static String getEncoding(IShareable shareable, IProgressMonitor monitor) throws FileSystemException {
		// Null when the file has no code page property.
		String mvsCodePage = (String) shareable.getMetadataProperties(monitor).getCurrentProperties().get("mvsCodePage");
		return mvsCodePage;
	}

	/**
	 * Reads the team metadata from the files handle and retrieves the read only property.
	 * <p>
	 * Assumes that the file handles are shared.
	 * 
	 * @param shareable
	 *            Shareable object.
	 */
	public static String getReadOnly(IShareable shareable, IProgressMonitor monitor) throws FileSystemException {
		String readOnly = (String) shareable.getMetadataProperties(monitor).getCurrentProperties().get("teamz.enterprise.readonly");
		// Any value other than "true", ignoring case, becomes "false". A stored "TRUE" is returned
		// unchanged, not lower-cased, and an absent value gives "false".
		if (readOnly == null || !readOnly.equalsIgnoreCase(Boolean.toString(true))) readOnly = Boolean.toString(false);
		return readOnly;
	}

	/**
	 * Checks if a resource belongs to an open project that has the zComponent
	 * nature.
	 * 
	 * @return boolean
	 */
	public static boolean isResourceRTCRelated(IResource resource) {
		IProject project = resource.getProject();

		// Closed projects are excluded here, because hasNature throws for a project that is not
		// open.
		if ((project == null) || !project.isOpen()) return false;

		try {
			if (!project.hasNature(ZComponentNature.ID)) return false;
		} catch (CoreException e) {
			TeamzCorePlugin.log(e);
			return false;
		}
		return true;
	}

	/*
	 * Checks whether the given project description stream lists the given
	 * nature.
	 */
	public static boolean hasProjectNature(InputStream projectFileStream, String projectNature) throws Exception {
		boolean hasNature = false;
		// External general and parameter entities, external DTDs and XInclude are all turned off.
		// The parse reads only the given stream.
		DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
		docBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false); //$NON-NLS-1$
		docBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false); //$NON-NLS-1$
		docBuilderFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false); //$NON-NLS-1$
		docBuilderFactory.setXIncludeAware(false);
		docBuilderFactory.setExpandEntityReferences(false);
		DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();
		Document doc = docBuilder.parse(projectFileStream);

		NodeList list = doc.getElementsByTagName("nature"); //$NON-NLS-1$

		for (int i = 0; i < list.getLength() && hasNature == false; i++) {
			Node node = list.item(i);

			if (node.getNodeType() == Node.ELEMENT_NODE) {
				Element el = (Element) node;

				// The text must equal the nature id exactly; surrounding whitespace prevents a
				// match. Any nature element anywhere in the document counts, and the loop stops at
				// the first match.
				if (el.getTextContent().equals(projectNature)) {
					hasNature = true;
				}
			}
		}

		return hasNature;
	}
}
