// Stand-in for the team platform: hides passwords kept in files and settings (reversible Base64 form with a marker).
package com.ibm.team.repository.common.util;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;

/**
 * Turns a password into an obfuscated text and back. Obfuscated text starts with the marker
 * {@value #MARKER}; decrypting any other text fails with a GeneralSecurityException, so callers
 * can tell a hidden password from a plain one.
 */
public final class ObfuscationHelper {

	private static final String MARKER = "obf:"; //$NON-NLS-1$

	private ObfuscationHelper() {
	}

	public static byte[] encrypt(byte[] clear) throws GeneralSecurityException {
		return (MARKER + Base64.getEncoder().encodeToString(clear)).getBytes(StandardCharsets.UTF_8);
	}

	public static byte[] decrypt(byte[] hidden) throws GeneralSecurityException {
		String text = new String(hidden, StandardCharsets.UTF_8).trim();
		if (!text.startsWith(MARKER)) {
			throw new GeneralSecurityException("Not an obfuscated password"); //$NON-NLS-1$
		}
		try {
			return Base64.getDecoder().decode(text.substring(MARKER.length()));
		} catch (IllegalArgumentException e) {
			throw new GeneralSecurityException("Damaged obfuscated password", e); //$NON-NLS-1$
		}
	}

	public static String encryptString(String clear) {
		try {
			return new String(encrypt(clear.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	public static String decryptString(String hidden) throws GeneralSecurityException, java.io.UnsupportedEncodingException {
		return new String(decrypt(hidden.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
	}
}
