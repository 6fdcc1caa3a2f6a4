// Stand-in for the team platform: item and state identifiers.
package com.ibm.team.repository.common;

import java.io.Serializable;
import java.security.SecureRandom;
import java.util.Base64;

/**
 * An identifier for items, states and other repository objects. Its text form is an underscore
 * followed by 22 characters of URL-safe base64 (128 random bits); two UUIDs are equal when their
 * text forms are.
 */
public final class UUID implements Serializable, Comparable<UUID> {

	private static final long serialVersionUID = 1L;

	private static final SecureRandom RANDOM = new SecureRandom();

	private final String value;

	private UUID(String value) {
		this.value = value;
	}

	/** A new random identifier. */
	public static UUID generate() {
		byte[] bytes = new byte[16];
		RANDOM.nextBytes(bytes);
		return new UUID("_" + Base64.getUrlEncoder().withoutPadding().encodeToString(bytes)); //$NON-NLS-1$
	}

	/**
	 * The identifier with the given text form.
	 *
	 * @throws IllegalArgumentException if the text is not an identifier's text form
	 */
	public static UUID valueOf(String uuidValue) {
		if (uuidValue == null || uuidValue.length() != 23 || uuidValue.charAt(0) != '_') {
			throw new IllegalArgumentException("Not a UUID: " + uuidValue); //$NON-NLS-1$
		}
		for (int i = 1; i < uuidValue.length(); i++) {
			char c = uuidValue.charAt(i);
			if (!(Character.isLetterOrDigit(c) && c < 128) && c != '-' && c != '_') {
				throw new IllegalArgumentException("Not a UUID: " + uuidValue); //$NON-NLS-1$
			}
		}
		return new UUID(uuidValue);
	}

	public String getUuidValue() {
		return value;
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof UUID && ((UUID) obj).value.equals(value);
	}

	@Override
	public int hashCode() {
		return value.hashCode();
	}

	public int compareTo(UUID other) {
		return value.compareTo(other.value);
	}

	@Override
	public String toString() {
		return value;
	}
}
