package com.ibm.teamz.supa.admin.internal.ui.editors.configuration;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.Viewer;

/**
 * Content provider for the days of the week used by the indexing schedule.
 *
 */
public class IndexDaysContentProvider implements IStructuredContentProvider {
    
    /**
     * The days are in Monday-first order. The viewer input is ignored, so every viewer gets these
     * same seven entries.
     */
    private String[] days = new String[] { ScheduleConfigurationPage.MONDAY, ScheduleConfigurationPage.TUESDAY, ScheduleConfigurationPage.WEDNESDAY,
                                    ScheduleConfigurationPage.THURSDAY, ScheduleConfigurationPage.FRIDAY, ScheduleConfigurationPage.SATURDAY,
                                    ScheduleConfigurationPage.SUNDAY };
    
    @Override
    public void dispose() {
        // Nothing to do
    }

    @Override
    public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
        // Nothing to do
    }

    @Override
    public Object[] getElements(Object inputElement) {
        // This returns the field itself rather than a copy, so any change a caller makes shows up
        // in later calls.
        return days;
    }
}
