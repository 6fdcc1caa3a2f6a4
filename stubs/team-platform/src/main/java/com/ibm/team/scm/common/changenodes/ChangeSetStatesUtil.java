// Stand-in for the team platform: the states items took in change sets.
package com.ibm.team.scm.common.changenodes;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;

import com.ibm.team.repository.common.IManagedItem;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.scm.common.IChange;
import com.ibm.team.scm.common.IChangeSet;
import com.ibm.team.scm.common.IVersionableHandle;
import com.ibm.team.scm.common.providers.ProviderFactory;

public final class ChangeSetStatesUtil {

	private ChangeSetStatesUtil() {
	}

	/** The states the item took in the change set (none when the change set did not change it). */
	public static List<IChangeNode> getChangeNodes(IChangeSet changeSet, IVersionableHandle item, ProviderFactory.IItemProvider provider,
			IProgressMonitor monitor) throws TeamRepositoryException {
		List<IChangeNode> nodes = new ArrayList<IChangeNode>();
		if (item == null) {
			return nodes;
		}
		for (IChange change : changeSet.changes()) {
			if (!change.item().sameItemId(item)) {
				continue;
			}
			final boolean deletion = (change.kind() & IChange.DELETE) != 0;
			final IChangeNode.Type type = deletion ? IChangeNode.Type.DELETION
					: (change.kind() & IChange.ADD) != 0 ? IChangeNode.Type.ADDITION : IChangeNode.Type.MODIFICATION;
			final IVersionableHandle state = deletion ? change.beforeState() : change.afterState();
			final Date date = ((IManagedItem) provider.fetchState(state, monitor)).modified();
			nodes.add(new IChangeNode() {
				public IVersionableHandle getState() {
					return state;
				}

				public Date getDate() {
					return date;
				}

				public Type getType() {
					return type;
				}
			});
		}
		return nodes;
	}
}
