package com.ibm.teamz.metadata.api;

import java.util.List;
import java.util.Properties;

import org.eclipse.core.runtime.IStatus;

/**
 * Access to metadata that has a name and string value.
 */
public interface IMetadata {

	/**
	 * Returns the most appropriate metadata value
	 * for the given name or null if none could
	 * be found.
	 */ 
	String getProperty(String metadataName);
	
	/**
	 * Returns the metadata value as a list,
	 * or null if none could be found.
	 */
	List<String> getProperties(String metadataName);
	
	/**
	 * Returns the default metadata value
	 * for the given name or null if none could
	 * be found.
	 */
	String getDefaultProperty(String metadataName);
	
	/**
	 * Returns the default metadata value as a list
	 * or null if no defaults were found.
	 */
	List<String> getDefaultProperties(String metadataName);
	
	/**
	 * Returns all properties that could be found.
	 * The set of properties considered to be 
	 * available is defined by the implementer, 
	 * but in general includes all properties 
	 * that are logically available to clients 
	 * through the other methods in this class.
	 * e.g., a set of default properties (with no
	 * current values) should be returned even 
	 * if those properties have no values associated
	 * with them.
	 */
	Properties getAllProperties();
	
	
	/**
	 * Sets the property value for the given name.
	 * @param metadataName
	 * 			The name of the property to be set
	 * @param metadataValue
	 * 			The value for the property.
	 * @return IStatus
	 * 			A status representing the outcome of the operation.
	 * 			A value of OK means that the value was successfully
	 * 			saved.  A value of INFORMATION meaning that the value
	 * 			was set, but it may be different than a user 
	 * 			might have expected.  Values of WARNING and ERROR
	 * 			mean that the value provided was problematic.
	 * 			In all cases, the metadataName should have a value.
	 * 			In most cases, this value will be metadataValue (OK), 
	 * 			but this is not guaranteed.
	 */
	IStatus setProperty(String metadataName, String metadataValue);
	
	
	/**
	 * Sets the property values as a list for the given name.
	 * The values of this List are stored in the order provided. 
	 * @param metadataName
	 * 			The name of the property to be set.
	 * @param metadataValues
	 * 			The values for the property.
	 * @return IStatus
	 * 			A status representing the outcome of the operation. 
	 * 			A value of OK means that the value was successfully 
	 * 			saved.  A value of INFORMATION meaning that the value 
	 * 			was set, but it may be different from the value 
	 * 			provided.  Values of WARNING and ERROR mean that the 
	 * 			value provided was problematic.  In all cases, the 
	 * 			metadataName should have a value.  In most cases, this 
	 * 			value will be metadataValue (OK), but this is not 
	 * 			guaranteed.
	 */
	IStatus setProperties(String metadataName, List<String> metadataValues);
	
	/**
	 * Sets the property values for the name/value pairs stored
	 * in the given properties object.
	 * @param metadataValues
	 * @return aggregate IStatus representing all of the calls
	 * 			to setProperty.
	 */
	IStatus setProperties(Properties metadataValues);
	
	/**
	 * Deletes metadata and returns the success.  If metadata
	 * exists for this element without a container such as a 
	 * project, it may just set any metadata that might exist to
	 * null and return true. 
	 */
	boolean delete();
	
	/**
	 * Returns the validator for the given metadataName.
	 * If no custom validator exists, the default validator
	 * for the type of name should be returned.
	 */
	IValidator getValidator(String metadataName);
}
