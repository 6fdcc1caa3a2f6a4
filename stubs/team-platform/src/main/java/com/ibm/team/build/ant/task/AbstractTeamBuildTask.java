// Stand-in for the team build toolkit: the base of Ant tasks that work against a team repository.
package com.ibm.team.build.ant.task;

import com.ibm.team.repository.client.ILoginHandler2;
import com.ibm.team.repository.client.ILoginInfo2;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.client.TeamPlatform;
import com.ibm.team.repository.client.login.SSLCertificateLoginInfo;
import com.ibm.team.repository.client.login.UsernameAndPasswordLoginInfo;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.util.ObfuscationHelper;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.List;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.Task;
import org.eclipse.core.runtime.NullProgressMonitor;

/**
 * Runs {@link #doExecute()} after checking the task's attributes (those listed by
 * {@link #collectAntAttributes(List)}). The repository is logged in to on the first call of
 * {@link #getTeamRepository()} with the authentication attributes. A failure fails the build
 * unless failOnError is false, in which case it is logged.
 */
public abstract class AbstractTeamBuildTask extends Task {

	/** How the task authenticates to the repository. */
	public enum AuthenticationPolicy {
		USERNAME_PASSWORD_POLICY, CERTIFICATE_FILE_POLICY, SMART_CARD_POLICY, KERBEROS_POLICY, REGISTRY_POLICY
	}

	private String repositoryAddress;
	private String userId;
	private String password;
	private File passwordFile;
	private File certificateFile;
	private File repositoriesFile;
	private boolean smartCard;
	private boolean kerberos;
	private AuthenticationPolicy authenticationPolicy = AuthenticationPolicy.USERNAME_PASSWORD_POLICY;
	private boolean failOnError = true;
	private ITeamRepository teamRepository;

	/** Adds an attribute of the task to check before it runs. */
	protected abstract void collectAntAttributes(List attributes);

	/** The task's work. */
	protected abstract void doExecute() throws Exception;

	/** Sets attribute values from elsewhere (properties, environment) before they are checked. */
	protected void configureTaskAttributes() {
	}

	@Override
	public void execute() throws BuildException {
		try {
			configureTaskAttributes();
			List<AntAttribute> attributes = new ArrayList<AntAttribute>();
			collectAntAttributes(attributes);
			for (AntAttribute attribute : attributes) {
				attribute.validate();
			}
			doExecute();
		} catch (Exception e) {
			if (shouldFailOnError()) {
				throw e instanceof BuildException ? (BuildException) e : new BuildException(e.getMessage(), e, getLocation());
			}
			log(String.valueOf(e.getMessage()), e, Project.MSG_ERR);
		}
	}

	/** The repository, logged in on the first call. */
	protected ITeamRepository getTeamRepository() throws TeamRepositoryException {
		if (teamRepository != null && teamRepository.loggedIn()) {
			return teamRepository;
		}
		if (repositoryAddress == null || repositoryAddress.length() == 0) {
			throw new BuildException("The repositoryAddress attribute must be set to reach the repository."); //$NON-NLS-1$
		}
		final ILoginInfo2 info = loginInfo();
		if (!TeamPlatform.isStarted()) {
			TeamPlatform.startup();
		}
		ITeamRepository repository = TeamPlatform.getTeamRepositoryService().getTeamRepository(repositoryAddress);
		repository.registerLoginHandler(new ILoginHandler2() {
			public ILoginInfo2 challenge(ITeamRepository r) {
				return info;
			}
		});
		repository.login(new NullProgressMonitor());
		teamRepository = repository;
		return repository;
	}

	private ILoginInfo2 loginInfo() {
		switch (authenticationPolicy) {
		case CERTIFICATE_FILE_POLICY:
			if (certificateFile == null) {
				throw new BuildException("The certificateFile attribute must be set for certificate authentication."); //$NON-NLS-1$
			}
			return new SSLCertificateLoginInfo(certificateFile, readPassword());
		case USERNAME_PASSWORD_POLICY:
			if (userId == null || userId.length() == 0) {
				throw new BuildException("The userId attribute must be set to log in to " + repositoryAddress + "."); //$NON-NLS-1$ //$NON-NLS-2$
			}
			return new UsernameAndPasswordLoginInfo(userId, readPassword());
		default:
			throw new BuildException("The authentication policy " + authenticationPolicy + " is not available here."); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}

	/** The password attribute, else the password file's (obfuscated or plain) content. */
	private String readPassword() {
		if (password != null) {
			return password;
		}
		if (passwordFile == null) {
			throw new BuildException("The password or passwordFile attribute must be set to log in to " + repositoryAddress + "."); //$NON-NLS-1$ //$NON-NLS-2$
		}
		try {
			byte[] content = Files.readAllBytes(passwordFile.toPath());
			try {
				return new String(ObfuscationHelper.decrypt(content), StandardCharsets.UTF_8);
			} catch (GeneralSecurityException e) {
				return new String(content, StandardCharsets.UTF_8).trim();
			}
		} catch (IOException e) {
			throw new BuildException("The password file " + passwordFile + " cannot be read.", e); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}

	protected boolean shouldFailOnError() {
		return failOnError;
	}

	public void setFailOnError(boolean failOnError) {
		this.failOnError = failOnError;
	}

	public String getRepositoryAddress() {
		return repositoryAddress;
	}

	public void setRepositoryAddress(String repositoryAddress) {
		this.repositoryAddress = repositoryAddress;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public File getPasswordFile() {
		return passwordFile;
	}

	public void setPasswordFile(File passwordFile) {
		this.passwordFile = passwordFile;
	}

	public File getCertificateFile() {
		return certificateFile;
	}

	public void setCertificateFile(File certificateFile) {
		this.certificateFile = certificateFile;
	}

	public File getRepositoriesFile() {
		return repositoriesFile;
	}

	public void setRepositoriesFile(File repositoriesFile) {
		this.repositoriesFile = repositoriesFile;
	}

	public boolean isSmartCard() {
		return smartCard;
	}

	public void setSmartCard(boolean smartCard) {
		this.smartCard = smartCard;
	}

	public boolean isKerberos() {
		return kerberos;
	}

	public void setKerberos(boolean kerberos) {
		this.kerberos = kerberos;
	}

	public AuthenticationPolicy getAuthenticationPolicy() {
		return authenticationPolicy;
	}

	public void setAuthenticationPolicy(AuthenticationPolicy authenticationPolicy) {
		this.authenticationPolicy = authenticationPolicy;
	}

	/** A string attribute; a required one must be set and not empty. */
	public class AntAttribute {

		private final String name;
		private final Object value;
		private final boolean required;

		public AntAttribute(String name, Object value, boolean required) {
			this.name = name;
			this.value = value;
			this.required = required;
		}

		public String getName() {
			return name;
		}

		public Object getValue() {
			return value;
		}

		public boolean isRequired() {
			return required;
		}

		protected void validate() {
			if (required && (value == null || value.toString().length() == 0)) {
				throw new BuildException("The " + name + " attribute of the " + getTaskName() + " task must be set."); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			}
		}
	}

	/** A file attribute; with isFile set, an existing value must be a file, not a folder. */
	public class FileAntAttribute extends AntAttribute {

		private final boolean isFile;

		public FileAntAttribute(String name, File value, boolean required, boolean isFile) {
			super(name, value, required);
			this.isFile = isFile;
		}

		@Override
		protected void validate() {
			super.validate();
			File file = (File) getValue();
			if (isFile && file != null && file.isDirectory()) {
				throw new BuildException("The " + getName() + " attribute of the " + getTaskName() + " task names a folder, not a file: " + file); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			}
		}
	}

	/** A boolean attribute: always set. */
	public class BooleanAntAttribute extends AntAttribute {

		public BooleanAntAttribute(String name, boolean value, boolean required) {
			super(name, Boolean.valueOf(value), required);
		}
	}
}
