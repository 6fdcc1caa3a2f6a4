// Stand-in for the team platform: the base of storage managers (one per storage type, registered in plugin.xml).
package com.ibm.team.filesystem.client.internal;

import com.ibm.team.filesystem.client.ILocation;
import com.ibm.team.filesystem.client.ISandbox;
import com.ibm.team.filesystem.client.ResourceType;
import com.ibm.team.filesystem.client.internal.copyfileareas.ICopyFileArea;
import com.ibm.team.filesystem.client.internal.local.LocalStorageManager;
import com.ibm.team.filesystem.client.internal.operations.ILoadMutator;
import com.ibm.team.filesystem.client.internal.operations.IUpdateMutator;
import com.ibm.team.filesystem.client.operations.IDownloadListener;
import com.ibm.team.filesystem.client.operations.LoadDilemmaHandler;
import com.ibm.team.filesystem.client.operations.UpdateDilemmaHandler;
import com.ibm.team.filesystem.common.internal.dto.FileAreaUpdateReport2;
import com.ibm.team.repository.common.internal.registry.RegistryHost;
import com.ibm.team.repository.common.internal.registry.Registrations;
import com.ibm.team.scm.client.IConnection;
import com.ibm.team.scm.common.dto.IComponentStateSummary;
import com.ibm.team.scm.common.dto.IItemUpdateReport;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.eclipse.core.runtime.IConfigurationElement;

/**
 * A storage type: how its shareables are stored, and how loads and updates write to it. Storage
 * managers are registered at {@value #EXTENSION_POINT} (element {@code storageManager}, attributes
 * {@code storageId} and {@code class}); local paths without a registration use the built-in local
 * storage.
 */
public abstract class StorageManager {

	public static final String EXTENSION_POINT = "com.ibm.team.filesystem.client.storageManagers"; //$NON-NLS-1$

	private static final Map<String, StorageManager> MANAGERS = new ConcurrentHashMap<String, StorageManager>();

	/** The storage manager of the storage type of the location. */
	public static StorageManager forLocation(ILocation location) {
		return forStorageId(location.getStorageId());
	}

	public static StorageManager forStorageId(String storageId) {
		StorageManager manager = MANAGERS.get(storageId);
		if (manager == null) {
			synchronized (MANAGERS) {
				manager = MANAGERS.get(storageId);
				if (manager == null) {
					List<IConfigurationElement> found = Registrations.find(EXTENSION_POINT, "storageId", storageId); //$NON-NLS-1$
					if (!found.isEmpty()) {
						manager = (StorageManager) Registrations.create(found.get(0), "class"); //$NON-NLS-1$
					} else if (PathLocation.STORAGE_ID.equals(storageId)) {
						manager = new LocalStorageManager();
					} else {
						throw new IllegalStateException("No storage manager is registered for the storage " + storageId); //$NON-NLS-1$
					}
					MANAGERS.put(storageId, manager);
				}
			}
		}
		return manager;
	}

	/** The class registered for the storage at the extension point (attribute storageId), or null. */
	public static Object createExtension(String extensionPoint, String storageId) {
		RegistryHost.start();
		List<IConfigurationElement> found = Registrations.find(extensionPoint, "storageId", storageId); //$NON-NLS-1$
		return found.isEmpty() ? null : Registrations.create(found.get(0), "class"); //$NON-NLS-1$
	}

	/** Gives the storage its implementation for this storage type. */
	public abstract void resolveFileStorage(FileStorageWrapper storage, ResourceType resourceTypeHint);

	/** The mutator a load into the sandbox writes through. */
	public abstract ILoadMutator getLoadMutator(ISandbox sandbox, LoadDilemmaHandler loadProblemHandler);

	/** The mutator an update of loaded content writes through. */
	public abstract IUpdateMutator getUpdateMutator(IConnection connection, Collection<IComponentStateSummary> componentStatesBefore,
			Collection<IComponentStateSummary> componentStatesAfter, FileAreaUpdateReport2 updates, Collection<IItemUpdateReport> rawUpdates,
			Collection<ICopyFileArea> copyFileAreasToUpdate, UpdateDilemmaHandler dilemmaHandler, IDownloadListener downloadMonitor);

	/** A location of this storage type from its text. */
	public abstract ILocation createLocation(String location);
}
