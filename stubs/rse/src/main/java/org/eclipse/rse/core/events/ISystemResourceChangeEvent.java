// Stand-in for the remote-system framework: a change of a remote-system resource (source, type, parent).
package org.eclipse.rse.core.events;

public interface ISystemResourceChangeEvent {

	Object getSource();

	int getType();

	Object getParent();
}
