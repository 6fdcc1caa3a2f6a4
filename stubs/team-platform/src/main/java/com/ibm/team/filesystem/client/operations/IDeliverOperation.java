// Stand-in for the team platform: delivers change sets to a flow target.
package com.ibm.team.filesystem.client.operations;

public interface IDeliverOperation {
}
