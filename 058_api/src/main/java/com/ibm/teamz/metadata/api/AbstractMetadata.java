package com.ibm.teamz.metadata.api;

import com.ibm.teamz.metadata.api.nls.Messages;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.Status;

/**
 * Basic implementation of a IMetadata.
 *
 */
public abstract class AbstractMetadata implements IMetadata {

	/**
	 * Sets the List of values to a string using commas
	 * to separate the entries.  This method does not check to see
	 * if metadataValues is null, so the caller must make sure it is set
	 * or a NullPointerException is likely to occur.
	 */
	public IStatus setProperties(String metadataKey, List<String> metadataValues) {
		
		String compositeMetadataValue = new String();
		
		// Iterate through all the strings in the list, adding them
		// to one string, with separators
		Iterator<String> valueIterator = metadataValues.iterator();
		// Entries are joined with a comma and a space, e.g. [a, b, c] becomes "a, b, c"; an empty
		// list gives an empty string.
		while (valueIterator.hasNext()) {
			compositeMetadataValue += valueIterator.next();
			if (valueIterator.hasNext()) {
				compositeMetadataValue += ", "; //$NON-NLS-1$
			}
		}
		
		// The joined string is validated as one value, so the validator also sees the separators.
		return setProperty(metadataKey, compositeMetadataValue);
		
	}
	
	/**
	 * Sets any properties stored in the given Properties
	 */
	public IStatus setProperties(Properties propertyMap) {
		
		List<IStatus> aggregateStatus = new ArrayList<IStatus>();
		
		if (propertyMap != null) {
			Enumeration<?> enumeration = propertyMap.keys();
			while (enumeration.hasMoreElements()) {
				Object key = enumeration.nextElement();
				if (key != null) {
					Object value = propertyMap.get(key);
					// Keys and values must be Strings or the casts throw; only entries held
					// directly in the map are read, not its defaults.
					aggregateStatus.add(setProperty((String)key, (String)value));
				}
			}
		}
		
		// The result takes the worst severity of its children; a null or empty map yields OK.
		return new MultiStatus("com.ibm.teamz.metadata.core", IStatus.OK, //$NON-NLS-1$
				aggregateStatus.toArray(new IStatus[0]),
				"", //$NON-NLS-1$
				null);
	}

	/**
	 * Sets the given metadata name to the metadataValue.
	 * If the metadataValue is not valid according to the
	 * associated metadata validator, the metadata value will
	 * not be stored and this method will return a status
	 * with the error.
	 */
	public IStatus setProperty(String metadataKey, String metadataValue) {

		IStatus status = null;
		IValidator validator = getValidator(metadataKey);
		if (validator != null) {
			status = validator.validate(metadataValue);
			
			// Only an ERROR blocks the store; WARNING and INFO values are still saved.
			if (status.getSeverity() != IStatus.ERROR) {
				setClientProperty(metadataKey, metadataValue);
			}
		} else {
			// A key with no validator is never stored.
			status = new Status(IStatus.ERROR, "com.ibm.teamz.metadata.core", //$NON-NLS-1$
					0, Messages.AbstractMetadata_NO_VALIDATOR,
					null);
		}
		
		return status;
	}


	/**
	 * This method is called when the metadataValue has successfully 
	 * passed validation and must be saved.  Implementations of this
	 * class use this method to persist the value in the appropriate
	 * location.
	 * If the value was not intended to be persisted, this method may simply
	 * be left blank.  However, clients should be advised that the value
	 * may not be persisted
	 * @param metadataKey
	 * @param metadataValue
	 */
	protected void setClientProperty(String metadataKey, String metadataValue) {
		
	}

}
