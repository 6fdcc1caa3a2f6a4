package com.ibm.teamz.internal.langdef.ui.helper;

import com.ibm.teamz.langdef.common.model.ITranslator;

/**
 * Pairs a translator with the name of its project area.
 */
public class TranslatorAndProjectAreaName {

    public final ITranslator fTranslator;
    public final String fProjectAreaName;
    
    /**
     * Creates a new TranslatorAndProjectAreaName object
     * 
     * @param translator
     * @param projAreaName
     */
    public TranslatorAndProjectAreaName(ITranslator translator, String projAreaName) {
        fTranslator = translator;
        fProjectAreaName = projAreaName;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public String toString() {
        // This renders as "name (project area)", for example "Compiler (Build)". String.valueOf
        // prints a null name as "null" instead of throwing.
        return new StringBuilder(String.valueOf(fTranslator.getName())).append(" (").append(fProjectAreaName).append(")").toString(); //$NON-NLS-1$ //$NON-NLS-2$
    }
}
