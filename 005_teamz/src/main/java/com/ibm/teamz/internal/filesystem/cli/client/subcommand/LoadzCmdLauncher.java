/*
 * Entry point of the loadz subcommand. run delegates to execute, which reads the workspace name
 * and three selectors from the command line, logs in, finds the workspace, checks the prefix and
 * hands everything to LoadzCmd. Failures end the process directly: status 1 for a rejected prefix,
 * and status 2 for a missing workspace or any file agent error. The steps run in that order, so a
 * bad prefix is reported only after login and the workspace lookup have succeeded.
 */
package com.ibm.teamz.internal.filesystem.cli.client.subcommand;

import com.ibm.team.filesystem.cli.core.cliparser.ICommandLine;
import com.ibm.team.filesystem.cli.core.subcommands.IClientConfiguration;
import com.ibm.team.filesystem.cli.core.util.ConnectionInfo;
import com.ibm.team.filesystem.cli.core.util.RepoUtil;
import com.ibm.team.filesystem.client.FileSystemClientException;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.scm.common.IWorkspace;
import com.ibm.teamz.fileagent.FileAgentRepositoryException;
import com.ibm.teamz.fileagent.core.RepositoryUtility;
import com.ibm.teamz.fileagent.internal.messages.Messages;
import com.ibm.teamz.filesystem.cli.client.AbstractSubcommand;
import com.ibm.teamz.internal.filesystem.cli.client.util.CmdValidation;
import com.ibm.teamz.mapping.api.MappingValidation;

import org.eclipse.osgi.util.NLS;

public class LoadzCmdLauncher extends AbstractSubcommand {

	public LoadzCmdLauncher(){
	}
	protected void execute(IClientConfiguration config) throws FileSystemClientException, FileAgentRepositoryException
	{

		System.out.println("CRHTC0351I Starting loadzCmdLauncher");
		ICommandLine subargs =
				config.getSubcommandCommandLine();
		
		// The workspace name is read with no fallback, while the other three selectors get
		// placeholder defaults when their options are absent.
		String   wsSelector   = subargs.getOption(LoadzCmdOptions.OPT_WORKSPACE_SELECTOR);
		ConnectionInfo connectionInfo = config.getConnectionInfo();
		String mSelector      = subargs.getOption(LoadzCmdOptions.OPT_HFS_SELECTOR, "defaultHFS");
		String hpfSelector    = subargs.getOption(LoadzCmdOptions.OPT_HPF_SELECTOR, "defaultHLQ");
		String loaSelector    = subargs.getOption(LoadzCmdOptions.OPT_LISTOUTARTIFACTS_SELECTOR,"defaultLOA");
                
		ITeamRepository tRepository = RepoUtil.login(config, connectionInfo );
		IWorkspace workspace = null;
		
		// ***********************************************************************
		// Look up the workspace by name.
		// 
		workspace = RepositoryUtility.getWorkspaceFromName( wsSelector, tRepository );
		// A missing workspace is thrown rather than handled with an exit here, so run below turns
		// it into exit status 2.
		if(workspace == null){
			throw new FileAgentRepositoryException(NLS.bind(Messages.Operation_COULD_NOT_FIND_WORKSPACE, wsSelector));
		}

    	MappingValidation vld = new MappingValidation();
    	String msg = CmdValidation.checkPrefix(vld, hpfSelector);
    	// An empty result from checkPrefix means the prefix passed; any other result is the error
    	// text to print.
    	if(!msg.equals("")){
    		System.out.println(msg);
    		System.exit(1);
    	}
 // ***********************************************************************
		// Run the load
		
		new LoadzCmd().run( config,
				            tRepository,
				            workspace,
				            mSelector,
				            hpfSelector,
				            loaSelector);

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
