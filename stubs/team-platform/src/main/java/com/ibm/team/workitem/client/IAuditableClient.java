// Stand-in for the team platform: the client library of auditable work item items.
package com.ibm.team.workitem.client;

import com.ibm.team.workitem.common.IAuditableCommon;

public interface IAuditableClient extends IAuditableCommon {
}
