// Stand-in for the z/OS IDE platform: validates MVS data set names (or a high-level prefix of one).
package com.ibm.ftt.mvs.client.validation;

import java.util.Locale;

public interface IMVSNameValidator {

	int OK = 0;
	int EMPTY = 1;
	int TOO_LONG = 2;
	int QUALIFIER_LENGTH = 3;
	int QUALIFIER_START = 4;
	int INVALID_CHARACTER = 5;

	IMVSNameValidator singleton = new IMVSNameValidator() {
		public int validateDataSetName(String name, String codepage) {
			if (name == null || name.trim().length() == 0) {
				return EMPTY;
			}
			String n = name.trim().toUpperCase(Locale.US);
			if (n.length() > 44) {
				return TOO_LONG;
			}
			for (String q : n.split("\\.", -1)) { //$NON-NLS-1$
				if (q.length() < 1 || q.length() > 8) {
					return QUALIFIER_LENGTH;
				}
				char first = q.charAt(0);
				if (!((first >= 'A' && first <= 'Z') || first == '#' || first == '@' || first == '$')) {
					return QUALIFIER_START;
				}
				for (int i = 1; i < q.length(); i++) {
					char c = q.charAt(i);
					if (!((c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || c == '#' || c == '@' || c == '$' || c == '-')) {
						return INVALID_CHARACTER;
					}
				}
			}
			return OK;
		}

		public String getErrorMessage(int rc) {
			switch (rc) {
			case OK:
				return null;
			case EMPTY:
				return "A data set name must be specified."; //$NON-NLS-1$
			case TOO_LONG:
				return "A data set name can have at most 44 characters."; //$NON-NLS-1$
			case QUALIFIER_LENGTH:
				return "Each qualifier of a data set name must have 1 to 8 characters."; //$NON-NLS-1$
			case QUALIFIER_START:
				return "Each qualifier of a data set name must start with a letter or #, @ or $."; //$NON-NLS-1$
			default:
				return "A data set name can contain only letters, digits, #, @, $ and -."; //$NON-NLS-1$
			}
		}
	};

	/** 0 when the name is valid (the code page is that of the host); otherwise a code for {@link #getErrorMessage(int)}. */
	int validateDataSetName(String name, String codepage);

	String getErrorMessage(int rc);
}
