// Stand-in for the team platform UI: the base of the handlers of a kind of hyperlink (registered, see HyperlinkHandlerRegistry).
package com.ibm.team.foundation.rcp.core.hyperlinks;

import com.ibm.team.foundation.common.URIReference;

import java.net.URI;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * A handler says which links it opens ({@link #handles}) and resolves ({@link #resolves}) and
 * which objects it makes links for ({@link #links}); by default none.
 */
public abstract class HyperlinkHandler {

	/** True when {@link #open2} opens the link. */
	public boolean handles(URI uri) {
		return false;
	}

	/** True when {@link #resolve} turns the link into an object. */
	public boolean resolves(URI uri) {
		return false;
	}

	/** True when {@link #createHyperlink} makes a link for the object. */
	public boolean links(Object object) {
		return false;
	}

	/** The object the link stands for, or null. */
	public Object resolve(URI uri, ContextProvider contextProvider, IProgressMonitor monitor) {
		return null;
	}

	/** Opens the link (for example in an editor); a handler that opens nothing answers CANCEL. */
	public IStatus open2(URI uri, ContextProvider contextProvider, IProgressMonitor monitor) {
		return Status.CANCEL_STATUS;
	}

	/** A link to the object, or null. */
	public URIReference createHyperlink(Object object, IProgressMonitor monitor) {
		return null;
	}
}
