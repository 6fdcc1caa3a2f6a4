package com.ibm.teamz.fileagent.internal.utility;

import com.ibm.team.repository.common.util.ObfuscationHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.util.InvalidPropertiesFormatException;
import java.util.Properties;

/**
 * Helper class to hide all the decoding logic for clear password out.
 * 
 * A clear password, a file path, or an encoded password can be passed in.
 */
public final class PasswordHelper {

	private PasswordHelper(){
		
	}
	/**
	 * Try to find a clear password by decoding the passed
	 * information.
	 * 
	 * @param password
	 *            could be a clear password, an encoded password, or a file path
	 *            of the file storing the password.
	 * @throws GeneralSecurityException
	 */
	public static String getClearPassword(final String password) throws GeneralSecurityException {
		// 1. First try if the passwordFromUser is a file
		String clearPass = null;

		// Any IOException, including a missing file, makes the argument be treated as the password
		// text itself. A GeneralSecurityException raised while decrypting a readable file is not
		// caught.
		try {
			clearPass = getClearPasswordFromFile(new File(password));
		} catch (IOException e) {
			// Not a valid file, assuming the passwordFromUser is a password string
			clearPass = getClearPasswordFromString(password);
		}
		return clearPass;
	}

	/**
	 * Extract clear password from a file given its file path.
	 * 
	 * @param passwordFile
	 * @throws IOException
	 * @throws GeneralSecurityException
	 */
	public static String getClearPasswordFromFile(final File passwordFile) throws IOException, GeneralSecurityException {

		String clearPass = null;
		// Opened before the try, so a missing file throws FileNotFoundException straight to the
		// caller.
		FileInputStream inputStream = new FileInputStream(passwordFile);
		try {

			// read the content of the file to get encripted password
			// 1. Attempt to parse to the new format using Properties
			Properties properties = new Properties();
			// Expected format: XML properties with a "password" entry that holds the encrypted
			// string. If the entry is absent, the file is handled like an unreadable one.
			properties.loadFromXML(inputStream);
			clearPass = properties.getProperty("password");
			if (clearPass == null) {
				// the password file is not formatted correctly
				throw new IOException();
			}
			clearPass = ObfuscationHelper.decryptString(clearPass);

		} catch (InvalidPropertiesFormatException e) {
			// Assume legacy
			inputStream.close();
			// Not XML: reopen from the start and decrypt the whole file content as raw bytes.
			inputStream = new FileInputStream(passwordFile);
			// Read all the content and pass it to the decrypter
			StringBuffer fileContent = new StringBuffer();
			byte[] buffer = new byte[256];
			int bytes_read = inputStream.read(buffer);
			while (bytes_read != -1) {
				fileContent.append(new String(buffer, 0, bytes_read));
				bytes_read = inputStream.read(buffer);
			}
			clearPass = new String(ObfuscationHelper.decrypt(fileContent.toString().getBytes()));

		} finally {
			// Make sure we close the input stream
			if (inputStream != null) {
				inputStream.close();
			}
		}
		return clearPass;
	}

	/**
	 * Try to get a clear password string from a string that could be clear
	 * password, hashed password, encrypted password.
	 * 
	 * @param passwordString
	 */
	public static String getClearPasswordFromString(String passwordString) {
		// 2. Assuming the passwordFromUser is a password string that could
		// be decrypted or hashed
		String clearPass = null;

		try {
			// Order: decryptString first. If it fails with a security or encoding error, the
			// legacy decrypt is tried next. An IllegalArgumentException means the input is used as
			// a clear password.
			clearPass = ObfuscationHelper.decryptString(passwordString);
		} catch (GeneralSecurityException | UnsupportedEncodingException e) {
			// decrypt failed. See next step.
			clearPass = internalDecryptPasswaordV3(passwordString);
		} catch (IllegalArgumentException e) {
			// string not hashed
			clearPass = passwordString;
		}
		return clearPass;
	}

	private static String internalDecryptPasswaordV3(String passwordString) {
		// Try legacy
		try {
			// deal with legacy hashed password
			 String clearPass = new String(ObfuscationHelper.decrypt(passwordString.toString().getBytes()));
			 return clearPass;
		} catch (GeneralSecurityException | IllegalArgumentException e) {
			// string not hashed
		}
		// If legacy decryption also fails, the input is returned unchanged.
		return passwordString;
	}
}
