// Stand-in for the z/OS IDE platform: the registry of systems: the z/OS connections of the remote-system framework.
package com.ibm.ftt.resources.core.physicalfactory;

import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalSystemRegistry;
import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.ISubSystem;

public final class PhysicalSystemRegistryFactory {

	private static final IPhysicalSystemRegistry REGISTRY = new IPhysicalSystemRegistry() {

		public Object[] getSystems(int type) {
			List<IOSImage> systems = new ArrayList<IOSImage>();
			if (type != ZOS) {
				return systems.toArray();
			}
			try {
				RSECorePlugin.waitForInitCompletion();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				return systems.toArray();
			}
			for (IHost host : RSECorePlugin.getTheSystemRegistry().getHosts()) {
				for (ISubSystem subSystem : host.getSubSystems()) {
					if (subSystem instanceof MVSFileSubSystem) {
						systems.add(((MVSFileSubSystem) subSystem).getZOSSystemImage());
					}
				}
			}
			return systems.toArray();
		}

		public IOSImage find(String name, int type) {
			for (Object system : getSystems(type)) {
				if (((IOSImage) system).getName().equalsIgnoreCase(name)) {
					return (IOSImage) system;
				}
			}
			return null;
		}
	};

	private PhysicalSystemRegistryFactory() {
	}

	public static IPhysicalSystemRegistry getSingleton() {
		return REGISTRY;
	}
}
