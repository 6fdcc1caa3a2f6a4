/*
 * Decides whether a remote z/OS data set resource is shared with the team repository, and builds
 * RemoteTeamResourceInfo objects for such resources. isAssociatedWith accepts an
 * RDZRemoteDataSetLocation outright; for other inputs it adapts to AbstractAdaptableRemoteResource
 * and, if the resource is not unshared, reduces it to its physical z/OS resource and asks
 * ResourcePropertiesManager for its properties provider. A single instance is kept in a static
 * field that both getInstance and the constructor write.
 */
package com.ibm.teamz.filesystem.remote.core.proxy;

import com.ibm.ftt.common.team.integration.IResourcePropertiesInputProvider;
import com.ibm.ftt.common.team.integration.ITeamResourceInfo;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSResource;
import com.ibm.ftt.resources.zos.SharedResourcePropertiesInputProvider;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;
import com.ibm.team.internal.filesystem.ui.adapters.AbstractAdaptableRemoteResource;
import com.ibm.teamz.filesystem.remote.core.RDZRemoteDataSetLocation;
import com.ibm.teamz.zide.core.proxy.TeamProxy;

import org.eclipse.core.runtime.IAdaptable;

public class RemoteTeamProxy extends TeamProxy {
	
	public static final String COPY_RIGHT =
	"  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2013, 2015 All rights reserved." + //$NON-NLS-1$
	"  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	/**
	 * Holds the shared proxy; because the constructor also writes it, the most recently
	 * constructed instance is what getInstance returns.
	 */
	private static RemoteTeamProxy instance = null;
	/**
	 * Gates the console traces in isAssociatedWith; while false, nothing is printed.
	 */
	private static boolean DEBUG = false;

	/**
	 * Creates the proxy on the first call and returns the same object on later calls.
	 */
	public static RemoteTeamProxy getInstance(){
		if(instance == null)
			instance = new RemoteTeamProxy();
		return instance;
	}

	@Deprecated
	public RemoteTeamProxy(){
		// Registers the new object as the shared instance.
		instance = this;
		return;
	}

	/**
	 * Returns true for an RDZRemoteDataSetLocation, or for an adaptable resource that is not
	 * unshared, reduces to a physical z/OS resource and has a
	 * SharedResourcePropertiesInputProvider; every other path ends at false.
	 */
	public boolean isAssociatedWith(Object sharedResource){
		if(sharedResource instanceof RDZRemoteDataSetLocation) {
			if(DEBUG){
				System.out.println("RemoteTeamProxy#isAssociatedWith() - REMOTE PROJECTS - I think "+sharedResource+" is associated with RTC"); //$NON-NLS-1$ //$NON-NLS-2$
			}
			return true;
		}
		else if (sharedResource instanceof IAdaptable) {
			// Resources with no AbstractAdaptableRemoteResource adapter skip straight to the final
			// false.
			Object adapter = ((IAdaptable)sharedResource).getAdapter(AbstractAdaptableRemoteResource.class);
			if (adapter instanceof AbstractAdaptableRemoteResource) {
				AbstractAdaptableRemoteResource resource = ((AbstractAdaptableRemoteResource)adapter);
				boolean unshared = resource.isUnshared();
				// Unshared resources fall through to false without consulting the properties
				// provider.
				if(!unshared) {
					// Model and logical resources are swapped for their physical z/OS resource
					// before the provider lookup; any type that is not already an IZOSResource is
					// rejected here.
					if(sharedResource instanceof MVSFileResource)
						sharedResource = ((MVSFileResource)sharedResource).getZOSResource();
					else if(sharedResource instanceof ILZOSResource)
						sharedResource = ((ILZOSResource)sharedResource).getPhysicalResource();
					else if(!(sharedResource instanceof IZOSResource))
						return false;

					IResourcePropertiesInputProvider provider = 
							ResourcePropertiesManager.INSTANCE.getResourcePropertiesInputProvider(sharedResource);
					// Only this provider type confirms sharing; any other provider, null included,
					// is traced as a disagreement with isUnshared() and ends at false.
					if ((Object)provider instanceof SharedResourcePropertiesInputProvider) {
						if(DEBUG){
							System.out.println("RemoteTeamProxy#isAssociatedWith() - REMOTE PROJECTS - I think "+sharedResource+" is associated with RTC"); //$NON-NLS-1$ //$NON-NLS-2$
						}
						return true;
					} else {
						if(DEBUG){
							System.out.println("RemoteTeamProxy#isAssociatedWith() - REMOTE PROJECTS - "+sharedResource+" isUnshared():false and getPropertiesInputProvider():"+provider+" disagree"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
						}
					}
				}
			} else {
				if(DEBUG){
					System.out.println("RemoteTeamProxy#isAssociatedWith() - REMOTE PROJECTS - Failed to get AbstractAdaptableRemoteResource adapter for "+sharedResource); //$NON-NLS-1$
				}
			}
		}

		if(DEBUG){
			System.out.println("RemoteTeamProxy#isAssociatedWith() - REMOTE PROJECTS - I think "+sharedResource+" is NOT associated with RTC"); //$NON-NLS-1$ //$NON-NLS-2$
		}
		return false;
	}

	/**
	 * Wraps any object; RemoteTeamResourceInfo throws UnsupportedOperationException for types it
	 * cannot turn into a z/OS resource.
	 */
	public ITeamResourceInfo getResourceInfo(Object resource){
		return new RemoteTeamResourceInfo(resource);
	}

	public ITeamResourceInfo getResourceInfo(String resourceIdentification){
		RDZRemoteDataSetLocation location = new RDZRemoteDataSetLocation(resourceIdentification);
		// An empty location parsed from the string yields null instead of a resource info.
		if(!location.isEmpty()){
			return getResourceInfo(location);
		}
		return null;
	}

}
