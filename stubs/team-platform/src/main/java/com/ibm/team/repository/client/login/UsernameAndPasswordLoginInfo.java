// Stand-in for the team platform: user name and password credentials.
package com.ibm.team.repository.client.login;

import com.ibm.team.repository.client.ILoginInfo2;

public class UsernameAndPasswordLoginInfo implements ILoginInfo2 {

	private final String username;

	private final String password;

	public UsernameAndPasswordLoginInfo(String username, String password) {
		this.username = username;
		this.password = password;
	}

	public String getUsername() {
		return username;
	}

	public String getUserId() {
		return username;
	}

	public String getPassword() {
		return password;
	}
}
