// Stand-in for the Eclipse runtime: opens the real Eclipse workspace (org.eclipse.core.resources) without OSGi.
package com.ibm.team.repository.common.internal.registry;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.core.internal.content.ContentTypeManager;
import org.eclipse.core.internal.preferences.PreferenceServiceRegistryHelper;
import org.eclipse.core.internal.preferences.PreferencesOSGiUtils;
import org.eclipse.core.internal.preferences.PreferencesService;
import org.eclipse.core.internal.runtime.DataArea;
import org.eclipse.core.internal.runtime.InternalPlatform;
import org.eclipse.core.internal.runtime.MetaDataKeeper;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Plugin;
import org.eclipse.core.runtime.content.IContentTypeManager;
import org.eclipse.core.runtime.preferences.IPreferencesService;
import org.eclipse.osgi.service.datalocation.Location;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.FrameworkUtil;
import org.osgi.framework.Version;
import org.osgi.framework.wiring.BundleCapability;
import org.osgi.framework.wiring.BundleRevision;
import org.osgi.framework.wiring.FrameworkWiring;
import org.osgi.resource.Requirement;
import org.osgi.util.tracker.ServiceTracker;

/**
 * {@link #start()} opens the workspace at the folder named by the system property
 * {@value #LOCATION} (Eclipse's own name for it; default: "workspace" under java.io.tmpdir), so
 * {@code ResourcesPlugin.getWorkspace()} answers the parts: projects, files, persistent and session
 * properties, resource-change events. It first starts the extension registry
 * ({@link RegistryHost#start()}). Without OSGi, the runtime gets what the framework would give it:
 * the instance and configuration locations, the preference and content-type services, and bundles
 * (any symbolic name answers an active bundle). Private fields of the runtime are set; no Eclipse
 * class is shadowed. The workspace is saved when the JVM ends.
 * <p>
 * Then it starts the plug-in classes, as the framework starts bundle activators: each plugin.xml
 * on the class path whose {@code <plugin>} element names a {@code class} (a {@link Plugin} or a
 * {@code BundleActivator}) gets one instance, started with a context whose bundle has the
 * plugin's {@code id} as symbolic name.
 */
public final class WorkspaceHost {

	public static final String LOCATION = "osgi.instance.area"; //$NON-NLS-1$

	private static IWorkspace workspace;

	private static boolean adaptersLoaded;

	private WorkspaceHost() {
	}

	/** The open workspace, opened on the first call. */
	public static synchronized IWorkspace start() {
		if (workspace != null) {
			return workspace;
		}
		RegistryHost.start();
		try {
			workspace = open(location());
		} catch (Exception e) {
			throw new IllegalStateException("Cannot open the workspace", e); //$NON-NLS-1$
		}
		if (!adaptersLoaded) {
			adaptersLoaded = true;
			new org.eclipse.core.internal.adapter.AdapterManagerListener();
		}
		makeEclipsePlugins();
		startPlugins();
		Runtime.getRuntime().addShutdownHook(new Thread() {
			@Override
			public void run() {
				try {
					workspace.save(true, new NullProgressMonitor());
				} catch (Exception e) {
					// nothing more to do at exit
				}
			}
		});
		return workspace;
	}

	private static File location() {
		String value = System.getProperty(LOCATION);
		File dir;
		if (value == null || value.length() == 0) {
			dir = new File(System.getProperty("java.io.tmpdir"), "workspace"); //$NON-NLS-1$ //$NON-NLS-2$
		} else if (value.startsWith("file:")) { //$NON-NLS-1$
			dir = new File(java.net.URI.create(value));
		} else {
			dir = new File(value);
		}
		dir.mkdirs();
		return dir.getAbsoluteFile();
	}

	private static IWorkspace open(File dir) throws Exception {
		for (String[] p : new String[][] { { "osgi.os", "linux" }, { "osgi.ws", "gtk" }, { "osgi.arch", System.getProperty("os.arch") }, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
				{ "osgi.nl", "en_US" } }) { //$NON-NLS-1$ //$NON-NLS-2$
			if (System.getProperty(p[0]) == null) {
				System.setProperty(p[0], p[1]);
			}
		}
		Path path = new Path(dir.getPath());
		InternalPlatform platform = InternalPlatform.getDefault();
		set(platform, InternalPlatform.class, "initialized", Boolean.TRUE); //$NON-NLS-1$
		set(platform, InternalPlatform.class, "cachedInstanceLocation", path); //$NON-NLS-1$
		DataArea area = MetaDataKeeper.getMetaArea();
		set(area, DataArea.class, "location", path); //$NON-NLS-1$
		set(area, DataArea.class, "initialized", Boolean.TRUE); //$NON-NLS-1$

		BundleContext context = proxy(BundleContext.class, (p, m, a) -> {
			switch (m.getName()) {
			case "createFilter": //$NON-NLS-1$
				return FrameworkUtil.createFilter((String) a[0]);
			case "getProperty": //$NON-NLS-1$
				return System.getProperty((String) a[0]);
			case "getBundle": //$NON-NLS-1$
				return bundle("org.eclipse.osgi"); //$NON-NLS-1$
			default:
				return basics(p, m.getName(), a, "context"); //$NON-NLS-1$
			}
		});
		File config = new File(dir, ".metadata/.config"); //$NON-NLS-1$
		config.mkdirs();
		set(PreferencesOSGiUtils.getDefault(), PreferencesOSGiUtils.class, "instanceLocationTracker", tracker(context, Location.class, location(dir))); //$NON-NLS-1$
		set(PreferencesOSGiUtils.getDefault(), PreferencesOSGiUtils.class, "configurationLocationTracker", tracker(context, Location.class, location(config))); //$NON-NLS-1$
		set(platform, InternalPlatform.class, "instanceLocation", tracker(context, Location.class, location(dir))); //$NON-NLS-1$
		set(platform, InternalPlatform.class, "configurationLocation", tracker(context, Location.class, location(config))); //$NON-NLS-1$
		PreferencesService preferences = PreferencesService.getDefault();
		preferences.setRegistryHelper(new PreferenceServiceRegistryHelper(preferences, RegistryHost.start()));
		set(platform, InternalPlatform.class, "preferencesTracker", tracker(context, IPreferencesService.class, preferences)); //$NON-NLS-1$
		set(platform, InternalPlatform.class, "contentTracker", tracker(context, IContentTypeManager.class, ContentTypeManager.getInstance())); //$NON-NLS-1$
		// no log service: the plug-ins' logs write to the runtime log (System.err)
		set(platform, InternalPlatform.class, "extendedLogTracker", tracker(context, Object.class, null)); //$NON-NLS-1$
		set(platform, InternalPlatform.class, "logReaderTracker", tracker(context, Object.class, null)); //$NON-NLS-1$
		set(platform, InternalPlatform.class, "fwkWiring", proxy(FrameworkWiring.class, (p, m, a) -> { //$NON-NLS-1$
			if (m.getName().equals("findProviders")) { //$NON-NLS-1$
				Matcher matcher = IDENTITY.matcher(String.valueOf(((Requirement) a[0]).getDirectives().get("filter"))); //$NON-NLS-1$
				if (!matcher.find()) {
					return Collections.emptyList();
				}
				final BundleRevision revision = revision(bundle(matcher.group(1)));
				return Collections.singletonList(proxy(BundleCapability.class, (p2, m2, a2) -> m2.getName().equals("getRevision") //$NON-NLS-1$
						|| m2.getName().equals("getResource") ? revision : basics(p2, m2.getName(), a2, "capability"))); //$NON-NLS-1$ //$NON-NLS-2$
			}
			return basics(p, m.getName(), a, "wiring"); //$NON-NLS-1$
		}));
		set(platform, InternalPlatform.class, "context", context); //$NON-NLS-1$
		// the registry asks whether a contributor's bundle is active before it loads its adapter factories
		Object packageAdmin = proxy(org.osgi.service.packageadmin.PackageAdmin.class, (p, m, a) -> m.getName().equals("getBundles") //$NON-NLS-1$
				? new Bundle[] { bundle(String.valueOf(a[0])) } : basics(p, m.getName(), a, "packageAdmin")); //$NON-NLS-1$
		set(org.eclipse.core.internal.registry.osgi.OSGIUtils.getDefault(), org.eclipse.core.internal.registry.osgi.OSGIUtils.class, "bundleTracker", //$NON-NLS-1$
				tracker(context, org.osgi.service.packageadmin.PackageAdmin.class, packageAdmin));
		findFilesOfPlugins((org.osgi.service.packageadmin.PackageAdmin) packageAdmin);

		ResourcesPlugin plugin = new ResourcesPlugin();
		set(null, ResourcesPlugin.class, "plugin", plugin); //$NON-NLS-1$
		set(plugin, Plugin.class, "bundle", bundle(ResourcesPlugin.PI_RESOURCES)); //$NON-NLS-1$
		Class<?> workspaceClass = Class.forName("org.eclipse.core.internal.resources.Workspace"); //$NON-NLS-1$
		Constructor<?> constructor = workspaceClass.getDeclaredConstructor();
		constructor.setAccessible(true);
		Object opened = constructor.newInstance();
		Class<?> customizerClass = Class.forName("org.eclipse.core.resources.ResourcesPlugin$WorkspaceInitCustomizer"); //$NON-NLS-1$
		Constructor<?> customizerConstructor = customizerClass.getDeclaredConstructor(ResourcesPlugin.class, BundleContext.class);
		customizerConstructor.setAccessible(true);
		Object customizer = customizerConstructor.newInstance(plugin, context);
		set(customizer, customizerClass, "workspace", opened); //$NON-NLS-1$
		set(plugin, ResourcesPlugin.class, "workspaceInitCustomizer", customizer); //$NON-NLS-1$
		IStatus status = (IStatus) workspaceClass.getMethod("open", IProgressMonitor.class).invoke(opened, new NullProgressMonitor()); //$NON-NLS-1$
		if (status.getSeverity() == IStatus.ERROR) {
			throw new IllegalStateException(status.getMessage());
		}
		return (IWorkspace) opened;
	}

	private static final Pattern PLUGIN = Pattern.compile("<plugin\\b([^>]*)>"); //$NON-NLS-1$
	private static final Pattern ATTRIBUTE = Pattern.compile("\\b(id|class)\\s*=\\s*\"([^\"]+)\""); //$NON-NLS-1$

	/**
	 * Makes the plug-in object of each Eclipse bundle on the class path (the Bundle-Activator of a
	 * jar with a plugin.xml), as the framework would, so their getPlugin()/getDefault() answer.
	 * They are not started; bundles whose plug-in cannot be made without OSGi are left out.
	 */
	private static void makeEclipsePlugins() {
		try {
			java.util.Enumeration<URL> urls = RegistryHost.classLoader().getResources("plugin.xml"); //$NON-NLS-1$
			while (urls.hasMoreElements()) {
				String text = urls.nextElement().toExternalForm();
				if (!text.startsWith("jar:") || !text.endsWith("!/plugin.xml")) { //$NON-NLS-1$ //$NON-NLS-2$
					continue;
				}
				java.util.jar.Attributes manifest;
				try (java.io.InputStream in = new URL(text.substring(0, text.length() - "plugin.xml".length()) + "META-INF/MANIFEST.MF").openStream()) { //$NON-NLS-1$ //$NON-NLS-2$
					manifest = new java.util.jar.Manifest(in).getMainAttributes();
				}
				String activator = manifest.getValue("Bundle-Activator"); //$NON-NLS-1$
				String name = manifest.getValue("Bundle-SymbolicName"); //$NON-NLS-1$
				if (activator == null || name == null || activator.equals(ResourcesPlugin.class.getName())) {
					continue;
				}
				try {
					Class<?> type = Class.forName(activator.trim(), true, RegistryHost.classLoader());
					if (Plugin.class.isAssignableFrom(type)) {
						Object plugin = type.getDeclaredConstructor().newInstance();
						set(plugin, Plugin.class, "bundle", bundle(name.split(";")[0].trim())); //$NON-NLS-1$ //$NON-NLS-2$
					}
				} catch (Exception | LinkageError e) {
					// this bundle's plug-in needs the framework
				}
			}
		} catch (java.io.IOException e) {
			throw new IllegalStateException("Cannot read the plug-ins", e); //$NON-NLS-1$
		}
	}

	private static void startPlugins() {
		try {
			java.util.Enumeration<URL> urls = RegistryHost.classLoader().getResources("plugin.xml"); //$NON-NLS-1$
			java.util.Set<String> started = new java.util.HashSet<String>();
			while (urls.hasMoreElements()) {
				String text;
				try (java.io.InputStream in = urls.nextElement().openStream()) {
					text = new String(in.readAllBytes(), "UTF-8"); //$NON-NLS-1$
				}
				Matcher plugin = PLUGIN.matcher(text);
				if (!plugin.find()) {
					continue;
				}
				String id = null;
				String type = null;
				Matcher attribute = ATTRIBUTE.matcher(plugin.group(1));
				while (attribute.find()) {
					if (attribute.group(1).equals("id")) { //$NON-NLS-1$
						id = attribute.group(2);
					} else {
						type = attribute.group(2);
					}
				}
				if (id != null && type != null && started.add(type)) {
					startPlugin(id, Class.forName(type, true, RegistryHost.classLoader()));
				}
			}
		} catch (Exception e) {
			throw new IllegalStateException("Cannot start the plug-ins", e); //$NON-NLS-1$
		}
	}

	private static void startPlugin(final String id, Class<?> type) throws Exception {
		final Bundle bundle = bundle(id);
		BundleContext context = proxy(BundleContext.class, (p, m, a) -> {
			switch (m.getName()) {
			case "getBundle": //$NON-NLS-1$
				return a == null || a.length == 0 ? bundle : bundle(String.valueOf(a[0]));
			case "getProperty": //$NON-NLS-1$
				return System.getProperty((String) a[0]);
			case "createFilter": //$NON-NLS-1$
				return FrameworkUtil.createFilter((String) a[0]);
			default:
				return basics(p, m.getName(), a, id);
			}
		});
		Object activator = type.getDeclaredConstructor().newInstance();
		if (activator instanceof Plugin) {
			set(activator, Plugin.class, "bundle", bundle); //$NON-NLS-1$
		}
		((org.osgi.framework.BundleActivator) activator).start(context);
	}

	private static final Pattern IDENTITY = Pattern.compile("osgi\\.identity=([^)]+)"); //$NON-NLS-1$

	/** Where each plug-in's files are: the folder or jar of its plugin.xml, by plug-in id (or jar symbolic name). */
	private static final java.util.Map<String, String> BASES = new java.util.concurrent.ConcurrentHashMap<String, String>();

	/**
	 * FileLocator (and so AbstractUIPlugin.imageDescriptorFromPlugin, platform:/plugin/ URLs) finds a
	 * plug-in's files through the runtime plug-in's object, which asks PackageAdmin for the bundle
	 * of an id: the object is made (not started) with that PackageAdmin, and every plugin.xml's
	 * folder or jar is recorded as its bundle's entries (see {@link PlatformURLs}).
	 */
	private static void findFilesOfPlugins(final org.osgi.service.packageadmin.PackageAdmin packageAdmin) throws Exception {
		java.util.Enumeration<URL> urls = RegistryHost.classLoader().getResources("plugin.xml"); //$NON-NLS-1$
		while (urls.hasMoreElements()) {
			URL url = urls.nextElement();
			String text;
			try (java.io.InputStream in = url.openStream()) {
				text = new String(in.readAllBytes(), "UTF-8"); //$NON-NLS-1$
			}
			String base = url.toExternalForm().substring(0, url.toExternalForm().length() - "plugin.xml".length()); //$NON-NLS-1$
			BASES.putIfAbsent(RegistryHost.contributionName(url, text), base);
		}
		org.eclipse.core.internal.runtime.Activator runtime;
		try {
			runtime = new org.eclipse.core.internal.runtime.Activator();
		} catch (IllegalStateException e) {
			// its service callers need FrameworkUtil.getBundle to answer for the runtime's classes
			// (the workbench example's JarBundles does): without it FileLocator finds no plug-in files
			return;
		}
		set(runtime, org.eclipse.core.internal.runtime.Activator.class, "bundleTracker", //$NON-NLS-1$
				new org.eclipse.core.runtime.ServiceCaller<org.osgi.service.packageadmin.PackageAdmin>(org.eclipse.core.internal.runtime.Activator.class,
						org.osgi.service.packageadmin.PackageAdmin.class) {
					@Override
					public java.util.Optional<org.osgi.service.packageadmin.PackageAdmin> current() {
						return java.util.Optional.of(packageAdmin);
					}
				});
		Field singleton = org.eclipse.core.internal.runtime.Activator.class.getDeclaredField("singleton"); //$NON-NLS-1$
		singleton.setAccessible(true);
		if (singleton.get(null) == null) {
			singleton.set(null, runtime);
		}
	}

	/** The file at the path in the plug-in's folder or jar, or null. */
	static URL entry(String plugin, String path) {
		String base = BASES.get(plugin);
		if (base == null) {
			return null;
		}
		try {
			URL url = new URL(base + (path.startsWith("/") ? path.substring(1) : path)); //$NON-NLS-1$
			url.openStream().close();
			return url;
		} catch (java.io.IOException e) {
			return null;
		}
	}

	/** An active bundle of this symbolic name. */
	static Bundle bundle(final String name) {
		return proxy(Bundle.class, (p, m, a) -> {
			switch (m.getName()) {
			case "getSymbolicName": //$NON-NLS-1$
				return name;
			case "getState": //$NON-NLS-1$
				return Integer.valueOf(Bundle.ACTIVE);
			case "getVersion": //$NON-NLS-1$
				return Version.emptyVersion;
			case "getBundleId": //$NON-NLS-1$
				return Long.valueOf(name.hashCode());
			case "getEntry": //$NON-NLS-1$
			case "getResource": //$NON-NLS-1$
				return entry(name, (String) a[0]);
			case "getHeaders": //$NON-NLS-1$
				return new java.util.Hashtable<String, String>(); // a bundle without manifest headers
			default:
				return basics(p, m.getName(), a, name);
			}
		});
	}

	private static BundleRevision revision(final Bundle bundle) {
		return proxy(BundleRevision.class, (p, m, a) -> m.getName().equals("getBundle") ? bundle : basics(p, m.getName(), a, "revision")); //$NON-NLS-1$ //$NON-NLS-2$
	}

	private static Location location(File dir) throws Exception {
		final URL url = dir.toURI().toURL();
		return proxy(Location.class, (p, m, a) -> {
			switch (m.getName()) {
			case "isReadOnly": //$NON-NLS-1$
				return Boolean.FALSE;
			case "isSet": //$NON-NLS-1$
				return Boolean.TRUE;
			case "getURL": //$NON-NLS-1$
			case "getDefault": //$NON-NLS-1$
				return url;
			case "getDataArea": //$NON-NLS-1$
				return new URL(url, (String) a[0]);
			default:
				return basics(p, m.getName(), a, url.toString());
			}
		});
	}

	private static <T> ServiceTracker<T, T> tracker(BundleContext context, Class<T> type, final Object service) {
		return new ServiceTracker<T, T>(context, type.getName(), null) {
			@Override
			@SuppressWarnings("unchecked")
			public T getService() {
				return (T) service;
			}
		};
	}

	/** equals, hashCode and toString of a proxy; null (or false, 0) for the rest. */
	private static Object basics(Object proxy, String method, Object[] args, String name) {
		switch (method) {
		case "equals": //$NON-NLS-1$
			return Boolean.valueOf(proxy == args[0]);
		case "hashCode": //$NON-NLS-1$
			return Integer.valueOf(System.identityHashCode(proxy));
		case "toString": //$NON-NLS-1$
			return name;
		default:
			return null;
		}
	}

	@SuppressWarnings("unchecked")
	private static <T> T proxy(Class<T> type, InvocationHandler handler) {
		return (T) Proxy.newProxyInstance(WorkspaceHost.class.getClassLoader(), new Class<?>[] { type }, (p, m, a) -> {
			Object result = handler.invoke(p, m, a);
			if (result == null && m.getReturnType().isPrimitive() && m.getReturnType() != void.class) {
				Class<?> r = m.getReturnType();
				return r == boolean.class ? Boolean.FALSE : r == long.class ? Long.valueOf(0) : Integer.valueOf(0);
			}
			return result;
		});
	}

	private static void set(Object target, Class<?> type, String field, Object value) throws ReflectiveOperationException {
		Field f = type.getDeclaredField(field);
		f.setAccessible(true);
		f.set(target, value);
	}
}
