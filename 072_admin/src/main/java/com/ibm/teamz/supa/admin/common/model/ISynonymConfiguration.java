package com.ibm.teamz.supa.admin.common.model;

import java.util.List;

/**
 * The configuration of the synonyms that will be considered during indexing. The synonyms are a
 * list of lists, where each sublist is a set of synonyms that will be treated equally from the
 * search's perspective. Each synonym is a regular expression defining the CSG sanitized form of the
 * string and a replacement (pattern defined in {@link java.util.regex.Pattern#compile(String)}).
 * 
 */
public interface ISynonymConfiguration {
	/**
	 * This is a raw list whose elements are added as ISynonymEntry, so cast each element
	 * accordingly.
	 */
	public List getSynonymEntries();

	public void clearSynonymEntries();

	public void addSynonymEntry(ISynonymEntry synonymEntry);

	public void removeSynonymEntry(ISynonymEntry synonymEntry);

	/**
	 * The source is held as a string. Converting with SynonymSource.valueOf needs the exact
	 * constant name, such as User_Defined.
	 */
	public void setSynonymSource(String synonymSource);

	public String getSynonymSource();

	public void setVersion(long version);

	public long getVersion();

	/**
	 * This is the string form of getVersion().
	 */
	public String getVersionAsString();

	/**
	 * Defines the possible sources of the synonyms. A user can reference to a worklink connector
	 * (currently deactivated). Or to a user managed list or nothing at all.
	 * 
	 */
	enum SynonymSource {
		/**
		 * This property indicates that the synonym source is a managed synonym list in the
		 * administration UI.
		 */
		Search_Configuration,
		/**
		 * This property indicates that the synonym should be loaded from a user managed list.
		 */
		User_Defined,
		/**
		 * This property indicates that there are no configured synonyms.
		 */
		None;
	}
}
