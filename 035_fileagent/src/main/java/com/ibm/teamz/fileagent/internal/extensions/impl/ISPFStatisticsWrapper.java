/*
 * Adapts the JNI ISPFStatistics class to IISPFStatistics by forwarding each call unchanged to the
 * wrapped object, with no conversion or caching of its own.
 */
package com.ibm.teamz.fileagent.internal.extensions.impl;

import com.ibm.teamz.build.ant.jni.ISPFStatistics;

import java.io.UnsupportedEncodingException;
import java.util.Date;

public class ISPFStatisticsWrapper implements IISPFStatistics
{

	/**
	 * Not null-checked, and every method dereferences it.
	 */
	private final ISPFStatistics stats;
	
	public ISPFStatisticsWrapper(ISPFStatistics stats) {
		this.stats = stats;
	}
	
	@Override
	public byte[] getBldlEntry()
	{
		return stats.getBldlEntry();
	}

	@Override
	public byte[] getUserData()
	{
		return stats.getUserData();
	}

	@Override
	public byte[] getMemberInfoBldlEntry()
	{
		return stats.getMemberInfoBldlEntry();
	}

	@Override
	public Date getCreationDate()
	{
		return stats.getCreationDate();
	}

	@Override
	public Date getModificationDate()
	{
		return stats.getModificationDate();
	}

	@Override
	public int getCurrentLines()
	{
		return stats.getCurrentLines();
	}

	@Override
	public int getInitialLines()
	{
		return stats.getInitialLines();
	}

	@Override
	public void setCreationDate(Date date)
	{
		stats.setCreationDate(date);
	}

	@Override
	public void setModificationDate(Date date)
	{
		stats.setModificationDate(date);
	}

	@Override
	public void setCurrentLines(int lines)
	{
		stats.setCurrentLines(lines);
	}

	@Override
	public void setInitialLines(int lines)
	{
		stats.setInitialLines(lines);
	}

	/**
	 * The result and any UnsupportedEncodingException come straight from the wrapped save.
	 */
	@Override
  	public int save() throws UnsupportedEncodingException {
		return stats.save();
	}
}
