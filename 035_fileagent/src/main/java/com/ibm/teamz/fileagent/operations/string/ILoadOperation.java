/*
 * Adds setters for a load's HLQ and HFS destinations and output artifact list.
 */
package com.ibm.teamz.fileagent.operations.string;

public interface ILoadOperation extends IOperation {
	public void setHLQDestination(String hlqDestination);
	public void setHFSDestination(String hfsDestination);
	public void setListOfOutArtifacts(String listOfArtifacts);
}
