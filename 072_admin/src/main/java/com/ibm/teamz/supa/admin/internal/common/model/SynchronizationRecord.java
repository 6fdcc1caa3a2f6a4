/*
 * Defines a helper for one synchronization record, the type ComponentIndexingTable keeps as its
 * base. It holds an indexing configuration, a distribution configuration, a change set id, a long
 * version, a cause string and an initialized flag. Each attribute follows get, set, unset and
 * isSet.
 */
package com.ibm.teamz.supa.admin.internal.common.model;

import com.ibm.team.repository.common.model.Helper;
import com.ibm.teamz.supa.admin.common.model.IDistributionConfiguration;
import com.ibm.teamz.supa.admin.common.model.IIndexingConfiguration;
import com.ibm.teamz.supa.admin.common.model.ISynchronizationRecord;

public interface SynchronizationRecord extends Helper, ISynchronizationRecord {

	public IIndexingConfiguration getIndexingConfiguration();

	public void setIndexingConfiguration(IIndexingConfiguration value);

	public void unsetIndexingConfiguration();

	public boolean isSetIndexingConfiguration();
	
	public String getChangeSetId();

	public void setChangeSetId(String value);

	public void unsetChangeSetId();

	public boolean isSetChangeSetId();
	
	public IDistributionConfiguration getDistributionConfiguration();

	public void setDistributionConfiguration(IDistributionConfiguration value);
	
	public void unsetDistributionConfiguration();

	public boolean isSetDistributionConfiguration();

	public long getVersion();
	
	public void setVersion(long value);
	
	public void unsetVersion();

	public boolean isSetVersion();
	
	/**
	 * The cause is a plain string, so readers compare it as text.
	 */
	public String getSynchronizationCause();

	public void setSynchronizationCause(String value);

	public void unsetSynchronizationCause();

	public boolean isSetSynchronizationCause();
	
	/**
	 * Unsetting initialized restores its default, and isSetInitialized then reports false, which
	 * separates never-initialized records from ones set explicitly.
	 */
	public boolean isInitialized();

	public void setInitialized(boolean value);
	
	public void unsetInitialized();

	public boolean isSetInitialized();

	
}
