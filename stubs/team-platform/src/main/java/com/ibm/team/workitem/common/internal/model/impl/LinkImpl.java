// Stand-in for the team platform: a link of a type from one item to another.
package com.ibm.team.workitem.common.internal.model.impl;

import com.ibm.team.links.common.IItemReference;
import com.ibm.team.links.common.ILink;
import com.ibm.team.links.common.IReference;
import com.ibm.team.repository.common.IItemHandle;
import com.ibm.team.repository.common.model.impl.SimpleItemImpl;
import com.ibm.team.workitem.common.internal.model.WorkItemPackage;

public class LinkImpl extends SimpleItemImpl implements ILink {

	public String getLinkTypeId() {
		return (String) eGet(eClass().getEStructuralFeature(WorkItemPackage.LINK__TYPE));
	}

	public IReference getSourceRef() {
		return reference((IItemHandle) eGet(eClass().getEStructuralFeature(WorkItemPackage.LINK__SOURCE)));
	}

	public IReference getTargetRef() {
		return reference((IItemHandle) eGet(eClass().getEStructuralFeature(WorkItemPackage.LINK__TARGET)));
	}

	/** Sets the type and the ends (kept as handles). */
	public void setLink(String linkTypeId, IItemHandle source, IItemHandle target) {
		eSet(eClass().getEStructuralFeature(WorkItemPackage.LINK__TYPE), linkTypeId);
		eSet(eClass().getEStructuralFeature(WorkItemPackage.LINK__SOURCE), source.getItemHandle());
		eSet(eClass().getEStructuralFeature(WorkItemPackage.LINK__TARGET), target.getItemHandle());
	}

	private static IReference reference(final IItemHandle item) {
		return new IItemReference() {
			public boolean isItemReference() {
				return true;
			}

			public IItemHandle getReferencedItem() {
				return item;
			}

			public Object resolve() {
				return item;
			}
		};
	}
}
