package com.ibm.teamz.build.internal.scm;

import com.ibm.team.build.internal.client.ProxyHelper;
import com.ibm.team.filesystem.client.internal.utils.RepositoryRegistry;
import com.ibm.team.filesystem.client.util.IRepositoryRecord;
import com.ibm.team.repository.client.ILoginHandler2;
import com.ibm.team.repository.client.ILoginInfo2;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.client.SavedPasswordNotObtainedException;
import com.ibm.team.repository.client.TeamPlatform;
import com.ibm.team.repository.client.login.IAliasChooser;
import com.ibm.team.repository.client.login.SSLCertificateLoginInfo;
import com.ibm.team.repository.client.login.SmartCardLoginInfo;
import com.ibm.team.repository.client.login.UsernameAndPasswordLoginInfo;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.util.NLS;
import com.ibm.team.repository.transport.client.AuthenticationException;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.OperationCanceledException;

/**
 * Stores and manages repository authentication info for use by other classes.
 */
public class RepositoryManager {

    public interface IConsole {
        void print(String message);
    }

    /*
     * This class provides an ILoginHandler implementation that can be used
     * when a user name and password pair are provided: for RTC or for RTC with
     * a Login Module configured. It delegates the task of determining that
     * login succeeded or failed to the server
     */
    private static class LoginHandler extends AbstractLoginHandler implements ITeamRepository.ILoginHandler, ITeamRepository.ILoginHandler.ILoginInfo {
        /**
         * Create a LoginHandler for the given user/password
         */
        private LoginHandler(String userId, String password) {
            super(new UsernameAndPasswordLoginInfo(userId, password));
        }

        /*
         * (non-Javadoc)
         * 
         * @see com.ibm.team.repository.client.ITeamRepository.ILoginHandler#challenge
         * (com.ibm.team.repository.client.ITeamRepository)
         */
        public ITeamRepository.ILoginHandler.ILoginInfo challenge(ITeamRepository repository) {
            // The handler is its own login info, so every challenge answers with the same user id
            // and password.
            return this;
        }

        /*
         * (non-Javadoc)
         * 
         * @see com.ibm.team.repository.client.ITeamRepository.ILoginHandler.ILoginInfo#getPassword()
         */
        public String getPassword() {
            try {
                return getUsernameAndPasswordLoginInfo().getPassword();
            }
            catch (SavedPasswordNotObtainedException e) {
                // A password that cannot be obtained is passed on as null rather than failing the
                // challenge.
                return null;
            }
        }

        /*
         * (non-Javadoc)
         * 
         * @see com.ibm.team.repository.client.ITeamRepository.ILoginHandler.ILoginInfo#getUserId()
         */
        public String getUserId() {
            return getUsernameAndPasswordLoginInfo().getUsername();
        }

        private UsernameAndPasswordLoginInfo getUsernameAndPasswordLoginInfo() {
            // The cast holds because the constructor always passes a UsernameAndPasswordLoginInfo.
            return (UsernameAndPasswordLoginInfo)getLoginInfo();
        }
    }

    /*
     * This class provides an ILoginHandler2 implementation that can be used
     * when a certificate file is provided for SSL login. It delegates the task
     * of determining that login succeeded or failed to the server.
     */
    private static class CertificateLoginHandler extends AbstractLoginHandler2 {
        /**
         * Create a LoginHandler for the given certificate file and password.
         */
        private CertificateLoginHandler(String cerFileName, String certificateFilePassword) {
            super(new SSLCertificateLoginInfo(cerFileName, certificateFilePassword));
        }
    }

    /*
     * This class provides an ILoginHandler2 implementation that can be used
     * when smart card based login is required. It uses an alias chooser
     * implementation that selects the provided alias if it is available,
     * otherwise none.
     */
    private static class SmartCardLoginHandler extends AbstractLoginHandler2 {
        /**
         * Create a LoginHandler for the given alias.
         */
        public SmartCardLoginHandler(String alias) {
            super(createSmartCardLoginInfo(alias));
        }

        private static SmartCardLoginInfo createSmartCardLoginInfo(String alias) {
            final IAliasChooser aliasChooser = createAliasChooser(alias);
            return new SmartCardLoginInfo(aliasChooser);
        }

        private static IAliasChooser createAliasChooser(final String alias) {
            final IAliasChooser aliasChooser = new IAliasChooser() {
                // Only an exact, case-sensitive match of the configured alias is chosen. With no
                // match, or a null alias, null is returned and no alias is chosen.
                public String chooseAlias(List<String> availableAliases) {
                    for (Iterator<String> iterator = availableAliases.iterator(); iterator.hasNext();) {
                        String availableAlias = iterator.next();
                        if (availableAlias.equals(alias))
                            return availableAlias;
                    }
                    return null;
                }
            };
            return aliasChooser;
        }
    }

    private static abstract class AbstractLoginHandler2 extends AbstractLoginHandler implements ILoginHandler2 {
        protected AbstractLoginHandler2(ILoginInfo2 loginInfo) {
            super(loginInfo);
        }

        /*
         * (non-Javadoc)
         * 
         * @see com.ibm.team.repository.client.ILoginHandler2#challenge(com.ibm.team.repository.client.ITeamRepository)
         */
        public ILoginInfo2 challenge(ITeamRepository repository) {
            // Every challenge returns the same login info supplied at construction.
            return getLoginInfo();
        }
    }

    private static abstract class AbstractLoginHandler {
        private final ILoginInfo2 loginInfo;

        protected AbstractLoginHandler(ILoginInfo2 loginInfo) {
            this.loginInfo = loginInfo;
        }

        /**
         * Obtain the login information.
         * 
         * @return the login information.
         */
        protected final ILoginInfo2 getLoginInfo() {
            return loginInfo;
        }
    }

    // lookup of repositories using the canonicalized URI as key
    private Map<String, ITeamRepository> repositories;

    // canonicalized URIs of repositories denoting those with a failure
    private Set<String> authFailures;

    /**
     * Create a new, empty instance.
     */
    public RepositoryManager() {
        // Keys in both collections are always canonical URIs ending in '/'.
        this.repositories = new HashMap<String, ITeamRepository>();
        this.authFailures = new HashSet<String>();
    }

    /**
     * Create and return a new RepositoryManager instance using the provided
     * repository client interface setup with a login handler using the repository
     * authentication info to be used for future authentication attempts.
     * 
     * @param repository The repository client.
     * @return A new RepositoryManager instance.
     */
    public static RepositoryManager createWith(ITeamRepository repository) {
        RepositoryManager retVal = new RepositoryManager();
        retVal.add(repository);
        return retVal;
    }

    /**
     * Builds a manager from every record in the registry file. Credentials are picked in this
     * order: user name and password, then certificate location with password, then smart card
     * using the user name as the alias. A record matching none of these yields a null repository,
     * which add ignores.
     */
    public static RepositoryManager createFromRegistryFile(File registryXmlFile, IConsole console) {
        RepositoryManager retVal = new RepositoryManager();
        // init repository manager with credentials information from registry
        // file
        RepositoryRegistry registry = new RepositoryRegistry(registryXmlFile);
        // register access to all build repositories in the local registry
        // add username/password credentials for proxy support for each of these.
        for (Iterator<IRepositoryRecord> itRepoRecords = registry.iterator(); itRepoRecords.hasNext();) {
            IRepositoryRecord repoRecord = itRepoRecords.next();

            ITeamRepository teamRepo=null;
            String username = repoRecord.getUsername();
            String password = repoRecord.getPassword();
            if (username != null && password != null) {
                // Only this branch configures a proxy, because only here are the record's user
                // name and password passed on to the proxy lookup.
                teamRepo = getTeamRepository(repoRecord.getUrl(), username, password, console);
                updateCredentialsFromUsernameAndPassword(teamRepo, username, password);
            } else if (repoRecord.getCertficiateLocation() != null && repoRecord.getPassword() != null) {
                teamRepo = getTeamRepository(repoRecord.getUrl(), console);
                updateCredentialsFromCertificateFile(teamRepo, repoRecord.getCertficiateLocation(), repoRecord.getPassword());
            } else if (repoRecord.isSmartCard() && repoRecord.getUsername() != null) {
                teamRepo = getTeamRepository(repoRecord.getUrl(), console);
                updateCredentialsFromSmartCard(teamRepo, repoRecord.getUsername());
            }
            retVal.add(teamRepo);
        }
        return retVal;
    }

    /**
     * Factory method to create an instance
     * 
     * @param repositoryAddess the repository address
     * @param userId the repository user id
     * @param password the repository password
     * @param console the console to log messages to
     * @return a new RepositoryManager instance
     */
    public static RepositoryManager createForUsernameAndPassword(String repositoryAddess, String userId, String password, IConsole console) {
        ITeamRepository teamRepo = getTeamRepository(repositoryAddess, userId, password, console);
        updateCredentialsFromUsernameAndPassword(teamRepo, userId, password);
        return createWith(teamRepo);
    }

    /**
     * Factory method to create an instance
     * 
     * @param repositoryAddess the repository address
     * @param certificateFile the certificate file
     * @param certificateFilePassword the certificate password
     * @param console the console to log messages to
     * @return a new RepositoryManager instance
     * @throws IllegalArgumentException if the certificate file does not exist
     */
    public static RepositoryManager createForCertificateFile(String repositoryAddess, File certificateFile, String certificateFilePassword, IConsole console) {
        if (!certificateFile.exists()) {
            throw new IllegalArgumentException(ScmMessages.RepositoryManager_CERTIFICATE_FILE_MUST_EXIST);
        }
        ITeamRepository teamRepo = getTeamRepository(repositoryAddess, console);
        updateCredentialsFromCertificateFile(teamRepo, certificateFile.getAbsolutePath(), certificateFilePassword);
        return createWith(teamRepo);
    }

    /**
     * Factory method to create an instance
     * 
     * @param repositoryAddess the repository address
     * @param alias the alias for the smart card
     * @param console the console to log messages to
     * @return a new RepositoryManager instance
     */
    public static RepositoryManager createForSmartCard(String repositoryAddess, String alias, IConsole console) {
        ITeamRepository teamRepo = getTeamRepository(repositoryAddess, console);
        updateCredentialsFromSmartCard(teamRepo, alias);
        return createWith(teamRepo);
    }

    private static ITeamRepository getTeamRepository(String repositoryAddess, String userId, String password, IConsole console) {
        // The proxy user and password come from ProxyHelper, with the repository credentials
        // passed along. No proxy is set when no proxy host is found.
        ITeamRepository teamRepo = TeamPlatform.getTeamRepositoryService().getUnmanagedRepository(repositoryAddess);

        String proxyHost = ProxyHelper.getProxyHost(repositoryAddess);
        // need to set up the proxy
        if (proxyHost != null) {
            int proxyPort = ProxyHelper.getProxyPort(repositoryAddess);
            String proxyProtocol = ProxyHelper.getProxyType(repositoryAddess);

            String proxyUser = ProxyHelper.getProxyUser(repositoryAddess, userId);
            String proxyPassword = ProxyHelper.getProxyPassword(repositoryAddess, password);

            teamRepo.setProxy(proxyHost, proxyProtocol, proxyPort, proxyUser, proxyPassword);

            if (console != null) {
                console.print(NLS.bind(ScmMessages.RepositoryManager_USING_PROXY, proxyHost, Integer.valueOf(proxyPort), repositoryAddess));
            }

        } else {
            if (console != null) {
                console.print(NLS.bind(ScmMessages.RepositoryManager_NOT_USING_PROXY, repositoryAddess));
            }
        }
        return teamRepo;
    }

    private static ITeamRepository getTeamRepository(String repositoryAddess, IConsole console) {
        // This variant never configures a proxy, so certificate and smart card logins always
        // report that no proxy is used.
        ITeamRepository teamRepo = TeamPlatform.getTeamRepositoryService().getUnmanagedRepository(repositoryAddess);
        if (console != null) {
            console.print(NLS.bind(ScmMessages.RepositoryManager_NOT_USING_PROXY, repositoryAddess));
        }
        return teamRepo;
    }

    private static void updateCredentialsFromUsernameAndPassword(ITeamRepository teamRepo, String userId, String password) {
        // setup up the standard login handler
        teamRepo.registerLoginHandler(new LoginHandler(userId, password));
    }

    private static void updateCredentialsFromCertificateFile(ITeamRepository teamRepo, String certificateFilePath, String certificateFilePassword) {
        // setup up the standard login handler
        teamRepo.registerLoginHandler(new CertificateLoginHandler(certificateFilePath, certificateFilePassword));
    }

    private static void updateCredentialsFromSmartCard(ITeamRepository teamRepo, String alias) {
        // setup up the standard login handler
        teamRepo.registerLoginHandler(new SmartCardLoginHandler(alias));
    }

    /**
     * Get the repository at the given repository location.
     * 
     * @param repositoryLocation The repository URI.
     * @param throwExceptionIfAbsent If the repository is absent and this is
     *            <code>true</code> then an exception will be thrown, otherwise
     *            <code>null</code> will be returned.
     * @return The repository, or <code>null</code>.
     * @throws TeamRepositoryException If the auth info was missing and
     *             throwExceptionIfAbsent is <code>true</code>.
     */
    public ITeamRepository getRepository(String repositoryLocation, boolean throwExceptionIfAbsent) throws TeamRepositoryException {
        // Both forms of the URI, with or without a trailing slash, map to the same key. A null
        // location throws NullPointerException.
        repositoryLocation = canonicalizeRepositoryURI(repositoryLocation);

        // A recorded failure takes precedence over a stored repository, so a repository that
        // failed once is never handed out again by this manager.
        if (hasAuthenticationFailure(repositoryLocation)) {
            if (throwExceptionIfAbsent) {
                throw new TeamRepositoryException(NLS.bind(ScmMessages.RepositoryManager_AUTH_PREVIOUSLY_FAILED, repositoryLocation));
            }

            return null;
        }

        ITeamRepository retVal = repositories.get(repositoryLocation);
        if (retVal == null && throwExceptionIfAbsent) {
            // never added previously
            throw new TeamRepositoryException(NLS.bind(ScmMessages.RepositoryManager_AUTH_INFO_MISSING, repositoryLocation));
        }

        return retVal;
    }

    /**
     * Add the repository
     * 
     * @param repository the IRepository to add. If <code>null</code>, no action
     *            will take place.
     */
    public void add(ITeamRepository repository) {
        if (repository != null) {
            // A repository with the same canonical URI replaces the earlier one.
            repositories.put(canonicalizeRepositoryURI(repository.getRepositoryURI()), repository);
        }
    }

    /**
     * Handle an authentication failure and throw the exception
     * 
     * @param repository the repository
     * @param e the failure
     * @throws AuthenticationException that occurred
     */
    public void handleAuthenticationFailure(ITeamRepository repository, AuthenticationException e) throws AuthenticationException {
        // Nothing in this class removes entries from authFailures, so the failure persists for the
        // life of this manager.
        authFailures.add(canonicalizeRepositoryURI(repository.getRepositoryURI()));
        // tell the caller
        throw e;
    }

    /**
     * @param repository The repository URI.
     * @return True if we've already encountered an authentication failure for
     *         this repository.
     */
    public boolean hasAuthenticationFailure(String repository) {
        repository = canonicalizeRepositoryURI(repository);

        return authFailures.contains(repository);
    }

    /**
     * Log in to the owning teamRepository.
     * 
     * @param monitor The progress monitor to use, must not be null.
     * @throws TeamRepositoryException when login fails
     */
    public void login(ITeamRepository teamRepository,  IProgressMonitor monitor) throws TeamRepositoryException {

      // The nested try is needed because an AuthenticationException thrown from the inner catch is
      // caught only by the outer handler. That handler records the failure before rethrowing.
      try {
          try {
              // A cancellation while the repository error state is 2 is turned into an
              // authentication failure. Any other cancellation propagates unchanged and is not
              // recorded.
              teamRepository.login(monitor);
          } catch (OperationCanceledException e) {
              // login cancelled
              // if not an auth exception, rethrow
              if (teamRepository.getErrorState() == 2)
                  throw asAuthenticationException(teamRepository);
              else
                  throw e;
          }
      } catch (AuthenticationException e) {
          // This always rethrows e after recording it, so login never returns normally on an
          // authentication failure.
          handleAuthenticationFailure(teamRepository, e);
      }
    }

    private AuthenticationException asAuthenticationException(ITeamRepository teamRepository) {
        // reuse the last error if it already is an AuthenticationException, otherwise wrap it
        Throwable t = teamRepository.getLastError();
        // Without a last error, a generic message naming the repository URI is used.
        if (t != null) {
            if (t instanceof AuthenticationException) {
                return (AuthenticationException)t;
            } else {
                return new AuthenticationException(t.getMessage(), t);
            }
        }
        return new AuthenticationException(NLS.bind(ScmMessages.RepositoryManager_AUTHENTICATION_FAILED, teamRepository.getRepositoryURI()));

    }

    /**
     * Convenience method for canonicalizing the repository URIs - repository
     * location can be terminated with a '/' or not, and we'll account for this.
     */
    private String canonicalizeRepositoryURI(String repository) {
        if (!repository.endsWith("/")) { //$NON-NLS-1$
            repository = repository + "/"; //$NON-NLS-1$
        }

        return repository;
    }
}
