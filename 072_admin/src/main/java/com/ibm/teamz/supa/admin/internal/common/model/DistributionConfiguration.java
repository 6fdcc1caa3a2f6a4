/*
 * Defines a helper holding the list returned by getSjxConfigurations; with no setter, it is
 * changed on that list.
 */
package com.ibm.teamz.supa.admin.internal.common.model;

import com.ibm.team.repository.common.model.Helper;
import com.ibm.teamz.supa.admin.common.model.IDistributionConfiguration;

import java.util.List;

public interface DistributionConfiguration extends Helper, IDistributionConfiguration {

	public List getSjxConfigurations();
	
	public void unsetSjxConfigurations();

	public boolean isSetSjxConfigurations();
}
