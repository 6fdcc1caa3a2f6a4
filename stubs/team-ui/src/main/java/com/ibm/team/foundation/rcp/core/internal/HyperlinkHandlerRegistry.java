// Stand-in for the team platform UI: finds the registered hyperlink handler for a link or an object.
package com.ibm.team.foundation.rcp.core.internal;

import com.ibm.team.foundation.rcp.core.hyperlinks.HyperlinkHandler;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;

/**
 * The handlers registered at {@value #POINT} ({@code <handler class="..."/>}), made once, asked
 * in registration order.
 */
public final class HyperlinkHandlerRegistry {

	public static final String POINT = "com.ibm.team.foundation.rcp.core.hyperlinkHandlers"; //$NON-NLS-1$

	private static final HyperlinkHandlerRegistry DEFAULT = new HyperlinkHandlerRegistry();

	private List<HyperlinkHandler> handlers;

	private HyperlinkHandlerRegistry() {
	}

	public static HyperlinkHandlerRegistry getDefault() {
		return DEFAULT;
	}

	private synchronized List<HyperlinkHandler> handlers() {
		if (handlers == null) {
			handlers = new ArrayList<HyperlinkHandler>();
			for (IConfigurationElement element : Platform.getExtensionRegistry().getConfigurationElementsFor(POINT)) {
				try {
					handlers.add((HyperlinkHandler) element.createExecutableExtension("class")); //$NON-NLS-1$
				} catch (CoreException e) {
					System.err.println("Hyperlink handler of " + element.getContributor().getName() + " not made: " + e.getMessage()); //$NON-NLS-1$ //$NON-NLS-2$
				}
			}
		}
		return handlers;
	}

	private HyperlinkHandler first(Predicate<HyperlinkHandler> test) {
		for (HyperlinkHandler handler : handlers()) {
			if (test.test(handler)) {
				return handler;
			}
		}
		return null;
	}

	/** The handler that opens the link, or null. */
	public HyperlinkHandler getCustomOpenHandler(URI uri) {
		return first(h -> h.handles(uri));
	}

	/** The handler that resolves the link into an object, or null. */
	public HyperlinkHandler getResolver(URI uri) {
		return first(h -> h.resolves(uri));
	}

	/** The handler that makes links for the object, or null. */
	public HyperlinkHandler getLinker(Object object) {
		return first(h -> h.links(object));
	}
}
