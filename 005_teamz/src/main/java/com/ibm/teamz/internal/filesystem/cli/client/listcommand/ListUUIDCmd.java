/*
 * Prints every project area in the repository together with the data set definitions it holds,
 * giving each definition's name, UUID and data set name. run prints a start message, logs in and
 * calls listProjectAreas. That method walks all project areas and calls listDatasetDefinitions for
 * each one. A TeamRepositoryException from either level propagates to run, which prefixes it with
 * a fixed message number and throws it as an argument-syntax error. Output lines are fixed English
 * strings that carry their own message ids, not entries from Messages.
 */
package com.ibm.teamz.internal.filesystem.cli.client.listcommand;

import com.ibm.team.enterprise.systemdefinition.client.ISystemDefinitionModelClient;
import com.ibm.team.enterprise.systemdefinition.common.model.IDataSetDefinition;
import com.ibm.team.enterprise.systemdefinition.common.model.ISystemDefinition;
import com.ibm.team.filesystem.cli.core.util.ConnectionInfo;
import com.ibm.team.filesystem.cli.core.util.RepoUtil;
import com.ibm.team.filesystem.cli.core.util.StatusHelper;
import com.ibm.team.filesystem.cli.core.util.SubcommandUtil;
import com.ibm.team.filesystem.client.FileSystemException;
import com.ibm.team.process.client.IProcessClientService;
import com.ibm.team.process.client.IProcessItemService;
import com.ibm.team.process.common.IProjectArea;
import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.teamz.filesystem.cli.client.AbstractSubcommand;
import com.ibm.teamz.internal.filesystem.cli.client.util.CLIUtility;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.core.runtime.NullProgressMonitor;

public class ListUUIDCmd extends AbstractSubcommand {

	@Override
	public void run() throws FileSystemException {
		String out1	= "CRHTC0380I Starting UUIDs list";
		CLIUtility.printOut(out1);
		//setup, login, etc.
		ConnectionInfo connectionInfo  	= this.config.getConnectionInfo();
		ITeamRepository	tRepository	   	= RepoUtil.login(this.config, SubcommandUtil.setupDaemon(this.config), connectionInfo);
		try {			
			listProjectAreas(tRepository);
		}
		catch (TeamRepositoryException e)	{
			String errNbr = "CRHTC0386E ";
			// For example, a repository message "timeout" becomes "CRHTC0386E timeout".
			String errMsg = getErrorMessageNbr(e.getMessage(), errNbr);
			throw StatusHelper.argSyntax(errMsg);
		}
	}
	
	
	private void listProjectAreas(ITeamRepository repo) throws TeamRepositoryException {
		IProcessItemService itemService = null;
		Object obj = repo.getClientLibrary(IProcessItemService.class);
		if (obj instanceof IProcessItemService) 
			itemService = (IProcessItemService) obj;
		List<IProjectArea> projectAreas = new ArrayList<IProjectArea>();
		// All properties are requested for every project area; only the name and the handle are
		// read below.
		projectAreas = itemService.findAllProjectAreas(IProcessClientService.ALL_PROPERTIES, null);
		// When there are no project areas, only the start message is printed.
		if (!projectAreas.isEmpty())	{
			for (IProjectArea projectArea : projectAreas)	{
				String namePrj		= 	projectArea.getName();
				String	header 		= 	"CRHTC0382I Project name: ";
				String out			=   getOutMessage(header, namePrj);
				CLIUtility.printOut(out);
				// The area's handle scopes the definition query, so each definition block appears
				// directly under its project name.
				listDatasetDefinitions(repo, projectArea.getProjectArea());
			}
		}
	}
	
	
	private void listDatasetDefinitions(ITeamRepository repo, IProjectAreaHandle handle) throws TeamRepositoryException{
		ISystemDefinitionModelClient client    = (ISystemDefinitionModelClient)repo.getClientLibrary(ISystemDefinitionModelClient.class);
		// The query is limited to the data set definition item type and asks for the SMALL_PROFILE
		// properties; -1 and false are passed through as given.
		List<ISystemDefinition> dsdefs		   = client.findSystemDefinitions
													(
														IDataSetDefinition.ITEM_TYPE, 
														handle, 
														-1, 
														false, 
														Arrays.asList(IDataSetDefinition.SMALL_PROFILE), 
														new NullProgressMonitor()
													);
													
		for (ISystemDefinition dsdef : dsdefs) {
			// The cast relies on the item-type filter above returning only IDataSetDefinition
			// results.
			IDataSetDefinition definition = (IDataSetDefinition) dsdef;
			// Each definition's three lines are framed above and below by this row of asterisks.
			String linePattern			  = "******************************************************";
			CLIUtility.printOut(linePattern);
			String hdr1	   			= "CRHTC0383I Definition name: ";
		  	String dsdefNameMsg 	= getOutMessage(hdr1, definition.getName());
			CLIUtility.printOut (dsdefNameMsg) ;
			String hdr2	   			= "CRHTC0384I Definition UUID: ";
			String dsdefUUIDMsg 	= getOutMessage(hdr2, definition.getItemId().toString());
			CLIUtility.printOut (dsdefUUIDMsg);
			// A null data set name is not replaced here, so getOutMessage prints it as "null".
			String dsName			= definition.getDsName();
            String hdr3	   			= "CRHTC0385I Data set name: ";
			String dsNameMsg 		= getOutMessage(hdr3, dsName);
			CLIUtility.printOut(dsNameMsg);
			CLIUtility.printOut(linePattern);
		}
	}
	
	private String getErrorMessageNbr(String msg, String nbr) {
		StringBuffer bf = new StringBuffer();
		bf.append(nbr);
		bf.append(msg);
		return bf.toString();
	}
	
    /**
     * Plain concatenation; for example "CRHTC0382I Project name: " and "Alpha" give "CRHTC0382I
     * Project name: Alpha".
     */
    private String getOutMessage(String hdr, String foot){
		StringBuffer bf = new StringBuffer();
		bf.append(hdr);
		bf.append(foot);
		return bf.toString();
    }
}
