// Stand-in for the build agent: the kinds of command blocks a build agent runs.
package com.ibm.rational.buildforge.buildagent.service;

public enum BFACmdBlockType {
	/** Shell command lines run in the block's working directory. */
	EXECCOMMANDS,
	/** A file of the server sent to a path on the agent's machine. */
	FILE
}
