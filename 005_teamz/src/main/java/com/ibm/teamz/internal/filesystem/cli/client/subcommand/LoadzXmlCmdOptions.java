/*
 * Defines the loadzXml command line: the shared repository location options, plus f/pwf for the
 * password file and x/xml for the XML file, each taking one value. LoadzXmlCmdLauncher reads the
 * URI and user name through the common option keys and reads the file paths through these two
 * keys.
 */
package com.ibm.teamz.internal.filesystem.cli.client.subcommand;

import com.ibm.team.filesystem.cli.core.cliparser.IOptionKey;
import com.ibm.team.filesystem.cli.core.cliparser.NamedOptionDefinition;
import com.ibm.team.filesystem.cli.core.cliparser.OptionKey;
import com.ibm.team.filesystem.cli.core.cliparser.Options;
import com.ibm.team.filesystem.cli.core.cliparser.exceptions.ConflictingOptionException;
import com.ibm.team.filesystem.cli.core.subcommands.IOptionSource;
import com.ibm.team.filesystem.cli.core.util.SubcommandUtil;
import com.ibm.teamz.internal.filesystem.cli.client.nls.Messages;

public class LoadzXmlCmdOptions implements IOptionSource
{

	    public final static IOptionKey OPT_PWFILE_SELECTOR = new OptionKey("pwf-selector"); 
	    public final static IOptionKey OPT_XML_SELECTOR = new OptionKey("xml-selector"); 


	public Options getOptions() throws ConflictingOptionException {
		Options options = new Options(false /*posixStrictOpts*/);
		options.setLongHelp(Messages.LoadzXml_help);
		
		SubcommandUtil.addRepoLocationToOptions(options);
		
		// Neither option is required here, because the launcher supplies placeholders and then
		// requires that the named files exist.
		options.addOption( new NamedOptionDefinition( OPT_PWFILE_SELECTOR, "f", "pwf", 1),Messages.LoadzXmlCmdOpt_pwf_hlp);
		options.addOption( new NamedOptionDefinition( OPT_XML_SELECTOR, "x", "xml", 1),Messages.LoadzXmlCmdOpt_xml_hlp);

		return options;
	}
	
}
