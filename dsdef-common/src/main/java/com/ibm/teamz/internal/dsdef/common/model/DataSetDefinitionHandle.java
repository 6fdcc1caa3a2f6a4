package com.ibm.teamz.internal.dsdef.common.model;

import com.ibm.team.repository.common.model.AuditableHandle;
import com.ibm.teamz.dsdef.common.model.IDataSetDefinitionHandle;

/**
 * DataSetDefinition extends this, so a full definition is accepted wherever a handle is.
 */
public interface DataSetDefinitionHandle extends AuditableHandle, IDataSetDefinitionHandle
{
  // no extra features
}
