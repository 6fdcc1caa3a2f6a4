package com.ibm.teamz.internal.zide.core.build;

import com.ibm.ftt.common.team.integration.IModelProxy;
import com.ibm.ftt.common.team.integration.IModelResourceInfo;
import com.ibm.ftt.common.team.integration.ITeamProxy;
import com.ibm.ftt.common.team.integration.ITeamResourceInfo;
import com.ibm.ftt.common.team.integration.ModelProxyFactory;
import com.ibm.ftt.common.team.integration.TeamProxyRegistry;
import com.ibm.ftt.projects.core.logical.AbstractLogicalSubProjectBuilder;
import com.ibm.ftt.projects.core.logical.ILogicalSubProject;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSResource;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSSubProject;
import com.ibm.ftt.team.core.TeamRepositoryUtils;
import com.ibm.team.build.client.ClientFactory;
import com.ibm.team.build.common.BuildItemFactory;
import com.ibm.team.build.common.model.IBuildDefinition;
import com.ibm.team.build.common.model.IBuildProperty;
import com.ibm.team.build.internal.ui.query.BuildQueryByDefinition;
import com.ibm.team.build.internal.ui.views.query.AdaptableBuildQueryRow;
import com.ibm.team.build.internal.ui.views.query.BuildQueryView;
import com.ibm.team.filesystem.client.FileSystemException;
import com.ibm.team.filesystem.client.IShareable;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.teamz.internal.zcomponent.utils.Utils;
import com.ibm.teamz.internal.zide.core.nls.Messages;
import com.ibm.teamz.zide.core.build.BuildRequestDataElement;
import com.ibm.teamz.zide.core.build.BuildRequestElement;
import com.ibm.teamz.zide.core.proxy.TeamResourceInfo;
import com.ibm.teamz.zide.core.util.Util;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.osgi.framework.Bundle;

/**
 * Build for z/OS sub-project type  
 */
public class SubProjectBuilder extends AbstractLogicalSubProjectBuilder
{
	private static boolean DEBUG = true;
	
	/**
	 * Copyright notice
	 */
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2009, 2015 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	
	/**
	 * Builder ID
	 */
	public static final String BUILDER_ID = "com.ibm.teamz.zide.core.rtczbuilder"; //$NON-NLS-1$
	
	/**
	 * Looked up once, when the class loads, under the same repository id that build() uses for the
	 * team proxy.
	 */
	private static final IModelProxy MODEL_PROXY = ModelProxyFactory.getSingleton().getModelProxy("com.ibm.teamz.repository"); //$NON-NLS-1$
	
	/**
	 * Copies the name, description and value of one build request data element into a new build
	 * property.
	 */
	protected static IBuildProperty createBuildProperty(BuildRequestDataElement dataElement) 
	{
		IBuildProperty buildProperty = BuildItemFactory.createBuildProperty();
		buildProperty.setName(dataElement.getBuildRequestProperty());
		buildProperty.setDescription(dataElement.getBuildRequestPropertyDescription());
		buildProperty.setValue(dataElement.getBuildRequestValue());
		return buildProperty;
	}
	
	/**
	 * Returns the shared resource as an IResource. A shared ITeamResourceInfo is unwrapped one
	 * level, and if its resource is not an IResource the result is null without searching
	 * children. Otherwise children are searched depth-first and the first hit wins. A null info or
	 * no hit gives null.
	 */
	private static IResource getIResource(IModelResourceInfo info) { 
		if (info != null) {
			Object sharedResource = info.getSharedResource();
			if (sharedResource instanceof IResource) { 
				return (IResource)sharedResource;
			} else if (sharedResource instanceof ITeamResourceInfo) {
				if (((ITeamResourceInfo)sharedResource).getResource() instanceof IResource) {
					return (IResource)((ITeamResourceInfo)sharedResource).getResource();
				} else {
					if (DEBUG) {
						System.out.println("SubProjectBuilder#getIResource() - ITeamResourceInfo#getResource() is not an IResource " + sharedResource); //$NON-NLS-1$
					}
					return null;
				}
			}
			IModelResourceInfo[] kids = info.getChildren();
			// Null children count as none.
			int numKids = (kids == null ? 0 : kids.length);
			for (int i = 0; i < numKids; i++) {
				// try to find a resource child
				IResource iResource = getIResource(kids[i]);
				if (iResource != null) {
					// found it!
					return iResource;
				}
			}
		}
		return null;
	}
	
	/**
	 * Computes those BuildProperty values from the original build definition, that are not present
	 * in the new build properties.
	 * 
	 * @param origBuildProps The list of BuildProperty values from the original build definition.
	 * @param newBuildProps The list of new BuildProperty values to build with.
	 * @return The BuildProperty values from the original build definition that are NOT in the new properties. 
	 *         These constitute the properties that the user effectively deleted from the original build definition.
	 */
	private static IBuildProperty[] getDeletedBuildProperties(List origBuildProps, List<IBuildProperty> newBuildProps) {
		List<IBuildProperty> deletedProps = new ArrayList<IBuildProperty>();
		int numOrigBuildProps = (origBuildProps == null ? 0 : origBuildProps.size());
		int numNewBuildProps = (newBuildProps == null ? 0 : newBuildProps.size());
		
		// Properties are matched by name only, so a property whose value changed still counts as
		// present. Original properties with a null name are skipped.
		for (int i = 0; i < numOrigBuildProps; i++) {
			IBuildProperty thisOrigProp = (IBuildProperty)origBuildProps.get(i);
			String thisOrigPropName = thisOrigProp.getName();
			if (thisOrigPropName == null)
				continue;
			
			if ("com.ibm.team.build.internal.template.id".equals(thisOrigPropName)) { //$NON-NLS-1$
				// the template id property is never reported as deleted
				continue;
			}
			
			// see if this property shows up in the new build properties
			boolean inNewProps = false;
			for(int j = 0; j < numNewBuildProps && ! inNewProps; j++) {
				if (thisOrigPropName.equals(newBuildProps.get(j).getName())) {
					inNewProps = true;
				}
			}
			if (! inNewProps) {
				deletedProps.add(thisOrigProp);
			}
		}
		
		// Returns null rather than an empty array when nothing was deleted. For example, original
		// {a, b, template id} and new {a} give [b].
		return deletedProps.size() > 0 ? deletedProps.toArray(new IBuildProperty[0]) : null;
	}

	/**
	 * invoke the remote build for this specific kind of sub-project.
	 */
	public ILogicalSubProject[] build(int kind, IProgressMonitor monitor) throws CoreException
	{
		
		// if this is a z/OS sub project with no shared member, do the usual incremental build
		ILogicalSubProject subProj = getSubProject();
		// A null sub-project skips the local-build shortcut and goes on to the model proxy lookup.
		if (subProj != null) {
			ITeamProxy teamProxy = TeamProxyRegistry.getSingleton().getTeamProxy("com.ibm.teamz.repository"); //$NON-NLS-1$
			if (teamProxy.getOperationSupportType(ITeamProxy.OPERATION_NAME_ENUMERATION.BUILD).equals(ITeamProxy.OPERATION_SUPPORT_TYPE_ENUMERATION.TEAM)) {
				if (!TeamRepositoryUtils.hasSharedChildren(subProj)) {
					// do usual incremental build if subproject has no shared children
					String oldBuilderName = teamProxy.getBuilderName();
					String newBuilderName = "com.ibm.ftt.projects.zos.zosbuilder";
					// The builder is switched before the local build runs. This path returns
					// without sending any remote build request.
					TeamRepositoryUtils.switchBuilders(subProj, oldBuilderName, newBuilderName);
					subProj.build(monitor);
					return null;
				}
			}
		}
				
		// 1st try the model proxy
		IModelResourceInfo modelResourceInfo = MODEL_PROXY.getResourceInfo(subProj);
		IShareable shareable = null;

		/*
		 * When the core plug-in is available, find the shareable through the sub project members;
		 * otherwise adapt the shared resource of the model proxy
		 */
		Bundle bundle = Platform.getBundle("com.ibm.teamz.zide.core"); //$NON-NLS-1$
		if(bundle != null)
		{
			// The model resource must be an ILZOSSubProject here, or the cast throws.
			ILZOSSubProject lSubProj = (ILZOSSubProject) modelResourceInfo.getResource();
			shareable = getShareable(lSubProj);
		}
		else
		{
			IResource sharedResource = getIResource(modelResourceInfo);
			shareable = sharedResource == null ? null : (IShareable)sharedResource.getAdapter(IShareable.class);
		}
		
		if (shareable != null) {
			ITeamRepository repo = Utils.getTeamRepository(shareable);
			if (repo != null) {
				BuildRequestElement request;
				try {
					// A FileSystemException is reported to the caller as a CoreException.
					request = Util.lookupBuildRequest(shareable,  monitor);
				} catch (FileSystemException e) {
					throw new CoreException(new Status(IStatus.ERROR, "com.ibm.teamz.zide.core", e.getMessage(), e)); //$NON-NLS-1$
				}
				
				try {
					if (request != null) { 
						IBuildDefinition buildDefn = ClientFactory.getTeamBuildClient(repo).getBuildDefinition(Util.getBuildDefinitionID(repo, request.getBuildDefinitionUUID(), monitor), monitor);
						
						if (buildDefn != null) {
							// The build template ID property tells whether this is a dependency (v4) build definition,
							// which uses different property names
							boolean IS_V4_BUILD = "com.ibm.team.enterprise.zos.build.dependency.template".equals(buildDefn.getProperty("com.ibm.team.build.internal.template.id").getValue()); //$NON-NLS-1$ //$NON-NLS-2$
							// These three property names depend on the template type, so the
							// matching and filtering below must use them and not fixed names.
							final String WORKSPACE_UUID_PROPERTY = IS_V4_BUILD ? "team.enterprise.scm.workspaceUUID" : "teamz.scm.workspaceUUID"; //$NON-NLS-1$ //$NON-NLS-2$
							final String TEAMPREFIX_PROPERTY = IS_V4_BUILD ? "team.enterprise.scm.resourceTeamPrefix" : "teamz.scm.dataset.teamprefix"; //$NON-NLS-1$ //$NON-NLS-2$
							final String RESOURCE_PREFIX_PROPERTY = IS_V4_BUILD ? "team.enterprise.scm.resourcePrefix" : "teamz.scm.dataset.prefix"; //$NON-NLS-1$ //$NON-NLS-2$
				
							// prepare the request
							List<BuildRequestDataElement> dataElements = request.getBuildProperties();
							int numDEs = (dataElements == null ? 0 : dataElements.size());
							List<IBuildProperty> buildProps = new ArrayList<IBuildProperty>();
							for (int i = 0; i < numDEs; i++) {
								BuildRequestDataElement thisDE = dataElements.get(i);
								// Any workspace UUID from the stored request is dropped, so the
								// one added below from the shareable is the only one sent.
								if (!WORKSPACE_UUID_PROPERTY.equals(thisDE.getBuildRequestProperty())) {
									buildProps.add(createBuildProperty(thisDE));
								}
							}
						
							IBuildProperty wsProp = BuildItemFactory.createBuildProperty();
							wsProp.setName(WORKSPACE_UUID_PROPERTY);
							wsProp.setValue(Util.getRepositoryWorkspaceUUID(shareable, monitor));

							buildProps.add(wsProp);
							
							IBuildProperty teamPrefix = BuildItemFactory.createBuildProperty();
							teamPrefix.setName(TEAMPREFIX_PROPERTY);
							// The team prefix sent with the request takes its value from the
							// definition's resource prefix property.
							teamPrefix.setValue(buildDefn.getProperty(RESOURCE_PREFIX_PROPERTY).getValue());
							buildProps.add(teamPrefix);
							
							// Deleted properties are computed after the workspace and prefix
							// properties are added, so these two are never reported as deleted.
							// Keep this call after both adds.
							ClientFactory.getTeamBuildRequestClient(repo).requestBuild(buildDefn, buildProps.toArray(new IBuildProperty[0]), getDeletedBuildProperties(buildDefn.getProperties(), buildProps), true, true, monitor);
							
							// The page of the first workbench window is captured before the UI
							// runnable is posted.
							final IWorkbenchPage page = PlatformUI.getWorkbench().getWorkbenchWindows()[0].getActivePage();
							// Posted to the UI thread to run later, so the build query view opens
							// after this method has returned.
							Display.getDefault().asyncExec(new Runnable() {
								public void run() {
									BuildQueryView.displayQuery(new BuildQueryByDefinition(buildDefn.getId(), buildDefn.getId(), AdaptableBuildQueryRow.Factory, buildDefn, repo), page);
								}
							});
						}
					}
				} catch (TeamRepositoryException ex) {
					// The error names the build definition UUID and the sub-project.
					IStatus status = new Status(IStatus.ERROR, "com.ibm.teamz.zide.core", NLS.bind(Messages.SubProjectBuilder_PROBLEM_REQUESTING_BUILD,  //$NON-NLS-1$
							new String[] { request.getBuildDefinitionUUID(), subProj.getName()}), ex);
					throw new CoreException(status);
				}
			}
		}
		
		// Every path returns null.
		return null; //nothing to return
	}

	/**
	 * Takes the first member that has a team proxy; later members are not looked at. Returns null
	 * when no member has one.
	 */
	private IShareable getShareable(ILZOSSubProject lSubProj) {
		IShareable shareable;
		shareable = null;
		for( IAdaptable lResource : lSubProj.members() ) {
			ITeamProxy teamProxy = com.ibm.ftt.team.core.TeamRepositoryUtils.getTeamProxy((ILZOSResource)lResource);
			if (teamProxy != null) {
				// 2nd - use the ITeamProxy
				ITeamResourceInfo teamInfo = teamProxy.getResourceInfo(lResource);
				// There are two options:  1. convert to an IFile; 2. use the ITeamProxy;
				shareable = ((TeamResourceInfo)teamInfo).getShareable(lResource);
				break; // pull out as shareable is now set
			}
		}
		return shareable;
	}
}
