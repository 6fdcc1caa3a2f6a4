// Stand-in for the team platform: a client's connection to a repository.
package com.ibm.team.repository.client;

import com.ibm.team.repository.client.util.IEventSource;
import com.ibm.team.repository.common.IContributor;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * A connection to the repository at a URI. Logging in asks the registered login handler for
 * credentials; any user with a non-empty password is let in. Client libraries registered in
 * plugin.xml files are created on demand, one per connection.
 */
public interface ITeamRepository extends IEventSource {

	/** Values of {@link #getState()}. */
	int LOGGED_OUT = 0;
	int LOGGED_IN = 1;
	int LOGGING_IN = 2;
	int LOGGED_OUT_AFTER_LOGIN = 3;

	/** Values of {@link #getErrorState()}. */
	int ERROR_STATE_OK = 0;
	int ERROR_STATE_CONNECTION = 1;
	int ERROR_STATE_AUTHENTICATION = 2;

	/** The event type of state changes. */
	String PROPERTY_STATE = "state"; //$NON-NLS-1$

	String getRepositoryURI();

	/** The repository's id (the same for every connection to the store). */
	UUID getId();

	void setId(UUID id);

	String getName();

	String getUserId();

	void registerLoginHandler(ILoginHandler handler);

	void registerLoginHandler(ILoginHandler2 handler);

	/** Logs in with the credentials of the registered login handler. */
	IContributor login(IProgressMonitor monitor) throws TeamRepositoryException;

	void logout();

	boolean loggedIn();

	int getState();

	int getErrorState();

	Throwable getLastError();

	/** The logged-in user; null when nobody is logged in. */
	IContributor loggedInContributor();

	ILoginInfo2 getLoginInfo();

	IItemManager itemManager();

	IContentManager contentManager();

	IContributorManager contributorManager();

	/** The client library registered for the interface (see REGISTRATIONS.md). */
	Object getClientLibrary(Class clientLibraryInterface);

	/** The public URI root of the repository (its URI). */
	String publicUriRoot();

	int getConnectionTimeout();

	void setConnectionTimeout(int seconds);

	void setProxy(String host, int port, String user, String password);

	/** The same with the proxy's type (HTTP or SOCKS). */
	default void setProxy(String host, String type, int port, String user, String password) {
		setProxy(host, port, user, password);
	}

	IStatistics statistics();

	interface ILoginHandler {

		ILoginInfo challenge(ITeamRepository repository);

		interface ILoginInfo {
			String getUserId();

			String getPassword();
		}
	}
}
