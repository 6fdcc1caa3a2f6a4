// Stand-in for the z/OS IDE platform: texts of the z/OS projects plug-in (JCL generation and project builds).
package com.ibm.ftt.projects.zos;

public final class ZOSProjectsResources {

	public static String JCLGENMessage_JCLGeneratedTitle = "JCL Generated"; //$NON-NLS-1$
	public static String SubmitGeneratedJCLMessageDialog_Submit = "Submit"; //$NON-NLS-1$
	public static String SubmitGeneratedJCLMessageDialog_Open = "Open"; //$NON-NLS-1$
	public static String ZOSProjectBuilder_filterNotDefined = "The job was not submitted: no job ID was returned."; //$NON-NLS-1$
	public static String ZOSProjectBuilder_jesNotConnected = "The job monitor of the system is not connected."; //$NON-NLS-1$
	public static String ZOSProjectBuilder_jobHasBeenCancelled = "Job {0} has been cancelled."; //$NON-NLS-1$

	private ZOSProjectsResources() {
	}
}
