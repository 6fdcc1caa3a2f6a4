package com.ibm.teamz.build.ant.internal.utils;

import com.ibm.team.repository.common.util.ObfuscationHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.GeneralSecurityException;

public class PasswordHelper {

    /**
     * Get the clear text password from the provided string.
     * This string may be a file name that contains an obfuscated password, or
     * it may be an obfuscated password, or it may be cleartext.  As such, we
     * try in this order:
     * 1- file
     * 2- obfuscated string
     * 3- cleartext string
     * 
     * @param password The provided string (value of property "password")
     * @return A cleartext password
     */
    public static String getClearPassword(String password) throws GeneralSecurityException {
    	// Any IOException, including a file that does not exist, falls through to decryption. A
    	// GeneralSecurityException from decrypting the contents of a file that was read is thrown
    	// to the caller.
    	String clearPass = null;

    	try {
    		// 1- file
    		clearPass = getClearPasswordFromFile(new File(password));
    	} catch (IOException e) {
    		// Not a file, try obfuscated
    		try {
    			clearPass = internalGetPassword(password);
    		} catch (GeneralSecurityException e1) {
    			// Not a obfuscated pass, must be clear text
    			clearPass = password;
    		} catch (IllegalArgumentException e1) {
    			// Not a obfuscated pass, must be clear text
    			clearPass = password;
    		}
    	}

        return clearPass;
    }

    /**
     * Get the clear text password from the provided string.
     * This string may be an obfuscated password or cleartext.
     * 
     * @param password The provided string
     * @return A cleartext password
     */
    public static String getClearPasswordFromString(String password) {
    	String clearPass = null;

    	try {
    		clearPass = internalGetPassword(password);
    	} catch (GeneralSecurityException e1) {
    		// Not a obfuscated pass, must be clear text
    		clearPass = password;
    	} catch (IllegalArgumentException e1) {
    		// Not a obfuscated pass, must be clear text
    		clearPass = password;
    	}

        return clearPass;
    }

    /**
     * Get the clear text password from the provided string.
     * This string may be a filename with password contained within
     * its contents.
     * 
     * @param password A filename containing a password, obfuscated or cleartext
     * @return A cleartext password
     */
    public static String getClearPasswordFromFile(File password) throws IOException, GeneralSecurityException {
    	// The whole file content, including any trailing newline, is passed to decryption. Each
    	// chunk is decoded with the platform default charset.
    	StringBuffer fileContent = new StringBuffer();
    	FileInputStream inputStream=new FileInputStream(password);
    	byte[] buffer=new byte[256];

    	int bytesRead=inputStream.read(buffer);
    	while(bytesRead!=-1){
    		fileContent.append(new String(buffer,0,bytesRead));
    		bytesRead=inputStream.read(buffer);    		
    	}
    	
    	inputStream.close();
    	return internalGetPassword(fileContent.toString());
    }

    private static String internalGetPassword(String password) throws GeneralSecurityException {
    	// Both encoding the input and decoding the result use the platform default charset.
    	return new String(ObfuscationHelper.decrypt(password.getBytes()));
    }
}
