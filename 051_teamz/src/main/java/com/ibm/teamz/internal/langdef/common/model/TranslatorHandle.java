/*
 * Handle type for translators; it adds no features beyond the interfaces it extends.
 */
package com.ibm.teamz.internal.langdef.common.model;

import com.ibm.team.repository.common.model.AuditableHandle;
import com.ibm.teamz.langdef.common.model.ITranslatorHandle;

public interface TranslatorHandle extends AuditableHandle, ITranslatorHandle
{
  // no extra features
}
