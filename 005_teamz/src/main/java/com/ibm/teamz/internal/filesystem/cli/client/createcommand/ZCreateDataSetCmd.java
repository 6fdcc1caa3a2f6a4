/*
 * Allocates a z/OS data set described by a data set definition in the repository, chosen by the
 * definition's UUID, with an optional prefix. run logs in and checks that the positional UUID
 * parses. It then confirms through the system-definition client that a data set definition with
 * that UUID exists and has a project area. It reads the optional prefix and passes the UUID and
 * prefix to AllocateDataSetCapacity.allocateDataSet. A bad UUID, a missing definition or an
 * allocation error on this path is each reported as an argument-syntax error built by
 * StatusHelper.
 */
package com.ibm.teamz.internal.filesystem.cli.client.createcommand;

import com.ibm.team.enterprise.systemdefinition.client.ISystemDefinitionModelClient;
import com.ibm.team.enterprise.systemdefinition.common.model.IDataSetDefinition;
import com.ibm.team.enterprise.systemdefinition.common.model.ISystemDefinition;
import com.ibm.team.filesystem.cli.core.util.CLIFileSystemClientException;
import com.ibm.team.filesystem.cli.core.util.ConnectionInfo;
import com.ibm.team.filesystem.cli.core.util.RepoUtil;
import com.ibm.team.filesystem.cli.core.util.StatusHelper;
import com.ibm.team.filesystem.cli.core.util.SubcommandUtil;
import com.ibm.team.filesystem.client.FileSystemException;
import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.rtc.cli.infrastructure.internal.parser.ICommandLine;
import com.ibm.teamz.fileagent.AllocateDataSetCapacity;
import com.ibm.teamz.fileagent.FileAgentException;
import com.ibm.teamz.fileagent.FileAgentRepositoryException;
import com.ibm.teamz.filesystem.cli.client.AbstractSubcommand;
import com.ibm.teamz.filesystem.cli.client.CLIConstants;
import com.ibm.teamz.internal.filesystem.cli.client.nls.Messages;
import com.ibm.teamz.internal.filesystem.cli.client.util.CLIUtility;
import com.ibm.teamz.internal.filesystem.cli.client.util.CmdValidation;

import org.eclipse.osgi.util.NLS;

/**
 * Subcommand to create a dataset with the same name and size as defined 
 * in a dataset definition, with an optional prefix
 */
public class ZCreateDataSetCmd extends AbstractSubcommand {
	/**
	 * Class-level constant fixed at true, separate from the mutable static fromZOS flag inherited
	 * from AbstractSubcommand.
	 */
	public static final boolean FROMZOS 	= true;
	
	private final String dsName 			= null;
	private final boolean isPrefixed 		= false;
	
	@Override
	public void run() throws FileSystemException {
		//setup
		ConnectionInfo connectionInfo  = this.config.getConnectionInfo();
		ICommandLine subargs		   = this.config.getSubcommandCommandLine();
		// Login happens before any argument is checked, so a bad UUID is only reported after a
		// successful connection.
		ITeamRepository	tRepository	   = RepoUtil.login(this.config, SubcommandUtil.setupDaemon(this.config), connectionInfo);
		//get uuid specification and validate it
		String uuidSlct				   	= subargs.getOption(ZCreateDataSetCmdOpts.OPT_UUID_SELECTOR);
		// Built once because the same message is used both when the UUID does not parse and when
		// no project area is found for it.
		String errUUIDMsg 				= NLS.bind(Messages.zcrdataset_erruuid, uuidSlct);
		
		try {
			// Parsed only to check its syntax; the result is discarded and the original string is
			// what is passed on.
			UUID.valueOf(uuidSlct);
		} catch (IllegalArgumentException e){
			throw StatusHelper.argSyntax(errUUIDMsg);			
		}
		
		// The handle itself is not used again; this lookup confirms the definition exists, and
		// findProjectArea already throws errdef2 if it does not.
		IProjectAreaHandle projectArea =  findProjectArea(tRepository, uuidSlct);
		if (projectArea == null) {
			throw StatusHelper.argSyntax(errUUIDMsg);
		}
		
		//get the prefix and validate it
		//isNeeded is false since the prefix is optional
		boolean isNeeded   			   	= false;
		// With isNeeded false, CmdValidation is told the prefix may be absent; errpfx1 is the
		// message it is given to report with.
		String prefix      			   	= CmdValidation.checkParamsWithCondition(subargs, ZCreateDataSetCmdOpts.OPT_PFX_KEY, 
																	Messages.zcrdataset_errpfx1, isNeeded);
		
		//create the dataset
		try {
			// The UUID goes as a string with null as the third argument; repository-side failures
			// surface their own message unchanged.
			AllocateDataSetCapacity.allocateDataSet(tRepository, uuidSlct, null, prefix);
		} catch (FileAgentRepositoryException fare) {
			throw StatusHelper.argSyntax(fare.getMessage());
		
		} catch (FileAgentException fae) {
			String errmsg = fae.getMessage();
			
			// A file-agent error whose message contains this return code is replaced by the
			// zCmd_errpfx6 message; any other message is passed through as is.
			if (errmsg.contains("RC=1460142080")) {
				throw StatusHelper.argSyntax(Messages.zCmd_errpfx6);
			} else {
				throw StatusHelper.argSyntax(errmsg);
			}
		}	
		String out ="";
		if (dsName != null) {
			String fullName =  getFullName(prefix, dsName);
			out = NLS.bind(Messages.zcrdataset_out1, fullName);
			CLIUtility.printOut(out);
		}
	}
	
	/*
	 * Description: given the UUID of a data set definition, find the ProjectAreaHandle associated with it
	 */
	
	private IProjectAreaHandle findProjectArea(ITeamRepository repo, String uuid) throws CLIFileSystemClientException {
		// The system-definition client is fetched from the logged-in repository on each call.
		ISystemDefinitionModelClient client = (ISystemDefinitionModelClient)repo.getClientLibrary(ISystemDefinitionModelClient.class);
		ISystemDefinition sysdef = null;
		try {
			// The search is limited to the data set definition item type, so a UUID of another
			// kind of system definition is not found.
			sysdef = client.findSystemDefinition(uuid, null, IDataSetDefinition.ITEM_TYPE, null);
		} catch (TeamRepositoryException e) {
			//data set definition does not exist in the repository
			throw StatusHelper.argSyntax(Messages.zcrdataset_errdef2);
		}
		// A repository error and a null result both produce the same errdef2 message, so callers
		// cannot tell them apart.
		if (sysdef == null) {
			//data set definition does not exist in the repository (same error as above)
			throw StatusHelper.argSyntax(Messages.zcrdataset_errdef2);
		}
		return sysdef.getProjectArea();
	}
	
	/**
	 * Joins prefix and name with a dot; for example "USER" and "SRC" give "USER.SRC". StringBuffer
	 * appends a null prefix as the text "null".
	 */
	private String getFullName(String prefix, String name) {
		StringBuffer sb = new StringBuffer();
		sb.append(prefix);
		sb.append(CLIConstants.DOT);
		sb.append(name);
		return sb.toString();
	}
}
