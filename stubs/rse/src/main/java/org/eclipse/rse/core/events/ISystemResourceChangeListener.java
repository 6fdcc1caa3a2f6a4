// Stand-in for the remote-system framework: listens to remote-system resource changes.
package org.eclipse.rse.core.events;

public interface ISystemResourceChangeListener {

	void systemResourceChanged(ISystemResourceChangeEvent event);
}
