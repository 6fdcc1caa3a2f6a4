package com.ibm.teamz.internal.build.ui.changes.process;

import com.ibm.team.process.common.advice.IAdvisorInfo;
import com.ibm.team.process.ide.ui.advice.AdviceElementDetailProvider;
import com.ibm.team.process.ide.ui.advice.DefaultDetailProviderFactory;

/**
 * Identifies the ignore-related problems and constructs their detail providers.
 */
public class AdvisorDetailProviderFactory extends DefaultDetailProviderFactory {
    /**
     * Returns a <code>AdviceElementDetailProvider</code> for the ignore changes permission problem or the
     * prevent unintended ignores problem. Any other advisee is delegated to the superclass.
     *
     * @param advisee  the element to provide details for, usually an IAdvisorInfo.
     * @return  a <code>AdviceElementDetailProvider</code> for the given advisee.
     */
    @Override
    public AdviceElementDetailProvider getDetailProvider(Object advisee) {
        // Only advisor info carries an identifier. Any other advisee goes straight to the default
        // factory.
        if (advisee instanceof IAdvisorInfo) {
            IAdvisorInfo info = (IAdvisorInfo)advisee;
            String infoType = info.getIdentifier();
            // The identifier is the receiver of equals, so it must not be null here.
            if (infoType.equals(IgnoreChangesPermissionCheckDetailProvider.ID_IGNORE_CHANGES_PERMISSION_PROBLEM)) {
            	return new IgnoreChangesPermissionCheckDetailProvider(info);
            } else if (infoType.equals("com.ibm.teamz.build.changes.process.preventUnintendedIgnoresProblem")) { //$NON-NLS-1$
            	return new PreventUnintendedIgnoresDetailProvider(info);
            }
        }
        
        // Unrecognised identifiers and non-info advisees get the default provider.
        return super.getDetailProvider(advisee);
    }
}
