// Stand-in for the team platform: a result of a work item query with its item.
package com.ibm.team.workitem.common.query;

public interface IResolvedResult<T> {

	T getItem();
}
