// Stand-in for the z/OS IDE platform: the team proxies registered at extension point com.ibm.ftt.common.team.integration.teamProxies.
package com.ibm.ftt.common.team.integration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.RegistryFactory;

/** Element teamProxy: id (the team's repository provider id), class (an ITeamProxy); one instance per id. */
public final class TeamProxyRegistry {

	public static final String EXTENSION_POINT = "com.ibm.ftt.common.team.integration.teamProxies"; //$NON-NLS-1$

	private static final TeamProxyRegistry INSTANCE = new TeamProxyRegistry();

	private Map<String, ITeamProxy> proxies;

	private TeamProxyRegistry() {
	}

	public static TeamProxyRegistry getSingleton() {
		return INSTANCE;
	}

	private synchronized Map<String, ITeamProxy> proxies() {
		if (proxies == null) {
			proxies = new LinkedHashMap<String, ITeamProxy>();
			IExtensionRegistry registry = RegistryFactory.getRegistry();
			if (registry != null) {
				for (IConfigurationElement element : registry.getConfigurationElementsFor(EXTENSION_POINT)) {
					String id = element.getAttribute("id"); //$NON-NLS-1$
					if (proxies.containsKey(id)) {
						continue;
					}
					try {
						ITeamProxy proxy = (ITeamProxy) element.createExecutableExtension("class"); //$NON-NLS-1$
						if (proxy instanceof DefaultTeamProxy) {
							((DefaultTeamProxy) proxy).setTeamId(id);
						}
						proxies.put(id, proxy);
					} catch (CoreException e) {
						System.err.println(e.getMessage());
					}
				}
			}
		}
		return proxies;
	}

	/** The proxy registered for the team id, or null. */
	public ITeamProxy getTeamProxy(String teamId) {
		return proxies().get(teamId);
	}

	public List<ITeamProxy> getTeamProxies() {
		return new ArrayList<ITeamProxy>(proxies().values());
	}

	/** The team id the proxy is registered for, or null. */
	public String getTeamId(ITeamProxy proxy) {
		for (Map.Entry<String, ITeamProxy> e : proxies().entrySet()) {
			if (e.getValue() == proxy) {
				return e.getKey();
			}
		}
		return null;
	}
}
