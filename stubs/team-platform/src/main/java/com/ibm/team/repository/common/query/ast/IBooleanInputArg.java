// Stand-in for the team platform: a query parameter whose value is a boolean.
package com.ibm.team.repository.common.query.ast;

public interface IBooleanInputArg extends IInputArg {
}
