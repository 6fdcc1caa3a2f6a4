// Stand-in for the team platform's enterprise UI: a file under source control as the metadata queries name it.
package com.ibm.team.enterprise.metadata.query.ui.util;

import com.ibm.team.enterprise.metadata.query.ui.view.ViewUtil;
import com.ibm.team.enterprise.rdf.query.common.select.result.SelectResult;
import com.ibm.team.filesystem.client.FileSystemException;
import com.ibm.team.filesystem.client.IShare;
import com.ibm.team.filesystem.client.IShareable;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.scm.common.IVersionableHandle;
import com.ibm.team.scm.common.IWorkspace;

import org.eclipse.core.resources.IResource;

/**
 * The repository, component, file item and stream of a file: of a shared workspace resource (its
 * stream is the one its repository workspace flows to), or of a query result row (its bindings
 * repositoryId, componentId, fileItemId and streamId).
 */
public class JazzFile {

	private final ITeamRepository fRepository;
	private final String fComponentId;
	private final String fFileItemId;
	private final String fStreamId;

	private JazzFile(ITeamRepository repository, String componentId, String fileItemId, String streamId) {
		fRepository = repository;
		fComponentId = componentId;
		fFileItemId = fileItemId;
		fStreamId = streamId;
	}

	/** The file of a shared resource or of a query result; null for anything else or a resource that is not shared. */
	public static JazzFile createJazzFile(Object element) {
		if (element instanceof SelectResult) {
			SelectResult result = (SelectResult) element;
			return new JazzFile(ImpactAnalysisUtils.getRepository(ViewUtil.getBindingValue(result, "repositoryId")), ViewUtil.getBindingValue(result, "componentId"), //$NON-NLS-1$ //$NON-NLS-2$
					ViewUtil.getBindingValue(result, "fileItemId"), ViewUtil.getBindingValue(result, "streamId")); //$NON-NLS-1$ //$NON-NLS-2$
		}
		if (!(element instanceof IResource)) {
			return null;
		}
		IShareable shareable = (IShareable) ((IResource) element).getAdapter(IShareable.class);
		try {
			IShare share = shareable == null ? null : shareable.getShare(null);
			IVersionableHandle remote = share == null ? null : shareable.getRemote(null);
			if (remote == null) {
				return null;
			}
			ITeamRepository repository = ImpactAnalysisUtils.getTeamRepository(shareable);
			IWorkspace workspace = (IWorkspace) repository.itemManager().fetchCompleteItem(ImpactAnalysisUtils.getWorkspaceHandle(shareable), 0, null);
			String stream = ImpactAnalysisUtils.getWorkspaceStream(workspace, repository).getItemId().getUuidValue();
			return new JazzFile(repository, share.getSharingDescriptor().getComponent().getItemId().getUuidValue(), remote.getItemId().getUuidValue(), stream);
		} catch (FileSystemException e) {
			return null;
		} catch (com.ibm.team.repository.common.TeamRepositoryException e) {
			return null;
		}
	}

	public ITeamRepository getTeamRepository() {
		return fRepository;
	}

	public String getComponentId() {
		return fComponentId;
	}

	public String getFileItemId() {
		return fFileItemId;
	}

	public String getStreamId() {
		return fStreamId;
	}
}
