// Stand-in for the team platform: a file state.
package com.ibm.team.filesystem.common.internal.impl;

import com.ibm.team.filesystem.common.IFileContent;
import com.ibm.team.filesystem.common.internal.FileContent;
import com.ibm.team.filesystem.common.internal.FileItem;
import com.ibm.team.scm.common.internal.impl.VersionableImpl;

import java.util.Date;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.util.EcoreUtil;

public class FileItemImpl extends VersionableImpl implements FileItem {

	public FileItemImpl(EClass eClass) {
		super(eClass);
	}

	public IFileContent getContent() {
		return (IFileContent) get("content"); //$NON-NLS-1$
	}

	public void setContent(IFileContent content) {
		// the content is held inside the file state, so a content owned by another state is copied
		FileContent value = (FileContent) content;
		if (value != null && ((org.eclipse.emf.ecore.EObject) value).eContainer() != null) {
			value = (FileContent) EcoreUtil.copy((org.eclipse.emf.ecore.EObject) value);
		}
		set("content", value); //$NON-NLS-1$
	}

	public String getContentType() {
		return getString("contentType"); //$NON-NLS-1$
	}

	public void setContentType(String contentType) {
		set("contentType", contentType); //$NON-NLS-1$
	}

	public Date getFileTimestamp() {
		Object value = get("fileTimestamp"); //$NON-NLS-1$
		return value == null || !eIsSet(eClass().getEStructuralFeature("fileTimestamp")) ? null : new Date(((Long) value).longValue()); //$NON-NLS-1$
	}

	public void setFileTimestamp(Date timestamp) {
		set("fileTimestamp", timestamp == null ? null : Long.valueOf(timestamp.getTime())); //$NON-NLS-1$
	}

	public boolean isExecutable() {
		return getBoolean("executable"); //$NON-NLS-1$
	}

	public void setExecutable(boolean executable) {
		set("executable", Boolean.valueOf(executable)); //$NON-NLS-1$
	}
}
