package com.ibm.teamz.internal.filesystem.cli.client.createcommand;

import com.ibm.team.filesystem.cli.core.cliparser.ICommandLine;
import com.ibm.team.filesystem.cli.core.subcommands.IClientConfiguration;
import com.ibm.team.filesystem.cli.core.util.ConnectionInfo;
import com.ibm.team.filesystem.cli.core.util.RepoUtil;
import com.ibm.team.filesystem.client.FileSystemClientException;
import com.ibm.team.process.client.IProcessClientService;
import com.ibm.team.process.client.IProcessItemService;
import com.ibm.team.process.common.IProjectArea;
import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;
import com.ibm.teamz.dsdef.client.IDataSetDefinitionClient;
import com.ibm.teamz.dsdef.common.model.IDataSetDefinition;
import com.ibm.teamz.fileagent.AllocateDataSetCapacity;
import com.ibm.teamz.fileagent.FileAgentException;
import com.ibm.teamz.fileagent.FileAgentRepositoryException;
import com.ibm.teamz.filesystem.cli.client.AbstractSubcommand;
import com.ibm.teamz.internal.filesystem.cli.client.nls.Messages;
import com.ibm.teamz.internal.filesystem.cli.client.util.CmdValidation;
import com.ibm.teamz.mapping.api.MappingValidation;

import java.util.List;

import org.eclipse.osgi.util.NLS;

/**
 * Subcommand that finds a data set definition by UUID across all project areas, allocates it when
 * fromZos is set, and prints the resulting data set name. Bad input exits with 1; repository or
 * file agent failures exit with 2.
 */
public class CreateDataSetCmd extends AbstractSubcommand
 {

    /**
     * Static, so every instance shares it. When false the allocation step is skipped, but the
     * definition is still looked up and its name printed.
     */
    public static boolean fromZos = true;
    /**
     * These three fields are filled only by listDatasetDefinitions on a match. While dsName stays
     * null, run prints no name.
     */
    private String dsName = null;
    private int  defUsage = 0;
    private boolean isPrefixed = false;

    

    public CreateDataSetCmd(){
	}
    
    @Override
    
    public void run(IClientConfiguration config) throws FileSystemClientException
    {

    	ConnectionInfo connectionInfo = config.getConnectionInfo();
    	ICommandLine subargs =
    			config.getSubcommandCommandLine();

    	// ***********************************************************************
    	// Process prefix option (optional).
    	//
    	//  defaultHLQ is used as a default value if none is specified. The
    	//  prefix is validated and then passed on to the data set allocation.
    	//
    	String  prefix = subargs.getOption(CreateDataSetCmdOpts.OPT_PFX, "defaultHLQ");
    	MappingValidation vld = new MappingValidation();
    	// An empty result means the prefix was accepted. Any other text is the error that is
    	// printed before exit. This check runs before login, so a bad prefix fails without
    	// contacting the repository.
    	String msg = CmdValidation.checkPrefix(vld, prefix);
    	if(!msg.equals("")){
    		System.out.println(msg);
    		System.exit(1);
    	}

        // ***********************************************************************
    	// log in to repository server to validate credentials
    	ITeamRepository tRepository = RepoUtil.login(config, connectionInfo );

    	//
    	// ***********************************************************************
    	// get UUID of the dataSet definition to allocate a dataset
    	//
    	String uuid = subargs.getOption(CreateDataSetCmdOpts.OPT_UUID, "defaultUUID");
    	// The UUID is parsed only to reject malformed text, and the parsed value is discarded.
    	// This also keeps the UUID.valueOf call in listDatasetDefinitions from throwing.
    	try {
			UUID.valueOf(uuid);
		} catch(IllegalArgumentException ie){
    		System.out.println(NLS.bind(com.ibm.teamz.internal.filesystem.cli.client.nls.Messages.CreateDataSet_erruuid, uuid));
    		System.exit(1);
    	}
    	boolean result = false;

    	// ***********************************************************************
    	// find the data set name by UUID
    	//
		result = listProjectAreas(tRepository, uuid);
    	// An unknown UUID gets the same message as a malformed one.
    	if(!result){
    		System.out.println(NLS.bind(com.ibm.teamz.internal.filesystem.cli.client.nls.Messages.CreateDataSet_erruuid, uuid));
    		System.exit(1);
    	}

    	// ***********************************************************************
    	// allocate the data set matching the dataSetDefinition UUID
    	//
    	if(fromZos){ // if we are consuming Team Artifacts from Z/OS
    		try{
    			// Allocation works from the UUID string and prefix, not from the looked-up dsName.
    			AllocateDataSetCapacity.allocateDataSet(tRepository, uuid, prefix);
    		}
    		catch (FileAgentRepositoryException re) {
    			System.out.println(re.getMessage());
    			System.exit(2);
    		}
    		catch (FileAgentException fe) {
    			System.out.println(fe.getMessage());
    			System.exit(2);
    		}

    	}
    	// ***********************************************************************
    	// print the data set name, prefixed where the definition asks for it

    	if( dsName != null && defUsage == 1 ){
        // ***********************************************************************
    		if( isPrefixed){
    			String fqname = prefix+"."+dsName;
    			System.out.println(NLS.bind(com.ibm.teamz.internal.filesystem.cli.client.nls.Messages.CreateDataSet_out1, fqname));
    		}
    		else{
    			System.out.println(NLS.bind(com.ibm.teamz.internal.filesystem.cli.client.nls.Messages.CreateDataSet_out1, dsName));
    		}
    	}
    	if( dsName != null  && defUsage == 0 ){
    		String fqname = prefix+"."+dsName;
    		System.out.println(NLS.bind(com.ibm.teamz.internal.filesystem.cli.client.nls.Messages.CreateDataSet_out1, fqname));
    	}
    }

    /**
     * The main algorithm for finding the dsName from the UUID starts here, searching by projectArea,
     * DataSetDefinitions and ItemId. The algorithm supports more than one project Area.
     * @param repo
     * @param uuid
     * @return boolean: true or false
     * @throws FileSystemClientException
     */
    @SuppressWarnings("unchecked")
	private boolean listProjectAreas(ITeamRepository repo, String uuid) throws FileSystemClientException {

    	// getClientLibrary is typed by class argument, so the result is cast to the service
    	// interface.
    	IProcessItemService itemService = (IProcessItemService)repo.getClientLibrary(IProcessItemService.class);
    	List<IProjectArea> projectAreas = null;
    	boolean result = false;
    	// ***********************************************************************
    	// Find all project areas
    	//

    	try {
    		// The returned list is untyped, hence the unchecked cast and the annotation on this
    		// method.
    		projectAreas = (List<IProjectArea>) itemService.findAllProjectAreas(IProcessClientService.ALL_PROPERTIES, null);

    	}
    	catch (TeamRepositoryException e){
    		System.out.println(com.ibm.teamz.internal.filesystem.cli.client.nls.Messages.CreateDataSet_errprj1);
    		// The process exits here, so the loop below never sees a null list.
    		System.exit(2);
    	}

    	// ***********************************************************************
    	for (IProjectArea projectArea : projectAreas) {
    		IProjectAreaHandle handle =  projectArea.getProjectArea();
    		result=listDatasetDefinitions(repo, handle, uuid);
    		if(result){ break; }
    	}
    	return result;
    }
    /**
     * Lists all dataSetDefinitions in the given projectArea searching for the one with matching
     * itemId.
     * @param repo
     * @param handle
     * @param uuid
     * @return boolean true or false
     * @throws FileSystemClientException
     */
    private boolean listDatasetDefinitions(ITeamRepository repo, IProjectAreaHandle handle, String uuid) throws FileSystemClientException{
    	IDataSetDefinitionClient defCli = (IDataSetDefinitionClient) repo.getClientLibrary(IDataSetDefinitionClient.class);
    	IDataSetDefinition[] defs = null;
    	boolean result = false;

    	try{
    		defs = defCli.getDataSetDefinitions( handle, null );
    	}
    	catch(TeamRepositoryException e){
    		System.out.println(com.ibm.teamz.internal.filesystem.cli.client.nls.Messages.CreateDataSet_errdef1);
    		// Exiting here means defs is never null in the scan below.
    		System.exit(2);
    	}
    	int i = 0;
    	// ***********************************************************************
    	while( i < defs.length ){
    		IDataSetDefinition definition = defs[i];
    		if ( !definition.getItemId().equals( UUID.valueOf(uuid) ) ) {
    			i++;
    		} else {
    			// Stored in fields rather than returned, so run can read them after the search
    			// ends.
    			dsName = definition.getDsName();
    			defUsage = definition.getDsDefUsageType();
    			isPrefixed = definition.isPrefixDSN();
    			result = true;
    			break;
    		}
    	}
    	return result;
    }

}
