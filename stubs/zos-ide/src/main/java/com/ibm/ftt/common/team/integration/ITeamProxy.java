// Stand-in for the z/OS IDE platform: a team provider's proxy: what the team does for resources it shares.
package com.ibm.ftt.common.team.integration;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;

public interface ITeamProxy {

	enum OPERATION_NAME_ENUMERATION {
		SYNTAX_CHECK_LOCAL, SYNTAX_CHECK_LOCAL_OF_REMOTE, SYNTAX_CHECK_REMOTE_OF_REMOTE, GENERATE_JCL, BUILD
	}

	/** Who does an operation: nobody, the z/OS IDE's model, or the team. */
	enum OPERATION_SUPPORT_TYPE_ENUMERATION {
		NONE, MODEL, TEAM
	}

	/** Actions on shared resources the IDE tells the proxy about. */
	enum ACTION_TYPE {
		DELETE, RENAME, ENCODING_CHANGE
	}

	/** Team metadata of a shared file. */
	enum PROPERTY_KEY {
		READ_ONLY, CONTENT_TYPE, ENCODING, LRECL
	}

	String getProxyName();

	/** The id of the logical builder that builds projects shared through this proxy. */
	String getBuilderName();

	OPERATION_SUPPORT_TYPE_ENUMERATION getOperationSupportType(OPERATION_NAME_ENUMERATION operationName);

	/** True when the resource is shared through this proxy. */
	boolean isAssociatedWith(Object sharedResource);

	ITeamResourceInfo getResourceInfo(Object resource);

	ITeamResourceInfo getResourceInfo(String resourceIdentification);

	/** An action was done on shared resources; the parameters depend on the action. */
	void notifyActionPerformed(ACTION_TYPE actionType, Object... actionParms);

	String getTeamMetadataProperty(PROPERTY_KEY propertyName, ITeamResourceInfo targetFile, IProgressMonitor monitor);

	String getCompileOptions(ITeamResourceInfo targetFile, IResourcePropertiesConstants.LANGUAGE_TYPE_ENUMERATION languageType) throws CoreException;

	DDStatement[] getDDStatements(ITeamResourceInfo targetFile, IResourcePropertiesConstants.LANGUAGE_TYPE_ENUMERATION languageType) throws CoreException;

	IResourcePropertiesInput getResourcePropertiesInput(Object rtcObject);

	IPath[] extractDependencies(ITeamResourceInfo file);

	IPath[] getDependencyList(ITeamResourceInfo file);

	IPath getIncludeFile(ITeamResourceInfo targetFile, String include, String includeLibrary);
}
