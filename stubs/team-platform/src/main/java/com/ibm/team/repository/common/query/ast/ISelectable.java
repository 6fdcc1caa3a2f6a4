// Stand-in for the team platform: something a data query can select or order by (a field, a count).
package com.ibm.team.repository.common.query.ast;

public interface ISelectable {
}
