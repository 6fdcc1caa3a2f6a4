// Stand-in for the team platform: repairs the sharing metadata of a sandbox (what is recorded is checked against what is on disk).
package com.ibm.team.filesystem.client.internal.operations;

import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;

import com.ibm.team.filesystem.client.FileSystemException;
import com.ibm.team.filesystem.client.ILocation;
import com.ibm.team.filesystem.client.IRelativeLocation;
import com.ibm.team.filesystem.client.IShareable;
import com.ibm.team.filesystem.client.ISandbox;
import com.ibm.team.filesystem.client.ResourceType;
import com.ibm.team.filesystem.client.internal.FileItemInfo;
import com.ibm.team.filesystem.client.internal.SharingManager;
import com.ibm.team.filesystem.client.internal.copyfileareas.CopyFileArea;
import com.ibm.team.filesystem.client.internal.copyfileareas.ICopyFileAreaManager;
import com.ibm.team.filesystem.client.operations.IMetadataRepairOperation;

/**
 * The stand-in keeps the metadata in memory and on disk, so it is not lost: the repair marks loaded items
 * gone from disk as local deletions (as a refresh would), clears those that are back, and tells
 * the listeners the sandbox is no longer corrupt.
 */
public class MetadataRepairOperation implements IMetadataRepairOperation {

	private final ILocation root;

	public MetadataRepairOperation(ILocation root) {
		this.root = root;
	}

	public void run(IProgressMonitor monitor) throws FileSystemException {
		CopyFileArea area = (CopyFileArea) ICopyFileAreaManager.instance.getCopyFileAreaForPath(root);
		ISandbox sandbox = SharingManager.getInstance().getSandbox(root, false);
		for (Map.Entry<IRelativeLocation, FileItemInfo> entry : area.getItemInfos().entrySet()) {
			IShareable shareable = sandbox.findShareable(entry.getKey(), entry.getValue().isFolder() ? ResourceType.FOLDER : ResourceType.FILE);
			if (shareable.exists(monitor)) {
				area.clearPendingDeletion(entry.getKey());
			} else if (!area.isPendingDeletion(entry.getKey())) {
				area.makePendingDeletion(entry.getKey(), monitor);
			}
		}
		SharingManager.getInstance().reportCorruption(root, false);
	}
}
