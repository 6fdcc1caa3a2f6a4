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

	/** The data set the DD names (a data set definition UUID, or a constant such as the input). */
	IDataDefinitionEntry getDataDefinitionEntry();

	void setDataDefinitionEntry(IDataDefinitionEntry entry);

	/** True when the DD names a member (DSN(member)). */
	boolean isMember();

	void setMember(boolean member);

	/** True when the output is published (kept with the build's results). */
	boolean isPublish();

	void setPublish(boolean publish);

	/** True when a temporary output is kept after the job. */
	boolean isKeep();

	void setKeep(boolean keep);
}
