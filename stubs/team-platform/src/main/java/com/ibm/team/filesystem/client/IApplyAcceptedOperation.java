// Stand-in for the team platform: applies accepted change sets to the sandboxes.
package com.ibm.team.filesystem.client;

public interface IApplyAcceptedOperation {
}
