/*
 * Defines a helper describing one admin property: name, value, description and kind strings, plus
 * flags for whether it is required and whether generic editing is allowed.
 */
package com.ibm.teamz.supa.admin.internal.common.model;

import com.ibm.team.repository.common.model.Helper;
import com.ibm.teamz.supa.admin.common.model.ISearchAdminProperty;

public interface SearchAdminProperty extends Helper, ISearchAdminProperty {
	
	// name
	
	public String getName();

	public void setName(String value);

	public void unsetName();

	public boolean isSetName();
	
	// value
	
	public String getValue();

	/**
	 * Value and kind are both strings, so any typed reading of the value is done by callers.
	 */
	public void setValue(String value);

	public void unsetValue();

	public boolean isSetValue();
	
	// description
	
	public String getDescription();

	public void setDescription(String value);

	public void unsetDescription();

	public boolean isSetDescription();
	
	// kind
	
	public String getKind();

	public void setKind(String value);

	public void unsetKind();

	public boolean isSetKind();
	
	// required
	
	public boolean isRequired();

	public void setRequired(boolean value);

	public void unsetRequired();

	public boolean isSetRequired();
	
	// edit_allowed
	
	public boolean isGenericEditAllowed();

	/**
	 * Callers must use the accessor name isGenericEditAllowed.
	 */
	public void setGenericEditAllowed(boolean value);

	public void unsetGenericEditAllowed();

	public boolean isSetGenericEditAllowed();
	
}
