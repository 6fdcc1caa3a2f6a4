// Stand-in for the team platform: one state of a folder.
package com.ibm.team.scm.common;

import com.ibm.team.repository.common.IItemType;
import com.ibm.team.scm.common.internal.ScmPackage;

public interface IFolder extends IFolderHandle, IVersionable {

	IItemType ITEM_TYPE = IItemType.IRegistry.INSTANCE.getItemType(ScmPackage.eINSTANCE.getFolder().getName(),
			ScmPackage.eNS_URI);
}
