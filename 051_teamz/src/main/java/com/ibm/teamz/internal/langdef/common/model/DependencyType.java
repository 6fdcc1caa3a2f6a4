/*
 * Model interface for a named dependency type with an integer level and a list of translators. The
 * list has only get, unset and isSet, so it is edited through the list returned.
 */
package com.ibm.teamz.internal.langdef.common.model;

import com.ibm.team.repository.common.model.Helper;
import com.ibm.teamz.langdef.common.model.IDependencyType;

import java.util.List;

public interface DependencyType extends Helper, IDependencyType {
	int getLevel();

	void setLevel(int value);

	void unsetLevel();

	boolean isSetLevel();

	List getTranslators();

	void unsetTranslators();

	boolean isSetTranslators();

	String getName();

	void setName(String value);

	void unsetName();

	boolean isSetName();
}
