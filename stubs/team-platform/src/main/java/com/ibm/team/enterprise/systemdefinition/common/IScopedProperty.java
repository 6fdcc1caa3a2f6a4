// Stand-in for the team platform: a property of a language definition that applies in a scope.
package com.ibm.team.enterprise.systemdefinition.common;

public interface IScopedProperty {

	String getName();

	void setName(String name);

	String getValue();

	void setValue(String value);

	String getScope();

	void setScope(String scope);

	/** The Ant condition (XML) under which the property applies; null or empty for always. */
	String getCondition();

	void setCondition(String condition);
}
