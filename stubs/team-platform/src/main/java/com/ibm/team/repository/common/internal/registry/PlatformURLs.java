// Stand-in for the Eclipse runtime: serves platform:/plugin/<id>/<path> URLs (a plug-in's icons and files) without OSGi.
package com.ibm.team.repository.common.internal.registry;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.net.spi.URLStreamHandlerProvider;

/**
 * Registered in META-INF/services, so Java finds it for the "platform" protocol. The URL names the
 * plug-in by its id; the file is the one at the path beside the plug-in's plugin.xml (recorded by
 * {@link WorkspaceHost#start()}).
 */
public final class PlatformURLs extends URLStreamHandlerProvider {

	@Override
	public URLStreamHandler createURLStreamHandler(String protocol) {
		if (!"platform".equals(protocol)) { //$NON-NLS-1$
			return null;
		}
		return new URLStreamHandler() {
			@Override
			protected URLConnection openConnection(final URL url) throws IOException {
				String path = url.getPath();
				int slash = path.startsWith("/plugin/") ? path.indexOf('/', "/plugin/".length()) : -1; //$NON-NLS-1$ //$NON-NLS-2$
				final URL entry = slash < 0 ? null : WorkspaceHost.entry(path.substring("/plugin/".length(), slash), path.substring(slash + 1)); //$NON-NLS-1$
				if (entry == null) {
					throw new IOException("No plug-in file " + url); //$NON-NLS-1$
				}
				return new URLConnection(url) {
					@Override
					public void connect() {
					}

					@Override
					public InputStream getInputStream() throws IOException {
						return entry.openStream();
					}
				};
			}
		};
	}
}
