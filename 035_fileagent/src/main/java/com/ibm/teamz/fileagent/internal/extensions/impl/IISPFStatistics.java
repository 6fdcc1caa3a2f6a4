/*
 * Declares access to a member's ISPF statistics: raw BLDL and user-data bytes, creation and
 * modification dates, initial and current line counts, and a save step that returns an int and may
 * throw on encoding.
 */
package com.ibm.teamz.fileagent.internal.extensions.impl;

import java.io.UnsupportedEncodingException;
import java.util.Date;

public interface IISPFStatistics
{

	public byte[] getBldlEntry();

	public byte[] getUserData();

	public byte[] getMemberInfoBldlEntry();

	public Date getCreationDate();

	public Date getModificationDate();

	public int getCurrentLines();

	public int getInitialLines();

	public void setCreationDate(Date date);

	public void setModificationDate(Date date);

	public void setCurrentLines(int lines);

	public void setInitialLines(int lines);

	public int save() throws UnsupportedEncodingException;

}
