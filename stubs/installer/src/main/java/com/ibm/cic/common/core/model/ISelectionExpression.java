// Stand-in for the installer: a selector an offering's feature names; the agent evaluates it before a job runs.
package com.ibm.cic.common.core.model;

import org.eclipse.core.runtime.IStatus;

public interface ISelectionExpression {

	/** What the agent hands to a selector: the running job, adaptable to the agent, the profile and the concurrent jobs. */
	interface EvaluationContext {
	}

	/** OK lets the job go on; an ERROR stops it with the status message. */
	IStatus evaluate(EvaluationContext context);
}
