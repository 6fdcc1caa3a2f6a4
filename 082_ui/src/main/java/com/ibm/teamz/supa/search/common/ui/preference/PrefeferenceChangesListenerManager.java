/*
 * Keeps one shared registry of preference listeners and relays a finder preference change to each
 * of them in the order they were added. It implements the listener interface itself, so the relay
 * call has the same signature as the listeners' own.
 */
package com.ibm.teamz.supa.search.common.ui.preference;

import java.util.ArrayList;
import java.util.List;

public class PrefeferenceChangesListenerManager implements IPreferenceChangesListener {
    private static PrefeferenceChangesListenerManager prefeferenceChangesListenerManager = new PrefeferenceChangesListenerManager();

    private List<IPreferenceChangesListener> listeners = new ArrayList<IPreferenceChangesListener>();

    public static PrefeferenceChangesListenerManager getInstance() {
        return prefeferenceChangesListenerManager;
    }

    private PrefeferenceChangesListenerManager() {

    }

    public synchronized void addListener(IPreferenceChangesListener listener) {
        // A listener added twice is notified twice, and each remove call drops only one
        // occurrence.
        listeners.add(listener);
    }

    public synchronized void removeListener(IPreferenceChangesListener listener) {
        listeners.remove(listener);
    }

    /**
     * Runs with the manager's lock held, so add and remove calls from other threads wait until
     * every listener has been notified.
     */
    public synchronized void changeInFinderPreferenceThatAltersOutputView() {
        for (IPreferenceChangesListener curListener : listeners) {
            curListener.changeInFinderPreferenceThatAltersOutputView();
        }
    }
}
