// Stand-in for the team platform: the change history of a component in a workspace.
package com.ibm.team.scm.client;

public interface IChangeHistory {
}
