// Stand-in for the z/OS IDE platform: the JES subsystem plug-in; remembers the last job submitted to each system.
package com.ibm.etools.zos.subsystem.jes;

import java.util.HashMap;
import java.util.Map;

public class zOSJESPlugin {

	private static final zOSJESPlugin DEFAULT = new zOSJESPlugin();

	private final Map<String, String> lastJobs = new HashMap<String, String>();

	public static zOSJESPlugin getDefault() {
		return DEFAULT;
	}

	/** Records the id of the last job submitted to the system (the JES view shows it). */
	public synchronized void setLastJobSubmittedInfo(String systemName, String jobId) {
		lastJobs.put(systemName, jobId);
	}

	/** The id of the last job submitted to the system, or null. */
	public synchronized String getLastJobSubmittedInfo(String systemName) {
		return lastJobs.get(systemName);
	}
}
