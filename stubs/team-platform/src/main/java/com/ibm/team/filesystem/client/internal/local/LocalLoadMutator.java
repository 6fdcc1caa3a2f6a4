// Stand-in for the team platform: writes a load into a local sandbox (folders and files below each load root).
package com.ibm.team.filesystem.client.internal.local;

import com.ibm.team.filesystem.client.FileDownloadHandler;
import com.ibm.team.filesystem.client.FileSystemCore;
import com.ibm.team.filesystem.client.FileSystemException;
import com.ibm.team.filesystem.client.IFileContentManagerSession;
import com.ibm.team.filesystem.client.ILoadFilter;
import com.ibm.team.filesystem.client.IRelativeLocation;
import com.ibm.team.filesystem.client.ISandbox;
import com.ibm.team.filesystem.client.IShare;
import com.ibm.team.filesystem.client.ResourceType;
import com.ibm.team.filesystem.client.internal.FileItemInfoProxy;
import com.ibm.team.filesystem.client.internal.IFileOptions;
import com.ibm.team.filesystem.client.internal.IFileStorage;
import com.ibm.team.filesystem.client.internal.IShareableInternal;
import com.ibm.team.filesystem.client.internal.MetadataProperties;
import com.ibm.team.filesystem.client.internal.SharingDescriptor;
import com.ibm.team.filesystem.client.internal.SharingManager;
import com.ibm.team.filesystem.client.internal.Shed;
import com.ibm.team.filesystem.client.internal.api.storage.FileOptionsFactory;
import com.ibm.team.filesystem.client.internal.copyfileareas.ICopyFileArea;
import com.ibm.team.filesystem.client.internal.copyfileareas.ICopyFileAreaManager;
import com.ibm.team.filesystem.client.internal.operations.FileSystemOperation;
import com.ibm.team.filesystem.client.internal.operations.ILoadMutator;
import com.ibm.team.filesystem.client.operations.IDownloadListener;
import com.ibm.team.filesystem.client.operations.ILoadLocation;
import com.ibm.team.filesystem.client.operations.IRemovedShare;
import com.ibm.team.filesystem.client.operations.LoadDilemmaHandler;
import com.ibm.team.filesystem.common.IFileContent;
import com.ibm.team.filesystem.common.IFileItemHandle;
import com.ibm.team.filesystem.common.internal.dto.FileAreaUpdate;
import com.ibm.team.filesystem.common.internal.dto.LoadTree;
import com.ibm.team.internal.repository.rcp.streams.DigestComputingInputStream;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.scm.client.IConnection;
import com.ibm.team.scm.common.ContentHash;
import com.ibm.team.scm.common.IComponent;
import com.ibm.team.scm.common.IFolderHandle;
import com.ibm.team.scm.common.IVersionableHandle;
import com.ibm.team.scm.common.dto.ISyncTime;

import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.SubMonitor;

/**
 * Each load root is placed at its load location and shared; everything below it goes below it
 * under its own name. Content is written through the storage of each file.
 */
public class LocalLoadMutator extends FileSystemOperation implements ILoadMutator {

	private final ISandbox sandbox;

	private final LoadDilemmaHandler problemHandler;

	private IConnection connection;

	private IComponent component;

	private LoadTree loadTree;

	private IDownloadListener downloadListener;

	private final Map<UUID, ILoadLocation> roots = new HashMap<UUID, ILoadLocation>();

	private Set<IRemovedShare> sharesToRemove;

	public LocalLoadMutator(ISandbox sandbox, LoadDilemmaHandler problemHandler) {
		super(problemHandler == null ? LoadDilemmaHandler.getDefault() : problemHandler);
		this.sandbox = sandbox;
		this.problemHandler = problemHandler == null ? LoadDilemmaHandler.getDefault() : problemHandler;
	}

	public void configureLoad(int options, IConnection connection, IComponent component, List<? extends ILoadLocation> itemsToLoad,
			LoadTree loadTree, IDownloadListener downloadMonitor, ILoadFilter filter) {
		this.connection = connection;
		this.component = component;
		this.loadTree = loadTree;
		this.downloadListener = downloadMonitor;
		for (ILoadLocation location : itemsToLoad) {
			roots.put(location.getRootToLoad().getItemId(), location);
		}
	}

	public void configureShareRemoval(Set<IRemovedShare> sharesToRemove) {
		this.sharesToRemove = sharesToRemove;
	}

	public InputStream prepareContentsToSet(IFileOptions fileOptions, InputStream in) {
		return in;
	}

	@Override
	protected void execute(IProgressMonitor monitor) throws FileSystemException, TeamRepositoryException {
		SubMonitor progress = SubMonitor.convert(monitor, 100);
		if (sharesToRemove != null) {
			for (IRemovedShare removed : sharesToRemove) {
				IShare share = removed.getShare();
				IShareableInternal shareable = (IShareableInternal) share.getShareable();
				if (removed.isToBeDeleted() && shareable.exists(null)) {
					shareable.getFileStorage().delete(new Shed(problemHandler.getBackupDilemmaHandler()), null);
				}
				SharingManager.getInstance().forget(shareable, null);
			}
		}
		if (loadTree == null) {
			return;
		}
		ICopyFileArea area = ICopyFileAreaManager.instance.getCopyFileAreaForPath(sandbox.getRoot());
		for (ILoadLocation root : roots.values()) {
			area.forget(connection.getContextHandle(), component, root.getRootToLoad(), null);
			area.forget(root.getLocation(), null);
		}
		List<FileAreaUpdate> updates = loadTree.getFileAreaUpdates();
		IFileContentManagerSession session = FileSystemCore.getContentManager(connection.teamRepository()).createSession(0, true, "", //$NON-NLS-1$
				updates.size(), progress.newChild(80));
		Shed shed = new Shed(problemHandler.getBackupDilemmaHandler());
		Map<UUID, IRelativeLocation> paths = new HashMap<UUID, IRelativeLocation>();
		for (FileAreaUpdate update : updates) {
			IVersionableHandle state = update.afterState();
			ILoadLocation root = roots.get(state.getItemId());
			IRelativeLocation path;
			if (root != null) {
				path = root.getLocation();
			} else {
				IFolderHandle parent = update.getDestinationParent();
				IRelativeLocation parentPath = parent == null ? null : paths.get(parent.getItemId());
				if (parentPath == null) {
					continue;
				}
				path = parentPath.append(update.getName());
			}
			paths.put(state.getItemId(), path);
			ResourceType type = ResourceType.getResourceType(state);
			IShareableInternal shareable = (IShareableInternal) sandbox.findShareable(path, type == null ? ResourceType.FILE : type);
			try {
				if (type == ResourceType.FOLDER) {
					if (shareable.exists(null) && shareable.getFileStorage().isFile(null)) {
						shareable.getFileStorage().delete(shed, null);
					}
					if (!shareable.exists(null)) {
						shareable.getFileStorage().create(true, null, null);
					}
					record(area, shareable, update, root, -1, null, 0);
				} else if (type == ResourceType.FILE) {
					loadFile(session, area, shed, shareable, update, root);
				} else {
					collectStatus(new Status(IStatus.WARNING, "com.ibm.team.filesystem.client", "Links are not loaded: " + path)); //$NON-NLS-1$ //$NON-NLS-2$
				}
			} catch (FileSystemException e) {
				collectStatus(new Status(IStatus.ERROR, "com.ibm.team.filesystem.client", e.getMessage(), e)); //$NON-NLS-1$
			}
		}
		session.join();
		ISyncTime time = ISyncTime.FACTORY.createFrom(loadTree.getConfigurationState());
		for (ILoadLocation root : roots.values()) {
			area.setConfigurationState(connection.getContextHandle(), component, root.getRootToLoad(), time, null);
		}
	}

	private void loadFile(IFileContentManagerSession session, final ICopyFileArea area, final Shed shed, final IShareableInternal shareable,
			final FileAreaUpdate update, final ILoadLocation root) throws FileSystemException, TeamRepositoryException {
		final IFileContent content = update.getOptionalContent();
		if (content == null) {
			throw new FileSystemException("The file " + update.getName() + " has no content"); //$NON-NLS-1$ //$NON-NLS-2$
		}
		final IFileOptions options = FileOptionsFactory.getFileOptions(update.isExecutable(), content.getLineDelimiter(),
				content.getCharacterEncoding(), update.getMetadataProperties());
		if (downloadListener != null) {
			downloadListener.downloadStarted(sandbox.getRoot(), shareable.getLocalPath(), content.getEstimatedConvertedLength());
		}
		session.retrieveContent((IFileItemHandle) update.afterState(), content, new FileDownloadHandler() {
			@Override
			public void downloadStreamAcquired(IFileItemHandle item, IFileContent fileContent, InputStream in) throws TeamRepositoryException {
				DigestComputingInputStream digest = ContentHash.getDigestComputingStream(in);
				IFileStorage storage = shareable.getFileStorage();
				if (storage.exists(null) && storage.isFolder(null)) {
					storage.delete(shed, null);
				}
				if (storage.exists(null)) {
					storage.setContents(options, digest, shed, null);
				} else {
					storage.create(options, digest, null);
				}
				storage.setExecutable(update.isExecutable(), null);
				long timestamp = update.getFileTimestamp().getTime();
				if (timestamp > 0 && timestamp < System.currentTimeMillis()) {
					storage.setLocalTimeStamp(timestamp, null);
				}
				record(area, shareable, update, root, storage.getModificationStamp(), ContentHash.valueOf(digest.getFinalDigest()),
						digest.getContentSize());
			}

			@Override
			public void downloadFailed(IFileItemHandle item, IFileContent fileContent, Exception failure) {
				collectStatus(new Status(IStatus.ERROR, "com.ibm.team.filesystem.client", //$NON-NLS-1$
						"Cannot load " + shareable.getFullPath() + ": " + failure.getMessage(), failure)); //$NON-NLS-1$ //$NON-NLS-2$
			}
		});
	}

	/** Records the loaded item (and shares it when it is a load root). */
	private void record(ICopyFileArea area, IShareableInternal shareable, FileAreaUpdate update, ILoadLocation root, long stamp,
			ContentHash hash, long size) throws FileSystemException {
		FileItemInfoProxy proxy = new FileItemInfoProxy(update.afterState(), update.getDestinationParent(), update.getName(),
				!update.getName().equals(shareable.getLocalPath().getName()));
		proxy.setContentInfo(stamp, hash, size, update.getOptionalContent());
		proxy.setExecutable(update.isExecutable(), update.isExecutable());
		proxy.setContentType(update.getContentType());
		MetadataProperties properties = new MetadataProperties(update.getMetadataProperties(), Collections.<String, String> emptyMap(),
				Collections.<String> emptySet());
		proxy.setMetadataProperties(properties);
		if (root != null) {
			SharingManager.getInstance().share(shareable, SharingDescriptor.create(connection, component, update.afterState(), null, null),
					proxy.getFileItemInfo(), properties, 0, null);
		} else {
			area.setItemMetaData(shareable.getLocalPath(), proxy.getFileItemInfo(), ICopyFileArea.PropertyUpdate.REPLACE, properties, null);
		}
	}
}
