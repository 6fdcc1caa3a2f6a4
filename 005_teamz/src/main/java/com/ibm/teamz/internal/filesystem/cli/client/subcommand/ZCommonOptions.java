/*
 * Shared option definitions for the subcommands: two positional definitions, both named data and
 * differing only in their last count argument, and a named option registered under x and prefix.
 */
package com.ibm.teamz.internal.filesystem.cli.client.subcommand;

import com.ibm.team.rtc.cli.infrastructure.internal.parser.NamedOptionDefinition;
import com.ibm.team.rtc.cli.infrastructure.internal.parser.PositionalOptionDefinition;

public class ZCommonOptions {
    
    public static final PositionalOptionDefinition OPT_DATASETS_TO_SYNCHRONIZE = new PositionalOptionDefinition("data", 1, -1); //$NON-NLS-1$
    
    public static final PositionalOptionDefinition OPT_DATASET_TO_SYNCHRONIZE = new PositionalOptionDefinition("data", 1, 1); //$NON-NLS-1$

    public static final NamedOptionDefinition OPT_PREFIX = new NamedOptionDefinition("x", "prefix", 1); //$NON-NLS-1$ //$NON-NLS-2$
}
