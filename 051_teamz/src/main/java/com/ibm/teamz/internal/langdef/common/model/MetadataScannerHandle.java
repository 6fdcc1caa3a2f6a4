/*
 * Handle type for metadata scanners; it adds no features beyond the interfaces it extends.
 */
package com.ibm.teamz.internal.langdef.common.model;

import com.ibm.team.repository.common.model.AuditableHandle;
import com.ibm.teamz.langdef.common.model.IMetadataScannerHandle;

public interface MetadataScannerHandle extends AuditableHandle, IMetadataScannerHandle
{
  // no extra features
}
