// Stand-in for the team platform: the client library of buildable subsets (the newer model).
package com.ibm.team.enterprise.build.client.buildablesubset;

public interface IBuildableSubsetClient {
}
