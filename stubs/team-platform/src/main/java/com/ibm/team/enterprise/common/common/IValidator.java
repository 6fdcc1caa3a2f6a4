// Stand-in for the team platform: validates values of a build metadata key.
package com.ibm.team.enterprise.common.common;

import java.util.List;

import org.eclipse.core.runtime.IStatus;

public interface IValidator {

	IStatus validate(IMetadata metadata);

	IStatus validate(IMetadata metadata, String newValue);

	IStatus validate(String metadataValue);

	List<String> getValidValues(String metadataName);
}
