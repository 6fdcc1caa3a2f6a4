/*
 * Runs as an Eclipse progress runnable that migrates each project in the model one at a time. For
 * each project it copies the `.properties` metadata under `.antzBuild/zOSsrc` into user properties
 * on the matching `zOSsrc` folders and files. It then rewrites `zOSsrc` files whose line delimiter
 * is not the platform one, deletes `.antzBuild`, adds a `.zOSbin` folder and inserts a local
 * project nature into `.project`. Each step commits to one change set per component, kept in
 * `componentToChangeSetMap`, which is shared with the model. Most failures are logged and the run
 * goes on; only a repository failure while listing a project's children stops it.
 */
package com.ibm.teamz.migration.operations;

import com.ibm.team.filesystem.client.FileDownloadHandler;
import com.ibm.team.filesystem.client.FileSystemCore;
import com.ibm.team.filesystem.client.IFileContentManager;
import com.ibm.team.filesystem.client.IFileContentManagerSession;
import com.ibm.team.filesystem.common.FileLineDelimiter;
import com.ibm.team.filesystem.common.IFileContent;
import com.ibm.team.filesystem.common.IFileItem;
import com.ibm.team.filesystem.common.IFileItemHandle;
import com.ibm.team.repository.common.IItem;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.utils.TemporaryOutputStream;
import com.ibm.team.scm.client.IConfiguration;
import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.client.IWorkspaceConnection.IConfigurationOp;
import com.ibm.team.scm.common.IChangeSetHandle;
import com.ibm.team.scm.common.IComponent;
import com.ibm.team.scm.common.IFolder;
import com.ibm.team.scm.common.IFolderHandle;
import com.ibm.team.scm.common.IVersionable;
import com.ibm.team.scm.common.IVersionableHandle;
import com.ibm.teamz.migration.MigrationUIPlugin;
import com.ibm.teamz.migration.models.ProjectMetadataModel;
import com.ibm.teamz.migration.nls.Messages;
import com.ibm.teamz.migration.operation.requires.VersionedContentManagerInputStreamProvider;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.jface.operation.IRunnableWithProgress;

public class ConvertMetadataOperation implements IRunnableWithProgress {

	/*
	 * This class converts the metadata stored in each project's .antzBuild folder into user properties
	 * on the matching zOSsrc files and folders.
	 */
	ProjectMetadataModel model;
	/**
	 * Read-side configurations per component, taken from the model; every child listing and item
	 * fetch in this class goes through them.
	 */
	Map<IComponent, IConfiguration> componentToConfigurationMap;
	/**
	 * One change set per component, created on first need and reused by every later commit for any
	 * project in that component.
	 */
	Map<IComponent, IChangeSetHandle> componentToChangeSetMap;

	
	public ConvertMetadataOperation( ProjectMetadataModel model) {
		this.model = model;
		componentToConfigurationMap = model.getComponentToConfigurationMap();
		componentToChangeSetMap = new HashMap<IComponent, IChangeSetHandle>();
		// The model gets this same map instance, so change sets created during `run` are visible
		// to whoever reads them from the model afterwards.
		model.setComponentToChangeSetMap(componentToChangeSetMap);
	}

	@Override
	public void run(IProgressMonitor monitor)
			throws InvocationTargetException, OperationCanceledException {
		// Divide up the progress monitor into however many projects there are (equal shares).
		int worked = 100/model.getProjectToComponentMap().size();
		
		List<IVersionable> projects = model.getProjects();
		Map<String, IVersionableHandle> projectChildren = null;
		Map<String, IVersionableHandle> antzBuild = null;
		try {
			for ( IVersionable project : projects ) {
				// Cancellation is only checked between projects; a project already started runs
				// through all its steps.
				if (monitor.isCanceled()) {
					throw new OperationCanceledException();
				}
				
				monitor.subTask(Messages.Monitor_SubTaskConvert + project.getName());

				//Fetch a configuration
				IComponent comp = model.getProjectToComponentMap().get(project);
				IConfiguration config = componentToConfigurationMap.get(comp);

				// `childEntries` returns a name-to-handle map, so `.antzBuild`, `zOSsrc` and
				// `.project` are looked up by their exact names.
				projectChildren = config.childEntries((IFolderHandle) project, new NullProgressMonitor());
				antzBuild = config.childEntries((IFolderHandle)projectChildren.get(".antzBuild"), new NullProgressMonitor());			
				
				// `writeMetadata` must run before `deleteSideFiles`, because it reads from
				// `.antzBuild`. It also creates the component's change set, which
				// `deleteSideFiles` and `createzOSBinFolder` only look up.
				writeMetadata(config,  project, (IFolderHandle)antzBuild.get("zOSsrc"), (IFolderHandle)projectChildren.get("zOSsrc"));
				changeLineDelimiter(config,  project, (IFolderHandle)projectChildren.get("zOSsrc") );
				deleteSideFiles( project, (IFolderHandle)projectChildren.get(".antzBuild"));
				createzOSBinFolder( project );			           
				
				// Failures in the nature step are logged inside the wrapper and never stop the
				// loop.
				addRDzLocalProjectNatureIgnoreErrors(config, projectChildren.get(".project"),  project);
				monitor.worked(worked);
			}

		} catch (TeamRepositoryException e) {
			MigrationUIPlugin.log(e);
			// Only the listings above can reach here, since every helper catches its own errors.
			// Commits already made for earlier projects stay in place.
			throw new InvocationTargetException(e);
		}
		
		
	}

	/**
	 * Pairs each `zOSsrc` subfolder with the metadata subfolder of the same name, gathers
	 * item-to-properties-file pairs, and saves updated working copies. All of this is committed in
	 * one call.
	 */
	private void writeMetadata(IConfiguration config,  IVersionable project, 
								IFolderHandle antzBuild,
								IFolderHandle zOSSource ) {
		Map<String, IVersionableHandle> zOSSourceMap = null;
		Map<String, IVersionableHandle> antzBuildMap = null;
		Map<IVersionable, IFileItem> propertyFileMappings = new HashMap<IVersionable, IFileItem>();
		try {
			zOSSourceMap = config.childEntries(zOSSource,new NullProgressMonitor());
			antzBuildMap = config.childEntries(antzBuild,new NullProgressMonitor());

			//Matching with antzBuild 
			for ( String key : zOSSourceMap.keySet() ) {
				// Matching is by exact child name, so `zOSsrc/COBOL` pairs only with
				// `.antzBuild/zOSsrc/COBOL`; subfolders with no metadata counterpart get no
				// properties.
				if ( antzBuildMap.containsKey(key)) {
					//Gets the folder's own .properties file from the matching metadata folder,
					//then the .properties file of each file in the folder.
					IFolderHandle metadataFolder = (IFolderHandle)antzBuildMap.get(key);
					IFolderHandle zOSSourceSubFolder = (IFolderHandle) zOSSourceMap.get(key);
					
					// `getFolderMetaData` rethrows its listing failure, which ends this scan at
					// the catch below. Pairs gathered before that point are still written.
					propertyFileMappings.putAll(getFolderMetaData(config, metadataFolder, zOSSourceSubFolder));
					propertyFileMappings.putAll(getFileMetaData(  config, metadataFolder, zOSSourceSubFolder));
				}
			}
		} catch (TeamRepositoryException e1) {
			MigrationUIPlugin.log(e1);
		}
		
		//Get the configuration operations.
		IWorkspaceConnection wsConnection = model.getWsConnection();
		Collection<IConfigurationOp> ops = new ArrayList<IConfigurationOp>();
		IFileContentManager fileContentManager = FileSystemCore.getContentManager(model.getTeamRepository());

		for ( IVersionable fetched: propertyFileMappings.keySet()) {
			IFileItem propertyFile = propertyFileMappings.get(fetched);
			// the properties are set on a working copy: the fetched state cannot be changed
			IVersionable versionable = (IVersionable) fetched.getWorkingCopy();
			Properties properties = new Properties();
			IFileContent fileContent = propertyFile.getContent();
			// If the properties file cannot be read, `properties` stays empty. The working copy is
			// still saved below, with no property changes.
			try {
				InputStream is = fileContentManager.retrieveContentStream(propertyFile, fileContent, new NullProgressMonitor());
				try {
					properties.load(is);
				} finally {
					is.close();
				}
			} catch (IOException e) {
				MigrationUIPlugin.log(e);
			} catch (TeamRepositoryException e) {
				MigrationUIPlugin.log(e);
			}

			//Updating the file's or folder's userProperties
			for ( Object key : properties.keySet() ) {				
				if (key.equals("teamz.language.definition")) {
					versionable.setUserProperty("team.enterprise.language.definition", (String)properties.get(key));
				} else if (key.equals("teamz.data.definition")) {
					versionable.setUserProperty("team.enterprise.resource.definition", (String)properties.get(key));
				} else {
					versionable.setUserProperty((String)key ,(String)properties.get(key));
				}
			}
			ops.add(wsConnection.configurationOpFactory().save(versionable));
		}

		IChangeSetHandle changeSet = null;
		try {
			IComponent component = model.getProjectToComponentMap().get(project);

			// The change set is created lazily on first use for a component. `changeLineDelimiter`
			// and `addRDzLocalProjectNature` repeat this same check.
			if (!componentToChangeSetMap.containsKey(component)) {

				changeSet = wsConnection.createChangeSet(component, Messages.ChangeSet_Name, true, new NullProgressMonitor());
				componentToChangeSetMap.put(component, changeSet);
			} else {
				changeSet = componentToChangeSetMap.get(component);
			}
			// Commits every save op from this project at once. A change set is still created here
			// even when `ops` is empty.
			wsConnection.commit(changeSet, ops, new NullProgressMonitor());
		} catch (TeamRepositoryException e) {
			MigrationUIPlugin.log(e);
		}

	}
	
	/**
	 * Finds `zOSsrc` files whose stored delimiter is not the platform one, downloads them through
	 * a batching session, and commits re-stored content.
	 */
	private void changeLineDelimiter( IConfiguration config, IVersionable project, IFolderHandle zOSSource ) {
		IFileContentManager fileContentManager = FileSystemCore.getContentManager(model.getTeamRepository());
		// The session queues retrievals; the handlers' callbacks run as part of `join` below, not
		// when `retrieveContent` is called.
		IFileContentManagerSession session = fileContentManager.createSession(new String(), true, -1, new NullProgressMonitor());
		Map<String, IVersionableHandle> zOSSourceMap = null;
		Map<IVersionable, DownloadHandler> versionableToDownloadHandler = new HashMap<IVersionable, DownloadHandler> ();

		List<IVersionableHandle> versionableHandles = new ArrayList<IVersionableHandle>();
		List <IVersionable> versionables = new ArrayList<IVersionable>();
		try {
			zOSSourceMap = config.childEntries(zOSSource,new NullProgressMonitor());
		} catch (TeamRepositoryException e1) {
			MigrationUIPlugin.log(e1);
			return;
		}

		//Collecting the handles of the entries in the zOSSource folder and in its direct subfolders
		for ( String key : zOSSourceMap.keySet() ) {
			IVersionableHandle versionableHandle = zOSSourceMap.get(key);
			if ( versionableHandle instanceof IFileItemHandle) {
				versionableHandles.add(versionableHandle);
			} else if ( versionableHandle instanceof IFolderHandle) {
				Map<String, IVersionableHandle> folderMap = null;
				try {
					folderMap = config.childEntries((IFolderHandle)versionableHandle, new NullProgressMonitor());
				} catch (TeamRepositoryException e) {
					MigrationUIPlugin.log(e);
					continue;
				}
				// Children of subfolders are added whatever their type; the `IFileItem` check in
				// the next loop filters out non-files.
				versionableHandles.addAll(folderMap.values());
			}
		}
		try {
			// On failure `versionables` stays empty, so nothing is converted, but the change set
			// lookup and commit below still run.
			versionables = config.fetchCompleteItems(versionableHandles, new NullProgressMonitor());
		} catch (TeamRepositoryException e1) {
			MigrationUIPlugin.log(e1);
		}			
		
		IWorkspaceConnection wsConnection = model.getWsConnection();
		Collection<IConfigurationOp> ops = new ArrayList<IConfigurationOp>();
		
		//Collecting the files that need to be downloaded to run the FileDownloadHandler later.
		for ( IVersionable versionable : versionables ) {
			
			if (!(versionable instanceof IFileItem)) {
				continue;
			}
			IFileContent versionableFileContent = ((IFileItem)versionable).getContent();

			//If the versionable's line delimiter is not the platform specific line delimiter then download it.
			if (!versionableFileContent.getLineDelimiter().equals(FileLineDelimiter.LINE_DELIMITER_PLATFORM)) {
				try {

					DownloadHandler handler = new DownloadHandler(fileContentManager);
					// The handler is registered before the retrieval so its result can be
					// collected by item once `join` has finished.
					versionableToDownloadHandler.put(versionable, handler);

					session.retrieveContent((IFileItemHandle)versionable, versionableFileContent, handler);
				} catch (TeamRepositoryException e) {
					MigrationUIPlugin.log(e);
				}
			}
		}
		
		//Fetch needed files content and line delimiter them
		try {
			// Waits for every queued download; only after this do handlers hold their new working
			// copies.
			session.join();
		} catch (TeamRepositoryException e1) {
			MigrationUIPlugin.log(e1);
		}			
				
		for ( DownloadHandler handler : versionableToDownloadHandler.values()) {
			// A null `workingCopy` means `downloadCompleted` never ran for that file, so it gets
			// no save op.
			if (handler.workingCopy != null) {
				ops.add(wsConnection.configurationOpFactory().save(handler.workingCopy));
			}
		}

		IChangeSetHandle changeSet = null;
		try {
			IComponent component = model.getProjectToComponentMap().get(project);

			if (!componentToChangeSetMap.containsKey(component)) {

				changeSet = wsConnection.createChangeSet(component, Messages.ChangeSet_Name, true, new NullProgressMonitor());
				componentToChangeSetMap.put(component, changeSet);
			} else {
				changeSet = componentToChangeSetMap.get(component);
			}
			wsConnection.commit(changeSet, ops, new NullProgressMonitor());
		} catch (TeamRepositoryException e) {
			MigrationUIPlugin.log(e);
		}		
	}

	//The .properties of a metadata folder is applied to the matching zOS source subfolder.
	private Map<IVersionable, IFileItem> getFolderMetaData(IConfiguration config, 
						IFolderHandle metadataFolder, IFolderHandle zOSSourceSubFolder ) 
									throws TeamRepositoryException{
		// A listing failure is logged and rethrown, unlike the file-level lookup, which returns an
		// empty map instead.
		Map<String, IVersionableHandle> metaDataFolderMap = null;
		
		Map<IVersionable, IFileItem> propertyFileMapping = new HashMap <IVersionable, IFileItem>();
		
		try {
			metaDataFolderMap = config.childEntries(metadataFolder, new NullProgressMonitor());
		} catch (TeamRepositoryException e) {
			MigrationUIPlugin.log(e);
			throw e;
		}

		//Just throwing the .properties file on the folder regardless of the folder's contents.
		if (metaDataFolderMap.containsKey(".properties")) {

			// The fetched folder state is the map key; `writeMetadata` later turns it into a
			// working copy to change.
			IFolder zFolder = (IFolder) config.fetchCompleteItem(zOSSourceSubFolder, new NullProgressMonitor());
			IFileItemHandle propertyFileHandle = (IFileItemHandle)metaDataFolderMap.get(".properties");

			IFileItem propertyFile = (IFileItem) config.fetchCompleteItem(propertyFileHandle, new NullProgressMonitor());

			propertyFileMapping.put(zFolder, propertyFile);
		}
		return propertyFileMapping;
	}	
	
	/**
	 * Pairs each entry of a `zOSsrc` subfolder with a metadata file named after it plus
	 * `.properties`, fetching all items in two batch calls.
	 */
	private Map<IVersionable,IFileItem> getFileMetaData(IConfiguration config, IFolderHandle metadataFolder, IFolderHandle zOSSourceSubFolder ) {
		Map<String, IVersionableHandle> metaDataFolderMap = null;
		Map<String, IVersionableHandle> zOSSourceSubFolderMap = null;
		
		List <IVersionableHandle> versionableHandleFiles = new ArrayList<IVersionableHandle>();
		List <IVersionableHandle> versionableHandlePropFiles = new ArrayList<IVersionableHandle>();

		List <IVersionable> versionableFiles = new ArrayList<IVersionable>();
		List <IVersionable> versionablePropFiles = new ArrayList<IVersionable>();
		
		Map<IVersionable, IFileItem> propertyFileMapping = new HashMap <IVersionable, IFileItem>();

		
		//For each entry within the zOS source folder 
		//check to see if has a corresponding metadata file.
		//If yes, add the zOSSource entry's handle to a list and its
		//property file counterpart's handle to another list.
		//Immediately following this for loop, the files and property handles are fetched from the teamrepo
		//in one shot.
		
		try {
			zOSSourceSubFolderMap = config.childEntries(zOSSourceSubFolder, new NullProgressMonitor());
			metaDataFolderMap = config.childEntries(metadataFolder, new NullProgressMonitor());
		} catch (TeamRepositoryException e) {
			MigrationUIPlugin.log(e);
			// Listing failures give an empty map, so `writeMetadata` simply sets no file-level
			// properties for this folder.
			return propertyFileMapping;
		}
		
		for ( String key : zOSSourceSubFolderMap.keySet() ) {
			// For example, `PROG1.cbl` matches only `PROG1.cbl.properties`. Any child type is
			// matched, so a nested folder with such a file would be paired too.
			if (metaDataFolderMap.containsKey(key + ".properties")) {

				versionableHandleFiles.add(zOSSourceSubFolderMap.get(key));
				versionableHandlePropFiles.add(metaDataFolderMap.get(key + ".properties"));
				
			}
		}

		try {
			// If this fetch fails, `versionableFiles` stays empty and the pairing loop below adds
			// nothing.
			versionableFiles = config.fetchCompleteItems(versionableHandleFiles, new NullProgressMonitor());
			versionablePropFiles = config.fetchCompleteItems(versionableHandlePropFiles, new NullProgressMonitor());
		} catch (TeamRepositoryException e) {
			MigrationUIPlugin.log(e);
		}
		
		//Pair each file with its property file by position in the two lists.
		for ( int i = 0; i < versionableFiles.size(); i++) {
			// Pairing by index works because the loop above always appends to both lists
			// together, so position i in one list matches position i in the other. This relies on
			// fetchCompleteItems returning items in the order of the handles given.
			propertyFileMapping.put(versionableFiles.get(i), (IFileItem)versionablePropFiles.get(i));
		}
		
		return propertyFileMapping;
	}
	
	/**
	 * Removes the whole `.antzBuild` subtree in one op. The change set is looked up here, never
	 * created.
	 */
	private void deleteSideFiles(IVersionable project, IFolderHandle antzBuild) {
		
		IWorkspaceConnection wsConnection = model.getWsConnection();
		Collection<IConfigurationOp> ops = new ArrayList<IConfigurationOp>();
		
		ops.add(wsConnection.configurationOpFactory().deleteSubtree(antzBuild));
		
		IChangeSetHandle changeSet = null;
		try {
			changeSet = componentToChangeSetMap.get(model.getProjectToComponentMap().get(project));
			wsConnection.commit(changeSet, ops, new NullProgressMonitor());
		} catch (TeamRepositoryException e) {
			MigrationUIPlugin.log(e);
		}
	}
	
	/**
	 * Builds a new folder item named `.zOSbin` under the project and commits its save into the
	 * component's existing change set.
	 */
	private void createzOSBinFolder(IVersionable project) {
		IFolder zOSBin = (IFolder) IFolder.ITEM_TYPE.createItem();
		zOSBin.setParent((IFolderHandle)project);
		zOSBin.setName(".zOSbin");
		
		Collection<IConfigurationOp> ops = new ArrayList<IConfigurationOp>();
		IWorkspaceConnection wsConnection = model.getWsConnection();
		ops.add(wsConnection.configurationOpFactory().save(zOSBin));
		
		IChangeSetHandle changeSet = componentToChangeSetMap.get(model.getProjectToComponentMap().get(project));
		try {
			wsConnection.commit(changeSet, ops, new NullProgressMonitor());
		} catch (TeamRepositoryException e) {
			MigrationUIPlugin.log(e);
		}
	}

	/**
	 * Download callback that turns fetched bytes into new content with the platform delimiter.
	 * `downloadStreamAcquired` must set `provider` before `downloadCompleted` reads it;
	 * `workingCopy` is read by `changeLineDelimiter` after the session joins.
	 */
	private class DownloadHandler extends FileDownloadHandler
	{
		IFileContentManager manager;
		IFileContent fileContent;
		IVersionable workingCopy;
		VersionedContentManagerInputStreamProvider provider;
		
		public DownloadHandler(IFileContentManager manager)
		{

			this.manager = manager;
		}
		
		public void downloadCompleted(IFileItemHandle h, IFileContent content) throws TeamRepositoryException {
			
			// Stores the downloaded bytes again under `LINE_DELIMITER_PLATFORM`, passing the
			// original content's encoding and hash.
			fileContent = manager.storeContent(content.getCharacterEncoding(), FileLineDelimiter.LINE_DELIMITER_PLATFORM, provider, content.getHash(), new NullProgressMonitor());
			// The change goes on a working copy, because the fetched state cannot be modified.
			IItem item = ((IFileItem) h).getWorkingCopy();
			((IFileItem) item).setContent(fileContent);
			workingCopy = (IVersionable) item;
		}
		
		public void downloadStreamAcquired(IFileItemHandle handle, IFileContent content, InputStream in)
				throws TeamRepositoryException 
		{
			byte[] buffer = new byte[4096];
			TemporaryOutputStream tmpOut = null;
			try {
				// The estimated converted length is only a sizing hint for the temporary buffer.
				tmpOut = TemporaryOutputStream.getTemporaryOutputStream(content.getEstimatedConvertedLength());

				for (int numbytes = in.read(buffer); numbytes !=-1 ; numbytes = in.read(buffer)) {
					tmpOut.write(buffer, 0, numbytes);	
				}
			} catch (IOException e) {
				MigrationUIPlugin.log(e);
				// I/O errors are rethrown as repository errors so the session reports them instead
				// of storing partial content.
				throw new TeamRepositoryException(e.getMessage(), e);

			}
			provider = new VersionedContentManagerInputStreamProvider();

			provider.setTemporaryOutputStream(tmpOut);
			try {
				// Closed only after being handed to the provider, which reads the buffered bytes
				// when `storeContent` runs.
				tmpOut.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Catches every exception from the nature step and only logs it, so a malformed or missing
	 * `.project` never fails the project.
	 */
	private void addRDzLocalProjectNatureIgnoreErrors(IConfiguration config, IVersionableHandle dotProjectHandle, 
																	IVersionable project){
		try {
			addRDzLocalProjectNature( config,  dotProjectHandle, project);
		}catch (Exception e){
			MigrationUIPlugin.log(e);
		}
	}
	
	/**
	 * Reads `.project` in its own encoding and, if the local nature is absent, inserts it before
	 * `</natures>`. It then commits the new content into the component's change set.
	 */
	private void addRDzLocalProjectNature(IConfiguration config, IVersionableHandle dotProjectHandle, 
															IVersionable project ) throws Exception{
		
		// Skips projects whose `.project` entry is missing or is not a file.
		if (dotProjectHandle != null &&
			dotProjectHandle instanceof IFileItemHandle){
			IFileContentManager fileContentManager=FileSystemCore.getContentManager(model.getTeamRepository());
			IVersionable dotProjectFile = config.fetchCompleteItem(dotProjectHandle, new NullProgressMonitor());
			IFileContent dotProjectFileContent = ((IFileItem)dotProjectFile).getContent();
			
			InputStream is = fileContentManager.retrieveContentStream(
					(IFileItem)dotProjectFile, dotProjectFileContent,
					new NullProgressMonitor());
			
			BufferedInputStream bis = new BufferedInputStream(is);
			byte[] bytes = new byte[4096];
			ByteArrayOutputStream bytesOut = new ByteArrayOutputStream();
			for (int numbytes = bis.read(bytes) ; numbytes !=-1 ; numbytes = bis.read(bytes)) {
				bytesOut.write(bytes, 0, numbytes);
			}
			bis.close();
			StringBuffer buffer = new StringBuffer(new String(bytesOut.toByteArray(), dotProjectFileContent.getCharacterEncoding()));
			
			String nature = "<nature>com.ibm.ftt.ui.views.project.navigator.local</nature>";
			int index = buffer.indexOf(nature);
			// This is an exact text match, so an entry with different spacing inside the tags
			// counts as absent and would be added again.
			boolean foundNature = index > -1;
			
			if (!foundNature){
				// If `</natures>` is absent, `index` is -1 and `insert` throws
				// `StringIndexOutOfBoundsException`, which the wrapper logs.
				index = buffer.indexOf("</natures>");
				
				// The text goes in before `</natures>`, after its existing indent. A line
				// `\t</natures>` becomes `\t\t<nature>…</nature>` plus the separator, followed by
				// `\t</natures>`.
				buffer.insert(index, "\t" + nature + System.getProperty("line.separator")+"\t");
				is = new ByteArrayInputStream(buffer.toString().getBytes("UTF-8"));
				// The text is re-encoded as UTF-8 and stored as UTF-8 below, so the declared
				// encoding matches the bytes even if the original file used another one.
				VersionedContentManagerInputStreamProvider streamProvider = createStreamProvider(dotProjectFileContent, is);

				// The original line delimiter is kept, unlike the `zOSsrc` conversion, which
				// forces the platform one.
				IFileContent newDotProjectFileContent = fileContentManager.storeContent("UTF-8",
							dotProjectFileContent.getLineDelimiter(), streamProvider, dotProjectFileContent.getHash(),
							new NullProgressMonitor()); 

				IFileItem workingCopy = (IFileItem) ((IFileItem)dotProjectFile).getWorkingCopy();
				workingCopy.setContent(newDotProjectFileContent);	
				
				IWorkspaceConnection wsConnection = model.getWsConnection(); 
				Collection<IConfigurationOp> ops = new ArrayList<IConfigurationOp>();
				ops.add(wsConnection.configurationOpFactory().save(workingCopy));

				IChangeSetHandle changeSet = null;
				IComponent component = model.getProjectToComponentMap().get(project);

				if (!componentToChangeSetMap.containsKey(component)) {

					changeSet = wsConnection.createChangeSet(component, Messages.ChangeSet_Name, true, new NullProgressMonitor());
					componentToChangeSetMap.put(component, changeSet);
				} else {
					changeSet = componentToChangeSetMap.get(component);
				}
				wsConnection.commit(changeSet, ops, new NullProgressMonitor());
				
			}
		}
	}
	
	/**
	 * Copies the whole stream into a temporary output stream and wraps it in a provider for
	 * `storeContent`.
	 */
	private VersionedContentManagerInputStreamProvider createStreamProvider(IFileContent content, InputStream in) throws Exception {
		byte[] buffer = new byte[4096];
		// For the `ByteArrayInputStream` passed in, `available()` is the full length, so the
		// buffer is sized to the content.
		TemporaryOutputStream tmpOut = TemporaryOutputStream
				.getTemporaryOutputStream(in.available());
		for (int numbytes = in.read(buffer); numbytes != -1; numbytes = in
				.read(buffer)) {
			tmpOut.write(buffer, 0, numbytes);
		}
		VersionedContentManagerInputStreamProvider provider = new VersionedContentManagerInputStreamProvider();
		provider.setTemporaryOutputStream(tmpOut);
		// Closed after being handed to the provider, matching the order used in `DownloadHandler`.
		tmpOut.close();
		return provider;
	}
}
