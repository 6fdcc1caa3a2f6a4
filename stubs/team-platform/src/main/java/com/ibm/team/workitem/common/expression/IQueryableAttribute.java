// Stand-in for the team platform: an attribute a query condition can compare.
package com.ibm.team.workitem.common.expression;

import com.ibm.team.workitem.common.model.IAttribute;

public interface IQueryableAttribute extends IAttribute {
}
