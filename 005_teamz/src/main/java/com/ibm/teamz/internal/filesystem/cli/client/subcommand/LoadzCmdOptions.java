/*
 * Defines the loadz command line: the shared repository location options, one positional workspace
 * name, and three named options for the hfs, prefix and loa selectors. LoadzCmdLauncher reads each
 * value through these same key objects and substitutes its own defaults for the three named
 * options when they are absent.
 */
package com.ibm.teamz.internal.filesystem.cli.client.subcommand;

import com.ibm.team.filesystem.cli.core.cliparser.IOptionKey;
import com.ibm.team.filesystem.cli.core.cliparser.NamedOptionDefinition;
import com.ibm.team.filesystem.cli.core.cliparser.OptionKey;
import com.ibm.team.filesystem.cli.core.cliparser.Options;
import com.ibm.team.filesystem.cli.core.cliparser.PositionalOptionDefinition;
import com.ibm.team.filesystem.cli.core.cliparser.exceptions.ConflictingOptionException;
import com.ibm.team.filesystem.cli.core.subcommands.IOptionSource;
import com.ibm.team.filesystem.cli.core.util.SubcommandUtil;
import com.ibm.teamz.internal.filesystem.cli.client.nls.Messages;

public class LoadzCmdOptions implements IOptionSource
{

	    public final static IOptionKey OPT_LISTOUTARTIFACTS_SELECTOR = new OptionKey("loa-selector"); 
	    public final static IOptionKey OPT_WORKSPACE_SELECTOR = new
									
			OptionKey("ws-selector");
	    public final static IOptionKey OPT_HFS_SELECTOR = new OptionKey("hfs-selector"); 
	    public final static IOptionKey OPT_HPF_SELECTOR = new OptionKey("hpf-selector"); 
	    							
	
	public Options getOptions() throws ConflictingOptionException {
		Options options = new Options(false /*posixStrictOpts*/);
		options.setLongHelp(Messages.Loadz_help);
		
		SubcommandUtil.addRepoLocationToOptions(options);
		
		// The workspace name is positional rather than flagged and is declared with the counts 1
		// and 1. The launcher reads it without a default.
		options.addOption( new PositionalOptionDefinition( OPT_WORKSPACE_SELECTOR,
				                                          						   "ws-name",
				                                          						   1,
				                                          						   1
				                                          						   ),
				                           Messages.LoadzCmdOpt_ws_hlp);
		// Each named option has a one-letter short form and a long form and takes one value. The
		// h/prefix selector is the one the launcher validates before loading.
		options.addOption( new NamedOptionDefinition( OPT_HFS_SELECTOR, "m", "hfs", 1),Messages.LoadzCmdOpt_hfs_hlp);
		options.addOption( new NamedOptionDefinition( OPT_HPF_SELECTOR, "h", "prefix", 1), Messages.LoadzCmdOpt_hpf_hlp);
		options.addOption( new NamedOptionDefinition( OPT_LISTOUTARTIFACTS_SELECTOR, "l", "loa", 1),Messages.LoadzCmdOpt_loa_hlp);
		
		return options;
	}
	
}
