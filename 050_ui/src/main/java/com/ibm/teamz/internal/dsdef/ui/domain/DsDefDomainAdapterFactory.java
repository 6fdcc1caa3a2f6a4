/*
 * Adapts data set definition nodes to IMenuOperationTarget, creating a new target on each request;
 * any other element or adapter type yields null.
 */
package com.ibm.teamz.internal.dsdef.ui.domain;

import com.ibm.team.process.rcp.ui.teamnavigator.IMenuOperationTarget;

import org.eclipse.core.runtime.IAdapterFactory;

public class DsDefDomainAdapterFactory implements IAdapterFactory {

	public Object getAdapter(Object element, Class adapterType) {
		if (adapterType == IMenuOperationTarget.class && element instanceof DataSetDefinitionNodeEE) {
			return new DataSetDefinitionMenuOperationTarget();
		} else {
			return null;
		}
	}

	public Class[] getAdapterList() {
		return new Class[] { IMenuOperationTarget.class };
	}

}
