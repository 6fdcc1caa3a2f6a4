// Stand-in for the enterprise promotion client library: deletes temporary build maps through the build map service.
package com.ibm.team.enterprise.build.internal.client.promotion;

import com.ibm.team.enterprise.build.client.promotion.IPromotionClient;
import com.ibm.team.enterprise.build.common.promotion.util.PromotionInfo;
import com.ibm.team.enterprise.build.common.promotion.util.PromotionInfoUtil;
import com.ibm.team.repository.client.util.ClientLibraryFactory;
import com.ibm.team.repository.client.util.IClientLibraryContext;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.internal.registry.RegistryHost;
import com.ibm.team.repository.service.internal.Server;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * The build map service is the product's own (interface {@value #BUILD_MAP_SERVICE}); it is found
 * by name among the registered services and each listed slug is passed to its
 * deleteBuildMapFromSlug(String).
 */
public class PromotionClient implements IPromotionClient {

	private static final String BUILD_MAP_SERVICE = "com.ibm.teamz.buildmap.common.IBuildMapService"; //$NON-NLS-1$

	private static final Map<String, Integer> REQUESTS = new ConcurrentHashMap<String, Integer>();
	private static int requestCounter = 0;

	public void deleteTemporaryBuildMaps(String promotionInfo, IProgressMonitor monitor) throws TeamRepositoryException {
		PromotionInfo info;
		try {
			info = PromotionInfoUtil.parsePromotionInfo(promotionInfo);
		} catch (Exception e) {
			throw new TeamRepositoryException("The promotion information cannot be read: " + e.getMessage(), e); //$NON-NLS-1$
		}
		if (info.getTemporaryBuildMaps().isEmpty()) {
			return;
		}
		try {
			Class<?> kind = Class.forName(BUILD_MAP_SERVICE, true, RegistryHost.classLoader());
			Object service = Server.getService(kind);
			for (String slug : info.getTemporaryBuildMaps()) {
				kind.getMethod("deleteBuildMapFromSlug", String.class).invoke(service, slug); //$NON-NLS-1$
			}
		} catch (ReflectiveOperationException e) {
			throw new TeamRepositoryException("The build map service is not available: " + e, e); //$NON-NLS-1$
		}
	}

	public String deleteTemporaryBuildMaps2(final String promotionInfo, IProgressMonitor monitor) {
		final String id;
		synchronized (REQUESTS) {
			id = "delete-" + (++requestCounter); //$NON-NLS-1$
		}
		REQUESTS.put(id, Integer.valueOf(-1));
		Thread worker = new Thread(new Runnable() {
			public void run() {
				try {
					deleteTemporaryBuildMaps(promotionInfo, null);
					REQUESTS.put(id, Integer.valueOf(0));
				} catch (TeamRepositoryException e) {
					REQUESTS.put(id, Integer.valueOf(1));
				}
			}
		}, id);
		worker.setContextClassLoader(Thread.currentThread().getContextClassLoader());
		worker.start();
		return id;
	}

	public int getDeletingTemporaryBuildMapsStatus(String requestId) throws TeamRepositoryException {
		Integer status = REQUESTS.get(requestId);
		if (status == null) {
			throw new TeamRepositoryException("No such request: " + requestId); //$NON-NLS-1$
		}
		return status.intValue();
	}

	/** Registered for IPromotionClient in the platform's plugin.xml. */
	public static class Factory extends ClientLibraryFactory {
		@Override
		public Object createClientLibrary(IClientLibraryContext context) {
			return new PromotionClient();
		}
	}
}
