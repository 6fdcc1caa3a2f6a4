// Stand-in for the team platform: what a service's save answers: the saved items and the advice report.
package com.ibm.team.process.common.advice;

import com.ibm.team.repository.common.IItem;

public interface IItemsResponse {

	IItem[] getClientItems();

	void setClientItems(IItem[] items);

	/** The first saved item, or null. */
	IItem getFirstClientItem();

	IOperationReport getOperationReport();

	void setOperationReport(IOperationReport report);
}
