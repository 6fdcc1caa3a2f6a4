// Stand-in for the z/OS IDE platform: a contribution (extension point com.ibm.ftt.resources.core.fileOperationValidators) that may refuse file operations.
package com.ibm.ftt.resources.core.filevalidator;

public interface IFileOperationValidator {

	/** False refuses the operation on the resource. */
	boolean checkOperation(FileOperation type, Object resource) throws InvalidOperationException;
}
