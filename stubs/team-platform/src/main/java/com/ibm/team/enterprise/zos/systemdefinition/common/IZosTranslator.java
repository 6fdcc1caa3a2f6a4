// Stand-in for the team platform: a z/OS translator: the program it runs, its options, DD concatenations and allocations.
package com.ibm.team.enterprise.zos.systemdefinition.common;

import com.ibm.team.enterprise.systemdefinition.common.ITranslator;

import java.util.List;

public interface IZosTranslator extends ITranslator {

	String getDefaultOptions();

	void setDefaultOptions(String options);

	String getDataSetDefinition();

	void setDataSetDefinition(String dataSetDefinitionUuid);

	int getMaxRC();

	void setMaxRC(int maxRC);

	/** Live list. */
	List<IConcatenation> getConcatenations();

	/** Live list. */
	List<IDDAllocation> getDDAllocations();

	/** The special kinds of the translator (e.g. "syntaxCheck"); live list. */
	List<String> getSpecialTypes();
}
