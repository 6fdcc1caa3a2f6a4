/*
 * Runs the client core's connection tracking and search calls against a local repository whose
 * search broker refuses what its licence check refuses. One static service manager is registered
 * with the repository connections manager before all tests and removed after them; its listener
 * records "in" or "out" plus the repository URI in a shared list. Each test logs into its own URI,
 * so the recorded events of different tests stay apart. The tests cover login tracking, a search
 * refused for the licence, and the server info task ending in its licence callback.
 */
package com.ibm.teamz.supa.client.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.team.process.client.IProcessItemService;
import com.ibm.team.process.common.IProjectArea;
import com.ibm.team.repository.client.ILoginHandler2;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.client.TeamPlatform;
import com.ibm.team.repository.client.login.UsernameAndPasswordLoginInfo;
import com.ibm.teamz.supa.client.core.actions.CtxQuerySpec;
import com.ibm.teamz.supa.client.core.actions.CtxSearchAction;
import com.ibm.teamz.supa.client.core.actions.CtxSearchOpreration;
import com.ibm.teamz.supa.client.core.actions.ExecutorDescription;
import com.ibm.teamz.supa.client.core.actions.ServerInfoCollectorTask;
import com.ibm.teamz.supa.client.core.repository.RepositoryConnectionsManager;
import com.ibm.teamz.supa.client.core.service.actions.ExtendedComponentIdName;
import com.ibm.teamz.supa.client.core.service.actions.ISupaServiceConnectionsChangeNotifier;
import com.ibm.teamz.supa.client.core.service.actions.SupaClientServiceManager;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The client core on the team server stand-in, whose search broker refuses what
 * its licence check refuses.
 */
class SearchClientCoreTest {

	/**
	 * Shared by all tests; the list is synchronized so listener calls from any thread can append
	 * to it.
	 */
	static SupaClientServiceManager services = new SupaClientServiceManager();
	static List<String> events = Collections.synchronizedList(new ArrayList<String>());

	@BeforeAll
	static void start() throws Exception {
		// The repository folder is set before the connections manager starts.
		System.setProperty("team.repository.dir", Files.createTempDirectory("search-core").toString());
		services.addSupaServiceConnectionsChangeNotifier(new ISupaServiceConnectionsChangeNotifier() {
			public void loggedIn(ITeamRepository repository) {
				events.add("in " + repository.getRepositoryURI());
			}

			public void loggedOut(ITeamRepository repository) {
				events.add("out " + repository.getRepositoryURI());
			}
		});
		RepositoryConnectionsManager.getManager().start();
		RepositoryConnectionsManager.getManager().addRepositoryStateChangeNotifier(services);
		// The manager is registered before `initKnownRepositoriesOnActivation`, so any
		// notifications that call makes reach it.
		RepositoryConnectionsManager.getManager().initKnownRepositoriesOnActivation();
	}

	@AfterAll
	static void stop() {
		// The manager is unregistered before the connections manager stops, the reverse of the
		// start order.
		RepositoryConnectionsManager.getManager().removeRepositoryStateChangeNotifier(services);
		RepositoryConnectionsManager.getManager().stop();
	}

	static ITeamRepository login(String uri) throws Exception {
		ITeamRepository repository = TeamPlatform.getTeamRepositoryService().getTeamRepository(uri);
		// The handler answers every login prompt with fixed credentials.
		repository.registerLoginHandler((ILoginHandler2) r -> new UsernameAndPasswordLoginInfo("ada", "secret"));
		repository.login(null);
		return repository;
	}

	static IProjectArea projectArea(ITeamRepository repository, String name) throws Exception {
		IProcessItemService service = (IProcessItemService) repository.getClientLibrary(IProcessItemService.class);
		IProjectArea area = service.createProjectArea();
		area.setName(name);
		// The saved copy is returned so callers pass a stored area to the search code.
		return (IProjectArea) service.save(area, null);
	}

	/** A login gives the repository its search service and tells the listeners; a logout takes both back. */
	@Test
	void loginsAreTrackedPerRepository() throws Exception {
		ITeamRepository repository = login("local:track");
		// Checked right after login returns, with no wait, so tracking has to be done by then.
		assertNotNull(services.getSearchService(repository));
		assertTrue(services.getAllActiveRepositories().contains(repository));
		// Events are formatted as "in " plus the URI, here "in local:track".
		assertTrue(events.contains("in local:track"));

		repository.logout();
		// After logout, the service, the active list entry and the "out" event all go.
		assertNull(services.getSearchService(repository));
		assertFalse(services.getAllActiveRepositories().contains(repository));
		assertTrue(events.contains("out local:track"));
	}

	/** A search is launched through the service; the licence refusal is flagged for the UI, no result is accepted. */
	@Test
	void searchIsRefusedByTheLicence() throws Exception {
		ITeamRepository repository = login("local:search");
		List<Object> accepted = new ArrayList<Object>();
		CtxSearchOpreration operation = new CtxSearchOpreration();
		// The spec's component map holds a single entry, "c1+w1" mapped to "payroll".
		CtxQuerySpec spec = new CtxQuerySpec("MOVE", Collections.singletonMap("c1+w1", "payroll"), "Text", "Text", repository,
				projectArea(repository, "Search"), "en");
		// The callback collects each result the operation accepts; it stays empty when the search
		// is refused.
		operation.execute(services, (result, repo) -> accepted.add(result), new NullProgressMonitor(), "MOVE", spec);

		assertTrue(operation.encounteredLicenseNotGrantedException());
		// A licence refusal is flagged separately from search errors, so the UI can tell the two
		// apart.
		assertFalse(operation.encounteredErrorsInSearch());
		assertTrue(accepted.isEmpty());
	}

	/** Collecting a project area's components and executors ends in the licence refusal, not in completed. */
	@Test
	void serverInfoReportsTheLicenceRefusal() throws Exception {
		ITeamRepository repository = login("local:info");
		final CountDownLatch done = new CountDownLatch(1);
		final AtomicReference<String> outcome = new AtomicReference<String>();
		// The task runs on its own thread after `start`, so the test waits on a latch instead of a
		// return value.
		ServerInfoCollectorTask task = new ServerInfoCollectorTask(services, repository, projectArea(repository, "Info"));
		// Whichever callback comes first records its outcome and releases the latch.
		task.addTerminatedListener(new ServerInfoCollectorTask.AbstractTaskCompleted() {
			public void completed(Map<String, ExtendedComponentIdName> collections, Map<String, ExecutorDescription> executors) {
				outcome.set("completed");
				done.countDown();
			}

			public void licenseNotGrantedExceptionOccurred() {
				outcome.set("licence");
				done.countDown();
			}
		});
		task.start();
		// Fails if neither callback arrives within 20 seconds.
		assertTrue(done.await(20, TimeUnit.SECONDS));
		assertEquals("licence", outcome.get());
	}

}
