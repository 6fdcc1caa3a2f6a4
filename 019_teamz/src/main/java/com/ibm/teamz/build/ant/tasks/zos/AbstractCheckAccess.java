/*
 * Holds shared setup for Ant tasks that check access to datasets and z/OS UNIX (HFS) files before
 * a build step. Callers fill the four name sets through their getters and may set a manifest.
 * executeNativeCode then writes the dataset names to a temporary list file through
 * CheckAccessUtil, runs the checkaccess executable from BLD_TOOLKIT on that file, deletes the
 * file, and finally checks the HFS paths in-process. Every failure surfaces as a BuildException.
 * Project properties can skip the check or switch on the -d flag.
 */
package com.ibm.teamz.build.ant.tasks.zos;

import com.ibm.teamz.build.ant.internal.messages.Messages;
import com.ibm.teamz.build.ant.internal.utils.TaskLog;
import com.ibm.teamz.build.ant.zos.utils.CheckAccessUtil;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.taskdefs.ExecTask;
import org.apache.tools.ant.types.Commandline;
import org.eclipse.osgi.util.NLS;

public abstract class AbstractCheckAccess extends AbstractRTCzTask {

    /**
     * The blanks on both sides mean -debug only matches as a separate token surrounded by spaces.
     */
    private static final String DEBUG_OPTION_STRING = " -debug ";

    private static final String ENV_IBM_JAVA_COMMAND_LINE = "env.IBM_JAVA_COMMAND_LINE";

    protected static final int DEFAULT_BUFFER_SIZE = 4 * 1024; // 4K buffer

    protected static final String UTF_8 = "UTF-8"; //$NON-NLS-1$

    protected static final String CHECK_ACCESS = "checkaccess"; //$NON-NLS-1$

    protected static final String BLD_TOOLKIT = "BLD_TOOLKIT"; //$NON-NLS-1$

    private File manifest;

    private boolean debug;

    /**
     * The getters hand out these live sets rather than copies, so callers add names in place, and
     * duplicate names collapse.
     */
    private final Set<String> inputs = new HashSet<String>();
    private final Set<String> outputs = new HashSet<String>();

    private final Set<String> hfsInputs = new HashSet<String>();
    private final Set<String> hfsOutputs = new HashSet<String>();
    
    public boolean isDebug() {
		return debug;
	}

	public void setDebug(boolean debug) {
		this.debug = debug;
	}

    public File getManifest() {
        return manifest;
    }

    public void setManifest(File manifest) {
        this.manifest = manifest;
    }

    public Set<String> getInputs() {
        return inputs;
    }

    public Set<String> getOutputs() {
        return outputs;
    }

    public Set<String> getHFSInputs() {
        return hfsInputs;
    }

    public Set<String> getHFSOutputs() {
        return hfsOutputs;
    }

    protected boolean isSkipAccessCheck() {
        // Boolean.valueOf yields false for a missing property or any text other than "true" in any
        // case, so the check runs unless the property is explicitly true.
        final boolean skip = Boolean.valueOf(getProject().getProperty("team.automation.zos.skipAccessCheck"));
        if (skip) {
            log(Messages.SKIP_ACCESS_CHECK, Project.MSG_INFO);
        }
        return skip;
    }

    /**
     * Throws when no manifest is set or it cannot be read; otherwise returns the same file.
     */
    protected File validateManifest() {
        if (getManifest() == null) {
            throw new BuildException(Messages.MANIFEST_NOT_SPECIFIED);
        } else if (!getManifest().canRead()) {
            throw new BuildException(NLS.bind(Messages.CANNOT_READ_FILE, getManifest()));
        }
        return getManifest();
    }

    protected void executeNativeCode() {

        // create a temp file to contain the list of all datasets
        File listFile = null;
        try {
            // The finally block deletes this file even when generating the list or running
            // checkaccess throws.
            listFile = File.createTempFile("datasets", ".list");
            CheckAccessUtil.generateDataSetList(getInputs(), getOutputs(), listFile, new TaskLog(this));
            executeCheckAccess(listFile);
        } catch (Exception e) {
            throw new BuildException(e);
        } finally {
            if (listFile != null) {
                listFile.delete();
            }
        }
        // Reached only after the dataset check succeeded, because any exception above leaves the
        // method.
        checkHFSFiles();

    }

    protected void checkHFSFiles() {
        // The first unreadable input stops the task, and outputs are checked only after all inputs
        // pass.
        for (String input : getHFSInputs()) {
            if (!CheckAccessUtil.canReadHFS(input)) {
                throw new BuildException(NLS.bind(Messages.HFS_FILE_NOT_READABLE, input));
            }
        }
        for (String output : getHFSOutputs()) {
            if (!CheckAccessUtil.canWriteHFS(output)) {
                throw new BuildException(NLS.bind(Messages.HFS_FILE_NOT_WRITEABLE, output));
            }
        }
    }

    protected void checkAntDebugOption() {
    	// Can only turn debug on, never off; an unset property leaves the current setting
    	// unchanged.
    	String cmdline = getProject().getProperty(ENV_IBM_JAVA_COMMAND_LINE);
    	if (cmdline != null && cmdline.contains(DEBUG_OPTION_STRING)) {
    		setDebug(true);
    	}
    }
    
    private void executeCheckAccess(File listFile) throws IOException {
        ExecTask execTask = new ExecTask(this);
        // With this flag set, a nonzero exit code from checkaccess throws BuildException, which
        // executeNativeCode wraps again.
        execTask.setFailonerror(true);
        String buildToolkitDirectory = System.getenv(BLD_TOOLKIT);
        // If BLD_TOOLKIT is unset, the path becomes the separator plus checkaccess, for example
        // "/checkaccess".
        if (buildToolkitDirectory == null) {
            buildToolkitDirectory = "";
        }
        String executable = buildToolkitDirectory + File.separator + CHECK_ACCESS;
        execTask.setExecutable(executable);

        // Ant splits this line into tokens, so an empty line adds no argument and "-d " adds just
        // "-d"; the list path is always the last argument.
        Commandline.Argument arg = execTask.createArg();
        String line = "";
        if (isDebug()) {
            line += "-d ";
        }
        arg.setLine(line);
        execTask.createArg().setValue(listFile.getCanonicalPath());
        execTask.execute();
    }
}
