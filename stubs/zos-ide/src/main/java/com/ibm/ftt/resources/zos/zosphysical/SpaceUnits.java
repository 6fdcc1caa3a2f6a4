// Stand-in for the z/OS IDE platform: units of a space allocation.
package com.ibm.ftt.resources.zos.zosphysical;

public enum SpaceUnits {
	TRACKS_LITERAL("TRACKS"), CYLINDERS_LITERAL("CYLINDERS"), BLOCKS_LITERAL("BLOCKS"), BYTES_LITERAL("BYTES"), //
	KILOBYTES_LITERAL("KILOBYTES"), MEGABYTES_LITERAL("MEGABYTES");

	private final String literal;

	SpaceUnits(String literal) {
		this.literal = literal;
	}

	/** The unit of this name (e.g. "CYLINDERS"), case ignored; null when unknown. */
	public static SpaceUnits get(String literal) {
		for (SpaceUnits u : values()) {
			if (u.literal.equalsIgnoreCase(literal)) {
				return u;
			}
		}
		return null;
	}

	@Override
	public String toString() {
		return literal;
	}
}
