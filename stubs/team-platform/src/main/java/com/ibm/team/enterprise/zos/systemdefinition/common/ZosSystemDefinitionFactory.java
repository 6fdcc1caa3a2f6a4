// Stand-in for the team platform: creates z/OS system definitions and their parts.
package com.ibm.team.enterprise.zos.systemdefinition.common;

import com.ibm.team.enterprise.systemdefinition.common.ITranslatorEntry;
import com.ibm.team.enterprise.systemdefinition.internal.common.Definitions;

public final class ZosSystemDefinitionFactory {

	private ZosSystemDefinitionFactory() {
	}

	public static IZosTranslator createZosTranslator() {
		return new Definitions.ZosTranslator();
	}

	public static IDataSetDefinition createDataSetDefinition() {
		return new Definitions.DataSetDefinition();
	}

	public static IConcatenation createConcatenation() {
		return new Definitions.Concatenation();
	}

	public static IDataDefinitionEntry createDataDefinitionEntry() {
		return new Definitions.Entry();
	}

	public static ITranslatorEntry createTranslatorEntry() {
		return new Definitions.Entry();
	}

	public static IDDAllocation createDDAllocation() {
		return new Definitions.DDAllocation();
	}
}
