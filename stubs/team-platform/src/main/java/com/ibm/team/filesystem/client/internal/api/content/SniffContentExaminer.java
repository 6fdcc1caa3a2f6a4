// Stand-in for the team platform: finds the encoding of content from its first bytes (byte order marks, XML declaration).
package com.ibm.team.filesystem.client.internal.api.content;

import com.ibm.team.filesystem.client.FileSystemException;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SniffContentExaminer {

	private static final Pattern XML_ENCODING = Pattern.compile("<\\?xml[^>]*encoding\\s*=\\s*[\"']([A-Za-z0-9._-]+)[\"']"); //$NON-NLS-1$

	/** The encoding the content declares or marks, or null when it tells none. */
	public String sniffEncoding(MagicContentExaminer.IStreamSource source) throws FileSystemException {
		InputStream in = source.getStream();
		if (in == null) {
			return null;
		}
		byte[] head = new byte[512];
		int n = 0;
		try {
			try {
				int read;
				while (n < head.length && (read = in.read(head, n, head.length - n)) > 0) {
					n += read;
				}
			} finally {
				in.close();
			}
		} catch (IOException e) {
			throw new FileSystemException(e.getMessage(), e);
		}
		if (n >= 3 && (head[0] & 0xff) == 0xEF && (head[1] & 0xff) == 0xBB && (head[2] & 0xff) == 0xBF) {
			return "UTF-8"; //$NON-NLS-1$
		}
		if (n >= 2 && (head[0] & 0xff) == 0xFE && (head[1] & 0xff) == 0xFF) {
			return "UTF-16BE"; //$NON-NLS-1$
		}
		if (n >= 2 && (head[0] & 0xff) == 0xFF && (head[1] & 0xff) == 0xFE) {
			return "UTF-16LE"; //$NON-NLS-1$
		}
		Matcher matcher = XML_ENCODING.matcher(new String(head, 0, n, StandardCharsets.ISO_8859_1));
		return matcher.find() ? matcher.group(1) : null;
	}
}
