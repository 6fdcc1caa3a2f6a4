package com.ibm.teamz.zide.ui.util;

import com.ibm.team.enterprise.systemdefinition.common.ILanguageDefinition;
import com.ibm.team.filesystem.client.IShareable;

/**
 * Wrapper object used to hold the language definition, shareable and intermediate values for each file
 */
public class UserBuildFileProperties {
	
	static public final String COPY_RIGHT = "  Licensed Materials - Property of Examplesoft, " + //$NON-NLS-1$
    "5724-T07, Copyright Examplesoft Ltd. 2022" + //$NON-NLS-1$
    " All rights reserved.  US Government Users Restricted Rights - " + //$NON-NLS-1$
    "Use, duplication or disclosure restricted by GSA ADP " + //$NON-NLS-1$
    "Schedule Contract with Examplesoft Ltd."; //$NON-NLS-1$

	private ILanguageDefinition langdef; // Language definition of the file
	/**
	 * Starts non-null; only setIntermediateValues can make it null.
	 */
	private UserBuildIntermediateValues intermediateValues = new UserBuildIntermediateValues();
	private IShareable shareable;
	
	/**
	 * Constructor
	 * 
	 * @param langdef Language definition of the file
	 * @param shareable Shareable object reference
	 */
	public UserBuildFileProperties(ILanguageDefinition langdef, IShareable shareable) {
		this.langdef = langdef;
		this.shareable = shareable;
	}
	
	/**
	 * Get the shareable object reference for this tracked file
	 * 
	 * @return Shareable object reference
	 */
	public IShareable getShareable() {
		return this.shareable;
	}
	
	/**
	 * Set the shareable object reference for this tracked file
	 * 
	 * @param shareable Shareable object reference
	 */
	public void setShareable(IShareable shareable) {
		this.shareable = shareable;
	}

	/**
	 * Get the language definition associated with this tracked file
	 * 
	 * @return Language definition
	 */
	public ILanguageDefinition getLangdef() {
		return this.langdef;
	}
	
	/**
	 * Set the language definition associated with this tracked file
	 * 
	 * @param langdef Language definition
	 */
	public void setLangdef(ILanguageDefinition langdef) {
		this.langdef = langdef;
	}

	/**
	 * Get the intermediate values for this file.  If none are set, a new empty
	 * instance is returned.
	 * 
	 * @return UserBuildIntermediateValues
	 */
	public UserBuildIntermediateValues getIntermediateValues() {
		// The fresh instance is not stored, so values set on it are lost, and each call returns a
		// new one until setIntermediateValues stores one.
		if ( this.intermediateValues == null) {
			return new UserBuildIntermediateValues();
		}
		return this.intermediateValues;
	}
	
	/**
	 * Set the intermediate values for this file
	 * 
	 * @param intermediateValues UserBuildIntermediateValues
	 */
	public void setIntermediateValues(UserBuildIntermediateValues intermediateValues) {
		// Keeps the given reference; null is accepted and handled by the getter.
		this.intermediateValues = intermediateValues;
	}
}
