// Stand-in for the z/OS IDE platform: submits JCL to a z/OS system's job entry subsystem and reads the jobs' status.
package com.ibm.ftt.jes.util.core;

import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;

/** Jobs run in the z/OS stand-in's {@link JobEntrySubsystem}. */
public class JesJobUtil {

	private final IOSImage system;

	public JesJobUtil(IOSImage system) {
		this.system = system;
	}

	/** Submits the JCL; returns the job id (JOBnnnnn). The system must be connected. */
	public String submit(String jcl) throws OperationFailedException {
		if (system == null || !system.isConnected()) {
			throw new OperationFailedException("The system " + (system == null ? "" : system.getName()) + " is not connected", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
					"com.ibm.ftt.jes.util.core", -1); //$NON-NLS-1$
		}
		return JobEntrySubsystem.submit(system.getName(), system.getUserId(), jcl).getId();
	}

	public boolean didJobExecutionComplete(String jobId) {
		JobEntrySubsystem.Job job = JobEntrySubsystem.find(jobId);
		return job != null && job.isComplete();
	}

	/** "CC nnnn", "ABEND Sxxx" or "JCL ERROR"; null for an unknown or running job. */
	public String getJobReturnCode(String jobId) {
		JobEntrySubsystem.Job job = JobEntrySubsystem.find(jobId);
		return job == null ? null : job.getReturnCode();
	}

	/** The job's log and SYSOUT output; null for an unknown job. */
	public String getJobOutput(String jobId) {
		JobEntrySubsystem.Job job = JobEntrySubsystem.find(jobId);
		return job == null ? null : job.getOutput();
	}
}
