// Stand-in for the team platform: a source control component (a tree of folders and files with a root folder).
package com.ibm.team.scm.common;

import com.ibm.team.repository.common.IAuditable;
import com.ibm.team.repository.common.IItemType;
import com.ibm.team.scm.common.internal.ScmPackage;

public interface IComponent extends IComponentHandle, IAuditable {

	IItemType ITEM_TYPE = IItemType.IRegistry.INSTANCE.getItemType(ScmPackage.eINSTANCE.getComponent().getName(),
			ScmPackage.eNS_URI);

	String NAME_PROPERTY = "name"; //$NON-NLS-1$

	String getName();

	void setName(String name);

	/** The root folder of the component (the same item in every configuration). */
	IFolderHandle getRootFolder();
}
