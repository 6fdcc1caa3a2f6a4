// Stand-in for the team platform: a severity of work items (a literal of the severity enumeration).
package com.ibm.team.workitem.common.model;

public interface ISeverity extends ILiteral {

	Identifier<ISeverity> getIdentifier2();
}
