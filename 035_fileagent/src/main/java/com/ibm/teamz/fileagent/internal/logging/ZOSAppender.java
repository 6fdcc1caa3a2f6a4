/*
 * Writes Log4j events to the console, choosing the stream by level. TRACE, DEBUG and INFO events
 * get a short line on standard output. WARN, ERROR and FATAL events get a full line on standard
 * error and the short line on standard output. Any other level is reported on standard error,
 * prefixed with the appender name. Both formats stamp each line with milliseconds since logging
 * started.
 */
package com.ibm.teamz.fileagent.internal.logging;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Level;
import org.apache.log4j.spi.LoggingEvent;

/**
 * z/OS specific FileAgent appender for Log4j.
 */
public class ZOSAppender extends AppenderSkeleton {

	@Override
	protected void append(LoggingEvent event) {

		// Levels are compared by reference against Log4j's constants, so any other Level instance
		// falls through to the last branch.
		if (event.getLevel() == Level.TRACE
				|| event.getLevel() == Level.DEBUG
				|| event.getLevel() == Level.INFO )  {
			System.out.println(createLightMessage(event));
		}
		else if(event.getLevel() == Level.WARN
				|| event.getLevel() == Level.ERROR) {
			System.err.println(createMessage(event)); //$NON-NLS-1$
			System.out.println(createLightMessage(event));
		}
		else if (event.getLevel() == Level.FATAL){
			System.err.println(createMessage(event)); //$NON-NLS-1$
			System.out.println(createLightMessage(event));
		}
		else {
			System.err.println(new StringBuilder(String.valueOf(this.getName())).append(": could not determine the message level: ").append(createMessage(event)).toString()); //$NON-NLS-1$
		}
	}

	
    /**
     * @param event logger event
     * @return the message to log into console
     */
    private String createMessage(final LoggingEvent event) {
    	// Full form, for example a WARN logged 1500 ms after start on thread main gives "1500
    	// [main] WARN logger.name - text".
    	return new StringBuilder(String.valueOf(event.timeStamp - LoggingEvent.getStartTime()))
    		.append(" [")//$NON-NLS-1$
    		.append(event.getThreadName()).append("] ") //$NON-NLS-1$
    		.append(event.getLevel()).append(" ") //$NON-NLS-1$
    		.append(event.getLoggerName()).append(" - ").append(event.getRenderedMessage()).toString(); //$NON-NLS-1$
    }
    
    /**
     * @param event logger event
     * @return the message to log into console
     */
    private String createLightMessage(final LoggingEvent event) {
    	// Short form, for example "1500 INFO - Done", with no thread or logger name.
    	return new StringBuilder(String.valueOf(event.timeStamp - LoggingEvent.getStartTime()))
    		.append(" ") //$NON-NLS-1$
    		.append(event.getLevel()).append(" - ").append(event.getRenderedMessage()).toString(); //$NON-NLS-1$
    }

	@Override
	public void close() {
	}

	@Override
	public boolean requiresLayout() {
		// No Layout is needed because both message formats are built by hand above.
		return false;
	}
}
