package com.ibm.teamz.internal.build.ant;

import com.ibm.team.repository.common.util.ObfuscationHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.GeneralSecurityException;

public class PasswordHelper {

	/**
	 * Tries to read the password from a file of that name and decrypt it.
	 * If no such file can be read, tries to decrypt the value itself using the
	 * obfuscation helper, and returns the original value if that fails too.
	 * @param password a password file path or an obfuscated password
	 * @return the decrypted password, or the original value
	 * @throws GeneralSecurityException if the file content cannot be decrypted
	 */
	public static String getClearPassword(String password) throws GeneralSecurityException {
		String clearPass = null;
		try {
			// The value is first taken as a file path; only a missing or unreadable file falls
			// back to decrypting the value itself.
			clearPass = getClearPasswordFromFile(new File(password));
		}catch (IOException e1) {
			try {
				// A value that cannot be decrypted is returned unchanged, so plain passwords pass
				// through.
				clearPass = internalGetPassword(password);
			} catch (GeneralSecurityException | IllegalArgumentException e) {
				// still fails. just use the orig value
				clearPass = password;
			}
		}
		return clearPass;
	}

	/**
	 * Never throws: a value that fails to decrypt is returned as given.
	 */
	public static String getClearPasswordFromString(String password){
		String clearPass = null;
		try {
			clearPass = internalGetPassword(password);
		} catch (GeneralSecurityException | IllegalArgumentException e) {
			// fails. just use the orig value
			clearPass = password;
		}
		return clearPass;
	}

	public static String getClearPasswordFromFile(File password) throws IOException, GeneralSecurityException {
		StringBuffer fileContent = new StringBuffer();
		FileInputStream inputStream = new FileInputStream(password);
		byte[] buffer = new byte[256];
		int bytesRead = inputStream.read(buffer);
		while (bytesRead != -1) {
			fileContent.append(new String(buffer, 0, bytesRead));
			bytesRead = inputStream.read(buffer);
		}
		// close stream
		inputStream.close();
		// The whole file content, any trailing newline included, is decrypted; a failure here
		// reaches the caller.
		return internalGetPassword(fileContent.toString());
	}

	private static String internalGetPassword(String password) throws GeneralSecurityException {
		return new String(ObfuscationHelper.decrypt(password.getBytes()));
	}
	
}
