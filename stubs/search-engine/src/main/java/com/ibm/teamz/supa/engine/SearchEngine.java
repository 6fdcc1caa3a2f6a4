// Stand-in for the search engine (an outside process, not part of this project): it logs in through the engine client libraries (084, 087), fetches the broker's messages and answers them.
package com.ibm.teamz.supa.engine;

import com.ibm.team.repository.client.IItemManager;
import com.ibm.team.repository.client.ILoginHandler2;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.client.TeamPlatform;
import com.ibm.team.repository.client.login.UsernameAndPasswordLoginInfo;
import com.ibm.team.repository.common.IItem;
import com.ibm.team.repository.common.IItemType;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.scm.common.IComponent;
import com.ibm.team.scm.common.IWorkspace;
import com.ibm.teamz.supa.server.client.ISUPAServerClientLibrary;
import com.ibm.teamz.supa.server.common.v1.IMessage;
import com.ibm.teamz.supa.server.common.v1.dto.IConfiguration;
import com.ibm.teamz.supa.server.common.v1.dto.IExecutorMetaInf;
import com.ibm.teamz.supa.server.common.v1.dto.IExtendedExecutorMetaInf;
import com.ibm.teamz.supa.server.common.v1.dto.ISearchResult;
import com.ibm.teamz.supa.server.common.v1.messages.IConfigurationChangedMessage;
import com.ibm.teamz.supa.server.common.v1.messages.ISearchMessage;
import com.ibm.teamz.supa.server.common.v1.messages.IStatusReportRequestMessage;
import com.ibm.teamz.supa.server.internal.common.v1.dto.Configuration;
import com.ibm.teamz.supa.server.internal.common.v1.dto.ExecutorMetaInf;
import com.ibm.teamz.supa.server.internal.common.v1.dto.ExtendedExecutorMetaInf;
import com.ibm.teamz.supa.server.internal.common.v1.dto.SearchResult;
import com.ibm.teamz.supa.server.internal.common.v1.dto.StatusReport;
import com.ibm.teamz.supa.server.messageClient.ISUPAServiceMessageClientLibrary;
import com.ibm.teamz.supa.server.messageClient.internal.MessageRouter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A search engine with one executor ("text"): it keeps the configurations the broker asks for
 * (naming the component and workspace of a new one), finds the query text in the documents it was
 * given, and reports status.
 */
public class SearchEngine {

	public static final String EXECUTOR = "text";

	private final ITeamRepository repository;

	private final String identifier;

	private ISUPAServerClientLibrary server;

	private UUID session;

	private MessageRouter router;

	/** Every message fetched, in order. */
	public final List<IMessage> received = new CopyOnWriteArrayList<IMessage>();

	/** component id -> (relative path -> text) */
	public final Map<String, Map<String, String>> documents = new ConcurrentHashMap<String, Map<String, String>>();

	/** When set, the engine refuses configuration changes (its handler fails). */
	public volatile boolean refuseConfigurationChanges;

	public SearchEngine(String repositoryURI, String identifier) {
		this.identifier = identifier;
		this.repository = TeamPlatform.getTeamRepositoryService().getUnmanagedRepository(repositoryURI);
		repository.registerLoginHandler((ILoginHandler2) r -> new UsernameAndPasswordLoginInfo("engine", "engine"));
	}

	/** Logs in and answers the broker's messages until stopped (loop = false: logs in only). */
	public UUID start(boolean loop) throws TeamRepositoryException {
		repository.login(null);
		server = (ISUPAServerClientLibrary) repository.getClientLibrary(ISUPAServerClientLibrary.class);
		Map<String, IExecutorMetaInf> names = Collections.<String, IExecutorMetaInf> singletonMap("en", new ExecutorMetaInf("Text", "Finds the words"));
		Map<String, IExtendedExecutorMetaInf> executors = new ConcurrentHashMap<String, IExtendedExecutorMetaInf>();
		executors.put(EXECUTOR, new ExtendedExecutorMetaInf(names, "com.ibm.teamz.supa.search.text"));
		session = server.extendedLoginV4(1, identifier, executors);
		if (loop) {
			// the message loop talks to the broker through the message client library (087)
			router = new MessageRouter((ISUPAServiceMessageClientLibrary) repository.getClientLibrary(ISUPAServiceMessageClientLibrary.class), session);
			router.setAutoRespond(true);
			router.registerHandler(IMessage.class, m -> received.add(m));
			router.registerHandler(IConfigurationChangedMessage.class, this::configurationChanged);
			router.registerHandler(ISearchMessage.class, this::search);
			router.registerHandler(IStatusReportRequestMessage.class, this::statusReport);
			router.start();
		}
		return session;
	}

	private boolean configurationChanged(IConfigurationChangedMessage message) {
		if (refuseConfigurationChanges) {
			throw new IllegalStateException("configuration changes refused");
		}
		try {
			Configuration configuration = (Configuration) message.getConfiguration();
			if (message.getAction() == IConfigurationChangedMessage.Action.DELETE) {
				server.removeConfigurationV4(session, configuration.getComponentId());
			} else {
				if (message.getAction() == IConfigurationChangedMessage.Action.CREATE) {
					configuration.setSJXIdentifier(identifier);
					configuration.setSearchEnabled(true);
					configuration.setComponentName(name(IComponent.ITEM_TYPE, configuration.getComponentUUIDValue()));
					configuration.setWorkspaceName(name(IWorkspace.ITEM_TYPE, configuration.getWorkspaceUUIDValue()));
				}
				server.updateConfigurationV4(session, configuration);
			}
			return true;
		} catch (TeamRepositoryException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The name of the component or workspace the engine indexes; null when the repository has no such item. */
	private String name(IItemType type, String uuid) {
		try {
			IItem item = repository.itemManager().fetchCompleteItem(type.createItemHandle(UUID.valueOf(uuid), null), IItemManager.DEFAULT, null);
			return item instanceof IComponent ? ((IComponent) item).getName() : ((IWorkspace) item).getName();
		} catch (TeamRepositoryException | RuntimeException e) {
			return null;
		}
	}

	private boolean search(ISearchMessage message) {
		List<ISearchResult> results = new ArrayList<ISearchResult>();
		for (String componentId : message.getComponentIds()) {
			Map<String, String> files = documents.getOrDefault(componentId, Collections.<String, String> emptyMap());
			for (Map.Entry<String, String> file : files.entrySet()) {
				if (file.getValue().contains(message.getSearchQuery().getQueryText())) {
					String[] uuids = componentId.split("\\+");
					results.add(new SearchResult(1, 1, file.getKey(), null, file.getValue(), 1.0, true, uuids[0], uuids[1], file.getKey()));
				}
			}
		}
		try {
			server.reportResultsAndPerformanceV4(session, results, null, message.getQueryId(), false, documents.size(),
					message.getLaunchTime(), message.getComponentIds());
			return true;
		} catch (TeamRepositoryException e) {
			throw new IllegalStateException(e);
		}
	}

	private boolean statusReport(IStatusReportRequestMessage message) {
		StatusReport report = new StatusReport(false, false, false);
		for (String componentId : message.getComponentConfigurationIds()) {
			report.addComponentStatusReport(componentId, new StatusReport.ComponentStatusReport(documents.containsKey(componentId), true));
		}
		try {
			server.statusReportResponse(report, message.getId());
			return true;
		} catch (TeamRepositoryException e) {
			throw new IllegalStateException(e);
		}
	}

	public ISUPAServerClientLibrary server() {
		return server;
	}

	public UUID session() {
		return session;
	}

	public String identifier() {
		return identifier;
	}

	/** The first message fetched of the type, waiting up to the given time; null if none came. */
	public <T extends IMessage> T await(Class<T> type, long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			for (IMessage message : received) {
				if (type.isInstance(message)) {
					return type.cast(message);
				}
			}
			Thread.sleep(20);
		}
		return null;
	}

	public void stop() throws TeamRepositoryException {
		if (router != null) {
			router.startShutdown();
		}
		server.logoutV4(session);
		repository.logout();
	}
}
