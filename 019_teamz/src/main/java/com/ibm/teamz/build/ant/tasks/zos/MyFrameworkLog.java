/*
 * Reports only OSGi framework log entries of error severity or higher, printing them to standard
 * error with any message and throwable; every other method does nothing, and getFile returns null
 * since setFile stores nothing.
 */
package com.ibm.teamz.build.ant.tasks.zos;

import java.io.File;
import java.io.IOException;
import java.io.Writer;

import org.eclipse.osgi.framework.log.FrameworkLog;
import org.eclipse.osgi.framework.log.FrameworkLogEntry;
import org.osgi.framework.FrameworkEvent;

class MyFrameworkLog implements FrameworkLog {
    @Override
    public void close() {}

    @Override
    public File getFile() {
        return null;
    }

    @Override
    public void log(FrameworkEvent event) {}

    @Override
    public void log(FrameworkLogEntry logEntry) {
       // Entries below ERROR, such as warnings, are dropped; an entry with neither message nor
       // throwable still prints the bare "Error: " prefix.
       if (logEntry.getSeverity() >= FrameworkLogEntry.ERROR) {
           String message = "Error: ";
           String entryMessage = logEntry.getMessage();
           if (entryMessage != null) {
               message += entryMessage;
           }
           Throwable t = logEntry.getThrowable();
           if (t != null) {
               message += ": " + t;
           }
           System.err.println(message);
           // The stack trace follows the summary line, so both reach standard error.
           if (t != null) {
               t.printStackTrace();
           }
       }

    }

    @Override
    public void setConsoleLog(boolean consoleLog) {

    }

    @Override
    public void setFile(File file, boolean append) throws IOException {

    }

    @Override
    public void setWriter(Writer writer, boolean append) {

    }
}
