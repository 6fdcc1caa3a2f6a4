// Stand-in for the z/OS IDE platform: gives the model proxy of a team.
package com.ibm.ftt.common.team.integration;

import com.ibm.ftt.projects.core.logical.ILogicalSubProject;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSResource;
import com.ibm.ftt.projects.zos.zoslogical.LZOSDataSetMember;
import com.ibm.ftt.projects.zos.zoslogical.LZOSProject;
import com.ibm.ftt.projects.zos.zoslogical.LZOSResource;
import com.ibm.ftt.projects.zos.zoslogical.LZOSSubProject;
import com.ibm.ftt.resources.core.ResourcesCorePlugin;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.zos.ZOSResourceShadowMap;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.IZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;
import com.ibm.ftt.team.core.TeamRepositoryUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.ISubSystem;

public final class ModelProxyFactory {

	private static final ModelProxyFactory INSTANCE = new ModelProxyFactory();

	/** The subproject properties the model proxy records what the team says of the subproject in. */
	public static final String MANAGED_PREFIX = "team.managedPrefix"; //$NON-NLS-1$
	public static final String REMOTE_CODE_PAGE = "team.remoteCodePage"; //$NON-NLS-1$
	public static final String LOCAL_CODE_PAGE = "team.localCodePage"; //$NON-NLS-1$
	public static final String TRANSFER_MODE = "team.transferMode"; //$NON-NLS-1$

	private final Map<String, IModelProxy> proxies = new HashMap<String, IModelProxy>();

	private ModelProxyFactory() {
	}

	public static ModelProxyFactory getSingleton() {
		return INSTANCE;
	}

	public synchronized IModelProxy getModelProxy(final String teamId) {
		IModelProxy proxy = proxies.get(teamId);
		if (proxy == null) {
			proxy = new Proxy(teamId);
			proxies.put(teamId, proxy);
		}
		return proxy;
	}

	/** The team's view of the MVS projects. */
	private static final class Proxy implements IModelProxy {
		private final String teamId;

		Proxy(String teamId) {
			this.teamId = teamId;
		}

		public IModelResourceInfo getResourceInfo(Object resource) {
			if (resource instanceof IModelResourceInfo) {
				return (IModelResourceInfo) resource;
			}
			return resource instanceof LZOSProject || resource instanceof ILogicalSubProject || resource instanceof ILZOSResource ? new Info(teamId,
					resource, null) : null;
		}

		public IModelResourceInfo[] getProjects() {
			List<IModelResourceInfo> infos = new ArrayList<IModelResourceInfo>();
			for (LZOSProject project : ResourcesCorePlugin.getLogicalProjectRegistry().getProjects()) {
				infos.add(new Info(teamId, project, null));
			}
			return infos.toArray(new IModelResourceInfo[infos.size()]);
		}

		public IModelResourceInfo[] getSharedChildren(IModelResourceInfo info) {
			List<IModelResourceInfo> shared = new ArrayList<IModelResourceInfo>();
			collectShared(info, shared);
			return shared.toArray(new IModelResourceInfo[shared.size()]);
		}

		private void collectShared(IModelResourceInfo info, List<IModelResourceInfo> shared) {
			for (IModelResourceInfo child : info.getChildren()) {
				if (child.isShared()) {
					shared.add(child);
				}
				collectShared(child, shared);
			}
		}

		public void loadResource(IModelResourceInfo target, ITeamResourceInfo teamResource) throws CoreException {
			if (!(target.getResource() instanceof LZOSSubProject)) {
				throw error("Members are loaded into MVS subprojects, not into " + target.getName()); //$NON-NLS-1$
			}
			LZOSSubProject subProject = (LZOSSubProject) target.getResource();
			IPath remote = memberPath(teamResource);
			IPhysicalResource dataSet = subProject.getSystem().getRoot().findMember(remote.segment(0));
			String prefix = subProject.getProperties().getProperty(MANAGED_PREFIX);
			if (dataSet == null && prefix != null) {
				// a data set the team manages for the subproject: named below its managed prefix
				dataSet = subProject.getSystem().getRoot().findMember(prefix + "." + remote.segment(0)); //$NON-NLS-1$
			}
			if (!(dataSet instanceof IZOSPartitionedDataSet)) {
				throw error("There is no partitioned data set " + remote.segment(0) + " on " + subProject.getSystem().getName()); //$NON-NLS-1$ //$NON-NLS-2$
			}
			IPhysicalResource member = ((IZOSPartitionedDataSet) dataSet).findMember(remote.segment(1));
			if (!(member instanceof IZOSDataSetMember)) {
				throw error("There is no member " + remote + " on " + subProject.getSystem().getName()); //$NON-NLS-1$ //$NON-NLS-2$
			}
			subProject.add((IZOSResource) member);
			ZOSResourceShadowMap.INSTANCE.put((IZOSResource) member, teamResource, teamId, true);
		}

		public void shareResource(IModelResourceInfo info, ITeamResourceInfo teamResource, boolean copy) throws CoreException {
			Object resource = info.getResource();
			if (!(resource instanceof ILZOSResource) || !(((ILZOSResource) resource).getPhysicalResource() instanceof IZOSDataSetMember)) {
				throw error("Only members are shared, not " + info.getName()); //$NON-NLS-1$
			}
			IZOSDataSetMember source = (IZOSDataSetMember) ((ILZOSResource) resource).getPhysicalResource();
			IPath remote = memberPath(teamResource);
			com.ibm.ftt.resources.zos.zosphysical.impl.ZOSCatalog catalog = (com.ibm.ftt.resources.zos.zosphysical.impl.ZOSCatalog) source.getSystem()
					.getRoot();
			com.ibm.ftt.resources.zos.zosphysical.impl.ZOSDataSet dataSet = catalog.dataSet(remote.segment(0), IZOSPartitionedDataSet.class);
			if (!dataSet.exists()) {
				dataSet.setCharacteristics(((com.ibm.ftt.resources.zos.zosphysical.IZOSDataSet) source.getDataset()).getCharacteristics());
				dataSet.allocate(null);
			}
			com.ibm.ftt.resources.zos.zosphysical.impl.ZOSDataSetMember target = ((com.ibm.ftt.resources.zos.zosphysical.impl.ZOSPartitionedDataSet) dataSet)
					.member(remote.segment(1));
			if (!target.equals(source)) {
				if (target.exists()) {
					target.setContents(source.getContents(true), true, null);
				} else {
					target.create(source.getContents(true), true, null);
				}
				if (!copy) {
					source.delete(true, null);
				}
			}
			if (((ILZOSResource) resource).getSubProject() instanceof LZOSSubProject) {
				((LZOSSubProject) ((ILZOSResource) resource).getSubProject()).add(target);
			}
			ZOSResourceShadowMap.INSTANCE.put(target, teamResource, teamId, true);
		}

		public void disconnectResource(IModelResourceInfo info) throws CoreException {
			Object resource = info.getResource();
			if (resource instanceof ILZOSResource) {
				IZOSResource physical = (IZOSResource) ((ILZOSResource) resource).getPhysicalResource();
				if (teamId.equals(ZOSResourceShadowMap.INSTANCE.getTeamId(physical))) {
					ZOSResourceShadowMap.INSTANCE.remove(physical);
				}
			}
			for (IModelResourceInfo child : info.getChildren()) {
				disconnectResource(child);
			}
		}

		/** The team resource's remote sandbox path, DATA.SET/MEMBER. */
		private static IPath memberPath(ITeamResourceInfo teamResource) throws CoreException {
			IPath remote = teamResource.getRemoteSandboxPath();
			if (remote == null || remote.segmentCount() != 2) {
				throw error("The remote path of " + teamResource + " is not DATA.SET/MEMBER: " + remote); //$NON-NLS-1$ //$NON-NLS-2$
			}
			return remote;
		}

		private static CoreException error(String message) {
			return new CoreException(new Status(IStatus.ERROR, "com.ibm.ftt.projects.core", message)); //$NON-NLS-1$
		}
	}

	/** A project, subproject, data set (folder) or member (shared when the team's proxy is associated with it). */
	private static final class Info implements IModelResourceInfo {
		private final String teamId;
		private final Object resource;
		private final IModelResourceInfo parent;

		Info(String teamId, Object resource, IModelResourceInfo parent) {
			this.teamId = teamId;
			this.resource = resource;
			this.parent = parent;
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
			// a member loaded from a workspace file (loadResource) stands for that file
			Object shadow = ZOSResourceShadowMap.INSTANCE.getShadow(TeamRepositoryUtils.getPhysicalResource(resource));
			if (shadow instanceof ITeamResourceInfo && ((ITeamResourceInfo) shadow).getResource() instanceof org.eclipse.core.resources.IResource) {
				return ((ITeamResourceInfo) shadow).getResource();
			}
			return proxy.getResourceInfo(resource);
		}

		public IModelResourceInfo[] getChildren() {
			List<IModelResourceInfo> children = new ArrayList<IModelResourceInfo>();
			if (resource instanceof LZOSProject) {
				for (LZOSSubProject subProject : ((LZOSProject) resource).getSubProjects()) {
					children.add(new Info(teamId, subProject, this));
				}
			} else if (resource instanceof ILogicalSubProject) {
				for (IAdaptable member : ((ILogicalSubProject) resource).members()) {
					children.add(new Info(teamId, member, this));
				}
			} else if (isFolder()) {
				LZOSResource folder = (LZOSResource) resource;
				for (IAdaptable member : ((IZOSPartitionedDataSet) folder.getPhysicalResource()).members(false)) {
					children.add(new Info(teamId, new LZOSDataSetMember(folder.getSubProject(), (IZOSDataSetMember) member), this));
				}
			}
			return children.toArray(new IModelResourceInfo[children.size()]);
		}

		public IHost getConnection() {
			IOSImage system = system();
			return system == null ? null : ((ISubSystem) system.getSystemImplementation()).getHost();
		}

		private IOSImage system() {
			if (resource instanceof LZOSProject) {
				List<LZOSSubProject> subProjects = ((LZOSProject) resource).getSubProjects();
				return subProjects.isEmpty() ? null : subProjects.get(0).getSystem();
			}
			return resource instanceof ILogicalSubProject ? ((ILogicalSubProject) resource).getSystem()
					: ((IPhysicalResource) ((ILZOSResource) resource).getPhysicalResource()).getSystem();
		}

		public String getName() {
			if (resource instanceof LZOSProject) {
				return ((LZOSProject) resource).getName();
			}
			if (resource instanceof ILogicalSubProject) {
				return ((ILogicalSubProject) resource).getName();
			}
			return ((ILZOSResource) resource).getName();
		}

		public IModelResourceInfo getParent() {
			if (parent != null) {
				return parent;
			}
			if (resource instanceof LZOSSubProject && ((LZOSSubProject) resource).getProject() != null) {
				return new Info(teamId, ((LZOSSubProject) resource).getProject(), null);
			}
			if (resource instanceof ILZOSResource) {
				return new Info(teamId, ((ILZOSResource) resource).getSubProject(), null);
			}
			return null;
		}

		public boolean isProject() {
			return resource instanceof LZOSProject;
		}

		public boolean isSubproject() {
			return resource instanceof ILogicalSubProject;
		}

		public boolean isFolder() {
			return resource instanceof LZOSResource && ((LZOSResource) resource).getPhysicalResource() instanceof IZOSPartitionedDataSet;
		}

		public boolean isShared() {
			return getSharedResource() != null;
		}

		public String[] getSystems() {
			Set<String> systems = new LinkedHashSet<String>();
			if (resource instanceof LZOSProject) {
				for (LZOSSubProject subProject : ((LZOSProject) resource).getSubProjects()) {
					systems.add(subProject.getSystem().getName());
				}
			} else if (system() != null) {
				systems.add(system().getName());
			}
			return systems.toArray(new String[systems.size()]);
		}

		public String getPhysicalContainerName() {
			if (isFolder()) {
				return getName();
			}
			if (resource instanceof ILZOSResource && ((ILZOSResource) resource).getPhysicalResource() instanceof IZOSDataSetMember) {
				return ((IZOSDataSetMember) ((ILZOSResource) resource).getPhysicalResource()).getDataset().getName();
			}
			return null;
		}

		/** The subproject that is or holds the resource, or null. */
		private LZOSSubProject subProject() {
			Object holder = resource instanceof ILZOSResource ? ((ILZOSResource) resource).getSubProject() : resource;
			return holder instanceof LZOSSubProject ? (LZOSSubProject) holder : null;
		}

		private void setSubProjectProperty(String key, String value) {
			LZOSSubProject holder = subProject();
			if (holder != null) {
				if (value == null) {
					holder.getProperties().remove(key);
				} else {
					holder.getProperties().setProperty(key, value);
				}
			}
		}

		private String getSubProjectProperty(String key) {
			LZOSSubProject holder = subProject();
			return holder == null ? null : holder.getProperties().getProperty(key);
		}

		public String getManagedPrefix() {
			return getSubProjectProperty(MANAGED_PREFIX);
		}

		public String getRemoteCodePage() {
			return getSubProjectProperty(REMOTE_CODE_PAGE);
		}

		public String getLocalCodePage() {
			return getSubProjectProperty(LOCAL_CODE_PAGE);
		}

		public IResourceInfo.TRANSFER_MODE getTransferMode() {
			String mode = getSubProjectProperty(TRANSFER_MODE);
			return mode == null ? IResourceInfo.TRANSFER_MODE.TEXT : IResourceInfo.TRANSFER_MODE.valueOf(mode);
		}

		public void setManagedPrefix(String prefix) {
			setSubProjectProperty(MANAGED_PREFIX, prefix);
		}

		public void setRemoteCodePage(String codePage) {
			setSubProjectProperty(REMOTE_CODE_PAGE, codePage);
		}

		public void setLocalCodePage(String codePage) {
			setSubProjectProperty(LOCAL_CODE_PAGE, codePage);
		}

		public void setTransferMode(IResourceInfo.TRANSFER_MODE mode) {
			setSubProjectProperty(TRANSFER_MODE, mode == null ? null : mode.name());
		}

		public String getText() {
			return getName();
		}

		public org.eclipse.swt.graphics.Image getImage() {
			return null;
		}

		@Override
		public boolean equals(Object o) {
			return o instanceof Info && ((Info) o).resource.equals(resource);
		}

		@Override
		public int hashCode() {
			return resource.hashCode();
		}

		@Override
		public String toString() {
			return getName();
		}
	}
}
