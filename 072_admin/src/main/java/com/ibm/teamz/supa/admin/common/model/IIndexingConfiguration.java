package com.ibm.teamz.supa.admin.common.model;

import java.util.List;

/**
 * Defines the indexing configuration for a search configuration. The filter pattern has two parts.
 * The first part including additional file extension the second part defining excluding file
 * extensions. The component composes both to a filter pattern. It is based on the approach defined
 * in java.util.regex.Pattern.
 * 
 */
public interface IIndexingConfiguration {
	/**
	 * Returns which files, e.g. java, maven, etc., should indexed by giving the file extension. If
	 * this pattern is null, an every file except the ones of {@link #getExcludeFilePattern()} is
	 * indexed.
	 * 
	 * @return returns the indexing file pattern to be used
	 */
	public String getIncludeFilePattern();

	/**
	 * Returns which files, e.g. java, maven, etc., should not be indexed by giving the file
	 * extension. If this pattern is null, all items will be indexed.
	 * 
	 * @return returns the not indexing file pattern to be used
	 */
	public String getExcludeFilePattern();

	/**
	 * Returns the exclude file pattern without the separating character at position zero. Returns
	 * the exclude file pattern if it could not be found.
	 * 
	 * @return the exclude file pattern and otherwise if it could not be found
	 */
	public String getExcludeFilePatternWithoutAutoExcludedSeparator();

	/**
	 * Returns the list of folder paths to index. If this list and the folders to exclude list is
	 * empty, or not contains a folder of the excluded random, every item will be indexed, beside
	 * excluded by the file pattern.
	 * 
	 * @return the folder paths to index
	 */
	public List getIncludeFolders();
	
	/**
	 * Returns the list of folder paths to index. If this list and the folders to exclude list is
	 * empty, or not contains a folder of the excluded random, every item will be indexed, beside
	 * excluded by the file pattern.
	 * 
	 * @return the folder paths to index
	 */
	public List<String> getIncludeFoldersAsStrings();

	/**
	 * Returns the list of folder paths not to index. If this list and the folders to include list is
	 * empty, or not contains a folder of the excluded random, every item will be indexed.
	 * 
	 * @return the folder paths to index
	 */
	public List getExcludeFolders();
	
	/**
	 * Returns the list of folder paths not to index. If this list and the folders to include list is
	 * empty, or not contains a folder of the excluded random, every item will be indexed.
	 * 
	 * @return the folder paths to index
	 */
	public List<String> getExcludeFoldersAsStrings();

	/**
	 * Sets which files, e.g. java, maven, etc., should indexed by giving the file extension. If
	 * this pattern is null, an every file except the ones of {@link #getExcludeFilePattern()} is
	 * indexed.
	 * 
	 * @param indexingFilePattern the indexing file pattern to be used
	 */
	public void setIncludeFilePattern(String indexingFilePattern);

	/**
	 * Sets which files, e.g. java, maven, etc., should not be indexed by giving the file extension.
	 * If this pattern is null, all items will be indexed.
	 * 
	 * @param notIndexingFilePattern the not indexing file pattern to be used
	 */
	public void setExcludeFilePattern(String notIndexingFilePattern);

	/**
	 * Clears the folders to include.
	 */
	public void clearIncludeFolders();

	/**
	 * Clears the folders to exclude.
	 */
	public void clearExcludeFolders();

	/**
	 * Sets the version of the indexing configuration, which is taken from the underlying service ticket.
	 * 
	 * @param version version of the indexing configuration
	 */
	public void setVersion(long version);

	/**
	 * Returns the version of the indexing configuration, which is taken from the underlying service ticket.
	 * 
	 * @return version
	 */
	public long getVersion();

	/**
	 * Returns the version of the indexing configuration, which is taken from the underlying service ticket, as string.
	 * 
	 * @return version as string
	 */
	public String getVersionAsString();
}
