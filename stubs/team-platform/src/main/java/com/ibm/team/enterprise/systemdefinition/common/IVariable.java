// Stand-in for the team platform: a variable of a translator (name and default value).
package com.ibm.team.enterprise.systemdefinition.common;

public interface IVariable {

	String getName();

	void setName(String name);

	String getValue();

	void setValue(String value);
}
