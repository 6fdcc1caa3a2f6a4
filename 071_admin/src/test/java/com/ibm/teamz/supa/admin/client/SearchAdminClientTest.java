/*
 * Tests the search admin client against a repository server. setUp logs in as admin and creates a
 * new project area. It also logs a second session in as the engine under a generated id, which
 * each test uses as the id of its engine item. The tests save configurations and engines, then
 * check both the client's queries and the messages that the engine session fetches. Ids built from
 * the random engine id keep one test's items apart from another's; tearDown logs the engine
 * session out.
 */
package com.ibm.teamz.supa.admin.client;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.team.process.client.IProcessItemService;
import com.ibm.team.process.common.IProjectArea;
import com.ibm.team.repository.client.ILoginHandler2;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.client.TeamPlatform;
import com.ibm.team.repository.client.login.UsernameAndPasswordLoginInfo;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.repository.service.internal.Server;
import com.ibm.team.scm.common.IComponent;
import com.ibm.team.scm.common.IScmService;
import com.ibm.team.scm.common.IWorkspace;
import com.ibm.teamz.supa.admin.common.SearchAdminDuplicateItemException;
import com.ibm.teamz.supa.admin.common.SearchAdminItemFactory;
import com.ibm.teamz.supa.admin.common.model.ISearchConfiguration;
import com.ibm.teamz.supa.admin.common.model.ISearchEngine;
import com.ibm.teamz.supa.admin.internal.client.ISearchAdminRecordClient;
import com.ibm.teamz.supa.admin.internal.client.SearchAdminRecordEventManager;
import com.ibm.teamz.supa.admin.internal.common.model.ComponentConfiguration;
import com.ibm.teamz.supa.admin.internal.common.model.dto.ISearchConfigurationStatusRecord;
import com.ibm.teamz.supa.server.client.ISUPAServerClientLibrary;
import com.ibm.teamz.supa.server.common.v1.IMessage;
import com.ibm.teamz.supa.server.common.v1.messages.IComponentConfigurationsChangeMessage;
import com.ibm.teamz.supa.server.common.v1.messages.ISearchEngineItemChangeMessage;
import com.ibm.teamz.supa.server.internal.common.v1.messages.SearchEngineItemChangeMessage.ItemChangeState;

import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Search configurations and engines are saved, queried and deleted through
 * the admin client library (071) and the registered admin service (073) under process advice; the
 * service pushes the changes to the engine through the broker.
 */
class SearchAdminClientTest {

	/**
	 * Both the admin session and the engine session log in to this repository.
	 */
	private static final String URI = "https://localhost:9443/ccm";

	/**
	 * A static TempDir is one directory shared by every test in the class; setUp makes it the
	 * repository directory.
	 */
	@TempDir
	static Path store;

	private ITeamRepository admin;

	private IProjectArea projectArea;

	private ISUPAServerClientLibrary engine;

	private UUID engineSession;

	private String engineId;

	/**
	 * These are messages the engine fetched that no test has taken yet; engineReceives adds to the
	 * list and removes only what it returns, so a message of another type waits for a later call.
	 */
	private final List<IMessage> engineMessages = new ArrayList<IMessage>();

	@BeforeEach
	void setUp() throws TeamRepositoryException {
		System.setProperty("team.repository.dir", store.toString());
		admin = login("admin");
		IProcessItemService processItems = (IProcessItemService) admin.getClientLibrary(IProcessItemService.class);
		IProjectArea area = processItems.createProjectArea();
		// The generated UUID in the name keeps each test's project area distinct.
		area.setName("Search " + UUID.generate().getUuidValue());
		projectArea = (IProjectArea) processItems.save(area, null);
		// the search engine's part: it logs in under the id of its engine item and fetches what the broker sends
		engineId = "jbe-" + UUID.generate().getUuidValue();
		engine = (ISUPAServerClientLibrary) login("engine").getClientLibrary(ISUPAServerClientLibrary.class);
		// The session UUID returned here is needed by every fetch and by the logout in tearDown.
		engineSession = engine.extendedLoginV4(1, engineId, Collections.emptyMap());
	}

	@AfterEach
	void tearDown() throws TeamRepositoryException {
		engine.logoutV4(engineSession);
	}

	private static ITeamRepository login(String user) throws TeamRepositoryException {
		ITeamRepository repository = TeamPlatform.getTeamRepositoryService().getUnmanagedRepository(URI);
		// The handler answers each login with the given user name, which is the only difference
		// between the admin session and the engine session.
		repository.registerLoginHandler((ILoginHandler2) r -> new UsernameAndPasswordLoginInfo(user, "secret"));
		repository.login(null);
		return repository;
	}

	/** The first message of the type the engine fetches (within 5 s). */
	private <T extends IMessage> T engineReceives(Class<T> type) {
		// Polls until a match turns up, first scanning what was already fetched, then fetching
		// more and scanning again. assertTimeoutPreemptively stops the loop and fails the test
		// after 5 seconds. Removing during the for-each throws nothing, because the return follows
		// at once.
		return assertTimeoutPreemptively(Duration.ofSeconds(5), () -> {
			while (true) {
				for (IMessage message : engineMessages) {
					if (type.isInstance(message)) {
						engineMessages.remove(message);
						return type.cast(message);
					}
				}
				engineMessages.addAll(engine.fetchAllAvailableV4(engineSession));
			}
		});
	}

	private ISearchConfiguration configuration(String id) throws TeamRepositoryException {
		// The stream and component are created in the project area through the server-side SCM
		// service; the configuration built below is returned unsaved.
		IScmService scm = Server.getService(IScmService.class);
		IWorkspace stream = scm.createWorkspace(projectArea, "Stream " + id, null, true, null);
		IComponent component = scm.createComponent("Component " + id, projectArea);
		scm.addComponent(stream, component, null);
		ISearchConfiguration configuration = SearchAdminItemFactory.createSearchConfiguration(projectArea);
		configuration.setId(id);
		// a component configuration's context is the search configuration that holds it
		ComponentConfiguration componentConfiguration = (ComponentConfiguration) SearchAdminItemFactory
				.createComponentConfiguration(configuration.getItemId().getUuidValue(), "1");
		// The component and stream pair decides what the component configuration indexes, and
		// duplicatesAreRefused reuses one pair to get a refusal.
		componentConfiguration.setComponent(component);
		componentConfiguration.setWorkspace(stream);
		configuration.addComponentConfiguration(componentConfiguration);
		return configuration;
	}

	/** Save a configuration and an engine serving it, query them, delete the engine. */
	@Test
	void saveQueryAndDelete() throws Exception {
		ISearchAdminClient client = ClientFactory.getSearchAdminClient(admin);
		// From here on the test uses the saved copy, whose component configuration carries the id
		// needed below.
		ISearchConfiguration configuration = client.save(configuration("cfg-" + engineId), null);
		String componentId = ((ComponentConfiguration) configuration.getComponentConfigurations().get(0)).getId();
		// The component's indexing table exists right after the save.
		assertNotNull(client.getComponentIndexingTableById(componentId, null));

		ISearchEngine engineItem = SearchAdminItemFactory.createSearchEngine();
		engineItem.setId(engineId);
		engineItem.setProjectArea(projectArea);
		ISearchEngine savedEngine = client.save(engineItem, null);
		// Saving an engine item under the session's engine id pushes a CREATED item change to that
		// engine.
		assertEquals(ItemChangeState.CREATED, engineReceives(ISearchEngineItemChangeMessage.class).getItemChangeState());
		// the engine takes on the configuration: its components are pushed to it
		ISearchEngine serving = (ISearchEngine) savedEngine.getWorkingCopy();
		serving.getSupportedSearchConfigurations().add(configuration);
		savedEngine = client.save(serving, null);
		IComponentConfigurationsChangeMessage pushed = engineReceives(IComponentConfigurationsChangeMessage.class);
		// The pushed message lists the configuration's one component id and names the
		// configuration by its item UUID.
		assertEquals(Collections.singletonList(componentId), pushed.getNewComponentConfigurationIds());
		assertEquals(configuration.getItemId().getUuidValue(), pushed.getSearchConfigurationUUID());
		assertArrayEquals(new String[] { engineId }, client.getSearchEnginesIdsForProjectArea(projectArea, null));

		client.delete(savedEngine, null);
		assertEquals(ItemChangeState.REMOVED, engineReceives(ISearchEngineItemChangeMessage.class).getItemChangeState());
		// After its only engine is deleted, the project area's engine query answers null, not an
		// empty array.
		assertNull(client.getSearchEnginesIdsForProjectArea(projectArea, null));
	}

	/** A second engine under a used id, and a second configuration holding a used component, are refused. */
	@Test
	void duplicatesAreRefused() throws Exception {
		ISearchAdminClient client = ClientFactory.getSearchAdminClient(admin);
		ISearchEngine first = SearchAdminItemFactory.createSearchEngine();
		first.setId(engineId);
		first.setProjectArea(projectArea);
		client.save(first, null);
		ISearchEngine second = SearchAdminItemFactory.createSearchEngine();
		second.setId(engineId);
		second.setProjectArea(projectArea);
		// second has the same id and project area as first; the refusal message must name the id.
		SearchAdminDuplicateItemException refused = assertThrows(SearchAdminDuplicateItemException.class, () -> client.save(second, null));
		assertTrue(refused.getMessage().contains(engineId), refused.getMessage());

		ISearchConfiguration saved = client.save(configuration("cfg-a-" + engineId), null);
		// other has its own id, but its component configuration points at the same component and
		// stream as saved's, which is enough for the refusal.
		ISearchConfiguration other = SearchAdminItemFactory.createSearchConfiguration(projectArea);
		other.setId("cfg-b-" + engineId);
		ComponentConfiguration used = (ComponentConfiguration) saved.getComponentConfigurations().get(0);
		ComponentConfiguration again = (ComponentConfiguration) SearchAdminItemFactory.createComponentConfiguration(
				other.getItemId().getUuidValue(), "1");
		again.setComponent(used.getComponent());
		again.setWorkspace(used.getWorkspace());
		other.addComponentConfiguration(again);
		assertThrows(SearchAdminDuplicateItemException.class, () -> client.save(other, null));
	}

	/** Status records of the project area's configurations reach the registered listeners. */
	@Test
	void statusRecordsReachListeners() throws Exception {
		ISearchAdminRecordClient records = (ISearchAdminRecordClient) admin.getClientLibrary(ISearchAdminRecordClient.class);
		// This configuration is saved through the record client rather than the admin client.
		ISearchConfiguration configuration = records.save(configuration("cfg-r-" + engineId), null);
		List<ISearchConfigurationStatusRecord> heard = new ArrayList<ISearchConfigurationStatusRecord>();
		// The listener is added before the query, so it can hear the status records that the query
		// finds.
		SearchAdminRecordEventManager.getInstance().addListener(received -> Collections.addAll(heard, received));
		ISearchConfigurationStatusRecord[] found = records.getSearchConfigurationStatusRecords(new com.ibm.team.process.common.IProjectAreaHandle[] { projectArea }, null);
		assertEquals(1, found.length);
		assertEquals(configuration.getId(), found[0].getSearchConfiguration().getId());
		// heard collects the records of every notification, so a size of one means the single
		// record found reached the listener.
		assertEquals(1, heard.size());
		// The configuration's status record can also be looked up by its id alone.
		assertEquals(configuration.getId(), records.getSearchConfigurationById(configuration.getId(), null).getSearchConfiguration().getId());
	}
}
