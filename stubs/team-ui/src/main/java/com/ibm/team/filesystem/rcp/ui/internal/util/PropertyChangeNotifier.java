// Stand-in for the team platform UI: a model object that tells its listeners when one of its properties changes.
package com.ibm.team.filesystem.rcp.ui.internal.util;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

public class PropertyChangeNotifier {

	private final PropertyChangeSupport fSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		fSupport.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		fSupport.removePropertyChangeListener(listener);
	}

	protected void firePropertyChange(String property, Object oldValue, Object newValue) {
		fSupport.firePropertyChange(property, oldValue, newValue);
	}
}
