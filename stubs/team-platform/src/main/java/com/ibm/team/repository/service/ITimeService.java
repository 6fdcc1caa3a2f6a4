// Stand-in for the team platform: the server's clock.
package com.ibm.team.repository.service;

public interface ITimeService {

	long getCurrentTimeMillis();
}
