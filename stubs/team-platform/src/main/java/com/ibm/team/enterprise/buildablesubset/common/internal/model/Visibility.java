// Stand-in for the enterprise build extensions: the visibility of a buildable subset.
package com.ibm.team.enterprise.buildablesubset.common.internal.model;

public enum Visibility {
	PUBLIC_LITERAL("public"), PRIVATE_LITERAL("private"); //$NON-NLS-1$ //$NON-NLS-2$

	private final String literal;

	Visibility(String literal) {
		this.literal = literal;
	}

	public String getLiteral() {
		return literal;
	}

	/** The visibility with the literal, or null. */
	public static Visibility get(String literal) {
		for (Visibility visibility : values()) {
			if (visibility.literal.equals(literal)) {
				return visibility;
			}
		}
		return null;
	}
}
