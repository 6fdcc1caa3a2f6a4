/*
 * Finds name providers contributed through an Eclipse extension point and keeps those whose type
 * attribute is "zfile" in a map keyed by each contribution's id. On its first call, newInstance
 * builds one shared instance and runs init to fill the map. Later calls return that same instance
 * without rescanning. Callers then look up one provider by id or get all of them as a list.
 */
package com.ibm.teamz.zcomponent.provider;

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
	
	// Default Name Contribution Properties
	private static ZDefaultNameProviderFactory INSTANCE = null;

	private static final String EXTENSION_POINT = "com.ibm.enterprise.zfile.default.name.provider"; //$NON-NLS-1$
	private static final String EXTENSION_ID_ATTR = "id"; //$NON-NLS-1$
	private static final String EXTENSION_CLASS_ATTR = "class"; //$NON-NLS-1$
	private static final String EXTENSION_TYPE_ATTR = "type"; //$NON-NLS-1$
	private static final String EXTENSION_TYPE_ATTR_ZFILE = "zfile"; //$NON-NLS-1$
	
	/**
	 * Keyed by extension id, so a later contribution with the same id replaces the earlier one.
	 */
	private Map<String,IDefaultNameProvider> defaultZFileNameProviders = new Hashtable<String,IDefaultNameProvider>();

	public static Log logger = LogFactory.getLog(ZDefaultNameProviderFactory.class);

	public static final ZDefaultNameProviderFactory newInstance() {

		if (INSTANCE == null) {
			INSTANCE = new ZDefaultNameProviderFactory();
			INSTANCE.init();
		}
		return INSTANCE;
	}
	
	
	/**initialize the structure for the extension
	 */
	public void init() {
		
		// Clearing first makes a repeated init call rebuild the map from the registry instead of
		// adding to it.
		defaultZFileNameProviders.clear();

		// Get all default name provider contributions
		IExtensionRegistry registry = Platform.getExtensionRegistry();
		IExtensionPoint extensionPoint = registry.getExtensionPoint(EXTENSION_POINT);
		IConfigurationElement[] members = extensionPoint.getConfigurationElements();

		for (int m = 0; m < members.length; m++) {
			IConfigurationElement member = members[m];
			String id = member.getAttribute(EXTENSION_ID_ATTR);
			String type = member.getAttribute(EXTENSION_TYPE_ATTR);
			// The match ignores case, so "ZFILE" also qualifies, and members of any other type are
			// skipped.
			if (type.equalsIgnoreCase(EXTENSION_TYPE_ATTR_ZFILE)) {
				try {
					// A member whose class cannot be created, or is not a provider, is left out
					// while the loop goes on to the next one.
					IDefaultNameProvider provider = this.createDefaultNameProvider(member);
						defaultZFileNameProviders.put(id, provider);
					} catch (ClassNotFoundException e) {
						// Skip the failed extension and continue to next
				}
			} 
		}
		logger.debug("End initializing"); //$NON-NLS-1$
	}
	
	private IDefaultNameProvider createDefaultNameProvider(IConfigurationElement element) throws ClassNotFoundException {
		try {
			Object obj = element.createExecutableExtension(EXTENSION_CLASS_ATTR);
			// The object is built from the "class" attribute, and anything not implementing the
			// interface is reported as ClassNotFoundException.
			if ( !(obj instanceof IDefaultNameProvider)) {
				throw new ClassNotFoundException(NLS.bind("Class not found for: {0}", obj.getClass().getName()));
			}
			return (IDefaultNameProvider)obj;
		} catch (CoreException e) {
			logger.debug("Error in createDefaultNameProvider: " + e.getLocalizedMessage());
			// The CoreException is wrapped as its cause, so init handles both failure kinds in one
			// catch.
			throw new ClassNotFoundException(e.getLocalizedMessage(), e);
		}
	}

	public Map<String, IDefaultNameProvider> getDefaultZFileNameProviders() {
		return defaultZFileNameProviders;
	}
	
	public IDefaultNameProvider getdefaultZFileNameProvider(String scannerId) {
		// Gives null when no provider was stored under that id.
		return this.defaultZFileNameProviders.get(scannerId);
	}
	
	public List<IDefaultNameProvider> getAlldefaultZFileNameProviders() {

		// A new list is filled each call, so changing it leaves the map untouched.
		List<IDefaultNameProvider> list = new ArrayList<IDefaultNameProvider>();
		list.addAll(this.defaultZFileNameProviders.values());
		return list;
	}
	

}
