// Stand-in for the z/OS IDE platform: an error feedback data set and the z/OS resource whose compile writes it.
package com.ibm.ftt.services.errorfeedback;

import com.ibm.ftt.resources.core.physical.IPhysicalResource;

public class ZOSErrorFeedbackFileLinkedWithResource {

	private String errorFeedbackXMLFileName;
	private IPhysicalResource physicalFileCompiled;

	/** The sequential data set the compiler writes its error events to. */
	public String getErrorFeedbackXMLFileName() {
		return errorFeedbackXMLFileName;
	}

	public void setErrorFeedbackXMLFileName(String name) {
		errorFeedbackXMLFileName = name;
	}

	public IPhysicalResource getPhysicalFileCompiled() {
		return physicalFileCompiled;
	}

	public void setPhysicalFileCompiled(IPhysicalResource resource) {
		physicalFileCompiled = resource;
	}
}
