package com.ibm.teamz.build.ant.tasks.zos;

import com.ibm.team.build.common.model.BuildStatus;
import com.ibm.team.build.common.model.IBuildResult;
import com.ibm.team.build.common.model.IBuildResultContribution;
import com.ibm.team.build.common.model.IBuildResultHandle;
import com.ibm.team.build.internal.publishing.ContentPublisher;
import com.ibm.team.build.internal.publishing.LinkPublisher;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;
import com.ibm.teamz.build.ant.internal.messages.Messages;
import com.ibm.teamz.build.ant.types.resources.BuildableResource;
import com.ibm.teamz.buildmap.common.util.BuildMapUtil;
import com.ibm.teamz.dependencyset.common.util.BuildReportGenerator;

import java.io.File;
import java.util.Properties;

import org.apache.tools.ant.BuildException;

/**
 * RTC Build task for generating buildReport.xml file.
 */
public class BuildReportTask extends AbstractRTCzTeamBuildTask {
    private static final String BUILD_REPORT_XML = "buildReport.xml"; //$NON-NLS-1$
    private static final String BUILDABLE_LIST_ATTRIBUTE = "buildableList"; //$NON-NLS-1$
    private static final String LOAD_DIR_ATTRIBUTE = "loadDir"; //$NON-NLS-1$
    private static final String BUILD_RESULT_UUID_ATTRIBUTE = "buildResultUUID"; //$NON-NLS-1$
    private static final String PREVIEW_ATTRIBUTE = "preview"; //$NON-NLS-1$
    /** 
     * {@link System} property to determine the temporary directory.
     */
    private static final String JAVA_IO_TMPDIR = "java.io.tmpdir"; //$NON-NLS-1$
    private static final String UTF_8 = "UTF-8"; //$NON-NLS-1$
    private static final String TEXT_XML = "text/xml"; //$NON-NLS-1$

	private String loadDir; 
	private File fBuildableList;
    private String buildResultUUID;
    private boolean preview;
    
	/**
     * Directory where the build report file is written.
     * <p>
     * For example, <code>C:\Temp.</code>
     * @return the directory where the build report file is written.
     */
	public String getLoadDir() {
        return loadDir;
    }
    
    /**
     * Sets the directory where the build report file is written.
     * <p>
     * For example, <code>C:\Temp.</code>
     * @param loadDir the directory where the build report file is written.
     */
    public void setLoadDir(String loadDir) {
        this.loadDir = loadDir;
    }

    /**
     * Buildable list.
     * <p> For example the {@link File} <code>C:\Temp\buildlist.bld</code>.
     * @return the Buildable list
     */
    public File getBuildableList() {
		return fBuildableList;
	}

	/**
	 * Sets the buildable list.
	 * <p> For example the {@link File} <code>C:\Temp\buildlist.bld</code>.
	 * @param buildableList the {@link File} with the buildable list
	 */
	public void setBuildableList(File buildableList) {
		this.fBuildableList = buildableList;
	}
	
	/** Returns build result UUID. */
	public String getBuildResultUUID() {
		return buildResultUUID;
	}
	
	/** Sets build result UUID. */
	public void setBuildResultUUID(String buildResultUUID) {
		this.buildResultUUID = buildResultUUID;
	}
	
	/**
	 * Returns true if this is a preview execution.
	 * @return true if this is a preview execution.
	 */
	public boolean isPreview() {
		return preview;
	}

	/** 
	 * Sets true if this is a preview execution.
	 * @param preview true if this is a preview execution. 
	 */
	public void setPreview(boolean preview) {
		this.preview = preview;
	}

	/** {@inheritDoc} */
	protected void collectAntAttributes(java.util.List antAttributes) {
		antAttributes.add(new FileAntAttribute(BUILDABLE_LIST_ATTRIBUTE, getBuildableList(), true, true));
        antAttributes.add (new AntAttribute(LOAD_DIR_ATTRIBUTE, getLoadDir(), true));
        antAttributes.add (new AntAttribute(BUILD_RESULT_UUID_ATTRIBUTE, getBuildResultUUID(), true));
        antAttributes.add (new BooleanAntAttribute(PREVIEW_ATTRIBUTE, isPreview(), true ));
	}
	
	/** {@inheritDoc} */
	protected void doExecute() throws Exception {
		File outfile;
		// Without loadDir the report goes to the JVM temporary directory. The fixed file name
		// means each run overwrites the previous report there.
		if (getLoadDir() == null) {
			outfile = new File(new File(System.getProperty(JAVA_IO_TMPDIR)),
					BUILD_REPORT_XML);
		} else {
			outfile = new File(new File(getLoadDir()), BUILD_REPORT_XML);
		}
        
		@SuppressWarnings("unchecked")
        Properties outputsProperties = BuildableResource.loadGeneratedOutputProperties(getProject());

		// Uses the same generated-output properties that BuildMapTask stores, so output timestamps
		// recorded by that task show up in the report. The prefix may be null if the property is
		// unset.
		BuildReportGenerator buildReportGenerator = new BuildReportGenerator(
		                                        fBuildableList,
		                                        outfile,
		                                        getProject().getProperty("teamz.scm.dataset.prefix"), //$NON-NLS-1$
		                                        outputsProperties);
		buildReportGenerator.run();
	
		publish(outfile);	
	}

	private void publish(File filePath) throws TeamRepositoryException {
		// buildResultUUID must be a valid UUID string; both publications below attach to this
		// result.
		IBuildResultHandle buildResultHandle = (IBuildResultHandle) IBuildResult.ITEM_TYPE.createItemHandle(
				UUID.valueOf(buildResultUUID), null);

		// The report content is published first. If that fails, the exception stops the link from
		// being published.
		ContentPublisher cp = new ContentPublisher(
				IBuildResultContribution.ARTIFACT_EXTENDED_CONTRIBUTION_ID,
				filePath.getAbsolutePath(), Messages.BUILD_REPORT, TEXT_XML, UTF_8);

		// publish the build report content
		IBuildResultContribution contribution = cp.publish(buildResultHandle,
				BuildStatus.OK, getTeamRepository());
		if (contribution == null) {
			throw new BuildException(
					"ContentPublisher failed (contribution == null)"); //$NON-NLS-1$
		}
		
		String publicUriRoot = getProject().getProperty("server.webapp.url"); //$NON-NLS-1$

		// Same fallback as for build maps: the repository address is used when the web application
		// URL is missing or empty.
		if (publicUriRoot == null || publicUriRoot.length() == 0) {
			publicUriRoot = getProject().getProperty(
					"repositoryAddress"); //$NON-NLS-1$
		}

		// URI to the build report related to the build result UUID
		String buildReportURL = new StringBuilder(String.valueOf(BuildMapUtil.getBuildMapURIRoot(publicUriRoot)))
				.append("buildReport/_buildResultUUID=").append(buildResultUUID) //$NON-NLS-1$
				.toString();

		// create the link to the viewer
		LinkPublisher lp = new LinkPublisher(buildReportURL, BUILD_REPORT_XML);

		// component name
		lp.setComponentName(com.ibm.team.enterprise.build.common.Messages.REPORTS_LABEL);

		// publish a link to the viewer on the Build Result
		contribution = lp.publish(buildResultHandle, BuildStatus.OK,
				getTeamRepository());

		if (contribution == null)
			throw new BuildException(
					"LinkPublisher failed (contribution == null)"); //$NON-NLS-1$
	}
	
}
