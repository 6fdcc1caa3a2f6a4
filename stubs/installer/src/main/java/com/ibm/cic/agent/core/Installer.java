// Stand-in for the installer: a short example that does the agent's part and runs the registered selectors for a job.
package com.ibm.cic.agent.core;

import com.ibm.cic.agent.core.api.IAgent;
import com.ibm.cic.agent.core.api.IAgentJob;
import com.ibm.cic.agent.core.api.IProfile;
import com.ibm.cic.common.core.model.IFeature;
import com.ibm.cic.common.core.model.IIdentity;
import com.ibm.cic.common.core.model.IOffering;
import com.ibm.cic.common.core.model.ISelectionExpression;
import com.ibm.cic.common.core.model.SimpleIdentity;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.RegistryFactory;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.spi.RegistryContributor;
import org.eclipse.core.runtime.spi.RegistryStrategy;
import org.osgi.framework.Version;

/**
 * Runs jobs the way the agent does: a prerequisite pass, then each job, asking every selector
 * registered under {@value #SELECTORS} (element {@code selectionExpression}, attribute {@code class})
 * in a plugin.xml on the class path. A job whose selectors answer an error does not run.
 * <p>
 * Run: {@code java com.ibm.cic.agent.core.Installer <install|modify|update|uninstall> <id@version>...
 * [installed:<id@version>]...}: every {@code id@version} is a job of this run (they run concurrently),
 * every {@code installed:} offering is already in the profile. The exit code is 1 when a job is refused.
 */
public class Installer implements IAgent {

	public static final String SELECTORS = "com.ibm.cic.agent.core.selectionExpressions"; //$NON-NLS-1$

	private final List<IOffering> installed = new ArrayList<IOffering>();
	private final List<Job> jobs = new ArrayList<Job>();
	private final IProfile profile = new IProfile() {
		public IOffering[] getInstalledOfferings() {
			return installed.toArray(new IOffering[installed.size()]);
		}
	};
	private boolean checkingPrerequisites;

	public static void main(String[] args) throws CoreException {
		Installer installer = new Installer();
		String kind = args[0];
		for (int i = 1; i < args.length; i++) {
			if (args[i].startsWith("installed:")) { //$NON-NLS-1$
				installer.install(offering(args[i].substring("installed:".length()))); //$NON-NLS-1$
			} else {
				installer.addJob(kind, offering(args[i]));
			}
		}
		IStatus status = installer.run();
		System.out.println(status.isOK() ? "Installed" : "Refused: " + message(status)); //$NON-NLS-1$ //$NON-NLS-2$
		System.exit(status.isOK() ? 0 : 1);
	}

	/** {@code id@version}. */
	public static IOffering offering(String text) {
		int at = text.indexOf('@');
		return new Offering(text.substring(0, at), new Version(text.substring(at + 1)));
	}

	public void install(IOffering offering) {
		installed.add(offering);
	}

	public void addJob(String kind, IOffering offering) {
		jobs.add(new Job(kind, offering));
	}

	/** The prerequisite pass and then each job; the jobs whose selectors all pass are installed into the profile. */
	public IStatus run() throws CoreException {
		List<ISelectionExpression> selectors = selectors();
		MultiStatus result = new MultiStatus(getClass().getName(), 0, "", null); //$NON-NLS-1$
		checkingPrerequisites = true;
		for (Job job : jobs) {
			result.merge(evaluate(selectors, job));
		}
		checkingPrerequisites = false;
		for (Job job : jobs) {
			IStatus status = evaluate(selectors, job);
			result.merge(status);
			if (status.isOK() && !"uninstall".equals(job.kind)) { //$NON-NLS-1$
				installed.add(job.offering);
			}
		}
		return result;
	}

	private static IStatus evaluate(List<ISelectionExpression> selectors, Job job) {
		MultiStatus status = new MultiStatus(Installer.class.getName(), 0, "", null); //$NON-NLS-1$
		for (ISelectionExpression selector : selectors) {
			status.merge(selector.evaluate(job));
		}
		return status;
	}

	private static String message(IStatus status) {
		StringBuilder text = new StringBuilder();
		for (IStatus child : status.isMultiStatus() ? status.getChildren() : new IStatus[] { status }) {
			if (!child.isOK()) {
				text.append(child.isMultiStatus() ? message(child) : child.getMessage());
			}
		}
		return text.toString();
	}

	/** The selectors registered in the plugin.xml files on the class path. */
	static List<ISelectionExpression> selectors() throws CoreException {
		Object token = new Object();
		IExtensionRegistry registry = RegistryFactory.createRegistry(new RegistryStrategy(null, null) {
			@Override
			public Object createExecutableExtension(RegistryContributor contributor, String className, String overridden) throws CoreException {
				try {
					return Class.forName(className, true, Thread.currentThread().getContextClassLoader()).getDeclaredConstructor().newInstance();
				} catch (ReflectiveOperationException e) {
					throw new CoreException(new Status(IStatus.ERROR, contributor.getName(), "Cannot create " + className, e)); //$NON-NLS-1$
				}
			}
		}, token, null);
		try {
			Enumeration<URL> urls = Thread.currentThread().getContextClassLoader().getResources("plugin.xml"); //$NON-NLS-1$
			while (urls.hasMoreElements()) {
				URL url = urls.nextElement();
				InputStream in = url.openStream();
				byte[] bytes;
				try {
					bytes = in.readAllBytes();
				} finally {
					in.close();
				}
				registry.addContribution(new ByteArrayInputStream(bytes), new RegistryContributor(url.toExternalForm(), url.toExternalForm(), null, null),
						false, url.toExternalForm(), null, token);
			}
		} catch (IOException e) {
			throw new CoreException(new Status(IStatus.ERROR, Installer.class.getName(), "Cannot read plugin.xml", e)); //$NON-NLS-1$
		}
		List<ISelectionExpression> selectors = new ArrayList<ISelectionExpression>();
		for (IConfigurationElement element : registry.getConfigurationElementsFor(SELECTORS)) {
			selectors.add((ISelectionExpression) element.createExecutableExtension("class")); //$NON-NLS-1$
		}
		registry.stop(token);
		return selectors;
	}

	public boolean isCheckingPrerequisites() {
		return checkingPrerequisites;
	}

	public IOffering findInstalledOffering(IProfile inProfile, IIdentity id) {
		for (IOffering offering : inProfile.getInstalledOfferings()) {
			if (offering.getIdentity().getId().equals(id.getId())) {
				return offering;
			}
		}
		return null;
	}

	public IFeature[] getInstalledFeatures(IProfile inProfile, IOffering offering) {
		return new IFeature[0];
	}

	private static final class Offering implements IOffering {
		private final IIdentity identity;
		private final Version version;

		Offering(String id, Version version) {
			this.identity = new SimpleIdentity(id);
			this.version = version;
		}

		public IIdentity getIdentity() {
			return identity;
		}

		public Version getVersion() {
			return version;
		}
	}

	/** A job: the evaluation context of the selectors, adaptable to the agent, the profile and (with more than one job) the concurrent jobs. */
	private final class Job implements IAgentJob, IAdaptable {
		final String kind;
		final IOffering offering;

		Job(String kind, IOffering offering) {
			this.kind = kind;
			this.offering = offering;
		}

		public IOffering getOffering() {
			return offering;
		}

		public boolean isInstall() {
			return "install".equals(kind); //$NON-NLS-1$
		}

		public boolean isModify() {
			return "modify".equals(kind); //$NON-NLS-1$
		}

		public boolean isUpdate() {
			return "update".equals(kind); //$NON-NLS-1$
		}

		@SuppressWarnings("unchecked")
		public <T> T getAdapter(Class<T> adapter) {
			if (adapter == IAgent.class) {
				return (T) Installer.this;
			}
			if (adapter == IProfile.class) {
				return (T) profile;
			}
			if (adapter == IAgentJob[].class && jobs.size() > 1) {
				return (T) jobs.toArray(new IAgentJob[jobs.size()]);
			}
			return null;
		}
	}
}
