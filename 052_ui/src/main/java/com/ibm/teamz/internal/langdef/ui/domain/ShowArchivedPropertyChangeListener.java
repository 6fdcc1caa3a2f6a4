/*
 * Tracks the "teamArtifactsNavigator.showArchived" preference in one shared instance, so node
 * fetches can decide whether to list archived definitions. The constructor reads the current value
 * and subscribes to the process UI preference store. Later changes to that key update the flag,
 * with the new value accepted either as a String or as a Boolean.
 */
package com.ibm.teamz.internal.langdef.ui.domain;

import com.ibm.team.process.rcp.ui.ProcessRCPUI;

import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;

public class ShowArchivedPropertyChangeListener implements IPropertyChangeListener {

	/**
	 * Built when the class is initialized, so the preference is first read when this class is
	 * first used.
	 */
	private static ShowArchivedPropertyChangeListener fShowArchivedPropertyChangeListener = new ShowArchivedPropertyChangeListener();
	
	private boolean fShowArchived;

	private ShowArchivedPropertyChangeListener() {
	    fShowArchived = false;
		// Initialize value
		Object showArchived = ProcessRCPUI.getPreferenceStore().getBoolean("teamArtifactsNavigator.showArchived"); //$NON-NLS-1$
		// Registered here, so later toggles of the preference reach the flag.
		ProcessRCPUI.getPreferenceStore().addPropertyChangeListener(this);
		if (showArchived instanceof String) {
			setIncludeArchived(Boolean.parseBoolean((String) showArchived));
		} else {
			setIncludeArchived(((Boolean) showArchived).booleanValue());
		}
	}
	
	public static ShowArchivedPropertyChangeListener getInstance() {
		return fShowArchivedPropertyChangeListener;
	}
	
	public void propertyChange(PropertyChangeEvent event) {
		if (event.getProperty().equals("teamArtifactsNavigator.showArchived")) { //$NON-NLS-1$
			Object newValue = event.getNewValue();
			// Both String and Boolean new values are accepted; Boolean.parseBoolean yields true
			// only for "true" in any letter case.
			if (newValue instanceof String) {
				setIncludeArchived(Boolean.parseBoolean((String) newValue));
			} else {
				setIncludeArchived(((Boolean) newValue).booleanValue());
			}
		}
	}
	
	private void setIncludeArchived(boolean booleanValue) {
		fShowArchived = booleanValue;
	}
	
	/**
	 * Read by LanguageDefinitionsNodeEE when it builds nodes; a change to the flag does not by
	 * itself rebuild nodes that are already shown.
	 */
	public boolean isShowArchived() {
		return fShowArchived;
	}
}
