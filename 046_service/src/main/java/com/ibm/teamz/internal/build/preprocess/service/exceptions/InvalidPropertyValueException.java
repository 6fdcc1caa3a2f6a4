/*
 * Signals a bad property value during build preprocessing, using either a localized message built
 * from the value, its label and the build definition ID, or a given message.
 */
package com.ibm.teamz.internal.build.preprocess.service.exceptions;

import com.ibm.team.build.common.TeamBuildException;
import com.ibm.teamz.internal.build.preprocess.service.nls.Messages;

import org.eclipse.osgi.util.NLS;

public class InvalidPropertyValueException extends TeamBuildException {
	private static final long serialVersionUID = 1L;

	public InvalidPropertyValueException(String label, String value, String buildDefinitionId) {
		// The array order fills the placeholders: {0} is the value, {1} the label and {2} the
		// definition ID, which differs from the parameter order.
		super(NLS.bind(Messages.InvalidPropertyValueException_INVALID_PROPERTY_VALUE, new String[] { value, label, buildDefinitionId }));
	}

	public InvalidPropertyValueException(String message) {
		super(message);
	}
}
