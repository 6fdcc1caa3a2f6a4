// Stand-in for the enterprise build extensions: helpers of the metadata collection (source scan) service.
package com.ibm.team.enterprise.internal.metadata.collection.utils;

import com.ibm.team.repository.common.UUID;
import com.ibm.team.scm.common.IWorkspace;

public final class MetadataCollectionServiceUtil {

	private MetadataCollectionServiceUtil() {
	}

	/** A new key locking the scan of the stream (set as its property team.enterprise.scan.key while the scan runs). */
	public static String createScanlockKey(IWorkspace stream) {
		return stream.getItemId().getUuidValue() + "_" + UUID.generate().getUuidValue(); //$NON-NLS-1$
	}
}
