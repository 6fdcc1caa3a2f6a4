// Stand-in for the team platform: finds (or starts) the local daemon serving a sandbox and gives its client.
package com.ibm.team.filesystem.client.restproxy;

import com.ibm.team.filesystem.client.rest.IFilesystemRestClient;

import java.io.File;
import java.util.Map;
import java.util.WeakHashMap;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * The daemon runs in this process (the clients' default methods do its work over the sandboxes of
 * this JVM): resolving gives a client of it, find gives the handle that stops it.
 */
public final class Discovery2 {

	public static final Discovery2 RESOLVER = new Discovery2();

	private final Map<Object, IDaemonHandle> fRunning = new WeakHashMap<Object, IDaemonHandle>();

	private Discovery2() {
	}

	/** What the client needs: the interface, the sandbox root, whether a daemon may be started (in this process). */
	public static class DiscoveryParams {
		Class<?> fInterface = IFilesystemRestClient.class;
		File fRoot;
		boolean fAllowStart;
		DaemonRegistry fRegistry;

		public DiscoveryParams setDaemonRegistry(DaemonRegistry registry) {
			fRegistry = registry;
			return this;
		}

		public DiscoveryParams setInterface(Class<?> type) {
			fInterface = type;
			return this;
		}

		public DiscoveryParams setAllowStart(boolean allowStart) {
			fAllowStart = allowStart;
			return this;
		}

		public DiscoveryParams setRunInProcess(boolean inProcess) {
			return this;
		}

		public DiscoveryParams setPathToRoot(File root) {
			fRoot = root;
			return this;
		}
	}

	/** A client of the daemon of the sandbox root (started in this process); null when none runs and none may start. */
	public synchronized Object resolve(DiscoveryParams params, IProgressMonitor monitor) {
		if (!params.fAllowStart || !params.fInterface.isAssignableFrom(IFilesystemRestClient.class)) {
			return null;
		}
		final String uri = "local:" + (params.fRoot == null ? "" : params.fRoot.getPath()); //$NON-NLS-1$ //$NON-NLS-2$
		final IFilesystemRestClient client = new IFilesystemRestClient() {
			public String getDaemonUri() {
				return uri;
			}
		};
		fRunning.put(client, new IDaemonHandle() {
			public void shutdown() {
				synchronized (Discovery2.this) {
					fRunning.remove(client);
				}
			}
		});
		return client;
	}

	/** The daemon the client talks to, or null. */
	public synchronized IDaemonHandle find(Object client) {
		return fRunning.get(client);
	}
}
