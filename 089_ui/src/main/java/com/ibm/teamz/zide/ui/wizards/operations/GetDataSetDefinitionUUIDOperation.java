/*
 * Looks up a data set definition identifier for a folder by reading a properties file stored in
 * the repository. run resolves the component project's ".antzBuild/zOSsrc" folder and caches that
 * handle per project. It then finds a child folder named after zFolder, reads its ".properties"
 * file through the content manager, and takes the "teamz.data.definition" value. Callers run the
 * operation, then read getRunResult and getDataSetDefinitionUUID. setZFolderAndZProject lets one
 * instance be reused, so later runs for the same project skip the folder lookups.
 */
package com.ibm.teamz.zide.ui.wizards.operations;

import com.ibm.team.filesystem.client.FileSystemCore;
import com.ibm.team.filesystem.common.FileLineDelimiter;
import com.ibm.team.filesystem.common.IFileContent;
import com.ibm.team.filesystem.common.IFileItem;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.scm.client.IConfiguration;
import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.common.IFolder;
import com.ibm.team.scm.common.IFolderHandle;
import com.ibm.team.scm.common.IVersionable;
import com.ibm.team.scm.common.IVersionableHandle;
import com.ibm.teamz.zide.ui.TeamzUIPlugin;
import com.ibm.teamz.zide.ui.wizards.Messages;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.osgi.util.NLS;

public class GetDataSetDefinitionUUIDOperation implements IRunnableWithProgress {
	protected boolean runResult;
	protected IWorkspaceConnection connection;
	protected IFolder zComponentProject;
	
	private IFolder zFolder;
	protected String dataSetDefinitionUUID;
	/**
	 * Keyed by component project; entries are never removed, so a resolved zOSsrc handle is reused
	 * for the life of this instance.
	 */
	private HashMap<IVersionable, IVersionableHandle> zProjectToMetadataSrcFolderHandleCache = new HashMap<IVersionable, IVersionableHandle>();
	private IConfiguration config;
	private ITeamRepository repo;
	public GetDataSetDefinitionUUIDOperation(IWorkspaceConnection connection, IConfiguration config, ITeamRepository repo, IFolder zFolder, IFolder zComponentProject) {
		this.connection = connection;
		this.config = config;
		this.repo = repo;
		this.zFolder = zFolder;
		this.zComponentProject = zComponentProject;
	}

	public void setZFolderAndZProject(IFolder zFolder, IFolder zComponentProject) {
		this.zFolder = zFolder;
		this.zComponentProject = zComponentProject;
	}
	
	public void run(IProgressMonitor monitor) throws InvocationTargetException,
			InterruptedException {
		// Starts true and every failure path sets it false, so it stays true only when a non-empty
		// UUID was read.
		runResult = true;
		
		// Find the folder that contains the definition
		IVersionableHandle metadataDirHandle;
		try {
			Properties properties = null;
			// A cache hit skips both childEntries lookups for .antzBuild and zOSsrc.
			metadataDirHandle = zProjectToMetadataSrcFolderHandleCache.get(zComponentProject);
			if (metadataDirHandle == null){
				final String buildFolderName = ".antzBuild";  //$NON-NLS-1$				
				IFolderHandle buildDirHandle = getChildFolderHandle(buildFolderName, zComponentProject, config);
				if (buildDirHandle == null){
					TeamzUIPlugin.log(NLS.bind(Messages.GetDataSetDefinitionUUIDOperation_ErrorNoBuildDir, buildFolderName, zComponentProject.getName()));
					runResult = false;
					return;
				}
				metadataDirHandle = getChildFolderHandle("zOSsrc", buildDirHandle, config); //$NON-NLS-1$
				if (metadataDirHandle == null){
					TeamzUIPlugin.log(NLS.bind(Messages.GetDataSetDefinitionUUIDOperation_ErrorNoSourceDir, new String[] {"zOSsrc", buildFolderName, zComponentProject.getName()})); //$NON-NLS-1$
					runResult = false;
					return;
				}
				zProjectToMetadataSrcFolderHandleCache.put(zComponentProject, metadataDirHandle);
			}
			final String dataDefName = ".properties";  //$NON-NLS-1$
			properties = getProperties(metadataDirHandle, zFolder.getName(), dataDefName);
			if (properties == null){
				// Properties is null when the dataset folder, its .properties entry or the fetched
				// item is missing. Resetting the field keeps a value from an earlier run on this
				// instance from being returned.
				dataSetDefinitionUUID = null;
			} else {
				dataSetDefinitionUUID = properties.getProperty("teamz.data.definition"); //$NON-NLS-1$
			}
			// A key present with an empty value is treated the same as a missing key.
			if (dataSetDefinitionUUID == null || dataSetDefinitionUUID.isEmpty()){
				runResult = false;
			}

		} catch (TeamRepositoryException e){
			TeamzUIPlugin.log(e);
			runResult = false;
			return;
		} catch (IOException e) {
			TeamzUIPlugin.log(e);
			runResult = false;
			return;
		}
		
		return;
	}
	
	private Properties getProperties(IVersionableHandle folder, String datasetName, String propertyFileName) throws TeamRepositoryException, IOException {
		Properties properties = null;
		// The cast holds because the handle comes either from the cache or from
		// getChildFolderHandle, which only returns IFolderHandle.
		IFolderHandle dataset = getChildFolderHandle(datasetName, (IFolderHandle)folder, config);
		if (dataset != null){
			Map<String, IVersionableHandle> fileMap = config.childEntries(dataset, null);
			IVersionableHandle versionableHandle = fileMap.get(propertyFileName);
			if (versionableHandle != null){
				IFileItem propFile = (IFileItem) config.fetchCompleteItem(versionableHandle, null);
				if (propFile != null){
					InputStream is = getFileInputStream(propFile);
					if (is != null){
						try {
							properties = new Properties();
							properties.load(is);
						} finally {
							// Closing in finally releases the stream even when load throws an
							// IOException, which then propagates to run's catch.
							is.close();
						}
					} else {
						TeamzUIPlugin.log(Messages.GetDataSetDefinitionUUIDOperation_Error_InvalidInputStreamForDataDef);
						// A null stream leaves properties null, so run would also fail on the
						// missing UUID.
						runResult = false;
					}
				}
			}
		}
		return properties;
	}
	
	private InputStream getFileInputStream(IFileItem fileItem) throws TeamRepositoryException {
		IFileContent storedContent = fileItem.getContent();
		if (storedContent == null) {
			return null;	
		}
		// Content is retrieved using the file's stored character encoding and the platform line
		// delimiter.
		FileLineDelimiter fileLineDelimiter = FileLineDelimiter.getPlatformDelimiter();
		try{
			InputStream is = FileSystemCore.getContentManager(this.repo).retrieveContentStream(fileItem, fileItem.getContent(), 
	        		storedContent.getCharacterEncoding(), fileLineDelimiter, new NullProgressMonitor());
			if (is != null){
				// A null stream from the content manager falls through to the final return null.
				return new BufferedInputStream(is);
			}
		} catch (TeamRepositoryException e) {
			TeamzUIPlugin.log(e);
			return null;
		}
		return null;
		
	}
	
	/**
	 * Returns null when the parent has no entries map, the name is absent, or the entry is not a
	 * folder, for example a file with that name.
	 */
	private IFolderHandle getChildFolderHandle(String child, IFolderHandle parentFolder, IConfiguration config) throws TeamRepositoryException
	{
		Map<String, IVersionableHandle> entries = config.childEntries(parentFolder, null);
		if (entries == null){
			return null;
		} else {
			IVersionableHandle folder = entries.get(child);
			if (folder instanceof IFolderHandle){
				return (IFolderHandle) folder;
			} else {
				return null;
			}
		}
	}
	
	/**
	 * Meaningful only after run has completed.
	 */
	public boolean getRunResult() {
		return runResult;
	}

	public String getDataSetDefinitionUUID() {
		return dataSetDefinitionUUID;
	}

}
