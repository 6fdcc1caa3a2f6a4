// Stand-in for the team platform: the repository itself, as an identified object.
package com.ibm.team.repository.common;

public interface IRepositoryRoot {

	/** The repository's id. */
	UUID getItemId();
}
