// Stand-in for the team build toolkit: the build client that saves build records (definitions, engines) as they are.
package com.ibm.team.build.internal.client;

import com.ibm.team.build.client.ITeamBuildClient;

/** Its save stores the definition as given (e.g. one migrated to another template). */
public interface ITeamBuildRecordClient extends ITeamBuildClient {
}
