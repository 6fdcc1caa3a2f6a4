// Stand-in for the team platform: starts the Equinox extension registry without OSGi and reads every plugin.xml.
package com.ibm.team.repository.common.internal.registry;

import com.ibm.team.process.internal.common.ProcessPackage;
import com.ibm.team.repository.common.model.RepositoryPackage;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.RegistryFactory;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.spi.IRegistryProvider;
import org.eclipse.core.runtime.spi.RegistryContributor;
import org.eclipse.core.runtime.spi.RegistryStrategy;

/**
 * The host of the extension registry. {@link #start()} creates the registry (when no registry is
 * running yet), adds every {@code plugin.xml} the class loader finds as one contribution, and
 * makes the registry the default one, so that {@code Platform.getExtensionRegistry()} answers it.
 * A contribution's namespace is the {@code id} of its {@code <plugin>} element when it has one,
 * otherwise the name of the jar or module folder it comes from. Executable extensions are created
 * by loading the class by name through the context class loader.
 */
public final class RegistryHost {

	private static final Pattern PLUGIN_ID = Pattern.compile("<plugin\\b[^>]*\\bid\\s*=\\s*\"([^\"]+)\""); //$NON-NLS-1$

	private static IExtensionRegistry registry;

	private RegistryHost() {
	}

	/** The running registry, started on the first call. */
	public static synchronized IExtensionRegistry start() {
		if (registry != null) {
			return registry;
		}
		RepositoryPackage.eINSTANCE.eClass();
		ProcessPackage.eINSTANCE.eClass();
		IExtensionRegistry running = RegistryFactory.getRegistry();
		if (running != null) {
			registry = running;
			return registry;
		}
		Object masterToken = new Object();
		final IExtensionRegistry created = RegistryFactory.createRegistry(new HostStrategy(), masterToken, null);
		ClassLoader loader = classLoader();
		Set<String> seen = new HashSet<String>();
		try {
			Enumeration<URL> urls = loader.getResources("plugin.xml"); //$NON-NLS-1$
			while (urls.hasMoreElements()) {
				URL url = urls.nextElement();
				if (!seen.add(url.toExternalForm())) {
					continue;
				}
				byte[] bytes = read(url);
				String name = contributionName(url, new String(bytes, "UTF-8")); //$NON-NLS-1$
				RegistryContributor contributor = new RegistryContributor(url.toExternalForm(), name, null, null);
				created.addContribution(new ByteArrayInputStream(bytes), contributor, false, url.toExternalForm(), null, masterToken);
			}
		} catch (IOException e) {
			throw new IllegalStateException("Cannot read the plugin.xml registrations", e); //$NON-NLS-1$
		}
		try {
			RegistryFactory.setDefaultRegistryProvider(new IRegistryProvider() {
				public IExtensionRegistry getRegistry() {
					return created;
				}
			});
		} catch (CoreException e) {
			// another provider was set meanwhile; use ours for the team platform only
		}
		registry = created;
		return registry;
	}

	/**
	 * The class loader that sees the parts: the context class loader when it sees this class (it
	 * is this class's loader or a child of it), else the loader of this class.
	 */
	public static ClassLoader classLoader() {
		ClassLoader loader = Thread.currentThread().getContextClassLoader();
		if (loader != null) {
			try {
				if (Class.forName(RegistryHost.class.getName(), false, loader) == RegistryHost.class) {
					return loader;
				}
			} catch (ClassNotFoundException e) {
				// the context loader does not see the platform
			}
		}
		return RegistryHost.class.getClassLoader();
	}

	private static byte[] read(URL url) throws IOException {
		InputStream in = url.openStream();
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
			return out.toByteArray();
		} finally {
			in.close();
		}
	}

	/** The plugin id given in the file, else the jar name (without .jar) or the module folder name. */
	static String contributionName(URL url, String text) {
		Matcher matcher = PLUGIN_ID.matcher(text);
		if (matcher.find()) {
			return matcher.group(1);
		}
		String bundle = bundleName(url);
		if (bundle != null) {
			return bundle;
		}
		String path = url.getPath();
		int bang = path.indexOf("!/"); //$NON-NLS-1$
		if (bang >= 0) {
			path = path.substring(0, bang);
		}
		String[] segments = path.split("/"); //$NON-NLS-1$
		int last = segments.length - 1;
		if (bang < 0) {
			last--; // drop plugin.xml
			// target/classes (or target-x/classes, test-classes) stands for its module folder
			if (last >= 2 && segments[last].endsWith("classes") && segments[last - 1].startsWith("target")) { //$NON-NLS-1$ //$NON-NLS-2$
				last -= 2;
			}
		}
		String name = last >= 0 ? segments[last] : url.toExternalForm();
		return name.endsWith(".jar") ? name.substring(0, name.length() - 4) : name; //$NON-NLS-1$
	}

	/**
	 * The Bundle-SymbolicName of the jar the plugin.xml comes from (an Eclipse jar), so its
	 * extension points get the ids Eclipse code asks for (e.g. org.eclipse.core.runtime.preferences).
	 */
	private static String bundleName(URL url) {
		String text = url.toExternalForm();
		if (!text.startsWith("jar:") || !text.endsWith("!/plugin.xml")) { //$NON-NLS-1$ //$NON-NLS-2$
			return null;
		}
		try (InputStream in = new URL(text.substring(0, text.length() - "plugin.xml".length()) + "META-INF/MANIFEST.MF").openStream()) { //$NON-NLS-1$ //$NON-NLS-2$
			String name = new java.util.jar.Manifest(in).getMainAttributes().getValue("Bundle-SymbolicName"); //$NON-NLS-1$
			return name == null ? null : name.split(";")[0].trim(); //$NON-NLS-1$
		} catch (IOException e) {
			return null;
		}
	}

	/** Creates executable extensions through the context class loader and logs registry problems. */
	private static final class HostStrategy extends RegistryStrategy {

		HostStrategy() {
			super(null, null);
		}

		@Override
		public Object createExecutableExtension(RegistryContributor contributor, String className, String overriddenContributorName) throws CoreException {
			try {
				Class<?> type = Class.forName(className, true, classLoader());
				return type.getDeclaredConstructor().newInstance();
			} catch (Exception e) {
				throw new CoreException(new Status(IStatus.ERROR, contributor.getName(), "Cannot create " + className, e)); //$NON-NLS-1$
			} catch (LinkageError e) {
				throw new CoreException(new Status(IStatus.ERROR, contributor.getName(), "Cannot create " + className, e)); //$NON-NLS-1$
			}
		}

		@Override
		public void log(IStatus status) {
			if (status.getSeverity() >= IStatus.WARNING) {
				System.err.println(status.getMessage());
			}
		}
	}
}
