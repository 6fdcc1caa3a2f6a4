// Stand-in for the build agent: one block of work sent to the build agent (command lines, or a file to transfer).
package com.ibm.rational.buildforge.buildagent.service;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BuildAgentCmdBlock {

	private final BFACmdBlockType type;

	private final boolean stopOnFailure;

	private final List<String> cmdLines = new ArrayList<String>();

	private String workingDir;

	private String activity;

	private String filePath;

	private String destinationPath;

	private boolean needDeleteFile;

	/** A block of the type; when stopOnFailure, a failing block ends the build. */
	public BuildAgentCmdBlock(BFACmdBlockType type, boolean stopOnFailure) {
		this.type = type;
		this.stopOnFailure = stopOnFailure;
	}

	public BFACmdBlockType getType() {
		return type;
	}

	public boolean isStopOnFailure() {
		return stopOnFailure;
	}

	/** Adds a command line (EXECCOMMANDS blocks). */
	public void addCmdLine(String cmdLine) {
		cmdLines.add(cmdLine);
	}

	public List<String> getCmdLines() {
		return Collections.unmodifiableList(cmdLines);
	}

	public String getWorkingDir() {
		return workingDir;
	}

	public void setWorkingDir(String workingDir) {
		this.workingDir = workingDir;
	}

	/** The label of the build activity the agent shows while it runs the block. */
	public String getActivity() {
		return activity;
	}

	public void setActivity(String activity) {
		this.activity = activity;
	}

	/** The file on the server to send (FILE blocks). */
	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	/** Where the file goes on the agent's machine (FILE blocks). */
	public String getDestinationPath() {
		return destinationPath;
	}

	public void setDestinationPath(String destinationPath) {
		this.destinationPath = destinationPath;
	}

	/** True when the server's file is deleted once it is sent. */
	public boolean isNeedDeleteFile() {
		return needDeleteFile;
	}

	public void setNeedDeleteFile(boolean needDeleteFile) {
		this.needDeleteFile = needDeleteFile;
	}
}
