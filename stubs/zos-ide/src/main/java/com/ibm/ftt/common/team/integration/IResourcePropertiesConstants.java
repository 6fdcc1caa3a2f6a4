// Stand-in for the z/OS IDE platform: constants of the resource properties.
package com.ibm.ftt.common.team.integration;

public interface IResourcePropertiesConstants {

	enum LANGUAGE_TYPE_ENUMERATION {
		COBOL, PLI, CPP, C, ASM
	}
}
