// Stand-in for the team platform: one state of a versionable (its name, parent folder and user properties).
package com.ibm.team.scm.common;

import com.ibm.team.repository.common.IAuditable;

import java.util.Map;

public interface IVersionable extends IVersionableHandle, IAuditable {

	String getName();

	void setName(String name);

	/** The parent folder; null for a component root folder. */
	IFolderHandle getParent();

	void setParent(IFolderHandle parent);

	/** A copy of the user properties. */
	Map<String, String> getUserProperties();

	/** Sets a user property; a null value removes it. */
	void setUserProperty(String key, String value);

	/** The name of the parent folder property, for partial fetches. */
	String PARENT_PROPERTY = "parent"; //$NON-NLS-1$

	/** The name of the name property, for partial fetches. */
	String NAME_PROPERTY = "name"; //$NON-NLS-1$
}
