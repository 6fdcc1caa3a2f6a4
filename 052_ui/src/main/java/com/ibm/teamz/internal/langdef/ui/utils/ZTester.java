/*
 * Answers the isZProjectResource property for core expressions by delegating to Utils; args and
 * expectedValue are ignored, and other properties or a CoreException yield false.
 */
package com.ibm.teamz.internal.langdef.ui.utils;

import org.eclipse.core.expressions.PropertyTester;
import org.eclipse.core.runtime.CoreException;

public class ZTester extends PropertyTester {

    public boolean test(Object receiver, String property, Object[] args, Object expectedValue) {
        // Is the selected resource part of a zComponent project?
        boolean rc = false;
        try {
            if ("isZProjectResource".equals(property)){
                return Utils.isZProjectResource(receiver);
            }
        } catch (CoreException e) {}
        return rc;
    }
}
