/*
 * Declares the option keys for the load subcommand and builds its parser definitions, which
 * ZLoadCmd reads through these same keys. The definitions are -h/--hfs and -d/--dataset with one
 * value each, the shared prefix option, a required positional workspace selector, and trailing
 * positional remote paths. The parser does not mark the destination options as required. ZLoadCmd
 * instead demands at least one of them and forbids combining a data set with the others.
 */
package com.ibm.teamz.internal.filesystem.cli.client.subcommand;

import com.ibm.team.filesystem.cli.core.util.SubcommandUtil;
import com.ibm.team.rtc.cli.infrastructure.internal.core.IOptionSource;
import com.ibm.team.rtc.cli.infrastructure.internal.parser.IOptionKey;
import com.ibm.team.rtc.cli.infrastructure.internal.parser.NamedOptionDefinition;
import com.ibm.team.rtc.cli.infrastructure.internal.parser.OptionKey;
import com.ibm.team.rtc.cli.infrastructure.internal.parser.Options;
import com.ibm.team.rtc.cli.infrastructure.internal.parser.PositionalOptionDefinition;
import com.ibm.team.rtc.cli.infrastructure.internal.parser.exceptions.ConflictingOptionException;
import com.ibm.teamz.internal.filesystem.cli.client.nls.Messages;

public class ZLoadCmdOptions implements IOptionSource {
    
    /**
     * The strings given to OptionKey are internal identifiers. The names users type are set in
     * getOptions.
     */
    public static final IOptionKey OPT_WKS_SELECTOR = new OptionKey("wks-select");
    /**
     * This is the same definition as ZCommonOptions.OPT_PREFIX, which ZLoadCmd queries directly.
     */
    public static final NamedOptionDefinition OPT_PFX_KEY = ZCommonOptions.OPT_PREFIX;
    public static final IOptionKey OPT_HFS_KEY = new OptionKey("hfs_key");
    public static final IOptionKey OPT_REMOTE_PATHS = new OptionKey("remote-path");
    public static final IOptionKey OPT_DATASET_KEY = new OptionKey("ds_key");

    @SuppressWarnings("nls")
	public Options getOptions() throws ConflictingOptionException {
    	
        Options options = new Options(false);
        // Repository location options are added before the subcommand's own options.
        SubcommandUtil.addRepoLocationToOptions(options);
        
        String wks_opt    = "wks-name";
        
        String hfs_opt_sl = "h";
        String hfs_opt_ll = "hfs";
        String ds_opt_sl = "d";
        String ds_opt_ll = "dataset";
        
        // The workspace positional, with bounds 1 and 1, must appear exactly once. The remote-path
        // positional has a minimum of 0 and may be left out, in which case the whole workspace is
        // loaded. It is added after the workspace, so paths follow the workspace name.
        options
        .addOption(new NamedOptionDefinition(OPT_HFS_KEY, hfs_opt_sl, hfs_opt_ll, 1), Messages.zloadOpt_hfs_hlp )
        .addOption(new NamedOptionDefinition(OPT_DATASET_KEY, ds_opt_sl, ds_opt_ll, 1), Messages.zloadOpt_ds_hlp)
        .addOption(new PositionalOptionDefinition(OPT_WKS_SELECTOR, wks_opt, 1, 1), Messages.zloadOpt_wks_hlp)
        .addOption(OPT_PFX_KEY, Messages.zCmdOpt_pfx_hlp)
        .addOption(new PositionalOptionDefinition(OPT_REMOTE_PATHS, "remote-path", 0, -1), Messages.zloadOpt_remote_load_path_hlp);

        return options;
    }
}
