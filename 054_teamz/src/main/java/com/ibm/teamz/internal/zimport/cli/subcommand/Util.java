package com.ibm.teamz.internal.zimport.cli.subcommand;

import com.ibm.teamz.zcomponent.ZComponentException;
import com.ibm.team.enterprise.systemdefinition.common.model.IDataSetDefinition;
import com.ibm.team.filesystem.cli.core.util.CLIFileSystemClientException;
import com.ibm.team.filesystem.cli.core.util.StatusHelper;
import com.ibm.team.filesystem.client.internal.operations.UpdateOperation;
import com.ibm.team.filesystem.client.operations.IShareOutOfSync;
import com.ibm.team.filesystem.client.operations.OutOfSyncDilemmaHandler;
import com.ibm.team.filesystem.client.operations.UpdateDilemmaHandler;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.common.IChangeSetHandle;
import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.team.scm.common.IWorkspace;
import com.ibm.team.scm.common.dto.IUpdateReport;
import com.ibm.teamz.fileagent.FileAgentRepositoryException;
import com.ibm.teamz.fileagent.core.RepositoryUtility;
import com.ibm.teamz.fileagent.importz.PDSInfo;
import com.ibm.teamz.fileagent.internal.importz.SCMOperationMgr;
import com.ibm.teamz.fileagent.internal.utility.InternalRepoUtility;
import com.ibm.teamz.internal.zimport.cli.nls.Messages;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.osgi.util.NLS;

/**
 * Static helpers to derive data set names, match data sets against definitions, and create z/OS
 * projects and folders.
 */
public class Util {
	
	/**
	 * Logging is off; log() prints nothing while this is false.
	 */
	private static final boolean log = false;
	
	public static final void log(String s) {
		if (log)
			System.out.println(s);
	}
	
	/*This function is used for comparing record formats of 2 dataSets (remote, Composite) 
	 * Arrays.asList is used to convert string array to list and comparison is done specifically  
	 * to compare records formats(recfm) of 2 dataSets :
	 * for example recfm parameter input for dataSet1(remote) recordFormat can be RECFM(V,B) and recfm
	 * parameter input for dataSet2 (Composite) recordFormat can be RECFM(B,V)
	 * which will be equal with using this function as number of recfm's are equal and values held in recfm's are same,no matter
	 * at which index of both the array values are available*/

	private static boolean compareRecordFormats(String recfm1, String recfm2) {
		//REMOVE any trailing commas
		if (recfm1.endsWith(",")) {
			recfm1 = recfm1.substring(0, recfm1.length() - 1);
		}
		if (recfm2.endsWith(",")) {
			recfm2 = recfm2.substring(0, recfm2.length() - 1);
		}
		// The comparison is exact and case-sensitive, so "V, B" does not equal "V,B". A null recfm
		// throws NullPointerException from endsWith.
		List<String> formats1 = Arrays.asList(recfm1.split(","));
		List<String> formats2 = Arrays.asList(recfm2.split(","));
		int numFormats = formats1.size();
		if (numFormats != formats2.size())
			return false;
		// Only membership is checked, not counts, so "V,V" equals "V,B" because the sizes match.
		for (int i = 0; i < numFormats; i++) {
			if (!formats2.contains(formats1.get(i)))
				return false;
		}
		return true;
	}
	
	/**
	 * Unparsable or null text yields 0, so a blank definition value matches a data set attribute
	 * of 0.
	 */
	private static int parseInt(String s) {
		try {
			return Integer.parseInt(s);
		}
		catch (NumberFormatException ex) {}
		return 0;
	}
	
	public static boolean matches(String hlq, PDSInfo pdsInfo, IDataSetDefinition dsdef) {
		// With no level given, the stricter LARGE comparison is used.
		return matches_Internal(getDSNameRelativeToHLQ(hlq, pdsInfo), pdsInfo, dsdef, ZImportConstants.DATASET_COMPATIBILITY_LARGE);
	}
	
	public static boolean matches(String hlq, PDSInfo pdsInfo, PDSInfo alias, IDataSetDefinition dsdef) {
		return matches(hlq, pdsInfo, alias, dsdef, ZImportConstants.DATASET_COMPATIBILITY_LARGE);
	}
	
	public static boolean matches(String hlq, PDSInfo pdsInfo, PDSInfo alias, IDataSetDefinition dsdef, String dsCompatibility) {
		String name = getAppropriateDSNameRelativeToHLQ(hlq, pdsInfo, alias);
		return matches_Internal(name, pdsInfo, dsdef, dsCompatibility);
	}
		
	public static String getAppropriateDSNameRelativeToHLQ(String hlq, PDSInfo pdsInfo, PDSInfo alias) {
		// The data set's own name is used when it lies under the HLQ or there is no alias;
		// otherwise the alias name is used. Whichever is chosen must start with the HLQ.
		if (alias == null || isDSNamePrefixedByHLQ(hlq, convertToDataSetName(pdsInfo)))
			return getDSNameRelativeToHLQ(hlq, convertToDataSetName(pdsInfo));
		else
			return getDSNameRelativeToHLQ(hlq, convertToDataSetName(alias));
	}
	
	// This function returns the name of the dataSet without the HLQ. If you had a dataSet TEAM.SOURCE.COBOL, then the returned name
	// would be SOURCE.COBOL.
	public static String getDSNameRelativeToHLQ(String hlq, String dataSetName) {
		// This is a plain string prefix test. The one character after the HLQ is taken as the
		// separator and dropped. Example: HLQ TEAM with TEAM.SOURCE.COBOL gives SOURCE.COBOL.
		if (!dataSetName.startsWith(hlq))
			throw new IllegalStateException();
		// A name equal to the HLQ has no relative part.
		if (hlq.length() == dataSetName.length())
			return null;
		return dataSetName.substring(hlq.length()+1);
	}
	
	public static String getDSNameRelativeToHLQ(String hlq, PDSInfo pdsInfo) {
		return getDSNameRelativeToHLQ(hlq, convertToDataSetName(pdsInfo));
	}
	
    public static String convertToDataSetName(PDSInfo dsInfo) {
        // Example: HLQ TEAM and name SOURCE.COBOL give TEAM.SOURCE.COBOL.
        return new StringBuilder().append(dsInfo.getHLQ()).append('.').append(dsInfo.getDSName()).toString();
    }
    
    /**
     * Create a z/OS component folder definition to be added to the repository
     * @param repository
     * @param componentHandle
     * @param workspace
     * @param zProjectName
     * @param dsdfuuid
     * @param zFolderName
     * @param fDryRun
     * @throws FileAgentRepositoryException 
     * @throws ZComponentException 
     * @throws CLIFileSystemClientException 
     */
    public static UUID createFolder(ITeamRepository repository, IComponentHandle componentHandle, String workspace, String zProjectName, String dsdfuuid,
                                    String zFolderName, boolean fDryRun) throws FileAgentRepositoryException, ZComponentException, CLIFileSystemClientException {
        // Order: resolve workspace, get connection, refresh, validate the DSDF, check the project
        // exists, then create and commit. Every check runs even on a dry run, so a dry run still
        // reports bad arguments.
        NullProgressMonitor monitor = new NullProgressMonitor();
        //Get the workspace item from the name
        IWorkspace iw = RepositoryUtility.getWorkspaceFromName(workspace, repository);

        //If the workspace doesn't exist
        if (iw == null) {
            throw new FileAgentRepositoryException(NLS.bind(Messages.OPERATION_NO_WORKSPACE_CONNECTION, workspace));
        }

        //Find a workspace connection for this workspace
        IWorkspaceConnection wksConnection = null;
        try {
            wksConnection = InternalRepoUtility.getWorkspaceConnection(repository, iw, monitor);
        } catch (TeamRepositoryException e) {
            throw new FileAgentRepositoryException(NLS.bind(Messages.OPERATION_NO_WORKSPACE_CONNECTION, workspace), e);
        }

        //Update to latest state
        try{
            // Refreshing first makes the project check below see the workspace's latest state.
            wksConnection.refresh(monitor);
        }catch(TeamRepositoryException e){
            throw new FileAgentRepositoryException(e);
        }

        //If a DSDF UUID was included
        if (dsdfuuid != null) {
            //verify that it does indeed resolve to a data set definition
            IDataSetDefinition idsdf = null;
            try {
                idsdf = InternalRepoUtility.retrieveDataDefinition(dsdfuuid, repository);
            } catch (TeamRepositoryException e) {
                throw new FileAgentRepositoryException(NLS.bind(Messages.OPERATION_NO_WORKSPACE_CONNECTION, workspace), e);
            }
            catch (IllegalArgumentException e) {
                // An IllegalArgumentException here is reported as an invalid DSDF argument rather
                // than a repository failure.
                throw StatusHelper.inappropriateArgument(
                        NLS.bind(Messages.ZCREATE_FOLDER_INVALID_DSDF, dsdfuuid));
            }

            //throw an error if the uuid doesn't resolve to a data set definition
            if(idsdf == null){
                throw StatusHelper.inappropriateArgument(
                        NLS.bind(Messages.ZCREATE_FOLDER_INVALID_DSDF, dsdfuuid));
            }
        }

        //Look to see if the indicated project exists
        SCMOperationMgr mgr = null;
        try {
            mgr = new SCMOperationMgr(repository,wksConnection,componentHandle,zProjectName,null);

        } catch (TeamRepositoryException e) {
            throw new FileAgentRepositoryException(NLS.bind(
                    Messages.ZCREATE_FOLDER_CREATION_ERROR, zFolderName, e
                            .getMessage()), e);
        }

        if(!mgr.projectexists()){
            // If the project doesn't exist, we shouldn't create a folder
            throw new FileAgentRepositoryException(NLS.bind(Messages.ZCREATE_FOLDER_UNKNOWN_PROJECT, zProjectName, workspace));

        } 

        //Try to do the operation
        IChangeSetHandle changeSet = wksConnection.getCurrentChangeSet(componentHandle);
        if (!fDryRun) {
            try {
                //Add the new folder
                ArrayList returnedList = null;
                returnedList = mgr.createZComponentFolder(zFolderName, dsdfuuid);

                //Commit the changeset
                if(changeSet == null){
                    //create the changeset
                    changeSet = wksConnection.createChangeSet(componentHandle, monitor);
                    //set the workspace changeset to this new changeset
                    wksConnection.setCurrentChangeSet(changeSet, monitor);
                }

                IUpdateReport updateReport = wksConnection.commit(changeSet, returnedList, monitor);

                // Update the workspace connection
                UpdateDilemmaHandler noVerifyInSync = getNoVerifyDilemmaHandler();

                UpdateOperation updateOperation = new UpdateOperation(wksConnection, Collections.singletonList(updateReport),
                                                                      3, noVerifyInSync, null);
                updateOperation.run(monitor);

            } catch (ZComponentException ex) {
                    throw new FileAgentRepositoryException(NLS.bind(Messages.ZCREATE_FOLDER_CREATION_ERROR, zFolderName, ex.getMessage()), ex);
            } catch (TeamRepositoryException ex) {
                throw new FileAgentRepositoryException(NLS.bind(Messages.ZCREATE_FOLDER_CREATION_ERROR, zFolderName, ex.getMessage()), ex);
            }
        } 
        // Returns the id of the change set used. On a dry run with no current change set this is
        // null.
        return (changeSet == null ? null : changeSet.getItemId());
    }

    /**
     * Create a z/OS component project in the repository
     * @param repository
     * @param componentHandle
     * @param workspace
     * @param zProjectName
     * @param fDryRun
     * @return the id of the current change set, or null if there is none
     * @throws ZComponentException
     * @throws FileAgentRepositoryException
     * @throws CLIFileSystemClientException 
     */
    public static UUID createProject(ITeamRepository repository, IComponentHandle componentHandle, String workspace, String zProjectName, boolean fDryRun) throws ZComponentException, FileAgentRepositoryException, CLIFileSystemClientException {
        // Same order as createFolder, without DSDF validation. Here an existing project is the
        // error.
        NullProgressMonitor monitor = new NullProgressMonitor();
        //Get the workspace item from the name
        IWorkspace iw = RepositoryUtility.getWorkspaceFromName(workspace, repository);

        //If the workspace doesn't exist, throw an error
        if(iw == null){
            throw new FileAgentRepositoryException(NLS.bind(Messages.OPERATION_NO_WORKSPACE_CONNECTION, workspace));
        }

        //Find a workspace connection for this workspace
        IWorkspaceConnection wksConnection = null;
        try {
            wksConnection = InternalRepoUtility.getWorkspaceConnection(repository, iw, monitor);
        } catch (TeamRepositoryException e) {
            throw new FileAgentRepositoryException(NLS.bind(Messages.OPERATION_NO_WORKSPACE_CONNECTION, workspace), e);
        }
        
        //Update to latest state
        try{
            wksConnection.refresh(monitor);
        }catch(TeamRepositoryException e){
           throw new FileAgentRepositoryException(e);
        }

        //Use the current changeset if available
        IChangeSetHandle changeSet = wksConnection.getCurrentChangeSet(componentHandle);

        // Project creation is skipped entirely when componentHandle is null.
        if(wksConnection != null && componentHandle != null){
            //Only do the work if the project doesn't exist in this workspace and component
            SCMOperationMgr mgr;
            try {
                mgr = new SCMOperationMgr(repository,wksConnection,componentHandle,zProjectName,null);
            } catch (TeamRepositoryException e) {            
                throw new FileAgentRepositoryException(NLS.bind(Messages.OPERATION_NO_WORKSPACE_CONNECTION, workspace), e);
            }

            //If the project exists...
            if(mgr.projectexists()){
                // This check also runs on a dry run.
                throw StatusHelper.inappropriateArgument(
                        NLS.bind(Messages.ZCREATE_PROJECT_ALREADY_EXISTS, zProjectName));
            }
            else if (!fDryRun){

                //Add the project
                try{
                    //New zOS project
                    ArrayList returnedList = null;
                    returnedList = mgr.createZComponentProject(zProjectName, null, monitor);

                    //Commit the changeset
                    if(changeSet == null){
                        //create the changeset
                        changeSet = wksConnection.createChangeSet(componentHandle, monitor);
                        //set the workspace changeset to this new changeset
                        wksConnection.setCurrentChangeSet(changeSet, monitor);
                    }

                    IUpdateReport updateReport = wksConnection.commit(changeSet, returnedList, monitor);

                    // Update the workspace connection
                    UpdateDilemmaHandler noVerifyInSync = getNoVerifyDilemmaHandler();
                    UpdateOperation updateOperation = new UpdateOperation(wksConnection, Collections.singletonList(updateReport),
                                                                          3, noVerifyInSync, null);
                    updateOperation.run(monitor);
                }catch (TeamRepositoryException e){
                   //if we had an error, throw an exception
                   throw new FileAgentRepositoryException(NLS.bind(Messages.OPERATION_NO_WORKSPACE_CONNECTION, workspace), e);

                }
            }
        }
        return (changeSet == null ? null : changeSet.getItemId());
    }
    
    public static boolean isDSNamePrefixedByHLQ(String hlq, String dataSetName) {
        // Qualifier prefix. "TEAM" prefixes "TEAM.SRC" but not "TEAMX.SRC".
        return dataSetName.equals(hlq) || dataSetName.startsWith(hlq + ".");
    }
    
    // Returns true iff the specified pdsInfo matches the specified dsdef
	// 
	// dsCompatibility specifies what attributes need to match to be considered compatible.
	// For DATASET_COMPATIBILITY_SMALL, only names need to match, as well as record length
	// For DATASET_COMPATIBILITY_LARGE, names, record length, block size, allocation amounts and record format must match
	private static boolean matches_Internal(String dsName, PDSInfo pdsInfo, IDataSetDefinition dsdef, String dsCompatibility) {
		// Usage type must be 0. Name equality is exact and case-sensitive.
		boolean minimum = (!dsdef.isArchived() &&
		        dsdef.getUsageType() == 0 &&
		        dsdef.getDsName() != null &&
		        dsdef.getDsName().equals(dsName));
		// Any level other than SMALL is treated as LARGE.
		if (dsCompatibility.equals(ZImportConstants.DATASET_COMPATIBILITY_SMALL)) {
			if (minimum) {
				if (parseInt(dsdef.getRecordLength()) == pdsInfo.getLrecl())
					return true;
			}
		}
		else {
			if (minimum &&
			    parseInt(dsdef.getRecordLength()) == pdsInfo.getLrecl() &&
			    parseInt(dsdef.getBlockSize()) == pdsInfo.getBlksize() &&
			    parseInt(dsdef.getPrimaryQuantity()) == pdsInfo.getPrimary() &&
			    parseInt(dsdef.getSecondaryQuantity()) == pdsInfo.getSecondary() &&
			    compareRecordFormats(dsdef.getRecordFormat(), pdsInfo.getRecfm())
			   ) {
				return true;
			}
		}
		return false;
	}
	
    /**
     * Ignores every out-of-sync share.
     */
    private static UpdateDilemmaHandler getNoVerifyDilemmaHandler() {
        return new UpdateDilemmaHandler() {
            @Override
            public OutOfSyncDilemmaHandler getOutOfSyncDilemmaHandler() {
                return new OutOfSyncDilemmaHandler() {

                    @Override
                    public boolean willIgnoreAllSharesOutOfSync() {
                        return true;
                    }

                    @Override
                    public int outOfSync(Collection<IShareOutOfSync> sharesOutOfSync) {
                        return 0;
                    }
                   
                };
            }
        };
    }
}
