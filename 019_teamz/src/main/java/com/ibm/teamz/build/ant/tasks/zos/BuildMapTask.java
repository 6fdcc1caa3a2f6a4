/*
 * Ant task that records per-member output timestamps in the project's generated-output properties
 * and, outside preview mode, also updates and saves a build map. Outside preview, it reads the
 * build map from an RDF/XML file and deletes that file. It then adds an output entry for each
 * nested output resource and sets ISPF statistics or reads an SSI timestamp for each member. Last,
 * it saves the map through the repository client and publishes a link to it on the build result.
 * In preview mode each resource only gets the shared timestamp recorded. Exceptions in the main
 * flow surface as BuildException.
 */
package com.ibm.teamz.build.ant.tasks.zos;

import com.ibm.team.build.common.model.BuildStatus;
import com.ibm.team.build.common.model.IBuildResult;
import com.ibm.team.build.common.model.IBuildResultContribution;
import com.ibm.team.build.common.model.IBuildResultHandle;
import com.ibm.team.build.internal.publishing.LinkPublisher;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;
import com.ibm.teamz.build.ant.internal.messages.Messages;
import com.ibm.teamz.build.ant.jni.ISPFStatistics;
import com.ibm.teamz.build.ant.types.resources.BuildableResource;
import com.ibm.teamz.build.ant.types.resources.OutputResource;
import com.ibm.teamz.build.ant.zos.exceptions.UndefinedRecordFormatException;
import com.ibm.teamz.build.ant.zos.utils.SSISupport;
import com.ibm.teamz.buildmap.client.IBuildMapClient;
import com.ibm.teamz.buildmap.common.IBuildMap;
import com.ibm.teamz.buildmap.common.impl.BuildFile;
import com.ibm.teamz.buildmap.common.impl.Output;
import com.ibm.teamz.buildmap.common.util.BuildMapUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.PropertyHelper;
import org.eclipse.osgi.util.NLS;

/**
 * Records the build outputs in the build map and publishes a link to it.
 */
public class BuildMapTask extends AbstractRTCzTeamBuildTask {

	private static final String BUILDABLE_FILE_ATTRIBUTE = "buildableFile"; //$NON-NLS-1$
	private static final String LANGUAGE_CODE_ATTRIBUTE = "languageCode"; //$NON-NLS-1$
	private static final String LANG_DEF_ATTRIBUTE = "langDef"; //$NON-NLS-1$
	private static final String FILE_ATTRIBUTE = "file"; //$NON-NLS-1$
	private static final String BUILD_RESULT_UUID_ATTRIBUTE = "buildResultUUID"; //$NON-NLS-1$

	static final String XML = ".xml"; //$NON-NLS-1$
	static final String BUILDMAP = "buildmap"; //$NON-NLS-1$
	static final String BUILDMAP_EXISTS = ".buildmapExists"; //$NON-NLS-1$

	private String buildResultUUID;

	private File fFile;
	private String langDef;
	private String languageCode;
	private String buildableFile;
	private boolean preview;
	
	private static final int DEFAULT_SIZE = 10;

	// nested output resources
	private List<OutputResource> fResources;

	public BuildMapTask() {
		super();
		fResources = new ArrayList<OutputResource>(DEFAULT_SIZE);
	}
	
	public final String getBuildResultUUID() {
		return buildResultUUID;
	}

	public final void setBuildResultUUID(String buildResultUUID) {
		this.buildResultUUID = buildResultUUID;
	}

	public File getFile() {
		return fFile;
	}

	public void setFile(File file) {
		fFile = file;
	}

	public final String getLangDef() {
		return langDef;
	}

	public final void setLangDef(String langDef) {
		this.langDef = langDef;
	}

	public final String getLanguageCode() {
		return languageCode;
	}

	public final void setLanguageCode(String languageCode) {
		this.languageCode = languageCode;
	}

	public boolean isPreview() {
		return preview;
	}

	public void setPreview(boolean preview) {
		this.preview = preview;
	}

	public final String getBuildableFile() {
		return buildableFile;
	}

	public final void setBuildableFile(String buildableFile) {
		this.buildableFile = buildableFile;
	}

	/**
	 * Adds a nested output resource.
	 * @param outputResource outputResource
	 */
	public final void add(OutputResource outputResource) {
		// Resources are kept in the order added, which is the order their outputs are appended to
		// the build map.
		fResources.add(outputResource);		
	}

	/** {@inheritDoc} */
	protected void doExecute() throws Exception {

		@SuppressWarnings("unchecked")
		Properties outputsProperties = BuildableResource
				.loadGeneratedOutputProperties(getProject());

		// An unset property gives Boolean.valueOf(null), which is false, so the SSI fallback runs
		// by default.
		boolean isSkipSSICheck = Boolean.valueOf(
				getProject().getProperty("teamz.build.ant.skipSSICheck")).booleanValue(); //$NON-NLS-1$

		// Drops the milliseconds, e.g. 12345 becomes 12000. The same value is written to build map
		// entries, ISPF statistics and the properties, so they match.
		long timestamp = (System.currentTimeMillis() / 1000) * 1000;

		try {
			// Outside preview, a missing or non-regular map file ends the task with only a debug
			// message. The generated-output properties are then not stored either.
			if (!isPreview() && (fFile == null || !fFile.isFile())) {
				log(new StringBuilder("Build map is not found for ").append( //$NON-NLS-1$
						getBuildableFile()).append(".").toString(), //$NON-NLS-1$
						Project.MSG_DEBUG);
				return;
			}

			IBuildMap buildMap = null;

			if (!isPreview()) {
				// The map is parsed before the file is deleted. A later run without a new file
				// then returns at the check above.
				buildMap = BuildMapUtil.createBuildMapFromRDFXML(fFile);
				fFile.delete();	
			}

			PropertyHelper propertyHelper = PropertyHelper
					.getPropertyHelper(this.getProject());
	
			for (OutputResource res : fResources) {

				String dataSetName = buildDataSetNameForBuildMap(res);

				String memberName = removeParentheses(res.getMemberName());
				// Resolves placeholders such as the dataset prefix against project properties. The
				// resolved name is used for ISPF, SSI and property keys.
				String dsName = propertyHelper.replaceProperties(null,
						dataSetName, this.getProject().getProperties());
				// For example, dsName "A.LOAD" and memberName "PGM" give "A.LOAD(PGM)". This is
				// the key under which the timestamp is stored.
				String fullDsName = new StringBuilder(String.valueOf(dsName)).append("(").append( //$NON-NLS-1$
						memberName).append(")").toString(); //$NON-NLS-1$

				if (!isPreview()) {
					BuildFile file = new BuildFile();
					String dataSetDefinitionUUID = res
							.getDataSetDefinitionUUID();
					String dataSetDefinitionStateUUID = res
							.getDataSetDefinitionStateUUID();
					// The unresolved name is stored, so a prefixed output keeps the
					// ${teamz.scm.dataset.prefix} placeholder in the build map.
					file.setDataSetName(dataSetName);
					file.setMemberName(memberName);
					file.setTimestamp(timestamp);
					file.setDataSetDefinitionUUID(dataSetDefinitionUUID);
					file.setDataSetDefinitionStateUUID(dataSetDefinitionStateUUID);
					
					buildMap.getOutputs().add(new Output(file));

					ISPFStatistics stats = null;
					// An undefined record format makes this throw, which switches to the SSI
					// fallback below. In that case stats stays null and the ISPF update is
					// skipped.
					try {
						stats = new ISPFStatistics(dsName, memberName);
					} catch (UndefinedRecordFormatException e) {
						// With the SSI check skipped, such a member gets no property entry and
						// keeps the shared timestamp in the map.
						if (!isSkipSSICheck) {
							SSISupport ssi = new SSISupport(dsName, memberName);
							long ssiTimestamp = ssi.getTimestamp();
							// A zero SSI timestamp is only logged. The map entry keeps the shared
							// timestamp, but the property still records "0".
							if (ssiTimestamp == 0) {
								log(NLS.bind(Messages.SSI_NOT_FOUND,
										fullDsName), Project.MSG_INFO);
							} else {
								file.setTimestamp(ssiTimestamp);
							}
							outputsProperties.put(fullDsName, String.valueOf(ssiTimestamp));
						}
					} catch (Exception e) {
						/*
						 * Other exceptions are logged; the output gets no property entry.
						 */
						log(NLS.bind(Messages.TIMESTAMP_NOT_FOUND_IN_ISPF_STATS_OR_SSI,
								fullDsName) + " " + e, Project.MSG_INFO); //$NON-NLS-1$
					}
					// Only reached with a non-null stats object when construction succeeded. The
					// member's modification date becomes the shared timestamp, and that value is
					// recorded.
					if (stats != null) {
						stats.setModificationDate(new Date(timestamp));
						stats.save();
						outputsProperties.put(fullDsName, String.valueOf(timestamp));
					}
				} else {
					outputsProperties.put(fullDsName, String.valueOf(timestamp));
				}
			}
			// Runs in preview mode too, so preview still persists the recorded timestamps.
			BuildableResource.storeGeneratedOutputProperties(getProject(),
					outputsProperties);

			if (!isPreview()) {
				IBuildMapClient buildMapClient = (IBuildMapClient) getTeamRepository()
						.getClientLibrary(IBuildMapClient.class);

				String s = BuildMapUtil.getXmlString(buildMap);

				// The returned value is appended to a URI root below to form the published link.
				String buildMapURL = buildMapClient.saveBuildMap(s);

				String publicUriRoot = getProject().getProperty(
						"server.webapp.url"); //$NON-NLS-1$

				// An absent or empty web application URL falls back to the repository address.
				if (publicUriRoot == null || publicUriRoot.length() == 0) {
					publicUriRoot = getProject()
							.getProperty("repositoryAddress"); //$NON-NLS-1$
				}
				
				// When suppressed, the map has already been saved; only the link on the build
				// result is skipped.
				boolean suppressBuildMapLinks = Boolean.parseBoolean(getProject().getProperty("team.enterprise.build.suppressBuildMapLinks")); //$NON-NLS-1$
				if (suppressBuildMapLinks) {
					log("Publishing build map links to build results is suppressed.", Project.MSG_DEBUG); //$NON-NLS-1$
					return;
				}

				// Personal builds use a different URI root for the same saved map URL.
				if (buildMap.isPersonalBuild()) {
					/*
					 * if this is a personal build publish the link using the personal build URI root. 
					 */
					publish(new StringBuilder(String.valueOf(BuildMapUtil.getPersonalBuildBuildMapURIRoot(publicUriRoot))).append(buildMapURL).toString());
				} else {
					/* 
					 * Publish the link using the normal/default build map URI root.
					 */
					publish(new StringBuilder(String.valueOf(BuildMapUtil.getBuildMapURIRoot(publicUriRoot))).append(buildMapURL).toString());
				}
			}

		} catch (Exception e) {
			// Every failure is rethrown as BuildException, including one that publish already
			// raised.
			throw new BuildException(e);
		}
	}

	/**
	 * Build a datasetName for a buildmap from an OutputResource instance.
	 * <p>
	 * It is based on whether the output is a dataset or a prefix.
	 * 
	 * @param res
	 *            the output instance
	 * @return the full dataset name for the build map
	 */
	private String buildDataSetNameForBuildMap(OutputResource res) {
		String s = res.getDataSetName();
		// For example, dataset "LOAD" with isPrefix true becomes
		// "${teamz.scm.dataset.prefix}.LOAD", resolved later from project properties.
		if (res.isPrefix()) {
			s = new StringBuilder(
					"${teamz.scm.dataset.prefix}.").append(s).toString(); //$NON-NLS-1$
		}
		return s;
	}

	/**
	 * Remove the surrounding parentheses if they exist.
	 * @param s the string to change
	 * @return the string without first and last parentheses
	 */
	private String removeParentheses(String s) {
		// "(PGM)" becomes "PGM", "()" becomes "", and "PGM" or "(PGM" are returned unchanged.
		if (s.startsWith("(") && s.endsWith(")")) { //$NON-NLS-1$ //$NON-NLS-2$
			int len = s.length();
			return s.substring(1, len - 1);
		}
		return s;
	}
	
	private void publish(String buildMapURL) throws TeamRepositoryException {
		// The link label is built from the language definition and buildable file attributes.
		LinkPublisher lp = new LinkPublisher(buildMapURL, NLS.bind(
				Messages.BUILD_MAP_INFO, getLangDef(), getBuildableFile()));
		// The build result UUID must parse as a repository UUID, otherwise publishing fails before
		// any link is made.
		IBuildResultHandle buildResultHandle = (IBuildResultHandle) IBuildResult.ITEM_TYPE.createItemHandle(
				UUID.valueOf(buildResultUUID), null);
		lp.setComponentName(Messages.BUILD_MAPS);

		// publish a link to the buildmap on the Build Result
		IBuildResultContribution contribution = lp.publish(buildResultHandle,
				BuildStatus.OK, getTeamRepository());

		// A null contribution is treated as a failed publish and stops the task.
		if (contribution == null)
			throw new BuildException(
					"LinkPublisher failed (contribution == null)"); //$NON-NLS-1$
		
	}
	
	/** {@inheritDoc} */
	protected void collectAntAttributes(java.util.List antAttributes) {
        antAttributes.add (new AntAttribute(BUILD_RESULT_UUID_ATTRIBUTE, getBuildResultUUID(),true));
		antAttributes.add(new FileAntAttribute(FILE_ATTRIBUTE, getFile(), true, true));
        antAttributes.add (new AntAttribute(LANG_DEF_ATTRIBUTE, getLangDef(), false));
        antAttributes.add (new AntAttribute(LANGUAGE_CODE_ATTRIBUTE, getLanguageCode(), false));
        antAttributes.add (new AntAttribute(BUILDABLE_FILE_ATTRIBUTE, getBuildableFile(), true));
	}
}
