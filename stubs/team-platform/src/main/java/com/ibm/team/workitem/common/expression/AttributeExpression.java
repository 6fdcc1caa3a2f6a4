// Stand-in for the team platform: a query condition comparing an attribute with a value.
package com.ibm.team.workitem.common.expression;

import com.ibm.team.repository.common.IItemHandle;
import com.ibm.team.workitem.common.model.AttributeOperation;
import com.ibm.team.workitem.common.model.IAttribute;
import com.ibm.team.workitem.common.model.IWorkItem;
import com.ibm.team.workitem.common.model.Identifier;
import com.ibm.team.workitem.common.workflow.IWorkflowInfo;

/** Items compare by item id, identifiers by their text, other values with equals. */
public class AttributeExpression extends Expression {

	private final IAttribute attribute;

	private final AttributeOperation operation;

	private final Object value;

	public AttributeExpression(IAttribute attribute, AttributeOperation operation, Object value) {
		if (attribute == null) {
			throw new IllegalArgumentException("A query condition needs an attribute"); //$NON-NLS-1$
		}
		this.attribute = attribute;
		this.operation = operation;
		this.value = value;
	}

	public IAttribute getAttribute() {
		return attribute;
	}

	@Override
	public boolean matches(IWorkItem workItem, IWorkflowInfo workflow) {
		if (operation == AttributeOperation.CONTAINS) {
			String text = com.ibm.team.workitem.common.internal.model.Attribute.FULL_TEXT.equals(attribute.getIdentifier())
					? plain(workItem.getHTMLSummary()) + " " + plain(workItem.getHTMLDescription()) //$NON-NLS-1$
					: String.valueOf(workItem.getValue(attribute));
			return value != null && text.toLowerCase().contains(value.toString().toLowerCase());
		}
		// Operations other than CONTAINS and NOT_EQUALS fall through to plain equality here,
		// whereas the platform's queries compare by order for its greater and smaller operations.
		boolean equal = same(workItem.getValue(attribute), value);
		return operation == AttributeOperation.NOT_EQUALS ? !equal : equal;
	}

	private static String plain(com.ibm.team.foundation.common.text.XMLString text) {
		return text == null ? "" : text.getPlainText(); //$NON-NLS-1$
	}

	static boolean same(Object actual, Object wanted) {
		if (actual instanceof IItemHandle || wanted instanceof IItemHandle) {
			return actual instanceof IItemHandle && wanted instanceof IItemHandle && ((IItemHandle) actual).sameItemId((IItemHandle) wanted);
		}
		if (wanted instanceof Identifier) {
			wanted = ((Identifier<?>) wanted).getStringIdentifier();
		}
		return actual == null ? wanted == null : actual.equals(wanted);
	}
}
