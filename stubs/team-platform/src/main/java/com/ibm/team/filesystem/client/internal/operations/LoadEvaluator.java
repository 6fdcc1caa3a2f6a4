// Stand-in for the team platform: checks a load before it runs.
package com.ibm.team.filesystem.client.internal.operations;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.runtime.IStatus;

import com.ibm.team.filesystem.client.ISandbox;
import com.ibm.team.filesystem.client.internal.FileSystemStatusUtil;
import com.ibm.team.filesystem.client.internal.load.InvalidLoadLocation;
import com.ibm.team.filesystem.client.internal.load.LoadRequest;
import com.ibm.team.filesystem.client.internal.utils.ConfigurationFacade;
import com.ibm.team.filesystem.client.operations.IInvalidLoadLocation;
import com.ibm.team.filesystem.client.operations.ILoadRequest;
import com.ibm.team.scm.client.IConnection;

public final class LoadEvaluator {

	private LoadEvaluator() {
	}

	/**
	 * The requests into the sandbox, each invalid, when the sandbox lies within (or holds) another
	 * sandbox of the same storage: one copy file area cannot be inside another. Empty when valid.
	 */
	public static Map<ILoadRequest, IInvalidLoadLocation> validateCopyFileAreas(ISandbox sandbox,
			Map<IConnection, Map<ConfigurationFacade, Set<LoadRequest>>> requests, Collection<ISandbox> sandboxesToBeLoaded,
			Set<ISandbox> registeredSandboxes) {
		Map<ILoadRequest, IInvalidLoadLocation> invalid = new HashMap<ILoadRequest, IInvalidLoadLocation>();
		Set<ISandbox> others = new java.util.HashSet<ISandbox>(registeredSandboxes);
		others.addAll(sandboxesToBeLoaded);
		for (ISandbox other : others) {
			if (other.equals(sandbox) || !other.getRoot().getStorageId().equals(sandbox.getRoot().getStorageId())) {
				continue;
			}
			if (other.getRoot().isPrefixOf(sandbox.getRoot()) || sandbox.getRoot().isPrefixOf(other.getRoot())) {
				IStatus status = FileSystemStatusUtil.getStatusFor(IStatus.ERROR,
						"The sandbox " + sandbox.getRoot().toOSString() + " overlaps the sandbox " + other.getRoot().toOSString()); //$NON-NLS-1$ //$NON-NLS-2$
				for (Map<ConfigurationFacade, Set<LoadRequest>> byConfiguration : requests.values()) {
					for (Set<LoadRequest> set : byConfiguration.values()) {
						for (LoadRequest request : set) {
							invalid.put(request, new InvalidLoadLocation(request, status));
						}
					}
				}
				break;
			}
		}
		return invalid;
	}
}
