// Stand-in for the team platform: fetches items from the repository.
package com.ibm.team.scm.client.internal;

public class RepoFetcher {
}
