// Stand-in for the command-line framework: where and as whom a subcommand logs in (from its -r, -u and -P options).
package com.ibm.team.filesystem.cli.core.util;

public class ConnectionInfo {

	private final String uri;

	private final String username;

	private final String password;

	public ConnectionInfo(String uri, String username, String password) {
		this.uri = uri;
		this.username = username;
		this.password = password;
	}

	public String getURI() {
		return uri;
	}

	public String getUsername() {
		return username;
	}

	public String getPassword() {
		return password;
	}
}
