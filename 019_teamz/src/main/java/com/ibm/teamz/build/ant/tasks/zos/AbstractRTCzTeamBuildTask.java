/*
 * Gives team build tasks the same timestamped logging by reusing AbstractRTCzTask.getDateString.
 * It also reads an optional integer override for the connection timeout from the project
 * properties.
 */
package com.ibm.teamz.build.ant.tasks.zos;

import com.ibm.team.build.ant.task.AbstractTeamBuildTask;

/**
 * Base class for RTCz automation tasks that need to log messages
 * 
 */
public abstract class AbstractRTCzTeamBuildTask extends AbstractTeamBuildTask {

    @Override
    public void log(String msg, int msgLevel) {
        if (getProject() != null) {
            getProject().log(this, AbstractRTCzTask.getDateString() + msg, msgLevel);
        } else {
            super.log(AbstractRTCzTask.getDateString() + msg, msgLevel);
        }
    }

    @Override
    public void log(String msg, Throwable t, int msgLevel) {
        if (getProject() != null) {
            getProject().log(this, AbstractRTCzTask.getDateString() + msg, t, msgLevel);
        } else {
            // Without a project the throwable is dropped, and only the stamped message is logged.
            super.log(AbstractRTCzTask.getDateString() + msg, msgLevel);
        }
    }

    /**
     * Returns -1 when the property is unset or not a valid integer; for example "30" gives 30 and
     * "abc" gives -1.
     */
    public int retrieveConnectionTimeoutOverride() {
        final String value = getProject().getProperty("team.enterprise.promotion.connectionTimeoutOverride"); //$NON-NLS-1$
        if (value != null) {
            try {
                return Integer.parseInt(value);
            } catch (NumberFormatException e) {
                return -1;
            }
        }
        return -1;
    }

}
