/*
 * Entry point of the loadzXml subcommand. execute requires the repository URI and user name
 * options, reads the password file and XML file paths, and checks that both files exist and are
 * non-empty before handing them to LoadzXmlCmd. Each missing or empty input prints its own message
 * and exits with status 1, and failures during the load exit with status 2. run wraps execute so
 * that a FileAgentRepositoryException also ends with status 2.
 */
package com.ibm.teamz.internal.filesystem.cli.client.subcommand;

import com.ibm.team.filesystem.cli.core.cliparser.ICommandLine;
import com.ibm.team.filesystem.cli.core.subcommands.CommonOptions;
import com.ibm.team.filesystem.cli.core.subcommands.IClientConfiguration;
import com.ibm.team.filesystem.client.FileSystemClientException;
import com.ibm.teamz.fileagent.FileAgentRepositoryException;
import com.ibm.teamz.filesystem.cli.client.AbstractSubcommand;
import com.ibm.teamz.internal.filesystem.cli.client.nls.Messages;

import java.io.File;

import org.eclipse.osgi.util.NLS;

public class LoadzXmlCmdLauncher extends AbstractSubcommand {

	public LoadzXmlCmdLauncher(){
	}
	protected void execute(IClientConfiguration config) throws FileSystemClientException, FileAgentRepositoryException
	{
		System.out.println("CRHTC0361I Starting loadzXmlLauncher cmd");
		String jazzServerUri = null;
		String userId = null;

		ICommandLine subargs =
				config.getSubcommandCommandLine();

		if ( subargs.hasOption(CommonOptions.OPT_URI)){
		jazzServerUri = subargs.getOption(CommonOptions.OPT_URI);
	}
    else {
    	System.out.println(Messages.LoadzXml_erruri);
    		System.exit(1);
    	}
    if ( subargs.hasOption(CommonOptions.OPT_USERNAME)){
	    	userId = subargs.getOption(CommonOptions.OPT_USERNAME);
	}
    else {
    			System.out.println(Messages.LoadzXml_erruser);
    			System.exit(1);
    	}
	    userId = subargs.getOption(CommonOptions.OPT_USERNAME);
	    // When these options are absent, they fall back to placeholder paths, which then fail the
	    // existence checks below unless files with those names exist.
	    String  pwfSelector   = subargs.getOption(LoadzXmlCmdOptions.OPT_PWFILE_SELECTOR, "defaultPWF");
	    String  xmlSelector   = subargs.getOption(LoadzXmlCmdOptions.OPT_XML_SELECTOR, "defaultXML");

		File pwFile = new File(pwfSelector);
		if (pwFile.exists() == false){
			System.out.println(NLS.bind(Messages.LoadzXml_errpwf1, pwfSelector));
			System.exit(1);
			}
		else {
			// A zero-length file is rejected separately from a missing one, and each case has its
			// own message.
			if (pwFile.length() == 0) {
				System.out.println(NLS.bind(Messages.LoadzXml_errpwf2, pwfSelector));
				System.exit(1);
			}
		}

		File xmlFile = new File(xmlSelector);
		if (xmlFile.exists() == false){
		System.out.println(NLS.bind(Messages.LoadzXml_errxml1, xmlSelector));
		System.exit(1);
		}
		else {
		if (xmlFile.length() == 0) {
			System.out.println(NLS.bind(Messages.LoadzXml_errxml2, xmlSelector));
			System.exit(1);
		        }
		}
		try{
		LoadzXmlCmd loadXml = new LoadzXmlCmd();
		// The third argument is the password file path checked above. The generic catch covers
		// whatever LoadzXmlCmd lets through, including exceptions that do not come from the file
		// agent.
		loadXml.run(jazzServerUri, userId, pwfSelector, xmlSelector);
		      } catch (Exception e) {
		System.out.println("CRHTC0370I Exception on LoadzXmlCmd"+e.getMessage());
		System.exit(2);
    }
  }
	public void run(IClientConfiguration config) throws FileSystemClientException {
		try {
			execute(config);
		}
		catch (FileAgentRepositoryException re) {
			System.out.println(re.getMessage());
			System.exit(2);
		}
	}

}
