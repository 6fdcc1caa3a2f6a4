package com.ibm.teamz.metadata.core.validators;

import com.ibm.teamz.metadata.api.IMetadata;
import com.ibm.teamz.metadata.api.IValidator;
import com.ibm.teamz.metadata.core.nls.Messages;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * Default validator. Every validation returns an OK status and no
 * valid values are offered.
 * 
 * @see IValidator
 *
 */
public class DefaultValidator implements IValidator {

	/**
	 * This single OK status is returned by every validate method, so this validator never reports
	 * an error or warning.
	 */
	private IStatus defaultStatus = new Status(IStatus.OK,"com.ibm.teamz.metadata.core",IStatus.OK,Messages.DefaultValidator_OK_STATUS,null);
	
	/* (non-Javadoc)
	 * @see com.ibm.teamz.metadata.api.IValidator#validate(com.ibm.teamz.metadata.api.IMetadata)
	 */
	public IStatus validate(IMetadata metadata) {
		return defaultStatus;
	}
	

	/* (non-Javadoc)
	 * @see com.ibm.teamz.metadata.api.IValidator#validate(java.lang.String)
	 */
	public IStatus validate(String proposedValue) {
		return defaultStatus;
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.teamz.metadata.api.IValidator#getValidValues(java.lang.String)
	 */
	public List<String> getValidValues(String metadataKey) {
		// A new empty list on each call means no values are offered, and callers can change it
		// without affecting other calls.
		return new ArrayList<String>();
	}


	/* (non-Javadoc)
	 * @see com.ibm.teamz.metadata.api.IValidator#validate(com.ibm.teamz.metadata.api.IMetadata, java.lang.String)
	 */
	public IStatus validate(IMetadata metadata, String proposedValue) {
		return defaultStatus;
	}


}
