// Stand-in for the team platform: a connection to a baseline of a component.
package com.ibm.team.scm.client.internal;

import java.util.List;

import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.scm.client.IBaselineConnection;
import com.ibm.team.scm.client.IConfiguration;
import com.ibm.team.scm.common.IBaseline;
import com.ibm.team.scm.common.IBaselineHandle;
import com.ibm.team.scm.common.IChangeSetHandle;
import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.team.scm.common.IContextHandle;
import com.ibm.team.scm.common.IScmService;
import com.ibm.team.scm.common.IWorkspaceHandle;

/**
 * A baseline is the change history of its component at one time. Its content is reached through
 * a workspace or stream whose history of the component starts with the baseline's change sets.
 */
public class BaselineConnection implements IBaselineConnection {

	private final ITeamRepository repository;

	private final IBaseline baseline;

	BaselineConnection(ITeamRepository repository, IBaseline baseline) {
		this.repository = repository;
		this.baseline = baseline;
	}

	public ITeamRepository teamRepository() {
		return repository;
	}

	public IContextHandle getContextHandle() {
		return (IContextHandle) baseline.getItemHandle();
	}

	public String getName() {
		return baseline.getName();
	}

	public IBaselineHandle getBaseline() {
		return (IBaselineHandle) baseline.getItemHandle();
	}

	public IComponentHandle getComponent() {
		return baseline.getComponent();
	}

	public List<IChangeSetHandle> getChangeSets() {
		return baseline.getChangeSets();
	}

	/** The configuration of the baseline is not kept apart from the workspaces holding it. */
	public IConfiguration configuration() {
		throw new UnsupportedOperationException("Read the baseline's content through a workspace holding it (" + baseline.getName() + ")"); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/** A workspace or stream whose history of the component holds every change set of the baseline. */
	IWorkspaceHandle findHolder(IScmService service) throws TeamRepositoryException {
		for (IWorkspaceHandle candidate : service.findWorkspaces(null, null, null, null, Integer.MAX_VALUE)) {
			boolean holdsComponent = false;
			for (IComponentHandle component : service.getComponents(candidate)) {
				holdsComponent |= component.sameItemId(getComponent());
			}
			if (holdsComponent && java.util.Arrays.asList(idsOf(service.getChangeHistory(candidate, getComponent()))).containsAll(
					java.util.Arrays.asList(idsOf(getChangeSets().toArray(new IChangeSetHandle[0]))))) {
				return candidate;
			}
		}
		throw new TeamRepositoryException("No workspace holds the baseline " + baseline.getName()); //$NON-NLS-1$
	}

	private static Object[] idsOf(IChangeSetHandle[] handles) {
		Object[] ids = new Object[handles.length];
		for (int i = 0; i < ids.length; i++) {
			ids[i] = handles[i].getItemId();
		}
		return ids;
	}
}
