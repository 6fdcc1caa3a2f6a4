// Stand-in for the team platform: the platform (z/OS, IBM i) a system definition or resource belongs to.
package com.ibm.team.enterprise.systemdefinition.common.model;

/** Marks the types of one platform; callers pass the platform's interface (e.g. IZosPlatformObject.class). */
public interface IPlatformObject {
}
