/*
 * Drives a logical subproject build by submitting a build request to a team repository rather than
 * building locally. build may first hand the subproject to another builder and return. Otherwise
 * it finds an IShareable for the subproject, either through a member's team proxy or through the
 * first IResource in the model tree. It then looks up the stored build request and converts its
 * data elements into build properties, adding the workspace UUID and the team prefix. Definition
 * properties missing from that set are passed as deleted, and the build query view is opened on
 * the UI thread.
 */
package com.ibm.teamz.internal.zide.core.build;

import com.ibm.ftt.common.team.integration.IModelProxy;
import com.ibm.ftt.common.team.integration.IModelResourceInfo;
import com.ibm.ftt.common.team.integration.ITeamProxy;
import com.ibm.ftt.common.team.integration.ITeamResourceInfo;
import com.ibm.ftt.common.team.integration.ModelProxyFactory;
import com.ibm.ftt.common.team.integration.TeamProxyRegistry;
import com.ibm.ftt.core.CorePlugin;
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
import org.eclipse.core.runtime.Status;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;

/**
 *  SubProjectBuilder - Builder for z/SUbProjects
 *
 */
public class SubProjectBuilder extends AbstractLogicalSubProjectBuilder {

	private static boolean DEBUG = true;

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2009, 2015 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	
	public static final String BUILDER_ID = "com.ibm.teamz.zide.core.rtczbuilder"; //$NON-NLS-1$

	private static final IModelProxy MODEL_PROXY = ModelProxyFactory.getSingleton().getModelProxy("com.ibm.teamz.repository"); //$NON-NLS-1$

	
	/**
	 * Copies the name, description and value of one request data element into a new build
	 * property.
	 */
	protected static IBuildProperty createBuildProperty(BuildRequestDataElement dataElement){
		IBuildProperty buildProperty = BuildItemFactory.createBuildProperty();
		buildProperty.setName(dataElement.getBuildRequestProperty());
		buildProperty.setDescription(dataElement.getBuildRequestPropertyDescription());
		buildProperty.setValue(dataElement.getBuildRequestValue());
		return buildProperty;
	}
	
	/**
	 * Recursively searches through the given model for an IResource
	 */
	private static IResource getIResource(IModelResourceInfo modelRes) {
		/* Recursion base case - no model resource to examine */
		if (modelRes == null) {
			// Also stops the recursion when a child entry in the array is null.
			return null;
		}

		/* Grab the shared resource of the current model resource */
		Object sharedRes = modelRes.getSharedResource();

		/* If the shared resource is an IResource then return it */
		if (sharedRes instanceof IResource){
			return (IResource)sharedRes;
		} else if (sharedRes instanceof ITeamResourceInfo) {
			// A team wrapper ends the search at this node: its children are not walked, and null
			// is returned if the wrapped object is not an IResource.
			if (((ITeamResourceInfo)sharedRes).getResource() instanceof IResource)
				return ((IResource) ((ITeamResourceInfo)sharedRes).getResource());
			if(DEBUG)
				System.out.println("SubProjectBuilder#getIResource() - ITeamResourceInfo#getResource() is not an IResource "+sharedRes);
		} else {
			/* Shared resource isn't an IResource */
			/* - walk the model children */

			// get the children
			IModelResourceInfo[] children = modelRes.getChildren();

			// The search is depth-first in child order and returns the first match. For example,
			// children [A, B] where only B's subtree holds an IResource return B's resource.
			int numKids = (children == null) ? 0 : children.length;
			// loop over children looking for an IResource
			for (int i = 0; i < numKids; i++) {
				IResource resForThisKid = getIResource(children[i]);
				if (resForThisKid != null) {
					return resForThisKid;
				}
			}
		}

		// If no IResource was found then return null
		return null;
	}
	
	
	/**
	 * Returns the original definition properties whose names do not appear among the new
	 * properties, using exact String.equals matching. For example, original {a, b, template id}
	 * and new {a} give [b]. The template id property and properties with null names are never
	 * reported.
	 */
	private static IBuildProperty[] getDeletedBuildProperties(List origBuildProps, List<IBuildProperty> newBuildProps){

		List<IBuildProperty> deletedProps = new ArrayList<IBuildProperty>();

		int numOrigBuildProps = origBuildProps == null ? 0 : origBuildProps.size();
		int numNewBuildProps = newBuildProps == null ? 0 : newBuildProps.size();
		
		for(int i=0; i<numOrigBuildProps; i++){
			
			// Elements of the raw list are cast, so every entry must be an IBuildProperty.
			IBuildProperty thisOrigProp = (IBuildProperty)origBuildProps.get(i);
			String thisOrigPropName = thisOrigProp.getName();

			// Skip null names and the com.ibm.team.build.internal.template.id property
			if(thisOrigPropName != null && ! "com.ibm.team.build.internal.template.id".equals(thisOrigPropName)){  //$NON-NLS-1$
			
				boolean inNewProps = false;
				
				for(int j=0; j<numNewBuildProps && ! inNewProps; j++){
					if(thisOrigPropName.equals(newBuildProps.get(j).getName()))
						inNewProps = true;
				} /* end for newProps */
				
				// If it wasn't in the new props then it must be in the deleted props
				if(! inNewProps)
					deletedProps.add(thisOrigProp);
			
			} /* end if not null && not com.ibm.team.build.internal.template.id */
			
		} /* end for origProps */
		
		// Returns null rather than an empty array when nothing was deleted.
		return deletedProps.size() > 0 ? deletedProps.toArray(new IBuildProperty[0]) : null;
		
	}
	
	
	/**
	 * Every path returns null, because result is never assigned.
	 */
	public ILogicalSubProject[] build(int kind, IProgressMonitor monitor) throws CoreException {
				
		ILogicalSubProject[] result = null;
		ILogicalSubProject subProj = getSubProject();
		
		if (subProj != null) {
			ITeamProxy teamProxy = TeamProxyRegistry.getSingleton().getTeamProxy("com.ibm.teamz.repository"); //$NON-NLS-1$
			ITeamProxy.OPERATION_SUPPORT_TYPE_ENUMERATION buildProxyType = teamProxy.getOperationSupportType(ITeamProxy.OPERATION_NAME_ENUMERATION.BUILD);
			// When the team proxy reports TEAM-level build support and no child is shared, the
			// subproject is switched to the other builder, built directly, and no repository
			// request is made.
			if (buildProxyType.equals(ITeamProxy.OPERATION_SUPPORT_TYPE_ENUMERATION.TEAM)) {
				if (!TeamRepositoryUtils.hasSharedChildren(subProj)) {
					String oldBuilderName = teamProxy.getBuilderName();
					String newBuilderName = "com.ibm.ftt.projects.zos.zosbuilder"; //$NON-NLS-1$
					TeamRepositoryUtils.switchBuilders(subProj, oldBuilderName, newBuilderName);
					subProj.build(monitor);
					return null;
				}
			}
		}
	
		
		IModelResourceInfo modelResourceInfo = MODEL_PROXY.getResourceInfo(subProj);

		IShareable shareable = null;
		// Which route finds the shareable depends on a CorePlugin setting: the first member with a
		// team proxy, or the IResource found by walking the model resource tree.
		if (CorePlugin.isShellSharedWithTeamzRemoteProjects()) {
			// Gets shareable in orders to determine type of team repo
			ILZOSSubProject lSubProj = (ILZOSSubProject)modelResourceInfo.getResource();
			shareable = getShareable(lSubProj);
		} else {
			// Gets shareable in orders to determine type of team repo
			IResource sharedResource = getIResource(modelResourceInfo);
			shareable = sharedResource == null ? null : sharedResource.getAdapter(IShareable.class);
		}

		if (shareable != null) {
			// Without a repository, or without a shareable, build ends silently and requests
			// nothing.
			ITeamRepository repo = Utils.getTeamRepository(shareable);
			// Find build definition
			BuildRequestElement request = null;
			
			if (repo != null) {
				try {
					request = Util.lookupBuildRequest(shareable, monitor);
				} catch (FileSystemException ex) {
					// File system lookup failures are rethrown as an error CoreException that
					// keeps the original exception as its cause.
					throw new CoreException(new Status(IStatus.ERROR,
							"com.ibm.teamz.zide.core", ex.getMessage(), ex)); //$NON-NLS-1$
				}
				try {
					if (request != null) {
						// The stored request names its definition by UUID; that UUID is resolved
						// to a definition ID before the definition is fetched.
						IBuildDefinition buildDefn = ClientFactory.getTeamBuildClient(repo)
								.getBuildDefinition(
										Util.getBuildDefinitionID(
												repo,
												request.getBuildDefinitionUUID(),
												monitor), monitor);
						if (buildDefn != null) {							
							// The definition's template id selects which of two property-name
							// families is used for the workspace UUID and the prefixes below.
							boolean IS_V4_BUILD = "com.ibm.team.enterprise.zos.build.dependency.template" //$NON-NLS-1$
								.equals(buildDefn.getProperty("com.ibm.team.build.internal.template.id").getValue());	 //$NON-NLS-1$
							
							String WORKSPACE_UUID_PROPERTY = IS_V4_BUILD ? "team.enterprise.scm.workspaceUUID" : "teamz.scm.workspaceUUID";
							String TEAMPREFIX_PROPERTY = IS_V4_BUILD ? "team.enterprise.scm.resourceTeamPrefix" : "teamz.scm.dataset.teamprefix";
							String RESOURCE_PREFIX_PROPERTY = IS_V4_BUILD ? "team.enterprise.scm.resourcePrefix" : "teamz.scm.dataset.prefix";
							
							List<BuildRequestDataElement> dataElements = request.getBuildProperties();
							int numDEs = dataElements == null ? 0 : dataElements.size();

							List<IBuildProperty> buildProps = new ArrayList<IBuildProperty>();
							
							for(int i=0; i<numDEs ;i++) {
							
								BuildRequestDataElement thisDE = dataElements.get(i);
								// Any workspace UUID already in the request is dropped, so the
								// value computed from the shareable below is the only one sent.
								if ((! WORKSPACE_UUID_PROPERTY.equals(thisDE.getBuildRequestProperty()))){
									buildProps.add(createBuildProperty(thisDE));
								}
							}
							// Add in the workspace UUID property
							IBuildProperty wsProp = BuildItemFactory.createBuildProperty();
							wsProp.setName(WORKSPACE_UUID_PROPERTY);
							wsProp.setValue(Util.getRepositoryWorkspaceUUID(shareable, monitor));
							buildProps.add(wsProp);
							
							// Add in the team prefix property
							IBuildProperty teamPrefix = BuildItemFactory.createBuildProperty();
							teamPrefix.setName(TEAMPREFIX_PROPERTY);
							// The team prefix is taken from the definition's resource prefix
							// property rather than from the request.
							teamPrefix.setValue(buildDefn.getProperty(RESOURCE_PREFIX_PROPERTY).getValue());
							buildProps.add(teamPrefix);

							// The request is sent with the rebuilt property list. Definition
							// properties absent from that list are passed as deleted, so they are
							// not reused for this build.
							ClientFactory
									.getTeamBuildRequestClient(repo)
									.requestBuild(
											buildDefn,
											buildProps.toArray(new IBuildProperty[0]),
											getDeletedBuildProperties(buildDefn.getProperties(), buildProps),
											true, true, monitor);
							
				            // The page is captured on the current thread, before the runnable is
				            // queued.
				            final IWorkbenchPage page= PlatformUI.getWorkbench().getWorkbenchWindows()[0].getActivePage();
				            // asyncExec queues the view update on the display thread, so build
				            // returns without waiting for the query view to open.
				            Display.getDefault().asyncExec(new Runnable() {
								public void run() {
									BuildQueryView
											.displayQuery(new BuildQueryByDefinition(		
											buildDefn.getId()	,
											buildDefn.getId(),
											AdaptableBuildQueryRow.Factory,
											buildDefn ,
											repo),
											page);
								}
							});
						}
					}
				} catch (TeamRepositoryException ex) {
					// The error message names both the build definition UUID and the subproject.
					throw new CoreException(new Status(IStatus.ERROR,
							"com.ibm.teamz.zide.core",
							NLS.bind(Messages.SubProjectBuilder_PROBLEM_REQUESTING_BUILD,
							new String[]{request.getBuildDefinitionUUID(), subProj.getName()}),
							ex));
				}
			}
		}
		return result;
	}

	/**
	 * Returns the shareable of the first member whose team proxy is not null, or null if no member
	 * has one. The team info returned by that proxy is cast to TeamResourceInfo.
	 */
	private IShareable getShareable(ILZOSSubProject lSubProj) {
		IShareable shareable = null;
		for (IAdaptable lResource : lSubProj.members()) {

			ITeamProxy teamProxy = TeamRepositoryUtils.getTeamProxy((ILZOSResource) lResource);

			if (teamProxy != null) {
				ITeamResourceInfo teamInfo = teamProxy.getResourceInfo(lResource);
				shareable = ((TeamResourceInfo) teamInfo).getShareable(lResource);
				break;
			}
		}
		return shareable;
	}
}
