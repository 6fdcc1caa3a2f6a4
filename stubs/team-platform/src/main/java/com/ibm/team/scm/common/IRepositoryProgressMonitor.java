// Stand-in for the team platform: a progress monitor handed to server-side SCM calls.
package com.ibm.team.scm.common;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;

public interface IRepositoryProgressMonitor {

	/** Wraps progress monitors. */
	Factory ITEM_FACTORY = new Factory();

	IProgressMonitor getMonitor();

	final class Factory {
		private Factory() {
		}

		public IRepositoryProgressMonitor createItem(final IProgressMonitor monitor) {
			return new IRepositoryProgressMonitor() {
				public IProgressMonitor getMonitor() {
					return monitor == null ? new NullProgressMonitor() : monitor;
				}
			};
		}
	}
}
