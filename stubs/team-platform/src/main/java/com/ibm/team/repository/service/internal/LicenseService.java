// Stand-in for the team platform: the licence server. No licence can be granted here, so it always refuses.
package com.ibm.team.repository.service.internal;

import com.ibm.team.repository.common.ILicenseService;
import com.ibm.team.repository.common.LicenseNotGrantedException;
import com.ibm.team.repository.service.AbstractService;

public class LicenseService extends AbstractService implements ILicenseService {

	public void assertLicense(String licenseId) throws LicenseNotGrantedException {
		throw new LicenseNotGrantedException("The licence " + licenseId + " is not granted"); //$NON-NLS-1$ //$NON-NLS-2$
	}
}
