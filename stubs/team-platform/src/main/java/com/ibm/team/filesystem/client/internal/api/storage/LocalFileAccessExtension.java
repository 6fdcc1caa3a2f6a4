// Stand-in for the team platform: transforms content read from or written to local files (registered in plugin.xml).
package com.ibm.team.filesystem.client.internal.api.storage;

import com.ibm.team.filesystem.client.internal.IFileOptions;
import com.ibm.team.repository.common.internal.registry.Registrations;
import com.ibm.team.repository.common.internal.registry.RegistryHost;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IConfigurationElement;

/**
 * Registered at {@value #EXTENSION_POINT} (element localFileAccess, attribute class); every
 * registered extension sees the content written to and read from local files.
 */
public abstract class LocalFileAccessExtension {

	public static final String EXTENSION_POINT = "com.ibm.team.filesystem.client.localFileAccess"; //$NON-NLS-1$

	private static List<LocalFileAccessExtension> extensions;

	protected LocalFileAccessExtension() {
	}

	/** The registered extensions. */
	public static synchronized List<LocalFileAccessExtension> getExtensions() {
		if (extensions == null) {
			List<LocalFileAccessExtension> found = new ArrayList<LocalFileAccessExtension>();
			for (IConfigurationElement element : RegistryHost.start().getConfigurationElementsFor(EXTENSION_POINT)) {
				found.add((LocalFileAccessExtension) Registrations.create(element, "class")); //$NON-NLS-1$
			}
			extensions = found;
		}
		return extensions;
	}

	/** Transforms content read from a local file before it goes to the repository. */
	public InputStream prepareContentsToReceive(IFileOptions fileOptions, InputStream rawIn) {
		return rawIn;
	}

	/** Transforms content before it is written to a local file. */
	public InputStream prepareContentsToSet(IFileOptions fileOptions, InputStream in) {
		return in;
	}

	/** True if the extension changes content. */
	public boolean transformsContents() {
		return false;
	}
}
