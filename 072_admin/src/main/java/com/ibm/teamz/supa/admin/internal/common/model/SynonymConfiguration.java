/*
 * Defines a helper holding a list of synonym entries, a synonym source string and a long version;
 * the entries list has no setter and changes in place.
 */
package com.ibm.teamz.supa.admin.internal.common.model;

import com.ibm.team.repository.common.model.Helper;
import com.ibm.teamz.supa.admin.common.model.ISynonymConfiguration;

import java.util.List;

public interface SynonymConfiguration extends Helper, ISynonymConfiguration {

	public List getSynonymEntries();
	
	public void unsetSynonymEntries();

	public boolean isSetSynonymEntries();
	
	public String getSynonymSource();

	public void setSynonymSource(String value);
	
	public void unsetSynonymSource();

	public boolean isSetSynonymSource();
	
	public long getVersion();

	public void setVersion(long value);
	
	public void unsetVersion();

	public boolean isSetVersion();
}
