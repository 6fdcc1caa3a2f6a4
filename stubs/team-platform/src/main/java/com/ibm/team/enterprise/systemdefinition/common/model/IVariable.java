// Stand-in for the team platform: a variable of a translator (model view).
package com.ibm.team.enterprise.systemdefinition.common.model;

public interface IVariable {

	String getName();

	String getValue();
}
