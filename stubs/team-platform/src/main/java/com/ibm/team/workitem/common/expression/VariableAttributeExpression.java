// Stand-in for the team platform: a query condition comparing an attribute with a variable (the states of some groups).
package com.ibm.team.workitem.common.expression;

import com.ibm.team.workitem.common.expression.variables.StatusVariable;
import com.ibm.team.workitem.common.model.AttributeOperation;
import com.ibm.team.workitem.common.model.IAttribute;
import com.ibm.team.workitem.common.model.IWorkItem;
import com.ibm.team.workitem.common.workflow.IWorkflowInfo;

public class VariableAttributeExpression extends Expression {

	private final IAttribute attribute;

	private final AttributeOperation operation;

	private final StatusVariable variable;

	public VariableAttributeExpression(IAttribute attribute, AttributeOperation operation, StatusVariable variable) {
		if (attribute == null) {
			throw new IllegalArgumentException("A query condition needs an attribute"); //$NON-NLS-1$
		}
		this.attribute = attribute;
		this.operation = operation;
		this.variable = variable;
	}

	@Override
	public boolean matches(IWorkItem workItem, IWorkflowInfo workflow) {
		Object value = workItem.getValue(attribute);
		boolean covered = value != null && variable.covers(
				com.ibm.team.workitem.common.model.Identifier.create(com.ibm.team.workitem.common.model.IState.class, value.toString()), workflow);
		return operation == AttributeOperation.NOT_EQUALS ? !covered : covered;
	}
}
