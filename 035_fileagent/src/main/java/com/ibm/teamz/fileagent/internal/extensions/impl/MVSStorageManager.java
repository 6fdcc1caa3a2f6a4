package com.ibm.teamz.fileagent.internal.extensions.impl;

import com.ibm.team.enterprise.scmee.common.SCMEEStorageManager;
import com.ibm.team.filesystem.client.ILocation;
import com.ibm.team.filesystem.client.ISandbox;
import com.ibm.team.filesystem.client.ResourceType;
import com.ibm.team.filesystem.client.internal.FileStorageWrapper;
import com.ibm.team.filesystem.client.internal.copyfileareas.ICopyFileArea;
import com.ibm.team.filesystem.client.internal.operations.ILoadMutator;
import com.ibm.team.filesystem.client.internal.operations.IUpdateMutator;
import com.ibm.team.filesystem.client.operations.IDownloadListener;
import com.ibm.team.filesystem.client.operations.LoadDilemmaHandler;
import com.ibm.team.filesystem.client.operations.UpdateDilemmaHandler;
import com.ibm.team.filesystem.common.internal.dto.FileAreaUpdateReport2;
import com.ibm.team.scm.client.IConnection;
import com.ibm.team.scm.common.dto.IComponentStateSummary;
import com.ibm.team.scm.common.dto.IItemUpdateReport;
import com.ibm.teamz.build.ant.jni.ISPFStatistics;
import com.ibm.teamz.fileagent.internal.extensions.mutators.MVSLoadByDatasetMutator;
import com.ibm.teamz.fileagent.internal.extensions.mutators.MVSLoadMutator;
import com.ibm.teamz.fileagent.internal.extensions.mutators.MVSReloadingUpdateMutator;
import com.ibm.teamz.fileagent.internal.extensions.mutators.MVSThreadedUpdateMutator;
import com.ibm.teamz.fileagent.internal.extensions.simuler.SimulerFileStorage;
import com.ibm.teamz.fileagent.internal.messages.Messages;

import java.util.Collection;

import org.eclipse.osgi.util.NLS;

/**
 * Storage manager that support the simple MVS file storage services.
 * 
 */
public class MVSStorageManager extends SCMEEStorageManager {
	/**
	 * Each flag is on when the system property is present with any value, including "". The flags
	 * are read once when this manager is created.
	 */
	private final boolean simulationEnabled=System.getProperty("rtcz.simulate") == null ? false : true; //$NON-NLS-1$
	private final boolean noOptimizationEnabled=System.getProperty("rtcz.no.optimize") == null ? false : true; //$NON-NLS-1$
	
	/**
	 * Default constructor
	 */
	public MVSStorageManager() {
	}

	/**
	 * Obtain a low level file storage implementation use by the file storage wrapper object. 
	 * A file storage implementation may require a file containment within the supplied
	 * file storage wrapper that is used to allow thread safe operations to occur on the
	 * file content. 
	 * @param storage The file system storage wrapper that describes the file content.
	 * @param resourceTypeHint A hint about the type of resource that is being stored. Only
	 *   used when there are AUTOMATIC resources or if the existing storage is supposed to 
	 *   be replaced by another storage that handles a given resource type.
	 */
	public void resolveFileStorage(final FileStorageWrapper storage, final ResourceType resourceTypeHint) {
		
		// Only data set locations are accepted. Simulation swaps in SimulerFileStorage for
		// MVSFileStorage.
		if (storage.getShareable().getFullPath().getStorageId().equals(DataSetLocation.STORAGE_ID)) {
			//we have a z/OS storage then..
			if (simulationEnabled){
				storage.setUnderlyingStorage(new SimulerFileStorage(storage,resourceTypeHint));
			} else {
				storage.setUnderlyingStorage(new MVSFileStorage(storage));
			}
		} else {
			throw new IllegalStateException(NLS.bind(Messages.MVSStorageManager_0, storage.getShareable().getFullPath().getStorageId()));
		}
	}
	
	/**
	 * Create a mutator object that performs operations required to implement a load.
	 * @param sandbox   
	 * @param loadProblemHandler If during the load a problem is encountered the dilemma
	 *   handler is invoked with information about the problem.
	 * @return A mutator that can be used on a managed file system to perform a load.
	 */
	public ILoadMutator getLoadMutator(final ISandbox sandbox, final LoadDilemmaHandler loadProblemHandler) {
		// The sandbox root must be a data set location, and this is checked before the native
		// library check runs.
		if (!sandbox.getRoot().getStorageId().equals(DataSetLocation.STORAGE_ID)) {
			throw new IllegalStateException(NLS.bind(Messages.MVSStorageManager_0, sandbox.getRoot()
					.getStorageId()));
		}
		
		// Confirm that the native ISPF statistics library can be loaded.
		isLibrariesAvailable();
		
		// With rtcz.no.optimize set, the plain load mutator is used. Otherwise the by-dataset
		// variant is used.
		return noOptimizationEnabled ? new MVSLoadMutator(sandbox, loadProblemHandler) : new MVSLoadByDatasetMutator(sandbox, loadProblemHandler);
	}
	
	
	/**
	 * Create a mutator object that performs operations required to implement a update.
	 * @param connection  
	 * @param componentStatesBefore The content change states of the components at the 
	 *   point where the updates are requested to bring the components to some desired
	 *   content change states.
	 * @param componentStatesAfter The content change states of the components after the 
	 *   updates are performed. These will match the associated elements in the 
	 *   componentStatesBefore.
	 * @param updates The complete list of updates that are being requested
	 *    to be performed. Each element tells which configuration it matches within the
	 *    components specified by the before and after component state summaries.
	 * @param rawUpdates Updates requested with iterators expanded.
	 * @param copyFileAreasToUpdate  The copy file areas that are being updated
	 * @param dilemmaHandler If during the update a problem is encountered the dilemma
	 *   handler is invoked with information about the problem.
	 * @param downloadMonitor The optional listener to provide download progress information.
	 * @return A mutator that can be used on a managed file system to perform an update.
	 */
	public IUpdateMutator getUpdateMutator(final IConnection connection, final Collection<IComponentStateSummary> componentStatesBefore, final Collection<IComponentStateSummary> componentStatesAfter, final FileAreaUpdateReport2 updates, final Collection<IItemUpdateReport> rawUpdates, final Collection<ICopyFileArea> copyFileAreasToUpdate, final UpdateDilemmaHandler dilemmaHandler, final IDownloadListener downloadMonitor) {
		
		// Confirm that the native ISPF statistics library can be loaded.
		isLibrariesAvailable();
		
		// With rtcz.no.optimize set, the reloading update mutator is used. Otherwise the threaded
		// variant is used. Both receive the same arguments.
		return noOptimizationEnabled ? new MVSReloadingUpdateMutator(connection, componentStatesBefore, componentStatesAfter, updates,rawUpdates,copyFileAreasToUpdate, dilemmaHandler, downloadMonitor) : new MVSThreadedUpdateMutator(connection, componentStatesBefore, componentStatesAfter, updates,rawUpdates,copyFileAreasToUpdate, dilemmaHandler, downloadMonitor); 
	}
	
	/**
	 * Create a new instance of an ILocation in this storage hierarchy for the given
	 * location string. This is needed as the SCM APIs do not provide a way to create
	 * instances of ILocation objects as these are always tightly coupled with a given
	 * storage type.
	 * @param location The location that should be converted into a ILocation instance
	 *   stored within the file system API storage classes.
	 * @return A file system API instnace of ILocation to match the give location string.
	 */
	public ILocation createLocation(final String location) {
		// The whole string becomes the qualifier: trimmed, one trailing dot removed and
		// upper-cased. So "ipl.abc." becomes a qualifier "IPL.ABC" with no data set name, and null
		// gives the empty location.
		return new DataSetLocation(location, null, null);
	}
	
	/**
	 * Verify that the required native build libraries are available.
	 */
	private void isLibrariesAvailable() {
		// Simulation never touches the native library, so this check is skipped.
		if (simulationEnabled){
			return;
		}
		
		//Now open the library..
		new ISPFStatistics();
	}

}
