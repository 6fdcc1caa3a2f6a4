/*
 * Runs the search administration service against a local repository. The first test logs in an
 * administrator and two engines, creates a project area, stream, component and baseline, then
 * saves a scheduled search configuration served by both engines. It runs the registered index
 * scheduler task once and polls for the resulting request. It then checks that the
 * approve-to-remove state survives a fresh service, and that the assistants task records engine
 * statistics and releases an old entry. The second test saves an indexing table with blank ids,
 * runs migration and checks the filled values.
 */
package com.ibm.teamz.supa.admin.internal.service;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import com.ibm.team.process.client.IProcessItemService;
import com.ibm.team.process.common.IProjectArea;
import com.ibm.team.repository.client.ILoginHandler2;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.client.TeamPlatform;
import com.ibm.team.repository.client.login.UsernameAndPasswordLoginInfo;
import com.ibm.team.repository.common.IItemType;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.repository.common.internal.registry.Registrations;
import com.ibm.team.repository.common.internal.registry.RegistryHost;
import com.ibm.team.repository.migration.MigrationHost;
import com.ibm.team.repository.service.IRepositoryItemService;
import com.ibm.team.repository.service.async.AbstractAutoScheduledTask;
import com.ibm.team.repository.service.async.AsynchronousTasks;
import com.ibm.team.repository.service.internal.Server;
import com.ibm.team.scm.common.IComponent;
import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.team.scm.common.IScmService;
import com.ibm.team.scm.common.IWorkspace;
import com.ibm.teamz.supa.admin.common.IndexTaskUtils;
import com.ibm.teamz.supa.admin.common.SearchAdminItemFactory;
import com.ibm.teamz.supa.admin.common.SearchStatisticsCommon;
import com.ibm.teamz.supa.admin.common.model.IComponentIndexingTable;
import com.ibm.teamz.supa.admin.common.model.IIndexingSchedule;
import com.ibm.teamz.supa.admin.common.model.IPerformanceProfile;
import com.ibm.teamz.supa.admin.common.model.ISearchConfiguration;
import com.ibm.teamz.supa.admin.common.model.ISearchEngine;
import com.ibm.teamz.supa.admin.common.model.diff.SearchConfigurationDiff;
import com.ibm.teamz.supa.admin.internal.common.ISearchAdminService;
import com.ibm.teamz.supa.admin.internal.common.model.ComponentConfiguration;
import com.ibm.teamz.supa.server.client.ISUPAServerClientLibrary;
import com.ibm.teamz.supa.server.common.v1.IMessage;
import com.ibm.teamz.supa.server.common.v1.ISUPAService;
import com.ibm.teamz.supa.server.common.v1.dto.ISearchResult;
import com.ibm.teamz.supa.server.common.v1.messages.IIndexRequestMessage;
import com.ibm.teamz.supa.server.internal.common.model.ApproveToRemoveEntry;
import com.ibm.teamz.supa.server.internal.common.model.ApproveToRemoveTaskInfo;
import com.ibm.teamz.supa.server.internal.common.model.StringHelper;
import com.ibm.teamz.supa.server.internal.common.model.SupaFactory;
import com.ibm.teamz.supa.server.internal.common.model.SupaPackage;
import com.ibm.teamz.supa.server.internal.common.v1.dto.SearchResult;
import com.ibm.teamz.supa.server.internal.common.v1.messages.IndexRequestMessage;
import com.ibm.teamz.supa.server.internal.common.v1.messages.IndexRequestMessage.IndexTaskInfoElement;

import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.core.runtime.IConfigurationElement;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The registered index scheduler sends index requests, the assistants task keeps
 * the search statistics and cleans up approvals to remove; the migration handler fills
 * empty ids.
 */
class SearchAdminIndexingTest {

	/**
	 * Every login, including each engine's, goes to this same local repository URI.
	 */
	private static final String URI = "https://localhost:9443/ccm";

	/**
	 * Static, so both tests share one directory, and the repository state persists between them.
	 */
	@TempDir
	static Path store;

	/**
	 * The directory property is set before the repository is obtained so its data lands in the
	 * temporary directory. The handler answers every login prompt with the given user and a fixed
	 * password.
	 */
	private static ITeamRepository login(String user) throws TeamRepositoryException {
		System.setProperty("team.repository.dir", store.toString());
		ITeamRepository repository = TeamPlatform.getTeamRepositoryService().getUnmanagedRepository(URI);
		repository.registerLoginHandler((ILoginHandler2) r -> new UsernameAndPasswordLoginInfo(user, "secret"));
		repository.login(null);
		return repository;
	}

	/**
	 * A scheduled configuration served by logged-in engines gets its components indexed;
	 * The index task's approve-to-remove entry waits for both engines in the repository.
	 */
	@Test
	void scheduledIndexingSendsIndexRequests() throws Exception {
		ITeamRepository admin = login("admin");
		IProcessItemService processItems = (IProcessItemService) admin.getClientLibrary(IProcessItemService.class);
		IProjectArea area = processItems.createProjectArea();
		area.setName("Indexing");
		IProjectArea projectArea = (IProjectArea) processItems.save(area, null);
		// A fresh UUID per run keeps engine ids, and the configuration id derived from them,
		// distinct across runs on the same store.
		String engineId = "jbe-" + UUID.generate().getUuidValue();
		ISUPAServerClientLibrary engine = (ISUPAServerClientLibrary) login("engine").getClientLibrary(ISUPAServerClientLibrary.class);
		// The returned session is needed later to fetch messages, report results and log out.
		UUID session = engine.extendedLoginV4(1, engineId, Collections.emptyMap());
		// A second engine serves the same configuration, so the index task's approve-to-remove
		// entry waits on two engines instead of one.
		String otherEngineId = "jbe-" + UUID.generate().getUuidValue();
		ISUPAServerClientLibrary otherEngine = (ISUPAServerClientLibrary) login("engine").getClientLibrary(ISUPAServerClientLibrary.class);
		UUID otherSession = otherEngine.extendedLoginV4(1, otherEngineId, Collections.emptyMap());

		// a stream whose component has a baseline
		IScmService scm = Server.getService(IScmService.class);
		IWorkspace stream = scm.createWorkspace(projectArea, "Stream", null, true, null);
		IComponent component = scm.createComponent("Component", projectArea);
		scm.addComponent(stream, component, null);
		// The baseline gives the component something to index, so the scheduler has work to
		// request.
		scm.createBaselineSet(stream, new IComponentHandle[] { component }, "first", null, true, IScmService.DELTA_PER_INVOCATION, null, null);

		ISearchAdminService service = Server.getService(ISearchAdminService.class);
		ISearchConfiguration configuration = SearchAdminItemFactory.createSearchConfiguration(projectArea);
		configuration.setId("cfg-" + engineId);
		IIndexingSchedule schedule = configuration.getIndexingSchedule();
		// Enabling all seven days means whichever weekday the test runs on is a scheduled day.
		schedule.setScheduleEnabled(true);
		schedule.setIndexRequestOnMonday(true);
		schedule.setIndexRequestOnTuesday(true);
		schedule.setIndexRequestOnWednesday(true);
		schedule.setIndexRequestOnThursday(true);
		schedule.setIndexRequestOnFriday(true);
		schedule.setIndexRequestOnSaturday(true);
		schedule.setIndexRequestOnSunday(true);
		ComponentConfiguration componentConfiguration = (ComponentConfiguration) SearchAdminItemFactory
				.createComponentConfiguration(configuration.getItemId().getUuidValue(), "1");
		componentConfiguration.setComponent(component);
		componentConfiguration.setWorkspace(stream);
		configuration.addComponentConfiguration(componentConfiguration);
		// The saved copy is kept and used below, so the engine items reference the stored
		// configuration.
		configuration = (ISearchConfiguration) service.save(configuration).getFirstClientItem();
		ISearchEngine engineItem = SearchAdminItemFactory.createSearchEngine();
		engineItem.setId(engineId);
		engineItem.setProjectArea(projectArea);
		engineItem.getSupportedSearchConfigurations().add(configuration);
		service.save(engineItem);
		ISearchEngine otherEngineItem = SearchAdminItemFactory.createSearchEngine();
		otherEngineItem.setId(otherEngineId);
		otherEngineItem.setProjectArea(projectArea);
		otherEngineItem.getSupportedSearchConfigurations().add(configuration);
		service.save(otherEngineItem);

		// runOnce must report true here before the engine starts polling for the request.
		assertTrue(task("IndexSchedulerTask").runOnce());
		// Messages fetched so far are scanned first, then more are fetched. Without the preemptive
		// ten-second timeout this loop would never end if no index request arrived.
		IndexRequestMessage.IndexTaskInfo request = assertTimeoutPreemptively(Duration.ofSeconds(10), () -> {
			List<IMessage> fetched = new ArrayList<IMessage>();
			while (true) {
				for (IMessage message : fetched) {
					if (message instanceof IIndexRequestMessage
							&& ((IIndexRequestMessage) message).getIndexTaskRequestData() instanceof IndexRequestMessage.IndexTaskInfo) {
						return (IndexRequestMessage.IndexTaskInfo) ((IIndexRequestMessage) message).getIndexTaskRequestData();
					}
				}
				fetched.addAll(engine.fetchAllAvailableV4(session));
			}
		});
		// Only the first component/task pair is checked; the configuration holds one component.
		IndexTaskInfoElement element = request.getComponentTaskPairs().get(0);
		assertEquals(componentConfiguration.getId(), element.getComponentId());
		assertEquals(IndexTaskInfoElement.IndexTaskType.SYNCHRONIZATION, element.getIndexTaskType());
		// the service of a restarted server still finds the task waiting for the engines
		IComponentIndexingTable table = service.getComponentIndexingTableById(element.getComponentId());
		// The hash is built from the stored table the same way the task's base hash is, so it
		// names the same pending task.
		String hash = IndexTaskUtils.getTaskHashIdForBaseTask(table.getComponentConfigurationItemId(), table.getCurrentBaseLineId(), table.getBase());
		// A new service instance, activated but holding none of the old instance's state, stands
		// in for a restarted server. Its answer "false" shows the entry is read from the
		// repository and still awaits the engines.
		SearchAdminService restarted = new SearchAdminService();
		Server.activate(restarted);
		assertArrayEquals(new String[] { "false" }, restarted.hasApproveToRemove(element.getComponentId(), new String[] { hash }));
		// an entry left from seven hours ago, which the scheduled clean-up releases
		ApproveToRemoveEntry old = (ApproveToRemoveEntry) IItemType.IRegistry.INSTANCE
				.getItemType(SupaPackage.eINSTANCE.getApproveToRemoveEntry().getName(), "com.ibm.teamz.supa.search").createItem();
		old.setComponentID("old+w");
		ApproveToRemoveTaskInfo oldTask = SupaFactory.eINSTANCE.createApproveToRemoveTaskInfo();
		oldTask.setHashID("old");
		// The execution time is 7 × 3600000 ms, seven hours before now, which makes this entry old
		// enough for the assistants task to release.
		oldTask.setExecutionTime(System.currentTimeMillis() - 7 * 3600000L);
		StringHelper waiting = SupaFactory.eINSTANCE.createStringHelper();
		waiting.setValue(engineId);
		// The entry waits only on the first engine, one of the engines logged in above.
		oldTask.getRemainingEngines().add(waiting);
		old.getTaskInfos().add(oldTask);
		Server.getService(IRepositoryItemService.class).saveItem(old);

		// the engine's answer for the component reaches the component's statistics when the assistants task runs
		List<ISearchResult> hits = Collections.<ISearchResult> singletonList(new SearchResult(1, 1, "f", null, "MOVE", 1.0, true, "c", "w", "f"));
		// The report carries one hit and is tied to the test's component id. Its timestamp lies 50
		// ms in the past, and the statistics assertions below expect latency and throughput above
		// zero.
		engine.reportResultsAndPerformanceV4(session, hits, null, 1L, false, 10, System.currentTimeMillis() - 50, new String[] { element.getComponentId() });
		AbstractAutoScheduledTask assistants = task("IndexAssistantsSchedulerTask");
		assertTrue(assistants.runOnce());
		// After the assistants run, the old entry answers "true", meaning it was released.
		assertArrayEquals(new String[] { "true" }, Server.getService(ISUPAService.class).hasApproveToRemove("old+w", new String[] { "old" }));
		// The current task's entry still answers "false", so the clean-up released only the old
		// entry.
		assertArrayEquals(new String[] { "false" }, service.hasApproveToRemove(element.getComponentId(), new String[] { hash }));
		// The first profile belongs to the engine that reported, holding its single query.
		IPerformanceProfile profile = (IPerformanceProfile) service.getSearchStatisticsById(element.getComponentId()).getPerformanceProfiles().get(0);
		assertEquals(engineId, profile.getSJXId());
		assertEquals(1, profile.getAmountOfQueries());
		assertTrue(profile.getSigmaLatency() > 0 && profile.getThroughput() > 0);
		// with nothing new, the run still makes the repository's global statistics
		assertNull(service.getSearchStatisticsById(SearchStatisticsCommon.gloablRepoSearchStatisticsId));
		assertTrue(assistants.runOnce());
		assertNotNull(service.getSearchStatisticsById(SearchStatisticsCommon.gloablRepoSearchStatisticsId));
		// Both engine sessions end here so they do not outlive the test.
		engine.logoutV4(session);
		otherEngine.logoutV4(otherSession);
	}

	/** A migrated component indexing table with empty baseline and change-set ids gets the NULL_ ids. */
	@Test
	void migrationFillsEmptyIds() throws Exception {
		// The return value is unused; the login only brings up the server side that the services
		// below need.
		login("admin");
		ISearchConfiguration configuration = SearchAdminItemFactory.createSearchConfiguration();
		IComponentIndexingTable table = SearchAdminItemFactory.createComponentIndexingTable(
				new SearchConfigurationDiff.ExtendedComponentId("c+w", "ctx", "1"), configuration);
		// A blank baseline id and a null change-set id are both treated as empty by the migration.
		table.setCurrentBaseLineId(" ");
		table.setRecentCSId(null);
		IRepositoryItemService items = Server.getService(IRepositoryItemService.class);
		table = (IComponentIndexingTable) items.saveItem(table);

		// migrate returns a count that must be positive, showing at least one item was migrated.
		assertTrue(MigrationHost.migrate() > 0);
		// The item is fetched complete so the migrated fields are read from the repository, not
		// from the local copy.
		IComponentIndexingTable migrated = (IComponentIndexingTable) items.fetchItem(table, IRepositoryItemService.COMPLETE);
		assertEquals("NULL_BL", migrated.getCurrentBaseLineId());
		assertEquals("NULL_CS", migrated.getRecentCSId());
	}

	/** The task registered in plugin.xml, created and started as the server host does. */
	private static AbstractAutoScheduledTask task(String simpleName) {
		// Every task contributed to the asynchronous tasks extension point is scanned. The first
		// whose class attribute ends with "." plus the simple name is taken.
		for (IConfigurationElement element : RegistryHost.start().getConfigurationElementsFor(AsynchronousTasks.POINT)) {
			if (element.getAttribute("class").endsWith("." + simpleName)) {
				// The task is created from its class attribute and activated so its services are
				// available, as the server host does for registered tasks.
				AbstractAutoScheduledTask task = (AbstractAutoScheduledTask) Registrations.create(element, "class");
				Server.activate(task);
				return task;
			}
		}
		// fail always throws, so this return only satisfies the method's return type.
		return fail(simpleName + " is not registered");
	}
}
