// Stand-in for the command-line framework: prints lines with an indentation (indent() gives a stream indented one step more).
package com.ibm.team.rtc.cli.infrastructure.internal.util;

import java.io.PrintStream;

public class IndentingPrintStream {

	private static final String STEP = "  "; //$NON-NLS-1$

	private final PrintStream out;

	private final String indentation;

	public IndentingPrintStream(PrintStream out) {
		this(out, ""); //$NON-NLS-1$
	}

	private IndentingPrintStream(PrintStream out, String indentation) {
		this.out = out;
		this.indentation = indentation;
	}

	public IndentingPrintStream indent() {
		return new IndentingPrintStream(out, indentation + STEP);
	}

	public void println(String line) {
		out.println(indentation + line);
		out.flush();
	}

	public void print(String text) {
		out.print(indentation + text);
		out.flush();
	}
}
