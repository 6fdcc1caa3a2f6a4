// Stand-in for the team platform: the client of the local file system daemon subcommands work through.
package com.ibm.team.filesystem.client.rest;

public interface IFilesystemRestClient {

	/** The URI of the daemon. */
	String getDaemonUri();
}
