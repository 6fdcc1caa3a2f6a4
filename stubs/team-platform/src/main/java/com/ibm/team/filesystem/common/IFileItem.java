// Stand-in for the team platform: one state of a file.
package com.ibm.team.filesystem.common;

import com.ibm.team.filesystem.common.internal.FilesystemPackage;
import com.ibm.team.repository.common.IItemType;
import com.ibm.team.scm.common.IVersionable;

import java.util.Date;

public interface IFileItem extends IFileItemHandle, IVersionable {

	IItemType ITEM_TYPE = IItemType.IRegistry.INSTANCE.getItemType(FilesystemPackage.eINSTANCE.getFileItem().getName(),
			FilesystemPackage.eNS_URI);

	String CONTENT_TYPE_TEXT = "text/plain"; //$NON-NLS-1$

	String CONTENT_TYPE_UNKNOWN = "application/unknown"; //$NON-NLS-1$

	IFileContent getContent();

	void setContent(IFileContent content);

	String getContentType();

	void setContentType(String contentType);

	Date getFileTimestamp();

	void setFileTimestamp(Date timestamp);

	boolean isExecutable();

	void setExecutable(boolean executable);
}
