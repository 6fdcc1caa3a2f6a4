// Stand-in for the z/OS IDE platform: the MVS file subsystem of a z/OS connection.
package com.ibm.ftt.rse.mvs.client.subsystems;

import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFileSubSystem;

public interface IMVSFileSubSystem extends IRemoteFileSubSystem {
}
