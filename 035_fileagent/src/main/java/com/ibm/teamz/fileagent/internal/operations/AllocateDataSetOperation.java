package com.ibm.teamz.fileagent.internal.operations;

import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;
import com.ibm.teamz.dsdef.client.ClientFactory;
import com.ibm.teamz.dsdef.client.IDataSetDefinitionClient;
import com.ibm.teamz.dsdef.common.model.IDataSetDefinition;
import com.ibm.teamz.fileagent.FileAgentException;
import com.ibm.teamz.fileagent.FileAgentRepositoryException;
import com.ibm.teamz.fileagent.IConnection;
import com.ibm.teamz.fileagent.internal.jazzscm.FileAgentAllocateDataSetException;
import com.ibm.teamz.fileagent.internal.jzos.FileAgentJZOSException;
import com.ibm.teamz.fileagent.internal.jzos.JzosUtility;
import com.ibm.teamz.fileagent.internal.logging.LogUtility;
import com.ibm.teamz.fileagent.internal.messages.Messages;
import com.ibm.teamz.fileagent.operations.IAllocateDataSetOperation;
import com.ibm.teamz.mapping.agent.AgentMapping;
import com.ibm.teamz.mapping.agent.MappingException;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.osgi.util.NLS;

/**
 * Allocates one data set for each requested data set definition. A data set that already exists is
 * skipped.
 */
public class AllocateDataSetOperation extends ZosFileSystemOperation implements IAllocateDataSetOperation
{
   private static final Log LOG = LogFactory.getLog(AllocateDataSetOperation.class);

   /**
    * Kept as sets, so duplicate requests collapse and request order is not preserved.
    */
   private Set<String> dataSetDefinitionIDs = null;
   private Set<String> dataSetDefinitionStateIDs = null;

   private IDataSetDefinitionClient dsDefinitionClient = null;

   public AllocateDataSetOperation(IConnection connection, String datasetPrefix)
   {
      super(connection, datasetPrefix);
      initialize();
   }

   private void initialize()
   {
      resetAllRequestsToAllocateDataSet();
   }

   @Override
   public void resetAllRequestsToAllocateDataSet()
   {
      // The sets are replaced, not cleared. A set returned earlier by getSetOfAllRequests keeps
      // its old contents.
      dataSetDefinitionIDs = new HashSet<String>();
      dataSetDefinitionStateIDs = new HashSet<String>();
   }
   
   public void requestToAllocateDataSet(String dataSetDefinitionID)
   {
      // A null state ID makes allocateDataSet fetch the definition by its ID alone.
      requestToAllocateDataSet(dataSetDefinitionID, null);
   }

   @Override
   public void requestToAllocateDataSet(String dataSetDefinitionID, String dataSetDefinitionStateID)
   {
      dataSetDefinitionIDs.add(dataSetDefinitionID);
      dataSetDefinitionStateIDs.add(dataSetDefinitionStateID);
   }
   
   @Override
   public void requestToAllocateDataSets(List<String> dataSetDefinitionIDs, List<String> dataSetDefinitionStateIDs)
   {
      this.dataSetDefinitionIDs.addAll(dataSetDefinitionIDs);
      this.dataSetDefinitionStateIDs.addAll(dataSetDefinitionStateIDs);
   }
   
   @Override
   public Set<String> getSetOfAllRequests()
   {
      // Returns the live set, so changes made by the caller change the pending requests.
      return dataSetDefinitionIDs;
   }
   
   @Override
   protected void execute(IProgressMonitor monitor) throws FileAgentException, FileAgentRepositoryException
   {
      // A null or blank prefix becomes the empty string.
      if (fDatasetPrefix == null || fDatasetPrefix.trim().length() == 0)
         fDatasetPrefix = "";

      // get client of data set definition
      dsDefinitionClient = ClientFactory.getDataSetDefinitionClient(fConnection.getLoggedTeamrepository());

      for(String dataSetDefinitionID : dataSetDefinitionIDs)
      {
         // Every definition ID is paired with the first element the state-ID set yields. If that
         // set is empty while IDs remain, next() throws NoSuchElementException.
         String dataSetDefinitionStateID = dataSetDefinitionStateIDs.iterator().next();
         allocateDataSet(dataSetDefinitionID, dataSetDefinitionStateID, monitor);
      }
   }

   private void allocateDataSet(String dataSetDefinitionID, String dataSetDefinitionStateID, IProgressMonitor monitor) throws FileAgentAllocateDataSetException
   {
      IDataSetDefinition datasetDefinition;
      try 
      {
         // A blank state ID is treated like null.
         if (dataSetDefinitionStateID == null || dataSetDefinitionStateID.trim().length() == 0)            
            datasetDefinition = dsDefinitionClient.getDataSetDefinition(UUID.valueOf(dataSetDefinitionID), monitor);
         else
            datasetDefinition = dsDefinitionClient.getDataSetDefinition(UUID.valueOf(dataSetDefinitionID), UUID.valueOf(dataSetDefinitionStateID), monitor);
      }
      catch (TeamRepositoryException e1)
      {
         throw new FileAgentAllocateDataSetException(e1);
      }

      // verify integrity: only usage types 1 and 0 can be allocated
      if(datasetDefinition.getDsDefUsageType() != 1
            && datasetDefinition.getDsDefUsageType() != 0)
      {
         // Any other usage type is logged and rejected before a data set is looked up or
         // allocated.
         String message = NLS.bind(Messages.INVALID_DATA_DEFINITION_FOR_CREATE_DATASET,
               dataSetDefinitionID, Integer.valueOf(datasetDefinition.getDsDefUsageType()));
         LogUtility.logError(LOG, null, message);
         throw new FileAgentAllocateDataSetException(message);
      }

      // allocate dataset using this definition
      try
      {
         internalAllocateDataSet(datasetDefinition);
      }
      catch (FileAgentAllocateDataSetException e)
      {
         LogUtility.logError(LOG, e, NLS.bind(Messages.UNABLE_TO_ALLOCATE_PDS, fDatasetPrefix + "." + datasetDefinition.getDsName()));
         // bubble it to caller
         throw e;
      }
   }

   private void internalAllocateDataSet(IDataSetDefinition datasetDefinition) throws FileAgentAllocateDataSetException
   {
      String prefixToPrepend = fDatasetPrefix;
      // For usage type 1, isPrefixDSN false means the definition's name is used without the
      // operation prefix. Usage type 0 always uses the prefix.
      if (datasetDefinition.getDsDefUsageType() == 1)
      {
         if(datasetDefinition.isPrefixDSN() == false)
         {
            prefixToPrepend = "";
         }
      }
      
      boolean exists;
      try
      {
         exists = JzosUtility.dataSetAlreadyExists(datasetDefinition.getDsName(), prefixToPrepend);
      }
      catch (FileAgentJZOSException e)
      {
         throw new FileAgentAllocateDataSetException(e); // bubble to upper level
      }
      // An existing data set is left untouched: no command runs and no error is raised.
      if (!exists)
      {
         String cmd = null;
         
         // The same mapping instance builds the allocation command and the free command that
         // follows it.
         AgentMapping mapping = new AgentMapping();
         try
         {
            cmd = mapping.pdsMapping(datasetDefinition, prefixToPrepend);
         }
         catch (MappingException e)
         {
            LogUtility.logTrace(LOG, e, "-- Allocation not done, MappingException on: " + cmd);
            throw new FileAgentAllocateDataSetException(e);
         }
         catch (Exception e)
         {
            LogUtility.logTrace(LOG, e, "-- Allocation not done, Exception on: " + cmd);
            throw new FileAgentAllocateDataSetException(e);
         }
         LogUtility.logTrace(LOG, null, "Allocation command on: " + cmd);
         
         // And execute the command
         try 
         {
            JzosUtility.executeCommand(cmd);
         }
         catch (FileAgentJZOSException e)
         {
            throw new FileAgentAllocateDataSetException(e);
         }

         try
         {
            // The free command is built and run only after the allocation command succeeded. If
            // allocation fails, no free is attempted.
            cmd = mapping.pdsFree();
         }
         catch (MappingException e)
         {
            LogUtility.logTrace(LOG, e, "-- Free allocated resource, MappingException on: " + cmd);
            throw new FileAgentAllocateDataSetException(e);
         }
         try
         {
            JzosUtility.executeCommand(cmd);
         }
         catch (FileAgentJZOSException e)
         {
            throw new FileAgentAllocateDataSetException(e);
         }
      }
      LogUtility.logTrace(LOG, null, "<<allocPDS==");
      
   }
   
   /**
    * There are no attributes to check. Any state is accepted.
    */
   @Override
   protected void validateOperationAttributes() throws FileAgentRepositoryException
   {
   }

}
