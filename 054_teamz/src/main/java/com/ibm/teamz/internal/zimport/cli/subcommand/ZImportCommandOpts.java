/*
 * Declares the option set of the z/OS import subcommand. The static keys below name each option,
 * and getOptions registers them together with the repository location and the common quiet and
 * verbose switches, so a parser can read the command line and callers can look values up by the
 * same keys. Options that take a value are NamedOptionDefinitions that carry their own short and
 * long names. The plain switches are OptionKeys whose short name, long name and help text are
 * supplied only when they are added.
 */
package com.ibm.teamz.internal.zimport.cli.subcommand;

import com.ibm.team.filesystem.cli.core.subcommands.CommonOptions;
import com.ibm.team.filesystem.cli.core.util.SubcommandUtil;
import com.ibm.team.rtc.cli.infrastructure.internal.core.IOptionSource;
import com.ibm.team.rtc.cli.infrastructure.internal.parser.IOptionKey;
import com.ibm.team.rtc.cli.infrastructure.internal.parser.NamedOptionDefinition;
import com.ibm.team.rtc.cli.infrastructure.internal.parser.OptionKey;
import com.ibm.team.rtc.cli.infrastructure.internal.parser.Options;
import com.ibm.team.rtc.cli.infrastructure.internal.parser.exceptions.ConflictingOptionException;
import com.ibm.teamz.internal.zimport.cli.nls.Messages;

public class ZImportCommandOpts implements IOptionSource {
    public static final NamedOptionDefinition OPT_PROJECT_AREA = new NamedOptionDefinition(null, "projectarea", 1);
    public static final NamedOptionDefinition OPT_HLQ = new NamedOptionDefinition("h", "hlq", 1);
    public static final NamedOptionDefinition OPT_MAPPING_FILE = new NamedOptionDefinition(null, "mapfile", 1);
    public static final NamedOptionDefinition OPT_STREAM = new NamedOptionDefinition("s", "stream", 1);
    public static final NamedOptionDefinition OPT_WORKSPACE = new NamedOptionDefinition("w", "workspace", 1);
    
    /**
     * Util's data set matching takes a compatibility string. "s" compares only the name and record
     * length, while any other string also demands equal block size, primary and secondary
     * quantities and record format.
     */
    public static final NamedOptionDefinition OPT_DATASETCOMPATIBILITY = new NamedOptionDefinition("c", "datasetcompatibility", 1);
    public static final IOptionKey OPT_BINARY = new OptionKey("binary");
    public static final OptionKey OPT_REGISTER_DELETIONS = new OptionKey("finddeletions");
    public static final OptionKey OPT_NO_OPTIMIZE = new OptionKey("nooptimize");
    public static final OptionKey OPT_NO_NL_CHECKING = new OptionKey("nonlckecking");
    public static final OptionKey OPT_DRYRUN = new OptionKey("dryrun");
    public static final NamedOptionDefinition OPT_MULTIPLE_CHANGESETS = new NamedOptionDefinition("m", "multiplechangesets", 1);
    
    /**
     * Each call builds a new Options object, so the static keys are shared while the registry
     * itself is not.
     */
    public Options getOptions() throws ConflictingOptionException {
        Options options = new Options(false);
        SubcommandUtil.addRepoLocationToOptions(options);
        options.addOption(CommonOptions.OPT_QUIET, CommonOptions.OPT_QUIET_HELP);
        options.addOption(CommonOptions.OPT_VERBOSE, CommonOptions.OPT_VERBOSE_HELP);
        
        options.addOption(OPT_PROJECT_AREA, Messages.ZImportCommandOpts_OPTION_HELP_PROJECT_AREA);
        options.addOption(OPT_HLQ, Messages.ZImportCommandOpts_OPTION_HELP_HLQ);
        options.addOption(OPT_MAPPING_FILE, Messages.ZImportCommandOpts_OPTION_HELP_MAPPING_FILE);
        options.addOption(OPT_STREAM, Messages.ZImportCommandOpts_OPTION_HELP_STREAM);
        options.addOption(OPT_WORKSPACE, Messages.ZImportCommandOpts_OPTION_WORKSPACE);
        options.addOption(OPT_DATASETCOMPATIBILITY, Messages.ZImportCommandOpts_OPTION_DATASET_COMPATIBILITY_LEVEL);
        // Switches are added with a trailing 0, unlike the named definitions above, which carry 1.
        // "b", "n" and "d" give short forms, while nooptimize and nonlchecking are added with a
        // null short name and so can only be given in long form.
        options.addOption(OPT_BINARY, "b", "binary" , Messages.ZImportCommandOpts_OPTION_BINARY, 0);
        options.addOption(OPT_DRYRUN, "n", "dryrun" , Messages.ZImportCommandOpts_OPTION_DRYRUN, 0);
        options.addOption(OPT_MULTIPLE_CHANGESETS, Messages.ZImportCommandOpts_OPTION_MULTIPLE_CHANGESETS );
        options.addOption(OPT_REGISTER_DELETIONS, "d", "finddeletions" , Messages.ZImportCommandOpts_OPTION_REGISTER_DELETIONS, 0);
        options.addOption(OPT_NO_OPTIMIZE, null, "nooptimize" , Messages.ZImportCommandOpts_OPTION_NO_OPTIMIZE, 0);
        options.addOption(OPT_NO_NL_CHECKING, null, "nonlchecking" , Messages.ZImportCommandOpts_OPTION_NO_NL_CHECKING, 0);
        return options;
    }

}
