// Stand-in for the team platform: a DD allocation of a translator (input or output, how outputs are named).
package com.ibm.team.enterprise.zos.systemdefinition.common;

import com.ibm.team.enterprise.systemdefinition.common.ITranslator;

public interface IDDAllocation {

	String getName();

	void setName(String ddName);

	boolean isOutput();

	void setOutput(boolean output);

	ITranslator.OutputNameKind getOutputNameKind();

	void setOutputNameKind(ITranslator.OutputNameKind kind);

	/** The pattern or variable naming the output. */
	String getOutputName();

	void setOutputName(String name);
}
