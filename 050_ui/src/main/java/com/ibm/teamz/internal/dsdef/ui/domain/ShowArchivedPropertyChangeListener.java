package com.ibm.teamz.internal.dsdef.ui.domain;

import com.ibm.team.process.rcp.ui.ProcessRCPUI;

import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;

public class ShowArchivedPropertyChangeListener implements IPropertyChangeListener {

	/**
	 * Created eagerly at class load, so the preference is read and the listener registered exactly
	 * once.
	 */
	private static ShowArchivedPropertyChangeListener fShowArchivedPropertyChangeListener = new ShowArchivedPropertyChangeListener();
	private boolean fShowArchived = false;

	private ShowArchivedPropertyChangeListener() {
		//necessary to set up the boolean in the correct way when starting eWorkbench so that it a property change event is issued when clicking the show archived 
		//preference after starting eWorkbench and the first one is existing
		
		// Initialize showArchived
	    
	    Object b = ProcessRCPUI.getPreferenceStore().getBoolean("teamArtifactsNavigator.showArchived");
	    // Registration keeps the flag in step with later toggles of the preference without
	    // reopening the view.
	    ProcessRCPUI.getPreferenceStore().addPropertyChangeListener(this);
		if (b instanceof String) {
			setIncludeArchived(Boolean.parseBoolean((String) b));
		} else {
			setIncludeArchived((Boolean) b);
		}	
	}
	
	
	/**
	 * @return the shared listener instance
	 */
	public static ShowArchivedPropertyChangeListener getInstance() {
		return fShowArchivedPropertyChangeListener;
	}

	/**
	 * {@inheritDoc}
	 */
	public void propertyChange(PropertyChangeEvent event) {
	      
		// Changes to any other preference are ignored.
		if (event.getProperty().equals("teamArtifactsNavigator.showArchived")) {
			Object b = event.getNewValue();
			// The new value may arrive as its string form or as a Boolean, so both are accepted.
			if (b instanceof String) {
				setIncludeArchived(Boolean.parseBoolean((String) b));
			} else {
				setIncludeArchived((Boolean) b);
			}
		}
	}

	/**
	 * Set the show archived value
	 * 
	 * @param b
	 *            - show archived value
	 */
	private void setIncludeArchived(boolean b) {
		fShowArchived = b;
	}

	/**
	 * @return whether archived data set definitions are shown
	 */
	public boolean isShowArchived() {
		return fShowArchived;
	}
}
