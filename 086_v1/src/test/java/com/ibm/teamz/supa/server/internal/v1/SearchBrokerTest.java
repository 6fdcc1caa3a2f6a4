/*
 * Drives the search broker end to end under JUnit: each test logs the IDE repository client in,
 * starts SearchEngine instances through the engine helper, and drives them from the client, admin
 * or message libraries, checking answers and refusals. Every engine the helper starts goes into a
 * list, and tearDown stops each one before the IDE logs out. A test that stops an engine itself
 * must also take it out of that list. Engine identifiers get a fresh UUID suffix so tests cannot
 * clash on a name; duplicateEngineIsRefused reuses one on purpose.
 */
package com.ibm.teamz.supa.server.internal.v1;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.team.repository.client.ILoginHandler2;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.client.TeamPlatform;
import com.ibm.team.repository.client.login.UsernameAndPasswordLoginInfo;
import com.ibm.team.repository.common.LicenseNotGrantedException;
import com.ibm.team.repository.common.NotLoggedInException;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.repository.service.internal.Server;
import com.ibm.teamz.supa.client.ISUPAClientLibrary;
import com.ibm.teamz.supa.client.admin.ISUPAClientAdminLibrary;
import com.ibm.teamz.supa.engine.SearchEngine;
import com.ibm.teamz.supa.server.common.internaldto.SearchStatistic;
import com.ibm.teamz.supa.server.common.v1.BlockingRequestResult;
import com.ibm.teamz.supa.server.common.v1.DuplicateSjxInstanceException;
import com.ibm.teamz.supa.server.common.v1.ISUPAService;
import com.ibm.teamz.supa.server.common.v1.dto.IConfiguration;
import com.ibm.teamz.supa.server.common.v1.dto.IEngineExecutorsInfo;
import com.ibm.teamz.supa.server.common.v1.dto.ISearchResult;
import com.ibm.teamz.supa.server.common.v1.dto.IStatusReport;
import com.ibm.teamz.supa.server.common.v1.messages.ISearchMessage;
import com.ibm.teamz.supa.server.internal.common.v1.dto.Configuration;
import com.ibm.teamz.supa.server.internal.common.v1.dto.SearchQuery;
import com.ibm.teamz.supa.server.internal.common.v1.dto.SearchResult;
import com.ibm.teamz.supa.server.messageClient.ISUPAServiceMessageClientLibrary;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * An engine (stand-in) logs in through 084 and answers with
 * 087's message loop; the IDE reaches the broker through 070 and 069; all meet at the registered
 * SUPAService.
 */
class SearchBrokerTest {

	static final String URI = "https://localhost:9443/ccm";

	/**
	 * Static, so JUnit creates it once for the class and every test shares the same repository
	 * directory.
	 */
	@TempDir
	static Path store;

	/**
	 * Holds the engines tearDown must stop; only the engine helper and duplicateEngineIsRefused
	 * change it.
	 */
	private final List<SearchEngine> engines = new ArrayList<SearchEngine>();

	private ITeamRepository ide;

	@BeforeEach
	void setUp() throws TeamRepositoryException {
		// Set in every test before the unmanaged repository is looked up, so the client's store
		// points at the shared temporary directory.
		System.setProperty("team.repository.dir", store.toString());
		ide = TeamPlatform.getTeamRepositoryService().getUnmanagedRepository(URI);
		// The handler answers every login request with the same user, so it has to be registered
		// before login(null) on the next line.
		ide.registerLoginHandler((ILoginHandler2) r -> new UsernameAndPasswordLoginInfo("dev", "secret"));
		ide.login(null);
	}

	@AfterEach
	void tearDown() throws TeamRepositoryException {
		// Stops the engines before the IDE logs out.
		for (SearchEngine engine : engines) {
			engine.stop();
		}
		ide.logout();
	}

	/**
	 * Builds a unique identifier, e.g. "jbe-" followed by a new UUID value, and passes the loop
	 * flag straight to start; tests that need the engine to answer IDE requests pass true.
	 */
	private SearchEngine engine(String identifier, boolean loop) throws TeamRepositoryException {
		SearchEngine engine = new SearchEngine(URI, identifier + "-" + UUID.generate().getUuidValue());
		engine.start(loop);
		// Added only after start returns, so an engine whose start throws is never stopped in
		// tearDown.
		engines.add(engine);
		return engine;
	}

	/** The IDE sees the engine and gets its status report; what the licence refuses says so. */
	@Test
	void ideReachesTheEngineBehindTheLicenceCheck() throws Exception {
		SearchEngine engine = engine("jbe", true);
		ISUPAClientLibrary client = (ISUPAClientLibrary) ide.getClientLibrary(ISUPAClientLibrary.class);

		// The logged-in engines map goes from the engine's session UUID value to its identifier.
		assertEquals(engine.identifier(), client.getLoggedInEngines().get(engine.session().getUuidValue()));
		// Documents are keyed by a "component+workspace" id, the same form the status report and
		// query use.
		engine.documents.put("c1+w1", Collections.singletonMap("src/a.cbl", "MOVE A TO B"));
		IStatusReport report = client.fetchStatusReport(engine.identifier(), Arrays.asList("c1+w1"), true);
		assertTrue(report.getComponentReports().containsKey("c1+w1"));

		// searching, interesting terms and the searchable components are licensed: refused with the licence's own message
		SearchQuery query = new SearchQuery("MOVE", new String[] { "c1+w1" }, SearchEngine.EXECUTOR, 10, false, false, "en");
		// The refusal's message has to name the licence that was refused, checked on the next
		// line.
		LicenseNotGrantedException refused = assertThrows(LicenseNotGrantedException.class, () -> client.launchSearch(query));
		assertTrue(refused.getMessage().contains("com.ibm.teamz.supa.search"), refused.getMessage());
		assertThrows(LicenseNotGrantedException.class, () -> client.getInterestingTerms(new String[] { "c1+w1" }, "MO", "en", 5));
		assertThrows(LicenseNotGrantedException.class, client::getSearchableComponentIds);
		// Nothing reaches the engine as a search message within the wait, so the refused search
		// was stopped before it got to the engine.
		assertNull(engine.await(ISearchMessage.class, 300));
		// what needs no licence: a search never launched has no results, and cancelling it does nothing
		assertTrue(client.fetchResults(4711L).isEmpty());
		client.cancelSearch(4711L);

		// executors whose licence is refused are left out when the IDE asks for the licensed ones
		String[] ids = { engine.identifier() };
		// With false every executor is listed, so the engine's text executor shows up; with true
		// the refused ones are filtered out and the map is empty.
		IEngineExecutorsInfo all = client.getLoggedInEnginesExecutorsInfo("en", ids, false).get(0);
		assertEquals("Text", all.getExecutors().get(SearchEngine.EXECUTOR).getName());
		assertTrue(client.getLoggedInEnginesExecutorsInfo("en", ids, true).get(0).getExecutors().isEmpty());
	}

	/** Configurations are created, updated, listed and removed by the engine at the admin library's request. */
	@Test
	void adminLibraryManagesTheEnginesConfigurations() throws Exception {
		SearchEngine engine = engine("jbe", true);
		ISUPAClientAdminLibrary admin = (ISUPAClientAdminLibrary) ide.getClientLibrary(ISUPAClientAdminLibrary.class);
		// The admin library addresses an engine by its session's UUID value, not by its
		// identifier.
		String engineId = engine.session().getUuidValue();
		String workspace = UUID.generate().getUuidValue();
		String component = UUID.generate().getUuidValue();

		assertEquals(BlockingRequestResult.OK, admin.createComponentConfiguration(engineId, workspace, component));
		IConfiguration created = admin.getComponentConfiguration(engineId, component);
		// The component id is built as component + "+" + workspace, in that order.
		assertEquals(component + "+" + workspace, created.getComponentId());
		assertEquals(engineId, created.getSJXUUIDAsString());
		assertTrue(created.isSearchEnabled());
		assertEquals(1, admin.getAllConfigurations().size());

		((Configuration) created).setSearchEnabled(false);
		assertEquals(BlockingRequestResult.OK, admin.updateComponentConfiguration(created));
		assertFalse(admin.getComponentConfiguration(engineId, component).isSearchEnabled());

		assertEquals(BlockingRequestResult.OK, admin.removeComponentConfiguration(engineId, workspace, component));
		assertNull(admin.getComponentConfiguration(engineId, component));
		assertTrue(admin.getAllConfigurations().isEmpty());
	}

	/** Error paths of a configuration change: an engine that refuses the change, and one that is not logged in. */
	@Test
	void configurationRequestsReportWhyTheyFailed() throws Exception {
		SearchEngine engine = engine("jbe", true);
		ISUPAClientAdminLibrary admin = (ISUPAClientAdminLibrary) ide.getClientLibrary(ISUPAClientAdminLibrary.class);
		// Set before the request, so the engine answers the creation with a refusal.
		engine.refuseConfigurationChanges = true;
		assertEquals(BlockingRequestResult.ERROR, admin.createComponentConfiguration(engine.session().getUuidValue(), "w", "c"));
		// A session UUID that no engine owns gives JBE_OFFLINE instead of ERROR, and neither
		// request leaves a configuration behind.
		assertEquals(BlockingRequestResult.JBE_OFFLINE, admin.createComponentConfiguration(UUID.generate().getUuidValue(), "w", "c"));
		assertTrue(admin.getAllConfigurations().isEmpty());
	}

	/** The engine reports its configurations and its answers' performance; a logged-out session may not. */
	@Test
	void engineReportsConfigurationsAndPerformance() throws Exception {
		// Without the loop the engine answers no messages; the test calls its server interface
		// directly.
		SearchEngine engine = engine("jbe", false);
		Configuration configuration = new Configuration("c2+w2");
		configuration.setSearchEnabled(true);
		// The engine pushes its own configurations under its session; the admin library then finds
		// them by session UUID and the component part "c2".
		engine.server().setConfigurationsV4(engine.session(), Collections.<IConfiguration> singletonList(configuration));
		ISUPAClientAdminLibrary admin = (ISUPAClientAdminLibrary) ide.getClientLibrary(ISUPAClientAdminLibrary.class);
		assertEquals("c2+w2", admin.getComponentConfiguration(engine.session().getUuidValue(), "c2").getComponentId());

		List<ISearchResult> results = Collections.<ISearchResult> singletonList(new SearchResult(1, 1, "f", null, "x", 1.0, true, "c2", "w2", "a.cbl"));
		// The start time is 40 ms in the past, so the latency summed for this one query is at
		// least 40.
		engine.server().reportResultsAndPerformanceV4(engine.session(), results, null, 99L, false, 1, System.currentTimeMillis() - 40,
				new String[] { "c2+w2" });
		// The statistics map is keyed by the component id, and each entry holds per-engine
		// performance under the engine's identifier.
		SearchStatistic statistic = Server.getService(ISUPAService.class).getLastSearchStatistics(true).get("c2+w2");
		assertEquals(1, statistic.getSjxPerformance(engine.identifier()).getAmountOfQueries());
		assertTrue(statistic.getSjxPerformance(engine.identifier()).getSigmaLatency() >= 40);

		UUID gone = engine.session();
		// After logout the session is unknown: updates through it throw NotLoggedInException, and
		// its configurations are no longer listed.
		engine.server().logoutV4(gone);
		assertThrows(NotLoggedInException.class, () -> engine.server().updateConfigurationV4(gone, configuration));
		assertNull(admin.getComponentConfiguration(gone.getUuidValue(), "c2"));
	}

	/** A session that never logged in as an engine may not poll for messages. */
	@Test
	void pollingWithoutLoginIsRefused() {
		ISUPAServiceMessageClientLibrary messages = (ISUPAServiceMessageClientLibrary) ide.getClientLibrary(ISUPAServiceMessageClientLibrary.class);
		// The IDE's session never logged in as an engine, so fetching messages is refused.
		assertThrows(NotLoggedInException.class, messages::fetchAllAvailable);
	}

	/** A second engine under the name of one that still answers is refused; after its logout the name is free. */
	@Test
	void duplicateEngineIsRefused() throws Exception {
		SearchEngine first = engine("jbe", true);
		// Not added to the list yet, because its first start is expected to throw.
		SearchEngine second = new SearchEngine(URI, first.identifier());
		TeamRepositoryException refused = assertThrows(TeamRepositoryException.class, () -> second.start(false));
		// The duplicate is reported as the cause, wrapped in a TeamRepositoryException.
		assertTrue(refused.getCause() instanceof DuplicateSjxInstanceException, String.valueOf(refused.getCause()));

		// Stopping the first engine frees its identifier; removing it from the list keeps tearDown
		// from stopping it again.
		first.stop();
		engines.remove(first);
		assertNotNull(second.start(false));
		engines.add(second);
		ISUPAClientLibrary client = (ISUPAClientLibrary) ide.getClientLibrary(ISUPAClientLibrary.class);
		// Only the second engine is left, under its own session but the first engine's identifier.
		assertEquals(Collections.singletonMap(second.session().getUuidValue(), first.identifier()), client.getLoggedInEngines());
	}
}
