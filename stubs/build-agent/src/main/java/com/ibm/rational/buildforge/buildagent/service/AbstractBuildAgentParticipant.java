// Stand-in for the build agent: the base of the server-side participants that turn a build request into agent command blocks.
package com.ibm.rational.buildforge.buildagent.service;

import com.ibm.team.build.common.model.IBuildRequest;
import com.ibm.team.build.common.model.IBuildResultHandle;
import com.ibm.team.repository.service.AbstractService;
import com.ibm.team.repository.service.internal.Server;

import java.io.PrintWriter;
import java.util.List;
import java.util.Map;

/**
 * A participant is registered for a configuration element of build definitions (see
 * plugin.xml of this module). For a build of a definition with that element the host gives it
 * the request, the build properties all participants of the build share and the build log, asks
 * it whether the build is needed, collects its command blocks and tells it when the build is
 * over.
 */
public abstract class AbstractBuildAgentParticipant {

	private IBuildRequest buildRequest;

	private Map<String, String> buildProperties;

	private PrintWriter buildLog;

	/** Called by the host before any other call. */
	public final void initialize(IBuildRequest request, Map<String, String> properties, PrintWriter log) {
		this.buildRequest = request;
		this.buildProperties = properties;
		this.buildLog = log;
	}

	/** The request being built. */
	public IBuildRequest getBuildRequest() {
		return buildRequest;
	}

	/** The build properties; participants may add to them for the participants after them. */
	public Map<String, String> getBuildProperties() {
		return buildProperties;
	}

	/** The log of the build (published on the build result when the build ends). */
	public PrintWriter getBuildLog() {
		return buildLog;
	}

	/** The server service registered for the interface, or null when none is. */
	public <T> T getService(Class<T> serviceInterface) {
		return Server.hasService(serviceInterface) ? Server.getService(serviceInterface) : null;
	}

	/** The public URL of the repository, ending with "/" (the server's, see AbstractService.publicRepositoryURL). */
	public String getPublicRepositoryURL() {
		String url = AbstractService.publicRepositoryURL();
		return url.endsWith("/") ? url : url + '/'; //$NON-NLS-1$
	}

	/** The command blocks the agent runs for this participant, in order. */
	public abstract List<BuildAgentCmdBlock> generateCmds() throws Exception;

	/** True when this participant asks for the build; the build runs when any participant does. */
	public boolean shouldBuild() throws Exception {
		return false;
	}

	/** Called once the build has ended (whatever its status). */
	public void buildCompleted(IBuildResultHandle buildResult) {
		// nothing to do
	}
}
