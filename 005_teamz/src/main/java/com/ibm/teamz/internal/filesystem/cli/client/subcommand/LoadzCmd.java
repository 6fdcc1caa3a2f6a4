/*
 * Runs the load step for a workspace the caller has already found. It passes the workspace and the
 * hfs, prefix and loa selectors to the file agent's updateZosDataAreas, then reports the workspace
 * name. Any file agent failure prints its message and ends the process with status 2, so the
 * closing message appears only after a successful load.
 */
package com.ibm.teamz.internal.filesystem.cli.client.subcommand;

import com.ibm.team.filesystem.cli.core.subcommands.IClientConfiguration;
import com.ibm.team.filesystem.client.FileSystemClientException;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.scm.common.IWorkspace;
import com.ibm.teamz.fileagent.FetchCapacity;
import com.ibm.teamz.fileagent.FileAgentException;
import com.ibm.teamz.fileagent.FileAgentRepositoryException;
import com.ibm.teamz.internal.filesystem.cli.client.nls.Messages;

import org.eclipse.osgi.util.NLS;

public class LoadzCmd {
	
	public LoadzCmd() {
	
	}

/**
 * Every value is used as given, because the launcher has already validated the prefix and supplied
 * defaults for absent options.
 */
public void run(IClientConfiguration config,
		            ITeamRepository tRepository,
		            IWorkspace workspace,
		            String  mSelector,
		            String  hpf,
		            String  loa) throws FileSystemClientException
						{

	System.out.println("CRHTC0352I Starting loadz cmd");

	try
		{		
		//   perform resource loading
		//
		FetchCapacity.updateZosDataAreas(tRepository,
				                         workspace,
				                         mSelector,
				                         hpf,
				                         null,
				                         null,
				                         loa,
				                         null);
		}
	catch (FileAgentRepositoryException re) 
		{
		  System.out.println(re.getMessage());
		  System.exit(2);
		}
	catch (FileAgentException fe)
	  	{
		  System.out.println(fe.getMessage());
		  System.exit(2);
		}
    System.out.println(NLS.bind(Messages.Loadz_out1, workspace.getName()));
	}	

	
}
