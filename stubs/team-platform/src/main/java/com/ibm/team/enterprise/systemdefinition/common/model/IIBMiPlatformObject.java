// Stand-in for the team platform: the IBM i platform of system definitions.
package com.ibm.team.enterprise.systemdefinition.common.model;

public interface IIBMiPlatformObject extends IPlatformObject {
}
