/*
 * Handles the loadxml subcommand. It reads the repository URI and user name, both required, plus
 * the password-file and XML-file paths. It checks that both files exist and are non-empty, then
 * passes all four values to Zutility.zloadxml and prints a confirmation naming the XML file. Any
 * exception from zloadxml is reported as an argument syntax failure carrying its message.
 */
package com.ibm.teamz.internal.filesystem.cli.client.subcommand;

import com.ibm.team.filesystem.cli.core.subcommands.CommonOptions;
import com.ibm.team.filesystem.cli.core.util.StatusHelper;
import com.ibm.team.filesystem.client.FileSystemException;
import com.ibm.team.rtc.cli.infrastructure.internal.parser.ICommandLine;
import com.ibm.team.rtc.cli.infrastructure.internal.parser.NamedOptionDefinition;
import com.ibm.teamz.fileagent.Zutility;
import com.ibm.teamz.filesystem.cli.client.AbstractSubcommand;
import com.ibm.teamz.internal.filesystem.cli.client.nls.Messages;
import com.ibm.teamz.internal.filesystem.cli.client.util.CLIUtility;
import com.ibm.teamz.internal.filesystem.cli.client.util.CmdValidation;

import java.io.File;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.osgi.util.NLS;

/**
 * The loadxml subcommand handler
 */
@SuppressWarnings("nls")
public class ZLoadXmlCmd extends AbstractSubcommand {

    @Override
    public void run() throws FileSystemException {

        NamedOptionDefinition optUri = CommonOptions.OPT_URI;
        NamedOptionDefinition optUsrName = CommonOptions.OPT_USERNAME;

        ICommandLine subargs = config.getSubcommandCommandLine();
        String uri = CmdValidation.checkParams (subargs, optUri,    Messages.zloadxml_erruri); 
        String user = CmdValidation.checkParams (subargs, optUsrName, Messages.zloadxml_erruser);
        // If an option is absent, the literal default name is used as a relative path against the
        // working directory. The file checks below then fail unless such a file exists there.
        String pwdf = subargs.getOption(ZLoadXmlCmdOptions.OPT_PWDF_KEY, "defaultPWDF");
        String xmlf = subargs.getOption(ZLoadXmlCmdOptions.OPT_XMLF_KEY, "defaultXML");
        
        // Validate pwdFile
        File pwdFile = new File (pwdf);
        // A missing file and an empty file produce different messages (errpwdf1 and errpwdf2).
        if (pwdFile.exists()) {
            if ( pwdFile.length() == 0 ) {
                String errMsg = NLS.bind(Messages.zloadxml_errpwdf2, pwdf);
                throw StatusHelper.inappropriateArgument(errMsg);
            }
        }
        else {
            String errMsg = NLS.bind(Messages.zloadxml_errpwdf1, pwdf);
            throw StatusHelper.inappropriateArgument(errMsg);
        }
        
        // Validate xmlFile
        File xmlFile = new File (xmlf);
        // The XML file gets the same two checks, with errxmlf1 for missing and errxmlf2 for empty.
        if (xmlFile.exists()) {
            if ( xmlFile.length() == 0 ) {
                String errMsg = NLS.bind(Messages.zloadxml_errxmlf2, xmlf);
                throw StatusHelper.inappropriateArgument(errMsg);
            }
        }
        else {
            String errMsg = NLS.bind(Messages.zloadxml_errxmlf1, xmlf);
            throw StatusHelper.inappropriateArgument(errMsg);
        }

        
        // Handle the values
        try {
            // No progress is displayed, because the monitor is a NullProgressMonitor.
            Zutility.zloadxml (uri, user, pwdf, xmlf, new NullProgressMonitor() );
        }
        catch (Exception ex) {
        	// Checked and unchecked exceptions alike surface as an argument syntax failure
        	// carrying only the exception's message.
        	throw StatusHelper.argSyntax(ex.getMessage());
        }
        String msgOut = NLS.bind (Messages.zloadxml_out1, xmlf);
        CLIUtility.printOut(msgOut);
    }

}
