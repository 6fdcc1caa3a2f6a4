// Stand-in for the team platform: a query parameter whose value is a string.
package com.ibm.team.repository.common.query.ast;

public interface IStringInputArg extends IInputArg {
}
