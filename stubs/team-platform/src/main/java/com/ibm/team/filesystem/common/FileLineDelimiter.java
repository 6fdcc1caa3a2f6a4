// Stand-in for the team platform: how the lines of a text file are ended when it is stored or loaded.
package com.ibm.team.filesystem.common;

public enum FileLineDelimiter {

	/** Not text (or kept as is): the bytes are never converted. */
	LINE_DELIMITER_NONE(null),

	LINE_DELIMITER_LF("\n"), //$NON-NLS-1$

	LINE_DELIMITER_CRLF("\r\n"), //$NON-NLS-1$

	LINE_DELIMITER_CR("\r"), //$NON-NLS-1$

	/** The delimiter of the platform the file is loaded on. */
	LINE_DELIMITER_PLATFORM(null);

	private final String delimiter;

	private FileLineDelimiter(String delimiter) {
		this.delimiter = delimiter;
	}

	/** The characters ending a line; the platform's for PLATFORM, null for NONE. */
	public String toLineDelimiterString() {
		if (this == LINE_DELIMITER_PLATFORM) {
			return System.getProperty("line.separator"); //$NON-NLS-1$
		}
		return delimiter;
	}

	/** The concrete delimiter of this platform. */
	public static FileLineDelimiter getPlatformDelimiter() {
		String separator = System.getProperty("line.separator"); //$NON-NLS-1$
		if ("\r\n".equals(separator)) { //$NON-NLS-1$
			return LINE_DELIMITER_CRLF;
		}
		if ("\r".equals(separator)) { //$NON-NLS-1$
			return LINE_DELIMITER_CR;
		}
		return LINE_DELIMITER_LF;
	}
}
