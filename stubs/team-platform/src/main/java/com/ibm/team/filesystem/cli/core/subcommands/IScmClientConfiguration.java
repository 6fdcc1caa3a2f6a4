// Stand-in for the command-line framework: the configuration of source control subcommands (with the login options).
package com.ibm.team.filesystem.cli.core.subcommands;

import com.ibm.team.filesystem.cli.core.util.ConnectionInfo;
import com.ibm.team.filesystem.client.FileSystemException;

public interface IScmClientConfiguration extends IClientConfiguration {

	/** The repository, user and password given on the command line. */
	ConnectionInfo getConnectionInfo() throws FileSystemException;
}
