package com.ibm.teamz.client.metadata.api;

import com.ibm.team.enterprise.common.common.IMetadata;
import com.ibm.team.enterprise.common.common.IValidator;
import com.ibm.teamz.client.metadata.api.nls.Messages;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.Status;

/**
 * 
 * Abstract implementation class for Metadata.
 * 
 *
 */
public abstract class AbstractMetadata implements IMetadata {
	
	/**
	 * Values are joined in list order with ", " between them, so ["A", "B", "C"] is stored as "A,
	 * B, C". A value that itself contains a comma comes back as two items from getProperties.
	 */
	public IStatus setProperties(String metadataKey, List<String> metadataValues) {
		//Aggregate the provided property values into one CSV value
		String compositeMetadataValue = new String();
		for(Iterator<String> valueIterator = metadataValues.iterator(); valueIterator.hasNext(); ) {
			compositeMetadataValue += valueIterator.next();
			if (valueIterator.hasNext()) {
				compositeMetadataValue += ", ";					//$NON-NLS-1$
			}
		}
		
		//let Metadata handle the setting of the property and validation of the passed in value
		return setProperty(metadataKey, compositeMetadataValue);
	}

	/**
	 * Each entry is validated and set on its own, so one rejected value does not stop the rest.
	 * Order follows the Properties enumeration. Keys and values must be Strings or the casts
	 * throw. A null map yields an empty status.
	 */
	public IStatus setProperties(Properties propertyMap) {
		List<IStatus> aggregateStatus = new ArrayList<IStatus>();
		
		//Loop through the Properties map and call setProperty 
		if (propertyMap != null) {
			for(Enumeration<Object> keyEnum = propertyMap.keys(); keyEnum.hasMoreElements(); ) {
				Object nextKey = keyEnum.nextElement();
				//Only set entries with non-null keys
				if (nextKey != null) {
					Object nextValue = propertyMap.get(nextKey);
					aggregateStatus.add(setProperty((String)nextKey, (String)nextValue));
				}
			}
		}
		
		return new MultiStatus("com.ibm.teamz.metadata.core", IStatus.OK, aggregateStatus.toArray(new IStatus[0]),"", null); //$NON-NLS-1$ //$NON-NLS-2$
	}
	
	/**
	 * The value is stored unless the validator's status severity equals Status.ERROR. That status is
	 * returned either way.
	 */
	public IStatus setProperty(String metadataKey, String metadataValue) {
		//Let the validator validate that the value being set is ok
		//ask the metadata factory for the relevant validator
		IValidator metadataValidator = getValidator(metadataKey);
		//Check that have a validator before attempting to validate
		if(null != metadataValidator) {
			IStatus setStatus = metadataValidator.validate(metadataValue);
			//Only set the value if it has passed validation
			if(Status.ERROR != setStatus.getSeverity()) {
				setClientProperty(metadataKey, metadataValue);
			}
			return setStatus;
		} else {
			return new Status(IStatus.ERROR, "com.ibm.teamz.metadata.core", IStatus.OK, Messages.AbstractMetadata_NO_VALIDATOR, null); //$NON-NLS-1$
		}
	}
	
	/**
	 * Client replaceable method so that subclasses can set their own preferred metadata storage implementation
	 * 
	 * @param metadataKey The metadata key to store the passed in value against
	 * @param metadataValue The metadata value that we are storing for the associated key
	 */
	protected void setClientProperty(String metadataKey, String metadataValue) {
		//Not implemented in abstract class
	}

	
}
