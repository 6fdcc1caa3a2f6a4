/*
 * Declares the options for data set creation: the shared repository location options, a uuid
 * option selecting the data set definition, and a prefix option that is validated and placed
 * before the data set name. CreateDataSetCmd reads both keys and falls back to its own defaults
 * when either is absent.
 */
package com.ibm.teamz.internal.filesystem.cli.client.createcommand;

import com.ibm.team.filesystem.cli.core.cliparser.IOptionKey;
import com.ibm.team.filesystem.cli.core.cliparser.NamedOptionDefinition;
import com.ibm.team.filesystem.cli.core.cliparser.OptionKey;
import com.ibm.team.filesystem.cli.core.cliparser.Options;
import com.ibm.team.filesystem.cli.core.cliparser.exceptions.ConflictingOptionException;
import com.ibm.team.filesystem.cli.core.subcommands.IOptionSource;
import com.ibm.team.filesystem.cli.core.util.SubcommandUtil;
import com.ibm.teamz.internal.filesystem.cli.client.nls.Messages;

/**
* Allows user to specify UUID of dataSetDefinition
* and the data set prefix.
*/
public class CreateDataSetCmdOpts implements IOptionSource
{


/**
 * The command passes these same key instances to getOption, which ties the definitions below to
 * its lookups.
 */
public final static IOptionKey OPT_UUID = new OptionKey("uuid"); 
public final static IOptionKey OPT_PFX = new OptionKey("prefix"); 


/**
 * Builds a new option set on each call and passes any ConflictingOptionException straight to the
 * caller.
 */
public Options getOptions() throws ConflictingOptionException {
		Options options = new Options(false /*posixStrictOpts*/);
		options.setLongHelp(Messages.CreateDataSet_help);
		
		SubcommandUtil.addRepoLocationToOptions(options);
		
		// Short names i and h each take one value; the long names and help texts come from the
		// message bundle.
		options.addOption( new NamedOptionDefinition( OPT_UUID, "i", Messages.CreateDataSetCmdOpt_uuid, 1 ),Messages.CreateDataSetCmdOpt_uuid_hlp);
		options.addOption( new NamedOptionDefinition( OPT_PFX, "h", Messages.ZCmdOpt_pfx, 1),Messages.ZCmdOpt_pfx_hlp);
		return options;
}

	
}
