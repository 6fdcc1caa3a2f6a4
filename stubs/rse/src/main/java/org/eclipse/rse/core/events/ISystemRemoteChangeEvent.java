// Stand-in for the remote-system framework: a change of a remote resource named by path.
package org.eclipse.rse.core.events;

public interface ISystemRemoteChangeEvent {

	int getEventType();

	Object getResource();

	Object getResourceParent();
}
