// Stand-in for the team platform: the default content examiner, which judges files by their name.
package com.ibm.team.filesystem.client.internal.api.content;

import com.ibm.team.filesystem.client.FileSystemException;
import com.ibm.team.filesystem.client.IContentExaminer;
import com.ibm.team.filesystem.client.IContentProperties;
import com.ibm.team.filesystem.client.IShareable;
import com.ibm.team.filesystem.client.internal.magic.ContentProperties;
import com.ibm.team.filesystem.common.FileLineDelimiter;

import java.io.InputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Names ending in a known binary extension are binary (no line delimiter); other names are
 * text with the platform's line delimiter. Encodings are found by sniffing the content.
 */
public class MagicContentExaminer implements IContentExaminer {

	/** Gives the content of a file to look at (null when there is none). */
	public interface IStreamSource {
		InputStream getStream() throws FileSystemException;
	}

	private static final Set<String> BINARY = new HashSet<String>(Arrays.asList("zip", "jar", "gz", "tar", "class", "exe", "dll", "so", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$
			"png", "gif", "jpg", "jpeg", "bmp", "ico", "pdf", "obj", "load", "xmit")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$ //$NON-NLS-9$ //$NON-NLS-10$

	private static final MagicContentExaminer DEFAULT = new MagicContentExaminer();

	private static final SniffContentExaminer SNIFFER = new SniffContentExaminer();

	private final String userHome;

	public MagicContentExaminer() {
		this(System.getProperty("user.home")); //$NON-NLS-1$
	}

	/** An examiner whose user settings are below the given home folder. */
	public MagicContentExaminer(String pathToUserHome) {
		this.userHome = pathToUserHome;
	}

	public static IContentExaminer getDefault() {
		return DEFAULT;
	}

	public String getUserHome() {
		return userHome;
	}

	/** The type and line delimiter the name tells. */
	public IContentProperties getMagicProperties(String name, IProgressMonitor monitor) {
		int dot = name.lastIndexOf('.');
		String extension = dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ENGLISH); //$NON-NLS-1$
		if (BINARY.contains(extension)) {
			return new ContentProperties(null, "application/octet-stream", FileLineDelimiter.LINE_DELIMITER_NONE); //$NON-NLS-1$
		}
		String mime = "xml".equals(extension) ? "application/xml" : "text/plain"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		return new ContentProperties(null, mime, FileLineDelimiter.getPlatformDelimiter());
	}

	/** The encoding the name tells (none: null). */
	public String getMagicEncoding(String name, IProgressMonitor monitor) {
		return name.toLowerCase(Locale.ENGLISH).endsWith(".xml") ? "UTF-8" : null; //$NON-NLS-1$ //$NON-NLS-2$
	}

	public IContentProperties examine(final IShareable shareable, IProgressMonitor monitor) throws FileSystemException {
		IContentProperties magic = getMagicProperties(shareable.getLocalPath().getName(), monitor);
		return new ContentProperties(getEncoding(shareable, monitor), magic.getMimeType(), magic.getLineDelimiter());
	}

	public IContentProperties findStoredProperties(IShareable shareable, IProgressMonitor monitor) throws FileSystemException {
		String mime = shareable.getContentType(monitor);
		FileLineDelimiter delimiter = shareable.getLineDelimiter(monitor);
		if (mime == null || delimiter == null) {
			return examine(shareable, monitor);
		}
		return new ContentProperties(getEncoding(shareable, monitor), mime, delimiter);
	}

	public String getEncoding(final IShareable shareable, IProgressMonitor monitor) throws FileSystemException {
		final java.io.File file = (java.io.File) shareable.getAdapter(java.io.File.class);
		String encoding = SNIFFER.sniffEncoding(new IStreamSource() {
			public InputStream getStream() throws FileSystemException {
				try {
					return file == null || !file.isFile() ? null : new java.io.FileInputStream(file);
				} catch (java.io.FileNotFoundException e) {
					return null;
				}
			}
		});
		if (encoding == null) {
			encoding = getMagicEncoding(shareable.getLocalPath().getName(), monitor);
		}
		return encoding == null ? java.nio.charset.Charset.defaultCharset().name() : encoding;
	}
}
