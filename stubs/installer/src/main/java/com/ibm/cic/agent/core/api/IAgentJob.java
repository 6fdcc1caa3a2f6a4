// Stand-in for the installer: one job of the agent (install, modify, update or uninstall of an offering).
package com.ibm.cic.agent.core.api;

import com.ibm.cic.common.core.model.IOffering;
import com.ibm.cic.common.core.model.ISelectionExpression;

public interface IAgentJob extends ISelectionExpression.EvaluationContext {

	IOffering getOffering();

	boolean isInstall();

	boolean isModify();

	boolean isUpdate();
}
