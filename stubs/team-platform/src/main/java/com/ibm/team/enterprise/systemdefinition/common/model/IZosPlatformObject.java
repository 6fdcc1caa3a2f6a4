// Stand-in for the team platform: the z/OS platform of system definitions.
package com.ibm.team.enterprise.systemdefinition.common.model;

public interface IZosPlatformObject extends IPlatformObject {
}
