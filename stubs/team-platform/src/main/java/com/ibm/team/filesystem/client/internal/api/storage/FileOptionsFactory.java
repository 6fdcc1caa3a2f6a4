// Stand-in for the team platform: creates file options.
package com.ibm.team.filesystem.client.internal.api.storage;

import com.ibm.team.filesystem.client.internal.IFileOptions;
import com.ibm.team.filesystem.common.FileLineDelimiter;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class FileOptionsFactory {

	private FileOptionsFactory() {
	}

	public static IFileOptions getFileOptions(final boolean executable, final FileLineDelimiter delimiter, final String encoding,
			Map<String, String> properties) {
		final Map<String, String> copy = Collections.unmodifiableMap(properties == null ? new HashMap<String, String>()
				: new HashMap<String, String>(properties));
		return new IFileOptions() {
			public boolean isExecutable() {
				return executable;
			}

			public FileLineDelimiter getLineDelimiter() {
				return delimiter == null ? FileLineDelimiter.LINE_DELIMITER_NONE : delimiter;
			}

			public String getCharacterEncoding() {
				return encoding;
			}

			public Map<String, String> getProperties() {
				return copy;
			}

			@Override
			public String toString() {
				return "FileOptions(" + encoding + ", " + delimiter + ", " + copy + ")"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
			}
		};
	}
}
