// Stand-in for the team platform UI: build metadata kept as the user properties of a shared file or folder.
package com.ibm.team.enterprise.build.ui.metadata.core.api;

import com.ibm.team.enterprise.build.ui.metadata.api.AbstractMetadata;
import com.ibm.team.filesystem.client.FileSystemException;
import com.ibm.team.filesystem.client.IMetadataProperties;
import com.ibm.team.filesystem.client.IShareable;

import java.util.Collection;
import java.util.Properties;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Status;

/** The properties are those of the shareable; setProperty (of the subclass) writes them. */
public abstract class Metadata extends AbstractMetadata {

	private final IShareable fShareable;

	protected Metadata(IShareable shareable) {
		fShareable = shareable;
	}

	public IShareable getShareable() {
		return fShareable;
	}

	/** The versionable properties of the shared resource (as loaded, with local changes). */
	public IMetadataProperties getVersionableProperties() {
		try {
			return fShareable.getMetadataProperties(new NullProgressMonitor());
		} catch (FileSystemException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public IStatus setProperties(Properties properties, boolean versionable) {
		return setProperties(properties);
	}

	@Override
	public IStatus removeVersionableClientProperties(Collection<String> names) {
		IStatus status = Status.OK_STATUS;
		if (names != null) {
			for (String name : names) {
				IStatus removed = setProperty(name, ""); //$NON-NLS-1$
				if (!removed.isOK()) {
					status = removed;
				}
			}
		}
		return status;
	}
}
