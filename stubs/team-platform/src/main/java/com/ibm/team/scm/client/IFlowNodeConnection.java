// Stand-in for the team platform: a connection to a workspace or stream whose components can be added and removed.
package com.ibm.team.scm.client;

import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;

import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.scm.common.IComponentHandle;

public interface IFlowNodeConnection extends IConnection {

	/** A change to the components of a workspace. */
	interface IComponentOp {
		IComponentHandle getComponent();
	}

	/** Adds a component, with the change history a seed holds of it (empty without a seed). */
	interface IComponentAdditionOp extends IComponentOp {
		IConnection getSeed();
	}

	/** Removes a component. */
	interface IComponentDeletionOp extends IComponentOp {
	}

	interface IComponentOpFactory {
		IComponentAdditionOp addComponent(IComponentHandle component, boolean revertIfPresent);

		IComponentAdditionOp addComponent(IComponentHandle component, IConnection seed, boolean revertIfPresent);

		IComponentDeletionOp removeComponent(IComponentHandle component, boolean deleteIfLast);
	}

	IComponentOpFactory componentOpFactory();

	/** Applies the component operations in order. */
	void applyComponentOperations(List<? extends IComponentOp> operations, IProgressMonitor monitor) throws TeamRepositoryException;

	void applyComponentOperations(List<? extends IComponentOp> operations, boolean force, IProgressMonitor monitor) throws TeamRepositoryException;
}
