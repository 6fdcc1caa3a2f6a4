// Stand-in for the team platform: a query parameter whose value is a timestamp (a Date or milliseconds).
package com.ibm.team.repository.common.query.ast;

public interface IDateTimeInputArg extends IInputArg {
}
