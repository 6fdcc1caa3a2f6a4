package com.ibm.teamz.build.ant.internal.utils;

import com.ibm.team.build.ant.task.AbstractTeamBuildTask;
import com.ibm.team.build.ant.task.AbstractTeamBuildTask.AuthenticationPolicy;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.util.NLS;
import com.ibm.teamz.build.ant.internal.messages.Messages;
import com.ibm.teamz.build.ant.internal.utils.RepositoryManager.IConsole;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.apache.tools.ant.Project;
import org.eclipse.core.runtime.NullProgressMonitor;

/**
 * Static helpers only: these log in to a repository and copy authentication settings onto team
 * build tasks.
 */
public final class AuthenticationUtilities {
    
    private AuthenticationUtilities() {
        // Do not instantiate
    }

    /**
     * Get a logged in ITeamRepository using the specified parameters.
     * 
     * @param project The ant project used for logging.
     * 
     * @param repositoryAddress The repository address.
     * 
     * @param userId The user id to use if the authentication policy uses it.
     * 
     * @param passwordFile The name of the file with the clear text password to
     *            use if the authentication policy uses it.
     * 
     * @param certificateFile The name of the file with the certificate to use
     *            if the authentication policy uses it.
     * 
     * @param repositoriesFile The name of the file with the registry to use if
     *            the authentication policy uses the registry.
     * 
     * @param smartCard True if signing in with a smart card when using the
     *                  registry, false otherwise.
     * 
     * @return The logged in ITeamRepository.
     * 
     * @throws TeamRepositoryException If an error occurs.
     * 
     * @throws FileNotFoundException If a file cannot be found.
     * 
     * @throws IOException If a general IO error occurs.
     */
    public static ITeamRepository getLoggedInTeamRepository(
            final Project project,
            AuthenticationPolicy authenticationPolicy,
            String repositoryAddress,
            String userId,
            File passwordFile,
            File certificateFile, 
            File repositoriesFile,
            boolean smartCard) throws TeamRepositoryException, FileNotFoundException, IOException
    {
        // The password file is read before the policy is checked, so a bad file fails even for
        // policies that never use the password. Any read error arrives wrapped as
        // TeamRepositoryException.
        String password = getPassword(passwordFile);
        RepositoryManager repositoryManager = null;
        ITeamRepository repository = null;
        // Routes RepositoryManager messages to the Ant log at verbose level.
        IConsole console = new RepositoryManager.IConsole()
        {
            public void print(String key) {
                project.log(key, Project.MSG_VERBOSE);
            }
        };

        // Only file paths are logged, never the password. Missing files show as "null". The
        // argument order must match the placeholders in the message text.
        String authenticationValues = NLS.bind(Messages.AUTHENTICATION_ATTEMPTED_WITH_VALUES, new Object[] {
                authenticationPolicy,
                userId,
                passwordFile != null ? passwordFile.getAbsolutePath() : "null",
                certificateFile != null ? certificateFile.getAbsolutePath() : "null",
                smartCard,
                repositoriesFile != null ? repositoriesFile.getAbsolutePath() : "null" });
        
        project.log(authenticationValues, Project.MSG_VERBOSE);

        // A null policy throws NullPointerException here, because Java switch on an enum does not
        // accept null.
        switch (authenticationPolicy) {
        case USERNAME_PASSWORD_POLICY:
            // Both values must be non-empty. Blank strings of spaces still pass.
            if (userId != null && userId.length() >= 1 && password != null && password.length() >= 1) {
                repositoryManager = RepositoryManager.createForUsernameAndPassword(repositoryAddress, userId, password, console);
            } else {
                throw new TeamRepositoryException(
                        NLS.bind(Messages.AUTHENTICATION_PROBLEM_WITH_USERNAME_PASSWORD_POLICY, authenticationPolicy));
            }
            break;
        case CERTIFICATE_FILE_POLICY:
            // The certificate file must exist, and a non-empty password from passwordFile is also
            // required.
            if (certificateFile != null && certificateFile.exists() && password != null && password.length() >= 1) {
                repositoryManager = RepositoryManager.createForCertificateFile(repositoryAddress, certificateFile, password, console);
            } else {
                throw new TeamRepositoryException(
                        NLS.bind(Messages.AUTHENTICATION_PROBLEM_WITH_CERTIFICATE_FILE_POLICY, authenticationPolicy));
            }
            break;
        case SMART_CARD_POLICY:
            if (userId != null && userId.length() >= 1) {
                repositoryManager = RepositoryManager.createForSmartCard(repositoryAddress, userId, console);
            } else {
                throw new TeamRepositoryException(
                        NLS.bind(Messages.AUTHENTICATION_PROBLEM_WITH_SMART_CARD_POLICY, authenticationPolicy));
            }
            break;
        case REGISTRY_POLICY:
            // Only the registry file is checked. userId and password are not used on this path.
            if (repositoriesFile != null && repositoriesFile.exists()) {
                repositoryManager = RepositoryManager.createFromRegistryFile(repositoriesFile, console);
            } else {
                throw new TeamRepositoryException(
                        NLS.bind(Messages.AUTHENTICATION_PROBLEM_WITH_REGISTRY_POLICY, authenticationPolicy));
            }
            break;
        // KERBEROS_POLICY lands here and is rejected, although setAuthenticationAttributes accepts
        // it. The message lists the four policies this method supports.
        default:
            throw new TeamRepositoryException(NLS.bind(Messages.AUTHENTICATION_UNKNOWN_POLICY,
                    new Object[] { AuthenticationPolicy.USERNAME_PASSWORD_POLICY,
                            AuthenticationPolicy.CERTIFICATE_FILE_POLICY,
                            AuthenticationPolicy.SMART_CARD_POLICY,
                            AuthenticationPolicy.REGISTRY_POLICY }));
        }

        // repositoryManager is never null here, because every case above either assigns it or
        // throws.
        repository = repositoryManager.getRepository(repositoryAddress, true);
        try {
            repositoryManager.login(repository, new NullProgressMonitor());
        } catch (TeamRepositoryException tre) {
            throw new TeamRepositoryException(NLS.bind(Messages.AUTHENTICATION_FAILED, repositoryAddress,
                    new Object[] { authenticationValues }), tre);
        }
        return repository;
    }

    /**
     * Get a logged in ITeamRepository using the specified parameters and
     * environment properties for authentication policy, certificateFile,
     * registryFile and smartCard.
     * 
     * This method simply extracts the authentication policy, certificateFile,
     * registryFile and smartCard values from environment properties then
     * delegates to
     * {@link #getLoggedInTeamRepository(Project, AuthenticationPolicy, String, String, File, File, File, boolean)}
     * to get the ITeamRepository.
     * 
     * @param project The ant project used for logging.
     * 
     * @param repositoryAddress The repository address.
     * 
     * @param userId The user id to use if the authentication policy uses it.
     * 
     * @param passwordFile The name of the file with the clear text password to
     *            use if the authentication policy uses it.
     * 
     * @return The logged in ITeamRepository.
     * 
     * @throws TeamRepositoryException If an error occurs.
     * 
     * @throws FileNotFoundException If a file cannot be found.
     * 
     * @throws IOException If a general IO error occurs.
     */
    public static ITeamRepository getLoggedInTeamRepository(
            final Project project, 
            String repositoryAddress, 
            String userId,
            File passwordFile) 
            throws TeamRepositoryException, FileNotFoundException, IOException 
    {
        // The env.* properties exist only when the Ant build loads the environment under the
        // prefix "env". Otherwise every lookup returns null and the defaults apply.
        return getLoggedInTeamRepository(project,
                getAuthenticationPolicy(project),
                repositoryAddress,
                userId,
                passwordFile,
                getCertificateFile(project),
                getRegistryFile(project),
                isSmartCard(project));
    }

    protected static File getCertificateFile(Project project) {
        // Unset gives null, which the certificate policy rejects. A relative path is resolved
        // against the JVM working directory.
        String value = project.getProperty("env.JAZZ_CERTIFICATE_FILE");
        return value == null ? null : new File(value);
    }

    protected static File getRegistryFile(Project project) {
        String value = project.getProperty("env.JAZZ_REGISTRY");
        return value == null ? null : new File(value);
    }

    protected static boolean isSmartCard(Project project) {
        // Unset or any text other than "true" (case ignored) gives false.
        return Boolean.valueOf(project.getProperty("env.JAZZ_SMARTCARD"))
                .booleanValue();
    }

    protected static AuthenticationPolicy getAuthenticationPolicy(Project project) {
        String method = project.getProperty("env.JAZZ_AUTH_METHOD");
        // Unset defaults to USERNAME_PASSWORD_POLICY. Any other value must match a constant name
        // exactly, or valueOf throws IllegalArgumentException, for example on
        // "username_password_policy" or an empty string.
        AuthenticationPolicy policy = AuthenticationPolicy.valueOf(method == null ? "USERNAME_PASSWORD_POLICY" : method);
        return policy;
    }

    /**
     * Set attributes on the specified task using specified and environmental configuration parameters.
     * 
     * Should work for all subclasses of AbstractTeamBuildTask because they all have
     * the following methods:
     * 
     * setAuthenticationPolicy()
     * setCertificateFile()
     * setPasswordFile()
     * setRepositoriesFile()
     * setUserId()
     * 
     * @param task
     * @param repositoryAddress
     * @param userId
     * @param passwordFile
     */
    public static void setAuthenticationAttributes(AbstractTeamBuildTask task, String repositoryAddress, String userId,
            File passwordFile)
    {
        Project project = task.getProject();
        // The same environment lookup applies here, so an unknown value throws before any
        // attribute is set.
        AuthenticationPolicy policy = getAuthenticationPolicy(project);

        // Each case sets only the attributes its policy uses. Kerberos sets just the policy, and
        // the certificate policy sets no user id.
        switch (policy) {
        case CERTIFICATE_FILE_POLICY:
            task.setAuthenticationPolicy(AuthenticationPolicy.CERTIFICATE_FILE_POLICY);
            task.setCertificateFile(getCertificateFile(project));
            task.setPasswordFile(passwordFile);
            break;
        case SMART_CARD_POLICY:
            task.setAuthenticationPolicy(AuthenticationPolicy.SMART_CARD_POLICY);
            task.setUserId(userId);
            break;
        case KERBEROS_POLICY:
            task.setAuthenticationPolicy(AuthenticationPolicy.KERBEROS_POLICY);
            break;
        case REGISTRY_POLICY:
            task.setAuthenticationPolicy(AuthenticationPolicy.REGISTRY_POLICY);
            task.setRepositoriesFile(getRegistryFile(project));
            break;
        // Reached for USERNAME_PASSWORD_POLICY itself and for any enum constant not listed above.
        default: // any other policy falls back to username and password
            task.setAuthenticationPolicy(AuthenticationPolicy.USERNAME_PASSWORD_POLICY);
            task.setPasswordFile(passwordFile);
            task.setUserId(userId);
            break;
        }
        return;
    }

    /**
     * A null file gives a null password, which the username and certificate checks then reject.
     * Every exception from the read, including runtime ones, is wrapped.
     */
    protected static String getPassword(File passwordFile) throws TeamRepositoryException {
        String password;
        if (passwordFile != null) {
            try {
                password = PasswordHelper.getClearPasswordFromFile(passwordFile);
            } catch (Exception e) {
                throw new TeamRepositoryException(e);
            }
        } else {
            password = null;
        }
        return password;
    }

}
