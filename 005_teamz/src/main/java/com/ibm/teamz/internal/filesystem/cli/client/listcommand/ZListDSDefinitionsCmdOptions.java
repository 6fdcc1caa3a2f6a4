/*
 * Defines the options of ZListDSDefinitionsCmd: the repository-location options, a project area
 * option (short "a", long "projectarea"), and a definition name option (short "n", long
 * "dsdef-name"). The two public keys are what the command uses to read the values back.
 */
package com.ibm.teamz.internal.filesystem.cli.client.listcommand;

import com.ibm.team.filesystem.cli.core.util.SubcommandUtil;
import com.ibm.team.rtc.cli.infrastructure.internal.core.IOptionSource;
import com.ibm.team.rtc.cli.infrastructure.internal.parser.IOptionKey;
import com.ibm.team.rtc.cli.infrastructure.internal.parser.NamedOptionDefinition;
import com.ibm.team.rtc.cli.infrastructure.internal.parser.OptionKey;
import com.ibm.team.rtc.cli.infrastructure.internal.parser.Options;
import com.ibm.team.rtc.cli.infrastructure.internal.parser.exceptions.ConflictingOptionException;
import com.ibm.teamz.internal.filesystem.cli.client.nls.Messages;

public class ZListDSDefinitionsCmdOptions implements IOptionSource {
	
	public static final IOptionKey OPT_PRJ_KEY   = new OptionKey("projectarea");
	public static final IOptionKey OPT_DSDEF_KEY = new OptionKey("dsdef");
	
	public Options getOptions() throws ConflictingOptionException {	
		Options options 	   = new Options(false);		
		SubcommandUtil.addRepoLocationToOptions(options);
		
		String prja_opt_sl = "a";
		String prja_opt_ll = "projectarea";
		String dsdef_opt_sl = "n";
		String dsdef_opt_ll = "dsdef-name";
		
		// Both options are named, not positional. The project area is checked in
		// ZListDSDefinitionsCmd through CmdValidation.checkParams, while dsdef is tested only with
		// hasOption and may be left out.
		options	
		    .addOption(new NamedOptionDefinition(OPT_PRJ_KEY, prja_opt_sl, prja_opt_ll, 1), Messages.zlstdsdefOpt_prja_hlp)
		    .addOption(new NamedOptionDefinition(OPT_DSDEF_KEY, dsdef_opt_sl, dsdef_opt_ll, 1), Messages.zlstdsdefOpt_dsdef_hlp);
		    
		return options;
	}
}
