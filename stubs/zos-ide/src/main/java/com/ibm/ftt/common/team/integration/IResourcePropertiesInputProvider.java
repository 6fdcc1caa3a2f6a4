// Stand-in for the z/OS IDE platform: who gives the properties of a resource (the IDE's own, or a team's for shared resources).
package com.ibm.ftt.common.team.integration;

public interface IResourcePropertiesInputProvider {

	IResourcePropertiesInput getResourcePropertiesInput(Object resource);
}
