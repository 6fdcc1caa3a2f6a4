package com.ibm.teamz.build.ant.zos.utils;

/**
 * Information needed to allocate a z/OS UNIX file or MVS data set
 * 
 */
public class AllocInfo {

	/**
	 * Set once by the five-argument constructor; shorter constructors pass null for whatever they
	 * omit.
	 */
	private final String dd;
	private final String dsn;
	private final String shrCommand;
	private final String newCommand;
	/**
	 * When non-null, ISPFGatewayUtil allocates with the NEW command and writes these lines to the
	 * dd. Each line must be at most 80 characters.
	 */
	private final String[] instreamData;

	/**
	 * Constructor.
	 * 
	 * @param dd
	 *            dd name
	 */
	public AllocInfo(String dd) {
		this(dd, null, null, null, null);
	}
	
	/**
	 * Constructor.
	 * 
	 * @param dd
	 *            dd name
	 * @param dsn
	 *            data set name
	 */
	public AllocInfo(String dd, String dsn) {
		this(dd, dsn, null, null, null);
	}

	/**
	 * Constructor.
	 * 
	 * @param dd
	 *            dd name
	 * @param dsn
	 *            data set name
	 * @param shrCommand
	 *            SHR command to allocate data set
	 * @param newCommand
	 *            NEW command to allocate data set
	 */
	public AllocInfo(String dd, String dsn, String shrCommand,
			String newCommand) {		
		this(dd, dsn, shrCommand, newCommand, null);
	}

	/**
	 * Constructor.
	 * 
	 * @param dd
	 *            dd name
	 * @param dsn
	 *            data set name
	 * @param shrCommand
	 *            SHR command to allocate data set
	 * @param newCommand
	 *            NEW command to allocate data set
	 * @param instreamData
	 *            instream data
	 */
	public AllocInfo(String dd, String dsn, String shrCommand,
			String newCommand, String[] instreamData) {
		this.dd = dd;
		this.dsn = dsn;
		this.shrCommand = shrCommand;
		this.newCommand = newCommand;
		this.instreamData = instreamData;
	}

	/**
	 * Returns the dd name.
	 * 
	 * @return dd name
	 */
	public String getDdName() {
		return dd;
	}

	/**
	 * Returns the data set name.
	 * 
	 * @return data set name
	 */
	public String getDataSetName() {
		return dsn;
	}

	/**
	 * Returns the SHR command to allocate this data set.
	 * 
	 * @return SHR command to allocate this data set
	 */
	public String getShrCommand() {
		return shrCommand;
	}

	/**
	 * Returns the NEW command to allocate this data set.
	 * 
	 * @return NEW command to allocate this data set
	 */
	public String getNewCommand() {
		return newCommand;
	}

	/**
	 * Returns the instream data.
	 * 
	 * @return instream data
	 */
	public String[] getInstreamData() {
		// Returns the array passed to the constructor, not a copy, so edits through it are seen by
		// every holder.
		return instreamData;
	}

}
