// Stand-in for the z/OS IDE platform: makes the local edit cache copy of a team file (see CacheManagerLocalEdit).
package com.ibm.ftt.ui.resources.core.editor;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;

import com.ibm.ftt.resources.core.impl.CacheManagerLocalEdit;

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
		IProject project = copy.getProject();
		if (!project.exists()) {
			project.create(monitor);
		}
		if (!project.isOpen()) {
			project.open(monitor);
		}
		create(copy.getParent());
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

	private static void create(IContainer container) throws CoreException {
		if (container instanceof IFolder && !container.exists()) {
			create(container.getParent());
			((IFolder) container).create(true, true, null);
		}
	}
}
