// Stand-in for the team platform: the server's clock (this JVM's clock).
package com.ibm.team.repository.service.internal;

import com.ibm.team.repository.service.AbstractService;
import com.ibm.team.repository.service.ITimeService;

public class TimeService extends AbstractService implements ITimeService {

	public long getCurrentTimeMillis() {
		return System.currentTimeMillis();
	}
}
