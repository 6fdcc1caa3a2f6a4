// Stand-in for the command-line framework: short numeric names (aliases) the command line gives items.
package com.ibm.team.filesystem.cli.core.subcommands;

import com.ibm.team.repository.common.UUID;

public interface IUuidAliasRegistry {

	interface IUuidAlias {
		UUID getUuid();

		String getMonicker();

		String getRepositoryUri();
	}

	class NoSuchAliasException extends Exception {
		private static final long serialVersionUID = 1L;

		public NoSuchAliasException(String alias) {
			super("No alias " + alias); //$NON-NLS-1$
		}
	}

	/** The item an alias ("1000" or "(1000)") names. */
	IUuidAlias findAliasByName(String name) throws NoSuchAliasException;

	/** The alias of an item (made on first use). */
	IUuidAlias findAliasByUuid(UUID uuid, String repositoryUri);
}
