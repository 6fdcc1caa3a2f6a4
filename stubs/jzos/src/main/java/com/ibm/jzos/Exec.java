// Stand-in for z/OS data set access: running z/OS programs and TSO commands is the platform's job, so Exec runs nothing.
package com.ibm.jzos;

import java.io.IOException;

/**
 * A child process running a z/OS program or command. This stand-in starts no process: run()
 * fails with an IOException, the way a command that cannot be started is reported.
 */
public class Exec {

	private final String[] command;
	private long timeout;
	private int returnCode = -1;

	public Exec(String[] command, String[] environment) {
		this.command = command;
	}

	public void setTimeout(long millis) {
		this.timeout = millis;
	}

	public void run() throws IOException {
		throw new IOException("No z/OS program can be run here: " + (command.length > 0 ? command[0] : "") //$NON-NLS-1$ //$NON-NLS-2$
				+ (timeout > 0 ? " (timeout " + timeout + " ms)" : "")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}

	/** The next line of the program's output, null when there is none. */
	public String readLine() throws IOException {
		return null;
	}

	public int getReturnCode() {
		return returnCode;
	}
}
