// Stand-in for the team platform: one state of a symbolic link.
package com.ibm.team.filesystem.common;

import com.ibm.team.filesystem.common.internal.FilesystemPackage;
import com.ibm.team.repository.common.IItemType;
import com.ibm.team.scm.common.IVersionable;

public interface ISymbolicLink extends ISymbolicLinkHandle, IVersionable {

	IItemType ITEM_TYPE = IItemType.IRegistry.INSTANCE.getItemType(FilesystemPackage.eINSTANCE.getSymbolicLink().getName(),
			FilesystemPackage.eNS_URI);

	String getTarget();

	void setTarget(String target);
}
