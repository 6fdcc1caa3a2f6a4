// Stand-in for the team platform UI: the base of domain adapters (registered at com.ibm.team.jface.domainAdapters by type).
package com.ibm.team.jface.preview;

import java.util.HashMap;

/** By default it adds nothing to a preview and has no text or title; subclasses say what their objects show. */
public abstract class DomainAdapter implements IDomainAdapter {

	public static final String POINT = "com.ibm.team.jface.domainAdapters"; //$NON-NLS-1$

	/** The object of this domain the input stands for, or null when it is none. */
	protected Object convertToDomainObject(Object object) {
		return object;
	}

	/** True when the input is (or stands for) an object of this domain. */
	public boolean handles(Object input) {
		return convertToDomainObject(input) != null;
	}

	public void generateContentAsHTML(HashMap htmlHeader, StringBuffer out, Object input, Info info) {
	}

	public String generateContentAsText(Object input) {
		return null;
	}

	public String generateTitle(Object input) {
		return null;
	}
}
