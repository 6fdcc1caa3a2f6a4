// Stand-in for the team platform: changes the user properties of loaded items (kept as local changes of the sandbox).
package com.ibm.team.filesystem.client.internal.operations;

import com.ibm.team.filesystem.client.FileSystemException;
import com.ibm.team.filesystem.client.IShareable;
import com.ibm.team.filesystem.client.internal.FileItemInfo;
import com.ibm.team.filesystem.client.internal.MetadataProperties;
import com.ibm.team.filesystem.client.internal.copyfileareas.ICopyFileArea;
import com.ibm.team.filesystem.client.internal.copyfileareas.ICopyFileAreaManager;
import com.ibm.team.filesystem.client.operations.ChangePropertiesDilemmaHandler;
import com.ibm.team.filesystem.client.operations.IChangePropertiesOperation;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;

public class ChangePropertiesOperation extends FileSystemOperation implements IChangePropertiesOperation {

	private final Map<IShareable, Map<String, String>> requests = new LinkedHashMap<IShareable, Map<String, String>>();

	public ChangePropertiesOperation(ChangePropertiesDilemmaHandler dilemmaHandler) {
		super(dilemmaHandler);
	}

	public void setProperties(IShareable shareable, Map<String, String> properties) {
		requests.put(shareable, new HashMap<String, String>(properties));
	}

	private final Map<IShareable, com.ibm.team.filesystem.common.FileLineDelimiter> lineDelimiters = new LinkedHashMap<IShareable, com.ibm.team.filesystem.common.FileLineDelimiter>();

	public void setLineDelimiter(IShareable shareable, com.ibm.team.filesystem.common.FileLineDelimiter lineDelimiter) {
		lineDelimiters.put(shareable, lineDelimiter);
	}

	private final Map<IShareable, String> contentTypes = new LinkedHashMap<IShareable, String>();

	public void setContentType(IShareable shareable, String contentType) {
		contentTypes.put(shareable, contentType);
	}

	@Override
	protected void execute(IProgressMonitor monitor) throws FileSystemException {
		for (Map.Entry<IShareable, String> request : contentTypes.entrySet()) {
			IShareable shareable = request.getKey();
			ICopyFileArea area = ICopyFileAreaManager.instance.getCopyFileAreaForPath(shareable.getSandbox().getRoot());
			FileItemInfo info = area.getItemInfo(shareable.getLocalPath());
			if (info == null) {
				throw new FileSystemException("Not loaded: " + shareable.getFullPath()); //$NON-NLS-1$
			}
			com.ibm.team.filesystem.client.internal.FileItemInfoProxy changed = new com.ibm.team.filesystem.client.internal.FileItemInfoProxy(info);
			changed.setContentType(request.getValue());
			area.setItemMetaData(shareable.getLocalPath(), changed.getFileItemInfo(), ICopyFileArea.PropertyUpdate.KEEP, null, monitor);
		}
		for (Map.Entry<IShareable, Map<String, String>> request : requests.entrySet()) {
			IShareable shareable = request.getKey();
			if (shareable.getShare(monitor) == null) {
				throw new FileSystemException("Not shared: " + shareable.getFullPath()); //$NON-NLS-1$
			}
			ICopyFileArea area = ICopyFileAreaManager.instance.getCopyFileAreaForPath(shareable.getSandbox().getRoot());
			MetadataProperties current = area.getMetadataProperties(shareable.getLocalPath());
			MetadataProperties changed = (current == null ? new MetadataProperties(null, null, null) : current).withCurrent(request.getValue());
			FileItemInfo info = area.getItemInfo(shareable.getLocalPath());
			area.setItemMetaData(shareable.getLocalPath(), info, ICopyFileArea.PropertyUpdate.REPLACE, changed, monitor);
		}
		for (Map.Entry<IShareable, com.ibm.team.filesystem.common.FileLineDelimiter> request : lineDelimiters.entrySet()) {
			IShareable shareable = request.getKey();
			if (shareable.getShare(monitor) == null) {
				throw new FileSystemException("Not shared: " + shareable.getFullPath()); //$NON-NLS-1$
			}
			ICopyFileArea area = ICopyFileAreaManager.instance.getCopyFileAreaForPath(shareable.getSandbox().getRoot());
			FileItemInfo info = area.getItemInfo(shareable.getLocalPath());
			if (info == null) {
				throw new FileSystemException("Not loaded: " + shareable.getFullPath()); //$NON-NLS-1$
			}
			info.setLineDelimiter(request.getValue());
			area.setItemMetaData(shareable.getLocalPath(), info, ICopyFileArea.PropertyUpdate.KEEP, null, monitor);
		}
	}
}
