package com.ibm.teamz.internal.build.preprocess.service;

import com.ibm.rational.buildforge.buildagent.service.AbstractBuildAgentParticipant;
import com.ibm.team.build.common.model.IBuildActivityId;
import com.ibm.team.build.common.model.IBuildRequest;
import com.ibm.team.build.internal.service.IInternalTeamBuildService;
import com.ibm.team.repository.common.TeamRepositoryException;

import java.util.List;

/**
 * Abstract class for RTCz build agents.   All RTCz build agents should extend this class.
 * 
 *
 */
public abstract class AbstractRTCzBuildAgentParticipant  extends AbstractBuildAgentParticipant {

	/**
	 * These values are ${NAME} placeholders kept as literal text, not resolved values.
	 */
	protected static final String ENV_HOME = "${HOME}"; //$NON-NLS-1$
	protected static final String ENV_JAVA_HOME = "${JAVA_HOME}"; //$NON-NLS-1$
	protected static final String ENV_BLD_TOOLKIT = "${BLD_TOOLKIT}"; //$NON-NLS-1$
	protected static final String ENV_ANT_HOME = "${ANT_HOME}"; //$NON-NLS-1$
	protected static final String ENV_SCM_TOOLS = "${SCM_TOOLS}"; //$NON-NLS-1$
	protected static final String ENV_FA_CLASSPATH = "${FA_CLASSPATH}"; //$NON-NLS-1$
	protected static final String ENV_FA_JAVA_OPTIONS = "${FA_JAVA_OPTIONS}"; //$NON-NLS-1$

	protected static final String FILE_SEPARATOR_ZOS = "/"; //$NON-NLS-1$
	
	/**
	 * Returns the list of command line switches
	 * @param buildRequest
	 * @throws Exception 
	 */
	protected List<String> getCommandLine(IBuildRequest buildRequest) throws Exception {
		// Subclasses must override this. getCommandLineString walks the returned list, and this
		// base version returns null.
		return null;
	}
	
	/**
	 * Validates participant property values.  This method should be overriden to do any additional validations.
	 * @param buildRequest
	 * @throws Exception
	 */
	protected void validateProperties(IBuildRequest buildRequest) throws Exception {
		validateWorkingDir(buildRequest);
	}
	
	private void validateWorkingDir(IBuildRequest buildRequest) throws Exception {
		getWorkingDirectory(buildRequest);
	}
	
	protected String getWorkingDirectory(IBuildRequest buildRequest) throws Exception {
		return ENV_HOME;
	}
	
	
	/**
	 * Returns the command line as a single space seperated string
	 * @param buildRequest
	 * @throws Exception 
	 */
	protected final String getCommandLineString(IBuildRequest buildRequest) throws Exception {
		 // The parts are joined with single spaces and no quoting, so ["a", "b c"] becomes "a b
		 // c".
		 StringBuffer sb = new StringBuffer();
		 List<String> commands = getCommandLine(buildRequest);
		 for (String command : commands) {
			 if (sb.length() > 0) {
				 sb.append(" "); //$NON-NLS-1$
			 }
			 sb.append(command);
		 }
		 return sb.toString();
	}
	
	/**
	 * Convenience method which starts an activity and returns the id of the activity
	 * @param label 
	 * @throws IllegalArgumentException 
	 * @throws TeamRepositoryException 
	 */
	protected final String startActivity(String label) throws IllegalArgumentException, TeamRepositoryException {
		return startActivity(label, null);
	}
	
	/**
	 * Convenience method which starts an activity and returns the id of the activity
	 * @param label
	 * @param parentLabel
	 * @throws IllegalArgumentException
	 * @throws TeamRepositoryException
	 */
	protected final String startActivity(String label, String parentLabel) throws IllegalArgumentException, TeamRepositoryException {
		// Stays null when the internal build service is not available.
		String buildActivityId = null;

		IInternalTeamBuildService internalTeamBuildService = (IInternalTeamBuildService)getService(IInternalTeamBuildService.class);
		if (internalTeamBuildService != null) {
			IBuildActivityId id = internalTeamBuildService.startBuildActivityWithoutProcess(getBuildRequest().getBuildResult(), label, parentLabel, false);
			buildActivityId = id.getId();
		}

		return buildActivityId;
	}
	
	/**
	 * Completes a build activity
	 * @param buildActivityId
	 * @throws IllegalArgumentException
	 * @throws TeamRepositoryException
	 */
	protected final void completeActivity(String buildActivityId) throws IllegalArgumentException, TeamRepositoryException {
		
		IInternalTeamBuildService internalTeamBuildService = (IInternalTeamBuildService)getService(IInternalTeamBuildService.class);
		// A null id from startActivity can be passed here and nothing is done.
		if (internalTeamBuildService != null  && buildActivityId != null) {
			internalTeamBuildService.completeBuildActivityWithoutProcess(getBuildRequest().getBuildResult(), buildActivityId);
		}
		
	}
	

	/**
	 * Returns whether the agent participant should participate in this build by default.  This method should be overriden to
	 * determine further analyse how the build should be partcipated based on build property values.
	 * @throws Exception 
	 */
	public boolean shouldBuild() throws Exception {
		// Subclasses must override this to take part in a build, because the default is false.
		return false;
	}
}
