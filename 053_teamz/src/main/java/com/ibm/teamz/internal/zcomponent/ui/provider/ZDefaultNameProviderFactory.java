/*
 * Lazily created shared factory that loads default zFile name providers from the Eclipse extension
 * registry. init clears the map, keeps only contributions whose type attribute equals "zfile"
 * ignoring case, instantiates each class attribute and stores the provider under its id. A
 * contribution that fails to instantiate, or yields the wrong type, is skipped. The getters return
 * the map itself, one provider by id, or a fresh list of all providers.
 */
package com.ibm.teamz.internal.zcomponent.ui.provider;

import com.ibm.teamz.zcomponent.ui.IDefaultNameProvider;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;
import org.eclipse.osgi.util.NLS;

public class ZDefaultNameProviderFactory {


	/**
	 * Created on the first newInstance call and returned by every later call.
	 */
	private static ZDefaultNameProviderFactory INSTANCE;

	private static final String EXTENSION_POINT = "com.ibm.enterprise.zfile.default.name.provider";
	private static final String EXTENSION_ID_ATTR = "id"; //$NON-NLS-1$
	private static final String EXTENSION_CLASS_ATTR = "class"; //$NON-NLS-1$
	private static final String EXTENSION_TYPE_ATTR = "type";
	private static final String EXTENSION_TYPE_ATTR_ZFILE = "zfile";

	/**
	 * Keyed by each contribution's id attribute; a later contribution with the same id replaces an
	 * earlier one.
	 */
	private final Map<String, IDefaultNameProvider> defaultZFileNameProviders = new Hashtable<String, IDefaultNameProvider>();

	public static Log logger = LogFactory.getLog(ZDefaultNameProviderFactory.class);

	/**
	 * Returns the shared instance rather than a new one; init runs only when that instance is
	 * first created.
	 */
	public final static ZDefaultNameProviderFactory newInstance() {
		if (INSTANCE == null) {
			INSTANCE = new ZDefaultNameProviderFactory();
			INSTANCE.init();
		}
		return INSTANCE;
	}

	public void init() {
		// Clearing first makes a repeated call rebuild from the current registry instead of adding
		// to old entries.
		defaultZFileNameProviders.clear();

		// Load all custom DefaultNameProviders
		IExtensionRegistry registry = Platform.getExtensionRegistry(); // get the registry of running extensions
		IExtensionPoint extensionPoint = registry.getExtensionPoint(EXTENSION_POINT);

		IConfigurationElement[] members = extensionPoint.getConfigurationElements();
		for (int i = 0; i < members.length; i++) {
			IConfigurationElement member = members[i];
			String id = member.getAttribute(EXTENSION_ID_ATTR);
			String type = member.getAttribute(EXTENSION_TYPE_ATTR);
			// The comparison ignores case, so "ZFILE" also qualifies.
			if (type.equalsIgnoreCase(EXTENSION_TYPE_ATTR_ZFILE)) {
				try {
					IDefaultNameProvider provider = createDefaultNameProvider(member);
					defaultZFileNameProviders.put(id, provider);
				} catch (ClassNotFoundException cnfe) {
					// providers that cannot be created are skipped
				}
			}
		}

		logger.debug("End initializing");
	}

	private IDefaultNameProvider createDefaultNameProvider(IConfigurationElement element) throws ClassNotFoundException {
		try {
			// Both a result of the wrong type and a CoreException become ClassNotFoundException,
			// which init catches to skip the contribution.
			Object obj = element.createExecutableExtension(EXTENSION_CLASS_ATTR);
			if (obj instanceof IDefaultNameProvider) {
				return (IDefaultNameProvider) obj;
			} else {
				throw new ClassNotFoundException(NLS.bind("Class not found for: {0}", obj.getClass().getName()));
			}
		} catch (CoreException e) {
			logger.debug("Error in createDefaultNameProvider: " + e.getLocalizedMessage());
			throw new ClassNotFoundException(e.getLocalizedMessage(), e);
		}
	}


	/**
	 * @return the default zFile name providers
	 */
	public Map<String, IDefaultNameProvider> getDefaultZFileNameProviders() {
		// The live map is returned, not a copy, so caller changes affect later lookups.
		return defaultZFileNameProviders;
	}


	/**
	 * @return the default zFile name provider registered under the given id
	 */
	public IDefaultNameProvider getdefaultZFileNameProvider(String scannerId) {

		// Returns null when no provider is registered under the id.
		return defaultZFileNameProviders.get(scannerId);
	}

	public List<IDefaultNameProvider> getAlldefaultZFileNameProviders() {
		// A new list is built on each call; its order follows the Hashtable's value iteration and
		// is unspecified.
		List<IDefaultNameProvider> list = new ArrayList<IDefaultNameProvider>();
		list.addAll(defaultZFileNameProviders.values());
		return list;
	}


}
