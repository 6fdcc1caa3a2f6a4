// Stand-in for the enterprise build extensions: a text value kept in a buildable subset (a criteria reference of a file).
package com.ibm.team.enterprise.buildablesubset.common.internal.model;

public interface StringHelper {

	String getValue();

	void setValue(String value);
}
