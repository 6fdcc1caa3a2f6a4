/*
 * Concrete translator entry that keeps the inherited value and kind attributes and their set
 * tracking, and reports only TRANSLATOR_ENTRY as its class for reflection.
 */
package com.ibm.teamz.internal.langdef.common.model.impl;

import com.ibm.teamz.internal.langdef.common.model.LangdefPackage;
import com.ibm.teamz.internal.langdef.common.model.TranslatorEntry;

import org.eclipse.emf.ecore.EClass;

public class TranslatorEntryImpl
  extends SubstitutableEntryImpl
  implements TranslatorEntry
{
  protected TranslatorEntryImpl()
  {
    super();
  }
  
  protected EClass eStaticClass()
  {
    return LangdefPackage.Literals.TRANSLATOR_ENTRY;
  }
}
