// Stand-in for the z/OS IDE platform: finds z/OS systems by name or subsystem, and the MVS file subsystem of a system.
package com.ibm.ftt.resources.zos;

import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalSystemRegistry;
import com.ibm.ftt.resources.core.physicalfactory.PhysicalSystemRegistryFactory;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSystemImage;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSSystemImage;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.rse.core.subsystems.ISubSystem;

public final class PBResourceMvsUtils {

	private PBResourceMvsUtils() {
	}

	/** The z/OS system of this connection name, or null. */
	public static ZOSSystemImage findSystem(String name) {
		return (ZOSSystemImage) PhysicalSystemRegistryFactory.getSingleton().find(name, IPhysicalSystemRegistry.ZOS);
	}

	/** The z/OS system the MVS file subsystem reaches, or null. */
	public static ZOSSystemImage findSystem(ISubSystem subSystem) {
		for (Object system : PhysicalSystemRegistryFactory.getSingleton().getSystems(IPhysicalSystemRegistry.ZOS)) {
			if (((IOSImage) system).getSystemImplementation() == subSystem) {
				return (ZOSSystemImage) system;
			}
		}
		return null;
	}

	/** The z/OS systems of all z/OS connections (with all set) or of the connected ones. */
	public static IZOSSystemImage[] getAllMVSSubSystems(boolean all) {
		List<IZOSSystemImage> result = new ArrayList<IZOSSystemImage>();
		for (Object system : PhysicalSystemRegistryFactory.getSingleton().getSystems(IPhysicalSystemRegistry.ZOS)) {
			if (system instanceof IZOSSystemImage && (all || ((IZOSSystemImage) system).isConnected())) {
				result.add((IZOSSystemImage) system);
			}
		}
		return result.toArray(new IZOSSystemImage[result.size()]);
	}

	public static ISubSystem getFileSubSystem(IOSImage system) {
		return (ISubSystem) system.getSystemImplementation();
	}
}
