/*
 * A data store miner that loads repository credentials when it loads, answers credential lookups
 * through ConnectionManager, and registers a byte stream handler wired to itself. load reads the
 * config file, finds or creates the upload log element and hands it to the handler. It also
 * publishes the host file encoding as a child of the miner element. The miner answers no commands.
 */
package com.ibm.teamz.rseminer;

import com.ibm.team.repository.client.TeamPlatform;
import com.ibm.teamz.common.fileagent.FileAgentByteStreamHandler;
import com.ibm.teamz.common.fileagent.IFileAgentMiner;
import com.ibm.teamz.common.fileagent.IFileAgentMinerConstant;
import com.ibm.teamz.fileagent.importz.PDSManager;
import com.ibm.teamz.internal.connection.ConnectionManager;

import java.io.FileNotFoundException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.dstore.core.miners.Miner;
import org.eclipse.dstore.core.model.DE;
import org.eclipse.dstore.core.model.DataElement;

public class FileAgentMiner extends Miner implements IFileAgentMinerConstant, IFileAgentMiner {

	private static final Log logger = LogFactory
	.getLog(FileAgentMiner.class);

	private static String configFileName = "FileAgentConfiguration.dat";

	private DataElement uploadlog;

  	public String getVersion()
  	{
  		return "2.0.0";
  	}
  	
	/**
	 * Handling command received from the client
	 */
	public DataElement handleCommand(DataElement subject) throws Exception {
		// Every subject gets null.
		return null;
	}

	/**
	 * Extending the schema
	 */
	public void extendSchema(DataElement r)
	{
		createObjectDescriptor(r, FA_ROOT_NODE);
		_dataStore.refresh(r);
	}

	static {
		// Runs once on class load, so the team platform is started before any login through
		// ConnectionManager.
		if (!TeamPlatform.isStarted()) TeamPlatform.startup();
	}
	
	@Override
	public String getUser(String repositoryURI) {
		return ConnectionManager.getUser(repositoryURI);
	}
	
	@Override
	public String getPasswd(String repositoryURI) {
		return ConnectionManager.getPasswd(repositoryURI);
	}
	
	/**
	 * Loading the miner
	 */
	protected void load()
	{
		super.load();
		try {
			// The name is relative, so the file is looked for in the process working directory.
			// When it is missing, the miner still loads with no credentials, and every lookup
			// returns null.
			ConnectionManager.init(configFileName);
		} catch (FileNotFoundException e) {
			// Do nothing --> no file for connection attributes
			logger.warn(System.getProperty("user.dir")+"/"+e.getMessage()); //$NON-NLS-1$ //$NON-NLS-2$
		}
		// Plug log to create new one 
		 uploadlog = _dataStore.find(_minerElement, DE.A_NAME,
		 "uploadlog", 2);
		// Reusing an existing upload log keeps its child elements, which are only logged here;
		// otherwise a new log is created under the miner element.
		if (uploadlog != null)
		{
			for (int i = 0; i < uploadlog.getNestedSize(); i++)
			{
				DataElement child = uploadlog.get(i);
				logger.debug("miner load: existing child element "+i+"= "+child.getAttribute(DE.A_NAME)+" current value "+child.getAttribute(DE.A_VALUE));	
			}
		} else {
			uploadlog = _dataStore.createObject(_minerElement, FA_ROOT_NODE, "uploadlog");
		}
		
		// Register File Agent ByteStreamHandler
		FileAgentByteStreamHandler byteStreamHandler = new FileAgentByteStreamHandler(_dataStore, uploadlog);
		// The miner is set before registration so the handler can fetch credentials as soon as
		// bytes arrive.
		byteStreamHandler.setMiner(this);
		_dataStore.registerByteStreamHandler(byteStreamHandler);
		 DataElement zlang = _dataStore.createObject(_minerElement, FA_ROOT_NODE, FA_FILE_ENCODING);
		 zlang.setAttribute(DE.A_VALUE, PDSManager.retrieveEncoding());
		 _dataStore.refresh(_minerElement);
	}

}
