/*
 * Level-checked logging helpers over a commons-logging Log: each public method tests its level
 * first and only then joins the message parts and exception text into one string.
 */
package com.ibm.teamz.fileagent.internal.logging;

import org.apache.commons.logging.Log;

public class LogUtility {
	static {
		new LogUtility();
	}	
	
   private LogUtility() {
   		
   }
   public static void logTrace(Log log, Exception e, String... mess) {
       if (log.isTraceEnabled()) {
       		log.trace(formattedMess(mess, e));
		}
   }
	
   public static void logDebug(Log log, Exception e, String... mess) {
       if (log.isDebugEnabled()) {
       		log.debug(formattedMess(mess, e));
		}
   }

   public static void logInfo(Log log, Exception e, String... mess) {
	   if (log.isInfoEnabled()) {
			log.info(formattedMess(mess, e));
	   }
   }

   public static void logWarn(Log log, Exception e, String... mess) {
	   if (log.isWarnEnabled()) {
			log.warn(formattedMess(mess, e));
	   }
   }

   public static void logError(Log log, Exception e, String... mess) {
	   if (log.isErrorEnabled()) {
			log.error(formattedMess(mess, e));
	   }
   }

   public static void logFatal(Log log, Exception e, String... mess) {
	   if (log.isFatalEnabled()) {
			log.fatal(formattedMess(mess, e));
	   }
   }
	    
	    
    /**
     * Non-null parts are joined with no separator, then the exception's message, or its toString
     * when the message is null; parts "a", null, "b" with message "x" give "abx". A given
     * exception also has its stack trace printed to standard error.
     */
    private static String formattedMess(String[] mess, Exception e) {
        StringBuffer bf = new StringBuffer();

        if (mess != null)
            for (String m : mess) {
                if (m != null)
                    bf.append(m);
            }
	    
        if (e != null) {
            bf.append(e.getMessage() != null ? e.getMessage() : e.toString());
            e.printStackTrace();
        }
        return bf.toString();
    }

}
