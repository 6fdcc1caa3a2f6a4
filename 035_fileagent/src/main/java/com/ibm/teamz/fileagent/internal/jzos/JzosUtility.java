/*
 * Static helpers over JZOS ZFile: they read the default high-level qualifier, run BPXWDYN commands
 * and test whether a data set exists, turning RcException and ZFileException into
 * FileAgentJZOSException after a trace log.
 */
package com.ibm.teamz.fileagent.internal.jzos;

import com.ibm.jzos.RcException;
import com.ibm.jzos.ZFile;
import com.ibm.jzos.ZFileException;
import com.ibm.teamz.fileagent.internal.logging.LogUtility;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * JZOS utility class: default HLQ lookup, BPXWDYN command execution and data set existence checks.
 */
public class JzosUtility {

	private static final Log LOG = LogFactory.getLog(JzosUtility.class);

	static {
		new JzosUtility();
	}
	
 	
	private JzosUtility() {
	}
	
	
	public static String getDefaultHLQ() {
		return ZFile.getDefaultHLQ();
	}
	
	public static void executeCommand(String cmd) throws FileAgentJZOSException {
		try {
			// Appends " msg(1)" to every command before calling BPXWDYN, so a null cmd becomes the
			// text "null msg(1)"; on failure the full command text becomes the exception message.
			cmd = new StringBuilder(String.valueOf(cmd)).append(" msg(1)").toString();
			ZFile.bpxwdyn(cmd);
		} catch (RcException rce) {
			LogUtility.logTrace(LOG, rce, cmd);
			throw new FileAgentJZOSException(cmd,rce);
		}
	}
	
	public static boolean dataSetAlreadyExists(String dsName,String prefix) throws FileAgentJZOSException {
		String pdsName, quotName;
		boolean result = true;
		// A null or blank prefix leaves dsName as is; otherwise prefix "USER" and dsName
		// "SRC.COBOL" give "USER.SRC.COBOL".
		pdsName = (prefix == null || prefix.trim().length()==0) ? dsName : new StringBuilder(String.valueOf(prefix)).append(".").append(dsName).toString(); //$NON-NLS-1$
		
		quotName = getSlashSlashQuotedDSN(pdsName); 

		LogUtility.logTrace(LOG, null, new StringBuilder(">>allocPDS==DataSet: ").append(dsName).append(" pdsName: ").append(pdsName).append(" quoteName: ").append(quotName).append("exists?").toString()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
		try {
			result = ZFile.exists(quotName);
		} catch (ZFileException zfe) {
			LogUtility.logTrace(LOG, zfe, zfe.toString());
			throw new FileAgentJZOSException(zfe);
		}
		LogUtility.logTrace(LOG, null, result ? "-- exists!" : "-- doesn't exist!"); //$NON-NLS-1$ //$NON-NLS-2$

		return result;
	}
	
	/**
	 * Wraps a name as //'NAME' so it is taken as a fully qualified data set name, e.g. "USER.SRC"
	 * becomes "//'USER.SRC'".
	 */
	public static String getSlashSlashQuotedDSN(String pdsName) {
		return new StringBuilder("//'").append(pdsName).append("'").toString(); //$NON-NLS-1$ //$NON-NLS-2$
	}
	
	
}
