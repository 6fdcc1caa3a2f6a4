/*
 * Lists the data set definitions of one project area, or a single named definition in it. Each
 * definition prints as its alias and name, followed by its data set name on an indented line. run
 * requires the project area option and resolves it with CLIUtility. It then either queries all
 * data set definitions of that area or looks one up by name through
 * CLIUtility.findOneDatasetDefinition. Both paths end in printOut, so the format is the same for
 * one definition or many. An unknown project area or definition name is reported as an
 * inappropriate-argument error that includes the value the user typed.
 */
package com.ibm.teamz.internal.filesystem.cli.client.listcommand;

import com.ibm.team.enterprise.systemdefinition.client.ISystemDefinitionModelClient;
import com.ibm.team.enterprise.systemdefinition.common.model.IDataSetDefinition;
import com.ibm.team.enterprise.systemdefinition.common.model.ISystemDefinition;
import com.ibm.team.filesystem.cli.core.util.AliasUtil;
import com.ibm.team.filesystem.cli.core.util.CLIFileSystemClientException;
import com.ibm.team.filesystem.cli.core.util.ConnectionInfo;
import com.ibm.team.filesystem.cli.core.util.RepoUtil;
import com.ibm.team.filesystem.cli.core.util.StatusHelper;
import com.ibm.team.filesystem.cli.core.util.SubcommandUtil;
import com.ibm.team.filesystem.client.FileSystemException;
import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.rtc.cli.infrastructure.internal.parser.ICommandLine;
import com.ibm.team.rtc.cli.infrastructure.internal.util.IndentingPrintStream;
import com.ibm.teamz.filesystem.cli.client.AbstractSubcommand;
import com.ibm.teamz.filesystem.cli.client.CLIConstants;
import com.ibm.teamz.internal.filesystem.cli.client.nls.Messages;
import com.ibm.teamz.internal.filesystem.cli.client.util.CLIUtility;
import com.ibm.teamz.internal.filesystem.cli.client.util.CmdValidation;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.osgi.util.NLS;

/** 
 * List the dataset names corresponding to a data set definition UUID 
 */
public class ZListDSDefinitionsCmd extends AbstractSubcommand {
	@Override
	public void run() throws FileSystemException {	
		//setup
		ConnectionInfo connectionInfo  = this.config.getConnectionInfo();
		ICommandLine subargs		   = this.config.getSubcommandCommandLine();
		ITeamRepository	tRepository	   = RepoUtil.login(this.config, SubcommandUtil.setupDaemon(this.config), connectionInfo);
		
		//get the project area
		String prjOpt			= CmdValidation.checkParams(subargs, ZListDSDefinitionsCmdOptions.OPT_PRJ_KEY, Messages.zlstdsdef_errprj2);
		// A null handle means no project area matched the text the user gave.
		IProjectAreaHandle prjArea 	= CLIUtility.findProjectArea(tRepository, prjOpt);
		if (prjArea == null) {
			String prjErrMsg = NLS.bind(Messages.zlstdsdef_errprj1, prjOpt);
			throw StatusHelper.inappropriateArgument(prjErrMsg);
		}			
		
		//get the data set definition name from the user, if it was specified (otherwise it's null)
		String dsdefName		 = null;
		// Checking hasOption first leaves dsdefName null when the option is absent, and a null
		// dsdefName selects the list-all branch below.
		if (subargs.hasOption(ZListDSDefinitionsCmdOptions.OPT_DSDEF_KEY)) {
			dsdefName = subargs.getOption(ZListDSDefinitionsCmdOptions.OPT_DSDEF_KEY);
		}
		
		//if the dataset definition was not specified, list all datasets that were defined in the project area
		if (dsdefName == null) {
			listDatasetDefinitions(tRepository, prjArea);
		}
		else {
			//if a dataset definition was specified, it must exist in the project area
			IDataSetDefinition dsdef = CLIUtility.findOneDatasetDefinition(tRepository, prjArea, dsdefName);
			if (dsdef == null) {
				String errDefMsg = NLS.bind(Messages.zlstdsdef_errdef1, dsdefName);
				throw StatusHelper.inappropriateArgument(errDefMsg);
			}
			printOut(dsdef, tRepository);
		}
	}
	
	private void listDatasetDefinitions(ITeamRepository repo, IProjectAreaHandle handle) throws CLIFileSystemClientException{
		ISystemDefinitionModelClient client    = (ISystemDefinitionModelClient)repo.getClientLibrary(ISystemDefinitionModelClient.class);
		// Starts as an empty list so the variable is definitely assigned; the catch always throws,
		// so the loop only sees real query results.
		List<ISystemDefinition> dsdefs		   = Collections.emptyList();
		try {
			dsdefs = client.findSystemDefinitions
							(
								IDataSetDefinition.ITEM_TYPE, 
								handle, 
								-1, 
								false, 
								Arrays.asList(IDataSetDefinition.SMALL_PROFILE), 
								new NullProgressMonitor()
							);
		} catch (TeamRepositoryException e) {
			// 3 is the status code passed to createException, and the repository exception is kept
			// as the cause.
			throw StatusHelper.createException(e.getLocalizedMessage(), 3, e);
		}
		for (ISystemDefinition dsdef : dsdefs) {
			IDataSetDefinition definition = (IDataSetDefinition) dsdef;
			printOut(definition, repo);
		}
	}
	
	/**
	 * Formats one definition using the zlstdsdef_dsdefinfo pattern, bound to the alias of its item
	 * id and its name, then the data set name line.
	 */
	private void printOut(IDataSetDefinition definition, ITeamRepository repo) {
		String out1 	= Messages.zlstdsdef_dsdefinfo;
		String out2 	= Messages.zlstdsdef_dsname;
		// A new IndentingPrintStream over System.out is created on each call, so indentation
		// starts fresh for each definition.
		IndentingPrintStream printStream = new IndentingPrintStream(System.out);
		printStream.println
			(
				NLS.bind
					(
						out1,
						new Object[] 
							{
								AliasUtil.alias(definition.getItemId(), repo.getRepositoryURI(), RepoUtil.ItemType.UNKNOWN), 
								definition.getName()
							}
					)
			);		
				
		// getDsName may return null; the empty string is bound in its place.
		String dsName = definition.getDsName();
		if (dsName == null)	{
			dsName = CLIConstants.EMPTY_STRING;
		}
		printStream.indent().println(NLS.bind(out2, dsName));
		// A blank line separates consecutive definitions in the listing.
		printStream.println(CLIConstants.EMPTY_STRING);		
	}
}
