/*
 * Adapts an Ant task to ILoggingInterface: each of the five methods forwards the message to the
 * task's log at the Ant priority of the same name, from MSG_ERR down to MSG_DEBUG.
 */
package com.ibm.teamz.build.ant.internal.utils;

import com.ibm.teamz.build.ant.zos.utils.ILoggingInterface;

import org.apache.tools.ant.Project;
import org.apache.tools.ant.Task;

public class TaskLog implements ILoggingInterface {
	private final Task task;
	public TaskLog(Task task) {
		this.task = task;
	}
	public void err(String msg) {
		task.log(msg,Project.MSG_ERR);
	}
	public void warn(String msg) {
		task.log(msg,Project.MSG_WARN);
	}
	public void info(String msg) {
		task.log(msg,Project.MSG_INFO);
	}
	public void verbose(String msg) {
		task.log(msg,Project.MSG_VERBOSE);
	}
	public void debug(String msg) {
		task.log(msg,Project.MSG_DEBUG);
	}
}
