// Stand-in for the team platform: a translator as an item of the enterprise extensions model.
package com.ibm.team.enterprise.systemdefinition.common.model;

import java.util.List;

import com.ibm.team.repository.common.IItemType;

public interface ITranslator extends ISystemDefinition {

	IItemType ITEM_TYPE = IItemType.IRegistry.INSTANCE.getItemType("Translator", "com.ibm.team.enterprise.systemdefinition"); //$NON-NLS-1$ //$NON-NLS-2$

	/** The variables of the translator (name and default value). */
	List<IVariable> getVariables();
}
