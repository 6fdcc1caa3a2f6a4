/*
 * Joins message fragments and an optional exception into one string and writes it to a
 * commons-logging Log at the chosen level. Each level method checks its level first and then calls
 * the shared formatter.
 */
package com.ibm.teamz.build.ant.zos.utils;

import java.io.PrintStream;

import org.apache.commons.logging.Log;

/**
 * Simple utility to support log output.
 * 
 */
public class LogUtility {
    private final static boolean DEBUG = false;

    // Instantiated once at class initialization
    static {
        new LogUtility();
    }

    private LogUtility() { }

    public static void logTrace(Log log, Exception e, String...mess) {
        // Checking the level first means that when it is off, no string is built and no stack
        // trace is printed.
        if (log.isTraceEnabled()) {
            log.trace(formattedMess(mess, e));
        }
    }

    public static void logDebug(Log log, Exception e, String...mess) {
        if (log.isDebugEnabled()) {
            log.debug(formattedMess(mess, e));
        }
    }

    public static void logInfo(Log log, Exception e, String...mess) {
        if (log.isInfoEnabled()) {
            log.info(formattedMess(mess, e));
        }
    }

    public static void logWarn(Log log, Exception e, String...mess) {
        if (log.isWarnEnabled()) {
            log.warn(formattedMess(mess, e));
        }
    }

    public static void logError(Log log, Exception e, String...mess) {
        if (log.isErrorEnabled()) {
            log.error(formattedMess(mess, e));
        }
    }

    public static void logFatal(Log log, Exception e, String...mess) {
        if (log.isFatalEnabled()) {
            log.fatal(formattedMess(mess, e));
        }
    }

    /**
     * Fragments are appended in order with no separator, skipping nulls, so ("a", null, "b") gives
     * "ab".
     */
    private static String formattedMess(String[] mess, Exception e) {
        StringBuffer bf = new StringBuffer();
        if (mess != null) {
            for (String m: mess) {
                if (m != null) {
                    bf.append(m);
                }
            }
        }
        if (e != null) {
            // The exception text follows the last fragment directly; toString is used when
            // getMessage is null.
            bf.append(e.getMessage() != null ? e.getMessage() : e.toString());
            // The stack trace goes to standard error only when the level is enabled.
            e.printStackTrace();
        }
        return bf.toString();
    }

    private static void display(PrintStream print, String formattedMess) {
        print.println(formattedMess);
    }




}
