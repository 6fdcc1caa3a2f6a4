/*
 * Reads every configuration element contributed to the com.ibm.teamz.langdef.ui.NodeAction
 * extension point once, on first use, and sorts them by their NodeType attribute into a language
 * definition list and a translator list. Each public getter triggers that lazy load first, so
 * callers can use the shared singleton instance without a separate setup call. getAction then
 * turns one chosen element into an IMenuAction by creating an instance of the class named in its
 * class attribute.
 */
package com.ibm.teamz.internal.langdef.ui;

import com.ibm.teamz.internal.langdef.ui.domain.IMenuAction;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;

/**
 * Singleton class for reading node action contributions
 */
public class ActionsContributionsRegistry {

	/**
	 * All NodeAction elements in registry order, including those whose NodeType matches neither
	 * known value.
	 */
	private List<IConfigurationElement> contributions = new ArrayList<IConfigurationElement>();
	private List<IConfigurationElement> translatorActionContributions = new ArrayList<IConfigurationElement>();
	private List<IConfigurationElement> languageDefinitionActionContributions = new ArrayList<IConfigurationElement>();
	/**
	 * Set at the very start of initialize, so the extension registry is read at most once per
	 * instance.
	 */
	private boolean initialized;
	
	/**
	 * The node type attribute value that identifies language definition actions
	 */
	public static final String LANGUAGE_DEFINITION_RESOLVERS = "Language Definition"; //$NON-NLS-1$
	
	/**
	 * The node type attribute value that identifies translator actions
	 */
	public static final String TRANSLATOR_RESOLVERS = "Translator"; //$NON-NLS-1$
	
	public static final ActionsContributionsRegistry singleton = new ActionsContributionsRegistry();

	/**
	 * A NodeType of "Language Definition" puts an element in the language definition list and
	 * "Translator" puts it in the translator list; since the two values differ, an element joins
	 * at most one of them.
	 */
	private void initialize() {
		initialized = true;
		IExtensionRegistry reg = Platform.getExtensionRegistry();
		IConfigurationElement[] conf = reg.getConfigurationElementsFor("com.ibm.teamz.langdef.ui.NodeAction"); //$NON-NLS-1$
		for (int i = 0; i < conf.length; i++) {
			IConfigurationElement currentConf = conf[i];
			contributions.add(currentConf);
			String actionFor = currentConf.getAttribute("NodeType"); //$NON-NLS-1$
			if (actionFor.equals(LANGUAGE_DEFINITION_RESOLVERS))
				languageDefinitionActionContributions.add(currentConf);
			if (actionFor.equals(TRANSLATOR_RESOLVERS))
				translatorActionContributions.add(currentConf);
		}
	}
	
	public List<IConfigurationElement> getContributions() {
		if (!initialized)
			initialize();
		return contributions;
	}
	
	/**
	 * Returns the registry's own list rather than a copy, so a change made by one caller is seen
	 * by later callers; any unknown value yields a fresh empty list.
	 */
	public List<IConfigurationElement> getContributionsFor(String actionsFor) {
		if (!initialized)
			initialize();
		if (actionsFor.equals(LANGUAGE_DEFINITION_RESOLVERS))
			return languageDefinitionActionContributions;
		if (actionsFor.equals(TRANSLATOR_RESOLVERS))
			return translatorActionContributions;
		return new ArrayList<IConfigurationElement>();
	}

	public IMenuAction getAction(IConfigurationElement contribution) {
		if (!initialized)
			initialize();
		IMenuAction result = null;
		try {
			result = (IMenuAction) contribution.createExecutableExtension("class"); //$NON-NLS-1$
		} catch (Exception exc) {
			// Any failure while creating the extension, including a class that does not implement
			// IMenuAction, is logged wrapped in an InvocationTargetException, and the method
			// returns null, so callers must check for null.
			LangDefUIPlugin.log(new InvocationTargetException(exc, LangDefUIMessages.action_contribution_initialization_failure));
		}
		return result;
	}
}
