// Stand-in for the team platform: writes a load into a sandbox (the storage manager of the sandbox supplies it).
package com.ibm.team.filesystem.client.internal.operations;

import com.ibm.team.filesystem.client.FileSystemException;
import com.ibm.team.filesystem.client.ILoadFilter;
import com.ibm.team.filesystem.client.internal.IFileOptions;
import com.ibm.team.filesystem.client.operations.IDownloadListener;
import com.ibm.team.filesystem.client.operations.ILoadLocation;
import com.ibm.team.filesystem.client.operations.IRemovedShare;
import com.ibm.team.filesystem.common.internal.dto.LoadTree;
import com.ibm.team.scm.client.IConnection;
import com.ibm.team.scm.common.IComponent;

import java.io.InputStream;
import java.util.List;
import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;

public interface ILoadMutator {

	/** The items of one component to load: their load locations and the tree of everything below them. */
	void configureLoad(int options, IConnection connection, IComponent component, List<? extends ILoadLocation> itemsToLoad,
			LoadTree loadTree, IDownloadListener downloadMonitor, ILoadFilter filter);

	/** Shares the load replaces. */
	void configureShareRemoval(Set<IRemovedShare> sharesToRemove);

	void run(IProgressMonitor monitor) throws FileSystemException;

	/** Lets the mutator transform content before it is written. */
	InputStream prepareContentsToSet(IFileOptions fileOptions, InputStream in) throws FileSystemException;
}
