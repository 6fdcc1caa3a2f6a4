// Stand-in for the z/OS IDE platform: a data set.
package com.ibm.ftt.resources.zos.zosphysical;

import com.ibm.ftt.resources.core.physical.util.OperationFailedException;

import org.eclipse.core.runtime.IProgressMonitor;

public interface IZOSDataSet extends IZOSResource {

	/** True when the data set was migrated off its volume (never for local data sets). */
	boolean isMigrated();

	IDataSetCharacteristics getCharacteristics();

	/** The characteristics the next {@link #allocate(IProgressMonitor)} uses. */
	void setCharacteristics(IDataSetCharacteristics characteristics);

	/** Creates the data set on its system with the characteristics set. */
	void allocate(IProgressMonitor monitor) throws OperationFailedException;

	/** True when the data set's volume is offline (never for local data sets). */
	default boolean isOfflineVolume() {
		return false;
	}
}
