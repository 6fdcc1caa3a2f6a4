package com.ibm.teamz.metadata.api;

import java.util.List;

import org.eclipse.core.runtime.IStatus;

/**
 * Used to validate metadata beyond any simple
 * validation done by the datatype itself.
 */
public interface IValidator {

	/**
	 * Called to specify that a particular
	 * metadata value should now be validated.
	 * 
	 * @return
	 * 			A status object indicating
	 * 			the outcome of the set operation. See IMetadata
	 */
	IStatus validate(IMetadata metadata);
	
	/**
	 * Called to specify that a particular
	 * metadata value should now be validated.
	 * @param metadata
	 * @param newValue
	 * 			However, if this value is the same as the currentValue, then the validator should bypass this operation and return null,
	 *				otherwise, perform the operation and return a non-null status.
	 * 
	 * @return
	 * 			A status object indicating
	 * 			the outcome of the set operation. See IMetadata
	 */
	IStatus validate(IMetadata metadata, String newValue);
	
	/**
	 * Called to indicate that property value should be validated.
	 * @param metadataValue
	 * @return
	 * 			A status object indicating
	 * 			the outcome of the set operation. See IMetadata
	 */
	IStatus validate(String metadataValue);

	/**
	 * Returns a list of the valid values, in some cases (e.g. the build map kind validator) you don't care about bypassing lower lying vetoes, 
	 * you just need to know all the valid values so that you can present them ("Would you like one of [ a | b | c ]").
	 * @param metadataName
	 * @return null if the validator says that all strings are legal,
	 *         an empty list for no legal values,
	 * 			or any or all of the legal values for the given property
	 */
	List<String> getValidValues(String metadataName);
}
