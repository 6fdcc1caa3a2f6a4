/*
 * Takes uploaded byte buffers and runs them through ExecuteXMLFileCapacity, using the credentials
 * for the repository named in the upload path. The miner set through setMiner supplies the user
 * and password. The status element found for the path is marked SUCCESS or FAILED, and its parent
 * is refreshed so the change is sent on. When the XML cannot be parsed, a copy of the bytes is
 * first written to the working directory.
 */
package com.ibm.teamz.rseminer;

import com.ibm.teamz.fileagent.ExecuteXMLFileCapacity;
import com.ibm.teamz.fileagent.miner.IFileAgentMiner;
import com.ibm.teamz.fileagent.miner.IFileAgentMinerConstant;
import com.ibm.teamz.internal.fileagent.miner.nls.Messages;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.dstore.core.model.ByteStreamHandler;
import org.eclipse.dstore.core.model.DE;
import org.eclipse.dstore.core.model.DataElement;
import org.eclipse.dstore.core.model.DataStore;
import org.xml.sax.SAXParseException;

public class FileAgentByteStreamHandler extends ByteStreamHandler implements IFileAgentMinerConstant {
	private static final Log logger = LogFactory
	.getLog(FileAgentByteStreamHandler.class);
	private IFileAgentMiner _miner;

	static {
		// Set once when the class is first loaded, before any call of receiveBytes.
		ExecuteXMLFileCapacity.SCMEE = true;
	}

	/**
	 * Return the ID of MINER
	 */
	public String getId() {
		return BYTE_STREAM_HANDLER_ID;
	}

	/**
	 * Constructor
	 */
	public FileAgentByteStreamHandler(DataStore dataStore, DataElement log) {
		super(dataStore, log);
	}

	
	public IFileAgentMiner getMiner() {
		return _miner;
	}

	
	public void setMiner(IFileAgentMiner miner) {
		this._miner = miner;
	}
	
	/**
	 * Receive and process files received
	 */
	public void receiveBytes(String remotePath, byte[] buffer, int size, boolean binary)
	{
		logger.debug("ByteStreamHandler receiveBytes "+remotePath);
		// remotePath is "<repository URI>@<upload name>"
		String params[] = remotePath.split ("@");
		// Only the part before the first "@" is the URI. The miner must be set before this point,
		// since these lookups run outside the try and a failure here is not recorded in any status
		// element.
		String URI=params[0];
		String userId = getMiner().getUser(URI);
		String password = getMiner().getPasswd(URI);
		DataElement status = null;
		try {
			 	logger.debug("ByteStreamHandler receiveBytes "+"URI="+URI +"user"+userId);
				status = findStatusFor(remotePath);
				if (status == null )
				{
					logger.debug("upload status object not found for "+remotePath);
					logger.debug("log parent element name "+_log.getParent().getAttribute(DE.A_NAME));
					logger.debug("log element name "+_log.getAttribute(DE.A_NAME));
					for (int i = 0; i < _log.getNestedSize(); i++)
					{
						DataElement child = _log.get(i);
						logger.debug("log child element name "+i+"= "+child.getAttribute(DE.A_NAME)+" current value "+child.getAttribute(DE.A_VALUE));
					}
					// With no status element, this exception reaches the Throwable handler, which
					// has nothing to mark, so the failure shows only in the log.
					throw new Exception(Messages.InvalidRSEConnection2);
				}
				logger.debug("calling File Agent for "+remotePath+"size= "+size + "buf.length="+buffer.length);
				// Only the first size bytes of the buffer are passed on.
				ExecuteXMLFileCapacity.executeXMLFileCapacity(URI, userId, password, new ByteArrayInputStream(buffer, 0, size),true);
				
				status.setAttribute(DE.A_SOURCE, SUCCESS);
				logger.debug("File Agent processed successfully "+remotePath);
				_dataStore.refresh(status.getParent());
		} catch (SAXParseException e) {
			try {
				// Keep a copy of the unparsable document for diagnosis
				String filePath="X"+params[1]+".xml";
				File baseDir = new File(".").getCanonicalFile();
				File target = new File(baseDir, filePath).getCanonicalFile();
				String basePath = baseDir.getPath();
				// The trailing separator keeps a sibling such as "/work2" from passing a prefix
				// check against "/work". A name like "/../../f" gives "X/../../f.xml", which
				// resolves above the base directory and is refused.
				if (!basePath.endsWith(File.separator)) {
					basePath += File.separator;
				}
				if (!target.getPath().startsWith(basePath)) {
					throw new IOException("Invalid upload name: " + params[1]);
				}
				OutputStream out=new FileOutputStream(target);
				try {
					out.write(buffer, 0, size);
				} finally {
					out.close();
				}
			  logger.error("SAX Error parsing: "+filePath+" line number= "+e.getLineNumber()+" column number= "+e.getColumnNumber());
			  reportFailureStatus(status, e);
			} catch (Exception e1) {
				reportFailureStatus(status, e1);
			}
		} catch (Throwable t) {
			logger.error(t.getMessage(),t);
			logger.debug("File Agent Exception "+t.getMessage()+" for "+remotePath);
			reportFailureStatus(status, t);
		}
	}
	
	
	/**
	 * Does nothing when status is null. Otherwise it stores FAILED and the error text, for example
	 * "java.io.IOException: a:java.lang.Exception: b" when a cause is present.
	 */
	private void reportFailureStatus(DataElement status, Throwable t)
	{
		if( status != null ) {
			status.setAttribute(DE.A_SOURCE, FAILED);
			String error = t.toString();
			if ( t.getCause() != null )
			{
				error += ":"+t.getCause().toString();
			}
			status.setAttribute(DE.A_VALUE, error);
			_dataStore.refresh(status.getParent());
		}
	}
}
