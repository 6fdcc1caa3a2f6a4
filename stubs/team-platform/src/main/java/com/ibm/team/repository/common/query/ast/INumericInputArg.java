// Stand-in for the team platform: a query parameter whose value is a number.
package com.ibm.team.repository.common.query.ast;

public interface INumericInputArg extends IInputArg {
}
