// Stand-in for the z/OS IDE platform: record formats.
package com.ibm.ftt.resources.zos.zosphysical;

public enum RecordFormat {
	F_LITERAL("F"), FB_LITERAL("FB"), FBA_LITERAL("FBA"), FBM_LITERAL("FBM"), V_LITERAL("V"), VB_LITERAL("VB"), VBA_LITERAL("VBA"), //
	VBM_LITERAL("VBM"), U_LITERAL("U");

	private final String literal;

	RecordFormat(String literal) {
		this.literal = literal;
	}

	/** The format written as on z/OS (e.g. "FB"), case ignored; null when unknown. */
	public static RecordFormat get(String literal) {
		for (RecordFormat f : values()) {
			if (f.literal.equalsIgnoreCase(literal)) {
				return f;
			}
		}
		return null;
	}

	@Override
	public String toString() {
		return literal;
	}
}
