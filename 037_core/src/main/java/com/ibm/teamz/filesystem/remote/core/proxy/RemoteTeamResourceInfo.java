/*
 * Describes one remote data set or member as team resource information, keyed by an
 * RDZRemoteDataSetLocation. The constructor turns a path, a location or a z/OS model, logical or
 * physical resource into that location, then replaces the inherited resource with the z/OS
 * resource resolved from it. Paths and text forms are built from the location's host, data set
 * name and optional member. Shareables are looked up through SharingManager as files for members
 * and as folders for partitioned data sets.
 */
package com.ibm.teamz.filesystem.remote.core.proxy;

import com.ibm.ftt.projects.zos.zoslogical.ILZOSResource;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.zosphysical.IZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSDataSetMember;
import com.ibm.team.filesystem.client.ILocation;
import com.ibm.team.filesystem.client.IShareable;
import com.ibm.team.filesystem.client.ResourceType;
import com.ibm.team.filesystem.client.internal.SharingManager;
import com.ibm.teamz.filesystem.remote.core.RDZFilesystemRemoteCoreMessages;
import com.ibm.teamz.filesystem.remote.core.RDZRemoteDataSetLocation;
import com.ibm.teamz.zide.core.proxy.TeamResourceInfo;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.osgi.util.NLS;

public class RemoteTeamResourceInfo extends TeamResourceInfo {
	
	public static final String COPY_RIGHT =
	"  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2013, 2018 All rights reserved." + //$NON-NLS-1$
	"  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	/**
	 * Set by the constructor for every accepted input and read by the path, text and
	 * local-resource methods.
	 */
	private RDZRemoteDataSetLocation location;

	/**
	 * Accepts an IPath, whose portable string is parsed, a location used as-is, or any object
	 * convertToZOSResource understands; anything else throws UnsupportedOperationException naming
	 * the input's class.
	 */
	public RemoteTeamResourceInfo(Object resource) {
		super(resource);
		if(resource instanceof IPath){
			location = new RDZRemoteDataSetLocation(((IPath)resource).toPortableString());
		}else if(resource instanceof RDZRemoteDataSetLocation){
			location = (RDZRemoteDataSetLocation)resource;
		}else{
			IZOSResource zosResource = convertToZOSResource(resource);
			if(zosResource == null){
				throw new UnsupportedOperationException(NLS.bind(RDZFilesystemRemoteCoreMessages.RemoteTeamResourceInfo_Invalid_Input_Resource_Type, resource.getClass()));
			}
			location = new RDZRemoteDataSetLocation(zosResource);
		}
		// The object handed to the superclass is replaced, so later reads of resource see the z/OS
		// resource behind the location.
		this.resource = convertToZOSResource(location);
	}

	public IPath getLocalSandboxPath() {
		return null;
	}

	/**
	 * For host H, data set A.B and member M this builds A.B, appends M and sets device "H:",
	 * giving H:A.B/M; without a member it gives H:A.B.
	 */
	public IPath getRemoteSandboxPath() {
		String membername = location.getMemberName();
		IPath remoteSandboxPath = new Path(location.getDsName());
		if(membername != null){
			remoteSandboxPath = remoteSandboxPath.append(membername);
		}
		return (remoteSandboxPath.setDevice(location.getHostname()+":")); //$NON-NLS-1$
	}

	/**
	 * Ignored: the remote path is always derived from the location.
	 */
	public void setRemoteSandboxPath(IPath remoteSandboxPath) {
		return;
	}

	public String toString(){
		String membername = location.getMemberName();
		// Produces the same form as the sandbox path, e.g. H:A.B/M, or H:A.B for a data set with
		// no member.
		return location.getHostname()+":"+location.getDsName()+((membername != null)?"/"+membername:""); //$NON-NLS-1$ //$NON-NLS-2$
	}

	public IResource getIResource() {
		IZOSResource zResource = location.getZOSResource();
		// Only data set members map to a local workspace resource; other z/OS resources give null.
		if(zResource instanceof ZOSDataSetMember){
			return ((ZOSDataSetMember)zResource).getMvsResource().getLocalResource();
		}
		return null;
	}

	protected String getName(Object resource) {
		if(resource instanceof IZOSResource){
			return ((IZOSResource)resource).getName();
		}else{
			return null;
		}
	}

	public IShareable getShareable(Object resource) {
		// The argument is normalized first, so model and logical resources resolve the same way as
		// physical ones; unsupported types end at null.
		resource = convertToZOSResource(resource);
		if(resource instanceof ZOSDataSetMember){
			ILocation location = new RDZRemoteDataSetLocation((ZOSDataSetMember)resource);
			return SharingManager.getInstance().findShareable(location, ResourceType.FILE);
		}else if (resource instanceof IZOSPartitionedDataSet){
			ILocation location = new RDZRemoteDataSetLocation((IZOSPartitionedDataSet)resource);
			return SharingManager.getInstance().findShareable(location, ResourceType.FOLDER);
		}else
			return null;
	}

	/**
	 * Reduces the supported input kinds to a physical z/OS resource, returning null for any other
	 * type, which the constructor turns into an exception.
	 */
	private IZOSResource convertToZOSResource(Object resource){
		if(resource instanceof IZOSResource){
			return (IZOSResource)resource;
		}else if(resource instanceof MVSFileResource){
			return ((MVSFileResource)resource).getZOSResource();
		}else if(resource instanceof ILZOSResource){
			return (IZOSResource)((ILZOSResource)resource).getPhysicalResource();
		}else if(resource instanceof RDZRemoteDataSetLocation){
			return ((RDZRemoteDataSetLocation)resource).getZOSResource();
		}else{
			return null;
		}
	}

}
