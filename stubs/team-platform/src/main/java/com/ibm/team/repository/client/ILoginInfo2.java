// Stand-in for the team platform: credentials of the newer login handlers.
package com.ibm.team.repository.client;

public interface ILoginInfo2 {

	/** The user id these credentials are for, or null when the credentials do not name one. */
	String getUserId();

	/** The password, or null when the credentials have none (certificates, smart cards). */
	String getPassword();
}
