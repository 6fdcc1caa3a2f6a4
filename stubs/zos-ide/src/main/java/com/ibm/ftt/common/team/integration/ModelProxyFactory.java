// Stand-in for the z/OS IDE platform: gives the model proxy of a team.
package com.ibm.ftt.common.team.integration;

import com.ibm.ftt.projects.core.logical.ILogicalSubProject;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSResource;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.team.core.TeamRepositoryUtils;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.ISubSystem;

public final class ModelProxyFactory {

	private static final ModelProxyFactory INSTANCE = new ModelProxyFactory();

	private final Map<String, IModelProxy> proxies = new HashMap<String, IModelProxy>();

	private ModelProxyFactory() {
	}

	public static ModelProxyFactory getSingleton() {
		return INSTANCE;
	}

	public synchronized IModelProxy getModelProxy(final String teamId) {
		IModelProxy proxy = proxies.get(teamId);
		if (proxy == null) {
			proxy = new IModelProxy() {
				public IModelResourceInfo getResourceInfo(Object resource) {
					return resource instanceof ILogicalSubProject || resource instanceof ILZOSResource ? new Info(teamId, resource) : null;
				}
			};
			proxies.put(teamId, proxy);
		}
		return proxy;
	}

	/** A subproject (children: its members) or a member (shared when the team's proxy is associated with it). */
	private static final class Info implements IModelResourceInfo {
		private final String teamId;
		private final Object resource;

		Info(String teamId, Object resource) {
			this.teamId = teamId;
			this.resource = resource;
		}

		public Object getResource() {
			return resource;
		}

		public Object getSharedResource() {
			if (!(resource instanceof ILZOSResource)) {
				return null;
			}
			ITeamProxy proxy = TeamRepositoryUtils.getTeamProxy(resource);
			if (proxy == null || !teamId.equals(TeamProxyRegistry.getSingleton().getTeamId(proxy))) {
				return null;
			}
			return proxy.getResourceInfo(resource);
		}

		public IModelResourceInfo[] getChildren() {
			if (!(resource instanceof ILogicalSubProject)) {
				return new IModelResourceInfo[0];
			}
			IAdaptable[] members = ((ILogicalSubProject) resource).members();
			IModelResourceInfo[] children = new IModelResourceInfo[members.length];
			for (int i = 0; i < members.length; i++) {
				children[i] = new Info(teamId, members[i]);
			}
			return children;
		}

		public IHost getConnection() {
			IOSImage system = resource instanceof ILogicalSubProject ? ((ILogicalSubProject) resource).getSystem()
					: ((IPhysicalResource) ((ILZOSResource) resource).getPhysicalResource()).getSystem();
			return ((ISubSystem) system.getSystemImplementation()).getHost();
		}
	}
}
