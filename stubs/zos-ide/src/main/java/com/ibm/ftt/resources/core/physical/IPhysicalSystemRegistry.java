// Stand-in for the z/OS IDE platform: the known remote systems.
package com.ibm.ftt.resources.core.physical;

public interface IPhysicalSystemRegistry {

	/** Kind of system: z/OS. */
	int ZOS = 2;

	/** The systems of this kind. */
	Object[] getSystems(int type);

	/** The system of this kind with this connection name (case ignored), or null. */
	IOSImage find(String name, int type);
}
