// Stand-in for the z/OS IDE platform: data set name types.
package com.ibm.ftt.resources.zos.zosphysical;

public enum DataSetType {
	PDS_LITERAL("PDS"), LIBRARY_LITERAL("LIBRARY"), BASIC_LITERAL("BASIC"), LARGE_LITERAL("LARGE");

	private final String literal;

	DataSetType(String literal) {
		this.literal = literal;
	}

	public static DataSetType get(String literal) {
		for (DataSetType t : values()) {
			if (t.literal.equalsIgnoreCase(literal)) {
				return t;
			}
		}
		return null;
	}

	@Override
	public String toString() {
		return literal;
	}
}
