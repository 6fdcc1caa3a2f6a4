/*
 * Supplies the loadxml parser definitions: repository location options plus -f/--pwf and -x/--xml,
 * each taking one value. ZLoadXmlCmd reads the two file paths through these keys.
 */
package com.ibm.teamz.internal.filesystem.cli.client.subcommand;

import com.ibm.team.filesystem.cli.core.util.SubcommandUtil;
import com.ibm.team.rtc.cli.infrastructure.internal.core.IOptionSource;
import com.ibm.team.rtc.cli.infrastructure.internal.parser.IOptionKey;
import com.ibm.team.rtc.cli.infrastructure.internal.parser.NamedOptionDefinition;
import com.ibm.team.rtc.cli.infrastructure.internal.parser.OptionKey;
import com.ibm.team.rtc.cli.infrastructure.internal.parser.Options;
import com.ibm.team.rtc.cli.infrastructure.internal.parser.exceptions.ConflictingOptionException;
import com.ibm.teamz.internal.filesystem.cli.client.nls.Messages;

public class ZLoadXmlCmdOptions implements IOptionSource {

    public static final IOptionKey OPT_PWDF_KEY = new OptionKey("pwdf_key");
    public static final IOptionKey OPT_XMLF_KEY = new OptionKey("xmlf_key");
    
    @SuppressWarnings("nls")
	public Options getOptions() throws ConflictingOptionException {

        Options options = new Options(false);
        SubcommandUtil.addRepoLocationToOptions(options);
        String pwdf_opt_sl = "f";
        String pwdf_opt_ll = "pwf";
        String xmlf_opt_sl = "x";
        String xmlf_opt_ll = "xml";
        
        // Neither option is marked required here. ZLoadXmlCmd substitutes default file names when
        // they are absent.
        options
        .addOption(new NamedOptionDefinition(OPT_PWDF_KEY   , pwdf_opt_sl, pwdf_opt_ll,  1), Messages.zloadxmlOpt_pwdf_hlp)
        .addOption(new NamedOptionDefinition(OPT_XMLF_KEY   , xmlf_opt_sl, xmlf_opt_ll,  1), Messages.zloadxmlOpt_xmlf_hlp);
        return options;
    }
}
