/*
 * Substitutable entry for translators, adding no features of its own.
 */
package com.ibm.teamz.internal.langdef.common.model;

import com.ibm.teamz.langdef.common.model.ITranslatorEntry;

public interface TranslatorEntry extends SubstitutableEntry, ITranslatorEntry {
	
}
