/*
 * Describes a reference to one member of a partitioned data set on a host. It holds a URI that has
 * no setter, plus a mutable name, host, data set name, comment and validity flag.
 */
package com.ibm.teamz.interop.ui;

public interface IMVSPart {

	public static final String TYPE = "com.ibm.teamz.interop.ui.MVSPart"; //$NON-NLS-1$

	public String getUri();

	public String getName();

	public void setName(String name);

	public String getNameWithoutExtension();

	public String getHost();

	public void setHost(String host);

	public String getComment();

	public void setComment(String comment);

	public String getPDSName();

	public void setPDSName(String pdsname);

	public boolean isValid();

	public void setIsValid(boolean valid);
}
