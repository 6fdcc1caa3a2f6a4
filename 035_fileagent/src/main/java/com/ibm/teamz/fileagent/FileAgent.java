package com.ibm.teamz.fileagent;

import com.ibm.team.repository.common.UUID;
import com.ibm.teamz.fileagent.internal.logging.LogUtility;
import com.ibm.teamz.fileagent.internal.messages.Messages;
import com.ibm.teamz.fileagent.internal.utility.PasswordHelper;
import com.ibm.teamz.fileagent.operations.string.ILoadOperation;
import com.ibm.teamz.fileagent.operations.string.OperationStringFactory;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.core.runtime.NullProgressMonitor;

/**
 * Script entry point.
 *
 */
public class FileAgent {

	/**
	 * Logger
	 */
	private static final Log LOG = LogFactory.getLog(FileAgent.class);

    /**
     * Generic debug flag within local file run (typically a main)
     */
    public static boolean debug = true;

    /**
     * Test flag: when set, the main method does not exit the JVM
     */
    public static boolean test = false;

    /**
     * Parameter <code>share</code> for the main method
     * <pre>
     * <code>java -jar your.jar share [arg1].. [arg]n</code>
     * </pre>
     */
    public static String JAZZ_SCM_SHARE_OPERATION = "share";
    /**
     * Parameter <code>load</code> for the main method
     * <pre>
     * <code>java -jar your.jar load [arg1].. [arg]n</code>
     * </pre>
     */
    public static String JAZZ_SCM_LOAD_OPERATION = "load";
    /**
     * Parameter <code>commit</code> for the main method
     * <pre>
     * <code>java -jar your.jar commit [arg1].. [arg]n</code>
     * </pre>
     */
    public static String JAZZ_SCM_CHECKIN_OPERATION = "commit";
    /**
     * Parameter <code>accept</code> for the main method
     * <pre>
     * <code>java -jar your.jar accept [arg1].. [arg]n</code>
     * </pre>
     */
    public static String JAZZ_SCM_ACCEPT_OPERATION = "accept";
    /**
     * Parameter <code>deliver</code> for the main method
     * <pre>
     * <code>java -jar your.jar deliver [arg1].. [arg]n</code>
     * </pre>
     */
    public static String JAZZ_SCM_DELIVER_OPERATION = "deliver";

    /**
     * Parameter <code>loadlist</code> for the main method
     * <pre>
     * <code>java -jar your.jar loadlist [arg1].. [arg]n</code>
     * </pre>
     */
    public static String JAZZ_SCM_LOAD_LIST_OPERATION = "loadlist";

	/**
     * Command line entry point
     *
     * @param args arguments
     * @throws Exception exception
     */
    public static void main(String[] args) throws Exception {

    	// Positional arguments: action, server URI, user, password, workspace, HFS destination,
    	// HLQ, out-artifact list, operation list file.
    	LogUtility.logTrace(LOG, null, new StringBuilder("*** File Agent main begins with:<").append(args.length).append("> arguments ***").toString());
		String action = null;
    	String workspace_name = null;
    	String jazzServerUri = null;
  	 	String user = null;
     	String pass = null;
    	String HFSDestination = null;
    	String listOfOutArtifacts = null;
    	String operationListFile = null;
    	String HLQDestination = null;

        // Missing trailing arguments stay null, and any beyond the ninth are ignored.
        for (int i = 0; i < args.length; i++) {
        	// the password argument is not written to the log
        	LogUtility.logTrace(LOG, null, new StringBuilder("Argument[").append(i).append("]: ").append(i == 3 ? "********" : args[i]).toString());

               switch (i) {
               case 0:
            	    action = args[i];
            	    break;
               case 1:
           	       jazzServerUri = args[i];
                   break;
               case 2:
           		   user = args[i];
                   break;
               case 3:
               		pass = args[i];
                   break;
               case 4:
            	   workspace_name = args[i];
                   break;
               case 5:
            	   HFSDestination = args[i];
                   break;
               case 6:
            	   HLQDestination = args[i];
                   break;
               case 7:
            	   listOfOutArtifacts = args[i];
                   break;
               case 8:
 	            	operationListFile = args[i];
                   break;
            }
        }

        // The action is matched ignoring case; a null action matches no branch and the program
        // just ends.
        if(JAZZ_SCM_LOAD_OPERATION.equalsIgnoreCase(action)){
            ILoadOperation operation = OperationStringFactory.createLoadOperation();
            operation.setRepositoryAddress(jazzServerUri);
            operation.setUserID(user);
    		// Converted to clear text before it is handed to the operation.
    		pass = PasswordHelper.getClearPassword(pass);
            operation.setPassword(pass);
    		try{
    			// A value that parses as a UUID selects the workspace by UUID; anything else is
    			// taken as its name. Exactly one of the two is set, which the operation's
    			// validation requires.
    			UUID.valueOf(workspace_name);
        		operation.setWorkspaceUUID(workspace_name);
    		}
    		catch(IllegalArgumentException iae){
        		operation.setWorkspaceName(workspace_name);
    		}

            operation.setHFSDestination(HFSDestination);
            operation.setHLQDestination(HLQDestination);
      		operation.setListOfOutArtifacts(listOfOutArtifacts);
            // Verbose makes the load operation trace which workspace goes to which destination.
            operation.setVerbose(true);

            try {
            	operation.run(new NullProgressMonitor());
            }
            catch (Exception e) {
            	// Logged here and then rethrown, so main ends with the exception and System.exit
            	// is never reached.
            	LogUtility.logError(LOG, e, Messages.OPERATION_LOAD_ENDED_ABNORMALLY);
            	throw e;
    		}
        	LogUtility.logInfo(LOG, null, Messages.OPERATION_LOAD_ENDED_NORMALLY);
        }
        else if(JAZZ_SCM_LOAD_LIST_OPERATION.equalsIgnoreCase(action)){
    		try {
    			// Only the server, user, password and operation list file are passed; this action
    			// does not use the other positional arguments.
    			ExecuteXMLFileCapacity.executeXMLFileCapacity(jazzServerUri, user, pass, operationListFile);
    		} catch (Exception e) {
    			LogUtility.logError(LOG, e, Messages.OPERATION_EXCUTE_XML_FILE_ENDED_ABNORMALLY);
    			throw e;
    		}
    		LogUtility.logInfo(LOG, null, Messages.OPERATION_EXCUTE_XML_FILE_ENDED_NORMALLY);
        }
        else if(JAZZ_SCM_CHECKIN_OPERATION.equalsIgnoreCase(action)){
        }
        else if (JAZZ_SCM_ACCEPT_OPERATION.equalsIgnoreCase(action)){
        }
        else if (JAZZ_SCM_SHARE_OPERATION.equalsIgnoreCase(action)){
        }
        else if(JAZZ_SCM_DELIVER_OPERATION.equalsIgnoreCase(action)){
        }
        LogUtility.logTrace(LOG, null, "*** File Agent main ended ***");
        // Tests set this flag so the JVM keeps running. Otherwise the exit code is 0, which is
        // reached only when no exception was thrown.
        if(! test)
        	System.exit(0);
    }
}
