// Stand-in for the team platform: checks the local state of items of one configuration in and records them as loaded.
package com.ibm.team.filesystem.client.internal.operations;

import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CodingErrorAction;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;

import com.ibm.team.filesystem.client.FileSystemCore;
import com.ibm.team.filesystem.client.FileSystemException;
import com.ibm.team.filesystem.client.internal.FileItemInfo;
import com.ibm.team.filesystem.client.internal.FileItemInfoProxy;
import com.ibm.team.filesystem.client.internal.IShareableInternal;
import com.ibm.team.filesystem.client.internal.MetadataProperties;
import com.ibm.team.filesystem.client.internal.SharingDescriptor;
import com.ibm.team.filesystem.client.internal.SharingManager;
import com.ibm.team.filesystem.client.internal.api.storage.FileOptionsFactory;
import com.ibm.team.filesystem.client.internal.copyfileareas.ICopyFileArea;
import com.ibm.team.filesystem.client.internal.copyfileareas.ICopyFileAreaManager;
import com.ibm.team.filesystem.common.FileLineDelimiter;
import com.ibm.team.filesystem.common.IFileContent;
import com.ibm.team.filesystem.common.IFileItem;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.scm.client.IConfiguration;
import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.client.content.util.VersionedContentManagerByteArrayInputStreamPovider;
import com.ibm.team.scm.common.ContentHash;
import com.ibm.team.scm.common.IChangeSetHandle;
import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.team.scm.common.IFolder;
import com.ibm.team.scm.common.IFolderHandle;
import com.ibm.team.scm.common.IVersionable;
import com.ibm.team.scm.common.IVersionableHandle;

/**
 * Files are checked in with the bytes their storage gives for the repository; a file whose bytes
 * are not valid in its encoding is an encoding failure the caller decides on.
 */
final class LocalCheckin {

	/** One item to check in. */
	private static final class Entry {
		IShareableInternal shareable;
		IVersionable state;
		IFolderHandle parent;
		boolean shareRoot;
		boolean deletion;
		ContentHash hash;
		long stamp;
		long size;
		Map<String, String> properties;
	}

	private final IWorkspaceConnection workspace;

	private final IComponentHandle component;

	private IChangeSetHandle changeSet;

	private final List<Entry> entries = new ArrayList<Entry>();

	LocalCheckin(IWorkspaceConnection workspace, IComponentHandle component, IChangeSetHandle changeSet) {
		this.workspace = workspace;
		this.component = component;
		this.changeSet = changeSet;
	}

	/** Checks in to the change set. */
	LocalCheckin withChangeSet(IChangeSetHandle changeSet) {
		this.changeSet = changeSet;
		return this;
	}

	IChangeSetHandle getChangeSet() {
		return changeSet;
	}

	boolean isEmpty() {
		return entries.isEmpty();
	}

	/** An encoding failure of a file: the caller decides whether it is checked in. */
	static final class EncodingFailure extends Exception {
		private static final long serialVersionUID = 1L;

		final String encoding;

		EncodingFailure(String encoding, String message) {
			super(message);
			this.encoding = encoding;
		}
	}

	/**
	 * Adds the current content of the file: a new state of the loaded file (previous) or a new file
	 * under the parent; unchanged content adds nothing. Malformed content throws EncodingFailure
	 * unless it is accepted.
	 */
	void addFile(IShareableInternal shareable, IFileItem previous, IFolderHandle parent, String name, String encoding, FileLineDelimiter delimiter,
			String contentType, Map<String, String> properties, boolean shareRoot, boolean acceptMalformed, IProgressMonitor monitor)
			throws TeamRepositoryException, EncodingFailure {
		IFileContent predecessor = previous == null ? null : previous.getContent();
		String charset = encoding != null ? encoding : predecessor != null ? predecessor.getCharacterEncoding() : "UTF-8"; //$NON-NLS-1$
		FileLineDelimiter lines = delimiter != null ? delimiter : predecessor != null ? predecessor.getLineDelimiter() : FileLineDelimiter.LINE_DELIMITER_NONE;
		byte[] bytes = ScmOperation.read(shareable.getFileStorage().getContents(
				FileOptionsFactory.getFileOptions(false, lines, charset, properties)));
		if (!acceptMalformed && !IFileItem.CONTENT_TYPE_UNKNOWN.equals(contentType)) {
			try {
				Charset.forName(charset).newDecoder().onMalformedInput(CodingErrorAction.REPORT).onUnmappableCharacter(CodingErrorAction.REPORT)
						.decode(ByteBuffer.wrap(bytes));
			} catch (CharacterCodingException e) {
				throw new EncodingFailure(charset, shareable.getFullPath().toOSString() + " is not valid " + charset); //$NON-NLS-1$
			} catch (IllegalArgumentException e) {
				throw new EncodingFailure(charset, shareable.getFullPath().toOSString() + ": unknown encoding " + charset); //$NON-NLS-1$
			}
		}
		ContentHash hash = ContentHash.hashOf(bytes);
		if (previous != null && predecessor != null && hash.equals(predecessor.getHash()) && contentType == null && properties == null) {
			recordUnchanged(shareable, monitor);
			return;
		}
		IFileContent content = FileSystemCore.getContentManager(workspace.teamRepository()).storeContent(charset, lines,
				new VersionedContentManagerByteArrayInputStreamPovider(bytes), predecessor, monitor);
		IFileItem state = previous == null ? (IFileItem) IFileItem.ITEM_TYPE.createItem() : (IFileItem) previous.getWorkingCopy();
		if (previous == null) {
			state.setName(name);
			state.setParent(parent);
			state.setContentType(contentType == null ? IFileItem.CONTENT_TYPE_TEXT : contentType);
		} else if (contentType != null) {
			state.setContentType(contentType);
		}
		if (properties != null) {
			for (Map.Entry<String, String> property : properties.entrySet()) {
				state.setUserProperty(property.getKey(), property.getValue());
			}
		}
		state.setContent(content);
		state.setFileTimestamp(new java.util.Date(shareable.getFileStorage().getModificationStamp()));
		Entry entry = new Entry();
		entry.shareable = shareable;
		entry.state = state;
		entry.parent = previous == null ? parent : previous.getParent();
		entry.shareRoot = shareRoot;
		entry.hash = hash;
		entry.stamp = shareable.getFileStorage().getModificationStamp();
		entry.size = bytes.length;
		entry.properties = properties;
		entries.add(entry);
	}

	/** The file is as loaded; its recorded modification stamp is brought up to date. */
	private void recordUnchanged(IShareableInternal shareable, IProgressMonitor monitor) throws FileSystemException {
		ICopyFileArea area = ICopyFileAreaManager.instance.getCopyFileAreaForPath(shareable.getSandbox().getRoot());
		FileItemInfo info = area.getItemInfo(shareable.getLocalPath());
		if (info != null) {
			FileItemInfoProxy proxy = new FileItemInfoProxy(info);
			proxy.setContentInfo(shareable.getFileStorage().getModificationStamp(), info.getHash(), info.getSize(), info.getContent());
			area.setItemMetaData(shareable.getLocalPath(), proxy.getFileItemInfo(), ICopyFileArea.PropertyUpdate.KEEP, null, monitor);
		}
	}

	/** Adds a new folder under the parent (or the loaded folder as it is, when previous is given). */
	IFolderHandle addFolder(IShareableInternal shareable, IFolder previous, IFolderHandle parent, String name, boolean shareRoot) {
		if (previous != null) {
			return (IFolderHandle) previous.getItemHandle();
		}
		IFolder folder = (IFolder) IFolder.ITEM_TYPE.createItem();
		folder.setName(name);
		folder.setParent(parent);
		Entry entry = new Entry();
		entry.shareable = shareable;
		entry.state = folder;
		entry.parent = parent;
		entry.shareRoot = shareRoot;
		entries.add(entry);
		return (IFolderHandle) folder.getItemHandle();
	}

	/** Adds the loaded folder with its user properties set. */
	void addFolderProperties(IShareableInternal shareable, IFolder previous, Map<String, String> properties) {
		IFolder folder = (IFolder) previous.getWorkingCopy();
		for (Map.Entry<String, String> property : properties.entrySet()) {
			folder.setUserProperty(property.getKey(), property.getValue());
		}
		Entry entry = new Entry();
		entry.shareable = shareable;
		entry.state = folder;
		entry.parent = previous.getParent();
		entry.properties = properties;
		entries.add(entry);
	}

	/** Adds the deletion of the loaded item (gone locally). */
	void addDeletion(IShareableInternal shareable, IVersionableHandle item) {
		Entry entry = new Entry();
		entry.shareable = shareable;
		entry.state = null;
		entry.deletion = true;
		entry.hash = null;
		entry.parent = null;
		entry.properties = null;
		entry.shareRoot = false;
		entry.stamp = 0;
		entry.size = 0;
		deletionItems.add(item);
		entries.add(entry);
	}

	private final List<IVersionableHandle> deletionItems = new ArrayList<IVersionableHandle>();

	/** Checks the entries in and records the new states as loaded (shares at the share roots). */
	void commit(IProgressMonitor monitor) throws TeamRepositoryException {
		if (entries.isEmpty()) {
			return;
		}
		List<Object> ops = new ArrayList<Object>();
		for (Entry entry : entries) {
			if (!entry.deletion) {
				ops.add(workspace.configurationOpFactory().save(entry.state));
			}
		}
		for (IVersionableHandle item : deletionItems) {
			ops.add(workspace.configurationOpFactory().delete(item));
		}
		workspace.commit(changeSet, ops, monitor);
		IConfiguration configuration = workspace.configuration(component);
		for (Entry entry : entries) {
			ICopyFileArea area = ICopyFileAreaManager.instance.getCopyFileAreaForPath(entry.shareable.getSandbox().getRoot());
			if (entry.deletion) {
				area.forget(entry.shareable.getLocalPath(), monitor);
				continue;
			}
			IVersionable stored = configuration.fetchCompleteItem((IVersionableHandle) entry.state.getItemHandle(), monitor);
			FileItemInfoProxy proxy = new FileItemInfoProxy((IVersionableHandle) stored.getStateHandle(), entry.parent, stored.getName(),
					!stored.getName().equals(entry.shareable.getLocalPath().getName()));
			MetadataProperties properties = new MetadataProperties(stored.getUserProperties(), Collections.<String, String> emptyMap(),
					Collections.<String> emptySet());
			proxy.setMetadataProperties(properties);
			if (stored instanceof IFileItem) {
				proxy.setContentInfo(entry.stamp, entry.hash, entry.size, ((IFileItem) stored).getContent());
				proxy.setContentType(((IFileItem) stored).getContentType());
			}
			if (entry.shareRoot && area.getShare(entry.shareable.getLocalPath()) == null && area.findEnclosingShare(entry.shareable.getLocalPath()) == null) {
				SharingManager.getInstance().share(entry.shareable, SharingDescriptor.create(workspace, component, (IVersionableHandle) stored.getItemHandle(),
						entry.parent, null), proxy.getFileItemInfo(), properties, 0, monitor);
			} else {
				area.setItemMetaData(entry.shareable.getLocalPath(), proxy.getFileItemInfo(), ICopyFileArea.PropertyUpdate.REPLACE, properties, monitor);
			}
		}
	}
}
