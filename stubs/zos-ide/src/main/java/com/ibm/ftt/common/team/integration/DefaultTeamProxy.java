// Stand-in for the z/OS IDE platform: base of team proxies: a resource is associated when the IDE's shadow map holds it for the proxy's team.
package com.ibm.ftt.common.team.integration;

import com.ibm.ftt.resources.zos.ZOSResourceShadowMap;
import com.ibm.ftt.team.core.TeamRepositoryUtils;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;

public abstract class DefaultTeamProxy implements ITeamProxy {

	private String teamId;

	/** The team (repository provider) id the proxy is registered for. */
	public String getTeamId() {
		return teamId;
	}

	public void setTeamId(String teamId) {
		this.teamId = teamId;
	}

	public String getProxyName() {
		return getClass().getName();
	}

	public String getBuilderName() {
		return null;
	}

	public OPERATION_SUPPORT_TYPE_ENUMERATION getOperationSupportType(OPERATION_NAME_ENUMERATION operationName) {
		return OPERATION_SUPPORT_TYPE_ENUMERATION.NONE;
	}

	public boolean isAssociatedWith(Object sharedResource) {
		Object physical = TeamRepositoryUtils.getPhysicalResource(sharedResource);
		return physical != null && teamId != null && teamId.equals(ZOSResourceShadowMap.INSTANCE.getTeamId(physical));
	}

	public ITeamResourceInfo getResourceInfo(Object resource) {
		return new DefaultTeamResourceInfo(resource);
	}

	public ITeamResourceInfo getResourceInfo(String resourceIdentification) {
		return null;
	}

	public void notifyActionPerformed(ACTION_TYPE actionType, Object... actionParms) {
	}

	public String getTeamMetadataProperty(PROPERTY_KEY propertyName, ITeamResourceInfo targetFile, IProgressMonitor monitor) {
		return null;
	}

	public String getCompileOptions(ITeamResourceInfo targetFile, IResourcePropertiesConstants.LANGUAGE_TYPE_ENUMERATION languageType) throws CoreException {
		return null;
	}

	public DDStatement[] getDDStatements(ITeamResourceInfo targetFile, IResourcePropertiesConstants.LANGUAGE_TYPE_ENUMERATION languageType) throws CoreException {
		return null;
	}

	public IResourcePropertiesInput getResourcePropertiesInput(Object rtcObject) {
		return null;
	}

	public IPath[] extractDependencies(ITeamResourceInfo file) {
		return null;
	}

	public IPath[] getDependencyList(ITeamResourceInfo file) {
		return null;
	}

	public IPath getIncludeFile(ITeamResourceInfo targetFile, String include, String includeLibrary) {
		return null;
	}
}
