// Stand-in for the team platform: a query parameter (one class serves every parameter kind).
package com.ibm.team.repository.common.internal.querypath;

import com.ibm.team.repository.common.query.ast.IBooleanInputArg;
import com.ibm.team.repository.common.query.ast.IDateTimeInputArg;
import com.ibm.team.repository.common.query.ast.IIntInputArg;
import com.ibm.team.repository.common.query.ast.IItemHandleInputArg;
import com.ibm.team.repository.common.query.ast.ILongInputArg;
import com.ibm.team.repository.common.query.ast.IStringInputArg;
import com.ibm.team.repository.common.query.ast.IUUIDInputArg;

public class InputArg implements IStringInputArg, IItemHandleInputArg, IUUIDInputArg, ILongInputArg,
		IIntInputArg, IBooleanInputArg, IDateTimeInputArg {

	private final int index;

	public InputArg(int index) {
		this.index = index;
	}

	public int getIndex() {
		return index;
	}

	/** The operand's value: a parameter's value, or the operand itself when it is a constant. */
	static Object resolve(Object operand, EvaluationContext context) {
		if (operand instanceof InputArg) {
			return context.parameter(((InputArg) operand).index);
		}
		return operand;
	}

	@Override
	public String toString() {
		return "?" + index; //$NON-NLS-1$
	}
}
