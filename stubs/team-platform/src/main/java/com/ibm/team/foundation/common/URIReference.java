// Stand-in for the team platform: a hyperlink to something (a URI) with the label it is shown with.
package com.ibm.team.foundation.common;

import java.net.URI;

/** A link: the URI, the label shown for it, a text form of it and the type of what it points to. */
public class URIReference {

	private final String label;
	private final String function;
	private final String type;
	private final URI uri;

	public URIReference(String label, String function, String type, URI uri) {
		this.label = label;
		this.function = function;
		this.type = type;
		this.uri = uri;
	}

	public String getLabel() {
		return label;
	}

	public String getFunction() {
		return function;
	}

	/** The type id of what the link points to. */
	public String getType() {
		return type;
	}

	public URI getURI() {
		return uri;
	}

	@Override
	public String toString() {
		return label + " <" + uri + ">"; //$NON-NLS-1$ //$NON-NLS-2$
	}
}
