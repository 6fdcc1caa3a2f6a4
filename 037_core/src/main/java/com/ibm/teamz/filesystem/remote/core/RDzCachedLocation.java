/*
 * Bundles a z/OS resource with the remote data-set location it belongs to and the time it was
 * cached, as a plain mutable holder that does no checking.
 */
package com.ibm.teamz.filesystem.remote.core;

import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;

public class RDzCachedLocation {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, "
			+ "Copyright IBM Corp. 2016 All rights reserved.  US Government Users Restricted Rights - "
			+ "Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	private RDZRemoteDataSetLocation location = null;
	private IZOSResource resource = null;
	/**
	 * Boxed Long, so a cached time can be absent (null) as well as set.
	 */
	private Long cachedTime = null;

	/**
	 * Assigns through the setters and accepts null for every argument.
	 */
	public RDzCachedLocation(RDZRemoteDataSetLocation location,
			IZOSResource resource, Long cachedTime) {
		setLocation(location);
		setResource(resource);
		setCachedTime(cachedTime);
	}

	public RDZRemoteDataSetLocation getLocation() {
		return location;
	}

	public void setLocation(RDZRemoteDataSetLocation location) {
		this.location = location;
	}

	public IZOSResource getResource() {
		return resource;
	}

	public void setResource(IZOSResource resource) {
		this.resource = resource;
	}

	public Long getCachedTime() {
		return cachedTime;
	}

	public void setCachedTime(Long cachedTime) {
		this.cachedTime = cachedTime;
	}

}
