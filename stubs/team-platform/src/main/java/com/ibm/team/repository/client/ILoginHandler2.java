// Stand-in for the team platform: a login handler answering the newer login infos.
package com.ibm.team.repository.client;

public interface ILoginHandler2 {

	ILoginInfo2 challenge(ITeamRepository repository);
}
