// Stand-in for the team platform: rebuilds the sharing metadata of a copy file area (drops what it cannot trust).
package com.ibm.team.filesystem.client.internal.operations;

import com.ibm.team.filesystem.client.FileSystemException;
import com.ibm.team.filesystem.client.ILocation;
import com.ibm.team.filesystem.client.internal.IRepositoryResolver;
import com.ibm.team.filesystem.client.internal.copyfileareas.ICopyFileAreaManager;
import com.ibm.team.filesystem.client.operations.IMetadataRepairOperation;
import com.ibm.team.filesystem.client.operations.MetadataRepairDilemmaHandler;

import java.io.File;

import org.eclipse.core.runtime.IProgressMonitor;

public class RebuildCFAOperation implements IMetadataRepairOperation {

	private final ILocation root;
	private final ILocation metadataLocation;

	public RebuildCFAOperation(ILocation root, ILocation metadataLocation, MetadataRepairDilemmaHandler dilemmaHandler,
			IRepositoryResolver resolver) {
		this.root = root;
		this.metadataLocation = metadataLocation;
	}

	/** Forgets the copy file area and deletes its metadata, so the next load records the sharing again. */
	public void run(IProgressMonitor monitor) throws FileSystemException {
		ICopyFileAreaManager.instance.remove(root);
		if (metadataLocation != null) {
			delete(new File(metadataLocation.toOSString()));
		}
	}

	private static void delete(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		file.delete();
	}
}
