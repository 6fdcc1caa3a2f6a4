// Stand-in for the enterprise build extensions: reads one component's configuration in a workspace through the SCM services.
package com.ibm.team.enterprise.services.common.utils;

import com.ibm.team.filesystem.common.IFileItem;
import com.ibm.team.repository.common.ItemNotFoundException;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.repository.service.IRepositoryItemService;
import com.ibm.team.repository.service.internal.Server;
import com.ibm.team.scm.common.IComponent;
import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.team.scm.common.IFolderHandle;
import com.ibm.team.scm.common.IScmService;
import com.ibm.team.scm.common.IVersionable;
import com.ibm.team.scm.common.IVersionableHandle;
import com.ibm.team.scm.common.IWorkspace;
import com.ibm.team.scm.common.internal.dto.FolderEntryReport;
import com.ibm.team.scm.common.internal.dto.ServiceConfigurationProvider;
import com.ibm.team.scm.service.IServerSideVersionedContentService;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class ConfigurationUtility implements IConfigurationUtility {

	private final IComponentHandle componentHandle;
	private final IScmService scmService;
	private final IServerSideVersionedContentService contentService;
	private final IWorkspace workspace;

	public ConfigurationUtility(IComponentHandle componentHandle, IScmService scmService, IServerSideVersionedContentService contentService,
			IWorkspace workspace) {
		this.componentHandle = componentHandle;
		this.scmService = scmService;
		this.contentService = contentService;
		this.workspace = workspace;
	}

	public IComponentHandle getComponentHandle() {
		return componentHandle;
	}

	public IWorkspace getWorkspace() {
		return workspace;
	}

	public Map<String, IVersionableHandle> childEntriesForRoot() throws TeamRepositoryException {
		IComponent component = (IComponent) Server.getService(IRepositoryItemService.class).fetchItem(componentHandle, IRepositoryItemService.COMPLETE);
		return childEntries(component.getRootFolder());
	}

	public Map<String, IVersionableHandle> childEntries(IFolderHandle folderHandle) throws TeamRepositoryException {
		if (folderHandle == null) {
			throw new IllegalArgumentException();
		}
		FolderEntryReport report = scmService.configurationChildEntriesMultiple(
				ServiceConfigurationProvider.FACTORY.create(workspace, componentHandle), new IFolderHandle[] { folderHandle }, null, null)[0];
		if (report == null) {
			throw new ItemNotFoundException("The folder is not in the configuration: " + folderHandle.getItemId(), folderHandle); //$NON-NLS-1$
		}
		return Collections.unmodifiableMap(report.getEntries());
	}

	public List<IVersionable> fetchCompleteItems(List<IVersionableHandle> versionableHandles) throws TeamRepositoryException {
		Map<UUID, UUID> configuration = scmService.getConfiguration(workspace, componentHandle);
		List<IVersionable> states = new ArrayList<IVersionable>();
		for (IVersionableHandle handle : versionableHandles) {
			UUID state = configuration.get(handle.getItemId());
			states.add(state == null ? null : scmService.fetchVersionableStates(new IVersionableHandle[] {
					(IVersionableHandle) handle.getItemType().createItemHandle(handle.getItemId(), state) })[0]);
		}
		return states;
	}

	public IVersionable fetchCompleteItem(IVersionableHandle item) throws TeamRepositoryException {
		if (item == null) {
			throw new IllegalArgumentException();
		}
		IVersionable state = fetchCompleteItems(Collections.singletonList(item)).get(0);
		if (state == null) {
			throw new ItemNotFoundException("The item is absent from the configuration: " + item.getItemId(), item); //$NON-NLS-1$
		}
		return state;
	}

	public InputStream getFileInputStream(IFileItem fileItem) throws TeamRepositoryException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		contentService.fetchContentTrusted(fileItem, fileItem.getContent().getHash(), out);
		return new ByteArrayInputStream(out.toByteArray());
	}

	public Object[] getProjectAndPath(IFileItem fileItem) throws TeamRepositoryException {
		String path = fileItem.getName();
		IVersionable child = fileItem;
		IFolderHandle parent = (IFolderHandle) fileItem.getParent();
		while (parent != null) {
			IVersionable folder = fetchCompleteItem(parent);
			if (folder.getParent() == null) {
				break; // child is the project: folder is the root
			}
			path = child == fileItem ? path : child.getName() + '/' + path;
			child = folder;
			parent = (IFolderHandle) folder.getParent();
		}
		return new Object[] { child, path };
	}
}
