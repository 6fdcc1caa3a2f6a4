// Stand-in for the team platform: certificate file credentials (they name no user and no password).
package com.ibm.team.repository.client.login;

import com.ibm.team.repository.client.ILoginInfo2;

import java.io.File;

public class SSLCertificateLoginInfo implements ILoginInfo2 {

	private final String certificateFile;

	private final String certificatePassword;

	public SSLCertificateLoginInfo(String certificateFile, String certificatePassword) {
		this.certificateFile = certificateFile;
		this.certificatePassword = certificatePassword;
	}

	public SSLCertificateLoginInfo(File certificateFile, String certificatePassword) {
		this(certificateFile == null ? null : certificateFile.getPath(), certificatePassword);
	}

	public String getCertificateFile() {
		return certificateFile;
	}

	public String getCertificatePassword() {
		return certificatePassword;
	}

	public String getUserId() {
		return null;
	}

	public String getPassword() {
		return null;
	}
}
