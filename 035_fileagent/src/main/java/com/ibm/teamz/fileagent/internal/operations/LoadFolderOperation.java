/*
 * Collects folder load requests as ZFolder items for the inherited batch load, and reports
 * failures with a message naming the workspace and data set prefix. Requests only queue items;
 * execute performs the load.
 */
package com.ibm.teamz.fileagent.internal.operations;

import com.ibm.teamz.fileagent.IConnection;
import com.ibm.teamz.fileagent.internal.jazzscm.ZFolder;
import com.ibm.teamz.fileagent.internal.messages.Messages;
import com.ibm.teamz.fileagent.operations.ILoadFolderOperation;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.osgi.util.NLS;

/**
 * Load Folder Operation
 */
public class LoadFolderOperation extends AbstractLoadItemOperation implements ILoadFolderOperation
{
   private static final Log LOG = LogFactory.getLog(LoadFolderOperation.class);
   
   /**
    * Constructor
    * @param connection
    * @param workspaceID
    * @param datasetPrefix
    */
   public LoadFolderOperation(IConnection connection, String workspaceID, String datasetPrefix)
   {
      super(connection, workspaceID, datasetPrefix);
   }

   @Override
   public void requestToLoadFolder(String componentName, String folderPath, String dataSetDefinitionID,
         String dataSetDefinitionStateID)
   {
      // Folders are addressed only by data set definition and state IDs; this class has no data
      // set name variant.
      fZItemList.add(new ZFolder(componentName, folderPath, dataSetDefinitionID, dataSetDefinitionStateID));
   }
   
   @Override
   protected String getMessage(String workspaceName)
   {
      // Binds the workspace name passed in by execute and the prefix given to the constructor.
      return NLS.bind(Messages.OPERATION_FETCH_WORKSPACE_FOLDERS_TO_PATH_ERROR, workspaceName, fDatasetPrefix);
   }
}
