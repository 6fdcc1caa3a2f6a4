// Stand-in for the z/OS IDE platform: makes the local edit cache copy of a team file (see CacheManagerLocalEdit).
package com.ibm.ftt.ui.resources.core.editor;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;

import com.ibm.ftt.resources.core.impl.CacheManagerLocalEdit;
import com.ibm.ftt.resources.zos.filesystem.impl.Member;

/** The copy has the file's contents and charset; the host encoding must be known here and the record length a number. */
public class LocalEditCacheFile {

	public static final String TEAM_ID = "RTC"; //$NON-NLS-1$

	private final IFile file;
	private final String encoding;
	private final String lrecl;

	public LocalEditCacheFile(IFile file, String encoding, String lrecl) {
		this.file = file;
		this.encoding = encoding;
		this.lrecl = lrecl;
	}

	/**
	 * The cache copy, made from the file when missing (or always when refresh is set).
	 * UnsupportedEncodingException when the host encoding is unknown.
	 */
	public IFile getFile(boolean refresh, IProgressMonitor monitor)
			throws UnsupportedEncodingException, InterruptedException, CoreException, IOException {
		if (encoding == null || !Charset.isSupported(encoding)) {
			throw new UnsupportedEncodingException(encoding);
		}
		Integer.parseInt(lrecl.trim());
		IFile copy = CacheManagerLocalEdit.getFile(TEAM_ID, file.getFullPath());
		if (copy.exists() && !refresh) {
			return copy;
		}
		Member.create(copy.getParent(), monitor);
		byte[] bytes;
		try (InputStream in = file.getContents(true)) {
			bytes = in.readAllBytes();
		}
		if (copy.exists()) {
			copy.setContents(new ByteArrayInputStream(bytes), true, false, monitor);
		} else {
			copy.create(new ByteArrayInputStream(bytes), true, monitor);
		}
		copy.setCharset(file.getCharset(), monitor);
		return copy;
	}
}
