// Stand-in for the command-line framework: a source control subcommand of the older kind (it reports failures by exception).
package com.ibm.team.filesystem.cli.core.subcommands;

import com.ibm.team.filesystem.client.FileSystemClientException;

public interface ISubcommand {

	void run(IClientConfiguration config) throws FileSystemClientException;
}
