package com.ibm.teamz.zide.core;

/**
 * a class to hide trace API dependencies
 *
 */
public class TeamzCoreTrace {

	
	/**
	 * Log a message, using the trace technique that the plug in is currently configured to use
	 */
	public static void trace(Object caller, int traceLevel, String message){

		// Same as the four-argument form with no throwable.
		trace(caller,traceLevel,message,null);

	}
	
	public static void trace(Object caller, int traceLevel, String message, Throwable throwable)
	{

		com.ibm.ftt.common.tracing.Trace.trace(caller,TeamzCorePlugin.PLUGIN_ID,traceLevel,message,throwable);

	}
	
	public static void formattedTrace(Object caller, int traceLevel, String formatString, Object... objs) {
		
		formattedTrace(caller, traceLevel, null, formatString, objs);
		
	}
	
	public static void formattedTrace(Object caller, int traceLevel, Throwable t, String formatString, Object... objs) {
		
		// The format is applied even when tracing is off, so guard costly calls with isTracing. A
		// bad format or argument mismatch throws from String.format.
		String message = String.format(formatString, objs);
		trace(caller, traceLevel, message, t);
		
	}

	
	public static boolean isTracing()
	{
    	// Level 0 means tracing is off for this plugin; any other level counts as on.
    	if (com.ibm.ftt.common.tracing.Trace.getTraceLevelInt(TeamzCorePlugin.getUniqueIdentifier()) != 0)
    	{
    		return true;   		
    	}
    	else
    	{
    		return false;
    	}
	}
	
}
