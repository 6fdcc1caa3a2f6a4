// Stand-in for the z/OS IDE platform: a sequential data set.
package com.ibm.ftt.resources.zos.zosphysical;

import com.ibm.ftt.resources.core.physical.IPhysicalFile;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import java.io.InputStream;
import org.eclipse.core.runtime.IProgressMonitor;

public interface IZOSSequentialDataSet extends IZOSDataSet, IPhysicalFile {

	/**
	 * Writes the contents (text in the given encoding; null for bytes as they are) to the
	 * allocated data set; force replaces existing contents.
	 */
	void create(InputStream contents, boolean force, String encoding, IProgressMonitor monitor) throws OperationFailedException;
}
