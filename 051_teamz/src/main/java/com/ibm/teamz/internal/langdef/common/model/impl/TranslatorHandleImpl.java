/*
 * Translator handle that adds no attributes of its own. All behavior comes from
 * AuditableHandleImpl, except eStaticClass, which reports TRANSLATOR_HANDLE to reflective EMF
 * callers.
 */
package com.ibm.teamz.internal.langdef.common.model.impl;

import com.ibm.team.repository.common.model.impl.AuditableHandleImpl;
import com.ibm.teamz.internal.langdef.common.model.LangdefPackage;
import com.ibm.teamz.internal.langdef.common.model.TranslatorHandle;

import org.eclipse.emf.ecore.EClass;

public class TranslatorHandleImpl
  extends AuditableHandleImpl
  implements TranslatorHandle
{
  protected int ALL_FLAGS = 0;
  
  protected TranslatorHandleImpl()
  {
    super();
  }
  
  protected EClass eStaticClass()
  {
    return LangdefPackage.Literals.TRANSLATOR_HANDLE;
  }
}
