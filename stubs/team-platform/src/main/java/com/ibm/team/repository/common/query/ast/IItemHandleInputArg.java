// Stand-in for the team platform: a query parameter whose value is an item (handle); items are compared by item id.
package com.ibm.team.repository.common.query.ast;

public interface IItemHandleInputArg extends IInputArg {
}
