/*
 * Wraps one plugin configuration element as a translator type, reading its id, label and tooltip
 * attributes once in the constructor and rejecting the element if any of them is missing or blank.
 * Equality and hashing use the id alone, which lets the manager detect repeated ids across
 * contributions. The ITranslatorType getters return the stored attributes.
 */
package com.ibm.teamz.internal.langdef.common.translator;

import com.ibm.teamz.internal.langdef.common.helper.ValidationHelper;
import com.ibm.teamz.langdef.common.translator.ITranslatorType;

import org.eclipse.core.runtime.IConfigurationElement;

public class TranslatorTypeExtension implements ITranslatorType
{
    public static final String ID_ATTRIBUTE = "id";
    public static final String LABEL_ATTRIBUTE = "label";
    public static final String TOOLTIP_ATTRIBUTE = "tooltip";
    private String fIdAttribute;
    private String fLabelAttribute;
    private String fTooltipAttribute;

    /**
     * Each attribute is checked for null before trim is called on it. Whitespace-only text fails
     * the emptiness check, but the untrimmed value is what gets stored, so the ids " cobol" and
     * "cobol" count as different.
     */
    public TranslatorTypeExtension(IConfigurationElement pluginConfigurationElement)
    {
        ValidationHelper.validateNotNull("pluginConfigurationElement", pluginConfigurationElement);
        fIdAttribute = pluginConfigurationElement.getAttribute(ID_ATTRIBUTE);
        ValidationHelper.validateNotNull(ID_ATTRIBUTE, fIdAttribute);
        ValidationHelper.validateNotEmpty(ID_ATTRIBUTE, fIdAttribute.trim());
        fLabelAttribute = pluginConfigurationElement.getAttribute(LABEL_ATTRIBUTE);
        ValidationHelper.validateNotNull(LABEL_ATTRIBUTE, fLabelAttribute);
        ValidationHelper.validateNotEmpty(LABEL_ATTRIBUTE, fLabelAttribute.trim());
        fTooltipAttribute = pluginConfigurationElement.getAttribute(TOOLTIP_ATTRIBUTE);
        ValidationHelper.validateNotNull(TOOLTIP_ATTRIBUTE, fTooltipAttribute);
        ValidationHelper.validateNotEmpty(TOOLTIP_ATTRIBUTE, fTooltipAttribute.trim());
    }

    public String getIdAttribute()
    {
        return fIdAttribute;
    }

    public String getLabelAttribute()
    {
        return fLabelAttribute;
    }

    public String getTooltipAttribute()
    {
        return fTooltipAttribute;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode()
    {
        // Hashes only the id, matching equals, so two elements with the same id but different
        // labels hash alike and compare equal.
        return fIdAttribute.hashCode();
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Requires an exact class match rather than instanceof, so a subclass instance never
        // equals a base instance.
        if (getClass() != obj.getClass())
            return false;
        TranslatorTypeExtension other = (TranslatorTypeExtension) obj;
        if (fIdAttribute == null)
        {
            if (other.fIdAttribute != null)
                return false;
        }
        else if (!fIdAttribute.equals(other.fIdAttribute))
            return false;
        return true;
    }

    @Override
    public String getId()
    {
        return getIdAttribute();
    }

    @Override
    public String getLabel()
    {
        return getLabelAttribute();
    }

    @Override
    public String getTooltip()
    {
        return getTooltipAttribute();
    }

}
