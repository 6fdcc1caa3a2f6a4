/*
 * Collects file load requests as ZFile items for the inherited batch load, and supplies the
 * failure message naming the workspace and data set prefix. Each request only adds to the list;
 * nothing is loaded until execute runs.
 */
package com.ibm.teamz.fileagent.internal.operations;

import com.ibm.teamz.fileagent.IConnection;
import com.ibm.teamz.fileagent.internal.jazzscm.ZFile;
import com.ibm.teamz.fileagent.internal.logging.LogUtility;
import com.ibm.teamz.fileagent.internal.messages.Messages;
import com.ibm.teamz.fileagent.operations.ILoadFileOperation;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.osgi.util.NLS;

/**
 * Load File Operation
 */
public class LoadFileOperation extends AbstractLoadItemOperation implements ILoadFileOperation
{
   private static final Log LOG = LogFactory.getLog(ILoadFileOperation.class);

   /**
    * Constructor
    * 
    * @param connection
    * @param workspaceID
    * @param datasetPrefix
    */
   public LoadFileOperation(IConnection connection, String workspaceID, String datasetPrefix)
   {
      super(connection, workspaceID, datasetPrefix);
   }

   @Override
   public void requestToLoadFile(String componentName, String filePath, String dataSetDefinitionID,
         String dataSetDefinitionStateID)
   {
      LogUtility.logDebug(LOG, null,
            new StringBuilder("In Load File Operation request to load file ").append(
                  filePath).toString());
      // Identifies the target by data set definition and state IDs; the trailing empty string
      // leaves the data set name unset.
      fZItemList.add(new ZFile(componentName, filePath, dataSetDefinitionID, dataSetDefinitionStateID, ""));
   }

   @Override
   public void requestToLoadFileInDataSetName(String componentName, String filePath, String dataSetName)
   {
      // The reverse of requestToLoadFile: the definition and state IDs are empty, and the target
      // is given directly by data set name.
      fZItemList.add(new ZFile(componentName, filePath, "", "", dataSetName));
   }

   @Override
   protected String getMessage(String workspaceName)
   {
      // Binds the workspace name passed in by execute and the prefix given to the constructor.
      return NLS.bind(Messages.OPERATION_FETCH_WORKSPACE_FILES_TO_PATH_ERROR, workspaceName, fDatasetPrefix);
   }
}
