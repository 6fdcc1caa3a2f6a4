// Stand-in for the team platform: the base of services that answer raw HTTP requests.
package com.ibm.team.repository.service;

public abstract class TeamRawService extends AbstractService {

	protected TeamRawService() {
	}
}
