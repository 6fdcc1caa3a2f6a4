package com.ibm.teamz.supa.conf.ui.views;

/**
 * The model for {@link SupaConfigurationView}
 */
public class SupaConfigurationViewInput implements ISupaConfigurationViewInputListener {

	/**
	 * Receiving configurations has no effect in this model.
	 */
	public void configurationRecived(){
		
	}
}
