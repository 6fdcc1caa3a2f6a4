/*
 * Drives the broker's scheduled tasks and its approve-to-remove bookkeeping against the running
 * ISUPAService. Each test gets the service after pointing team.repository.dir at a temp directory
 * that is shared by the whole class. Live SearchEngine instances are started through engine() and
 * stopped in tearDown. The keep-alive test finds the tasks through the asynchronous-task extension
 * point, as the server does, and the envelope test drives a standalone MessageRouter with explicit
 * timestamps. The approve-to-remove tests either report completions engine by engine or save a
 * backdated entry straight to the repository.
 */
package com.ibm.teamz.supa.server.internal.v1;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import com.ibm.team.repository.common.IItemType;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.repository.common.internal.registry.Registrations;
import com.ibm.team.repository.common.internal.registry.RegistryHost;
import com.ibm.team.repository.service.IRepositoryItemService;
import com.ibm.team.repository.service.async.AbstractAutoScheduledTask;
import com.ibm.team.repository.service.async.AsynchronousTasks;
import com.ibm.team.repository.service.internal.Server;
import com.ibm.teamz.supa.engine.SearchEngine;
import com.ibm.teamz.supa.server.common.v1.IMessage;
import com.ibm.teamz.supa.server.common.v1.ISUPAService;
import com.ibm.teamz.supa.server.common.v1.messages.IIndexRequestMessage;
import com.ibm.teamz.supa.server.common.v1.messages.IKeepAliveMessage;
import com.ibm.teamz.supa.server.internal.common.model.ApproveToRemoveEntry;
import com.ibm.teamz.supa.server.internal.common.model.ApproveToRemoveTaskInfo;
import com.ibm.teamz.supa.server.internal.common.model.SupaFactory;
import com.ibm.teamz.supa.server.internal.common.model.SupaPackage;
import com.ibm.teamz.supa.server.internal.common.v1.messages.IndexRequestMessage;
import com.ibm.teamz.supa.server.internal.common.v1.messages.KeepAliveMessage;
import com.ibm.teamz.supa.server.internal.v1.messaging.impl.DeliveryEnvelope;
import com.ibm.teamz.supa.server.internal.v1.messaging.impl.MessageRouter;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.core.runtime.IConfigurationElement;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The broker's scheduled tasks (as registered) and its approve-to-remove entries. */
class BrokerTasksTest {

	/**
	 * One hour in milliseconds, 60 * 60 * 1000. It moves the clean-up clock far past the 60,000 ms
	 * envelope timeouts, and it dates task infos on either side of the six-hour limit: 7 * HOUR is
	 * dropped, HOUR is kept.
	 */
	private static final long HOUR = 3600000L;

	/**
	 * The field is static, so every test in the class writes to the same store; the tests keep
	 * apart by using different component IDs.
	 */
	@TempDir
	static Path store;

	/**
	 * Every engine started by engine() is listed here so tearDown stops it even after a failed
	 * assertion. A test that stops an engine itself must remove it from this list.
	 */
	private final List<SearchEngine> engines = new ArrayList<SearchEngine>();

	private ISUPAService supa;

	@BeforeEach
	void setUp() {
		// The property is set on each test, ahead of the service lookup on the next line.
		System.setProperty("team.repository.dir", store.toString());
		supa = Server.getService(ISUPAService.class);
	}

	@AfterEach
	void tearDown() throws TeamRepositoryException {
		for (SearchEngine engine : engines) {
			engine.stop();
		}
	}

	private SearchEngine engine(boolean loop) throws TeamRepositoryException {
		// Each engine's name has a freshly generated UUID value appended, so engines started in
		// earlier tests on the shared store never share an identifier.
		SearchEngine engine = new SearchEngine(SearchBrokerTest.URI, "jbe-" + UUID.generate().getUuidValue());
		engine.start(loop);
		engines.add(engine);
		return engine;
	}

	/** The task registered in plugin.xml, created and started as the server host does. */
	private static AbstractAutoScheduledTask task(String simpleName) {
		// Matches on the "." + simpleName suffix of the class attribute, so only the last segment
		// of a fully qualified name counts. The first match is created and activated; no match
		// ends the test through fail, whose generic return type lets it stand as the return value.
		for (IConfigurationElement element : RegistryHost.start().getConfigurationElementsFor(AsynchronousTasks.POINT)) {
			if (element.getAttribute("class").endsWith("." + simpleName)) {
				AbstractAutoScheduledTask task = (AbstractAutoScheduledTask) Registrations.create(element, "class");
				Server.activate(task);
				return task;
			}
		}
		return fail(simpleName + " is not registered");
	}

	/** Keep-alives reach the engines; one that fetches none of three in a row is logged out. */
	@Test
	void keepAlivesLogOutSilentEngines() throws Exception {
		SearchEngine live = engine(true);
		SearchEngine silent = engine(false);
		AbstractAutoScheduledTask keepalive = task("KeepaliveSchedulerTask");
		// Three runs give the silent engine three keep-alives in a row that it never fetches.
		for (int i = 0; i < 3; i++) {
			assertTrue(keepalive.runOnce());
		}
		assertNotNull(live.await(IKeepAliveMessage.class, 5000));
		long end = System.currentTimeMillis() + 25000; // the keep-alives time out after the send timeout (15 s)
		// The loop stops as soon as the silent engine is gone. The assertion below repeats the
		// check, so hitting the deadline fails the test instead of passing it.
		while (supa.getLoggedInEngines().containsValue(silent.identifier()) && System.currentTimeMillis() < end) {
			Thread.sleep(200);
		}
		assertFalse(supa.getLoggedInEngines().containsValue(silent.identifier()));
		assertTrue(supa.getLoggedInEngines().containsValue(live.identifier()));
		// The other two registered tasks only have to be found and run once successfully.
		assertTrue(task("UndeliveredCleanupSchedulerTask").runOnce());
		assertTrue(task("CompletionTimeoutSchedulerTask").runOnce());
	}

	/** The clean-ups complete what is not fetched before its send timeout or not answered before its response timeout. */
	@Test
	void cleanupsCompleteTimedOutEnvelopes() throws TeamRepositoryException {
		MessageRouter router = new MessageRouter();
		UUID engine = UUID.generate();
		router.addDestination(engine, 1);
		DeliveryEnvelope unfetched = envelope(engine, 0);
		router.enqueue(unfetched);
		// At the current time the envelope's 60,000 ms send timeout has not passed, so the
		// envelope must stay open. At now + 3,600,000 it has passed, so the envelope completes
		// while still undelivered.
		router.cleanupUndelivered(System.currentTimeMillis());
		assertFalse(unfetched.isHandlingComplete());
		router.cleanupUndelivered(System.currentTimeMillis() + HOUR);
		assertTrue(unfetched.isHandlingComplete());
		assertFalse(unfetched.isDelivered());

		DeliveryEnvelope unanswered = envelope(engine, 60000);
		router.enqueue(unanswered);
		// Fetching marks the envelope delivered. Only its 60,000 ms response timeout can then
		// complete it, and that happens at the hour-later clean-up, with no response recorded.
		router.getMessageSource(engine).fetchNext();
		router.cleanupUncompleted(System.currentTimeMillis());
		assertFalse(unanswered.isHandlingComplete());
		router.cleanupUncompleted(System.currentTimeMillis() + HOUR);
		assertTrue(unanswered.isHandlingComplete());
		assertTrue(unanswered.isDelivered());
		assertFalse(unanswered.isResponseReceived());
	}

	private static DeliveryEnvelope envelope(UUID destination, long responseTimeout) {
		DeliveryEnvelope envelope = new DeliveryEnvelope();
		envelope.setDestination(destination);
		envelope.setMessage(new KeepAliveMessage(System.nanoTime()));
		envelope.setSendTimeout(60000);
		// A response timeout of 0 is passed for the envelope that is never fetched.
		envelope.setResponseTimeout(responseTimeout);
		return envelope;
	}

	/** An entry is kept until every engine has indexed, then its engines are approved to remove. */
	@Test
	void approveToRemoveWaitsForEveryEngine() throws Exception {
		SearchEngine a = engine(true);
		SearchEngine b = engine(true);
		// Records h1 as pending on both engines. The answers come back as strings in the order of
		// the requested hashes, and h2, never recorded, already reads "true".
		supa.indexTaskExecuted("c1+w1", "h1", Arrays.asList(a.identifier(), b.identifier()));
		assertArrayEquals(new String[] { "false", "true" }, supa.hasApproveToRemove("c1+w1", new String[] { "h1", "h2" }));

		// One of the two engines completing is not enough, and the second completion flips h1 to
		// "true".
		supa.notifyThatIndexTaskIsCompleted("c1+w1", a.identifier(), "h1");
		assertArrayEquals(new String[] { "false" }, supa.hasApproveToRemove("c1+w1", new String[] { "h1" }));
		supa.notifyThatIndexTaskIsCompleted("c1+w1", b.identifier(), "h1");
		assertArrayEquals(new String[] { "true" }, supa.hasApproveToRemove("c1+w1", new String[] { "h1" }));
		assertTrue(approved(a, "h1") && approved(b, "h1"));

		// a task still waiting only for an engine that logs out is released
		supa.indexTaskExecuted("c1+w1", "h3", Arrays.asList(a.identifier(), b.identifier()));
		supa.notifyThatIndexTaskIsCompleted("c1+w1", a.identifier(), "h3");
		// The engine is removed from the list because tearDown must not stop it a second time.
		b.stop();
		engines.remove(b);
		assertArrayEquals(new String[] { "true" }, supa.hasApproveToRemove("c1+w1", new String[] { "h3" }));
		assertTrue(approved(a, "h3"));
	}

	/** A completion notice for an unknown hash leaves the entry's one pending task waiting. */
	@Test
	void unknownHashKeepsTheOtherPendingTask() throws Exception {
		SearchEngine a = engine(true);
		SearchEngine b = engine(true);
		supa.indexTaskExecuted("c3+w3", "h1", Arrays.asList(a.identifier(), b.identifier()));
		// A notice for a hash the entry lacks must not release h1.
		supa.notifyThatIndexTaskIsCompleted("c3+w3", a.identifier(), "unknown");
		assertArrayEquals(new String[] { "false" }, supa.hasApproveToRemove("c3+w3", new String[] { "h1" }));
	}

	/** The clean-up drops tasks older than six hours (approving their engines) and keeps the others. */
	@Test
	void cleanupDropsOldTasks() throws Exception {
		SearchEngine a = engine(true);
		long now = System.currentTimeMillis();
		// The entry is built through the item-type registry and saved directly, which lets the
		// execution times be backdated past the clean-up limit.
		ApproveToRemoveEntry entry = (ApproveToRemoveEntry) IItemType.IRegistry.INSTANCE
				.getItemType(SupaPackage.eINSTANCE.getApproveToRemoveEntry().getName(), "com.ibm.teamz.supa.search").createItem();
		entry.setComponentID("c2+w2");
		entry.getTaskInfos().add(taskInfo("old", now - 7 * HOUR, a.identifier()));
		entry.getTaskInfos().add(taskInfo("recent", now - HOUR, a.identifier()));
		Server.getService(IRepositoryItemService.class).saveItem(entry);

		supa.performApproveToRemoveCleanUpTask();
		assertArrayEquals(new String[] { "true", "false" }, supa.hasApproveToRemove("c2+w2", new String[] { "old", "recent" }));
		assertTrue(approved(a, "old"));
	}

	private static ApproveToRemoveTaskInfo taskInfo(String hash, long time, String engine) {
		ApproveToRemoveTaskInfo info = SupaFactory.eINSTANCE.createApproveToRemoveTaskInfo();
		info.setHashID(hash);
		info.setExecutionTime(time);
		// Each info starts with the engine both as relevant and as still remaining, so only the
		// clean-up can release it.
		info.getRelevantEngines().add(Utils.stringHelper(engine));
		info.getRemainingEngines().add(Utils.stringHelper(engine));
		return info;
	}

	/** Whether the engine was sent the approval to remove the task's data (waits up to 5 s). */
	private static boolean approved(SearchEngine engine, String hash) throws InterruptedException {
		// Polls the engine's received messages every 20 ms for up to 5 s. It looks for an index
		// request whose data is an ApproveForRemovalTaskInfo carrying this hash.
		long end = System.currentTimeMillis() + 5000;
		while (System.currentTimeMillis() < end) {
			for (IMessage message : engine.received) {
				if (message instanceof IIndexRequestMessage && ((IIndexRequestMessage) message)
						.getIndexTaskRequestData() instanceof IndexRequestMessage.ApproveForRemovalTaskInfo) {
					if (hash.equals(((IndexRequestMessage.ApproveForRemovalTaskInfo) ((IIndexRequestMessage) message)
							.getIndexTaskRequestData()).getApproveToRemoveHashId())) {
						return true;
					}
				}
			}
			Thread.sleep(20);
		}
		return false;
	}
}
