package com.ibm.teamz.build.ant.tasks.zos;

import com.ibm.teamz.build.ant.internal.messages.Messages;
import com.ibm.teamz.build.ant.internal.utils.ZOS;
import com.ibm.teamz.build.ant.zos.exceptions.ZosException;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;

/**
 * This class deletes a MVS dataset.
 *
 *
 *
 */
public class Delete extends AbstractRTCzTask {

    private String dsname;

    /**
     * This method retrieves the fully qualified dataset name for the requested dataset
     *
     * @return String
     */
    public String getDsname() {
        return dsname;
    }

    /**
     * This method sets the fully qualified dataset name of the dataset to be deleted
     *
     * @param dsname
     *            String
     */
    public void setDsname(String dsname) {
        this.dsname = dsname;
    }

    /* (non-Javadoc)
     * @see org.apache.tools.ant.Task#execute()
     */
    public void execute() throws BuildException {

        try {
            // Checking first means a missing data set is only logged, not treated as an error.
            if (ZOS.datasetExists(this, dsname)) {
                ZOS.removeDataset(this, dsname);
                log("deleted data set " + dsname, Project.MSG_VERBOSE);
            } else {
                log("data set " + dsname + " does not exist", Project.MSG_VERBOSE);
            }
        } catch (ZosException ze) {
            // A ZosException from either the check or the removal fails the task.
            throw new BuildException(Messages.EXCEPTIONS_DURING_PROCESSING, ze);
        }

    }
}
