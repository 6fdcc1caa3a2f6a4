/*
 * Applies a computed update to one or more local copy file areas: it moves and renames files,
 * deletes files, downloads new or changed content, then records each component's new configuration
 * state. The constructor takes the before and after component states, the update report and the
 * areas to change, and an optional skip list set through setSkipStoreContent withholds content for
 * chosen items. execute uses UpdateOrder to run moves, deletes, grouped modifies and adds in that
 * order, queues downloads in one content session, and joins that session before writing any
 * configuration state. Each area is marked in use with RDZChangeListener for the whole run and
 * freed in a finally block.
 */
package com.ibm.teamz.filesystem.remote.core;

import com.ibm.team.filesystem.client.FileSystemCore;
import com.ibm.team.filesystem.client.FileSystemException;
import com.ibm.team.filesystem.client.IFileContentManagerSession;
import com.ibm.team.filesystem.client.ILocation;
import com.ibm.team.filesystem.client.IRelativeLocation;
import com.ibm.team.filesystem.client.IShare;
import com.ibm.team.filesystem.client.IShareable;
import com.ibm.team.filesystem.client.ResourceType;
import com.ibm.team.filesystem.client.internal.Messages;
import com.ibm.team.filesystem.client.internal.RelativeLocation;
import com.ibm.team.filesystem.client.internal.Sandbox;
import com.ibm.team.filesystem.client.internal.Shareable;
import com.ibm.team.filesystem.client.internal.SharingManager;
import com.ibm.team.filesystem.client.internal.copyfileareas.CopyFileAreaManager;
import com.ibm.team.filesystem.client.internal.copyfileareas.ICopyFileArea;
import com.ibm.team.filesystem.client.internal.load.DeferredDownloadInformation;
import com.ibm.team.filesystem.client.internal.load.UpdateOrder;
import com.ibm.team.filesystem.client.internal.operations.IUpdateMutator;
import com.ibm.team.filesystem.client.internal.utils.CancellationMonitor;
import com.ibm.team.filesystem.client.internal.utils.ConfigurationFacade;
import com.ibm.team.filesystem.client.operations.IDownloadListener;
import com.ibm.team.filesystem.client.operations.UpdateDilemmaHandler;
import com.ibm.team.filesystem.common.IFileItemHandle;
import com.ibm.team.filesystem.common.internal.FileContent;
import com.ibm.team.filesystem.common.internal.dto.FileAreaUpdate;
import com.ibm.team.filesystem.common.internal.dto.FileAreaUpdateReport2;
import com.ibm.team.repository.client.IItemManager;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.repository.common.util.NLS;
import com.ibm.team.scm.client.IBaselineConnection;
import com.ibm.team.scm.client.IConnection;
import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.common.IComponent;
import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.team.scm.common.IContextHandle;
import com.ibm.team.scm.common.dto.IComponentStateSummary;
import com.ibm.team.scm.common.dto.IItemUpdateReport;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.core.runtime.SubMonitor;

public class RDzUpdateMutator extends RDzFileSystemOperation implements IUpdateMutator {
  public static final String COPY_RIGHT = "  Licensed Materials - Property of Examplesoft, 5724-T07, Copyright Examplesoft 2017 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft.";

  /**
   * Supplies the repository, the context handle used for every path lookup, and the name shown for
   * the content session.
   */
  private IConnection connection;
  /**
   * Component states before and after the update; only components present in both get a
   * before-to-after configuration record.
   */
  private Collection<IComponentStateSummary> componentStatesBefore;
  private Collection<IComponentStateSummary> componentStatesAfter;
  /**
   * Classified adds, deletes, moves and modifies, combined with rawUpdates to build the
   * UpdateOrder.
   */
  private FileAreaUpdateReport2 updates;
  private Collection<IItemUpdateReport> rawUpdates;
  /**
   * Local areas to update; each update is applied to every area that has a local path for its
   * item.
   */
  private Collection<ICopyFileArea> copyFileAreasToUpdate;
  private IDownloadListener downloadMonitor;
  /**
   * Optional skip list keyed by area root, then by connection and component, holding item ids
   * whose content is not stored; null until setSkipStoreContent is called.
   */
  private Map<ILocation, Map<ConfigurationFacade, Set<UUID>>> toSkip;

  /**
   * Stores references to the given collections as they are; the dilemma handler goes to the
   * superclass.
   */
  protected RDzUpdateMutator(IConnection connection, Collection<IComponentStateSummary> componentStatesBefore,
      Collection<IComponentStateSummary> componentStatesAfter, FileAreaUpdateReport2 updates, Collection<IItemUpdateReport> rawUpdates,
      Collection<ICopyFileArea> localStatesToUpdate, UpdateDilemmaHandler dilemmaHandler, IDownloadListener downloadMonitor) {
    super(dilemmaHandler);
    this.connection = connection;
    this.componentStatesBefore = componentStatesBefore;
    this.componentStatesAfter = componentStatesAfter;
    this.updates = updates;
    this.rawUpdates = rawUpdates;
    copyFileAreasToUpdate = localStatesToUpdate;
    this.downloadMonitor = downloadMonitor;
  }

  /**
   * Takes effect only if called before execute, since the list is read while updates are
   * processed.
   */
  public void setSkipStoreContent(Map<ILocation, Map<ConfigurationFacade, Set<UUID>>> ignoreList) {
    toSkip = ignoreList;
  }

  @Override
  protected void execute(IProgressMonitor monitor) throws FileSystemException, TeamRepositoryException {
    // 105 ticks in total: 80 go to the content session below, and the rest are handed out one tick
    // at a time by each setConfigurationState call at the end.
    SubMonitor subMonitor = SubMonitor.convert(monitor, 105);
    CancellationMonitor progress = new CancellationMonitor(subMonitor);
    try {
      // Marks every area busy before anything changes on disk; the matching sandboxFree calls in
      // the finally block release them however execute ends.
      for (ICopyFileArea cfa : copyFileAreasToUpdate) {
        RDZChangeListener.sandboxInUse(cfa.getRoot());
      }
      // UpdateOrder sorts the raw adds, deletes, moves and modifies into the sequences the loops
      // below walk; each loop reports an item back through processed once it has been handled.
      UpdateOrder orderer = new UpdateOrder(updates.getAdds(), updates.getDeletes(), updates.getMoves(), updates.getModifies(), rawUpdates);
      // Expected transfer count for the session: for example, 2 file moves, 3 adds and 1 grouped
      // modify give 6. Moves are counted even when they carry no content, which is why the move
      // loop decrements the count for moves that are not change type 4.
      int maxContentToDownLoad = orderer.getFileMoves().size() + orderer.getFileAdds().size() + orderer.getGroupedModifies().size();
      IFileContentManagerSession contentSession = FileSystemCore.getContentManager(connection.teamRepository())
          .createSession(
              0,
              false,
              NLS.bind(
                  Messages.UpdateMutator_19,
                  connection.getName()),
              maxContentToDownLoad,
              // The percentage of time that actually handling
              // the content will get us
              subMonitor.newChild(80));
      List<DeferredDownloadInformation> deferredDownloadInfo = new ArrayList<DeferredDownloadInformation>(maxContentToDownLoad);

      // Indexes both state collections by component item id, so later lookups match on id rather
      // than on object identity.
      Map<UUID, IComponentStateSummary> compStatesBefore = new HashMap<UUID, IComponentStateSummary>();
      for (IComponentStateSummary componentState : componentStatesBefore) {
        compStatesBefore.put(componentState.getComponent().getItemId(), componentState);
      }
      Map<UUID, IComponentStateSummary> compStatesAfter = new HashMap<UUID, IComponentStateSummary>();
      for (IComponentStateSummary componentState : componentStatesAfter) {
        compStatesAfter.put(componentState.getComponent().getItemId(), componentState);
      }

      IContextHandle newcontextHandle = null;
      IContextHandle resolvedWorkspace = null;
      // Configuration states are recorded against the resolved workspace or the baseline; any
      // other connection type is rejected before any file is touched.
      if (connection instanceof IWorkspaceConnection) {
        resolvedWorkspace = ((IWorkspaceConnection) connection).getResolvedWorkspace();
      } else if (connection instanceof IBaselineConnection) {
        resolvedWorkspace = ((IBaselineConnection) connection).getBaseline();
      } else {
        throw new IllegalArgumentException();
      }

      // TODO This could be cached depending on the order of processing
      IComponent component = null;

      // Passed to every downloadFile call; after the join, each entry in it has the state of its
      // share's component recorded.
      List<IShareable> shares = new ArrayList<IShareable>();
      for (FileAreaUpdate move : orderer.getFileMoves()) {
        // Reuses the previously fetched component while consecutive updates belong to the same
        // component, and fetches only when the component changes.
        component = getFullComponent(move, component, null);
        for (ICopyFileArea cfa : copyFileAreasToUpdate) {
          // A move is located by its before state; a null path means this area does not hold the
          // file, so the area is left alone.
          IRelativeLocation originalLocation = cfa.getLocalPathFor(connection.getContextHandle(), component, move.beforeState(), subMonitor);
          if (originalLocation != null) {
            String newName = move.getName();
            // Built from the new name alone.
            IRelativeLocation newLocation = new RelativeLocation(newName);

            // The comparison ignores case, so a rename that only changes letter case leaves the
            // file and its recorded info where they are.
            if (!move.getName().equalsIgnoreCase(originalLocation.getName())) {
              final Shareable toMoveShareable = new Shareable(cfa.getRoot(), originalLocation, ResourceType.FILE);
              // The storage move runs through doSilentChange, and moveInfo then moves the area's
              // own records from the old path to the new one so both agree.
              SharingManager.getInstance().doSilentChange(new SharingManager.FileSystemAccessor() {
                public void run() throws FileSystemException {
                  toMoveShareable.getFileStorage().move(new Sandbox(cfa), newLocation, subMonitor);
                }
              });
              cfa.moveInfo(originalLocation, newLocation, false, subMonitor);
            }
          }
        }

        // Do the change then download the content
        if (move.isChangeType(4)) {
          for (ICopyFileArea cfa : copyFileAreasToUpdate) {
            IRelativeLocation originalLocation = cfa.getLocalPathFor(connection.getContextHandle(), component, move.beforeState(),
                subMonitor);
            // A move of change type 4 also gets fresh content, found at the before-state path;
            // items on the skip list are neither downloaded nor stored.
            if (originalLocation != null && !skipStoreContent(cfa, component, move)) {
              Shareable toModifyShareable = new Shareable(cfa.getRoot(), originalLocation, ResourceType.FILE);
              Date existingModificationTime = new Date(toModifyShareable.getFileStorage().getLocalTimeStamp());
              DeferredDownloadInformation deferredDownload = new DeferredDownloadInformation(cfa, move, null, existingModificationTime, false);
              deferredDownloadInfo.add(deferredDownload);
              downloadFile(new Sandbox(cfa), contentSession, connection, component, shares, move, (IFileItemHandle) move.afterState(),
                  (FileContent) move.getOptionalContent());
            }
          }
        } else {
          // This move brings no content, so the slot counted for it in maxContentToDownLoad is
          // released to keep the session's count equal to the real transfers.
          contentSession.decrementTransferCount(1);
        }
        // Cancellation is checked after each move's file work and aborts with
        // OperationCanceledException; the finally block still frees the areas.
        if (progress.isCanceled()) {
          throw new OperationCanceledException();
        }
        orderer.processed(move);
      }

      // Deletes run after moves and before any modify or add content is queued, in the order
      // UpdateOrder gives.
      for (FileAreaUpdate delete : orderer.getOrderedDeletes()) {
        component = getFullComponent(delete, component, null);
        for (ICopyFileArea cfa : copyFileAreasToUpdate) {
          IRelativeLocation location = cfa.getLocalPathFor(connection.getContextHandle(), component, delete.beforeState(), subMonitor);
          if (location != null) {
            Shareable toDeleteShareable = new Shareable(cfa.getRoot(), location, ResourceType.FILE);
            // The file is removed from disk first, then its sharing information is dropped.
            toDeleteShareable.getFileStorage().delete(progress);
            toDeleteShareable.unshare(progress);
          }
        }
        orderer.processed(delete);
      }

      // Modifies look up the path by the after state, unlike moves and deletes, which use the
      // before state.
      for (FileAreaUpdate modify : orderer.getGroupedModifies()) {
        component = getFullComponent(modify, component, null);
        for (ICopyFileArea cfa : copyFileAreasToUpdate) {
          IRelativeLocation originalLocation = cfa.getLocalPathFor(connection.getContextHandle(), component, modify.afterState(), subMonitor);
          if (originalLocation != null && !skipStoreContent(cfa, component, modify)) {
            Shareable toModifyShareable = new Shareable(cfa.getRoot(), originalLocation, ResourceType.FILE);
            Date existingModificationTime = new Date(toModifyShareable.getFileStorage().getLocalTimeStamp());
            DeferredDownloadInformation deferredDownload = new DeferredDownloadInformation(cfa, modify, null, existingModificationTime, false);
            deferredDownloadInfo.add(deferredDownload);
            downloadFile(new Sandbox(cfa), contentSession, connection, component, shares, modify, (IFileItemHandle) modify.afterState(),
                (FileContent) modify.getOptionalContent());
          }
        }
        orderer.processed(modify);
      }

      // Adds are handled last; their path comes from the after state and their content is queued
      // with the session in the same way as modifies.
      for (FileAreaUpdate add : orderer.getFileAdds()) {
        component = getFullComponent(add, component, null);
        for (ICopyFileArea cfa : copyFileAreasToUpdate) {
          IRelativeLocation originalLocation = cfa.getLocalPathFor(connection.getContextHandle(), component, add.afterState(), subMonitor);
          if (originalLocation != null && !skipStoreContent(cfa, component, add)) {
            Shareable toModifyShareable = new Shareable(cfa.getRoot(), originalLocation, ResourceType.FILE);
            Date existingModificationTime = new Date(toModifyShareable.getFileStorage().getLocalTimeStamp());
            DeferredDownloadInformation deferredDownload = new DeferredDownloadInformation(cfa, add, null, existingModificationTime, false);
            deferredDownloadInfo.add(deferredDownload);
            downloadFile(new Sandbox(cfa), contentSession, connection, component, shares, add, (IFileItemHandle) add.afterState(),
                (FileContent) add.getOptionalContent());
          }
        }
        orderer.processed(add);
      }

      // Wait for every download to finish before any configuration state is recorded.
      contentSession.join();

      // For each share collected during downloads, records its component's after-update
      // configuration time against the share's root versionable, in the area that owns the share's
      // sandbox root.
      for (IShareable shareInfo : shares) {
        IShare share = shareInfo.getShare(null);
        IComponentHandle compHandle = share.getSharingDescriptor().getComponent();
        IComponentStateSummary summary = compStatesAfter.get(compHandle.getItemId());
        ICopyFileArea cfa = CopyFileAreaManager.instance.getCopyFileAreaForPath(shareInfo.getSandbox().getRoot());
        cfa.setConfigurationState(resolvedWorkspace, compHandle, share.getSharingDescriptor().getRootVersionable(),
            summary.getConfigurationTime(), subMonitor.newChild(1));
      }

      // Record the new configuration state of each component that was already known before the update
      for (IComponentStateSummary stateAfter : compStatesAfter.values()) {
        // Components new in this update have no before state and are skipped; for the rest, each
        // area records the change from the before configuration time to the after one.
        IComponentStateSummary stateBefore = compStatesBefore.get(stateAfter.getComponent().getItemId());
        if (stateBefore != null) {
          for (ICopyFileArea cfa : copyFileAreasToUpdate) {
            cfa.setConfigurationState(resolvedWorkspace, stateAfter.getComponent(), stateBefore.getConfigurationTime(),
                stateAfter.getConfigurationTime(), subMonitor.newChild(1));
          }

        }
      }
    } finally {
      // Runs even when an exception or cancellation leaves the update only partly done, so no area
      // stays marked in use.
      for (ICopyFileArea cfa : copyFileAreasToUpdate) {
        RDZChangeListener.sandboxFree(cfa.getRoot());
      }
    }
  }

  /**
   * True when the skip list names the update's item for this copy file area and component: its
   * content is then neither downloaded nor stored.
   */
  private boolean skipStoreContent(ICopyFileArea cfa, IComponent component, FileAreaUpdate update) {
    // Each lookup level may be missing: no skip list, no entry for this area's root, or no entry
    // for this connection and component all give false.
    Map<ConfigurationFacade, Set<UUID>> skipInArea = toSkip == null ? null : toSkip.get(cfa.getRoot());
    Set<UUID> items = skipInArea == null ? null : skipInArea.get(new ConfigurationFacade(connection, component));
    return items != null && items.contains(update.getItem().getItemId());
  }

  /**
   * Overload that takes the component handle from the update.
   */
  private IComponent getFullComponent(FileAreaUpdate update, IComponent currentComponent, IProgressMonitor monitor)
      throws TeamRepositoryException {
    IComponentHandle component = update.component();
    return getFullComponent(component, currentComponent, monitor);
  }

  /**
   * Returns a full IComponent: the handle itself if it already is one, a fresh fetch when its id
   * differs from currentComponent, and otherwise currentComponent. For example, three plain
   * handles in a row for component A fetch A once, and a fourth handle for B fetches B.
   */
  private IComponent getFullComponent(IComponentHandle component, IComponent currentComponent, IProgressMonitor monitor)
      throws TeamRepositoryException {
    if (component instanceof IComponent) {
      return (IComponent) component;
    } else if (!component.sameItemId(currentComponent)) {
      // Fetched with IItemManager.DEFAULT and the given monitor; every caller in this class passes
      // null as the monitor.
      return (IComponent) connection.teamRepository().itemManager().fetchCompleteItem(component, IItemManager.DEFAULT, monitor);
    }
    return currentComponent;
  }
}
