// Stand-in for the team platform's enterprise UI: what running a metadata query adds to its rows and knows of streams.
package com.ibm.team.enterprise.metadata.query.ui.action;

import com.ibm.team.enterprise.metadata.query.ui.view.ViewUtil;
import com.ibm.team.enterprise.rdf.query.common.select.result.Binding;
import com.ibm.team.enterprise.rdf.query.common.select.result.SelectResult;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.scm.client.SCMPlatform;
import com.ibm.team.scm.common.IComponent;
import com.ibm.team.scm.common.IWorkspace;
import com.ibm.team.scm.common.IWorkspaceHandle;
import com.ibm.team.scm.common.dto.IWorkspaceSearchCriteria;

import java.util.ArrayList;
import java.util.List;

public final class RunAction {

	private RunAction() {
	}

	/** Adds to each row with a componentId a componentName binding naming the component. */
	public static void addComponentNameBinding(ITeamRepository repository, List<SelectResult> results) throws TeamRepositoryException {
		for (SelectResult result : results) {
			String componentId = ViewUtil.getBindingValue(result, "componentId"); //$NON-NLS-1$
			if (componentId != null) {
				IComponent component = (IComponent) repository.itemManager().fetchCompleteItem(
						IComponent.ITEM_TYPE.createItemHandle(UUID.valueOf(componentId), null), 0, null);
				result.add(new Binding("componentName", component.getName())); //$NON-NLS-1$
			}
		}
	}

	/** The streams of the repository. */
	@SuppressWarnings("unchecked")
	public static List<IWorkspace> getAllStreams(ITeamRepository repository) {
		List<IWorkspace> streams = new ArrayList<IWorkspace>();
		try {
			IWorkspaceSearchCriteria criteria = IWorkspaceSearchCriteria.FACTORY.newInstance().setKind(IWorkspaceSearchCriteria.STREAMS);
			for (IWorkspaceHandle handle : (List<IWorkspaceHandle>) SCMPlatform.getWorkspaceManager(repository).findWorkspaces(criteria, Integer.MAX_VALUE, null)) {
				streams.add((IWorkspace) repository.itemManager().fetchCompleteItem(handle, 0, null));
			}
		} catch (TeamRepositoryException e) {
			// no streams can be read: none to offer
		}
		return streams;
	}

	/** The name of the stream with the UUID among the streams, or the UUID when none has it. */
	public static String getStreamName(List<IWorkspace> streams, String streamId) {
		for (IWorkspace stream : streams) {
			if (stream.getItemId().getUuidValue().equals(streamId)) {
				return stream.getName();
			}
		}
		return streamId;
	}
}
