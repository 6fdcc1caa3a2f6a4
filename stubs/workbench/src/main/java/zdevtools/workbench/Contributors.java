// Stand-in for the Eclipse workbench: the bundles the e4 workbench finds, one for each contributor of the extension registry.
package zdevtools.workbench;

import java.util.Dictionary;

import org.eclipse.core.runtime.IExtensionRegistry;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.BundleListener;
import org.osgi.framework.ServiceRegistration;
import org.osgi.framework.Version;
import org.osgi.framework.wiring.BundleWiring;

/**
 * The workbench's registry readers (editors, views, popup menus, ...) order the extensions of a
 * point by the dependencies of their bundles, which the e4 workbench's plug-in object finds.
 * {@link #start} starts that object, as the framework would, with a bundle context whose bundles
 * are the registry's contributors (by name), resolved and depending on none: the readers then
 * keep the registry's order.
 */
final class Contributors {

	private final Bundle[] fBundles;

	private Contributors(IExtensionRegistry registry) {
		String[] names = registry.getNamespaces();
		fBundles = new Bundle[names.length];
		for (int i = 0; i < names.length; i++) {
			fBundles[i] = StandIn.of(new Contributor(names[i], i), Bundle.class);
		}
	}

	static void start(IExtensionRegistry registry) throws Exception {
		new org.eclipse.e4.ui.internal.workbench.Activator().start(StandIn.of(new Contributors(registry), BundleContext.class));
	}

	public Bundle[] getBundles() {
		return fBundles.clone();
	}

	public ServiceRegistration<?> registerService(Class<?> type, Object service, Dictionary<String, ?> properties) {
		return StandIn.inert(ServiceRegistration.class);
	}

	public void addBundleListener(BundleListener listener) {
	}

	public void removeBundleListener(BundleListener listener) {
	}

	/** The bundle of one contributor. */
	static final class Contributor {

		private final String fName;
		private final long fId;

		Contributor(String name, long id) {
			fName = name;
			fId = id;
		}

		public String getSymbolicName() {
			return fName;
		}

		public long getBundleId() {
			return fId;
		}

		public Version getVersion() {
			return Version.emptyVersion;
		}

		public int getState() {
			return Bundle.RESOLVED;
		}

		/** Its wiring is in use by no other bundle. */
		public Object adapt(Class<?> type) {
			return type == BundleWiring.class ? StandIn.inert(BundleWiring.class) : null;
		}
	}
}
