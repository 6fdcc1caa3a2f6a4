/*
 * Finds translator types contributed to the translatorTypes extension point through a lazily
 * created singleton. Every lookup rebuilds the list from the extension registry. Each
 * configuration element becomes a TranslatorTypeExtension. Elements whose id was already seen are
 * logged as duplicates, and elements that fail validation are logged and skipped, so one bad
 * contribution does not stop the rest.
 */
package com.ibm.teamz.internal.langdef.common.translator;

import com.ibm.team.repository.common.LogFactory;

import java.util.LinkedList;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.RegistryFactory;
import org.eclipse.osgi.util.NLS;

public class TranslatorTypeExtensionManager
{
    public static final String EXTENSION_POINT_ID_TRANSLATOR_TYPES = "com.ibm.teamz.langdef.common.translatorTypes";
    protected static TranslatorTypeExtensionManager fManager = null;

    protected TranslatorTypeExtensionManager()
    {
    }

    /**
     * Creation is guarded by the class lock, so concurrent first calls share one instance.
     */
    public static TranslatorTypeExtensionManager getInstance()
    {
        synchronized (TranslatorTypeExtensionManager.class)
        {
            if (fManager == null)
                fManager = new TranslatorTypeExtensionManager();
        }
        return fManager;
    }

    public TranslatorTypeExtension[] getTranslatorTypes()
    {
        return loadTranslatorTypeExtensions();
    }
    
    /**
     * Scans a freshly loaded array and returns null when no type has that id, including when
     * translatorId is null.
     */
    public TranslatorTypeExtension getTranslatorType(String translatorId)
    {
        TranslatorTypeExtension[] extensions = loadTranslatorTypeExtensions();
        for (TranslatorTypeExtension extension : extensions)
        {
            if (extension.getIdAttribute().equals(translatorId))
                return extension;
        }
        return null;
    }

    /**
     * Can be overridden so a subclass can supply configuration elements without a live extension
     * point.
     */
    protected IConfigurationElement[] getConfigurationElements(IExtensionPoint extensionPoint)
    {
        return extensionPoint.getConfigurationElements();
    }

    private TranslatorTypeExtension[] loadTranslatorTypeExtensions()
    {
        LinkedList<TranslatorTypeExtension> extensions = new LinkedList<TranslatorTypeExtension>();
        IExtensionPoint extensionPoint = RegistryFactory.getRegistry().getExtensionPoint(EXTENSION_POINT_ID_TRANSLATOR_TYPES);
        // A missing extension point yields an empty array rather than null.
        if (extensionPoint != null)
        {
            IConfigurationElement[] configurationElements = getConfigurationElements(extensionPoint);
            
            for (int i = 0; i < configurationElements.length; i++)
            {
                IConfigurationElement configElement = configurationElements[i];
                try
                {
                    TranslatorTypeExtension extension = new TranslatorTypeExtension(configElement);
                    // contains uses the id-based equals, so the first element with a given id
                    // wins. For example, of two contributions both with id "asm", the first is
                    // kept and the second is logged.
                    if (!extensions.contains(extension))
                        extensions.add(extension);
                    else
                        handleDuplicateExtensions(configElement);
                }
                catch (IllegalArgumentException exception)
                {
                    // Validation failures raised by the constructor are logged with the element's
                    // name and contributor, and the loop moves on to the next element.
                    handleIllegalArgumentException(exception, configElement);
                }
            }
        }
        return extensions.toArray(new TranslatorTypeExtension[extensions.size()]);
    }

    private void handleDuplicateExtensions(IConfigurationElement configElement)
    {
        // The argument order (extension name, id, contributor) must match the placeholders of the
        // duplicate message.
        String params[] = new String[] { getExtensionFQN(configElement), configElement.getAttribute(TranslatorTypeExtension.ID_ATTRIBUTE),
                configElement.getContributor().getName() };
        String message = NLS.bind(Messages.TranslatorTypeExtensionManager_DUPLICATE_EXTENSION, params);
        LogFactory.getLog("com.ibm.teamz.langdef.common").error(message);
    }

    private void handleIllegalArgumentException(IllegalArgumentException exception, IConfigurationElement configElement)
    {
        String[] params = new String[] { getExtensionFQN(configElement), configElement.getContributor().getName() };
        String message = NLS.bind(Messages.TranslatorTypeExtensionManager_ILLEGAL_OR_MISSING_ATTRIBUTE, params);
        LogFactory.getLog("com.ibm.teamz.langdef.common").error(message + " " + exception.getMessage());
    }

    private String getExtensionFQN(IConfigurationElement configElement)
    {
        // For namespace "a.b" and element name "translatorType" this gives "a.b.translatorType".
        return configElement.getNamespaceIdentifier() + "." + configElement.getName();
    }
}
