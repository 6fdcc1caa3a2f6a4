package com.ibm.teamz.supa.conf.ui.views;

/**
 * Defines methods that enables refreshing the view on necessary configuration changes  
 */
public interface ISupaConfigurationViewInputListener {

	/**
	 * Called once configurations have been received so the view can refresh.
	 */
	void configurationRecived();

}
