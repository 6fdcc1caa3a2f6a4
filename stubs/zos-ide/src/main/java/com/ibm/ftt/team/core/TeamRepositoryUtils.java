// Stand-in for the z/OS IDE platform: which team shares a resource, and the builders of shared MVS projects.
package com.ibm.ftt.team.core;

import com.ibm.ftt.common.team.integration.ITeamProxy;
import com.ibm.ftt.common.team.integration.TeamProxyRegistry;
import com.ibm.ftt.projects.core.logical.ILogicalSubProject;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSResource;
import com.ibm.ftt.resources.zos.ZOSResourceShadowMap;
import com.ibm.ftt.resources.zos.filesystem.IMVSResource;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;

import org.eclipse.core.runtime.IAdaptable;

public final class TeamRepositoryUtils {

	/** The team id of the team server's z/OS integration. */
	public static final String RTCZ_TEAM_ID = "com.ibm.teamz.repository"; //$NON-NLS-1$

	private TeamRepositoryUtils() {
	}

	/** The z/OS resource behind a logical resource, a remote-systems object or an MVS resource; null for others. */
	public static IZOSResource getPhysicalResource(Object resource) {
		if (resource instanceof IZOSResource) {
			return (IZOSResource) resource;
		}
		if (resource instanceof ILZOSResource) {
			Object physical = ((ILZOSResource) resource).getPhysicalResource();
			// a logical resource stands for a physical one, of z/OS here
			return physical instanceof IZOSResource ? (IZOSResource) physical : null;
		}
		if (resource instanceof MVSFileResource) {
			return ((MVSFileResource) resource).getZOSResource();
		}
		if (resource instanceof IMVSResource) {
			return ((IMVSResource) resource).getZOSResource();
		}
		return null;
	}

	/**
	 * The proxy of the team sharing the resource: the team the shadow map names for it, else the
	 * first registered proxy associated with it; null when no team shares it.
	 */
	public static ITeamProxy getTeamProxy(Object resource) {
		IZOSResource physical = getPhysicalResource(resource);
		if (physical != null) {
			String teamId = ZOSResourceShadowMap.INSTANCE.getTeamId(physical);
			if (teamId != null && TeamProxyRegistry.getSingleton().getTeamProxy(teamId) != null) {
				return TeamProxyRegistry.getSingleton().getTeamProxy(teamId);
			}
		}
		for (ITeamProxy proxy : TeamProxyRegistry.getSingleton().getTeamProxies()) {
			if (proxy.isAssociatedWith(resource)) {
				return proxy;
			}
		}
		return null;
	}

	/**
	 * The workspace resource a team-managed object stands for: the object itself when it is a
	 * resource, else what it adapts to (e.g. an MVS member loaded from a zFile); null when none.
	 */
	public static org.eclipse.core.resources.IResource convertToIResource(Object resource) {
		if (resource instanceof org.eclipse.core.resources.IResource) {
			return (org.eclipse.core.resources.IResource) resource;
		}
		if (resource == null) {
			return null;
		}
		return org.eclipse.core.runtime.Adapters.adapt(resource, org.eclipse.core.resources.IResource.class);
	}

	/** True when the team server's z/OS integration shares the resource. */
	public static boolean isSharedRTCz(Object resource) {
		ITeamProxy proxy = getTeamProxy(resource);
		return proxy != null && RTCZ_TEAM_ID.equals(TeamProxyRegistry.getSingleton().getTeamId(proxy));
	}

	/** True when a team shares a member of the subproject. */
	public static boolean hasSharedChildren(ILogicalSubProject subProject) {
		for (IAdaptable member : subProject.members()) {
			if (getTeamProxy(member) != null) {
				return true;
			}
		}
		return false;
	}

	/** Replaces the builder in the subproject's build specification. */
	public static void switchBuilders(ILogicalSubProject subProject, String oldBuilderName, String newBuilderName) {
		subProject.replaceBuilder(oldBuilderName, newBuilderName);
	}

	/** Tells the team sharing the resource (if any) about an action the IDE did on it. */
	public static void notifyActionPerformed(Object resource, ITeamProxy.ACTION_TYPE actionType, Object... parms) {
		ITeamProxy proxy = getTeamProxy(resource);
		if (proxy != null) {
			Object[] all = new Object[parms.length + 1];
			all[0] = proxy.getResourceInfo(resource);
			System.arraycopy(parms, 0, all, 1, parms.length);
			proxy.notifyActionPerformed(actionType, all);
		}
	}
}
