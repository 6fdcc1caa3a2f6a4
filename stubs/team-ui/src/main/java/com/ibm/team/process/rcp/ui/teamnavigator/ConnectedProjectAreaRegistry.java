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

	/** The connected project areas of the repository (those whose handles came from it). */
	public synchronized java.util.List<IProjectAreaHandle> getConnectedProjectAreas(com.ibm.team.repository.client.ITeamRepository repository) {
		java.util.List<IProjectAreaHandle> areas = new ArrayList<IProjectAreaHandle>();
		for (IProjectAreaHandle area : fConnected) {
			if (repository.equals(area.getOrigin())) {
				areas.add(area);
			}
		}
		return areas;
	}

	/** The name of the connected project area, when it was connected with its name; else null. */
	public synchronized String getProjectAreaName(IProjectAreaHandle projectArea) {
		int index = indexOf(projectArea);
		IProjectAreaHandle connected = index >= 0 ? fConnected.get(index) : null;
		return connected instanceof com.ibm.team.process.common.IProjectArea ? ((com.ibm.team.process.common.IProjectArea) connected).getName() : null;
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
