/*
 * Reports a required property missing from a build definition, either formatting a localized
 * message or taking one ready-made.
 */
package com.ibm.teamz.internal.build.preprocess.service.exceptions;

import com.ibm.team.build.common.TeamBuildException;
import com.ibm.teamz.internal.build.preprocess.service.nls.Messages;

import org.eclipse.osgi.util.NLS;

public class MissingPropertyException extends TeamBuildException  {
	private static final long serialVersionUID = 1L;

	public MissingPropertyException(String buildDefId, String property) {
		// Binding puts the property in {0} and the definition ID in {1}, the reverse of the
		// parameter order.
		super(NLS.bind(Messages.MissingPropertyException_MISSING_PROPERTY, property, buildDefId));
	}

	public MissingPropertyException(String message) {
		super(message);
	}
}
