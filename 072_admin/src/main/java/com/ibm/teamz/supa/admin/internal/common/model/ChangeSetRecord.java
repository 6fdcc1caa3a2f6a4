/*
 * Defines a helper recording one change set: its id, the id of a previous change set, a
 * distribution configuration and an initialized flag. Each attribute has get, set, unset and isSet
 * methods, so callers can tell a value set to its default from one never assigned.
 */
package com.ibm.teamz.supa.admin.internal.common.model;

import com.ibm.team.repository.common.model.Helper;
import com.ibm.teamz.supa.admin.common.model.IChangeSetRecord;
import com.ibm.teamz.supa.admin.common.model.IDistributionConfiguration;

public interface ChangeSetRecord extends Helper, IChangeSetRecord {

	public String getChangeSetId();

	public void setChangeSetId(String value);
	
	/**
	 * After unset, the attribute is back at its default and isSetChangeSetId reports false until
	 * the next set call.
	 */
	public void unsetChangeSetId();

	public boolean isSetChangeSetId();
	
	public IDistributionConfiguration getDistributionConfiguration();

	public void setDistributionConfiguration(IDistributionConfiguration value);
	
	public void unsetDistributionConfiguration();

	public boolean isSetDistributionConfiguration();
	
	public String getPrevChangeSetId();

	public void setPrevChangeSetId(String value);
	
	public void unsetPrevChangeSetId();

	public boolean isSetPrevChangeSetId();
	
	public boolean isInitialized();

	public void setInitialized(boolean value);
	
	public void unsetInitialized();

	public boolean isSetInitialized();
	
}
