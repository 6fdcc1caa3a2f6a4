// Stand-in for the remote-system framework: a subsystem that serves remote files.
package org.eclipse.rse.subsystems.files.core.subsystems;

import org.eclipse.rse.core.subsystems.ISubSystem;

public interface IRemoteFileSubSystem extends ISubSystem {
}
