package com.ibm.teamz.supa.client.contextualsearch.ide.output;

/**
 * Interface for informing the treeview of changes to the model
 *
 */
public interface ICtxSearchContentProvider {
    /**
     * Called to inform the providers that new results have arrived
     * @param added
     */
    public void elementsChanged(Object[] added);

    /**
     * Tells the provider to discard the results it shows.
     */
    public void clear();
 
}
