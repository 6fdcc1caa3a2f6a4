/*
 * Defines a helper for indexing scope: include and exclude file pattern strings, include and
 * exclude folder lists, and a long version number.
 */
package com.ibm.teamz.supa.admin.internal.common.model;

import com.ibm.team.repository.common.model.Helper;
import com.ibm.teamz.supa.admin.common.model.IIndexingConfiguration;

import java.util.List;

public interface IndexingConfiguration extends Helper, IIndexingConfiguration {

	public String getIncludeFilePattern();

	public void setIncludeFilePattern(String value);

	public void unsetIncludeFilePattern();

	public boolean isSetIncludeFilePattern();
	
	public String getExcludeFilePattern();

	public void setExcludeFilePattern(String value);

	public void unsetExcludeFilePattern();

	public boolean isSetExcludeFilePattern();
	
	/**
	 * Neither folder list has a setter; they are edited through the returned list, and unset
	 * empties it.
	 */
	public List getIncludeFolders();

	public void unsetIncludeFolders();

	public boolean isSetIncludeFolders();
	
	public List getExcludeFolders();

	public void unsetExcludeFolders();

	public boolean isSetExcludeFolders();
	
	public long getVersion();
	
	public void setVersion(long value);
	
	public void unsetVersion();

	public boolean isSetVersion();
}
