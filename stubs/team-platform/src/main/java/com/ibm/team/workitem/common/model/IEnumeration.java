// Stand-in for the team platform: the literals of an enumeration attribute.
package com.ibm.team.workitem.common.model;

import java.util.List;

public interface IEnumeration<T extends ILiteral> {

	/** The literals in their order. */
	List<T> getEnumerationLiterals();
}
