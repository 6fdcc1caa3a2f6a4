// Stand-in for the team platform: a literal of an enumeration attribute.
package com.ibm.team.workitem.common.model;

public interface ILiteral {

	String getName();

	Identifier<? extends ILiteral> getIdentifier2();
}
