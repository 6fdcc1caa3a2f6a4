// Stand-in for the team platform: smart card credentials (no card reader: they carry no password).
package com.ibm.team.repository.client.login;

import com.ibm.team.repository.client.ILoginInfo2;

public class SmartCardLoginInfo implements ILoginInfo2 {

	private final IAliasChooser aliasChooser;

	public SmartCardLoginInfo(IAliasChooser aliasChooser) {
		this.aliasChooser = aliasChooser;
	}

	public IAliasChooser getAliasChooser() {
		return aliasChooser;
	}

	public String getUserId() {
		return null;
	}

	public String getPassword() {
		return null;
	}
}
