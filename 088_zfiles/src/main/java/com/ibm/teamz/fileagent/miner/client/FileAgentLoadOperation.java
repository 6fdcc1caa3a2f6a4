package com.ibm.teamz.fileagent.miner.client;

import com.ibm.team.repository.common.util.ObfuscationHelper;
import com.ibm.teamz.common.fileagent.IFileAgentMinerConstant;
import com.ibm.teamz.common.fileagent.api.ILoadFilesOperation;
import com.ibm.teamz.common.fileagent.xml.FileAgentOperationListGenerator;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.dstore.core.model.DE;
import org.eclipse.dstore.core.model.DataElement;
import org.eclipse.dstore.core.model.DataStore;
import org.eclipse.osgi.util.NLS;
import org.eclipse.rse.connectorservice.dstore.DStoreConnectorService;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.IConnectorService;

/**
 * Loads zFiles of a repository workspace into data sets on z/OS through the File Agent miner of
 * the host's remote-system server: the files added (each with the data set definition of the data
 * set it goes to) become the load-files operation of a File Agent operation list (with the
 * user's credentials), which is uploaded to the miner's byte stream handler under the repository's
 * URI; the miner runs it and reports success or the failure in the upload's status.
 */
public class FileAgentLoadOperation {

	private static final AtomicInteger UPLOADS = new AtomicInteger();

	private final String fRepositoryURL;
	private final IHost fHost;
	private final String fSystem;
	private final String fWorkspaceUUID;
	private final String fDataSetPrefix;
	private final String fUser;
	private final String fPassword;
	private final List<String[]> fFiles = new ArrayList<String[]>();

	/**
	 * @param system the host name (or connection name) of the z/OS system
	 * @param user the repository user; with a null user or password the miner's own credentials are used
	 */
	public FileAgentLoadOperation(String repositoryURL, String system, String workspaceUUID, String dataSetPrefix, String user, String password) {
		this(repositoryURL, null, system, workspaceUUID, dataSetPrefix, user, password);
	}

	public FileAgentLoadOperation(String repositoryURL, IHost host, String workspaceUUID, String dataSetPrefix, String user, String password) {
		this(repositoryURL, host, host.getHostName(), workspaceUUID, dataSetPrefix, user, password);
	}

	private FileAgentLoadOperation(String repositoryURL, IHost host, String system, String workspaceUUID, String dataSetPrefix, String user,
			String password) {
		fRepositoryURL = repositoryURL;
		fHost = host;
		fSystem = system;
		fWorkspaceUUID = workspaceUUID;
		fDataSetPrefix = dataSetPrefix;
		fUser = user;
		fPassword = password;
	}

	/**
	 * Adds a file of the workspace to load into the data set of the definition.
	 * 
	 * @param filePath the file's path in the component, e.g. "project/zOSsrc/COBOL/PROG.cbl"
	 */
	public void addFileWithDataSetDefinition(String dataSetDefinitionUUID, String componentName, String filePath) {
		fFiles.add(new String[] { dataSetDefinitionUUID, componentName, filePath });
	}

	/** The operation list the miner gets. */
	byte[] operationList() throws Exception {
		FileAgentOperationListGenerator generator = new FileAgentOperationListGenerator();
		if (fUser != null && fPassword != null) {
			generator.createAuthenticationOperation(fUser, ObfuscationHelper.encryptString(fPassword));
		}
		ILoadFilesOperation load = generator.createLoadFilesOperation(fWorkspaceUUID, fDataSetPrefix);
		for (String[] file : fFiles) {
			load.addFileWithDataSetDefinition(file[0], file[1], file[2]);
		}
		return generator.generateToByteArray();
	}

	/**
	 * Uploads the operation list and waits for the miner's answer.
	 * 
	 * @throws Exception when the host cannot be reached, no File Agent runs there, or the load failed
	 */
	public void run(IProgressMonitor monitor) throws Exception {
		if (monitor == null) {
			monitor = new NullProgressMonitor();
		}
		byte[] operations = operationList();
		DataStore dataStore = connect(monitor);
		String remotePath = fRepositoryURL + "@" + UPLOADS.incrementAndGet(); //$NON-NLS-1$
		DataElement status = dataStore.replaceFile(remotePath, operations, operations.length, false, IFileAgentMinerConstant.BYTE_STREAM_HANDLER_ID);
		if (status == null) {
			throw new Exception(NLS.bind(Messages.FileAgentLoadOperation_NO_FILE_AGENT, fSystem));
		}
		while (!monitor.isCanceled() && "working".equals(status.getAttribute(DE.A_SOURCE))) { //$NON-NLS-1$
			Thread.sleep(100);
		}
		if (!IFileAgentMinerConstant.SUCCESS.equals(status.getAttribute(DE.A_SOURCE))) {
			throw new Exception(NLS.bind(Messages.FileAgentLoadOperation_LOAD_FAILED, status.getAttribute(DE.A_VALUE)));
		}
	}

	/** The data store of the host's remote-system server, connected. */
	private DataStore connect(IProgressMonitor monitor) throws Exception {
		IHost host = fHost != null ? fHost : findHost(fSystem);
		if (host != null) {
			for (IConnectorService service : host.getConnectorServices()) {
				if (service instanceof DStoreConnectorService) {
					service.connect(monitor);
					return ((DStoreConnectorService) service).getDataStore();
				}
			}
		}
		throw new Exception(NLS.bind(Messages.FileAgentLoadOperation_NO_CONNECTION, fSystem));
	}

	private static IHost findHost(String system) {
		for (IHost host : RSECorePlugin.getTheSystemRegistry().getHosts()) {
			if (host.getHostName().equalsIgnoreCase(system) || host.getAliasName().equals(system)) {
				return host;
			}
		}
		return null;
	}
}
