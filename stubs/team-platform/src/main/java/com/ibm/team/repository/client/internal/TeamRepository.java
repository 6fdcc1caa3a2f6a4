// Stand-in for the team platform: a client connection to the repository of this JVM.
package com.ibm.team.repository.client.internal;

import com.ibm.team.repository.client.IContentManager;
import com.ibm.team.repository.client.IContributorManager;
import com.ibm.team.repository.client.IItemManager;
import com.ibm.team.repository.client.ILoginHandler2;
import com.ibm.team.repository.client.ILoginInfo2;
import com.ibm.team.repository.client.IStatistics;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.client.login.UsernameAndPasswordLoginInfo;
import com.ibm.team.repository.client.util.ClientLibraryFactory;
import com.ibm.team.repository.client.util.EventSource;
import com.ibm.team.repository.common.IContributor;
import com.ibm.team.repository.common.NotLoggedInException;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.repository.common.internal.registry.Registrations;
import com.ibm.team.repository.service.internal.Contributors;
import com.ibm.team.repository.service.internal.ItemStore;
import com.ibm.team.repository.transport.client.AuthenticationException;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.OperationCanceledException;

/**
 * A connection to the repository whose store lives in this JVM (see ItemStore). Login accepts any
 * user id with a non-empty password; the user's contributor item is made on first login.
 */
/** It is also the client library context of the repository (clients reach services through it). */
public class TeamRepository extends EventSource implements ITeamRepository, com.ibm.team.repository.client.util.IClientLibraryContext {

	private final String uri;

	private UUID id;

	private Object loginHandler;

	private ILoginInfo2 loginInfo;

	private volatile IContributor contributor;

	private volatile String sessionId;

	private volatile int state = LOGGED_OUT;

	private volatile int errorState = ERROR_STATE_OK;

	private volatile Throwable lastError;

	/**
	 * The timeout is only stored and read back, so calls here never time out, unlike the platform,
	 * where it limits how long a call to the server waits.
	 */
	private int connectionTimeout = 480;

	private final ItemManager itemManager = new ItemManager(this);

	private final ContentManager contentManager = new ContentManager(this);

	private final Map<String, Object> clientLibraries = new ConcurrentHashMap<String, Object>();

	private final Statistics statistics = new Statistics();

	public TeamRepository(String uri) {
		this.uri = uri;
	}

	public String getRepositoryURI() {
		return uri;
	}

	public synchronized UUID getId() {
		if (id == null) {
			id = ItemStore.get().getRepositoryId();
		}
		return id;
	}

	public synchronized void setId(UUID id) {
		this.id = id;
	}

	public String getName() {
		return uri;
	}

	public String getUserId() {
		IContributor current = contributor;
		return current == null ? null : current.getUserId();
	}

	public void registerLoginHandler(ILoginHandler handler) {
		this.loginHandler = handler;
	}

	public void registerLoginHandler(ILoginHandler2 handler) {
		this.loginHandler = handler;
	}

	public IContributor login(IProgressMonitor monitor) throws TeamRepositoryException {
		if (monitor != null && monitor.isCanceled()) {
			throw new OperationCanceledException();
		}
		String userId;
		String password;
		ILoginInfo2 info2;
		if (loginHandler instanceof ILoginHandler) {
			ILoginHandler.ILoginInfo info = ((ILoginHandler) loginHandler).challenge(this);
			if (info == null) {
				throw new OperationCanceledException();
			}
			userId = info.getUserId();
			password = info.getPassword();
			info2 = new UsernameAndPasswordLoginInfo(userId, password);
		} else if (loginHandler instanceof ILoginHandler2) {
			info2 = ((ILoginHandler2) loginHandler).challenge(this);
			if (info2 == null) {
				throw new OperationCanceledException();
			}
			userId = info2.getUserId();
			password = info2.getPassword();
		} else {
			throw fail(new AuthenticationException("No login handler is registered for " + uri)); //$NON-NLS-1$
		}
		if (userId == null || userId.length() == 0 || password == null || password.length() == 0) {
			throw fail(new AuthenticationException("Login to " + uri + " refused: a user id and a password are required")); //$NON-NLS-1$ //$NON-NLS-2$
		}
		setState(LOGGING_IN);
		try {
			contributor = Contributors.forLogin(userId);
		} catch (TeamRepositoryException e) {
			errorState = ERROR_STATE_CONNECTION;
			lastError = e;
			setState(LOGGED_OUT);
			throw e;
		}
		loginInfo = info2;
		sessionId = UUID.generate().getUuidValue();
		errorState = ERROR_STATE_OK;
		lastError = null;
		setState(LOGGED_IN);
		return contributor;
	}

	private AuthenticationException fail(AuthenticationException e) {
		errorState = ERROR_STATE_AUTHENTICATION;
		lastError = e;
		setState(contributor == null ? LOGGED_OUT : state);
		return e;
	}

	public void logout() {
		if (contributor == null) {
			return;
		}
		contributor = null;
		loginInfo = null;
		sessionId = null;
		setState(LOGGED_OUT_AFTER_LOGIN);
	}

	private void setState(int newState) {
		int old = state;
		state = newState;
		if (old != newState) {
			firePropertyChange(PROPERTY_STATE, Integer.valueOf(old), Integer.valueOf(newState));
		}
	}

	public boolean loggedIn() {
		return contributor != null;
	}

	public int getState() {
		return state;
	}

	public int getErrorState() {
		return errorState;
	}

	public Throwable getLastError() {
		return lastError;
	}

	public IContributor loggedInContributor() {
		return contributor;
	}

	/** The logged-in contributor; NotLoggedInException when nobody is logged in. */
	IContributor requireContributor() throws NotLoggedInException {
		IContributor current = contributor;
		if (current == null) {
			throw new NotLoggedInException("Not logged in to " + uri); //$NON-NLS-1$
		}
		return current;
	}

	/** The id of the server session of the current login (a new one per login), or null when logged out. */
	String getSessionId() {
		return sessionId;
	}

	public ILoginInfo2 getLoginInfo() {
		return loginInfo;
	}

	public IItemManager itemManager() {
		return itemManager;
	}

	public IContentManager contentManager() {
		return contentManager;
	}

	public IContributorManager contributorManager() {
		return new ContributorManager(this);
	}

	public Object getClientLibrary(Class clientLibraryInterface) {
		String name = clientLibraryInterface.getName();
		Object library = clientLibraries.get(name);
		if (library != null) {
			return library;
		}
		synchronized (clientLibraries) {
			library = clientLibraries.get(name);
			if (library == null) {
				List<IConfigurationElement> found = Registrations.find(Registrations.CLIENT_LIBRARIES, "interface", name); //$NON-NLS-1$
				if (found.isEmpty()) {
					return null;
				}
				ClientLibraryFactory factory = (ClientLibraryFactory) Registrations.create(found.get(0), "factory"); //$NON-NLS-1$
				library = factory.createClientLibrary(new ClientLibraryContext(this));
				clientLibraries.put(name, library);
			}
			return library;
		}
	}

	/** The version the repository reports: the system property team.repository.version (default 6.0.6). */
	public String getRepositoryVersion() {
		return System.getProperty("team.repository.version", "6.0.6"); //$NON-NLS-1$ //$NON-NLS-2$
	}

	public String publicUriRoot() {
		return uri;
	}

	public int getConnectionTimeout() {
		return connectionTimeout;
	}

	public void setConnectionTimeout(int seconds) {
		this.connectionTimeout = seconds;
	}

	/** The repository is in this JVM: no proxy is used. */
	public void setProxy(String host, int port, String user, String password) {
		// nothing to connect through
	}

	public IStatistics statistics() {
		return statistics;
	}

	@Override
	public String toString() {
		return "TeamRepository(" + uri + ")"; //$NON-NLS-1$ //$NON-NLS-2$
	}

	private static final class Statistics extends EventSource implements IStatistics {
		public void purgeGenericListener() {
			purgeGenericListeners();
		}
	}

	public ITeamRepository teamRepository() {
		return this;
	}

	public Object getServiceInterface(Class serviceInterface) {
		return new ClientLibraryContext(this).getServiceInterface(serviceInterface);
	}

	public Object callCancelableService(IServiceRunnable runnable, IProgressMonitor monitor) throws TeamRepositoryException {
		return new ClientLibraryContext(this).callCancelableService(runnable, monitor);
	}
}
