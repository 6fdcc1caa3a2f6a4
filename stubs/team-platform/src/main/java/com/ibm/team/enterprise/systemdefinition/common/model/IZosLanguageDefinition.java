// Stand-in for the team platform: a z/OS language definition as an item of the enterprise extensions model.
package com.ibm.team.enterprise.systemdefinition.common.model;

import com.ibm.team.repository.common.IItemType;

public interface IZosLanguageDefinition extends ILanguageDefinition {

	IItemType ITEM_TYPE = IItemType.IRegistry.INSTANCE.getItemType("ZosLanguageDefinition", "com.ibm.team.enterprise.zos.systemdefinition"); //$NON-NLS-1$ //$NON-NLS-2$
}
