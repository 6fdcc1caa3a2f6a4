package com.ibm.teamz.supa.search.common.ui.preference;

/**
 * Receives notice of a finder preference change that affects how output is shown.
 */
public interface IPreferenceChangesListener {

    /**
     * Called to notify the preference change that alters the way the output view being presented.
     */
    public void changeInFinderPreferenceThatAltersOutputView();
    
}
