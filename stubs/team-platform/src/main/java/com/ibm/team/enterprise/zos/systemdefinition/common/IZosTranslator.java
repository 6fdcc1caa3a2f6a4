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

	/** The data set definition of the program the translator runs (the same as getDataSetDefinition). */
	default String getDataDefinitionUuid() {
		return getDataSetDefinition();
	}

	/** How the translator runs: 0 calls the program, 1 an ISPF/TSO command or REXX, 4 Ant. */
	int getCallMethod();

	void setCallMethod(int callMethod);

	/** The command or REXX exec run when the translator runs as an ISPF/TSO command. */
	String getCommandMember();

	void setCommandMember(String member);

	/** Alternate DD names the program is given ("SYSLIN,,SYSLIB,..."), or null. */
	String getDdnamelist();

	void setDdnamelist(String ddNames);
}
