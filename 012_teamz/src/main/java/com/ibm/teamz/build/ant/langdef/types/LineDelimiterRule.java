/*
 * Ant data type pairing a match expression with a line delimiter name, and turning that name into
 * a FileLineDelimiter constant.
 */
package com.ibm.teamz.build.ant.langdef.types;

import com.ibm.team.filesystem.common.FileLineDelimiter;

import org.apache.tools.ant.types.DataType;

public class LineDelimiterRule extends DataType {
	
	private String fMatch;
	private String fValue;

	public String getMatch() {
		return fMatch;
	}

	public void setMatch(String matchExpr) {
		this.fMatch = matchExpr;
	}

	public String getValue() {
		return fValue;
	}

	public void setValue(String value) {
		this.fValue = value;
	}
	
	/**
	 * Matching ignores case, so "crlf" gives LINE_DELIMITER_CRLF. Null never matches, because
	 * equalsIgnoreCase returns false for null, and neither does unknown text such as "CR LF". Both
	 * fall through to LINE_DELIMITER_PLATFORM.
	 */
	public FileLineDelimiter getFileLineDelimiter() {
		String value = getValue();
		if ("none".equalsIgnoreCase(value)) { //$NON-NLS-1$
			return FileLineDelimiter.LINE_DELIMITER_NONE;
		}
		if ("LF".equalsIgnoreCase(value)) { //$NON-NLS-1$
			return FileLineDelimiter.LINE_DELIMITER_LF;					
		}
		if ("CR".equalsIgnoreCase(value)) { //$NON-NLS-1$
			return FileLineDelimiter.LINE_DELIMITER_CR;					
		}
		if ("CRLF".equalsIgnoreCase(value)) { //$NON-NLS-1$
			return FileLineDelimiter.LINE_DELIMITER_CRLF;					
		}
		
		return FileLineDelimiter.LINE_DELIMITER_PLATFORM;
	}

}
