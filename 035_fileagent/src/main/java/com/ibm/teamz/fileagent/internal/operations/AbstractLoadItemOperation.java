/*
 * Loads a batch of requested repository items from one workspace into a sandbox found by a data
 * set prefix. Subclasses add ZItem entries to the shared list through their request methods.
 * execute then resolves the workspace and passes the list to loadOnMvsZItems. That method groups
 * the items by component name, matches each name to a component of the workspace connection and
 * resolves every item path in that component's configuration. It queues the results on one load
 * operation, which runs once for all components, and failures are logged with the subclass's
 * getMessage text before being rethrown.
 */
package com.ibm.teamz.fileagent.internal.operations;

import com.ibm.team.filesystem.client.FileSystemCore;
import com.ibm.team.filesystem.client.IOperationFactory;
import com.ibm.team.filesystem.client.ISandbox;
import com.ibm.team.filesystem.client.operations.ILoadOperation;
import com.ibm.team.repository.client.IItemManager;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.scm.client.IConfiguration;
import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.client.SCMPlatform;
import com.ibm.team.scm.common.IComponent;
import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.team.scm.common.IVersionableHandle;
import com.ibm.team.scm.common.IWorkspace;
import com.ibm.team.scm.common.IWorkspaceHandle;
import com.ibm.teamz.fileagent.FileAgentException;
import com.ibm.teamz.fileagent.FileAgentRepositoryException;
import com.ibm.teamz.fileagent.IConnection;
import com.ibm.teamz.fileagent.internal.extensions.impl.DataSetLocation;
import com.ibm.teamz.fileagent.internal.jazzscm.ZItem;
import com.ibm.teamz.fileagent.internal.logging.LogUtility;
import com.ibm.teamz.fileagent.internal.messages.Messages;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.SubMonitor;
import org.eclipse.osgi.util.NLS;

public abstract class AbstractLoadItemOperation extends LoadOperation 
{
   private static final Log LOG = LogFactory.getLog(AbstractLoadItemOperation.class);
   
   /**
    * Filled by subclass request methods and read by execute.
    */
   protected List<ZItem> fZItemList = new ArrayList<ZItem>();

   /**
    * Supplies the error text logged when the load fails; it receives the workspace name so the
    * message can name it.
    */
   protected abstract String getMessage(String workspaceName);
   
   /**
    * Constructor
    * @param connection
    * @param workspaceID
    * @param datasetPrefix
    */
   public AbstractLoadItemOperation(IConnection connection, String workspaceID, String datasetPrefix)
   {
      super(connection, workspaceID, datasetPrefix);
   }
   
   @Override
   protected void execute(IProgressMonitor monitor) throws FileAgentException, FileAgentRepositoryException
   {
      LogUtility.logDebug(LOG, null, "in AbstractLoadItemOperation.execute");

      // An empty list skips everything, including the workspace lookup, so no repository call is
      // made.
      if(!fZItemList.isEmpty())
      {
         // Resolved outside the try, so a missing workspace raises its own
         // FileAgentRepositoryException without the getMessage log line.
         IWorkspace workspace = getWorkspace(fConnection.getLoggedTeamrepository());
         
         try
         {
            LogUtility.logDebug(LOG, null, "in AbstractLoadItemOperation.execute updating zOS with zItems");
   
            // Load on the z/OS system if we have files to download onto the MVS system; otherwise, there is nothing to do
            loadOnMvsZItems(fConnection.getLoggedTeamrepository(), workspace, fDatasetPrefix, fZItemList, monitor);
         }
         catch (FileAgentRepositoryException e)
         {
            String message = getMessage(workspace.getName());
            LogUtility.logError(LOG, null, message);
            throw e;
         }
         catch (FileAgentException e)
         {
            String message = getMessage(workspace.getName());
            LogUtility.logError(LOG, null, message);
            throw e;
         }
         catch (TeamRepositoryException e)
         {
            String message = getMessage(workspace.getName());
            LogUtility.logError(LOG, null, message);
            // Both file agent exceptions above are logged and rethrown unchanged; only the
            // repository exception is wrapped, so callers see file agent exception types.
            throw new FileAgentRepositoryException(e);
         }
      }
   }
   
   protected void loadOnMvsZItems(ITeamRepository repository, 
         IWorkspaceHandle workspaceHandle, String prefix,
         List<ZItem> zItems, IProgressMonitor monitor) throws FileAgentException,
         TeamRepositoryException 
   {
      // Report progress
      int monitorSize = (100 + zItems.size());
      // The total is 100 + n ticks. For 3 items that is 103. Children take 1 for the connection, 1
      // for the component fetch, 1 per resolved path, 96 for the load and 1 for deregistering.
      SubMonitor progress = SubMonitor.convert(monitor, monitorSize);
      
      // Uses the first progress tick; the IWorkspace is passed as its handle.
      IWorkspaceConnection wsConn = SCMPlatform.getWorkspaceManager(repository).getWorkspaceConnection(workspaceHandle, progress.newChild(1));
       
      // Gather the zItems by component
      Map<String, List<ZItem>> zItemsByComponentName = new HashMap<String, List<ZItem>>();

      // Two passes: the first creates one empty list per distinct component name, and the second
      // appends each item to its name's list, keeping request order. For items A and C in
      // component X and B in component Y, the result is X: [A, C], Y: [B].
      for (ZItem each : zItems) 
      {
         zItemsByComponentName.put(each.getComponentName(), new ArrayList<ZItem>());
      }
      for (ZItem each : zItems) 
      {
         List<ZItem> items = zItemsByComponentName.get(each.getComponentName());
         items.add(each);
      }

      Map<IComponent, List<ZItem>> zItemsByComponent = new HashMap<IComponent, List<ZItem>>();
      // Fetches every component of the workspace in full so their names can be compared; this
      // takes one progress tick.
      List<IComponentHandle> componentHandles = wsConn.getComponents();
      List<IComponent> components = wsConn.teamRepository().itemManager()
            .fetchCompleteItems(componentHandles, IItemManager.DEFAULT, progress.newChild(1));
      
      // Names are compared exactly and case-sensitively with String.equals. The inner loop does
      // not stop at the first match, so if two components carry the same name, both receive the
      // same item list. Any requested name with no matching component aborts the whole call before
      // anything is loaded.
      for (String name : zItemsByComponentName.keySet()) 
      {
         boolean found = false;
         for (IComponent component : components) 
         {
            if (component.getName().equals(name)) 
            {
               zItemsByComponent.put(component, zItemsByComponentName.get(name));
               found = true;
            }
         }
         if (!found) 
         {
            throw new FileAgentException(NLS.bind(Messages.AbstractLoadItemOperation_0, name, wsConn.getName()));
         }
      }
      
      // All later load requests target this one sandbox for the prefix.
      ISandbox mvsSandbox = FileSystemCore.getSharingManager()
         .getSandbox(new DataSetLocation(prefix, null, null), false);

      try 
      {
         // One load operation gathers the requests from all components and runs once; collisions
         // during it are settled by LoadOperationDilemmaHandler.
         ILoadOperation loadOp = IOperationFactory.instance.getLoadOperation(new LoadOperationDilemmaHandler());
         for (Map.Entry<IComponent, List<ZItem>> entry : zItemsByComponent.entrySet()) 
         {
            IComponent component = entry.getKey();
            List<ZItem> zItemsToLoad = entry.getValue();
            IConfiguration config = wsConn.configuration(component);

            // Resolve paths and ask for load
            List<IVersionableHandle> versionablesToLoad = new ArrayList<IVersionableHandle>(zItemsToLoad.size());
            // Each path is resolved from the component's root folder, one tick per item, which is
            // the n part of the 100 + n total.
            for (ZItem item : zItemsToLoad) 
            {
               String[] path = item.getArrayPath();
               IVersionableHandle remoteItem = config.resolvePath(component.getRootFolder(), path,
                     progress.newChild(1));
               versionablesToLoad.add(remoteItem);
            }
            // The resolved handles for one component are requested together in a single call.
            loadOp.requestLoad(mvsSandbox,
                  null, // load from root
                  wsConn, component, versionablesToLoad); 
         }

         // The actual transfer happens only here and takes 96 ticks; the requestLoad calls above
         // only queue work.
         loadOp.run(progress.newChild(96));

      } 
      finally
      {
         // Runs in finally, so the sandbox is deregistered even when resolving or loading fails,
         // but only after setToDeregister(true); otherwise the sandbox stays registered.
         if(bDeregister) FileSystemCore.getSharingManager().deregister(mvsSandbox, progress.newChild(1));
      }
   }
}
