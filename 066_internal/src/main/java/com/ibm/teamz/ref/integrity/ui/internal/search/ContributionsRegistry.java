/*
 * Collects the resolver contributions to the ReferenceResolver extension point once, on first use,
 * and sorts them by their resolverFor attribute into data set definition, language definition and
 * translator lists. Callers use the shared singleton, ask for contributions of one category, and
 * then call getResolver to instantiate each contribution's class as an IReferenceResolver.
 */
package com.ibm.teamz.ref.integrity.ui.internal.search;

import com.ibm.teamz.ref.integrity.ui.internal.nls.Messages;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;

public class ContributionsRegistry {
	
	/**
	 * Set at the start of initialize, so even a failure partway through the loop does not cause a
	 * second scan.
	 */
	private boolean initialized;
	
	/**
	 * Every contribution, whatever its category, in extension registry order.
	 */
	private List<IConfigurationElement> contributions = new ArrayList<IConfigurationElement>();
	
	private List<IConfigurationElement> dsdQueryContributions = new ArrayList<IConfigurationElement>();
	private List<IConfigurationElement> langDefQueryContributions = new ArrayList<IConfigurationElement>();
	private List<IConfigurationElement> translatorQueryContributions = new ArrayList<IConfigurationElement>();
	
	public static final String DATA_SET_DEFINITION_RESOLVERS = "Data Set Definition"; //$NON-NLS-1$
	public static final String LANGUAGE_DEFINITION_RESOLVERS = "Language Definition"; //$NON-NLS-1$
	public static final String TRANSLATOR_RESOLVERS = "Translator"; //$NON-NLS-1$
	
	/**
	 * The single shared instance; its lists fill on the first call to any getter.
	 */
	public static final ContributionsRegistry singleton = new ContributionsRegistry();
	
	private void initialize() {
		initialized = true;
		IExtensionRegistry reg = Platform.getExtensionRegistry();
		IConfigurationElement conf[] = reg.getConfigurationElementsFor("com.ibm.teamz.ref.integrity.ui.ReferenceResolver"); //$NON-NLS-1$
		for (int i = 0; i < conf.length; i++) {
			IConfigurationElement currentConf = conf[i];
			contributions.add(currentConf);
			// A contribution without a resolverFor attribute makes equals throw a
			// NullPointerException here.
			String resolverFor = currentConf.getAttribute("resolverFor"); //$NON-NLS-1$
			// The three category strings differ, so each element lands in at most one category
			// list. Unmatched values appear only in contributions.
			if (resolverFor.equals(DATA_SET_DEFINITION_RESOLVERS)) {
				dsdQueryContributions.add(currentConf);
			}
			if (resolverFor.equals(LANGUAGE_DEFINITION_RESOLVERS)) {
				langDefQueryContributions.add(currentConf);
			}
			if (resolverFor.equals(TRANSLATOR_RESOLVERS)) {
				translatorQueryContributions.add(currentConf);
			}
		}
	}
	
	public List<IConfigurationElement> getContributions() {
		if (!initialized) {
			this.initialize();
		}
		return this.contributions;
	}
	
	public List<IConfigurationElement> getContributionsFor(String resolversFor) {
		if (!initialized) {
			this.initialize();
		}
		if (resolversFor.equals(DATA_SET_DEFINITION_RESOLVERS)) {
			// Each getter returns the internal list itself, so changes by callers alter the
			// registry.
			return dsdQueryContributions;
		}
		if (resolversFor.equals(LANGUAGE_DEFINITION_RESOLVERS)) {
			return langDefQueryContributions;
		}
		if (resolversFor.equals(TRANSLATOR_RESOLVERS)) {
			return translatorQueryContributions;
		}
		// An unknown category gets a new empty list rather than null.
		return new ArrayList<IConfigurationElement>();
	}
	
	public IReferenceResolver getResolver(IConfigurationElement contribution) throws InvocationTargetException {
		if (!initialized) {
			this.initialize();
		}
		IReferenceResolver result = null;
	
		try {
			// A new resolver instance is created on every call. Any failure, including a class
			// that is not an IReferenceResolver, is wrapped in InvocationTargetException with the
			// search-failed message.
			result = (IReferenceResolver)contribution.
					createExecutableExtension("class"); //$NON-NLS-1$
		} catch (Exception exc) {
			throw new InvocationTargetException(exc, Messages.message_search_failed);
		}
		
		return result;
	}
}
