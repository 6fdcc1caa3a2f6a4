// Stand-in for the team platform: how the line ends of stored text content are written.
package com.ibm.team.repository.common;

public enum LineDelimiter {
	/** The content is stored as given, line ends untouched. */
	LINE_DELIMITER_NONE
}
