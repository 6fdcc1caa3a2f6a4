/*
 * Base Ant task that puts a millisecond timestamp in front of each log message. It sends the
 * message to the project logger, or to Task's own log when no project is attached.
 */
package com.ibm.teamz.build.ant.tasks.zos;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.tools.ant.Task;

public abstract class AbstractRTCzTask extends Task {

    /**
     * SimpleDateFormat is not thread-safe, so getDateString formats only while synchronized on
     * this shared instance; the trailing blank separates the stamp from the message.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss,SSS "); //$NON-NLS-1$

    @Override
    public void log(String msg, int msgLevel) {
        if (getProject() != null) {
            getProject().log(this, getDateString() + msg, msgLevel);
        } else {
            super.log(getDateString() + msg, msgLevel);
        }
    }

    @Override
    public void log(String msg, Throwable t, int msgLevel) {
        if (getProject() != null) {
            getProject().log(this, getDateString() + msg, t, msgLevel);
        } else {
            // Without a project the throwable is dropped, and only the stamped message is logged.
            super.log(getDateString() + msg, msgLevel);
        }
    }

    /**
     * Generates a Date/Time string to be prefixed to log messages.
     * 
     * @return the generated Date/Time string
     */
    public static String getDateString() {
        synchronized (DATE_FORMAT) {
            return DATE_FORMAT.format(new Date());
        }
    }

}
