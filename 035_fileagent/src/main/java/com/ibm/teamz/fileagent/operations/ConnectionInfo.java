/*
 * Holds the repository URI and user ID for a connection together with one password source, either
 * a password file or a password string, and turns that source into a clear-text password on
 * request. Each constructor sets only one of the two sources, so the other stays null.
 */
package com.ibm.teamz.fileagent.operations;

import com.ibm.teamz.fileagent.FileAgentRepositoryException;
import com.ibm.teamz.fileagent.internal.messages.Messages;
import com.ibm.teamz.fileagent.internal.utility.PasswordHelper;

import java.io.File;
import java.io.IOException;
import java.security.GeneralSecurityException;

import org.eclipse.osgi.util.NLS;

public class ConnectionInfo {

	private String fJazzRepositoryUri;
	private String fUserId;
	// Could either store password file or plain text password
	private File fPasswordFile;
	private String fPassword;
	private String fClearPassword;

	public ConnectionInfo(String jazzRepositoryUri, String userID, File passwordFile) {

		fJazzRepositoryUri = jazzRepositoryUri;
		fUserId = userID;
		fPasswordFile = passwordFile;
	}

	public ConnectionInfo(String jazzRepositoryUri, String userID, String password) {
		fJazzRepositoryUri = jazzRepositoryUri;
		fUserId = userID;
		fPassword = password;
	}

	public String getJazzRepositoryUri() {
		return fJazzRepositoryUri;
	}

	public String getUserId() {
		return fUserId;
	}

	public File getPasswordFile() {
		return fPasswordFile;
	}

	public String getPassword() {
		return fPassword;
	}

	/**
	 * The file takes priority over the string when both are set, and with neither the result is an
	 * empty string. Each call reads or converts the source again and overwrites fClearPassword, so
	 * a changed file is picked up.
	 */
	public String getClearPassword() throws FileAgentRepositoryException {

		if (fPasswordFile != null) {
			try {
				// A read failure is reported with the file's name, while a decryption failure is
				// reported with a generic message and no file name.
				fClearPassword = PasswordHelper.getClearPasswordFromFile(fPasswordFile);
			} catch (IOException e) {
			    // Unable to read password file
				throw new FileAgentRepositoryException(NLS.bind(Messages.INVALID_PASSWORD_FILE, fPasswordFile.getName()), e);
			} catch (GeneralSecurityException e) {
                // Unable to decrypt the password
                throw new FileAgentRepositoryException(Messages.INVALID_PASSWORD, e);
			}
		} else if (fPassword != null) {
			fClearPassword = PasswordHelper.getClearPasswordFromString(fPassword);
		} else {
			// No password given
			fClearPassword = "";
		}

		return fClearPassword;
	}
}
