/*
 * Defines a helper pairing an int index with a performance profile, each with get, set, unset and
 * isSet accessors.
 */
package com.ibm.teamz.supa.admin.internal.common.model;

import com.ibm.team.repository.common.model.Helper;
import com.ibm.teamz.supa.admin.common.model.IPerformanceProfile;
import com.ibm.teamz.supa.admin.common.model.ISJXDistributionConfiguration;

public interface SJXDistributionConfiguration extends Helper, ISJXDistributionConfiguration {

	public int getIndex();

	public void setIndex(int value);

	public void unsetIndex();

	public boolean isSetIndex();
	
	/**
	 * Held as IPerformanceProfile, the public interface that PerformanceProfile extends.
	 */
	public IPerformanceProfile getPerformanceProfile();

	public void setPerformanceProfile(IPerformanceProfile value);

	public void unsetPerformanceProfile();

	public boolean isSetPerformanceProfile();
}
