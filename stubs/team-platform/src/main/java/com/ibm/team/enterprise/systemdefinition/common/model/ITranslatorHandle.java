// Stand-in for the team platform: a handle on a translator of the enterprise extensions model.
package com.ibm.team.enterprise.systemdefinition.common.model;

public interface ITranslatorHandle extends ISystemDefinitionHandle {
}
