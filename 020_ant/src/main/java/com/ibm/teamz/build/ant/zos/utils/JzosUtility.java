package com.ibm.teamz.build.ant.zos.utils;

import com.ibm.jzos.RcException;
import com.ibm.jzos.ZFile;
import com.ibm.jzos.ZFileException;
import com.ibm.jzos.ZUtil;
import com.ibm.team.enterprise.common.common.utils.LoadTracing;
import com.ibm.teamz.build.ant.zos.exceptions.JzosException;
import com.ibm.teamz.build.ant.zos.nls.Messages;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.osgi.util.NLS;

public class JzosUtility {
    /**
     * Simulation is on whenever the system property scmee.simulate is set, whatever its value. It
     * is read once, when the class loads.
     */
    public static final boolean   SIMULATION_ENABLED = System.getProperty("scmee.simulate") != null;
    private static final Log LOG = LogFactory.getLog(JzosUtility.class);

    // Instantiated once at class initialization
    static {
        new JzosUtility();
    }

    private JzosUtility() {
    }

    /** Returns a default high-level qualifier or null if no default is available. */
    public static String getDefaultHLQ() {
        return ZFile.getDefaultHLQ();
    }

    /**
     * invoke bpxwdyn command
     * @param cmd        allocation command to allocate/free file or directory.
     * @param lt         load tracing used for log output, may be null.
     * @throws JzosException
     */
    public static void executeCommand(String cmd, LoadTracing lt) throws JzosException {
        try {
            // Because the suffix is appended to cmd itself, the catch block logs and wraps the
            // suffixed command.
            cmd += " msg(1)";
            LogUtility.logTrace(LOG, null, "JzosUtility.executeCommand: ", cmd); //$NON-NLS-1$
            if (lt != null)
                lt.printToLog(NLS.bind(Messages.JzosUtility_logging_1, cmd));
            ZFile.bpxwdyn(cmd);
        } catch (RcException rce) {
            LogUtility.logTrace(LOG, rce, cmd);
            if (lt != null) {
                // The command is printed again here so the load tracing output shows it directly
                // before the error message.
                lt.printToLog(NLS.bind(Messages.JzosUtility_logging_1, cmd));
                lt.printToLog(rce.getMessage());
            }
            throw new JzosException(cmd, rce);
        }
    }

    public static boolean dataSetAlreadyExists(String dsName, String prefix) throws JzosException {
        boolean result = true;
        // A null, empty or blank prefix leaves dsName unchanged. Otherwise the parts are joined
        // with a dot, e.g. prefix "USER" and dsName "SRC.COBOL" give "USER.SRC.COBOL".
        String pdsName = (prefix == null || prefix.trim().length() == 0) ? dsName : prefix + "." + dsName;
        String quotName = getSlashSlashQuotedDSN(pdsName);

        LogUtility.logTrace(LOG, null, ">>allocPDS==DataSet: " + dsName + " pdsName: " + pdsName + " quoteName: " + quotName + "exists?"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
        try{
            // The initial true is always replaced here, or a JzosException is thrown.
            result = ZFile.exists(quotName);
        }catch(ZFileException zfe){
            LogUtility.logTrace(LOG, zfe, zfe.toString());
            throw new JzosException(zfe);
        }
        LogUtility.logTrace(LOG, null, result ?
                                       "-- exists!" :  //$NON-NLS-1$
                                       "-- doesn't exist!");  //$NON-NLS-1$
        return result;
    }

    // JZOS requires quoted dsn in double slash + single quote form
    public static String getSlashSlashQuotedDSN(String pdsName){
        // For example, "USER.SRC" becomes "//'USER.SRC'".
        return "//'" + pdsName + "'";  //$NON-NLS-1$ //$NON-NLS-2$
    }

    public static String substituteSystemSymbols(String s){
        // The string is returned unchanged in simulation mode, when it is null or empty, or when
        // it holds no '&'.
        if(!JzosUtility.SIMULATION_ENABLED && s != null && !s.isEmpty() && s.indexOf('&') != -1){
            //substitute system symbols via the jzos library
            String ss = ZUtil.substituteSystemSymbols(s);
            // A null or empty substitution result keeps the original string.
            if(ss != null && !ss.isEmpty()){
                s = ss;
            }
        }
        return s;
    }
}
