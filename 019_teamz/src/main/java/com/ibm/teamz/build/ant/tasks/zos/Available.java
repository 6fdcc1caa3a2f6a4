package com.ibm.teamz.build.ant.tasks.zos;

import com.ibm.teamz.build.ant.internal.utils.ZOS;
import com.ibm.teamz.build.ant.zos.exceptions.ZosException;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.taskdefs.condition.Condition;

/**
 * Ant condition that checks whether the dataset given by the <code>dsn</code> attribute exists on the host.
 */
public class Available extends AbstractRTCzTask implements Condition {
    /**
     * Given without quotes or a leading //, because datasetExists adds them.
     */
    private String fDsn;

    public String getDsn() {
        return fDsn;
    }

    public void setDsn(String dsn) {
        fDsn = dsn;
    }

    /**
     * Only an unexpected host error fails the build. A dataset that cannot be opened simply
     * evaluates to false.
     */
    public boolean eval() throws BuildException {
        try {
            return ZOS.datasetExists(this, fDsn);
        } catch (ZosException e) {
            throw new BuildException(e);
        }
    }
}
