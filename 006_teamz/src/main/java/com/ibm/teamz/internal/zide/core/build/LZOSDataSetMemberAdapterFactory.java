/*
 * Adapts a logical data set member to the workspace IResource it is shared as, so that Eclipse
 * adapter lookups on such a member can reach the underlying resource. getAdapter asks the model
 * proxy for the member's resource info, unwraps a team resource wrapper if there is one, and
 * returns the result only if it is an IResource. getAdapterList advertises IResource as the only
 * adapter type.
 */
package com.ibm.teamz.internal.zide.core.build;

import com.ibm.ftt.common.team.integration.IModelProxy;
import com.ibm.ftt.common.team.integration.IModelResourceInfo;
import com.ibm.ftt.common.team.integration.ITeamResourceInfo;
import com.ibm.ftt.common.team.integration.ModelProxyFactory;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSDataSetMember;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IAdapterFactory;

/**
 * Adapts an ILZOSDataSetMember to the IResource it is shared as.
 */
public class LZOSDataSetMemberAdapterFactory implements IAdapterFactory{

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2009, 2015 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	private static final Class[] SUPPORTED_TYPES = new Class[] { IResource.class };

	/**
	 * Looked up once, when the class loads, and shared by every getAdapter call.
	 */
	private static final IModelProxy MODEL_PROXY =
		ModelProxyFactory.getSingleton().getModelProxy("com.ibm.teamz.repository"); //$NON-NLS-1$

	/*
	 * @see IAdapterFactory#getAdapter
	 */
	public Object getAdapter(Object adaptableObject, Class adapterType) {

		// Any other object or requested adapter type falls through to null.
		if ((adaptableObject instanceof ILZOSDataSetMember) && (adapterType == IResource.class)) {

			IModelResourceInfo info = MODEL_PROXY.getResourceInfo(adaptableObject);
			if (info != null) {
				Object sharedResource = info.getSharedResource();
				// A team resource wrapper is unwrapped one level, so its inner resource is what
				// the IResource check below sees.
				if (sharedResource instanceof ITeamResourceInfo) {
					sharedResource = ((ITeamResourceInfo) sharedResource).getResource();
				}
				if (sharedResource instanceof IResource) {
					return (IResource) sharedResource;
				}
			}
		}

		return null;
	}

	/*
	 * @see IAdapterFactory#getAdapterList
	 */
	public Class[] getAdapterList() {
		return SUPPORTED_TYPES;
	}


}
