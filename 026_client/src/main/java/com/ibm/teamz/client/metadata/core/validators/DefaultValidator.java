/*
 * Validator that accepts every input: each validate overload returns the same OK status, built
 * once per instance from the externalized DefaultValidator_OK_STATUS message, and no set of
 * allowed values is offered.
 */
package com.ibm.teamz.client.metadata.core.validators;

import com.ibm.team.enterprise.common.common.IMetadata;
import com.ibm.team.enterprise.common.common.IValidator;
import com.ibm.teamz.client.metadata.core.nls.Messages;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * Default implementation of IValidator. This specifies not restriction on the input. 
 * 
 *
 */
public class DefaultValidator implements IValidator {

    // Default status is OK for the default validator
    private IStatus defaultStatus = new Status(IStatus.OK, "com.ibm.teamz.metadata.core", IStatus.OK, //$NON-NLS-1$
            Messages.DefaultValidator_OK_STATUS, null);

    @Override
    public IStatus validate(String value) {
        // The value is never inspected, so null or empty strings also get OK.
        return defaultStatus;
    }

    public IStatus validate(IMetadata md) {
        return defaultStatus;
    }

    public IStatus validate(IMetadata md, String value) {
        return defaultStatus;
    }

    public List<String> getValidValues(String mdKey) {
        // A fresh empty list for any key, including null, so callers may change it freely.
        return new ArrayList<String>();
    }

}
