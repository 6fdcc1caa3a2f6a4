package com.ibm.teamz.fileagent;

import com.ibm.teamz.fileagent.internal.logging.LogUtility;
import com.ibm.teamz.fileagent.internal.messages.Messages;
import com.ibm.teamz.fileagent.internal.xml.OperationListParser;
import com.ibm.teamz.fileagent.macrooperations.IMacroOperation;

import java.io.InputStream;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.core.runtime.NullProgressMonitor;

public class ExecuteXMLFileCapacity {
	/**
	 * This is the only value ever returned; failures are reported by exceptions, not by another
	 * code.
	 */
	public static final int ExecuteXMLFile_RETURN_CODE_SUCCEEDED = 0;
	private static final Log LOG = LogFactory.getLog(ExecuteXMLFileCapacity.class);
	
	/**
	 * Obsolete flag, do not use
	 */
	@Deprecated
	public static boolean SCMEE = false;

	/**
	 * Runs the named operation list without deregistering, as if bDeregister were false.
	 */
	public static int executeXMLFileCapacity(String uri, String username, String password, String fileList) throws Exception {
		return executeXMLFileCapacity(uri, username, password, fileList, false);
	}
	/**
	 * fileList is treated as a file name and passed on with a null stream.
	 */
	public static int executeXMLFileCapacity(String uri, String username, String password, String fileList, boolean bDeregister) throws Exception {
		
		LogUtility.logDebug(LOG, null, "Begin executeXMLFileCapacity with String fileList"); //$NON-NLS-1$
		return doExecuteXMLFileCapacity(uri, username, password, fileList, null, bDeregister);
	}
	/**
	 * Exactly one of operationListFile and operationListStream is expected to be non-null; when
	 * both are given, the file name is used. The parser gets the repository URI and credentials.
	 * Exceptions from run are logged at debug level and rethrown unchanged, so callers see the
	 * original type.
	 */
	private static int doExecuteXMLFileCapacity(String uri, String username, String password, String operationListFile, InputStream operationListStream, boolean bDeregister)  throws Exception{
		OperationListParser parser = new OperationListParser(uri, username, password);
		IMacroOperation operation = null;
		
		if (operationListFile != null){//param file is filename
			operation = parser.createMacroOperation(operationListFile);
		}else if (operationListStream != null){//param file is InputStream
			operation = parser.createMacroOperation(operationListStream);
		}
		// The deregister flag is set before run so the macro operation has it during execution.
		operation.setToDeregister(bDeregister);
		
		try{
			operation.run(new NullProgressMonitor());
		}catch (Exception e){
			LogUtility.logDebug(LOG, e, Messages.OPERATION_EXCUTE_XML_FILE_ENDED_ABNORMALLY);
			throw e;
		}
		
		LogUtility.logDebug(LOG, null, Messages.OPERATION_EXCUTE_XML_FILE_ENDED_NORMALLY);
		
		return ExecuteXMLFile_RETURN_CODE_SUCCEEDED;

	}
	
	/**	 * Use a java.io.InputStream to give the Operation List instead of passing in a local file name as a string.
	 * 
	 * @param uri The URI of the repository.
	 * @param username The name of the user.
	 * @param password The password of the user.
	 * @param operationListStream the operation list stream
	 * @return 0 if the operation list succeeded
	 * @throws Exception the exception
	 */

	public static int executeXMLFileCapacity(String uri, String username, String password, InputStream operationListStream) throws Exception {
		// Stream form without deregistering.
		return executeXMLFileCapacity(uri, username, password, operationListStream, false);
	}
	public static int executeXMLFileCapacity(String uri, String username, String password, InputStream operationListStream, boolean bDeregister) throws Exception {
		
		LogUtility.logDebug(LOG, null, "Begin executeXMLFileCapacity with Stream fileList"); //$NON-NLS-1$
		
		return doExecuteXMLFileCapacity(uri, username, password, null, operationListStream, bDeregister);
		
	}
}
