// Stand-in for the team platform: checks in local changes.
package com.ibm.team.filesystem.client.operations;

public interface ICheckinOperation {
}
