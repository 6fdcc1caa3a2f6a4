// Stand-in for the team platform UI: gives the build metadata of workspace resources: the user properties of their shareables.
package com.ibm.team.enterprise.build.ui.metadata.api;

import com.ibm.team.enterprise.common.common.IValidator;
import com.ibm.team.filesystem.client.FileSystemException;
import com.ibm.team.filesystem.client.IOperationFactory;
import com.ibm.team.filesystem.client.IShareable;
import com.ibm.team.filesystem.client.operations.ChangePropertiesDilemmaHandler;
import com.ibm.team.filesystem.client.operations.IChangePropertiesOperation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Status;

/**
 * A singleton wraps a resource's shareable in a new metadata object that reads and writes the
 * shareable's user properties. Each read fetches the current properties again, and a read failure
 * throws IllegalStateException. Each single-property write copies the current map, drops the name
 * when the value is null or empty or else sets it, then runs a change-properties operation,
 * reporting a file-system failure as an ERROR status.
 */
public class RTCMetadataFactory {

	private static final RTCMetadataFactory INSTANCE = new RTCMetadataFactory();

	public static RTCMetadataFactory getInstance() {
		return INSTANCE;
	}

	/** The metadata of a shared resource, or null when the resource is not shared. */
	public IMetadata getBuildMetadata(IResource resource) {
		IShareable shareable = resource == null ? null : (IShareable) resource.getAdapter(IShareable.class);
		return getMetadata(shareable);
	}

	/** The metadata kept with the shareable, or null for null. */
	public IMetadata getMetadata(IShareable shareable) {
		return shareable == null ? null : new ShareableMetadata(shareable);
	}

	/** Metadata kept as the user properties of the shareable; every value is accepted. */
	private static final class ShareableMetadata extends com.ibm.team.enterprise.build.ui.metadata.core.api.Metadata {
		private final IShareable shareable;

		ShareableMetadata(IShareable shareable) {
			super(shareable);
			this.shareable = shareable;
		}

		private Map<String, String> current() {
			try {
				return shareable.getMetadataProperties(new NullProgressMonitor()).getCurrentProperties();
			} catch (FileSystemException e) {
				throw new IllegalStateException(e);
			}
		}

		public String getProperty(String name) {
			return current().get(name);
		}

		public List<String> getProperties(String name) {
			String value = getProperty(name);
			List<String> values = new ArrayList<String>();
			if (value != null) {
				for (String v : Arrays.asList(value.split(","))) { //$NON-NLS-1$
					values.add(v.trim());
				}
			}
			return values;
		}

		public String getDefaultProperty(String name) {
			return getProperty(name);
		}

		public List<String> getDefaultProperties(String name) {
			return getProperties(name);
		}

		public Properties getAllProperties() {
			Properties p = new Properties();
			p.putAll(current());
			return p;
		}

		public IStatus setProperty(String name, String value) {
			Map<String, String> changed = new HashMap<String, String>(current());
			if (value == null || value.length() == 0) {
				changed.remove(name);
			} else {
				changed.put(name, value);
			}
			try {
				IChangePropertiesOperation operation = IOperationFactory.instance.getChangePropertiesOperation(new ChangePropertiesDilemmaHandler());
				operation.setProperties(shareable, changed);
				operation.run(new NullProgressMonitor());
				return Status.OK_STATUS;
			} catch (FileSystemException e) {
				return new Status(IStatus.ERROR, "com.ibm.team.enterprise.build.ui", e.getMessage(), e); //$NON-NLS-1$
			}
		}

		public IStatus setProperties(String name, List<String> values) {
			return setProperty(name, String.join(", ", values)); //$NON-NLS-1$
		}

		public IStatus setProperties(Properties values) {
			IStatus status = Status.OK_STATUS;
			for (Enumeration<?> names = values.propertyNames(); names.hasMoreElements();) {
				String name = (String) names.nextElement();
				IStatus s = setProperty(name, values.getProperty(name));
				if (!s.isOK()) {
					status = s;
				}
			}
			return status;
		}

		public boolean delete() {
			Properties all = getAllProperties();
			for (String name : all.stringPropertyNames()) {
				all.setProperty(name, ""); //$NON-NLS-1$
			}
			return setProperties(all).isOK();
		}

		public IValidator getValidator(String name) {
			return null;
		}
	}
}
