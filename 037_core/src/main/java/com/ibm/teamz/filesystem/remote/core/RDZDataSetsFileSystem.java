/*
 * Resolves teamz URIs to cached data set file stores. getStore checks the scheme, waits for RSE to
 * finish loading, then takes the first registered zSeries host whose name matches the URI host and
 * the first MVS file subsystem among its connector services. The URI path gives the data set and
 * optional member name, and the store comes from the shared RDZFileStoreCacheManager.
 */
package com.ibm.teamz.filesystem.remote.core;

import com.ibm.ftt.rse.mvs.client.subsystems.IMVSFileSubSystem;

import java.net.URI;

import org.eclipse.core.filesystem.IFileStore;
import org.eclipse.core.filesystem.provider.FileSystem;
import org.eclipse.core.runtime.Path;
import org.eclipse.osgi.util.NLS;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.model.ISystemRegistry;
import org.eclipse.rse.core.subsystems.IConnectorService;
import org.eclipse.rse.core.subsystems.ISubSystem;

public class RDZDataSetsFileSystem extends FileSystem {

	public final static String COPY_RIGHT = "  Licensed Materials - Property of Example, 5724-T07, " //$NON-NLS-1$
			+ "Copyright Example Corp. 2013 All rights reserved.  " //$NON-NLS-1$
			+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by " //$NON-NLS-1$
			+ "GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

	/**
	 * URI scheme that getStore accepts; a URI with any other scheme is rejected with its text as
	 * the message.
	 */
	public final static String SCHEME = "teamz";

	public int attributes() {
		return 102;
	}

	public IFileStore getStore(URI uri) {
		if (!SCHEME.equals(uri.getScheme())) {
			throw new IllegalArgumentException(uri.toString());
		}

		try {
			// Waits until RSE has loaded the host registry. An interrupt keeps the thread's
			// interrupt status and yields an IllegalStateException instead of a store.
			RSECorePlugin.waitForInitCompletion();
		} catch (InterruptedException e) {
			e.printStackTrace();
			Thread.currentThread().interrupt();
			throw new IllegalStateException(e);
		}

		ISystemRegistry registry = RSECorePlugin.getTheSystemRegistry();
		IHost host = null;
		for (IHost candidate : registry.getHosts()) {
			// Host names compare case-insensitively, and the system type must also match, so a
			// same-named host of another type is skipped.
			if (candidate.getHostName().equalsIgnoreCase(uri.getHost()) && candidate.getSystemType().getId().equals("org.eclipse.rse.systemtype.zseries")) {
				host = candidate;
				break;
			}
		}

		if (host == null) {
			throw new IllegalStateException(NLS.bind(RDZFilesystemRemoteCoreMessages.RDZDataSetsFileSystem_Linux_Connection_Not_Found, uri.getHost()));
		}

		ISubSystem ss = null;
		for (IConnectorService cs : host.getConnectorServices()) {
			for (ISubSystem subSystem : cs.getSubSystems()) {
				if (subSystem instanceof IMVSFileSubSystem) {
					ss = subSystem;
					break;
				}
			}
			// The inner break only leaves the current connector service; this check stops the
			// outer loop as well.
			if (ss != null) {
				break;
			}
		}

		Path path = new Path(uri.getPath());

		return RDZFileStoreCacheManager.getInstance().getFileStore(ss, path.segment(0), path.segmentCount() > 1 ? path.segment(1) : null);
	}

}
