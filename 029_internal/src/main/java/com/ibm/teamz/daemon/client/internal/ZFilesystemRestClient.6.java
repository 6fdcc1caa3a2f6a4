package com.ibm.teamz.daemon.client.internal;
import com.ibm.team.enterprise.common.common.ZComponentException;
import com.ibm.team.enterprise.systemdefinition.common.model.IDataSetDefinition;
import com.ibm.team.filesystem.client.FileSystemCore;
import com.ibm.team.filesystem.client.FileSystemStatusException;
import com.ibm.team.filesystem.client.ILocation;
import com.ibm.team.filesystem.client.IOperationFactory;
import com.ibm.team.filesystem.client.IRelativeLocation;
import com.ibm.team.filesystem.client.ISandbox;
import com.ibm.team.filesystem.client.internal.PathLocation;
import com.ibm.team.filesystem.client.internal.RelativeLocation;
import com.ibm.team.filesystem.client.operations.IEncodingUploadFailure;
import com.ibm.team.filesystem.client.operations.ILoadOperation;
import com.ibm.team.filesystem.client.operations.IShareOperation;
import com.ibm.team.filesystem.common.FileLineDelimiter;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.scm.client.IConfiguration;
import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.client.SCMPlatform;
import com.ibm.team.scm.common.IChangeSet;
import com.ibm.team.scm.common.IChangeSetHandle;
import com.ibm.team.scm.common.IComponent;
import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.team.scm.common.IFolderHandle;
import com.ibm.team.scm.common.IVersionableHandle;
import com.ibm.teamz.daemon.client.internal.handlers.UssLoadDilemmahandler;
import com.ibm.teamz.daemon.client.internal.handlers.ZShareDilemmaHandler;
import com.ibm.teamz.daemon.client.internal.nls.Messages;
import com.ibm.teamz.daemon.client.internal.parms.ParmsShare;
import com.ibm.teamz.daemon.client.internal.parms.ParmsZFolderShare;
import com.ibm.teamz.daemon.client.internal.zcomponents.IspfZComponentFactory;
import com.ibm.teamz.fileagent.FileAgentRepositoryException;
import com.ibm.teamz.fileagent.importz.PDSManagerException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Shares MVS data set members or HFS files into a workspace component and returns the UUIDs of the
 * change sets that hold the shared content.
 */
public class ZFilesystemRestClient implements IZFilesystemRestClient {

  private static Log LOG = LogFactory.getLog(ZFilesystemRestClient.class);

  private static boolean ispfLoad;

  @Override
  public String[] postShare(ParmsShare parms, IProgressMonitor monitor) throws ZComponentException,
      FileAgentRepositoryException, TeamRepositoryException, PDSManagerException, Exception {
    if (LOG.isDebugEnabled()) {
      LOG.debug(parms);
    }

    final ISPFSession session = getSession(parms.clientKey);
    final ITeamRepository repo = session.getLoggedInRepository();
    final IWorkspaceConnection wsConn = getWorkspaceConnection(repo, parms.workspaceUUID, monitor);
    final IComponentHandle componentHandle = (IComponentHandle) IComponent.ITEM_TYPE.createItemHandle(repo,
        UUID.valueOf(parms.componentUUID), null);

    IChangeSetHandle csHandle = null;

    // An empty change set ID counts as absent.
    if (parms.changesetID != null && parms.changesetID.length() > 0) {
      csHandle = (IChangeSetHandle) IChangeSet.ITEM_TYPE.createItemHandle(UUID.valueOf(parms.changesetID), null);
    }

    // From here on, work runs under the session's MVS ID with the pass ticket. Both the catch
    // block and the normal path call unSwitchAuth, so any new exit after this point must do the
    // same.
    switchAuth(session.getMVSID(), parms.passTicket);
    List<String> csUUIDs;
    try {
      // Change set choice: a z project share creates the project and comments the given or current
      // change set. An HFS project share or a plain share creates a new change set only when none
      // was passed in.
      if (parms.createProject) {
        if (!parms.hfs) {
          // create the zProj if we're not the hfs project share
          IspfZComponentFactory.createZComponentProject(repo, wsConn, componentHandle, parms.projectName, monitor);

          if (csHandle == null)
            csHandle = wsConn.getCurrentChangeSet(componentHandle);
          SCMPlatform.getWorkspaceManager(repo).setComment(
              csHandle,
              parms.comment == null ? Messages.ZFilesystemRestClient_SHARE_PROJECTS : parms.comment,
              monitor);
        } else if (csHandle == null)
          csHandle = wsConn.createChangeSet(componentHandle,
              parms.comment == null ? Messages.ZFilesystemRestClient_SHARE_PROJECTS : parms.comment, true, monitor);
      } else if (csHandle == null)
        csHandle = wsConn.createChangeSet(componentHandle, parms.comment == null ? "" : parms.comment, true, monitor); //$NON-NLS-1$

      if (parms.workItem != null && parms.workItem.length() > 0)
        doWIAssociation(repo, parms.workItem, csHandle, wsConn, monitor);

      final IShareOperation shareOp = IOperationFactory.instance
          .getShareOperation(ZShareDilemmaHandler.getInstance());
      final IConfiguration config = wsConn.configuration(componentHandle);

      List<ISandbox> sandboxesToRemove = new ArrayList<ISandbox>();

      // A null folder list queues nothing, but the share operation is still run below.
      final int numFolders = (parms.zFolders == null ? 0 : parms.zFolders.length);
      for (int i = 0; i < numFolders; i++) {
        final ParmsZFolderShare pzs = parms.zFolders[i];

        // HFS shares queue one share request per file, at the path "name/file".
        if (parms.hfs) {
          int numMembers = (pzs.getFiles() == null ? 0 : pzs.getFiles().length);
          for (int j = 0; j < numMembers; j++) {
            List<ILocation> toShare = new ArrayList<ILocation>();
            if (parms.createProject)
              createEclipseProject(pzs.getName(), pzs.getFiles()[j]);
            toShare.add(new PathLocation(pzs.getName() + '/' + pzs.getFiles()[j]));
            shareOp.share(wsConn, csHandle, componentHandle, toShare, false, monitor);
          }
        } else {
          // find the sandbox root
          String sandboxRoot = findShareRoot(pzs.getName(), session);

          // The z folder and its data set definition are created only when the folder is missing.
          // A data set definition is created only when the caller gave no dsdefUUID.
          if (!IspfZComponentFactory.isZfolderExist(wsConn, componentHandle, parms.projectName, pzs.getFolderName(),
              monitor)) {
            String dsdefUUID;

            if (pzs.dsdefUUID == null) {
              String relativeDSName = pzs.getName();
              // The data set name is made relative to the sandbox root, e.g. root "A.B" and name
              // "A.B.C" give ".C", then "C".
              if (sandboxRoot != null && relativeDSName.startsWith(sandboxRoot)) {
                relativeDSName = relativeDSName.substring(sandboxRoot.length());
                if (relativeDSName.length() > 0 && relativeDSName.charAt(0) == '.') {
                  relativeDSName = relativeDSName.substring(1);
                }
              }
              final IDataSetDefinition createdDSDef = createDataSetDefinition(repo, pzs.getName(), relativeDSName,
                  session.getProjectArea(), monitor);
              dsdefUUID = createdDSDef.getItemId().getUuidValue();
            } else {
              dsdefUUID = pzs.dsdefUUID;
            }

            IspfZComponentFactory.createZFolder(repo, wsConn, componentHandle, parms.projectName, dsdefUUID,
                pzs.getFolderName(), monitor);
          }

          int numMembers = (pzs.getFiles() == null ? 0 : pzs.getFiles().length);
          List<IRelativeLocation> locations = new ArrayList<IRelativeLocation>();

          // With no enclosing sandbox, the data set itself becomes the root. Such sandboxes are
          // registered for this call only and are deregistered after the share runs.
          boolean inExistingSandbox = sandboxRoot != null;
          if (!inExistingSandbox) {
            sandboxRoot = pzs.getName();

          }
          // need to register or get the sandbox
          ISandbox sandbox = getSandbox(sandboxRoot);
          if (!inExistingSandbox) {
            sandboxesToRemove.add(sandbox);
          }

          // The member paths are relative to the sandbox root, e.g. root "A.B" and name "A.B.SRC"
          // give {"SRC", member}. When the data set is the root, this is empty and only the member
          // name is used.
          String relativePath = pzs.getName().substring(sandboxRoot.length());

          if (relativePath.length() > 0 && relativePath.charAt(0) == '.') { // take the sep char if it's still there
            relativePath = relativePath.substring(1);
          }

          for (int j = 0; j < numMembers; j++) {
            if (relativePath.length() > 0) {
              locations.add(new RelativeLocation(new String[] { relativePath, pzs.getFiles()[j] }));
            } else {
              locations.add(new RelativeLocation(new String[] { pzs.getFiles()[j] }));
            }
          }

          IFolderHandle ifh = null;
          // Members go under projectName/zOSsrc/folderName, which exists at this point because it
          // was created above if missing.
          ifh = (IFolderHandle) config.resolvePath(config.rootFolderHandle(monitor), new String[] {
              parms.projectName, "zOSsrc", pzs.getFolderName() }, monitor); //$NON-NLS-1$

          shareOp.share(wsConn, csHandle, componentHandle, ifh, new String[0], sandbox, locations,
              pzs.getRemoteNames() == null ? null : Arrays.asList(pzs.getRemoteNames()), false/* allow overwrite */,
              null, monitor);

          // parms.binary must be non-null. Binary files get no line delimiter and
          // "application/unknown", while text files get the platform delimiter and "text/plain".
          for (IRelativeLocation relLoc : locations) {
            shareOp.assignFileProperties(sandbox.getRoot().append(relLoc),
                parms.binary.booleanValue() ? FileLineDelimiter.LINE_DELIMITER_NONE
                    : FileLineDelimiter.LINE_DELIMITER_PLATFORM, parms.binary.booleanValue() ? "application/unknown" //$NON-NLS-1$
                    : "text/plain", //$NON-NLS-1$
                monitor);
          }
        }
      }
      // All queued shares run in this one call. An exception is swallowed only when the dilemma
      // handler has recorded encoding upload failures, and those are thrown after auth is switched
      // back.
      try {
        runOp(shareOp, monitor);
      } catch (Exception e) {
        if (e instanceof FileSystemStatusException && ZShareDilemmaHandler.getInstance().getFailedEncoded() == null
            || ZShareDilemmaHandler.getInstance().getFailedEncoded().size() <= 0)
          throw e;
      }

      // Only sandboxes registered by this call are deregistered. Pre-existing sandboxes stay
      // registered.
      for (ISandbox sandbox : sandboxesToRemove) {
        FileSystemCore.getSharingManager().deregister(sandbox, monitor);
      }
      csUUIDs = new ArrayList<String>();

      Collection<IChangeSetHandle> commitedChangeSets = shareOp.getCommittedChangeSets();

      // A null collection yields an empty result. If nothing was committed, the working change set
      // is reported instead.
      if (commitedChangeSets != null) {
        if (commitedChangeSets.size() != 0) {
          Iterator<IChangeSetHandle> csIt = commitedChangeSets.iterator();
          while (csIt.hasNext()) {
            csUUIDs.add(csIt.next().getItemId().getUuidValue());
          }
        } else {
          csUUIDs.add(csHandle.getItemId().getUuidValue());
        }
      }

      if (!parms.hfs) {
        // For a new z project with an HFS sandbox, the project folder is loaded into that sandbox
        // through the HFS load filter.
        if (parms.createProject && parms.hfsSandbox != null) {

          String[] componentPath = new String[] { parms.projectName };
          IComponent component = (IComponent) repo.itemManager().fetchCompleteItem(componentHandle,
              1, monitor);
          IVersionableHandle remoteItem = config.resolvePath(component.getRootFolder(), componentPath, null);
          ISandbox hfsSandbox = getSandbox(parms.hfsSandbox);

          if (hfsSandbox != null) {
            IISPFLoadOperation hfsISPFLoadOp = null;
            ILoadOperation hfsLoadOp = null;

            if (ispfLoad) {
              hfsISPFLoadOp = new ISPFLoadOperation(UssLoadDilemmahandler.getInstance());
              hfsISPFLoadOp.setLoadFilter(getHFSLoadFilter());
              hfsISPFLoadOp.requestLoad(hfsSandbox, null, wsConn, componentHandle,
                  Collections.singletonList(remoteItem));
              runOp(hfsISPFLoadOp, monitor);
            } else {
              hfsLoadOp = IOperationFactory.instance.getLoadOperation(UssLoadDilemmahandler.getInstance());
              hfsLoadOp.setLoadFilter(getHFSLoadFilter());
              hfsLoadOp.requestLoad(hfsSandbox, null, wsConn, componentHandle, Collections.singletonList(remoteItem));
              runOp(hfsLoadOp, monitor);
            }
            runOp((ispfLoad ? hfsISPFLoadOp : hfsLoadOp), monitor);
          }
        }
      }
    } catch (Exception e) {
      unSwitchAuth(session.getMVSID(), parms.passTicket);
      throw e;
    }
    unSwitchAuth(session.getMVSID(), parms.passTicket);

    // The failure list lives on a shared handler instance. It is cleared before throwing, so the
    // next call starts empty. The messages are joined one per line.
    if (ZShareDilemmaHandler.getInstance().getFailedEncoded() != null
        && ZShareDilemmaHandler.getInstance().getFailedEncoded().size() > 0) {
      StringBuilder error = new StringBuilder();
      Iterator<IEncodingUploadFailure> iterator = ZShareDilemmaHandler.getInstance().getFailedEncoded().iterator();
      while (iterator.hasNext()) {
        IEncodingUploadFailure failure = iterator.next();
        error.append(failure.getStatus().getMessage());
        error.append("\n"); //$NON-NLS-1$
      }
      ZShareDilemmaHandler.getInstance().getFailedEncoded().clear();
      throw new Exception(error.toString());
    }
    return csUUIDs.toArray(new String[csUUIDs.size()]);
  }

}
