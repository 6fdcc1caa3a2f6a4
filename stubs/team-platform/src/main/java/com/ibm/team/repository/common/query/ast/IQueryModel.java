// Stand-in for the team platform: the base of query models (a path into an item model).
package com.ibm.team.repository.common.query.ast;

public interface IQueryModel {
}
