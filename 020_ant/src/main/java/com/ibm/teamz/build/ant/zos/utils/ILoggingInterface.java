package com.ibm.teamz.build.ant.zos.utils;

/**
 * This interface defines the signature of all the methods that are used to log
 * output.
 * 
 */
public interface ILoggingInterface {

	/**
	 * Log message with error log level.
	 * 
	 * @param string
	 *            message to log
	 */
	public abstract void err(String string);

	/**
	 * Log message with warn log level.
	 * 
	 * @param string
	 *            message to log
	 */
	public abstract void warn(String string);

	/**
	 * Log message with info log level.
	 * 
	 * @param string
	 *            message to log
	 */
	public abstract void info(String string);

	/**
	 * Log message with verbose log level.
	 * 
	 * @param string
	 *            message to log
	 */
	public abstract void verbose(String string);

	/**
	 * Log message with debug log level.
	 * 
	 * @param string
	 *            message to log
	 */
	public abstract void debug(String string);

}
