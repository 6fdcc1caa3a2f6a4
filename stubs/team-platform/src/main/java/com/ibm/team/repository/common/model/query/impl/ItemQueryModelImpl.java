// Stand-in for the team platform: the base implementation of item query models.
package com.ibm.team.repository.common.model.query.impl;

import com.ibm.team.repository.common.IItemHandle;
import com.ibm.team.repository.common.internal.querypath.AbstractQueryPathModel;
import com.ibm.team.repository.common.internal.querypath.IQueryPath;
import com.ibm.team.repository.common.internal.querypath.ModelPredicates;
import com.ibm.team.repository.common.internal.querypath.UUIDField;
import com.ibm.team.repository.common.model.query.BaseItemQueryModel;
import com.ibm.team.repository.common.query.ast.IItemHandleInputArg;
import com.ibm.team.repository.common.query.ast.IManyItemQueryModel;
import com.ibm.team.repository.common.query.ast.IPredicate;
import com.ibm.team.repository.common.query.ast.ISingleItemQueryModel;

import java.util.List;
import java.util.Map;

/**
 * A query model whose values are items: the root of an item query, or a reference (single or
 * list) to other items. Items compare by item id.
 */
public class ItemQueryModelImpl extends AbstractQueryPathModel implements BaseItemQueryModel, ISingleItemQueryModel, IManyItemQueryModel {

	private UUIDField itemId;

	private UUIDField stateId;

	private UUIDField contextId;

	public ItemQueryModelImpl(IQueryPath anExtent, String aField) {
		super(anExtent, aField);
	}

	@Override
	protected void initProperties(List allFieldNames, List allReferenceNames, Map allFields) {
		super.initProperties(allFieldNames, allReferenceNames, allFields);
		itemId = new UUIDField(_implementation, "itemId"); //$NON-NLS-1$
		allFieldNames.add("itemId"); //$NON-NLS-1$
		allFields.put("itemId", itemId); //$NON-NLS-1$
		stateId = new UUIDField(_implementation, "stateId"); //$NON-NLS-1$
		allFieldNames.add("stateId"); //$NON-NLS-1$
		allFields.put("stateId", stateId); //$NON-NLS-1$
		contextId = new UUIDField(_implementation, "contextId"); //$NON-NLS-1$
		allFieldNames.add("contextId"); //$NON-NLS-1$
		allFields.put("contextId", contextId); //$NON-NLS-1$
	}

	public UUIDField itemId() {
		return itemId;
	}

	public UUIDField stateId() {
		return stateId;
	}

	public UUIDField contextId() {
		return contextId;
	}

	public IPredicate _eq(IItemHandleInputArg arg) {
		return ModelPredicates.sameItem(_implementation, new Object[] { arg });
	}

	public IPredicate _eq(IItemHandle item) {
		return ModelPredicates.sameItem(_implementation, new Object[] { item });
	}

	public IPredicate _in(IItemHandleInputArg[] args) {
		return ModelPredicates.sameItem(_implementation, args);
	}

	public IPredicate _contains(IItemHandleInputArg arg) {
		return ModelPredicates.sameItem(_implementation, new Object[] { arg });
	}

	public IPredicate _isNull() {
		return ModelPredicates.empty(_implementation, true);
	}

	public IPredicate _notNull() {
		return ModelPredicates.empty(_implementation, false);
	}

	public IPredicate _isEmpty() {
		return ModelPredicates.empty(_implementation, true);
	}

	public IPredicate _notEmpty() {
		return ModelPredicates.empty(_implementation, false);
	}
}
