// Stand-in for the team platform: the queryable attributes of an item type.
package com.ibm.team.workitem.common.expression;

import org.eclipse.core.runtime.IProgressMonitor;

import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.repository.common.IItemType;
import com.ibm.team.workitem.common.IAuditableCommon;
import com.ibm.team.workitem.common.internal.model.Attribute;
import com.ibm.team.workitem.common.model.IAttribute;
import com.ibm.team.workitem.common.model.IWorkItem;

public final class QueryableAttributes {

	private QueryableAttributes() {
	}

	/** The factory of the attributes of the item type (work items are the queryable type here). */
	public static IQueryableAttributeFactory getFactory(IItemType itemType) {
		if (itemType != IWorkItem.ITEM_TYPE) {
			throw new IllegalArgumentException("No queryable attributes for " + itemType.getName()); //$NON-NLS-1$
		}
		return new IQueryableAttributeFactory() {
			public IQueryableAttribute findAttribute(IProjectAreaHandle projectArea, String identifier, IAuditableCommon auditableCommon,
					IProgressMonitor monitor) {
				return Attribute.find(projectArea, identifier);
			}
		};
	}
}
