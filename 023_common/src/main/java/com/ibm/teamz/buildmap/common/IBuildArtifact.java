package com.ibm.teamz.buildmap.common;

/**
 * Represents a 'generic' build artifact. 
 */
public interface IBuildArtifact {

	/**
	 * See {@link #setType(String)}.
	 */
	public static final String TYPE_SELF = "SELF";

	/**
	 * See {@link #setType(String)}.
	 */
	public static final String TYPE_COPY = "COPY";

	/**
	 * See {@link #setType(String)}.
	 */
	public static final String TYPE_OUTPUT = "OUTPUT";
	
	/** 
	 *  This is not a 'singular' file for example a single Obj file containing SOURCE-A, SOURCE-B, SOURCE-C 
	 * code.
	 */ 
	public static final String TYPE_OBJ = "OBJ";

	/**
	 * Set the artifact type. <br>
	 * The valid, current values are:
	 * <ul>
	 * <li>{@link #TYPE_SELF}</li>
	 * <li>{@link #TYPE_COPY}</li>
	 * <li>{@link #TYPE_OBJ}</li>
	 * <li>{@link #TYPE_OUTPUT}</li>
	 * </ul>
	 * 
	 * @param type
	 */
	public void setType(String type);

}
