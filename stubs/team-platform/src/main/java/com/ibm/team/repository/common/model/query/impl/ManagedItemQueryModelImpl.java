// Stand-in for the team platform: the base implementation of managed item query models.
package com.ibm.team.repository.common.model.query.impl;

import com.ibm.team.repository.common.internal.querypath.DateTimeField;
import com.ibm.team.repository.common.internal.querypath.IQueryPath;
import com.ibm.team.repository.common.model.query.BaseManagedItemQueryModel;

import java.util.List;
import java.util.Map;

public class ManagedItemQueryModelImpl extends ItemQueryModelImpl implements BaseManagedItemQueryModel {

	private DateTimeField modified;

	public ManagedItemQueryModelImpl(IQueryPath anExtent, String aField) {
		super(anExtent, aField);
	}

	@Override
	protected void initProperties(List allFieldNames, List allReferenceNames, Map allFields) {
		super.initProperties(allFieldNames, allReferenceNames, allFields);
		modified = new DateTimeField(_implementation, "modified"); //$NON-NLS-1$
		allFieldNames.add("modified"); //$NON-NLS-1$
		allFields.put("modified", modified); //$NON-NLS-1$
	}

	public DateTimeField modified() {
		return modified;
	}
}
