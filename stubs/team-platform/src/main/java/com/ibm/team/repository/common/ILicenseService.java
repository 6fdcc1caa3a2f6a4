// Stand-in for the team platform: checks that the licence an operation needs is granted.
package com.ibm.team.repository.common;

public interface ILicenseService {

	/** Returns when the licence is granted; otherwise throws LicenseNotGrantedException. */
	void assertLicense(String licenseId) throws LicenseNotGrantedException;
}
