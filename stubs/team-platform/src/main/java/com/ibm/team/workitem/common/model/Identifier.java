// Stand-in for the team platform: the identifier of a workflow state, action or enumeration literal.
package com.ibm.team.workitem.common.model;

/** An identifier of a kind of thing (state, severity, ...); identifiers compare by kind and text. */
public final class Identifier<T> {

	private final Class<T> kind;

	private final String identifier;

	private Identifier(Class<T> kind, String identifier) {
		this.kind = kind;
		this.identifier = identifier;
	}

	public static <T> Identifier<T> create(Class<T> kind, String identifier) {
		if (identifier == null) {
			throw new IllegalArgumentException("An identifier needs a text"); //$NON-NLS-1$
		}
		return new Identifier<T>(kind, identifier);
	}

	public String getStringIdentifier() {
		return identifier;
	}

	public Class<T> getType() {
		return kind;
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof Identifier && ((Identifier<?>) other).kind == kind && ((Identifier<?>) other).identifier.equals(identifier);
	}

	@Override
	public int hashCode() {
		return identifier.hashCode();
	}

	@Override
	public String toString() {
		return identifier;
	}
}
