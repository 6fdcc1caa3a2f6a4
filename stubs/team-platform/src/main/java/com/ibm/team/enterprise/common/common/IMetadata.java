// Stand-in for the team platform: build metadata (user properties) of a file or folder of a zComponent project.
package com.ibm.team.enterprise.common.common;

import java.util.List;
import java.util.Properties;

import org.eclipse.core.runtime.IStatus;

public interface IMetadata {

	String getProperty(String metadataName);

	/** A comma-separated value as a list. */
	List<String> getProperties(String metadataName);

	String getDefaultProperty(String metadataName);

	List<String> getDefaultProperties(String metadataName);

	Properties getAllProperties();

	/** Sets the value when the key's validator accepts it. */
	IStatus setProperty(String metadataName, String metadataValue);

	IStatus setProperties(String metadataName, List<String> metadataValues);

	IStatus setProperties(Properties metadataValues);

	boolean delete();

	IValidator getValidator(String metadataName);
}
