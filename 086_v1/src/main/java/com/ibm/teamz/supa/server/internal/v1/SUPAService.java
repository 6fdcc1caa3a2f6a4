/*
 * Brokers messages between search clients and the search engines logged in to this server. An
 * engine logs in either by its HTTP session or, for V4, by a generated UUID that it passes back on
 * each call; login maps the session key to a UUID in two lookup maps and makes that UUID a
 * destination in the message router. Client calls such as launchSearch, getInterestingTerms,
 * fetchStatusReport and the configuration requests wrap messages in delivery envelopes and enqueue
 * them. Engines pull those messages with fetchNext or fetchAllAvailable and answer through
 * responseCompleted and the report calls, which feed the result managers that blocked clients
 * read. The router hands finished envelopes back to handleCompleted, which wakes waiting threads
 * and drives the keep-alive cycle that logs out engines that stop answering.
 */
package com.ibm.teamz.supa.server.internal.v1;

import com.ibm.team.repository.common.IItem;
import com.ibm.team.repository.common.IItemHandle;
import com.ibm.team.repository.common.ILicenseService;
import com.ibm.team.repository.common.ItemNotFoundException;
import com.ibm.team.repository.common.LicenseNotGrantedException;
import com.ibm.team.repository.common.NotLoggedInException;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.repository.service.AbstractService;
import com.ibm.team.repository.common.service.IQueryService;
import com.ibm.team.repository.service.IRepositoryItemService;
import com.ibm.team.repository.service.ITimeService;
import com.ibm.team.repository.service.internal.TeamServiceContext;
import com.ibm.team.scm.common.IComponent;
import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.team.scm.common.IScmService;
import com.ibm.team.scm.common.IWorkspace;
import com.ibm.team.scm.common.IWorkspaceHandle;
import com.ibm.teamz.supa.admin.common.SearchStatisticsCommon;
import com.ibm.teamz.supa.admin.common.UUIDSeparator;
import com.ibm.teamz.supa.server.common.internaldto.SearchStatistic;
import com.ibm.teamz.supa.server.common.v1.BlockingRequestResult;
import com.ibm.teamz.supa.server.common.v1.DuplicateSjxInstanceException;
import com.ibm.teamz.supa.server.common.v1.IEngineLogoutListener;
import com.ibm.teamz.supa.server.common.v1.IMessage;
import com.ibm.teamz.supa.server.common.v1.IMessageSource;
import com.ibm.teamz.supa.server.common.v1.ISUPAService;
import com.ibm.teamz.supa.server.common.v1.SearchErrrorMessageIds;
import com.ibm.teamz.supa.server.common.v1.dto.IConfiguration;
import com.ibm.teamz.supa.server.common.v1.dto.IEngineExecutorsInfo;
import com.ibm.teamz.supa.server.common.v1.dto.IExecutorMetaInf;
import com.ibm.teamz.supa.server.common.v1.dto.IExtendedExecutorMetaInf;
import com.ibm.teamz.supa.server.common.v1.dto.ISearchLaunchResults;
import com.ibm.teamz.supa.server.common.v1.dto.ISearchQuery;
import com.ibm.teamz.supa.server.common.v1.dto.ISearchResult;
import com.ibm.teamz.supa.server.common.v1.dto.IStatusReport;
import com.ibm.teamz.supa.server.common.v1.messages.IConfigurationChangedMessage;
import com.ibm.teamz.supa.server.common.v1.messages.IKeepAliveMessage;
import com.ibm.teamz.supa.server.internal.common.GenericServiceProvider;
import com.ibm.teamz.supa.server.internal.common.v1.dto.Configuration;
import com.ibm.teamz.supa.server.internal.common.v1.dto.EngineExecutorsInfo;
import com.ibm.teamz.supa.server.internal.common.v1.dto.SearchLaunchResults;
import com.ibm.teamz.supa.server.internal.common.v1.messages.CancelSearchMessage;
import com.ibm.teamz.supa.server.internal.common.v1.messages.ComponentConfigurationsChangedMessage;
import com.ibm.teamz.supa.server.internal.common.v1.messages.ConfigurationChangedMessage;
import com.ibm.teamz.supa.server.internal.common.v1.messages.IndexRequestMessage;
import com.ibm.teamz.supa.server.internal.common.v1.messages.InterestingTermsMessage;
import com.ibm.teamz.supa.server.internal.common.v1.messages.IsAliveMessage;
import com.ibm.teamz.supa.server.internal.common.v1.messages.KeepAliveMessage;
import com.ibm.teamz.supa.server.internal.common.v1.messages.SearchEngineItemChangeMessage;
import com.ibm.teamz.supa.server.internal.common.v1.messages.SearchMessage;
import com.ibm.teamz.supa.server.internal.common.v1.messages.StatusReportRequestMessage;
import com.ibm.teamz.supa.server.internal.v1.messaging.IDeliveryEnvelope;
import com.ibm.teamz.supa.server.internal.v1.messaging.IDeliveryHandler;
import com.ibm.teamz.supa.server.internal.v1.messaging.IMessageRouter;
import com.ibm.teamz.supa.server.internal.v1.messaging.MessageEnqueueResult;
import com.ibm.teamz.supa.server.internal.v1.messaging.impl.DeliveryEnvelope;
import com.ibm.teamz.supa.server.internal.v1.messaging.impl.MessageRouter;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Implements IDeliveryHandler.Completed so that every envelope built with handlingRequired reports
 * its end to handleCompleted here. Calls from many sessions reach this one object, so its maps and
 * sets are concurrent.
 */
public class SUPAService extends AbstractService implements ISUPAService, IDeliveryHandler.Completed {



	/**
	 * Set on every envelope by createEnvelope; cleanupUndeliveredMessages completes envelopes that
	 * stay unfetched past it.
	 */
	private static final long SEND_TIMEOUT = 15000; //15 seconds

	/**
	 * Set on envelopes that need an answer, and the base of the fetchResults waiting budget, which
	 * ranges from 60 to 120 seconds.
	 */
	private static final long RESPONSE_TIMEOUT = 60000; //60 seconds
	
	/**
	 * Delay after which scheduleKeepAlive's envelope is enqueued for an HTTP-session engine.
	 */
	private static final long KEEP_ALIVE_PERIOD = 60000; //60 seconds

	/**
	 * How long getInterestingTerms waits for engines' term scores before it clears the request and
	 * combines what arrived.
	 */
	private static final long TERMS_TIMEOUT = 20000;

	/**
	 * Session key to session UUID. The key is the HTTP session id, or for V4 the UUID's own string
	 * value; the UUID is what the router uses as the destination.
	 */
	private Map<String, UUID> uuidLookup;

	/**
	 * Inverse of uuidLookup. It turns an envelope destination or a V4 UUID back into the session
	 * key that the keep-alive counters and logout use.
	 */
	private Map<UUID, String> reverseUUIDLookup;

	/**
	 * Reports posted by statusReportResponse, keyed by report id, until fetchStatusReport takes
	 * its own one out.
	 */
	private Map<Long, IStatusReport> outStandingStatusReports;

	/**
	 * Binds engine identifiers to session UUIDs and holds each engine's executors, configurations
	 * and search routing.
	 */
	private SearchEnginesManager searchEnginesManager;

	/** The configurations the engines report, per engine session: what the admin client library lists. */
	private ConfigurationManager configurationManager;

	/** Engine sessions opened by extendedLoginV4: their keep-alives come from issueKeepalives (the scheduled task). */
	private Set<UUID> v4Sessions;

	/**
	 * Created on first use by getApproveToRemoveManager; volatile so the double-checked creation
	 * there publishes a fully built object.
	 */
	private volatile ApproveToRemoveManager approveToRemoveManager;

	/**
	 * Counts queries per component and records engine response performance; read by
	 * getLastSearchStatistics.
	 */
	private SearchStatisticsManager searchStatisticsManager;

	/**
	 * Tracks running searches. addRequest gives a query id for a set of target engines, engines
	 * add results under it, and fetchResults waits for them.
	 */
	private DataManager<ISearchResult> searchManager;

	/**
	 * Same request/result bookkeeping as searchManager, for interesting-term requests.
	 */
	private TermsManager termsManager;

	/**
	 * Keeps a message queue per destination UUID and tracks each envelope's delivery, response and
	 * timeouts.
	 */
	private IMessageRouter router;

	/**
	 * Source of both message ids and status report ids; incrementAndGet makes the first id 1, so
	 * no id is 0.
	 */
	private AtomicLong idGenerator;
	
	/**
	 * Set by activate and cleared by deactivate; login and extendedLogin refuse to open sessions
	 * while it is false.
	 */
	private boolean active;

	/**
	 * Filled by getItemService on first use; volatile for its double-checked locking, like the two
	 * service fields below.
	 */
	private volatile IRepositoryItemService itemService;
	
	private volatile ILicenseService licenseService;
	
	private volatile IScmService scmService;
	
	/**
	 * Told an engine's identifier when that engine's session is logged out; stays null until
	 * registerLogoutListener runs.
	 */
	IEngineLogoutListener logoutListener; 
	
	/**
	 * Everything is built up front except the services and the approve-to-remove manager, which
	 * come from getService and so are fetched later, on first use.
	 */
	public SUPAService() {
		uuidLookup = new ConcurrentHashMap<String, UUID>();
		reverseUUIDLookup = new ConcurrentHashMap<UUID, String>();
		outStandingStatusReports = new ConcurrentHashMap<Long, IStatusReport>();
		searchEnginesManager = new SearchEnginesManager();
		configurationManager = new ConfigurationManager();
		v4Sessions = ConcurrentHashMap.newKeySet();
		searchStatisticsManager = new SearchStatisticsManager();
		searchManager = new DataManager<ISearchResult>();
		termsManager = new TermsManager();
		router = new MessageRouter();
		idGenerator = new AtomicLong();
	}

	/**
	 * Double-checked lazy lookup: the unlocked read is the fast path, and the second check under
	 * the lock stops two threads from both calling getService. The volatile field makes the stored
	 * reference visible to other threads.
	 */
	public IRepositoryItemService getItemService() {
		if(itemService == null) {
			synchronized (this) {
				if(itemService == null) {
					itemService = (IRepositoryItemService) getService(IRepositoryItemService.class);
				}
			}
		}
		return itemService;
	}
	
	public IScmService getScmService() {
		if(scmService == null) {
			synchronized (this) {
				if(scmService == null) {
					scmService = (IScmService) getService(IScmService.class);
				}
			}
		}
		return scmService;
	}
	
	public ILicenseService getLicenseService() {
		if(licenseService == null) {
			synchronized (this) {
				if(licenseService == null) {
					licenseService = (ILicenseService) getService(ILicenseService.class);
				}
			}
		}
		return licenseService;
	}
	
	/**
	 * Unlike the other service getters, this one is not cached and asks getService on every call.
	 */
	public ITimeService getTimeService() {
		return getService(ITimeService.class);
	}

	/**
	 * Needs the item service, the query service and the log, so it is built on first use rather
	 * than in the constructor.
	 */
	public ApproveToRemoveManager getApproveToRemoveManager() {
		if(approveToRemoveManager == null) {
			synchronized (this) {
				if(approveToRemoveManager == null) {
					approveToRemoveManager = new ApproveToRemoveManager(getItemService(), getService(IQueryService.class), getLog());
				}
			}
		}
		return approveToRemoveManager;
	}

	@Override
	protected void activate() {
		super.activate();
		// Set only after super.activate returns, so logins are refused until the base service is
		// active.
		active = true;
	}

	@Override
	protected void deactivate() {
		super.deactivate();
		active = false;
		// Loops over a copy of the keys, so the loop walks a fixed set while logout removes each
		// entry from uuidLookup.
		HashSet<String> sessionIds = new HashSet<String>(uuidLookup.keySet());
		for (String sessionId : sessionIds) {
			logout(sessionId);
		}

	}

	/**
	 * Generic entry point. GenericServiceProvider.makeCall invokes a method of this service by
	 * name with the given class names and argument string.
	 */
	public String call(String method, String[] classNames, String args) throws Exception {
		try {
			return GenericServiceProvider.makeCall(this, method, classNames, args);
		} catch (InvocationTargetException e) {
			// the caller gets what the called method threw (e.g. a refused licence), not the reflection wrapper
			throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
		}
	}

	/**
	 * Returns true without looking at the active flag.
	 */
	public boolean isAvailable() throws TeamRepositoryException {
		return true;
	}

	/**
	 * HTTP-session form of the engine's acknowledgement for message msgId. The caller's UUID is
	 * looked up with create set to true, so a session with no UUID gets a fresh one, which matches
	 * no envelope.
	 */
	public void responseCompleted(long msgId, boolean processedOk) throws TeamRepositoryException {
		router.responseReceived(msgId, getCallersUUID(), processedOk);
	}

	/**
	 * The session key is the HTTP session id. Unlike the V4 login, this login starts the
	 * keep-alive chain once the shared login succeeds.
	 */
	public void extendedLogin(int maxVersionSupported, String identifier,
			Map<String, IExtendedExecutorMetaInf> supportedExecutors) throws TeamRepositoryException {
		extendedLogin(getCallersSessionId(), maxVersionSupported, identifier, supportedExecutors);
		scheduleKeepAlive(getCallersUUID());
	}

	/**
	 * The login of an engine that names its session by the UUID answered here (passed to every V4 call)
	 * instead of by its HTTP session.
	 */
	public UUID extendedLoginV4(int maxVersionSupported, String identifier,
			Map<String, IExtendedExecutorMetaInf> supportedExecutors) throws TeamRepositoryException {
		// The new UUID is both the destination and, by its string value, the session key, so
		// logoutV4 and handleKeepAliveCompleted can find the key through reverseUUIDLookup.
		UUID session = UUID.generate();
		String sessionId = session.getUuidValue();
		// Both maps are written under the uuidLookup lock, as in getCallersUUID, so the pair of
		// puts for one session is not interleaved with another registration.
		synchronized (uuidLookup) {
			uuidLookup.put(sessionId, session);
			reverseUUIDLookup.put(session, sessionId);
		}
		// Marked before the shared login so that scheduleKeepAlive skips this session, and so that
		// the logout below also clears the mark if the login throws.
		v4Sessions.add(session);
		try {
			extendedLogin(sessionId, maxVersionSupported, identifier, supportedExecutors);
		} catch (TeamRepositoryException e) {
			// Undoes the half-made session, so a refused login leaves no lookup entry, V4 mark or
			// router destination behind.
			logout(sessionId);
			throw e;
		}
		return session;
	}

	/**
	 * Shared login. It refuses when the service is inactive and gets the session UUID, creating it
	 * if needed. If the identifier is already bound to a router destination, it sends an
	 * IsAliveMessage there and blocks until the router completes that envelope. If the old session
	 * fetched the probe and answered, a live instance already holds the identifier and login fails
	 * with DuplicateSjxInstanceException. Otherwise the identifier is bound to the new UUID, the
	 * UUID becomes a router destination, and the keep-alive miss counter starts at 0.
	 */
	private void extendedLogin(String sessionId, int maxVersionSupported, String identifier,
			Map<String, IExtendedExecutorMetaInf> supportedExecutors) throws TeamRepositoryException {
		if (!active) {
			throw new TeamRepositoryException(Messages.SUPAService_SERVICE_NO_LONGER_ACTIVE);
		}
		// For an HTTP session this creates the UUID on first contact; for V4 the UUID was put into
		// uuidLookup just before, so it is found.
		UUID caller = getCallersUUID(sessionId, true);
		if (identifier != null) {
			UUID engineUUID = searchEnginesManager.identifierToUUID(identifier);
			if (engineUUID != null && router.hasDestination(engineUUID)) {
				IsAliveMessage message = new IsAliveMessage(idGenerator.incrementAndGet());
				// handlingRequired makes this service the envelope's handler, and
				// handleCompleted's notifyAll is what ends the wait loop below.
				DeliveryEnvelope envelope = createEnvelope(message, engineUUID, true, true, false);
				MessageEnqueueResult result = router.enqueue(envelope);
				if (result == MessageEnqueueResult.OK) {
					synchronized (envelope) {
						// The loop re-checks the flag after each wake-up and swallows interrupts,
						// so the thread keeps waiting until handling is complete.
						while (!envelope.isHandlingComplete()) {
							try {
								envelope.wait();
							} catch (InterruptedException e) {
								//ignore
							}
						}
					}
					// A probe that timed out or was never fetched means the old session is gone,
					// and the new login takes over the identifier.
					if (envelope.isResponseReceived()) {	
						if (envelope.isDelivered()) {
							throw new TeamRepositoryException(new DuplicateSjxInstanceException());
						}
					}
				}
			}
			// A null executor map is replaced by an empty one before the engine manager stores it.
			if (supportedExecutors == null) {
				supportedExecutors = Collections.emptyMap();
			}
			searchEnginesManager.extendedLogin(caller, identifier, supportedExecutors);
		}	
		handleDeactivation(router.addDestination(caller, maxVersionSupported));
		// The counter starts at 0 for the session key. handleKeepAliveCompleted treats a missing
		// entry differently from 0, so this put must follow every login.
		amountOfKeepAliveNotDeliveredInSequence.put(sessionId, 0);
	}

	/**
	 * Older login. It uses the same duplicate-instance probe and routing as the private
	 * extendedLogin, but registers the engine with no executors and schedules its keep-alive
	 * itself.
	 */
	public void login(int maxVersionSupported, String identifier) throws TeamRepositoryException {
		if (!active) {
			throw new TeamRepositoryException(Messages.SUPAService_SERVICE_NO_LONGER_ACTIVE);
		}
		UUID caller = getCallersUUID();
		if (identifier != null) {
			UUID engineUUID = searchEnginesManager.identifierToUUID(identifier);
			if (engineUUID != null && router.hasDestination(engineUUID)) {
				IsAliveMessage message = new IsAliveMessage(idGenerator.incrementAndGet());
				DeliveryEnvelope envelope = createEnvelope(message, engineUUID, true, true, false);
				MessageEnqueueResult result = router.enqueue(envelope);
				if (result == MessageEnqueueResult.OK) {
					synchronized (envelope) {
						while (!envelope.isHandlingComplete()) {
							try {
								envelope.wait();
							} catch (InterruptedException e) {
								//ignore
							}
						}
					}
					if (envelope.isResponseReceived()) {
						if (envelope.isDelivered()) {
							throw new TeamRepositoryException(new DuplicateSjxInstanceException());
						}
					}
				}
			}
			// Engines logged in this way advertise no executors, so launchSearch finds no executor
			// metadata for them and asserts no operation licence on their behalf.
			Map<String, IExtendedExecutorMetaInf> supportedExecutors = Collections.emptyMap();
			searchEnginesManager.extendedLogin(caller, identifier, supportedExecutors);
		}	
		handleDeactivation(router.addDestination(caller, maxVersionSupported));
		amountOfKeepAliveNotDeliveredInSequence.put(getCallersSessionId(), 0);
		scheduleKeepAlive(caller);
	}

	/**
	 * Puts a keep-alive on the router's schedule, to be enqueued after KEEP_ALIVE_PERIOD. When it
	 * completes, handleKeepAliveCompleted schedules the next one, forming a chain that runs until
	 * misses or logout stop it.
	 */
	private void scheduleKeepAlive(UUID caller) {
		if (v4Sessions.contains(caller)) {
			return; // issueKeepalives sends the keep-alives of V4 sessions
		}
		KeepAliveMessage keepAliveMessage = new KeepAliveMessage(idGenerator.incrementAndGet());
		DeliveryEnvelope envelope = createEnvelope(keepAliveMessage, caller, true, true, false);
		envelope.setResponseTimeout(RESPONSE_TIMEOUT);
		router.scheduleEnqueue(envelope, KEEP_ALIVE_PERIOD);
	}

	/**
	 * Logs out whatever session the current HTTP request belongs to.
	 */
	public void logout() throws TeamRepositoryException {
		String sessionId = getCallersSessionId();
		logout(sessionId);

	}

	/**
	 * A null or unknown UUID is ignored without error; otherwise the session key found in
	 * reverseUUIDLookup goes to the shared logout.
	 */
	public void logoutV4(UUID sessionId) throws TeamRepositoryException {
		String sessionKey = sessionId == null ? null : reverseUUIDLookup.get(sessionId);
		if (sessionKey != null) {
			logout(sessionKey);
		}
	}

	/**
	 * Tears a session down: the miss counter, both lookups, the V4 mark, the stored
	 * configurations, the engine binding and the router destination. If an engine identifier was
	 * bound to the session, the logout listener and the approve-to-remove manager are also told
	 * about it.
	 */
	private void logout(String sessionId) {
		amountOfKeepAliveNotDeliveredInSequence.remove(sessionId);
		UUID caller = uuidLookup.remove(sessionId);
		// A session key that is not, or no longer, in uuidLookup stops here, so a second logout of
		// the same key only removes its counter.
		if (caller == null) {
			return;
		}
		reverseUUIDLookup.remove(caller);
		v4Sessions.remove(caller);
		configurationManager.remove(caller);
		// Returns the engine identifier bound to this UUID, or null when none was, for example
		// after a login with a null identifier.
		String engineIdentifier = searchEnginesManager.logout(caller);
		if (engineIdentifier != null && logoutListener != null) {
			logoutListener.logout(engineIdentifier);
		}
		handleDeactivation(router.removeDestination(caller));
		if (engineIdentifier != null) {
			try {
				// Failures in this last step are logged and swallowed, so they do not reach
				// deactivate or the keep-alive handler that may have called logout.
				getApproveToRemoveManager().logout(engineIdentifier, this);
			} catch (Exception e) {
				getLog().error("Approve-to-remove clean-up at the logout of " + engineIdentifier + " failed", e); //$NON-NLS-1$ //$NON-NLS-2$
			}
		}
	}


	private void handleDeactivation(List<IDeliveryEnvelope> undeliveredEnvelopes) {
		if (undeliveredEnvelopes == null) {
			return;
		}
	}

	/**
	 * Reads the session of the current service request. Per the servlet API, getSession() creates
	 * a session when the request has none.
	 */
	protected String getCallersSessionId() {
		TeamServiceContext context = TeamServiceContext.duplicateContext();
		return context.getHttpServletRequest().getSession().getId();
	}

	protected UUID getCallersUUID() {
		return getCallersUUID(true);
	}

	/**
	 * create false is used by the fetch paths and by createEnvelope's originator lookup, so a
	 * caller that never logged in gets null instead of a new registration.
	 */
	protected UUID getCallersUUID(boolean create) {
		return getCallersUUID(getCallersSessionId(), create);
	}

	private UUID getCallersUUID(String sessionId, boolean create) {

		UUID result = uuidLookup.get(sessionId);
		if (result == null && create) {
			// A random UUID is made for the session, and both maps are written together under the
			// same lock used by extendedLoginV4.
			result = UUID.generate();
			synchronized (uuidLookup) {
				uuidLookup.put(sessionId, result);
				reverseUUIDLookup.put(result, sessionId);
			}
		}
		return result;
	}

	/**
	 * A UUID that the engine manager does not know is turned into null, so checkCaller rejects it
	 * with the same NotLoggedInException as a missing caller.
	 */
	private void checkEngine(UUID engine) throws NotLoggedInException {
		if (!searchEnginesManager.hasEngine(engine)) { //Undetermined situation
			engine = null;
		}
		checkCaller(engine);
	}

	private void checkCaller(UUID caller) throws NotLoggedInException {
		if (caller == null) {
			throw new NotLoggedInException("Not logged in"); //$NON-NLS-1$
		}
	}

	/**
	 * Engine pull for HTTP sessions. The caller must already have a UUID, and a UUID with no
	 * message source in the router gets an empty list rather than an error.
	 */
	public List<? extends IMessage> fetchAllAvailable() throws TeamRepositoryException {
		UUID caller = getCallersUUID(false);
		checkCaller(caller);
		IMessageSource source = router.getMessageSource(caller);
		if (source == null) {
			return Collections.emptyList();
		} else {
			return source.fetchAllAvailable();
		}
	}

	/**
	 * Same as fetchAllAvailable, but returns a single message, or null when the router has no
	 * source for the caller.
	 */
	public IMessage fetchNext() throws TeamRepositoryException {
		UUID caller = getCallersUUID(false);
		checkCaller(caller);
		IMessageSource source = router.getMessageSource(caller);
		if (source == null) {
			return null;
		} else { 
			return source.fetchNext();
		}
	}

	/**
	 * V4 pull. checkCaller only rejects a null UUID; if the router has no message source for the
	 * given UUID, the result is an empty list.
	 */
	public List<? extends IMessage> fetchAllAvailableV4(UUID sessionId) throws TeamRepositoryException {
		checkCaller(sessionId);
		IMessageSource source = router.getMessageSource(sessionId);
		if (source == null) {
			return Collections.emptyList();
		} else {
			return source.fetchAllAvailable();
		}
	}

	/**
	 * V4 single-message pull; null when the router has no source for the UUID.
	 */
	public IMessage fetchNextV4(UUID sessionId) throws TeamRepositoryException {
		checkCaller(sessionId);
		IMessageSource source = router.getMessageSource(sessionId);
		if (source == null) {
			return null;
		} else {
			return source.fetchNext();
		}
	}

	/**
	 * No login check is made here; the router matches the acknowledgement by msgId and the given
	 * UUID.
	 */
	public void responseCompletedV4(UUID sessionId, long msgId, boolean processedOk) throws TeamRepositoryException {
		router.responseReceived(msgId, sessionId, processedOk);
	}

	public ISearchLaunchResults launchSearch(ISearchQuery query) throws TeamRepositoryException {
		/* passed in ISearchQuery contains the componentIds of the 
		 * streams shown in the query page. 
		 * first we filter out those which are inValid (no longer valid ids). 
		 * Then for each of the engines we find comprise a valid routing scheme for those 
		 * component ids, and intersect with the component ids for the routing ids 
		 * and send each engine the intersection 
		 */
		assertCal(); // CAL check before launch search. 
		// Snapshot of executors keyed by each engine's UUID string value, which is why the loop
		// below looks it up with getUuidValue.
		Map<String, SearchEnginesManager.EngineIdAndExecutorsInAllNLS> executorsPerEngine = searchEnginesManager.getLoggedInEnginesExecutorsInfo();
		Set<String> validatedOperations = new HashSet<String>();
		// Drops ids whose workspace or component no longer exists, or whose component has left the
		// workspace; an empty or null array gives an empty list.
		List<String> componentIds = getPermittedComponentIds(query.getComponentIds());

		Map<UUID, Set<String>> routingInfo = searchEnginesManager.getSearchRoutingInfo();
		Set<UUID> targets = routingInfo.keySet();
		Set<UUID> undelivered = null;
		// The request is registered for all routed engines before any SearchMessage is built,
		// because each message carries the returned query id.
		Long queryId = searchManager.addRequest(targets);
		// Statistics are counted once per permitted component and once under the global id, before
		// any message is sent.
		for(String curComponentId : componentIds) {
			searchStatisticsManager.queryPerformed(curComponentId);
		}
		searchStatisticsManager.queryPerformed(SearchStatisticsCommon.gloablRepoSearchStatisticsId);
		
		// Targets are the keys of the routing info. An engine with no executor snapshot entry is
		// marked undelivered and gets no message.
		for (UUID target : targets) {
			SearchEnginesManager.EngineIdAndExecutorsInAllNLS engineInfo = executorsPerEngine.get(target.getUuidValue());
			if(engineInfo == null) {
				//Engine went down while we looped over them, keep track of the undelivered engines. 
				if(undelivered == null) {
					undelivered = new HashSet<UUID>();
				}
				undelivered.add(target);
				continue;
			}
			// Licences are checked per executor operation, once per operation id per launch. A
			// refused licence throws out of the loop after messages to earlier engines are already
			// queued.
			IExtendedExecutorMetaInf metaInf = engineInfo.getSupportedExecutors().get(query.getQueryExecutor());
			if(metaInf != null) {
				if (!validatedOperations.contains(metaInf.getOperationId())) {
					getLicenseService().assertLicense(metaInf.getOperationId());
					validatedOperations.add(metaInf.getOperationId());
				}
			}
			// Example: the query holds ids A, B and C, and the engine routes B, C and D; the
			// message then carries [B, C] in query order. An engine with no overlap still gets a
			// message, with an empty array.
			Set<String> targetComponents = routingInfo.get(target);
			List<String> desirableComponents = new ArrayList<String>();
			for(String curComponent : componentIds) {
				if(targetComponents.contains(curComponent)) {
					desirableComponents.add(curComponent);
				}
			}
			String[] desirableComponentsArr = desirableComponents.toArray(new String[0]);
			// originatorIsClient makes the envelope record the client's UUID, looked up without
			// creating one.
			DeliveryEnvelope envelope = createEnvelope(new SearchMessage(idGenerator.incrementAndGet(), queryId, query, desirableComponentsArr, System.currentTimeMillis()),
					target, true, true, true);
			MessageEnqueueResult enqResult = router.enqueue(envelope);
			if (enqResult != MessageEnqueueResult.OK) {
				if (undelivered == null) {
					undelivered = new HashSet<UUID>();
				}
				undelivered.add(target);
			}
		}
		// A copy is trimmed, leaving the routing info's own key set unchanged, so
		// getUnavailableComponents is given only the engines the search was queued for.
		if (undelivered != null) {
			targets = new HashSet<UUID>(targets);
			targets.removeAll(undelivered);
		}
		List<String> unavailableComponents = searchEnginesManager.getUnavailableComponents(componentIds, targets);
		return new SearchLaunchResults(queryId, unavailableComponents);
	}

	/**
	 * Every envelope gets the send timeout. The response timeout is set only when an answer is
	 * required, and this service becomes the handler only when handling is required; that is what
	 * lets handleCompleted run and wake any waiting thread.
	 */
	private DeliveryEnvelope createEnvelope(IMessage message, UUID target, boolean handlingRequired,
			boolean responseRequired, boolean originatorIsClient) {
		DeliveryEnvelope envelope = new DeliveryEnvelope();
		envelope.setDestination(target);
		envelope.setMessage(message);
		if (originatorIsClient) {
			// A client with no session UUID leaves the originator null; none is created for it.
			envelope.setOriginator(getCallersUUID(false));
		}
		envelope.setSendTimeout(SEND_TIMEOUT);
		if (responseRequired) {
			envelope.setResponseTimeout(RESPONSE_TIMEOUT);
		}
		if (handlingRequired) {
			envelope.setHandler(this);
		}
		return envelope;
	}

	/**
	 * Blocking fetch whose budget grows with the load. It is RESPONSE_TIMEOUT plus one twelfth of
	 * it per pending search, capped at twice RESPONSE_TIMEOUT. Example: 3 pending searches give
	 * 60000 + 3 * 5000 = 75000 ms, and 12 or more give 120000 ms.
	 */
	public List<ISearchResult> fetchResults(long queryId) throws TeamRepositoryException {
		List<ISearchResult> result = new ArrayList<ISearchResult>();
		List<String> errorMessages = new ArrayList<String>();
		int amountOfPendingSearches = searchManager.getAmountOfPendingReuests();
		long maxFetchTime = RESPONSE_TIMEOUT + (amountOfPendingSearches * (RESPONSE_TIMEOUT / 12));
		maxFetchTime = Math.min(maxFetchTime, 2 * RESPONSE_TIMEOUT);
		// Fills result and errorMessages and returns true when the budget ran out.
		boolean timeout = searchManager.fetchResults(queryId, result, errorMessages, maxFetchTime);
		// A timeout with no results cancels the search on the engines and throws the
		// truncated-evaluation id; a failed cancel is ignored so that this error still reaches the
		// caller. A timeout with some results returns those results.
		if(timeout && result.isEmpty()) {
			try{
				cancelSearch(queryId);
			}catch(Exception e){
				//ignore
			}
			throw new TeamRepositoryException(SearchErrrorMessageIds.EVALUATION_TRUNCATED_SERVER_SIDE_MSG_ID);
		}
		// Only the first error message is raised, and only when no engine returned results.
		if (result.size() == 0 && errorMessages.size() > 0) {
			throw new TeamRepositoryException(errorMessages.get(0));
		}
		return result;
	}

	public void reportResults(Collection<ISearchResult> results, String errorMessage, long queryId,
			boolean moreResultsPending)	throws TeamRepositoryException {
		// The engine is identified by the caller's session UUID, which is created if the session
		// has none.
		searchManager.addResults(queryId, results, errorMessage, getCallersUUID(), moreResultsPending);
	}	
	
	public void reportResultsV4(UUID sessionId, Collection<ISearchResult> results, String errorMessage, long queryId,
			boolean moreResultsPending) throws TeamRepositoryException {
		searchManager.addResults(queryId, results, errorMessage, sessionId, moreResultsPending);
	}

	public void reportResultsAndPerformance(Collection<ISearchResult> results, String errorMessage, long queryId,
			boolean moreResultsPending, long amountOfDocumentsInIndex, long launchTime, String[] collectionIds)
					throws TeamRepositoryException {
		// Delegates with the caller's session UUID, created if missing, so both forms share the
		// statistics logic.
		reportResultsAndPerformanceV4(getCallersUUID(), results, errorMessage, queryId, moreResultsPending,
				amountOfDocumentsInIndex, launchTime, collectionIds);
	}

	public void reportResultsAndPerformanceV4(UUID sessionId, Collection<ISearchResult> results, String errorMessage, long queryId,
			boolean moreResultsPending, long amountOfDocumentsInIndex, long launchTime, String[] collectionIds)
					throws TeamRepositoryException {
		String engineIdentifier = searchEnginesManager.UUIDToIdentifier(sessionId);
		// Statistics need a known engine and at least one hit. The elapsed time is now minus
		// launchTime; for example, a launchTime 800 ms ago records 800. The results are added in
		// every case.
		if(engineIdentifier != null && results != null && results.size() > 0) { //only update statistics if there are  hits.
			searchStatisticsManager.queryResponse(collectionIds, engineIdentifier, amountOfDocumentsInIndex, 
					System.currentTimeMillis() - launchTime);
		}
		searchManager.addResults(queryId, results, errorMessage, sessionId, moreResultsPending);
	}

	public void cancelSearch(long queryId) throws TeamRepositoryException {
		// clear drops the query and returns the engines it was sent to; an empty set means there
		// is nothing to cancel.
		Set<UUID> targets = searchManager.clear(queryId);
		if (targets.isEmpty()) {
			return;
		}
		// One message instance with one id goes to each engine still known to the engine manager.
		// There is no handler and no response timeout, so nothing waits for these envelopes.
		CancelSearchMessage message = new CancelSearchMessage(idGenerator.incrementAndGet(), queryId);
		for (UUID target : targets) {
			if (!searchEnginesManager.hasEngine(target)) {
				continue;
			}
			DeliveryEnvelope envelope = createEnvelope(message, target, false, false, true);
			router.enqueue(envelope);
		}
	}
	
	/**
	 * Thin wrapper: only the new-configuration list is passed, and the other lists stay null.
	 */
	public void createConfigurations(String sjxIdentifier,
			String searchConfigurationUUID,
			List<String> configurationIds) {
		
		processConfigurationsChangedRequest(sjxIdentifier, searchConfigurationUUID, configurationIds, 
				null, null, false);
		
	}

	/**
	 * Only the removed list is passed, with no search configuration UUID.
	 */
	public void removeConfigurations(String sjxIdentifier,
			List<String> configurationIds) {

		processConfigurationsChangedRequest(sjxIdentifier, null, null, 
				configurationIds, null, false);
		
	}
	
	public void updateConfigurations(String sjxIdentifier,
			String searchConfigurationUUID,
			List<String> configurationIds) {
		
		processConfigurationsChangedRequest(sjxIdentifier, searchConfigurationUUID, null, 
				null, configurationIds, false);
		
	}
	
	/**
	 * The single path that sets removeAll, with every list null.
	 */
	public void removeAllConfigurations(String sjxIdentifier) {
		
		processConfigurationsChangedRequest(sjxIdentifier, null, null, 
				null, null, true);
		
	}
	
	/**
	 * Sends the change only to an engine whose identifier is bound and whose UUID is a router
	 * destination. Otherwise, or if the enqueue fails, the request is dropped and the caller is
	 * not told.
	 */
	public void processConfigurationsChangedRequest(String sjxIdentifier, String searchConfigurationUUID,
			List<String> newComponentConfigurationIds, List<String> removedComponentConfigurationIds,
			List<String> updatedComponentConfigurationIds, boolean removeAll) {

		UUID engineUUID = searchEnginesManager.identifierToUUID(sjxIdentifier);
		if (engineUUID == null) {
			return;
		}
		if (!router.hasDestination(engineUUID)) {
			return;
		}
		IMessage message = new ComponentConfigurationsChangedMessage(idGenerator.incrementAndGet(),
				searchConfigurationUUID, 
				newComponentConfigurationIds, 
				removedComponentConfigurationIds, 
				updatedComponentConfigurationIds, 
				removeAll);
		DeliveryEnvelope envelope = createEnvelope(message, engineUUID, true, true, false);
		MessageEnqueueResult result = router.enqueue(envelope);
		if (result != MessageEnqueueResult.OK) {
			// no need to notify
		}
	}
	
	public Map<String, SearchStatistic> getLastSearchStatistics(boolean clearStatistics) {
		
		// clearStatistics is passed through to the statistics manager.
		return searchStatisticsManager.getLastSearchStatistics(clearStatistics);
		
	}
	
	public IStatusReport fetchStatusReport(String sjxIdentifier, List<String> componentIds, boolean includeMessage) {

		// The report id doubles as the message id, so the engine's statusReportResponse posts the
		// report under it. The report is removed only on OK; a report posted after the envelope
		// completes is not seen here.
		long reportId = idGenerator.incrementAndGet();
		BlockingRequestResult result = requestStatusReport(sjxIdentifier, componentIds, includeMessage, reportId);
		if (result == BlockingRequestResult.OK) {
			return outStandingStatusReports.remove(reportId);
		}
		return null;
	}

	public void statusReportResponse(IStatusReport report, long reportId) throws TeamRepositoryException {
		// Stores the report under its id whatever session calls this.
		outStandingStatusReports.put(reportId, report);
	}

	private BlockingRequestResult requestStatusReport(String sjxIdentifier, List<String> componentIds, boolean includeMessage, long reportId) {
		// An unbound identifier and one whose UUID is not a router destination both give
		// JBE_OFFLINE, without any message sent.
		UUID engineUUID = searchEnginesManager.identifierToUUID(sjxIdentifier);
		if (engineUUID == null) {
			return BlockingRequestResult.JBE_OFFLINE;
		}
		if (!router.hasDestination(engineUUID)) {
			return BlockingRequestResult.JBE_OFFLINE;
		}
		IMessage message = new StatusReportRequestMessage(reportId, componentIds, includeMessage);
		DeliveryEnvelope envelope = createEnvelope(message, engineUUID, true, true, true);
		return sendAndWait(envelope);
	}

	/** Enqueues the envelope and waits until it is answered or timed out. */
	private BlockingRequestResult sendAndWait(DeliveryEnvelope envelope) {
		// A failed enqueue returns ERROR at once, without waiting.
		MessageEnqueueResult result = router.enqueue(envelope);
		if (result != MessageEnqueueResult.OK) {
			// no need to notify
			return BlockingRequestResult.ERROR;
		}
		// Waits on the envelope's monitor; handleCompleted's notifyAll under that same monitor
		// ends the wait, and interrupts are ignored.
		synchronized (envelope) {
			while (!envelope.isHandlingComplete()) {
				try {
					envelope.wait();
				} catch (InterruptedException e) {
					//ignore
				}
			}
		}

		// Checks run in this order: not fetched gives JBE_OFFLINE, fetched but not answered gives
		// JBE_NOT_RESPONDING, answered but not processed OK gives ERROR, and anything else gives
		// OK.
		if (!envelope.isDelivered()) {
			return BlockingRequestResult.JBE_OFFLINE;
		} else if (!envelope.isResponseReceived()) {
			return BlockingRequestResult.JBE_NOT_RESPONDING;
		} else if (!envelope.isProcessedOk()) {
			return BlockingRequestResult.ERROR;
		} else {
			return BlockingRequestResult.OK;
		}
	}

	/**
	 * Notice with no handler and no response timeout; an unbound or absent engine is skipped
	 * without error.
	 */
	public void engineItemCreated(String sjxIdentifier) {

		UUID engineUUID = searchEnginesManager.identifierToUUID(sjxIdentifier);
		if (engineUUID == null) {
			return;
		}
		if (!router.hasDestination(engineUUID)) {
			return;
		}
		IMessage message = new SearchEngineItemChangeMessage(idGenerator.incrementAndGet(), SearchEngineItemChangeMessage.ItemChangeState.CREATED);
		DeliveryEnvelope envelope = createEnvelope(message, engineUUID, false, false, false);
		router.enqueue(envelope);

	}

	/**
	 * Same fire-and-forget pattern as engineItemCreated, with the REMOVED state.
	 */
	public void engineItemRemoved(String sjxIdentifier) {

		UUID engineUUID = searchEnginesManager.identifierToUUID(sjxIdentifier);
		if (engineUUID == null) {
			return;
		}
		if (!router.hasDestination(engineUUID)) {
			return;
		}
		IMessage message = new SearchEngineItemChangeMessage(idGenerator.incrementAndGet(), SearchEngineItemChangeMessage.ItemChangeState.REMOVED);
		DeliveryEnvelope envelope = createEnvelope(message, engineUUID, false, false, false);
		router.enqueue(envelope);
	}

	/**
	 * Each reachable engine gets its own IndexRequestMessage with its own id. Unbound or absent
	 * engines are skipped, and the enqueue result is not checked.
	 */
	public void sendApproveToRemove(String componentId, List<String> sjxIdentifiers, String approveToRemoveHashId) {
		for (String sjxIdentifier : sjxIdentifiers) {
			UUID engineUUID = searchEnginesManager.identifierToUUID(sjxIdentifier);
			if (engineUUID == null) {
				continue;
			}
			if (!router.hasDestination(engineUUID)) {
				continue;
			}
			IMessage message = new IndexRequestMessage(idGenerator.incrementAndGet(),
					new IndexRequestMessage.ApproveForRemovalTaskInfo(componentId, approveToRemoveHashId));
			DeliveryEnvelope envelope = createEnvelope(message, engineUUID, true, true, false);
			router.enqueue(envelope);
			@SuppressWarnings("unused")
			MessageEnqueueResult result = MessageEnqueueResult.OK;
		}
	}

	/**
	 * Every reachable engine gets the full list of component task pairs, each in a message with
	 * its own id.
	 */
	public void sendIndexingRequest(List<String> sjxIdentifiers, List<IndexRequestMessage.IndexTaskInfoElement> componentTaskPairs) {
		for (String sjxIdentifier : sjxIdentifiers) {
			UUID engineUUID = searchEnginesManager.identifierToUUID(sjxIdentifier);
			if (engineUUID == null) {
				continue;
			}
			if (!router.hasDestination(engineUUID)) {
				continue;
			}
			IMessage message = new IndexRequestMessage(idGenerator.incrementAndGet(),
					new IndexRequestMessage.IndexTaskInfo(componentTaskPairs));
			DeliveryEnvelope envelope = createEnvelope(message, engineUUID, true, true, false);
			router.enqueue(envelope);
			@SuppressWarnings("unused")
			MessageEnqueueResult result = MessageEnqueueResult.OK;
		}
	}

	public void setConfigurations(Collection<IConfiguration> configurations) throws TeamRepositoryException {

		// The caller's UUID is created if missing, but checkEngine then rejects a UUID the engine
		// manager does not know.
		setConfigurationsV4(getCallersUUID(), configurations);
	}

	public void setConfigurationsV4(UUID engine, Collection<IConfiguration> configurations) throws TeamRepositoryException {
		checkEngine(engine);
		searchEnginesManager.setConfigurations(engine, configurations);
		// Removing before re-adding makes this a full replacement, so configurations the engine no
		// longer reports disappear from what getAllConfigurations lists.
		configurationManager.remove(engine);
		configurationManager.addEngine(engine);
		// A null collection leaves the engine registered with no configurations.
		if (configurations != null) {
			for (IConfiguration configuration : configurations) {
				configurationManager.updateConfiguration(engine, configuration);
			}
		}
	}

	public void removeConfiguration(String componentId) throws TeamRepositoryException {

		removeConfigurationV4(getCallersUUID(), componentId);
	}

	public void removeConfigurationV4(UUID engine, String componentId) throws TeamRepositoryException {
		checkEngine(engine);
		// Built from the component id string; configurationManager is keyed by the component UUID
		// value taken from it.
		Configuration configuration = new Configuration(componentId);
		searchEnginesManager.removeConfiguration(engine, configuration);
		configurationManager.remove(engine, configuration.getComponentUUIDValue());
	}

	public void updateConfiguration(IConfiguration config) throws TeamRepositoryException {

		// The HTTP-session caller's UUID must be one the engine manager knows, or checkEngine
		// throws.
		UUID engine = getCallersUUID();
		checkEngine(engine);
		updateConfiguration(engine, config);
	}

	public void updateConfigurationV4(UUID engine, IConfiguration config) throws TeamRepositoryException {
		checkEngine(engine);
		updateConfiguration(engine, config);
	}

	private void updateConfiguration(UUID engine, IConfiguration config) throws TeamRepositoryException {

		// The engine manager is updated first, then the configuration list that the admin side
		// reads.
		searchEnginesManager.updateConfiguration(engine, config);
		configurationManager.updateConfiguration(engine, config);
	}
	
	/**
	 * Throws LicenseNotGrantedException when the search licence is not granted; used by
	 * launchSearch, getSearchableComponentIds and getInterestingTerms before any work.
	 */
	private void assertCal() throws LicenseNotGrantedException {
		getLicenseService().assertLicense("com.ibm.teamz.supa.search");
	}
	
	public List<String> getSearchableComponentIds() throws TeamRepositoryException {
		assertCal(); // Check CAL requirements.
		// The engines' searchable ids are filtered the same way as a search request's ids before
		// being returned.
		List<String> searchableComponentIds = searchEnginesManager.getSearchableComponentIds();
		String[] compIds = searchableComponentIds.toArray(new String[searchableComponentIds.size()]);
		return getPermittedComponentIds(compIds);
	}

	/**
	 * Ids have the form componentUUID, separator, workspaceUUID. Workspace and component items are
	 * fetched in two batches, and ids where either fetch returned null are dropped. Each remaining
	 * id is then checked alone by isValid, which fetches both items again and the workspace's
	 * component list.
	 */
	private List<String> getPermittedComponentIds(String[] componentIds) throws TeamRepositoryException {
		if(componentIds == null || componentIds.length == 0) {
			return Collections.emptyList();
		}
		IItemHandle[] workspaceHandles = new IItemHandle[componentIds.length];
		IItemHandle[] componentHandles = new IItemHandle[componentIds.length];
		// A null id leaves null handles at its index in both arrays.
		for(int i = 0; i < componentIds.length; i++) {
			if (componentIds[i] != null) {
				workspaceHandles[i] = getWorkspaceHandle(componentIds[i]);
				componentHandles[i] = getComponentHandle(componentIds[i]);
			}
		}
		
		IItem[] workspaceItems = getItemService().fetchItems(workspaceHandles, null);
		IItem[] componentItems = getItemService().fetchItems(componentHandles, null);
		List<String> result = new ArrayList<String>();
		for(int i = 0; i < componentIds.length; i++) {
			if (workspaceItems[i] != null && componentItems[i] != null) {
				if (isValid(componentIds[i], true)) { 	// Revisit for optimization - to be done in batch.
					result.add(componentIds[i]);
				}
			}
		}
		return result;
	}
	
	/**
	 * The workspace must exist, then the component, then the component must be in the workspace.
	 * An error in the membership check returns onExceptionConsiderValid, which is true from its
	 * one caller.
	 */
	private boolean isValid(String componentId, boolean onExceptionConsiderValid) {
		IComponentHandle componentHandle = getComponentHandle(componentId);
		IWorkspaceHandle workspaceHandle = getWorkspaceHandle(componentId);
		if (!doesWorkspaceExist(workspaceHandle)) {
			return false;
		}
		if (!doesComponentExist(componentHandle)) {
			return false;
		}
		try {
			if(isComponentInWorkspace(workspaceHandle, componentHandle)) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e) { // in case of error to a part which isn't handled explicitly, we consider the id as valid.
			if (onExceptionConsiderValid) {
				return true;
			} else {
				return false;
			}
		}
	}
	
	private IWorkspaceHandle getWorkspaceHandle(String componentId) {
		// The separator is escaped with a backslash so split treats it as a literal character.
		// Index 1 is the workspace part, and an id without a separator throws
		// ArrayIndexOutOfBoundsException.
		String workspaceUUIDValue = componentId.split("\\" + UUIDSeparator.separator)[1];
		return (IWorkspaceHandle) IWorkspace.ITEM_TYPE.createItemHandle(UUID.valueOf(workspaceUUIDValue), null);
	}
	
	private IComponentHandle getComponentHandle(String componentId) {
		// Index 0 is the component part of the same id layout.
		String componentUUIDValue = componentId.split("\\" + UUIDSeparator.separator)[0];
		return (IComponentHandle) IComponent.ITEM_TYPE.createItemHandle(UUID.valueOf(componentUUIDValue), null);
	}
	
	/**
	 * Only ItemNotFoundException counts as absence; any other fetch error is treated as the item
	 * existing.
	 */
	private boolean doesComponentExist(IComponentHandle componentHandle) {
		
		try {
			getItemService().fetchItem(componentHandle, null);
		} catch (Exception e) {
			if(e instanceof ItemNotFoundException) {
				return false;
			}
		}
		return true;
		
	}

	private boolean doesWorkspaceExist(IWorkspaceHandle workspaceHandle) {
		
		try {
			getItemService().fetchItem(workspaceHandle, null);
		} catch (Exception e) {
			if(e instanceof ItemNotFoundException) {
				return false;
			}
		}
		return true;
		
	}
	
	/**
	 * Fetches the workspace's component handles and compares item ids one by one.
	 */
	private boolean isComponentInWorkspace(IWorkspaceHandle workspace, IComponentHandle component) throws TeamRepositoryException {
		IComponentHandle[] componentHandles = getScmService().getComponentsForWorkspace(workspace, null);
		for(IComponentHandle handle : componentHandles) {
			if(component.sameItemId(handle)) {
				return true;
			}
		}
		return false;
	}

	public void reportTermScores(String[] terms, double[] tfs, double[] idfs, long requestId) throws TeamRepositoryException {
		// The caller's UUID is created if missing and becomes the engine attributed to the scores.
		reportTermScoresV4(getCallersUUID(), terms, tfs, idfs, requestId);
	}

	public void reportTermScoresV4(UUID sessionId, String[] terms, double[] tfs, double[] idfs, long requestId) throws TeamRepositoryException {
		// A null array drops the whole report silently.
		if(terms == null || tfs == null || idfs == null) {
			return;
		}
		// Mismatched lengths also drop it; for example, three terms with two tfs store nothing.
		if(terms.length != tfs.length || terms.length != idfs.length) {
			return;
		}
		ArrayList<TermsManager.TermResult> results = new ArrayList<TermsManager.TermResult>();
		for(int i = 0; i < terms.length; i++) {
			results.add(new TermsManager.TermResult(terms[i], tfs[i], idfs[i]));
		}
		// Stored with no error and with no more results pending for this engine.
		termsManager.addResults(requestId, results, null, sessionId, false);
	}

	/**
	 * Like launchSearch, this checks the licence, fans out by routing info and waits. It does no
	 * permission filtering and no undelivered tracking, and componentIds must be non-null whenever
	 * any engine is routed.
	 */
	public List<String> getInterestingTerms(String[] componentIds,
			String text, String queryLanguageCode, int numTerms) throws TeamRepositoryException {
		assertCal(); // CAL check before using the service. 
		Map<UUID, Set<String>> routingInfo = searchEnginesManager.getSearchRoutingInfo();
		Set<UUID> targets = routingInfo.keySet();
		Long requestId = termsManager.addRequest(targets);
		for (UUID target : targets) {

			Set<String> targetComponents = routingInfo.get(target);
			List<String> desirableComponents = new ArrayList<String>();
			for(String curComponent : componentIds) {
				if(targetComponents.contains(curComponent)) {
					desirableComponents.add(curComponent);
				}
			}
			String[] desirableComponentsArr = desirableComponents.toArray(new String[0]);
			DeliveryEnvelope envelope = createEnvelope(new InterestingTermsMessage(idGenerator.incrementAndGet(),
					requestId, desirableComponentsArr, text, queryLanguageCode), target,
					true, true, true);
			@SuppressWarnings("unused")
			MessageEnqueueResult enqResult = router.enqueue(envelope);
			// unreachable engine is anyhow ok, we just might potentially get fewer terms. 
		}
		ArrayList<TermsManager.TermResult> tempResults = new ArrayList<TermsManager.TermResult>();
		List<String> errorMessages = new ArrayList<String>();
		// Waits at most TERMS_TIMEOUT; on timeout the request is cleared and whatever arrived is
		// still combined.
		boolean timeout = termsManager.fetchResults(requestId, tempResults, errorMessages, TERMS_TIMEOUT);
		if(timeout) {
			try{
				termsManager.clear(requestId);
			}catch(Exception e){
				//ignore
			}
		}
		// Merges the per-engine scores and keeps at most numTerms terms.
		return termsManager.combineTerms(tempResults, numTerms);
	}

	public Map<String, String> getLoggedInEngines() throws TeamRepositoryException {		
		return searchEnginesManager.getLoggedInEngines();

	} 

	/**
	 * A null id array gives an empty list. Only requested engine ids are included, and
	 * updatedEngines keeps the first entry when several snapshot values carry the same engine id.
	 */
	public List<IEngineExecutorsInfo> getLoggedInEnginesExecutorsInfo(String nlCode, String[] engineIds, boolean filterNotInCals) throws TeamRepositoryException {
		if(engineIds == null) {
			return Collections.emptyList();
		}
		Set<String> requestedEngineIds = new HashSet<String>();
		for(String curRequestedEngine : engineIds) {
			requestedEngineIds.add(curRequestedEngine);
		}
		Map<String, SearchEnginesManager.EngineIdAndExecutorsInAllNLS> executorsPerEngine = searchEnginesManager.getLoggedInEnginesExecutorsInfo();
		List<IEngineExecutorsInfo> result = new ArrayList<IEngineExecutorsInfo>();
		Set<String> updatedEngines = new HashSet<String>();
		for(SearchEnginesManager.EngineIdAndExecutorsInAllNLS curEngine : executorsPerEngine.values()) {
			if(requestedEngineIds.contains(curEngine.getEngineId()) && !updatedEngines.contains(curEngine.getEngineId())) {
				// With filterNotInCals, executors whose operation licence is not granted are
				// removed before localisation.
				if(filterNotInCals) {
					result.add(new EngineExecutorsInfo(curEngine.getEngineId(), getExecutorsForNL(nlCode, getLicensedExecutors(curEngine.getSupportedExecutors()))));
				} else {
					result.add(new EngineExecutorsInfo(curEngine.getEngineId(), getExecutorsForNL(nlCode, curEngine.getSupportedExecutors())));
				}
				updatedEngines.add(curEngine.getEngineId());
			}
		}
		return result;
	}

	/**
	 * Keeps an executor only when its operation id is non-blank and its licence is granted, so an
	 * executor with a blank operation id is excluded. A refused licence skips that one executor.
	 */
	private Map<String, IExtendedExecutorMetaInf> getLicensedExecutors(
			Map<String, IExtendedExecutorMetaInf> extendedExecutors) {
		
		Map<String, IExtendedExecutorMetaInf> result = new HashMap<String, IExtendedExecutorMetaInf>();
		for(Map.Entry<String, IExtendedExecutorMetaInf> curExtendeExecutor : extendedExecutors.entrySet()) {
			String operationId = curExtendeExecutor.getValue().getOperationId();
			if(operationId == null || operationId.trim().length() == 0) {
				continue;
			}
			try {
				assertCalForExecutor(operationId);
			} catch (LicenseNotGrantedException e) {
				//if here we don't have cal, just don't put it in the list. 
				continue;
			}
			result.put(curExtendeExecutor.getKey(), curExtendeExecutor.getValue());
		}
		return result;
	}
	
	private void assertCalForExecutor(String operationId) throws LicenseNotGrantedException {
		getLicenseService().assertLicense(operationId);
	}

	/**
	 * Executors for which getExecutorInfo returns null for nlCode are left out of the result.
	 */
	private Map<String, IExecutorMetaInf> getExecutorsForNL(String nlCode,
			Map<String, IExtendedExecutorMetaInf> extendedExecutors) {
		Map<String, IExecutorMetaInf> result = new HashMap<String, IExecutorMetaInf>();
		for(Map.Entry<String, IExtendedExecutorMetaInf> curExtendeExecutor : extendedExecutors.entrySet()) {
			IExecutorMetaInf executorInfo = curExtendeExecutor.getValue().getExecutorInfo(nlCode, true);
			if(executorInfo != null) {
				result.put(curExtendeExecutor.getKey(), executorInfo);
			}
		}
		return result;
		
	}

	private void handleNotDelivered(IDeliveryEnvelope envelope) {
		if (envelope == null) {
			return;
		}

	}

	public void handleResponseNotReceived(IDeliveryEnvelope envelope) {
	}

	/**
	 * Router callback for a finished envelope. Keep-alives go to the miss accounting, and other
	 * envelopes to the not-delivered or no-response hooks. notifyAll comes last, so threads woken
	 * in sendAndWait or the login probe read final flags.
	 */
	public void handleCompleted(IDeliveryEnvelope envelope) {
		IMessage message = envelope.getMessage();
		if(IKeepAliveMessage.class.isAssignableFrom(message.getClass()))	{
			handleKeepAliveCompleted(envelope);
		} else {
			if (!envelope.isDelivered()) {
				handleNotDelivered(envelope);
			} else if (envelope.getResponseTimeout() > 0 && !envelope.isResponseReceived()) {
				handleResponseNotReceived(envelope);
			}
		}
		synchronized (envelope) {
			envelope.notifyAll();
		}
	}

	/**
	 * Keep-alives missed in a row, per session key. The counter is put to 0 at each login and
	 * removed at logout.
	 */
	private Map<String, Integer> amountOfKeepAliveNotDeliveredInSequence = new ConcurrentHashMap<String, Integer>();
	
	/**
	 * Success resets the count and reschedules. On failure the count goes 0 to 1, then 1 to 2, and
	 * at 2 the third consecutive failure logs the session out. V4 envelopes from issueKeepalives
	 * follow the same counting, but scheduleKeepAlive does not reschedule them.
	 */
	private void handleKeepAliveCompleted(IDeliveryEnvelope envelope) {
		if(envelope.isDelivered() && envelope.isResponseReceived()) {
			if (envelope.getResponseTimeout() > 0 && envelope.isResponseReceived()) {
				String sessionId = reverseUUIDLookup.get(envelope.getDestination());
				if(sessionId != null) {
					Integer amountOfNotDelivered = amountOfKeepAliveNotDeliveredInSequence.get(sessionId);
					// The put is skipped when the count is already 0.
					if(amountOfNotDelivered == null || !amountOfNotDelivered.equals(0)) {
						amountOfKeepAliveNotDeliveredInSequence.put(sessionId, 0);
					}
				}
			}
			scheduleKeepAlive(envelope.getDestination());
		} else {
			// Log out after repeated failed keep-alives in a row. 
			String sessionId = reverseUUIDLookup.get(envelope.getDestination());
			// A destination with no session key, for example one already logged out, is ignored.
			if(sessionId != null) {
				Integer amountOfNotDelivered = amountOfKeepAliveNotDeliveredInSequence.get(sessionId);
				if(amountOfNotDelivered == null) {
					//This message was canceled prematurely (canceled premature by re-registration), no need to relog-out, start tracking again. 
					scheduleKeepAlive(envelope.getDestination());
					amountOfKeepAliveNotDeliveredInSequence.put(sessionId, 0);
				} else {
					// Example: after two misses the count is 2, so the next miss logs out instead
					// of rescheduling.
					if(amountOfNotDelivered >= 2) {
						logout(sessionId);
					} else {
						scheduleKeepAlive(envelope.getDestination());
						amountOfKeepAliveNotDeliveredInSequence.put(sessionId, amountOfNotDelivered+1);
					}
				}
			}
		}
	}

	@Override
	public void registerLogoutListener(IEngineLogoutListener logoutListener) {
		// A later registration replaces the earlier listener.
		this.logoutListener = logoutListener;
	}

	/** Sends a keep-alive to every V4 engine session; one that misses three in a row is logged out. */
	public void issueKeepalives() throws TeamRepositoryException {
		// Walks the concurrent key set and skips sessions that are not router destinations; each
		// envelope's completion comes back through handleKeepAliveCompleted.
		for (UUID session : v4Sessions) {
			if (router.hasDestination(session)) {
				router.enqueue(createEnvelope(new KeepAliveMessage(idGenerator.incrementAndGet()), session, true, true, false));
			}
		}
	}

	/** Completes the envelopes that were not fetched before their send timeout. */
	public void cleanupUndeliveredMessages() throws TeamRepositoryException {
		// Compares timeouts against the repository time service's clock.
		router.cleanupUndelivered(getTimeService().getCurrentTimeMillis());
	}

	/** Completes the delivered envelopes whose response did not come before their response timeout. */
	public void cleanupUncompletedMessages() throws TeamRepositoryException {
		// Uses the same clock as cleanupUndeliveredMessages.
		router.cleanupUncompleted(getTimeService().getCurrentTimeMillis());
	}

	public void indexTaskExecuted(String componentId, String approveToRemoveHashId, List<String> relevantEngines) {
		// Hands this service and the time service to the approve-to-remove manager, which is
		// created on first use.
		getApproveToRemoveManager().indexTaskExecuted(componentId, approveToRemoveHashId, relevantEngines, this, getTimeService());
	}

	public void notifyThatIndexTaskIsCompleted(String componentId, String sjxIdentifier, String approveToRemoveHashId)
			throws TeamRepositoryException {
		// Delegates with this service as the second-to-last argument, as indexTaskExecuted does.
		getApproveToRemoveManager().notifyThatIndexTaskIsCompleted(componentId, sjxIdentifier, approveToRemoveHashId, this);
	}

	public String[] hasApproveToRemove(String componentId, String[] approveToRemoveHashIds) throws TeamRepositoryException {
		// Delegates straight to the manager with the component id and the hash ids to check.
		return getApproveToRemoveManager().hasApproveToRemove(componentId, approveToRemoveHashIds);
	}

	public void performApproveToRemoveCleanUpTask() throws TeamRepositoryException {
		// Passes this service and the time service to the manager's clean-up task.
		getApproveToRemoveManager().performApproveToRemoveCleanUpTask(this, getTimeService());
	}

	public List<IConfiguration> getAllConfigurations() throws TeamRepositoryException {
		// Returns a new list, so changes to it do not reach the manager.
		return new ArrayList<IConfiguration>(configurationManager.getAllConfigurations());
	}

	/** The configuration the engine (its session UUID value) reported for the component, or null. */
	public IConfiguration getComponentConfiguration(String engineUUIDValue, String componentUUIDValue) throws TeamRepositoryException {
		// The engine UUID value is a session UUID string, such as the one extendedLoginV4 returns.
		return configurationManager.get(UUID.valueOf(engineUUIDValue), componentUUIDValue);
	}

	/** Asks the engine (its session UUID value) to create a configuration for the component of the workspace. */
	public BlockingRequestResult createComponentConfiguration(String engineUUIDValue, String workspaceUUIDValue,
			String componentUUIDValue) throws TeamRepositoryException {
		// The id is built as componentUUID, separator, workspaceUUID, the layout that
		// getComponentHandle and getWorkspaceHandle split.
		return requestConfigurationChange(engineUUIDValue, IConfigurationChangedMessage.Action.CREATE,
				new Configuration(componentUUIDValue + UUIDSeparator.separator + workspaceUUIDValue));
	}

	/** Asks the engine that reported the configuration to take the changed one. */
	public BlockingRequestResult updateComponentConfiguration(IConfiguration configuration) throws TeamRepositoryException {
		// The target engine is taken from the UUID stored in the configuration itself.
		return requestConfigurationChange(configuration.getSJXUUIDAsString(), IConfigurationChangedMessage.Action.UPDATE, configuration);
	}

	public BlockingRequestResult removeComponentConfiguration(String engineUUIDValue, String workspaceUUIDValue,
			String componentUUIDValue) throws TeamRepositoryException {
		// Same id layout as the create request, sent with the DELETE action.
		return requestConfigurationChange(engineUUIDValue, IConfigurationChangedMessage.Action.DELETE,
				new Configuration(componentUUIDValue + UUIDSeparator.separator + workspaceUUIDValue));
	}

	/**
	 * Addresses the engine by its session UUID string rather than by its identifier. A null string
	 * or a UUID that is not a router destination gives JBE_OFFLINE without sending; otherwise the
	 * call blocks in sendAndWait.
	 */
	private BlockingRequestResult requestConfigurationChange(String engineUUIDValue, IConfigurationChangedMessage.Action action,
			IConfiguration configuration) {
		UUID engineUUID = engineUUIDValue == null ? null : UUID.valueOf(engineUUIDValue);
		if (engineUUID == null || !router.hasDestination(engineUUID)) {
			return BlockingRequestResult.JBE_OFFLINE;
		}
		IMessage message = new ConfigurationChangedMessage(idGenerator.incrementAndGet(), action, configuration);
		return sendAndWait(createEnvelope(message, engineUUID, true, true, false));
	}
}
