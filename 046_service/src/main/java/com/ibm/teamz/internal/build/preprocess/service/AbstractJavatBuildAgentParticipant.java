/*
 * Builds the argument list that starts a Java process on the agent. The list is the java
 * executable under ${JAVA_HOME}, then -classpath and the class path given by the subclass, then
 * the subclass's VM arguments. Parts of the path are joined with the parent's "/" separator. The
 * parent's getCommandLineString joins the list with spaces. Property validation runs the parent's
 * working-directory check before the Java home check.
 */
package com.ibm.teamz.internal.build.preprocess.service;

import com.ibm.team.build.common.model.IBuildRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Abstract class for Javat build agent participant.   Participant that need to be run in the RTCZ agent and
 * launch a Java process should extend this class.
 *
 */
public abstract class AbstractJavatBuildAgentParticipant  extends AbstractRTCzBuildAgentParticipant {

	protected static final String JAVA_BIN_DIR = "bin"; //$NON-NLS-1$
	protected static final String JAVA_EXE_NAME = "java"; //$NON-NLS-1$
	protected static final String JAVA_EXE_NAME_WINDOWS = "java.exe"; //$NON-NLS-1$
	protected static final String CLASSPATH_ARG = "-classpath"; //$NON-NLS-1$
	
	
	/**
	 * Returns input unchanged, since the paths built here already use the z/OS "/" separator.
	 */
	protected final String convertToPlatformSeparator(String input) {
		// Do nothing in zOS
		return input;
	}
	
	protected abstract String getClassPath(IBuildRequest buildRequest) throws Exception;
	
	/* (non-Javadoc)
	 * @see com.ibm.teamz.internal.build.preprocess.service.AbstractRTCzBuildAgentParticipant#getCommandLine(com.ibm.team.build.common.model.IBuildRequest)
	 */
	protected List<String> getCommandLine(IBuildRequest buildRequest) throws Exception {
		
		List<String> commandLine = new ArrayList<String>();
		
		// Order matters: the executable must come first, and "-classpath" must be directly
		// followed by its value. getVmArgs must not return null, or addAll throws a
		// NullPointerException.
		commandLine.add(getJavaCommand(buildRequest));
		
		commandLine.add(CLASSPATH_ARG);
		
		commandLine.add(getClassPath(buildRequest));
		
		commandLine.addAll(getVmArgs(buildRequest));
		
		return commandLine;
	}
	
	/**
	 * Produces "${JAVA_HOME}/bin/java"; the variable reference stays in the string unexpanded.
	 */
	private String getJavaCommand(IBuildRequest buildRequest){
		return getJavaHome(buildRequest) + FILE_SEPARATOR_ZOS + getJavaExecutableRelativePath();
	}
	
	private String getJavaExecutableName(){
		return JAVA_EXE_NAME;
	}
	
	private String getJavaExecutableRelativePath(){
		return JAVA_BIN_DIR + FILE_SEPARATOR_ZOS + getJavaExecutableName();
	}	
	
	private String getJavaHome(IBuildRequest buildRequest){
		return ENV_JAVA_HOME;
	}
	
	protected abstract List<String> getVmArgs(IBuildRequest buildRequest);
	
	private void validateJavaHome(IBuildRequest buildRequest) {
		getJavaHome(buildRequest);
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.teamz.internal.build.preprocess.service.AbstractRTCzBuildAgentParticipant#validateProperties(com.ibm.team.build.common.model.IBuildRequest)
	 */
	protected void validateProperties(IBuildRequest buildRequest) throws Exception {
		super.validateProperties(buildRequest);
		
		validateJavaHome(buildRequest);
	}
}
