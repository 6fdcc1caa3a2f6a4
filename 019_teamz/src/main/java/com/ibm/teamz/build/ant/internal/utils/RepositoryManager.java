/*
 * Builds and tracks team repository connections for the build tasks. Static factory methods obtain
 * an unmanaged repository from TeamPlatform and may configure a proxy. They then register a login
 * handler for a username and password, a certificate file or a smart card alias, and wrap the
 * result in a manager. The manager stores repositories keyed by URI with a trailing slash added,
 * and remembers the URIs whose login failed authentication. getRepository checks that failure set
 * before the stored map, so a URI that failed once is refused for the rest of the manager's life;
 * login() is what fills the set.
 */
package com.ibm.teamz.build.ant.internal.utils;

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
import com.ibm.teamz.build.ant.internal.messages.ScmMessages;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.OperationCanceledException;

public class RepositoryManager {
    /**
     * Receives progress messages such as the proxy notices. The factories that take a console
     * accept null and then print nothing.
     */
    public interface IConsole {
        void print(String message);
    }
    
    /**
     * Keyed by canonical URI, so one server given with or without a trailing slash maps to one
     * entry; a later add for that URI replaces the earlier repository.
     */
    private final Map<String, ITeamRepository> repositories = new HashMap<String, ITeamRepository>();
    /**
     * Holds the canonical URIs whose login raised an authentication error; entries are never
     * removed.
     */
    private final Set<String> authFailures = new HashSet<String>();
    
	/**
	 * Creates and returns a manager for the specified primary repository.
	 * 
	 * @param repo The primary repository
	 * @return A new RepositoryManager
	 */
	public static RepositoryManager createWith(ITeamRepository repo) {
	    RepositoryManager rv = new RepositoryManager();
		rv.add(repo);
		return rv;
	}
    
    /**
     * Returns a new RepositoryManager that contains repositories for all of the entries in the specified
     * repository registry file.
     */
    public static RepositoryManager createFromRegistryFile(File repositoryRegistryFile, IConsole printer) {
        RepositoryManager rv = new RepositoryManager();
        RepositoryRegistry rr = new RepositoryRegistry(repositoryRegistryFile);
        // Each record picks one credential kind in this order: username with password, then
        // certificate file with password, then smart card with username. A record matching none
        // yields null, which add() skips.
        Iterator<IRepositoryRecord> it = rr.iterator();
        while (it.hasNext()) {
            IRepositoryRecord irr = it.next();
            ITeamRepository repo = null;
            if (irr.getUsername() != null && irr.getPassword() != null) {
                // Only this path can configure a proxy. The certificate and smart card paths use
                // the two-argument lookup, which never sets one.
                repo = getTeamRepository(irr.getUrl(), irr.getUsername(), irr.getPassword(), printer);
                updateCredentialsFromUsernameAndPassword(repo, irr.getUsername(), irr.getPassword());
            } else if (irr.getCertficiateLocation() != null && irr.getPassword() != null) {
                repo = getTeamRepository(irr.getUrl(), printer);
                updateCredentialsFromCertificateFile(repo, irr.getCertficiateLocation(), irr.getPassword());
            } else if (irr.isSmartCard() && irr.getUsername() != null) {
                repo = getTeamRepository(irr.getUrl(), printer);
                updateCredentialsFromSmartCard(repo, irr.getUsername());
            }
            rv.add(repo);
        }
        return rv;
    }
    
    public static RepositoryManager createForUsernameAndPassword(String repositoryAddress, String userId, String password,
            IConsole printer) {
        ITeamRepository repo = getTeamRepository(repositoryAddress, userId, password, printer);
        updateCredentialsFromUsernameAndPassword(repo, userId, password);
        return RepositoryManager.createWith(repo);
    }
    
    public static RepositoryManager createForCertificateFile(String repositoryAddress, File certificateFile, String password, IConsole printer) {

		// A missing file throws IllegalArgumentException before any repository is obtained.
		if (!certificateFile.exists()) {
			throw new IllegalArgumentException(
					ScmMessages.RepositoryManager_CERTIFICATE_FILE_MUST_EXIST);
		}

	    ITeamRepository repo = getTeamRepository(repositoryAddress, printer);
		updateCredentialsFromCertificateFile(repo, certificateFile.getAbsolutePath(), password);
		return createWith(repo);
	}
	
	
    public static RepositoryManager createForSmartCard(String repositoryAddress, String userId, IConsole printer) {

	    ITeamRepository repo = getTeamRepository(repositoryAddress, printer);
		updateCredentialsFromSmartCard(repo, userId);
		return createWith(repo);
	}
	
	
    private static ITeamRepository getTeamRepository(String repositoryAddress, String jazzLoginId, 
            String jazzPassword, IConsole printer) {
        
        ITeamRepository rv = TeamPlatform.getTeamRepositoryService().getUnmanagedRepository(repositoryAddress);
        // The proxy host comes from ProxyHelper for this address, and when it is null no proxy is
        // set and only the not-using-proxy notice is printed. The proxy user and password are
        // derived from the login id and password passed in.
        String proxyHost = ProxyHelper.getProxyHost(repositoryAddress);
        if (proxyHost != null) {
        	int proxyPort = ProxyHelper.getProxyPort(repositoryAddress);
        	String proxyType = ProxyHelper.getProxyType(repositoryAddress);

            String proxyUsername = ProxyHelper.getProxyUser(repositoryAddress, jazzLoginId);
            String proxyPassword = ProxyHelper.getProxyPassword(repositoryAddress, jazzPassword);

            rv.setProxy(proxyHost, proxyType, proxyPort, proxyUsername, proxyPassword);
            if (printer != null) {
                printer.print(NLS.bind(ScmMessages.RepositoryManager_USING_PROXY, 
                    proxyHost, proxyPort, repositoryAddress
                ));
            }
        } else if (printer != null) {
            printer.print(NLS.bind(ScmMessages.RepositoryManager_NOT_USING_PROXY, repositoryAddress));
        }
        return rv;
    }
	
    /**
     * Never configures a proxy, and reports that to the console when one is given.
     */
    private static ITeamRepository getTeamRepository(String repositoryAddress, IConsole printer) {
        
        ITeamRepository rv = TeamPlatform.getTeamRepositoryService().getUnmanagedRepository(repositoryAddress);
        
        if (printer != null) {
            printer.print(NLS.bind(ScmMessages.RepositoryManager_NOT_USING_PROXY, repositoryAddress));
        }
        return rv;
    }


	/**
	 * Only registers the handler; no login happens here.
	 */
	private static void updateCredentialsFromUsernameAndPassword(final ITeamRepository repo, final String jazzLoginId, final String jazzPassword) {
	    LoginHandler loginHandler = new LoginHandler(jazzLoginId, jazzPassword);
	    repo.registerLoginHandler(loginHandler);
	}


	private static void updateCredentialsFromCertificateFile(ITeamRepository repo, 
			String certificateFilePath, String password) {
		ILoginHandler2 loginHandler = new CertificateLoginHandler(certificateFilePath, password);
	    repo.registerLoginHandler(loginHandler);
	}

	private static void updateCredentialsFromSmartCard(ITeamRepository repo, 
			String userId) {
		ILoginHandler2 loginHandler = new SmartCardLoginHandler(userId);
	    repo.registerLoginHandler(loginHandler);
	}

	/**
	 * Holds the login info created once at construction, and subclasses hand this same object back
	 * on every challenge.
	 */
	private static abstract class AbstractLoginHandler {
	    
	    private final ILoginInfo2 loginInfo;
	    
	    protected AbstractLoginHandler(ILoginInfo2 loginInfo) {
	        this.loginInfo = loginInfo;
	    }
	    
	    protected final ILoginInfo2 getLoginInfo() {
	        return this.loginInfo;
	    }
	}
	
	private static abstract class AbstractLoginHandler2 extends AbstractLoginHandler implements ILoginHandler2 {
	    
	    protected AbstractLoginHandler2(ILoginInfo2 loginInfo) {
	        super(loginInfo);
	    }
	    
	    /**
	     * Returns the same info on every challenge, so a repeated challenge gets identical
	     * credentials.
	     */
	    public ILoginInfo2 challenge(ITeamRepository repository) {
	        return getLoginInfo();
	    }
	}
	
	private static class CertificateLoginHandler extends AbstractLoginHandler2 {
	    
	    private CertificateLoginHandler(String certificateFile, String password) {
	        super(new SSLCertificateLoginInfo(certificateFile, password));
	    }
	}

	// Username and password for credential based login
	private static class LoginHandler extends AbstractLoginHandler implements ITeamRepository.ILoginHandler,
	        ITeamRepository.ILoginHandler.ILoginInfo {
	    
	    private LoginHandler(String username, String password) {
	        super(new UsernameAndPasswordLoginInfo(username, password));
	    }
	    
	    /**
	     * Acts as its own login info, answering getUserId and getPassword from the wrapped
	     * username-and-password info.
	     */
	    public ITeamRepository.ILoginHandler.ILoginInfo challenge(ITeamRepository repository) {
	        return this;
	    }
	    
	    /**
	     * A SavedPasswordNotObtainedException from the wrapped info becomes a null password
	     * instead of propagating.
	     */
	    public String getPassword() {
	        try {
	            return getUsernameAndPasswordLoginInfo().getPassword();
	        } catch (SavedPasswordNotObtainedException e) {
	            return null;
	        }
	    }
	    
	    public String getUserId() {
	        return getUsernameAndPasswordLoginInfo().getUsername();
	    }
	    
	    /**
	     * The cast holds because the constructor always stores a UsernameAndPasswordLoginInfo.
	     */
	    private UsernameAndPasswordLoginInfo getUsernameAndPasswordLoginInfo() {
	        return (UsernameAndPasswordLoginInfo) getLoginInfo();
	    }
	}

	private static class SmartCardLoginHandler extends AbstractLoginHandler2 {
	    
	    public SmartCardLoginHandler(String alias) {
	        super(createSmartCardLoginInfo(alias));
	    }
	    
	    private static SmartCardLoginInfo createSmartCardLoginInfo(String requestedAlias) {
	        IAliasChooser chooser = createAliasChooser(requestedAlias);
	        return new SmartCardLoginInfo(chooser);
	    }

	    /**
	     * Picks only an alias exactly equal, case-sensitively, to the requested one, and returns
	     * null when none matches.
	     */
	    private static IAliasChooser createAliasChooser(final String requestedAlias) {
	        return new IAliasChooser() {
	            public String chooseAlias(List<String> aliases) {
	                for (Iterator it = aliases.iterator(); it.hasNext();) {
	                    String alias = (String) it.next();
	                    if (alias.equals(requestedAlias)) {
	                        return alias;
	                    }
	                }
	                return null;
	            }
	        };
	    }	
	}

    /**
     * The URI is canonicalized first, and a recorded authentication failure is checked before the
     * map, so a failed URI is refused even though its repository is still stored. With
     * failIfAbsent false, both a failure and a missing entry return null instead of throwing.
     */
    public ITeamRepository getRepository(String repositoryUri, boolean failIfAbsent) throws TeamRepositoryException {
        repositoryUri = canonicalizeRepositoryURI(repositoryUri);
        
        if (hasAuthenticationFailure(repositoryUri)) {
            if (failIfAbsent) {
                throw new TeamRepositoryException(NLS.bind(ScmMessages.RepositoryManager_AUTH_PREVIOUSLY_FAILED, repositoryUri));
            }
            return null;
        }
        
        ITeamRepository repo = this.repositories.get(repositoryUri);
        
        if (repo == null && failIfAbsent) {
            throw new TeamRepositoryException(NLS.bind(ScmMessages.RepositoryManager_AUTH_INFO_MISSING, repositoryUri));
        }
        
        return repo;
    }
    
    public void add(ITeamRepository repo) {
        if (repo != null) {
            this.repositories.put(canonicalizeRepositoryURI(repo.getRepositoryURI()), repo);
        }
    }
    
    /**
     * Always rethrows the given exception after recording the URI, so callers never continue past
     * it.
     */
    public void handleAuthenticationFailure(ITeamRepository repo, AuthenticationException e) throws AuthenticationException {
        this.authFailures.add(canonicalizeRepositoryURI(repo.getRepositoryURI()));
        throw e;
    }
    
    public boolean hasAuthenticationFailure(String remoteRepositoryURI) {
        return this.authFailures.contains(canonicalizeRepositoryURI(remoteRepositoryURI));
    }
    
    /**
     * Only an OperationCanceledException with error state 2 becomes an authentication error; other
     * cancellations propagate unchanged. Both that translated error and an AuthenticationException
     * from login itself are recorded as failures and rethrown.
     */
    public void login(ITeamRepository repo, IProgressMonitor monitor) throws TeamRepositoryException {
        try {
            try {
                repo.login(monitor);
            } catch (OperationCanceledException e) {
                // error state 2: authentication failed
                if (repo.getErrorState() == 2) {
                    // Translate this to an authentication exception so that we can know about a specific error state
                    throw asAuthenticationException(repo);
                }
                throw e;
            }
        } catch (AuthenticationException e) {
            handleAuthenticationFailure(repo, e);
        }
    }
    
    /**
     * Prefers the repository's last error, returned as is when it is already an
     * AuthenticationException and otherwise wrapped with its message. With no last error, a
     * generic failure message naming the URI is used.
     */
    private AuthenticationException asAuthenticationException(ITeamRepository repo) {
        Throwable throwable = repo.getLastError();
        if (throwable != null) {
            if (throwable instanceof AuthenticationException) {
                return (AuthenticationException) throwable;
            }
            return new AuthenticationException(throwable.getMessage(), throwable);
        }
        return new AuthenticationException(NLS.bind(ScmMessages.RepositoryManager_AUTHENTICATION_FAILED, repo.getRepositoryURI()));
    }
    
    /**
     * Appends a slash only when one is missing: "repo/ccm" becomes "repo/ccm/", while "repo/ccm/"
     * is unchanged.
     */
    private String canonicalizeRepositoryURI(String repositoryURI) {
        if (! repositoryURI.endsWith("/")) { //$NON-NLS-1$
            repositoryURI = repositoryURI + "/"; //$NON-NLS-1$
        }
        return repositoryURI;
    }
}
