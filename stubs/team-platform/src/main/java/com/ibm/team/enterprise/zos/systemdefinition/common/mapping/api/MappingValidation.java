// Stand-in for the team platform: checks z/OS data set and member names (the naming rules of the enterprise settings).
package com.ibm.team.enterprise.zos.systemdefinition.common.mapping.api;

import com.ibm.team.enterprise.common.common.IEnterpriseConfiguration;

/**
 * The isValid methods answer 0 for a valid name, else an error code that the get...Message
 * methods turn into a message. Names follow the z/OS rules: a member name or a qualifier has 1 to
 * 8 characters, letters, digits and the national characters @ # $ (qualifiers also the hyphen), and
 * does not start with a digit; a data set name has at most 44 characters.
 */
public class MappingValidation {

	public static final int VALID = 0;
	public static final int INVALID_CHARACTER = 1;
	public static final int TOO_LONG = 2;
	public static final int EMPTY = 3;
	public static final int INVALID_FIRST_CHARACTER = 4;

	public MappingValidation() {
		this(null);
	}

	/** @param configuration the settings of the project area; null for the defaults */
	public MappingValidation(IEnterpriseConfiguration configuration) {
	}

	public int isValidMemberName(String name) {
		return checkName(name, false);
	}

	public String getMemberErrorMessage(int code) {
		return message(code, "member name"); //$NON-NLS-1$
	}

	public int isValidDSName(String name) {
		if (name == null || name.length() == 0) {
			return EMPTY;
		}
		if (name.length() > 44) {
			return TOO_LONG;
		}
		for (String qualifier : name.split("\\.", -1)) { //$NON-NLS-1$
			int code = checkName(qualifier, true);
			if (code != VALID) {
				return code;
			}
		}
		return VALID;
	}

	public String getNamingErrorMessage(int code) {
		return message(code, "data set name"); //$NON-NLS-1$
	}

	private static int checkName(String name, boolean qualifier) {
		if (name == null || name.length() == 0) {
			return EMPTY;
		}
		if (name.length() > 8) {
			return TOO_LONG;
		}
		char first = name.charAt(0);
		if (!(isLetter(first) || first == '@' || first == '#' || first == '$')) {
			return Character.isDigit(first) || first == '-' ? INVALID_FIRST_CHARACTER : INVALID_CHARACTER;
		}
		for (int i = 1; i < name.length(); i++) {
			char c = name.charAt(i);
			if (!(isLetter(c) || Character.isDigit(c) || c == '@' || c == '#' || c == '$' || (qualifier && c == '-'))) {
				return INVALID_CHARACTER;
			}
		}
		return VALID;
	}

	private static boolean isLetter(char c) {
		return (c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z');
	}

	private static String message(int code, String what) {
		switch (code) {
		case VALID:
			return ""; //$NON-NLS-1$
		case INVALID_CHARACTER:
			return "The " + what + " contains a character that is not valid."; //$NON-NLS-1$ //$NON-NLS-2$
		case TOO_LONG:
			return "The " + what + " is too long."; //$NON-NLS-1$ //$NON-NLS-2$
		case EMPTY:
			return "The " + what + " is empty."; //$NON-NLS-1$ //$NON-NLS-2$
		default:
			return "The " + what + " must start with a letter or one of @ # $."; //$NON-NLS-1$ //$NON-NLS-2$
		}
	}
}
