// Stand-in for the SCM client: one repository of a repository registry file, with its credentials.
package com.ibm.team.filesystem.client.util;

public interface IRepositoryRecord {

	String getUrl();

	String getUsername();

	/** The clear password (the file may hold it obfuscated). */
	String getPassword();

	String getCertficiateLocation();

	boolean isSmartCard();
}
