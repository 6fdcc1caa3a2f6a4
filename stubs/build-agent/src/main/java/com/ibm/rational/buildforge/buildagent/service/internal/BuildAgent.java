// Stand-in for the build agent: runs the registered agent participants for a build request and plays the agent's part.
package com.ibm.rational.buildforge.buildagent.service.internal;

import com.ibm.rational.buildforge.buildagent.service.AbstractBuildAgentParticipant;
import com.ibm.rational.buildforge.buildagent.service.BFACmdBlockType;
import com.ibm.rational.buildforge.buildagent.service.BuildAgentCmdBlock;
import com.ibm.team.build.common.BuildItemFactory;
import com.ibm.team.build.common.model.BuildState;
import com.ibm.team.build.common.model.BuildStatus;
import com.ibm.team.build.common.model.IBuildDefinitionInstance;
import com.ibm.team.build.common.model.IBuildProperty;
import com.ibm.team.build.common.model.IBuildRequest;
import com.ibm.team.build.common.model.IBuildResult;
import com.ibm.team.build.common.model.IBuildResultContribution;
import com.ibm.team.build.internal.service.IInternalTeamBuildService;
import com.ibm.team.repository.common.IContent;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.internal.registry.Registrations;
import com.ibm.team.repository.common.internal.registry.RegistryHost;
import com.ibm.team.repository.service.AbstractService;
import com.ibm.team.repository.service.IContentService;
import com.ibm.team.repository.service.IRepositoryItemService;
import com.ibm.team.repository.service.internal.Server;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.eclipse.core.runtime.IConfigurationElement;

/**
 * The participants registered at {@link #PARTICIPANTS} for the configuration elements of the
 * request's definition take part, pre-build ones first, each once. The build runs when one of
 * them asks for it (shouldBuild); otherwise the result is CANCELED. The command blocks they
 * generate go to the agent: a FILE block's file is copied to its destination under the agent's
 * folder (system property buildagent.dir, default build-agent in the store folder); command lines
 * are kept, not run (they are z/OS shell commands). The build log is published on the result.
 */
public class BuildAgent {

	/** Extension point of the agent participants: element participant, attributes configurationElementId, buildPhase, class. */
	public static final String PARTICIPANTS = "com.ibm.rational.buildforge.buildagent.service.participants"; //$NON-NLS-1$

	private static final List<String> PHASES = Arrays.asList("PRE_BUILD", "BUILD", "POST_BUILD"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

	private static final Map<String, List<BuildAgentCmdBlock>> SENT = new ConcurrentHashMap<String, List<BuildAgentCmdBlock>>();

	/** The command blocks the agent got for the build result (empty when none). */
	public static List<BuildAgentCmdBlock> getCommandBlocks(String buildResultUUID) {
		List<BuildAgentCmdBlock> blocks = SENT.get(buildResultUUID);
		return blocks == null ? Collections.<BuildAgentCmdBlock> emptyList() : blocks;
	}

	/** The folder standing for the agent machine's file system. */
	public static File getAgentDirectory() {
		String store = System.getProperty("team.repository.dir", new File(System.getProperty("java.io.tmpdir"), "team-repository").getPath()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		return new File(System.getProperty("buildagent.dir", new File(store, "build-agent").getPath())); //$NON-NLS-1$ //$NON-NLS-2$
	}

	public void build(IBuildRequest request) throws TeamRepositoryException {
		IBuildDefinitionInstance instance = request.getBuildDefinitionInstance();
		List<AbstractBuildAgentParticipant> participants = participants(instance);
		if (participants.isEmpty()) {
			return; // not a build for this agent
		}
		IRepositoryItemService items = Server.getService(IRepositoryItemService.class);
		IBuildResult result = (IBuildResult) ((IBuildResult) items.fetchItem(request.getBuildResult(), IRepositoryItemService.COMPLETE)).getWorkingCopy();
		if (result.getLabel() == null) {
			result.setLabel(new SimpleDateFormat("yyyyMMdd-HHmmss").format(new Date())); //$NON-NLS-1$
		}
		result.setState(BuildState.IN_PROGRESS);
		result.setBuildStartTime(System.currentTimeMillis());
		result = (IBuildResult) items.saveItem(result);

		Map<String, String> properties = properties(request, result);
		StringWriter logText = new StringWriter();
		PrintWriter log = new PrintWriter(logText, true);
		for (AbstractBuildAgentParticipant participant : participants) {
			participant.initialize(request, properties, log);
		}
		BuildState state = BuildState.COMPLETED;
		BuildStatus status = BuildStatus.OK;
		try {
			boolean needed = false;
			for (AbstractBuildAgentParticipant participant : participants) {
				needed |= participant.shouldBuild();
			}
			if (!needed) {
				log.println("No participant asks for this build; it is skipped."); //$NON-NLS-1$
				state = BuildState.CANCELED;
			} else {
				List<BuildAgentCmdBlock> blocks = new ArrayList<BuildAgentCmdBlock>();
				for (AbstractBuildAgentParticipant participant : participants) {
					blocks.addAll(participant.generateCmds());
				}
				send(result.getItemId().getUuidValue(), blocks, log);
			}
		} catch (Exception e) {
			e.printStackTrace(log);
			status = BuildStatus.ERROR;
		}
		complete(result, state, status, logText.toString());
		if (state == BuildState.COMPLETED) {
			for (AbstractBuildAgentParticipant participant : participants) {
				participant.buildCompleted(result);
			}
		}
	}

	private static List<AbstractBuildAgentParticipant> participants(IBuildDefinitionInstance instance) {
		List<IConfigurationElement> registered = new ArrayList<IConfigurationElement>(
				Arrays.asList(RegistryHost.start().getConfigurationElementsFor(PARTICIPANTS)));
		registered.sort((a, b) -> Integer.compare(phase(a), phase(b)));
		List<AbstractBuildAgentParticipant> participants = new ArrayList<AbstractBuildAgentParticipant>();
		List<String> classes = new ArrayList<String>();
		for (IConfigurationElement element : registered) {
			String className = element.getAttribute("class"); //$NON-NLS-1$
			if (instance.getConfigurationElement(element.getAttribute("configurationElementId")) != null && !classes.contains(className)) { //$NON-NLS-1$
				classes.add(className);
				participants.add((AbstractBuildAgentParticipant) Registrations.create(element, "class")); //$NON-NLS-1$
			}
		}
		return participants;
	}

	private static int phase(IConfigurationElement element) {
		int phase = PHASES.indexOf(element.getAttribute("buildPhase")); //$NON-NLS-1$
		return phase < 0 ? PHASES.indexOf("BUILD") : phase; //$NON-NLS-1$
	}

	/** The definition's properties as the request runs it, and those the platform sets for every build. */
	private static Map<String, String> properties(IBuildRequest request, IBuildResult result) {
		Map<String, String> properties = new LinkedHashMap<String, String>();
		for (IBuildProperty property : request.getBuildDefinitionInstance().getProperties()) {
			properties.put(property.getName(), property.getValue() == null ? "" : property.getValue()); //$NON-NLS-1$
		}
		properties.put("buildDefinitionId", request.getBuildDefinitionInstance().getBuildDefinitionId()); //$NON-NLS-1$
		properties.put("buildResultUUID", result.getItemId().getUuidValue()); //$NON-NLS-1$
		properties.put("buildLabel", result.getLabel()); //$NON-NLS-1$
		properties.put("repositoryAddress", AbstractService.publicRepositoryURL()); //$NON-NLS-1$
		if (request.isPersonalBuild()) {
			properties.put(IBuildResult.PROPERTY_PERSONAL_BUILD, Boolean.TRUE.toString());
		}
		return properties;
	}

	/** The agent's part: files go to their destinations; command lines are kept. */
	private static void send(String resultUUID, List<BuildAgentCmdBlock> blocks, PrintWriter log) throws IOException {
		for (BuildAgentCmdBlock block : blocks) {
			if (block.getType() == BFACmdBlockType.FILE && block.getFilePath() != null && block.getDestinationPath() != null) {
				File source = new File(block.getFilePath());
				File destination = new File(getAgentDirectory(), block.getDestinationPath());
				destination.getParentFile().mkdirs();
				Files.copy(source.toPath(), destination.toPath(), StandardCopyOption.REPLACE_EXISTING);
				if (block.isNeedDeleteFile()) {
					source.delete();
				}
				log.println("Sent " + block.getDestinationPath()); //$NON-NLS-1$
			}
		}
		SENT.put(resultUUID, Collections.unmodifiableList(new ArrayList<BuildAgentCmdBlock>(blocks)));
	}

	private static void complete(IBuildResult started, BuildState state, BuildStatus status, String log) throws TeamRepositoryException {
		IContent content = Server.getService(IContentService.class).storeContent("text/plain", "UTF-8", //$NON-NLS-1$ //$NON-NLS-2$
				new ByteArrayInputStream(log.getBytes(StandardCharsets.UTF_8)));
		IBuildResultContribution contribution = BuildItemFactory.createBuildResultContribution();
		contribution.setExtendedContributionTypeId(IBuildResultContribution.LOG_EXTENDED_CONTRIBUTION_ID);
		contribution.setLabel("Build log"); //$NON-NLS-1$
		contribution.setExtendedContributionProperty(IBuildResultContribution.PROPERTY_NAME_FILE_NAME, "build.log"); //$NON-NLS-1$
		contribution.setExtendedContributionData(content);
		IBuildResult result = Server.getService(IInternalTeamBuildService.class).addBuildResultContributionsWithoutProcess(started,
				new IBuildResultContribution[] { contribution }, IRepositoryItemService.COMPLETE);
		result = (IBuildResult) result.getWorkingCopy();
		result.setState(state);
		result.setStatus(status);
		result.setBuildTimeTaken(System.currentTimeMillis() - result.getBuildStartTime());
		Server.getService(IRepositoryItemService.class).saveItem(result);
	}
}
