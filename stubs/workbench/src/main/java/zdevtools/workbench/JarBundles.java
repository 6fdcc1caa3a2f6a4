// Stand-in for the Eclipse workbench: answers FrameworkUtil.getBundle for classes of Eclipse jars without an OSGi framework.
package zdevtools.workbench;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.security.CodeSource;
import java.util.Dictionary;
import java.util.Hashtable;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.jar.Attributes;
import java.util.jar.Manifest;

import org.osgi.framework.Bundle;
import org.osgi.framework.Version;
import org.osgi.framework.connect.FrameworkUtilHelper;

/**
 * The OSGi "connect" hook (registered in META-INF/services) that gives the classes of a jar with a
 * Bundle-SymbolicName a bundle standing for that jar, so Eclipse code that finds its own files
 * (icons such as the forms busy animation) through FileLocator works. The bundle only reads the
 * jar: entries, resources, headers; it is never started.
 */
public final class JarBundles implements FrameworkUtilHelper {

	private static final Map<String, Optional<Bundle>> BUNDLES = new ConcurrentHashMap<String, Optional<Bundle>>();

	@Override
	public Optional<Bundle> getBundle(Class<?> type) {
		CodeSource source = type.getProtectionDomain().getCodeSource();
		if (source == null || source.getLocation() == null || !source.getLocation().getPath().endsWith(".jar")) { //$NON-NLS-1$
			return Optional.empty();
		}
		return BUNDLES.computeIfAbsent(source.getLocation().toExternalForm(), JarBundles::open);
	}

	private static Optional<Bundle> open(String location) {
		String root = "jar:" + location + "!/"; //$NON-NLS-1$ //$NON-NLS-2$
		try (InputStream in = new URL(root + "META-INF/MANIFEST.MF").openStream()) { //$NON-NLS-1$
			Attributes headers = new Manifest(in).getMainAttributes();
			if (headers.getValue("Bundle-SymbolicName") == null) { //$NON-NLS-1$
				return Optional.empty();
			}
			JarBundle jar = new JarBundle(location, root, headers);
			jar.self = StandIn.of(jar, Bundle.class);
			return Optional.of(jar.self);
		} catch (IOException e) {
			return Optional.empty();
		}
	}

	/** The bundle of one jar. */
	static final class JarBundle {

		private final String fLocation;
		private final String fRoot;
		private final Attributes fHeaders;

		JarBundle(String location, String root, Attributes headers) {
			fLocation = location;
			fRoot = root;
			fHeaders = headers;
		}

		public URL getEntry(String path) {
			try {
				URL url = new URL(fRoot + (path.startsWith("/") ? path.substring(1) : path)); //$NON-NLS-1$
				url.openStream().close();
				return url;
			} catch (IOException e) {
				return null;
			}
		}

		public URL getResource(String name) {
			return getEntry(name);
		}

		/**
		 * The entries of the jar in the folder (and below it when recurse is set) whose names match
		 * the pattern (* wildcards); null when there are none, as OSGi answers.
		 */
		public java.util.Enumeration<URL> findEntries(String path, String filePattern, boolean recurse) {
			String folder = path.startsWith("/") ? path.substring(1) : path; //$NON-NLS-1$
			if (folder.length() > 0 && !folder.endsWith("/")) { //$NON-NLS-1$
				folder += "/"; //$NON-NLS-1$
			}
			java.util.regex.Pattern pattern = java.util.regex.Pattern.compile(
					(filePattern == null ? "*" : filePattern).replace(".", "\\.").replace("*", ".*")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
			java.util.List<URL> found = new java.util.ArrayList<URL>();
			try (java.util.jar.JarFile jar = new java.util.jar.JarFile(new java.io.File(new URL(fLocation).toURI()))) {
				for (java.util.Enumeration<java.util.jar.JarEntry> e = jar.entries(); e.hasMoreElements();) {
					String name = e.nextElement().getName();
					if (!name.startsWith(folder) || name.equals(folder)) {
						continue;
					}
					String rest = name.substring(folder.length());
					String last = rest.endsWith("/") ? rest.substring(0, rest.length() - 1) : rest; //$NON-NLS-1$
					if (!recurse && last.contains("/")) { //$NON-NLS-1$
						continue;
					}
					if (pattern.matcher(last.substring(last.lastIndexOf('/') + 1)).matches()) {
						found.add(new URL(fRoot + name));
					}
				}
			} catch (IOException | java.net.URISyntaxException | IllegalArgumentException e) {
				return null;
			}
			return found.isEmpty() ? null : java.util.Collections.enumeration(found);
		}

		public String getSymbolicName() {
			return fHeaders.getValue("Bundle-SymbolicName").split(";")[0].trim(); //$NON-NLS-1$ //$NON-NLS-2$
		}

		public Version getVersion() {
			String version = fHeaders.getValue("Bundle-Version"); //$NON-NLS-1$
			return version != null ? Version.parseVersion(version) : Version.emptyVersion;
		}

		public Dictionary<String, String> getHeaders() {
			Dictionary<String, String> headers = new Hashtable<String, String>();
			for (Map.Entry<Object, Object> header : fHeaders.entrySet()) {
				headers.put(header.getKey().toString(), header.getValue().toString());
			}
			return headers;
		}

		public int getState() {
			return Bundle.RESOLVED;
		}

		/**
		 * The context of the started bundle: the framework keeps no services here, so a service
		 * registered (e.g. by the dialog settings of the workbench) is accepted and none is found.
		 */
		public org.osgi.framework.BundleContext getBundleContext() {
			if (fContext == null) {
				fContext = StandIn.of(new NoServices(self), org.osgi.framework.BundleContext.class);
			}
			return fContext;
		}

		private org.osgi.framework.BundleContext fContext;

		/** The proxy standing for this bundle (what its context answers as its bundle). */
		Bundle self;

		public String getLocation() {
			return fLocation;
		}

		@Override
		public String toString() {
			return getSymbolicName();
		}
	}

	/** A bundle context of a framework that keeps no services and sends no events. */
	static final class NoServices {

		private final Bundle fBundle;

		NoServices(Bundle bundle) {
			fBundle = bundle;
		}

		public Bundle getBundle() {
			return fBundle;
		}

		public String getProperty(String key) {
			return System.getProperty(key);
		}

		public org.osgi.framework.Filter createFilter(String filter) throws org.osgi.framework.InvalidSyntaxException {
			return org.osgi.framework.FrameworkUtil.createFilter(filter);
		}

		public org.osgi.framework.ServiceRegistration<?> registerService(Class<?> type, Object service, Dictionary<String, ?> properties) {
			return StandIn.inert(org.osgi.framework.ServiceRegistration.class);
		}

		public org.osgi.framework.ServiceRegistration<?> registerService(String type, Object service, Dictionary<String, ?> properties) {
			return StandIn.inert(org.osgi.framework.ServiceRegistration.class);
		}

		public org.osgi.framework.ServiceRegistration<?> registerService(String[] types, Object service, Dictionary<String, ?> properties) {
			return StandIn.inert(org.osgi.framework.ServiceRegistration.class);
		}

		public org.osgi.framework.ServiceReference<?> getServiceReference(String type) {
			return null;
		}

		public org.osgi.framework.ServiceReference<?> getServiceReference(Class<?> type) {
			return null;
		}

		public java.util.Collection<?> getServiceReferences(Class<?> type, String filter) {
			return java.util.Collections.emptyList();
		}

		public org.osgi.framework.ServiceReference<?>[] getServiceReferences(String type, String filter) {
			return null;
		}

		public org.osgi.framework.ServiceReference<?>[] getAllServiceReferences(String type, String filter) {
			return null;
		}

		public void addServiceListener(org.osgi.framework.ServiceListener listener) {
		}

		public void addServiceListener(org.osgi.framework.ServiceListener listener, String filter) {
		}

		public void removeServiceListener(org.osgi.framework.ServiceListener listener) {
		}

		public void addBundleListener(org.osgi.framework.BundleListener listener) {
		}

		public void removeBundleListener(org.osgi.framework.BundleListener listener) {
		}

		public void addFrameworkListener(org.osgi.framework.FrameworkListener listener) {
		}

		public void removeFrameworkListener(org.osgi.framework.FrameworkListener listener) {
		}
	}
}
