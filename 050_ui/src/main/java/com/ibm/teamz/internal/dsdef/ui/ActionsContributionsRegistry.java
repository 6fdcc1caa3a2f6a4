/*
 * Reads every configuration element contributed to the NodeAction extension point from the Eclipse
 * extension registry, lazily on first use, and keeps two lists: all contributions, and those whose
 * NodeType attribute equals DATA_SET_DEFINITION_RESOLVERS. Each public method calls initialize
 * when the flag is unset, so callers need no setup step; the shared singleton is the usual entry
 * point. getAction turns one contribution into an IMenuAction by instantiating its class
 * attribute.
 */
package com.ibm.teamz.internal.dsdef.ui;

import com.ibm.teamz.internal.dsdef.ui.domain.IMenuAction;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;

/**
 * Provides access to contributed actions.
 */
public class ActionsContributionsRegistry {
	
	// Are we initialized yet
	private boolean initialized;
	
	// List of action contributions.
	private List<IConfigurationElement> contributions = new ArrayList<IConfigurationElement>();
	
	// List of DSD action contributions
	private List<IConfigurationElement> dsdActionContributions = new ArrayList<IConfigurationElement>();
	
	/**
	 * The flag is set before the scan, so later calls through any getter never scan again and the
	 * lists are filled once per registry instance.
	 */
	private void initialize() {
		initialized = true;
		IExtensionRegistry reg = Platform.getExtensionRegistry();
		IConfigurationElement[] conf = reg.getConfigurationElementsFor("com.ibm.teamz.dsdef.ui.NodeAction");
		for (int i = 0; i < conf.length; i++) {
			IConfigurationElement currentConf = conf[i];
			contributions.add(currentConf);
			String actionFor = currentConf.getAttribute("NodeType");
			if (actionFor.equals(ActionsContributionsRegistry.DATA_SET_DEFINITION_RESOLVERS)) {
				dsdActionContributions.add(currentConf);
			}
		}
	}
	
	public List<IConfigurationElement> getContributions() {
		if (!initialized)
			initialize();
		return contributions;
	}
	
	/**
	 * Only the data set definition node type has its own list, and that stored list is returned
	 * itself, so callers share it; any other key gets a new empty list.
	 */
	public List<IConfigurationElement> getContributionsFor(String actionsFor) {
		if (!initialized)
			initialize();
		if (actionsFor.equals(ActionsContributionsRegistry.DATA_SET_DEFINITION_RESOLVERS))
			return dsdActionContributions;
		return new ArrayList<IConfigurationElement>();
	}
	
	public IMenuAction getAction(IConfigurationElement contribution) {
		if (!initialized)
			initialize();
		IMenuAction result = null;
		try {
			// A failure to create or cast the class is logged with a wrapped exception and the
			// method returns null.
			result = (IMenuAction)contribution.createExecutableExtension("class");
		} catch (Exception exc) {
			DsDefUIPlugin.log(new InvocationTargetException(exc, DsDefUIMessages.action_contribution_initialization_failure));			
		}
		return result;
	}
	
	public static final String DATA_SET_DEFINITION_RESOLVERS = "Data Set Definition";
	
	// Singleton instance of the registry.
	public static final ActionsContributionsRegistry singleton = new ActionsContributionsRegistry();

}
