/*
 * Handle type for language definitions; it adds nothing to the auditable handle and public handle
 * interfaces it joins.
 */
package com.ibm.teamz.internal.langdef.common.model;

import com.ibm.team.repository.common.model.AuditableHandle;
import com.ibm.teamz.langdef.common.model.ILanguageDefinitionHandle;

public interface LanguageDefinitionHandle extends AuditableHandle, ILanguageDefinitionHandle
{
  // no extra features
}
