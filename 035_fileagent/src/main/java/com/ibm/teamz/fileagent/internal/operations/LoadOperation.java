/*
 * Holds what the load operations share: the workspace identifier, the deregister flag and the data
 * set prefix kept by ZosFileSystemOperation. getWorkspace turns the identifier, either a UUID
 * string or a workspace name, into a repository workspace, and AbstractLoadItemOperation calls it
 * before loading. setToDeregister must be called before the load runs to affect sandbox cleanup.
 */
package com.ibm.teamz.fileagent.internal.operations;

import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.scm.common.IWorkspace;
import com.ibm.teamz.fileagent.FileAgentRepositoryException;
import com.ibm.teamz.fileagent.IConnection;
import com.ibm.teamz.fileagent.core.RepositoryUtility;
import com.ibm.teamz.fileagent.internal.messages.Messages;
import com.ibm.teamz.fileagent.operations.ILoadOperation;

import org.eclipse.osgi.util.NLS;

public abstract class LoadOperation extends ZosFileSystemOperation implements
      ILoadOperation {
	
	
   /**
    * Either a workspace UUID in string form or a workspace name; getWorkspace decides which.
    */
   protected String fWorkspaceID;
   /**
    * Read by subclasses after loading; it is false by default, which leaves the sandbox
    * registered.
    */
   protected boolean bDeregister = false;

   public LoadOperation(IConnection connection, String workspaceID,
         String datasetPrefix) {
      super(connection, datasetPrefix);
      this.fWorkspaceID = workspaceID;
   } // constructor

   @Override
   public String getWorkspaceID() {
      return fWorkspaceID;
   } // getWorkspaceID

   @Override
   public boolean isLoadOperationEqualTo(ILoadOperation compareTo) {
      boolean isEqualTo = false;

      // Two operations match when connection, workspace identifier and prefix are all equal;
      // queued items are not compared, so operations with different requests can still match.
      if (this.getConnection().equals(compareTo.getConnection())
            && this.getWorkspaceID().equals(compareTo.getWorkspaceID())
            && this.getDatasetPrefix().equals(compareTo.getDatasetPrefix()))
         isEqualTo = true;
      return isEqualTo;
   } // isLoadOperationEqualTo

   @Override
   protected void validateOperationAttributes()
         throws FileAgentRepositoryException {
      // Workspace name required
      if (null == fWorkspaceID || 0 == fWorkspaceID.length())
         throw new FileAgentRepositoryException(
               Messages.OPERATION_WORKSPACE_REQUIRED);
   } // validateOperationAttributes

   protected IWorkspace getWorkspace(ITeamRepository teamRepository)
         throws FileAgentRepositoryException {
      IWorkspace workspace = null;

      UUID workspaceUUID = null;
      String workspaceName = null;
      try {
         // Parsing is tried first, so an identifier that is a valid UUID string is looked up only
         // by UUID, never as a name.
         workspaceUUID = UUID.valueOf(fWorkspaceID);
      } catch (IllegalArgumentException e) {
         // Workspace ID was not a UUID. It may have been a name, so look the
         // workspace up by name instead (see below)
         workspaceName = fWorkspaceID;
      }

      if (null != workspaceUUID) {
         workspace = RepositoryUtility.getWorkspaceFromUUID(workspaceUUID,
               teamRepository);
         // A null lookup result becomes an error naming the identifier that was given.
         if (null == workspace)
            throw new FileAgentRepositoryException(NLS.bind(
                  Messages.OPERATION_COULD_NOT_FIND_WORKSPACE,
                  workspaceUUID.toString()));
      } else if (null != workspaceName) {
         workspace = RepositoryUtility.getWorkspaceFromName(
               workspaceName, teamRepository);
         if (null == workspace)
            throw new FileAgentRepositoryException(NLS.bind(
                  Messages.OPERATION_COULD_NOT_FIND_WORKSPACE,
                  workspaceName));
      } else {
         // Workspace name required
         throw new FileAgentRepositoryException(
               Messages.OPERATION_WORKSPACE_REQUIRED);
      }
      return workspace;
   }// getWorkspace()

   @Override
   public void setToDeregister(boolean bDeregister) {
      this.bDeregister = bDeregister;
   }
}
