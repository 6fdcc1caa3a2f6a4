/*
 * Receives uploaded bytes from a DataStore client, parses them as an XML document and passes them
 * to ExecuteXMLFileCapacity, using credentials the miner returns for the part of the URI before
 * "@". The result is written to the status DataElement found for the full URI: "success" in its
 * source attribute, or "failed" with the error message in its value, followed by a refresh of its
 * parent. setMiner must be called before bytes arrive, because receiveBytes uses the miner. On an
 * XML parse error, the received bytes are saved to a file in the working directory.
 */
package com.ibm.teamz.common.fileagent;

import com.ibm.teamz.common.fileagent.internal.nls.Messages;
import com.ibm.teamz.fileagent.ExecuteXMLFileCapacity;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.log4j.Logger;
import org.eclipse.dstore.core.model.ByteStreamHandler;
import org.eclipse.dstore.core.model.DE;
import org.eclipse.dstore.core.model.DataElement;
import org.eclipse.dstore.core.model.DataStore;
import org.xml.sax.SAXParseException;

public class FileAgentByteStreamHandler extends ByteStreamHandler implements
		IFileAgentMinerConstant {
	private static final Logger logger = Logger
			.getLogger(FileAgentByteStreamHandler.class);

	static {
		// Set once when the class loads, so it is in place before any receiveBytes call reaches
		// ExecuteXMLFileCapacity.
		ExecuteXMLFileCapacity.SCMEE = true;
	}
	
	private IFileAgentMiner _miner;

	public FileAgentByteStreamHandler(DataStore ds, DataElement status) {
		super(ds, status);
	}
	
	public IFileAgentMiner getMiner() {
		return _miner;
	}
	public void setMiner(IFileAgentMiner miner) {
		_miner = miner;
	}

	public void receiveBytes(String uri, byte[] buf,  int size, boolean platformLineDelim) {
		logger.debug("ByteStreamHandler receiveBytes " + uri);

		/**
		 * uri has a suffix appended to it with an @ delimiter;
		 * separate them here.
		 */
		String[] splituri = uri.split("@");
		// For "a/b@7", baseUri is "a/b" and the suffix is "7". With no "@" only index 0 exists, so
		// the parse-error path's read of index 1 throws and is reported through the inner catch.
		String baseUri = splituri[0];
		String user = getMiner().getUser(baseUri);
		String pwd = getMiner().getPasswd(baseUri);
		
		DataElement fst = null;
		try {
		    logger.debug("ByteStreamHandler receiveBytes URI=" + baseUri + "user" + user);
			// The status lookup uses the full URI, suffix included, while credentials use only the
			// base.
			fst = findStatusFor(uri); // may be null
			
			// Dumps the log children for diagnosis. With fst null, reportFailureStatus records
			// nothing.
			if( fst == null ){
				logger.debug("upload status object not found for " + uri);
				logger.debug("log parent element name " + _log.getParent().getAttribute(DE.A_NAME));
				logger.debug("log element name " + _log.getAttribute(DE.A_NAME));
				for( int i=0; i < _log.getNestedSize(); i++){
					DataElement detail = _log.get(i);
					logger.debug("log child element name " + i + "= " + detail.getAttribute(DE.A_NAME) + " current value " + detail.getAttribute(DE.A_VALUE));
				}
				throw new Exception( Messages.InvalidRSEConnection2);
			}
			
			if( user == null || pwd == null ) {
				String errMsg = Messages.bind(Messages.InvalidUserPassword, baseUri);
				logger.error(errMsg);
				throw new Exception(errMsg);
			}

			logger.debug("calling File Agent for " + uri + "size= " + size + "buf.length=" + buf.length );
			// Only the first size bytes are valid; buf may be longer.
			ByteArrayInputStream in = new ByteArrayInputStream(buf, 0, size);
			ExecuteXMLFileCapacity.executeXMLFileCapacity( baseUri, user, pwd, in, true );
			
			fst.setAttribute(DE.A_SOURCE, "success");
			logger.debug("File Agent processed successfully " + uri);
			_dataStore.refresh(fst.getParent());
		} catch (SAXParseException spe){
			try {
				// write the file so we can see what the problem is
				String fn = "X" + splituri[1] + ".xml";
				OutputStream out = new FileOutputStream(resolveInWorkingDir(fn));
				try {
					out.write(buf, 0, size);
				} finally {
					out.close();
				}
				logger.error("SAX Error parsing: " + fn + " line number= " + spe.getLineNumber() + " column number= " + spe.getColumnNumber() ); 
				reportFailureStatus(fst, spe);
			} catch( Exception e2 ) {
				reportFailureStatus(fst, e2);
			}
		} catch (Exception e) {
			logger.error(e.getMessage(),e);
			logger.debug("File Agent Exception " + e.getMessage() +" for "+ uri);
			reportFailureStatus(fst, e);
		} 
	}
	/**
	 * Canonicalizes the path and rejects any name whose parent is not the working directory
	 * itself, such as "../x.xml" or "d/x.xml".
	 */
	private static File resolveInWorkingDir(String name) throws IOException {
		File base = new File("").getAbsoluteFile().getCanonicalFile();
		File target = new File(base, name).getCanonicalFile();
		if (!base.equals(target.getParentFile())) {
			throw new IOException("Invalid file name: " + name);
		}
		return target;
	}
	/**
	 * When fst is set, the message becomes "message:causeMessage" if a cause exists.
	 */
	private void reportFailureStatus(DataElement fst, Exception e) {
		String message;
		
		if( fst != null ) {
			fst.setAttribute(DE.A_SOURCE, "failed");
			message = e.getMessage();
			if( e.getCause() != null )
				message = message + ":" + e.getCause().getMessage();
			fst.setAttribute(DE.A_VALUE,message);
			_dataStore.refresh(fst.getParent());
		}
	}
}
