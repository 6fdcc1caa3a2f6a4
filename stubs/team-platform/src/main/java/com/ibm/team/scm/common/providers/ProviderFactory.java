// Stand-in for the team platform: the client library that gives SCM providers.
package com.ibm.team.scm.common.providers;

public interface ProviderFactory {
}
