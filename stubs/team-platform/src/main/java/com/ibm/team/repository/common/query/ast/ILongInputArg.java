// Stand-in for the team platform: a numeric query parameter.
package com.ibm.team.repository.common.query.ast;

public interface ILongInputArg extends INumericInputArg {
}
