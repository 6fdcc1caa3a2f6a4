/*
 * Accumulates wall-clock time per code location, keyed by the class and method read from the third
 * element of a caller-supplied stack trace, optionally suffixed with a subsection name. Each start
 * call creates or restarts the entry and counts a visit, and each stop call adds the time since
 * the latest start to its running total. Matching start and stop calls must produce the same key.
 * The single shared instance holds the entries until cleared, and trace output appears only when
 * the system property is set.
 */
package com.ibm.teamz.zide.core.util;

import com.ibm.teamz.zide.core.TeamzCoreTrace;

import java.util.HashMap;
import java.util.Map;

public class TeamzTimer {
	
	private final String _systemProperty_enableTimerTracing = "com.ibm.teamz.zide.enableTimerTracing"; //$NON-NLS-1$
	
	/**
	 * Set once in the constructor and never changed afterwards.
	 */
	private boolean _isTracingEnabled = false;
	
	private class MethodEntry {
		private String methodName;
		private long start, end;
		private int count;
		private long elapsed;
		private int stackDepth;
		
		public MethodEntry(StackTraceElement[] stackTrace, long startTime) {
			initValues(stackTrace, null, startTime);
		}
		
		public MethodEntry(StackTraceElement[] stackTrace, String subSection, long startTime) {
			initValues(stackTrace, subSection, startTime);
		}
		
		protected void initValues(StackTraceElement[] stackTrace, String subSection, long startTime){
			String subName = ((subSection != null)? "::" + subSection: ""); //$NON-NLS-1$ //$NON-NLS-2$
			this.methodName = TeamzTimer.getMethodNameFromStackTrace(stackTrace) + subName;
			this.start = startTime;
			this.count = 1;
			// An indent depth one deeper than the plain method, so subsections print nested under
			// it.
			this.stackDepth = stackTrace.length + ((subSection != null)? 1: 0);
		}

		/**
		 * Counts a visit but keeps the elapsed total, so repeated start/stop pairs accumulate
		 * time.
		 */
		public void setStart(long start) {
			this.start = start;
			this.count += 1;
		}

		/**
		 * Example: start at 1000 and stop at 1250 gives 250; a second pair from 2000 to 2100
		 * brings the total to 350.
		 */
		public void setEnd(long end) {
			this.end = end;
			this.elapsed += (this.end - this.start);
		}
		
		public long getElapsed() {
			return elapsed;
		}
		
		public void reset(){
			elapsed = start = end = count = 0;
		}
		
		public String getIndent(){
			String indent = ""; //$NON-NLS-1$
			for(int depth = 0; depth < stackDepth; depth++){
				// Three spaces per level, so a depth of 4 gives 12 spaces.
				indent += "   "; //$NON-NLS-1$
			}
			return  indent;
		}

		@Override
		public String toString() {
			return "Spent " + elapsed + " milliseconds" + "_in \"" + methodName + "\" in " + count + " visits.";
		}		
	}
	
	private static TeamzTimer _instance = null;
	public static TeamzTimer getInstance(){
		if(_instance == null){
			_instance = new TeamzTimer();
		}
		return _instance;
	}
	
	private Map<String, MethodEntry> _methods;
	
	private TeamzTimer(){
		// Any value, as long as the property is present, turns tracing on.
		_isTracingEnabled = System.getProperty(_systemProperty_enableTimerTracing) != null;
		_methods = new HashMap<String, MethodEntry> ();
	}
	
	public void startMethodTimer(StackTraceElement[] stackTrace){
		startMethodTimer(stackTrace, null);
	}
	
	public void startMethodTimer(StackTraceElement[] stackTrace, String subSection){
		String subName = ((subSection != null)? "::" + subSection: ""); //$NON-NLS-1$ //$NON-NLS-2$
		// Yields keys such as "com.x.Foo#bar()::load", so subsections are timed apart from their
		// method.
		String name = getMethodNameFromStackTrace(stackTrace) + subName;
		MethodEntry me = _methods.get(name);
		if(me == null){
			me = new MethodEntry(stackTrace, subSection, System.currentTimeMillis());
		}else{
			me.setStart(System.currentTimeMillis());
		}
		_methods.put(name, me);
		if(_isTracingEnabled){TeamzCoreTrace.trace(TeamzTimer.class, 1, "TeamzTimer#startMethodTimer()- Start timer for: " + name);} //$NON-NLS-1$
	}
	
	public void stopMethodTimer(StackTraceElement[] stackTrace){
		stopMethodTimer(stackTrace, null);
	}
	
	public void stopMethodTimer(StackTraceElement[] stackTrace, String subSection){
		String subName = ((subSection != null)? "::" + subSection: ""); //$NON-NLS-1$ //$NON-NLS-2$
		String  name = getMethodNameFromStackTrace(stackTrace) + subName;
		MethodEntry me = _methods.get(name);
		// A stop call without a prior start is ignored, apart from an optional trace line.
		if(me == null){
			if(_isTracingEnabled){TeamzCoreTrace.trace(TeamzTimer.class, 1, "TeamzTimer#stopMethodTimer()- Timer never started for: " + name);} //$NON-NLS-1$
			return;
		}else{
			me.setEnd(System.currentTimeMillis());
		}
		_methods.put(name, me);
		if(_isTracingEnabled){TeamzCoreTrace.trace(TeamzTimer.class, 1, "TeamzTimer#stopMethodTimer() - " + me.getIndent() + "Stop timer for: " + name);} //$NON-NLS-1$
	}
	
	public void clearTimers(){
		_methods.clear();
	}
	
	public void printTimers(){
		try {
			if(_isTracingEnabled){
				TeamzCoreTrace.trace(TeamzTimer.class, 1, "TeamzTimer#printTimers()"); //$NON-NLS-1$
				for(String method : _methods.keySet()){
					TeamzCoreTrace.trace(TeamzTimer.class, 1, "                             " + _methods.get(method).toString());	 //$NON-NLS-1$
				}
			}
		} catch (Exception e) {
			// Any failure while printing discards every accumulated timer.
			clearTimers();
		}
	}
	
	public static String getMethodNameFromStackTrace(StackTraceElement[] stackTrace){
		// Uses the third frame, so an array with fewer than three elements throws
		// ArrayIndexOutOfBoundsException.
		StackTraceElement currentElement = stackTrace[2];		
		return currentElement.getClassName() + "#" + currentElement.getMethodName() + "()";
	}
}
