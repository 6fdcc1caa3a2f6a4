// Stand-in for the team platform's UI: the registry of connected project areas.
package com.ibm.team.process.rcp.ui.teamnavigator;

import com.ibm.team.process.common.IProjectAreaHandle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the project areas the user connected to in this session. {@link #connect} and
 * {@link #disconnect} tell the listeners.
 */
public class ConnectedProjectAreaRegistry implements IConnectedProjectAreaRegistry {

	private static final ConnectedProjectAreaRegistry DEFAULT = new ConnectedProjectAreaRegistry();

	private final List<IProjectAreaHandle> fConnected = new ArrayList<IProjectAreaHandle>();
	private final List<IConnectedProjectAreaRegistryListener> fListeners = new CopyOnWriteArrayList<IConnectedProjectAreaRegistryListener>();

	public static ConnectedProjectAreaRegistry getDefault() {
		return DEFAULT;
	}

	public synchronized IProjectAreaHandle[] getConnectedProjectAreas() {
		return fConnected.toArray(new IProjectAreaHandle[fConnected.size()]);
	}

	public synchronized boolean isConnectedProjectArea(IProjectAreaHandle projectArea) {
		return indexOf(projectArea) >= 0;
	}

	public void connect(IProjectAreaHandle projectArea) {
		synchronized (this) {
			if (indexOf(projectArea) >= 0) {
				return;
			}
			fConnected.add(projectArea);
		}
		fire(IConnectedProjectAreaRegistryChangeEvent.ADDED, projectArea);
	}

	public void disconnect(IProjectAreaHandle projectArea) {
		synchronized (this) {
			int index = indexOf(projectArea);
			if (index < 0) {
				return;
			}
			projectArea = fConnected.remove(index);
		}
		fire(IConnectedProjectAreaRegistryChangeEvent.REMOVED, projectArea);
	}

	public void addListener(IConnectedProjectAreaRegistryListener listener) {
		fListeners.add(listener);
	}

	public void removeListener(IConnectedProjectAreaRegistryListener listener) {
		fListeners.remove(listener);
	}

	private int indexOf(IProjectAreaHandle projectArea) {
		for (int i = 0; i < fConnected.size(); i++) {
			if (fConnected.get(i).sameItemId(projectArea)) {
				return i;
			}
		}
		return -1;
	}

	private void fire(final int type, final IProjectAreaHandle projectArea) {
		IConnectedProjectAreaRegistryChangeEvent event = new IConnectedProjectAreaRegistryChangeEvent() {
			public int getType() {
				return type;
			}

			public IProjectAreaHandle getProjectAreaHandle() {
				return projectArea;
			}
		};
		for (IConnectedProjectAreaRegistryListener listener : fListeners) {
			listener.connectedProjectAreaRegistryChanged(event);
		}
	}
}
