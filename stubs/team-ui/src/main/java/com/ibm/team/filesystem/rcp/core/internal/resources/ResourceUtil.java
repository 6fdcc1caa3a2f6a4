// Stand-in for the team platform UI: helpers for the resources of shared files.
package com.ibm.team.filesystem.rcp.core.internal.resources;

import java.io.IOException;
import java.io.InputStream;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.content.IContentType;

public final class ResourceUtil {

	private ResourceUtil() {
	}

	/** The content type of the file with the name and contents (null when none fits); the stream is read, not closed. */
	public static IContentType getContentTypeFor(InputStream contents, String fileName) throws CoreException {
		try {
			return Platform.getContentTypeManager().findContentTypeFor(contents, fileName);
		} catch (IOException e) {
			throw new CoreException(new Status(IStatus.ERROR, "com.ibm.team.filesystem.rcp.core", e.getMessage(), e)); //$NON-NLS-1$
		}
	}
}
