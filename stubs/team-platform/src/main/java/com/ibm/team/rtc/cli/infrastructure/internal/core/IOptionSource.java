// Stand-in for the command-line framework: gives the options a subcommand understands.
package com.ibm.team.rtc.cli.infrastructure.internal.core;

import com.ibm.team.rtc.cli.infrastructure.internal.parser.Options;
import com.ibm.team.rtc.cli.infrastructure.internal.parser.exceptions.ConflictingOptionException;

public interface IOptionSource {

	Options getOptions() throws ConflictingOptionException;
}
