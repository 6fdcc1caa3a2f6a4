// Stand-in for the team platform: a z/OS translator as an item of the enterprise extensions model.
package com.ibm.team.enterprise.systemdefinition.common.model;

import com.ibm.team.repository.common.IItemType;

public interface IZosTranslator extends ITranslator, ITranslatorHandle {

	/** The translators saved through the system definition client are the items of this type. */
	IItemType ITEM_TYPE = ITranslator.ITEM_TYPE;

	String CALL_METHOD_PROPERTY = "callMethod"; //$NON-NLS-1$

	/** How the translator runs: 0 program, 1 ISPF/TSO command or REXX, 4 Ant. */
	int getCallMethod();
}
