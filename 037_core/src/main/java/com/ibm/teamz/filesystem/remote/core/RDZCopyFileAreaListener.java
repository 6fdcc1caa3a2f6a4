/*
 * Ties one z/OS data set member to a team repository sharing, and drops that tie when the sharing
 * goes away. The constructor registers the resource: it enters it in the shadow map, subscribes a
 * change subscription and publishes a subscription event. Each batch of copy file area events
 * first refreshes a stale resource, then rebuilds a resource from each event and compares it with
 * the tracked one. A matching unload or sharing-removed event calls deregister(), which undoes the
 * registration, may switch subproject builders and nulls the tracked resource, so later events
 * stop matching.
 */
package com.ibm.teamz.filesystem.remote.core;

import com.ibm.ftt.common.team.integration.ITeamProxy;
import com.ibm.ftt.common.team.integration.TeamProxyRegistry;
import com.ibm.ftt.projects.core.events.LogicalEvent;
import com.ibm.ftt.projects.core.impl.logical.LogicalProjectRegistry;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSResource;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSSubProject;
import com.ibm.ftt.resources.core.ResourcesCorePlugin;
import com.ibm.ftt.resources.core.events.IResourceSubscriptionEvent;
import com.ibm.ftt.resources.core.impl.events.ResourceSubscriptionEvent;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.zos.ZOSResourceShadowMap;
import com.ibm.ftt.resources.zos.zosfactory.IZOSResourceIdentifier;
import com.ibm.ftt.resources.zos.zosfactory.impl.ZOSResourceIdentifierUtility;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;
import com.ibm.ftt.team.core.TeamRepositoryUtils;
import com.ibm.team.filesystem.client.FileSystemCore;
import com.ibm.team.filesystem.client.ICopyFileAreaEvent;
import com.ibm.team.filesystem.client.ICopyFileAreaListener;
import com.ibm.team.filesystem.client.IRelativeLocation;
import com.ibm.team.filesystem.client.ISharingManager;

import java.util.ArrayList;
import java.util.Iterator;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.Path;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;

public class RDZCopyFileAreaListener implements ICopyFileAreaListener {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Sample Vendor, 5724-T07, Copyright Sample Vendor Corp. 2013 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor Corp.";

	/**
	 * The tracked resource; refreshResource() can replace it and deregister() sets it to null.
	 */
	private IZOSResource zResource;
	/**
	 * The system, data set and member names are captured once in the constructor and are not
	 * updated when zResource is replaced; refreshResource() uses them to look the member up again.
	 */
	private String systemName;
	private String datasetName;
	private String memberName;

	/**
	 * When true, each step prints a trace line to standard output.
	 */
	private static boolean DEBUG = false;

	public RDZCopyFileAreaListener(IZOSResource zResource) {
		if (zResource == null) {
			throw new IllegalArgumentException();
		}
		this.zResource = zResource;
		this.systemName = zResource.getSystem().getName();
		// The member name drops the file extension, so a resource named "PROG1.cbl" gives "PROG1".
		this.memberName = new Path(zResource.getName()).removeFileExtension().toString();
		// The parent is cast to a data set, so the resource is expected to be a member inside a
		// data set.
		this.datasetName = ((IZOSDataSet) zResource.getParent()).getName();
		if (DEBUG) {
			System.out.println("RDZCopyFileAreaListener() - Adding " + zResource.getName() + " to shadow map");
		}
		ZOSResourceShadowMap.INSTANCE.put(zResource, zResource, "com.ibm.teamz.repository", true);
		// The subscription wraps the storage manager's change listener; deregister() later
		// unsubscribes with that same listener.
		zResource.getResourcePublisher().subscribe(new RDZChangeSubscription(RDZStorageManager.getChangeListener()));
		IResourceSubscriptionEvent event = new ResourceSubscriptionEvent(51, zResource, null, null);
		zResource.getResourcePublisher().publish(event);
	}

	@Override
	public void change(ICopyFileAreaEvent[] events) {
		// Events from a disconnected system are ignored without a refresh.
		if (!zResource.getSystem().isConnected()) {
			if (DEBUG) {
				System.out.println("RDZCopyFileAreaListener#change() - Received an event but the z/OS system associated with the listener " + zResource.getFullPath()
						+ " is not connected");
			}
			return;
		}

		// Refreshing first means each event is compared against the current resource; if the
		// refresh deregisters, zResource is null and no event in the batch matches.
		refreshResource();

		for (int i = 0; i < events.length; i++) {
			ICopyFileAreaEvent event = events[i];
			boolean matches = matches(zResource, getZOSResourceFromEvent(event));
			if (matches) {
				if (DEBUG) {
					System.out.println("RDZCopyFileAreaListener#change() - Received an event type " + event.getReason() + " matching " + this.datasetName + "("
							+ this.memberName + ")");
				}
				switch (event.getReason()) {
				case 8: // component unloaded
					if (DEBUG) {
						System.out.println("RDZCopyFileAreaListener#change() - Deregistering " + this.datasetName + "(" + this.memberName
								+ ") due to event type COMPONENT_UNLOADED");
					}
					// After this deregister zResource is null, so the rest of the batch only logs
					// non-matches.
					deregister();
					break;
				case 2: // sharing removed
					if (DEBUG) {
						System.out.println("RDZCopyFileAreaListener#change() - Deregistering " + this.datasetName + "(" + this.memberName
								+ ") due to event type SHARING_REMOVED");
					}
					deregister();
					break;
				default:
					break;
				}
			} else {
				if (DEBUG) {
					System.out.println("RDZCopyFileAreaListener#change() - Received an event type " + event.getReason() + " that did not match " + this.datasetName + "("
							+ this.memberName + ")");
				}
			}

		}
	}

	/**
	 * If the resource is stale, look it up again and deregister this listener when it can no longer be found.
	 */
	private void refreshResource() {
		// Only members can be refreshed; any other non-null resource throws
		// UnsupportedOperationException, while a null resource (already deregistered) is just
		// logged.
		if (zResource instanceof IZOSDataSetMember) {
			IZOSDataSet zParent = (IZOSDataSet) zResource.getParent();
			// A missing parent is handled the same way as a stale resource.
			if (zParent == null || zResource.isStale()) {
				IZOSResourceIdentifier identifier = ZOSResourceIdentifierUtility.createZOSResourceIdentifier();
				identifier.setSystem(this.systemName);
				identifier.setMemberName(this.memberName);
				identifier.setDataSetName(this.datasetName);
				// The lookup rebuilds the identifier from the names saved in the constructor, not
				// from the stale object.
				IZOSResource newResource = (IZOSResource) ResourcesCorePlugin.getPhysicalResourceFinder("zos").findPhysicalResource(identifier);
				if (newResource == null) {
					if (DEBUG) {
						System.out.println("RDZCopyFileAreaListener#refreshResource() - Resource " + identifier + " not found.  Deregistering this listener");
					}
					deregister();
				} else {
					if (DEBUG) {
						System.out.println("RDZCopyFileAreaListener#refreshResource() - Resource " + identifier + " has been refreshed");
					}
					zResource = newResource;
				}
			}
		} else if (zResource != null) {
			throw new UnsupportedOperationException();
		} else {
			if (DEBUG) {
				System.out.println("RDZCopyFileAreaListener#refreshResource() - Resource " + this.datasetName + "(" + this.memberName + ") is null.");
			}
		}
	}

	private void deregister() {
		if (DEBUG) {
			System.out.println("RDZCopyFileAreaListener#deregister() - Deregistering listener for " + this.datasetName + "(" + this.memberName + ")");
		}
		ISharingManager mgr = FileSystemCore.getSharingManager();
		// The listener is removed from the sharing manager on every call, even when the resource
		// was already cleared.
		mgr.removeListener(this);
		if (zResource != null) {
			if (DEBUG) {
				System.out.println("RDZCopyFileAreaListener#deregister() - Removing " + zResource.getName() + " from shadow map");
			}
			// The order undoes the constructor: shadow map entry, then subscription, then a
			// subscription event of the same kind.
			ZOSResourceShadowMap.INSTANCE.remove(zResource);
			zResource.getResourcePublisher().unsubscribe(RDZStorageManager.getChangeListener());
			IResourceSubscriptionEvent event = new ResourceSubscriptionEvent(51, zResource, null, null);
			zResource.getResourcePublisher().publish(event);
			
			ITeamProxy teamProxy = TeamProxyRegistry.getSingleton().getTeamProxy("com.ibm.teamz.repository");
			// Builder switching happens only when the team proxy reports BUILD as supported by
			// TEAM.
			if (teamProxy.getOperationSupportType(ITeamProxy.OPERATION_NAME_ENUMERATION.BUILD).equals(ITeamProxy.OPERATION_SUPPORT_TYPE_ENUMERATION.TEAM)){
				ILZOSSubProject[] affectedSubProjects = getAffectedSubProjects(zResource);
				
				for (final ILZOSSubProject subproject: affectedSubProjects){
					// A subproject that no longer has any shared children goes back from the team
					// proxy's builder to the z/OS builder; subprojects that still have shared
					// children keep it.
					if(!TeamRepositoryUtils.hasSharedChildren(subproject)){	
						String oldBuilderName = teamProxy.getBuilderName();
						String newBuilderName = "com.ibm.ftt.projects.zos.zosbuilder";
						TeamRepositoryUtils.switchBuilders(subproject, oldBuilderName, newBuilderName);
					}
				}
			}
			
			// Clearing the resource makes later calls skip this block and makes matches() return
			// false.
			zResource = null;
		}
	}

	/**
	 * Rebuilds the physical resource an event refers to and returns null when the event has no
	 * path or the finder finds nothing.
	 */
	public static IZOSResource getZOSResourceFromEvent(ICopyFileAreaEvent event) {
		String datasetName;
		String memberName = null;

		IRelativeLocation relative = event.getPath();
		if (relative == null) {
			return null;
		}

		String relativeName = relative.getName();

		// The member name comes from the event path's last segment without its extension, matching
		// how the constructor derives it.
		memberName = new Path(relativeName).removeFileExtension().toString();
		if (memberName == null) {
			return null;
		}

		// The root is expected as "host:dataset" and is split at the first colon, so
		// "SYS1:USER.COBOL" gives host "SYS1" and data set "USER.COBOL"; a root without a colon
		// makes substring(0, -1) throw.
		String location = event.getCopyFileAreaRoot().toString();
		int idx = location.indexOf(':');
		String hostName = location.substring(0, idx);
		datasetName = location.substring(idx + 1, location.length());
		if (DEBUG) {
			System.out.println("RDZCopyFileAreaListener#getZOSResourceFromEvent() - Finding a ZOSResource based on copy file area event: " + event.getReason() + "\n"
					+ "     RDz resource: " + datasetName + "(" + memberName + ") on system " + hostName);
		}

		IZOSResourceIdentifier identifier = ZOSResourceIdentifierUtility.createZOSResourceIdentifier();
		identifier.setDataSetName(datasetName);
		identifier.setMemberName(memberName);
		identifier.setSystem(hostName);

		return (IZOSResource) ResourcesCorePlugin.getPhysicalResourceFinder("zos").findPhysicalResource(identifier);
	}

	/**
	 * The checks run in order: both non-null, the same concrete class, the same name and system IP
	 * address ignoring case, and for members the same parent data set name ignoring case.
	 */
	private static boolean matches(IZOSResource thisResource, IZOSResource eventResource) {
		if (thisResource == null || eventResource == null) {
			if (DEBUG) {
				System.out.println("RDZCopyFileAreaListener#matches() - Resource is null: " + (thisResource == null ? "this resource" : "event resource"));
			}
			return false;
		} else if (thisResource.getClass() != eventResource.getClass()) {
			if (DEBUG) {
				System.out.println("RDZCopyFileAreaListener#matches() - Resource classes do not match: this resource " + thisResource.getClass() + ": event resource "
						+ eventResource.getClass());
			}
			return false;
		} else if (!thisResource.getName().equalsIgnoreCase(eventResource.getName())) {
			if (DEBUG) {
				System.out.println("RDZCopyFileAreaListener#matches() - Resource names do not match: this resource " + thisResource.getName() + ": event resource "
						+ eventResource.getName());
			}
			return false;
		} else if (!thisResource.getSystem().getIpAddress().equalsIgnoreCase(eventResource.getSystem().getIpAddress())) {
			if (DEBUG) {
				System.out.println("RDZCopyFileAreaListener#matches() - Resource systems do not match: this resource " + thisResource.getSystem().getIpAddress()
						+ ": event resource " + eventResource.getSystem().getIpAddress());
			}
			return false;
		}

		if (thisResource instanceof IZOSDataSetMember) {
			IZOSDataSet thisParent = (IZOSDataSet) thisResource.getParent();
			IZOSDataSet eventParent = (IZOSDataSet) eventResource.getParent();
			if (thisParent == null || eventParent == null) {
				if (DEBUG) {
					System.out.println("RDZCopyFileAreaListener#matches() - Resource parent is null: "
							+ ((thisParent == null) ? "thisResource " + thisResource.getName() : "eventResource " + eventResource.getName()));
				}
				return false;
			} else if (!thisParent.getName().equalsIgnoreCase(eventParent.getName())) {
				if (DEBUG) {
					System.out.println("RDZCopyFileAreaListener#matches() - Resource parent names do not match: this resource " + thisParent.getName()
							+ ": event resource " + eventParent.getName());
				}
				return false;
			}
		}

		// Two distinct objects for the same member still count as a match; the difference is only
		// logged.
		if (thisResource != eventResource) {
			if (DEBUG) {
				System.out.println("RDZCopyFileAreaListener#matches() - Resources match but the objects are different: " + thisResource);
			}
		}

		return true;
	}

	/*
	 * This returns all LZOS subproject objects that contain this resource, whose z/OS system has the same IP address as the resource's system, and whose
	 * system either has the same name or is connected.
	 */
	private ILZOSSubProject[] getAffectedSubProjects(IZOSResource zResource) {
		IOSImage zosSystem = zResource.getSystem();
		ArrayList<ILZOSSubProject> subProjects = new ArrayList<ILZOSSubProject>();

		// iterate through all sub projects
		LogicalProjectRegistry registry = (LogicalProjectRegistry) ResourcesCorePlugin.getLogicalProjectRegistry();
		Object[] registrySubProjects = registry.getSubProjects();
		for (Object currentSubProject : registrySubProjects) {
			ILZOSSubProject lzosSubProject = (ILZOSSubProject) currentSubProject;
			// check whether IP addresses match, and whether the full host names match or the sub project's z/OS system is connected
			if (zosSystem.getIpAddress().equals(lzosSubProject.getSystem().getIpAddress())) {
				if (zosSystem.getName().equals(lzosSubProject.getSystem().getName()) || lzosSubProject.getSystem().isConnected()) {
					// for each sub project, iterate through its children
					for (Iterator iterator = lzosSubProject.getCachedChildren().iterator(); iterator.hasNext();) {
						IAdaptable currentMember = (IAdaptable) iterator.next();
						ILZOSResource currentLZOSResource = (ILZOSResource) currentMember;
						IZOSResource currentZOSResource = (IZOSResource) currentLZOSResource.getPhysicalResource();
						if (currentZOSResource != null) {
							if (currentZOSResource.equals(zResource)) {
								subProjects.add(lzosSubProject);
								// Stopping at the first matching child adds each subproject at
								// most once.
								break;
							}
						}
					}
				}
			}
		}

		// An empty array is returned when no subproject holds the resource.
		return subProjects.toArray(new ILZOSSubProject[subProjects.size()]);
	}

	private void refreshRSEDecorators() {
		// Refresh the RDz decorators
		if (Display.getCurrent() != null) {
			PlatformUI.getWorkbench().getDecoratorManager().update("com.ibm.ftt.rse.mvs.client.ui.pds.decorator"); //$NON-NLS-1$
		} else {
			Display.getDefault().asyncExec(new Runnable() {
				@Override
				public void run() {
					PlatformUI.getWorkbench().getDecoratorManager().update("com.ibm.ftt.rse.mvs.client.ui.pds.decorator"); //$NON-NLS-1$
				}
			});
		}
	}

	private void refreshLogicalDecorators(ILZOSSubProject lzosSubProject) {
		// Refresh the LZOS decorators
		LogicalProjectRegistry registry = (LogicalProjectRegistry) ResourcesCorePlugin.getLogicalProjectRegistry();
		// The event carries the subproject, so the registry's listeners are told which subproject
		// to refresh.
		registry.fireEvent(new LogicalEvent(5, lzosSubProject));
	}
}
