// Stand-in for the team platform: shares local files and folders into a component of a workspace.
package com.ibm.team.filesystem.client.internal.operations;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

import com.ibm.team.filesystem.client.ILocation;
import com.ibm.team.filesystem.client.IRelativeLocation;
import com.ibm.team.filesystem.client.ISandbox;
import com.ibm.team.filesystem.client.IShareable;
import com.ibm.team.filesystem.client.ResourceType;
import com.ibm.team.filesystem.client.internal.IShareableInternal;
import com.ibm.team.filesystem.client.internal.SharingManager;
import com.ibm.team.filesystem.client.operations.IShareOperation;
import com.ibm.team.filesystem.client.operations.ShareDilemmaHandler;
import com.ibm.team.filesystem.common.FileLineDelimiter;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.scm.client.IConfiguration;
import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.common.IChangeSetHandle;
import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.team.scm.common.IFolder;
import com.ibm.team.scm.common.IFolderHandle;
import com.ibm.team.scm.common.IVersionableHandle;

/**
 * Each shared path becomes a new item (named as given, or as it is locally) in the folder of the
 * component and the root of a share; folders are shared with what they hold. A name already used
 * in the folder fails the path unless overwriting is allowed (then the path is left as it is).
 */
public class ShareOperation extends CheckinWork implements IShareOperation {

	private static final class Request {
		IWorkspaceConnection workspace;

		IChangeSetHandle changeSet;

		IComponentHandle component;

		IFolderHandle parent;

		String[] pathBelowParent;

		ISandbox sandbox;

		List<IRelativeLocation> paths;

		List<String> remoteNames;

		boolean allowOverwrite;
	}

	private final List<Request> requests = new ArrayList<Request>();

	private final Map<String, FileLineDelimiter> delimiters = new HashMap<String, FileLineDelimiter>();

	private final Map<String, String> contentTypes = new HashMap<String, String>();

	private final Map<String, Map<String, String>> properties = new HashMap<String, Map<String, String>>();

	public ShareOperation(ShareDilemmaHandler handler) {
		super(handler == null ? ShareDilemmaHandler.getDefault() : handler);
	}

	public void share(IWorkspaceConnection workspace, IChangeSetHandle changeSet, IComponentHandle component, List<ILocation> toShare,
			boolean allowOverwrite, IProgressMonitor monitor) {
		for (ILocation location : toShare) {
			ISandbox sandbox = null;
			for (ISandbox registered : SharingManager.getInstance().getSandboxes()) {
				if (registered.getRoot().isPrefixOf(location) && !registered.getRoot().sameLocation(location, location.isCaseSensitive())) {
					sandbox = registered;
				}
			}
			if (sandbox == null) {
				sandbox = SharingManager.getInstance().getSandbox(location.getParent(), true);
			}
			Request request = new Request();
			request.workspace = workspace;
			request.changeSet = changeSet;
			request.component = component;
			request.sandbox = sandbox;
			request.paths = Collections.singletonList(location.getLocationRelativeTo(sandbox.getRoot()));
			request.allowOverwrite = allowOverwrite;
			requests.add(request);
		}
	}

	public void share(IWorkspaceConnection workspace, IChangeSetHandle changeSet, IComponentHandle component, IFolderHandle parent,
			String[] pathBelowParent, ISandbox sandbox, List<IRelativeLocation> paths, List<String> remoteNames, boolean allowOverwrite, Object options,
			IProgressMonitor monitor) {
		Request request = new Request();
		request.workspace = workspace;
		request.changeSet = changeSet;
		request.component = component;
		request.parent = parent;
		request.pathBelowParent = pathBelowParent;
		request.sandbox = sandbox;
		request.paths = new ArrayList<IRelativeLocation>(paths);
		request.remoteNames = remoteNames;
		request.allowOverwrite = allowOverwrite;
		requests.add(request);
	}

	public void assignFileProperties(ILocation location, FileLineDelimiter lineDelimiter, String contentType, IProgressMonitor monitor) {
		delimiters.put(location.toOSString(), lineDelimiter);
		contentTypes.put(location.toOSString(), contentType);
	}

	public void assignProperties(ILocation location, Map<String, String> properties, IProgressMonitor monitor) {
		this.properties.put(location.toOSString(), properties == null ? null : new HashMap<String, String>(properties));
	}

	@Override
	protected void execute(IProgressMonitor monitor) throws TeamRepositoryException {
		for (Request request : requests) {
			SharingManager.getInstance().register(request.sandbox, false, monitor);
			Batch batch = batch(request.workspace, request.component, request.changeSet, ""); //$NON-NLS-1$
			IConfiguration configuration = request.workspace.configuration(request.component);
			IFolderHandle parent = request.parent != null ? request.parent : configuration.rootFolderHandle(monitor);
			if (request.pathBelowParent != null && request.pathBelowParent.length > 0) {
				parent = folderBelow(request, configuration, parent, monitor);
			}
			for (int i = 0; i < request.paths.size(); i++) {
				IRelativeLocation path = request.paths.get(i);
				String name = request.remoteNames != null && i < request.remoteNames.size() && request.remoteNames.get(i) != null
						? request.remoteNames.get(i) : path.getName();
				IShareableInternal probe = (IShareableInternal) request.sandbox.findShareable(path, ResourceType.FILE);
				if (!probe.exists(monitor)) {
					collectStatus(new Status(IStatus.ERROR, "com.ibm.team.filesystem.client", probe.getFullPath().toOSString() + " does not exist")); //$NON-NLS-1$ //$NON-NLS-2$
					continue;
				}
				if (configuration.resolvePath(parent, new String[] { name }, monitor) != null) {
					if (!request.allowOverwrite) {
						collectStatus(new Status(IStatus.ERROR, "com.ibm.team.filesystem.client", //$NON-NLS-1$
								name + " is already in the folder of the component it is shared into")); //$NON-NLS-1$
					}
					continue;
				}
				boolean folder = probe.getFileStorage().isFolder(monitor);
				IShareableInternal shareable = (IShareableInternal) request.sandbox.findShareable(path, folder ? ResourceType.FOLDER : ResourceType.FILE);
				shareItem(batch, shareable, parent, name, true, monitor);
			}
		}
		commitBatches(monitor);
	}

	/** The folder of the request's path below the parent; its missing folders are created in the request's change set. */
	private static IFolderHandle folderBelow(Request request, IConfiguration configuration, IFolderHandle parent, IProgressMonitor monitor)
			throws TeamRepositoryException {
		for (String segment : request.pathBelowParent) {
			IVersionableHandle child = configuration.resolvePath(parent, new String[] { segment }, monitor);
			if (child == null) {
				IFolder folder = (IFolder) IFolder.ITEM_TYPE.createItem();
				folder.setName(segment);
				folder.setParent(parent);
				IChangeSetHandle changeSet = changeSetFor(request.workspace, request.component, request.changeSet, "", monitor); //$NON-NLS-1$
				request.workspace.commit(changeSet, Collections.singletonList(request.workspace.configurationOpFactory().save(folder)), monitor);
				child = (IFolderHandle) folder.getItemHandle();
			}
			parent = (IFolderHandle) child;
		}
		return parent;
	}

	private void shareItem(final Batch batch, final IShareableInternal shareable, final IFolderHandle parent, final String name, final boolean root,
			final IProgressMonitor monitor) throws TeamRepositoryException {
		if (shareable.getFileStorage().isFolder(monitor)) {
			IFolderHandle folder = checkin(batch).addFolder(shareable, null, parent, name, root);
			for (IShareable child : children(shareable, monitor)) {
				shareItem(batch, (IShareableInternal) child, folder, child.getLocalPath().getName(), false, monitor);
			}
			return;
		}
		final String key = shareable.getFullPath().toOSString();
		addFile(shareable, defaultEncoding(), null, new FileAddition() {
			public void add(String encoding, boolean acceptMalformed) throws TeamRepositoryException, LocalCheckin.EncodingFailure {
				checkin(batch).addFile(shareable, null, parent, name, encoding, delimiters.get(key), contentTypes.get(key), properties.get(key), root,
						acceptMalformed, monitor);
			}
		});
	}
}
