// Stand-in for the team platform: runs work as one transaction over the item store.
package com.ibm.team.repository.service.internal;

import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.service.AbstractService;
import com.ibm.team.repository.service.ITransactionRunnable;
import com.ibm.team.repository.service.ITransactionService;

public class TransactionService extends AbstractService implements ITransactionService {

	public <T> T runInTransaction(boolean readOnly, ITransactionRunnable<T> runnable) throws TeamRepositoryException {
		ItemStore store = ItemStore.get();
		synchronized (store) {
			boolean outermost = store.beginTransaction();
			boolean done = false;
			try {
				T result = runnable.run();
				done = true;
				return result;
			} finally {
				if (outermost) {
					if (done) {
						store.commit();
					} else {
						store.rollback();
					}
				}
			}
		}
	}
}
