// Stand-in for the team platform: a query parameter whose value is a UUID.
package com.ibm.team.repository.common.query.ast;

public interface IUUIDInputArg extends IInputArg {
}
