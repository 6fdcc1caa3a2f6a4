// Stand-in for the z/OS IDE platform: the error feedback data sets of one built resource.
package com.ibm.ftt.services.errorfeedback;

import java.util.Vector;

import com.ibm.ftt.resources.core.physical.IPhysicalResource;

public class ErrorFeedbackGrouping {

	private Vector<ZOSErrorFeedbackFileLinkedWithResource> files = new Vector<ZOSErrorFeedbackFileLinkedWithResource>();
	private IPhysicalResource physicalFileBuilt;

	public Vector<ZOSErrorFeedbackFileLinkedWithResource> getGlistOfErrorFeedbackFiles() {
		return files;
	}

	public void setGlistOfErrorFeedbackFiles(Vector<ZOSErrorFeedbackFileLinkedWithResource> list) {
		files = list == null ? new Vector<ZOSErrorFeedbackFileLinkedWithResource>() : list;
	}

	public IPhysicalResource getPhysicalFileBuilt() {
		return physicalFileBuilt;
	}

	public void setPhysicalFileBuilt(IPhysicalResource resource) {
		physicalFileBuilt = resource;
	}
}
