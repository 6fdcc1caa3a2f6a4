// Stand-in for the remote-system framework: the resource-change event types it fires.
package org.eclipse.rse.core.events;

public interface ISystemResourceChangeEvents {

	/** A subsystem got connected; the source is the subsystem. */
	int EVENT_SUBSYSTEM_CONNECTED = 5724001;
}
