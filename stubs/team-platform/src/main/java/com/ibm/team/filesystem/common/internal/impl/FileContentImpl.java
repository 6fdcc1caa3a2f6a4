// Stand-in for the team platform: the content of a file state.
package com.ibm.team.filesystem.common.internal.impl;

import com.ibm.team.filesystem.common.FileLineDelimiter;
import com.ibm.team.filesystem.common.internal.FileContent;
import com.ibm.team.filesystem.common.internal.FilesystemPackage;
import com.ibm.team.repository.common.model.impl.ContentImpl;
import com.ibm.team.scm.common.ContentHash;

import org.eclipse.emf.ecore.EClass;

public class FileContentImpl extends ContentImpl implements FileContent {

	public FileContentImpl() {
		this(FilesystemPackage.eINSTANCE.getFileContent());
	}

	public FileContentImpl(EClass eClass) {
		super();
		eSetClass(eClass);
	}

	public FileLineDelimiter getLineDelimiter() {
		String value = (String) eGet(eClass().getEStructuralFeature("lineDelimiter")); //$NON-NLS-1$
		return value == null ? FileLineDelimiter.LINE_DELIMITER_NONE : FileLineDelimiter.valueOf(value);
	}

	public void setLineDelimiter(FileLineDelimiter delimiter) {
		eSet(eClass().getEStructuralFeature("lineDelimiter"), delimiter == null ? null : delimiter.name()); //$NON-NLS-1$
	}

	public ContentHash getHash() {
		String value = (String) eGet(eClass().getEStructuralFeature("hash")); //$NON-NLS-1$
		return value == null ? null : ContentHash.fromString(value);
	}

	public void setHash(ContentHash hash) {
		eSet(eClass().getEStructuralFeature("hash"), hash == null ? null : hash.toString()); //$NON-NLS-1$
	}

	public long getSize() {
		return getRawLength();
	}

	@Override
	public String toString() {
		return "FileContent(" + getContentId() + ", " + getCharacterEncoding() + ", " + getLineDelimiter() + ", " + getRawLength() + ")"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
	}
}
