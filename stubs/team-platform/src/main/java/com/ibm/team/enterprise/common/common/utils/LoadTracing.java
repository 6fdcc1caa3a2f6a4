// Stand-in for the enterprise load tracing log: prints trace lines of a load to a stream.
package com.ibm.team.enterprise.common.common.utils;

import java.io.PrintStream;

public class LoadTracing {

	private final PrintStream out;

	public LoadTracing() {
		this(System.out);
	}

	public LoadTracing(PrintStream out) {
		this.out = out;
	}

	public void printToLog(String message) {
		out.println(message);
		out.flush();
	}
}
