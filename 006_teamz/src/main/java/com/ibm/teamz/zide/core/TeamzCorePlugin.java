/*
 * Plug-in lifecycle class that keeps the running instance in a static field set by start and
 * cleared by stop. The static log helpers wrap a throwable or a text in an ERROR status under this
 * plug-in's id and hand it to LogUtil. User build validators are read once, on the first
 * getValidators call, from this plug-in's "userBuildValidator" extension point, and then kept for
 * every later call.
 */
package com.ibm.teamz.zide.core;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.teamz.zide.core.build.IUserBuildValidator;
import com.ibm.teamz.zide.core.build.UserBuildPropertyManager;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Plugin;
import org.eclipse.core.runtime.Status;
import org.osgi.framework.BundleContext;

/**
 * The main plugin class to be used in the desktop.
 */
public class TeamzCorePlugin extends Plugin {

	
	public static final String COPY_RIGHT = 
		"  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2009, 2023 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	@SuppressWarnings("hiding")
	public static final String PLUGIN_ID = "com.ibm.teamz.zide.core";
	public static final String TEAMZ_REPOSITORY_ID = "com.ibm.teamz.repository";
    public static final String TEAMZ_PROJECT_NATURE = "com.ibm.teamz.core.remoteproject";
	public static final String TEAMZ_METADATA_CONTENT_TYPE_BINARY = "binary";
	public static final String TEAMZ_METADATA_CONTENT_TYPE_TEXT = "text";
	public static final String TEAMZ_METADATA_ENCODING = "mvsCodePage";
	public static final String TEAMZ_METADATA_READONLY = "teamz.enterprise.readonly";
 

	//The shared instance.
	private static TeamzCorePlugin plugin;
	
	// VM argument for enabling user build validators
	public static final String vmArg_enableUserBuildValidators = "enableUserBuildValidators";
	
	/**
	 * Null means the validators are not loaded yet. It is volatile, and the list is fully built in
	 * a local variable before it is assigned, so an unsynchronized reader never sees a partly
	 * filled list.
	 */
	private static volatile ArrayList<IUserBuildValidator> validators = null;
	

	/**
	 * The constructor.
	 */
	public TeamzCorePlugin() {
		super();
	}

	/*
	 *  (non-Javadoc)
	 * @see org.eclipse.core.runtime.Plugin#start(org.osgi.framework.BundleContext)
	 */
	public void start(BundleContext context) throws Exception {
		super.start(context);
		// getDefault returns null before start has run and again after stop.
		plugin = this;
	}

	/*
	 *  (non-Javadoc)
	 * @see org.eclipse.core.runtime.Plugin#stop(org.osgi.framework.BundleContext)
	 */
	public void stop(BundleContext context) throws Exception {
		// The shared instance is cleared before the superclass shuts down, so getDefault stops
		// returning this instance first.
		plugin = null;
		super.stop(context);
	}

	/**
	 * Returns the shared instance.
	 */
	public static TeamzCorePlugin getDefault() {
		return plugin;
	}

	public static void log(Throwable e) {

		String message = e.getMessage();
		// Status gets a non-null message here, since exceptions such as a bare
		// NullPointerException can carry none.
		if (message == null)
			message = new String(); // not null

		// Create a new status to pass to plugin's
		// log method
		Status status = new Status(IStatus.ERROR,
				getUniqueIdentifier(), IStatus.ERROR, message, e);

		log(status);
	}

	public static void log(String message) {
		if (message == null)
			message = new String(); // not null

		// Create a new status to pass to plugin's
		// log method
		Status status = new Status(IStatus.ERROR,
				getUniqueIdentifier(), IStatus.ERROR, message, null);

		log(status);
	}

	public static void log(IStatus status) {
		// Delegate to the common logging facility
		LogUtil.log(status);
	}

	public void log(String string, Throwable e) {

		// Unlike the static overloads, this one uses IStatus.OK as the status code, though the
		// severity is still ERROR.
		Status status = new Status(IStatus.ERROR,
				PLUGIN_ID, IStatus.OK, string, e);

		LogUtil.log(status);
	}

	public static String getUniqueIdentifier() {
		return PLUGIN_ID;
	}


	/**
	 * Returns a list of user build validator objects.
	 * @return ArrayList<IUserBuildValidator>
	 */
	public static List<IUserBuildValidator> getValidators() {
		
		// This is a lock-free fast path. Concurrent first callers both reach loadValidators, and
		// the null check repeated under the lock lets only one of them build the list.
		if (validators == null) loadValidators();
		return validators;
	}
	
	private static synchronized void loadValidators() {
		
		if (validators == null) {
	        ArrayList<IUserBuildValidator> loaded = new ArrayList<IUserBuildValidator>();
	       
	        IExtensionRegistry extRegistry = Platform.getExtensionRegistry();

	        // Iterate over the extensions for user build validators
	        IExtensionPoint extensionPoint = extRegistry.getExtensionPoint(
	        		PLUGIN_ID, "userBuildValidator");

	        // When the extension point or its extensions are missing, the empty list is still
	        // published, so getValidators returns an empty list, not null.
	        if (extensionPoint != null) {
	            IExtension[] extensions = extensionPoint.getExtensions();

	            if (extensions != null){
	                // Iterate over the extensions
	                for (int i = 0; i < extensions.length; i++) {
	                    IExtension extension = extensions[i];
		                String id = extension.getUniqueIdentifier();
		                String name = extension.getLabel();
		                // Iterate through the configuration elements
	                    IConfigurationElement[] configs = extension.getConfigurationElements();
			            for (int j = 0; j < configs.length; j++) {
			                IConfigurationElement currentConfigElement = configs[j];
			                // Only "implementation" elements, matched without regard to case, are
			                // turned into validators, and every other child element is skipped.
			                if (currentConfigElement.getName().equalsIgnoreCase("implementation"))
			                {				
			                  	Object validatorClass = null;	
			                  
								try 
								{
						            validatorClass = currentConfigElement
						                    .createExecutableExtension("class");
									// An object created from the "class" attribute that does not
									// implement IUserBuildValidator is dropped without any log
									// entry.
									if (validatorClass instanceof IUserBuildValidator)
									{
										IUserBuildValidator validator = (IUserBuildValidator)validatorClass;										
										loaded.add(validator);
							            // The trace is recorded under
							            // UserBuildPropertyManager.class, not under this class.
							            TeamzCoreTrace.trace(
							            		UserBuildPropertyManager.class, 1,
							            		"TeamzCorePlugin#loadValidators() - " +
							            		"Loading validator " + name +
							            		" from extension " + id);
									}
								} 
								catch (CoreException e) {
						            TeamzCorePlugin.log(new Status(IStatus.ERROR,
						            		"TeamzCorePlugin#loadValidators",
						            		IStatus.ERROR, 
						            		"Exception while creating the executable class for:  " + validatorClass, 
						            		e)); 
								}
								catch (NoClassDefFoundError ncdfe) {
						            TeamzCorePlugin.log(new Status(IStatus.ERROR,
						            		"TeamzCorePlugin#loadValidators",
						            		IStatus.ERROR, 
						            		"Exception while creating the executable class for:  " + validatorClass, 
						            		ncdfe)); 									
								}
			                }
	                    }

	                  
	                }
	            }
	        } 

	       	
			// The list is published only after every extension has been processed, and later calls
			// return this same list object.
			validators = loaded;
		}
	}

}
