// Stand-in for the team platform: the saved items and advice report a service answers.
package com.ibm.team.process.internal.common.advice.impl;

import com.ibm.team.process.common.advice.IItemsResponse;
import com.ibm.team.process.common.advice.IOperationReport;
import com.ibm.team.repository.common.IItem;

public class ItemsResponse implements IItemsResponse {

	private IItem[] clientItems = new IItem[0];

	private IOperationReport operationReport;

	public IItem[] getClientItems() {
		return clientItems;
	}

	public void setClientItems(IItem[] items) {
		this.clientItems = items == null ? new IItem[0] : items;
	}

	public IItem getFirstClientItem() {
		return clientItems.length == 0 ? null : clientItems[0];
	}

	public IOperationReport getOperationReport() {
		return operationReport;
	}

	public void setOperationReport(IOperationReport report) {
		this.operationReport = report;
	}
}
