/*
 * Tracks, per component, repository entries that list index tasks whose old data may not be
 * removed until the engines involved have reported. indexTaskExecuted records a task with its
 * relevant engines and the logged-in subset still pending. notifyThatIndexTaskIsCompleted and
 * logout strike engines off that pending list, and the periodic cleanup drops tasks older than six
 * hours. Tasks removed by expiry, by logout, or by a completion that empties their pending list
 * have an approval sent through the SUPA service to their relevant engines, and an entry left with
 * no tasks is deleted. Saves of existing entries that hit StaleDataException are retried on
 * freshly fetched data while the thread is not interrupted.
 */
package com.ibm.teamz.supa.server.internal.v1;

import com.ibm.team.repository.common.IItem;
import com.ibm.team.repository.common.IItemType;
import com.ibm.team.repository.common.StaleDataException;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.query.IItemQuery;
import com.ibm.team.repository.common.query.ast.IPredicate;
import com.ibm.team.repository.common.service.IQueryService;
import com.ibm.team.repository.service.IRepositoryItemService;
import com.ibm.team.repository.service.ITimeService;
import com.ibm.teamz.supa.server.common.v1.ISUPAService;
import com.ibm.teamz.supa.server.internal.common.model.ApproveToRemoveEntry;
import com.ibm.teamz.supa.server.internal.common.model.ApproveToRemoveTaskInfo;
import com.ibm.teamz.supa.server.internal.common.model.StringHelper;
import com.ibm.teamz.supa.server.internal.common.model.SupaFactory;
import com.ibm.teamz.supa.server.internal.common.model.SupaPackage;
import com.ibm.teamz.supa.server.internal.common.model.query.BaseApproveToRemoveEntryQueryModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.commons.logging.Log;

public class ApproveToRemoveManager
{
	// Time spans in milliseconds; tasks are dropped after 6 hours
  private static final int HOUR = 1000*3600; 
  /**
   * Equals 6 * 3,600,000 = 21,600,000 ms; a task is dropped only when its age strictly exceeds
   * this.
   */
  private static final long AMOUNT_OF_MS_TILL_TASK_DROP = 6*HOUR;

  private final IRepositoryItemService itemService;  
  private final QueryHelper queryHelper;
  private final Log log;
  
  /**
   * Resolved once from the model's class name and the search namespace; used to create a new entry
   * when a component has none yet.
   */
  private static final IItemType APPROVE_TO_REMOVE_ENTRY_ITEM_TYPE = IItemType.IRegistry.INSTANCE.getItemType(SupaPackage.eINSTANCE.getApproveToRemoveEntry().getName(), "com.ibm.teamz.supa.search");
  
  public ApproveToRemoveManager(IRepositoryItemService itemService, IQueryService queryService, Log log)
  {
    this.itemService = itemService;
    // Every repository query in this class goes through this helper, built over both services.
    this.queryHelper = new QueryHelper(queryService, itemService);
    this.log = log;
  }
  
  /**
   * Returns the entry for componentId, or null when the query finds none; if several matched, only
   * the first returned item would be used.
   */
  private ApproveToRemoveEntry getApproveToRemoveEntry(String componentId) throws TeamRepositoryException
  {
    IItemQuery query = IItemQuery.FACTORY.newInstance(BaseApproveToRemoveEntryQueryModel.ApproveToRemoveEntryQueryModel.ROOT);
    // The string placeholder is bound to componentId by the argument array passed to queryItems
    // below.
    IPredicate predicate = BaseApproveToRemoveEntryQueryModel.ApproveToRemoveEntryQueryModel.ROOT.componentID()._eq(query.newStringArg());
    query.filter(predicate);
    IItem[] items = this.queryHelper.queryItems(query, new Object[] { componentId }, IRepositoryItemService.COMPLETE, 512, 1);
    if (items != null && items.length > 0)
    {
      return (ApproveToRemoveEntry)items[0];
    }
    return null;
  }

  /**
   * Linear scan returning the first task whose hash ID equals hashID; a null hashID or a null or
   * empty list yields null.
   */
  private static ApproveToRemoveTaskInfo findTaskWithID(String hashID, List<ApproveToRemoveTaskInfo> allInfos)
  {
    if (hashID != null)
    {
      final int numInfos = allInfos == null
                                 ? 0
                                 : allInfos.size();
      for (int i = 0; i < numInfos; i++)
      {
        ApproveToRemoveTaskInfo thisInfo = allInfos.get(i);
        if (hashID.equals(thisInfo.getHashID()))
        {
          return thisInfo;
        }
      }
      return null;
    }
    return null;
  }

  /**
   * Scans all entries, drops expired tasks, deletes entries left empty and saves the others, then
   * sends approvals for the dropped tasks. Unlike indexTaskExecuted and logout, this method is not
   * synchronized, so competing writers show up here as StaleDataException.
   */
  public void performApproveToRemoveCleanUpTask(ISUPAService supaService, ITimeService timeService) throws TeamRepositoryException
  {
    IItemQuery query = IItemQuery.FACTORY.newInstance(BaseApproveToRemoveEntryQueryModel.ApproveToRemoveEntryQueryModel.ROOT);
    IItem[] items = this.queryHelper.queryItems(query, IQueryService.EMPTY_PARAMETERS, IRepositoryItemService.COMPLETE, 512, Integer.MAX_VALUE);
    if (items != null)
    {
      for (IItem item : items)
      {
        // A working copy is needed because the task list is edited and then saved.
        ApproveToRemoveEntry entry = (ApproveToRemoveEntry)item.getWorkingCopy();
        boolean itemProcessed = false;
        // The loop repeats only after a stale save; if the thread is interrupted the entry is left
        // as it was and no approvals are sent for it.
        while (!itemProcessed && !Thread.currentThread().isInterrupted())
        {
          List<ApproveToRemoveTaskInfo> tasks = entry.getTaskInfos();
          // Expired tasks are collected first and removed after the scan, so the index loop never
          // runs over a list that shrinks under it.
          List<ApproveToRemoveTaskInfo> toBeRemoved = new ArrayList<ApproveToRemoveTaskInfo>();
          List<ApproveToRemoveInfo> toSendToSJX = new ArrayList<ApproveToRemoveInfo>();
          final int numTasks = tasks == null
                                      ? 0
                                      : tasks.size();
          for (int j = 0; j < numTasks; j++)
          {
            ApproveToRemoveTaskInfo thisInfo = tasks.get(j);
            // Example: executed at 1,000 ms and now 21,601,001 ms gives an age of 21,600,001,
            // which exceeds the limit, so the task is dropped.
            if (timeService.getCurrentTimeMillis() - thisInfo.getExecutionTime() > AMOUNT_OF_MS_TILL_TASK_DROP)
            {
              toBeRemoved.add(thisInfo);
              toSendToSJX.add(new ApproveToRemoveInfo(thisInfo.getHashID(), Utils.convertToStringList(thisInfo.getRelevantEngines())));
            }
          }
          tasks.removeAll(toBeRemoved);
          if (tasks.isEmpty())
          {
            // An entry with no tasks left is deleted rather than saved empty.
            this.itemService.deleteItem(entry);
            itemProcessed = true;
          }
          else
          {
            try
            {
              this.itemService.saveItem(entry);
              itemProcessed = true;
            }
            catch (StaleDataException exc)
            {
              // The next pass recomputes expiry on the fresh copy, and the lists of removals and
              // approvals are rebuilt, so nothing from the failed attempt is sent.
              entry = (ApproveToRemoveEntry)this.itemService.fetchItem(entry, IRepositoryItemService.COMPLETE).getWorkingCopy();
            }
          }
          // Approvals go out only after the delete or save succeeded, so a retried pass cannot
          // send the same approval twice.
          if (itemProcessed)
          {
            for (ApproveToRemoveInfo toSJX : toSendToSJX)
            {
              sendToSjxsApproveToRemove(entry.getComponentID(), toSJX.relevantEngines, toSJX.hashID, supaService);
            }

          }
        }
      }
    }
  }

  /**
   * Returns an array parallel to the input: "true" when no pending task with that hash exists for
   * the component (or there is no entry), "false" while one is pending. Example: hashes {"a","b"}
   * with only "b" pending give {"true","false"}. A null input array returns null.
   */
  public String[] hasApproveToRemove(String componentId, String[] approveToRemoveHashIds) throws TeamRepositoryException
  {
    String[] approveToRemove = null;
    log.debug("Getting approval to remove...");
    if (approveToRemoveHashIds != null)
    {
      approveToRemove = new String[approveToRemoveHashIds.length];
      ApproveToRemoveEntry entry = getApproveToRemoveEntry(componentId);

      List<ApproveToRemoveTaskInfo> infos = entry == null
                                                 ? null
                                                 : entry.getTaskInfos();
      for (int i = 0; i < approveToRemove.length; ++i)
      {
        ApproveToRemoveTaskInfo taskInfo = findTaskWithID(approveToRemoveHashIds[i], infos);
        approveToRemove[i] = taskInfo == null ? "true" : "false";
        log.debug("Approve to remove for " + approveToRemoveHashIds[i] + ": " + approveToRemove[i]);
      }
    }
    return approveToRemove;
  }

  /**
   * Records that a task ran, with its full list of relevant engines and the logged-in ones that
   * must still report. Synchronized on this manager, and any Throwable is logged rather than
   * thrown, so callers never see a failure.
   */
  public synchronized void indexTaskExecuted(String componentId, String approveToRemoveHashId, List<String> relevantEngines, ISUPAService supaService, ITimeService timeService)
  {
    try
    {
      log.debug("start ApproveToRemoveManager.indexTaskExecuted() -- number of relevant engines: " + relevantEngines.size());
      //If we only have one or less index engine, we know we don't have anything to remove. 
      if (relevantEngines.size() <= 1)
      {
        return;
      }

      //Take relevant engines and intersect it with engines that are logged in.
      Collection<String> loggedInEngines = getLoggedInEngines(supaService);

      List<String> relevantAndLoggedinEngines = new ArrayList<String>();
      // Keeps relevantEngines' order; example: relevant {E1,E2,E3} with logged-in {E2,E3,E4} gives
      // {E2,E3}.
      for (String curEngine : relevantEngines)
      {
        if (loggedInEngines.contains(curEngine))
        {
          relevantAndLoggedinEngines.add(curEngine);
        }
      }

      //All engines that need to remove this are already logged out.
      if (relevantAndLoggedinEngines.size() == 0)
      {
        return;
      }

      ApproveToRemoveEntry entry = getApproveToRemoveEntry(componentId);
      if (entry == null)
      {
        log.debug("Didn't find entry for component " + componentId + ". Creating one.");
        // A conflict on this first save is not retried; it reaches the Throwable handler below.
        entry = (ApproveToRemoveEntry)APPROVE_TO_REMOVE_ENTRY_ITEM_TYPE.createItem();
        entry.setComponentID(componentId);
        ApproveToRemoveTaskInfo taskInfo = SupaFactory.eINSTANCE.createApproveToRemoveTaskInfo();
        taskInfo.setHashID(approveToRemoveHashId);
        taskInfo.setExecutionTime(timeService.getCurrentTimeMillis());
        // Relevant engines are the ones told to remove once approved; remaining engines are only
        // those that still have to report completion.
        taskInfo.getRelevantEngines().addAll(Utils.convertToStringHelperList(relevantEngines));
        taskInfo.getRemainingEngines().addAll(Utils.convertToStringHelperList(relevantAndLoggedinEngines));
        entry.getTaskInfos().add(taskInfo);
        itemService.saveItem(entry);
        log.debug("Entry for " + componentId + " saved successfully.");
      }
      else
      {
        log.debug("Found existing entry for component " + componentId + ".");
        // Edits go to a working copy so the task list can be changed and saved.
        entry = (ApproveToRemoveEntry)entry.getWorkingCopy();

        while (!Thread.currentThread().isInterrupted())
        {
          List<ApproveToRemoveTaskInfo> taskInfos = entry.getTaskInfos();

          // A task with the same hash ID is replaced rather than duplicated, so this method adds
          // at most one task per hash ID to an entry.
          ApproveToRemoveTaskInfo oldTask = findTaskWithID(approveToRemoveHashId, taskInfos);
          if (oldTask != null)
          {
            taskInfos.remove(oldTask);
          }

          ApproveToRemoveTaskInfo newTask = SupaFactory.eINSTANCE.createApproveToRemoveTaskInfo();
          newTask.setHashID(approveToRemoveHashId);
          // The execution time is reset, so the six-hour expiry counts from the latest run.
          newTask.setExecutionTime(timeService.getCurrentTimeMillis());
          newTask.getRelevantEngines().addAll(Utils.convertToStringHelperList(relevantEngines));
          newTask.getRemainingEngines().addAll(Utils.convertToStringHelperList(relevantAndLoggedinEngines));
          taskInfos.add(newTask);
          try
          {
            this.itemService.saveItem(entry);
            log.debug("Successfully updated entry for " + componentId);
            // The replaced task's engines get their approval only after the new task is stored.
            if (oldTask != null)
            {
              sendToSjxsApproveToRemove(componentId, Utils.convertToStringList(oldTask.getRelevantEngines()), approveToRemoveHashId, supaService);
            }
            break;
          }
          catch (StaleDataException staleDataException)
          {
            log.debug("Got stale data. Retrying.");
            // The loop redoes the replacement on the refetched copy, looking up the old task
            // again.
            entry = (ApproveToRemoveEntry)this.itemService.fetchItem(entry, IRepositoryItemService.COMPLETE).getWorkingCopy();
          }
        }
      }
    }
    catch (Throwable exc)
    {
      log.error("Caught a throwable in indexTaskExecuted()", exc);
    }
    log.debug("end ApproveToRemoveManager.indexTaskExecuted()");
  }

  /**
   * Removes one engine from the pending list of every task in every entry, completing tasks it was
   * the last one pending on. Synchronized like indexTaskExecuted, but repository errors propagate
   * to the caller.
   */
  public synchronized void logout(String sjxIdentifier, ISUPAService supaService) throws TeamRepositoryException
  {
    log.debug("Start ApproveToRemoveManager.logout()");
    IItemQuery query = IItemQuery.FACTORY.newInstance(BaseApproveToRemoveEntryQueryModel.ApproveToRemoveEntryQueryModel.ROOT);
    IItem[] items = this.queryHelper.queryItems(query, IQueryService.EMPTY_PARAMETERS, IRepositoryItemService.COMPLETE, 512, Integer.MAX_VALUE);
    if (items != null)
    {
      for (IItem item : items)
      {
        boolean processed = false;
        ApproveToRemoveEntry thisEntry = (ApproveToRemoveEntry)item.getWorkingCopy();
        while (!processed && !Thread.currentThread().isInterrupted())
        {
          List<ApproveToRemoveInfo> toSendToSJX = new ArrayList<ApproveToRemoveInfo>();
          List<ApproveToRemoveTaskInfo> tasks = thisEntry.getTaskInfos();
          List<ApproveToRemoveTaskInfo> toBeRemoved = new ArrayList<ApproveToRemoveTaskInfo>();
          final int numTasks = tasks == null
                                      ? 0
                                      : tasks.size();
          log.debug("Found " + numTasks + " tasks for component " + thisEntry.getComponentID());

          for (int j = 0; j < numTasks; j++)
          {
            ApproveToRemoveTaskInfo enginesInfo = tasks.get(j);
            List<StringHelper> remainingEngines = enginesInfo.getRemainingEngines();
            Utils.removeFromStringHelperList(sjxIdentifier, remainingEngines);
            log.debug("Removed " + sjxIdentifier + " from list of remaining engines. New size: " + remainingEngines.size());
            // Example: pending {E2} and E2 logs out leaves the list empty, so the task is removed
            // and all its relevant engines, E2 included, get an approval.
            if (remainingEngines.isEmpty())
            {
              toBeRemoved.add(enginesInfo);
              toSendToSJX.add(new ApproveToRemoveInfo(enginesInfo.getHashID(), Utils.convertToStringList(enginesInfo.getRelevantEngines())));
            }
          }

          tasks.removeAll(toBeRemoved);
          log.debug("Removed " + toBeRemoved.size() + " tasks from list. New size: " + tasks.size());
          if (tasks.isEmpty())
          {
            this.itemService.deleteItem(thisEntry);
            processed = true;
            log.debug("Successfully deleted item for componentID " + thisEntry.getComponentID());
          }
          else
          {
            try
            {
              this.itemService.saveItem(thisEntry);
              processed = true;
              log.debug("Successfully updated item for componentID " + thisEntry.getComponentID());
            }
            catch (StaleDataException staleDataException)
            {
              // The next pass strikes the engine again on the fresh copy and rebuilds both lists.
              thisEntry = (ApproveToRemoveEntry)this.itemService.fetchItem(thisEntry, IRepositoryItemService.COMPLETE).getWorkingCopy();
              log.debug("Got stale data. Retrying.");
            }
          }
          // Sent only after the entry was deleted or saved, so approvals from a failed attempt are
          // never sent.
          if (processed)
          {
            for (ApproveToRemoveInfo thisInfoForSJX : toSendToSJX)
            {
              log.debug("Sending approval to remove for hash ID " + thisInfoForSJX.hashID);
              sendToSjxsApproveToRemove(thisEntry.getComponentID(), thisInfoForSJX.relevantEngines, thisInfoForSJX.hashID, supaService);
            }
          }
        }
      }
    }
    log.debug("end ApproveToRemoveManager.logout()");
  }

  /**
   * Records that sjxIdentifier finished the task with this hash ID. Each loop pass queries the
   * entry again, so the empty StaleDataException handlers below retry from a fresh read; other
   * exceptions are logged and end the method.
   */
  public void notifyThatIndexTaskIsCompleted(String componentId, String sjxIdentifier, String approveToRemoveHashId,
                                             ISUPAService supaService)
  {
    log.debug("start ApproveToRemoveManager.notifyThatIndexTaskIsCompleted()");
    try
    {
      while (!Thread.currentThread().isInterrupted())
      {
        log.debug("Looking for tasks for componentID " + componentId);
        
        ApproveToRemoveEntry entry = getApproveToRemoveEntry(componentId);

        if (entry == null)
        {
          // No entry means nothing is pending for this component.
          return;
        }

        entry = (ApproveToRemoveEntry)entry.getWorkingCopy();
        List<ApproveToRemoveTaskInfo> infos = entry.getTaskInfos();
        if (infos == null)
        {
          return;
        }

        log.debug("Found " + infos.size() + " tasks. Looking for one with hash ID" + approveToRemoveHashId);

        ApproveToRemoveTaskInfo taskInfo = findTaskWithID(approveToRemoveHashId, infos);

        // A missing task, or one with no pending engines, is handled without sending any approval.
        if (taskInfo == null || taskInfo.getRemainingEngines().size() == 0)
        {
          // A single task means the entry holds nothing else. The entry is deleted only when that
          // task is the one named.
          if (taskInfo != null && infos.size() == 1)
          {
            this.itemService.deleteItem(entry);
            log.debug("Item successfully deleted.");
            return;
          }
          else
          {
            if (taskInfo == null)
            {
              log.debug("Taskinfo was null. Not doing anything.");
              return;
            }

            log.debug("Removing taskInfo from the list of tasks.");
            // The task already had no pending engines, so it is dropped without an approval.
            infos.remove(taskInfo);
            try
            {
              this.itemService.saveItem(entry);
              log.debug("Item successfully saved.");
              return;
            }
            catch (StaleDataException dataException)
            {
            }
          }
        }
        else
        {
          log.debug("TaskInfo was not null and had more than one remaining engine.");
          List<StringHelper> remainingEngines = taskInfo.getRemainingEngines();
          // Strike the reporting engine off this task's pending list.
          Utils.removeFromStringHelperList(sjxIdentifier, remainingEngines);
          log.debug("Removed " + sjxIdentifier + " from the list of remaining engines. New size: " + remainingEngines.size());
          // The reporting engine was the last one pending on this task.
          if (remainingEngines.isEmpty())
          {
            boolean complete = false;
            // The task is the entry's only one, so the whole entry is deleted instead of saved
            // empty.
            if (infos.size() == 1)
            {
              this.itemService.deleteItem(entry);
              complete = true;
              log.debug("Successfully deleted item.");
            }
            else
            {
              infos.remove(taskInfo);
              try
              {
                this.itemService.saveItem(entry);
                complete = true;
                log.debug("Successfully updated item.");
              }
              catch (StaleDataException staleDataException)
              {
              }

            }
            // Approvals go out only after the delete or save succeeded; a stale save leaves
            // complete false and the loop starts over. Example: pending {E2,E3}; E2 reports and
            // {E3} is saved; E3 reports, the list empties and the relevant engines are approved.
            if (complete)
            {
              sendToSjxsApproveToRemove(componentId, Utils.convertToStringList(taskInfo.getRelevantEngines()), approveToRemoveHashId,
                                        supaService);
              return;
            }
          }
          else
          {
            try
            {
              // Other engines are still pending, so only the shortened list is stored.
              this.itemService.saveItem(entry);
              log.debug("Successfully updated item.");
              return;
            }
            catch (StaleDataException staleDataException)
            {
            }
          }
        }
      }
    }
    catch (Exception exc)
    {
      log.error("Caught an exception in notifyThatIndexTaskIsCompleted()", exc);
    }
  }

  private static void sendToSjxsApproveToRemove(String componentID, List<String> sjxIdentifiers, String taksID, ISUPAService supaService) throws TeamRepositoryException
  {
    supaService.sendApproveToRemove(componentID, sjxIdentifiers, taksID);
  }

  /**
   * The values of the logged-in map are the engine identifiers that indexTaskExecuted matches
   * against relevantEngines.
   */
  private static Collection<String> getLoggedInEngines(ISUPAService supaService) throws TeamRepositoryException
  {
    return supaService.getLoggedInEngines().values();
  }
}
