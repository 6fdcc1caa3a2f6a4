/*
 * Model wrapper around a single unsettable string, which StringHelperUtil uses to convert to and
 * from plain strings.
 */
package com.ibm.teamz.internal.langdef.common.model;

import com.ibm.team.repository.common.model.Helper;
import com.ibm.teamz.langdef.common.model.IStringHelper;

public interface StringHelper extends Helper, IStringHelper {
	
	String getString();

	void setString(String value);

	void unsetString();

	boolean isSetString();
}
