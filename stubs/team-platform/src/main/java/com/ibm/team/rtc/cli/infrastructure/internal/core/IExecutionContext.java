// Stand-in for the command-line framework: where a subcommand writes its output.
package com.ibm.team.rtc.cli.infrastructure.internal.core;

import java.io.PrintStream;

public interface IExecutionContext {

	PrintStream stdout();

	PrintStream stderr();
}
