// Stand-in for the team platform: the implementation object behind every query model.
package com.ibm.team.repository.common.internal.querypath;

import com.ibm.team.repository.common.IItem;
import com.ibm.team.repository.common.IItemHandle;
import com.ibm.team.repository.common.IItemType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;

/**
 * A path from the root item of a query: the parent path plus the property (EMF feature name)
 * followed from it. It knows the item type when the path leads to items and whether the property
 * holds one value or a list, and it finds the values at the path in a stored item.
 */
public class QueryPath implements IQueryPath {

	private final AbstractQueryPathModel model;

	private final QueryPath parent;

	private final String fieldName;

	private String itemTypeName;

	private String itemTypeNamespace;

	private boolean singleValueRef = true;

	private List fieldNames = Collections.EMPTY_LIST;

	private List referenceNames = Collections.EMPTY_LIST;

	private Map fields = Collections.EMPTY_MAP;

	QueryPath(AbstractQueryPathModel model, IQueryPath parent, String fieldName) {
		this.model = model;
		this.parent = (QueryPath) parent;
		this.fieldName = fieldName;
	}

	public IQueryPath getParentPath() {
		return parent;
	}

	public String getFieldName() {
		return fieldName;
	}

	public AbstractQueryPathModel getModel() {
		return model;
	}

	public void setItemType(String name, String namespaceURI) {
		this.itemTypeName = name;
		this.itemTypeNamespace = namespaceURI;
	}

	/** The type of the items at this path, or null when the path leads to helpers. */
	public IItemType getItemType() {
		if (itemTypeName == null) {
			return null;
		}
		return IItemType.IRegistry.INSTANCE.getItemType(itemTypeName, itemTypeNamespace);
	}

	public void setSingleValueRef(boolean single) {
		this.singleValueRef = single;
	}

	public boolean isSingleValueRef() {
		return singleValueRef;
	}

	void setProperties(List fieldNames, List referenceNames, Map fields) {
		this.fieldNames = fieldNames;
		this.referenceNames = referenceNames;
		this.fields = fields;
	}

	public List getFieldNames() {
		return fieldNames;
	}

	public List getReferenceNames() {
		return referenceNames;
	}

	public Map getFields() {
		return fields;
	}

	/** The values found at this path, as stored (item references are handles). */
	public List<Object> values(EvaluationContext context, EObject root) {
		List<Object> result = new ArrayList<Object>();
		if (parent == null) {
			result.add(root);
			return result;
		}
		for (EObject owner : parent.objects(context, root)) {
			collect(owner, fieldName, result);
		}
		return result;
	}

	/** The objects at this path, with item handles replaced by the items' current states. */
	public List<EObject> objects(EvaluationContext context, EObject root) {
		List<EObject> result = new ArrayList<EObject>();
		for (Object value : values(context, root)) {
			if (value instanceof IItemHandle && !(value instanceof IItem)) {
				EObject item = context.resolve((IItemHandle) value);
				if (item != null) {
					result.add(item);
				}
			} else if (value instanceof EObject) {
				result.add((EObject) value);
			}
		}
		return result;
	}

	/** Adds the value(s) of the named feature of the owner, if it has that feature. */
	static void collect(EObject owner, String featureName, List<Object> into) {
		EStructuralFeature feature = owner.eClass().getEStructuralFeature(featureName);
		if (feature == null) {
			return;
		}
		Object value = owner.eGet(feature);
		if (value instanceof Collection) {
			for (Object element : (Collection) value) {
				if (element != null) {
					into.add(element);
				}
			}
		} else if (value != null) {
			into.add(value);
		}
	}

	@Override
	public String toString() {
		return parent == null ? String.valueOf(itemTypeName) : parent + "." + fieldName; //$NON-NLS-1$
	}
}
