/*
 * Compiles each buildable resource in the nested resource collection by running a MacroExec job
 * for it, one after another, then logs a summary of the counts. Resources that are not
 * BuildableResource instances are ignored. In a personal build, a resource whose dataset member
 * does not exist is skipped. Only the first job exception is kept: it becomes a BuildException
 * after every resource has been processed, or, when failing on error is off, a marker file is left
 * in the build temp directory instead. configureTaskAttributes fills unset connection attributes
 * from environment variables and project properties.
 */
package com.ibm.teamz.build.ant.tasks.zos;

import com.ibm.team.build.common.model.IBuildResult;
import com.ibm.teamz.build.ant.internal.messages.Messages;
import com.ibm.teamz.build.ant.internal.utils.MacroExec;
import com.ibm.teamz.build.ant.internal.utils.ZOS;
import com.ibm.teamz.build.ant.types.resources.BuildableResource;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.types.Resource;
import org.apache.tools.ant.types.ResourceCollection;
import org.eclipse.osgi.util.NLS;

public class Compile extends AbstractRTCzTeamBuildTask {
    /**
     * Name of the marker file created in the BuildableResource.getTmpDir directory when a compile
     * fails and the task is not set to fail on error.
     */
    public static final String COMPILE_ERROR_OCCURRED = ".compileErrorOccurred";

    private ResourceCollection resourceCollection;
    /**
     * Holds the first exception reported by any job; later ones are only counted and logged.
     */
    private Exception exception = null;
    private String buildResultUUID;

    private int total = 0;
    private int updated = 0;
    private final int uptodate = 0;
    private int failed = 0;

    protected void collectAntAttributes(List attributes) {}


    @Override
    protected void doExecute() throws Exception {

        log(Messages.COMPILE_TASK_STARTED, Project.MSG_VERBOSE);

        boolean isPersonalBuild =  Boolean.valueOf(getProject().getProperty(IBuildResult.PROPERTY_PERSONAL_BUILD));

        // Set up the information by walking the resource collection
        List<BuildableResource> buildables = new ArrayList<>();
        if (resourceCollection != null) {
            // Total is the size of the whole collection, so non-buildable and skipped resources
            // are included and the summary total can exceed updated plus failed.
            total = resourceCollection.size();
            @SuppressWarnings("unchecked")
            Iterator<Resource> it = resourceCollection.iterator();
            while (it.hasNext()) {
                Resource res = it.next();
                if (res instanceof BuildableResource) {
                    buildables.add((BuildableResource) res);
                }
            }
        }


        for (BuildableResource res : buildables) {
            String buildableResourceName = res.getName();
            // A resource with no name is logged under the in-stream source label.
            if (buildableResourceName == null) {
                buildableResourceName = Messages.INSTREAM_SOURCE;
            }

            log(NLS.bind(Messages.PROCESSING_BUILDABLE_FILE, buildableResourceName), Project.MSG_VERBOSE);

            // If this is a personal build check if the source file exists before issuing the jcl...
            if (isPersonalBuild) {
                // Builds the member name as DATASET(MEMBER): dataset USER.COBOL and member PROG1
                // give USER.COBOL(PROG1), and a null dataset name becomes the text null.
                String dsn = new StringBuilder(String.valueOf(res.getDatasetName())).append("(").append(res.getMemberName()).append(")").toString();

                if (!ZOS.datasetExists(this, dsn)) {
                    log(NLS.bind(Messages.DATA_SET_NOT_FOUND_FOR_PERSONAL_BUILD, dsn), Project.MSG_VERBOSE);
                    continue;
                }
            }

            MacroExec job = new MacroExec(this, res);

            // The returned job is read for the language definition name and any exception raised
            // for this resource.
            job = job.call();

            String langDefName = job.getLangDefName();
            Exception ex = job.getException();

            if (ex != null) {
                // Only the first failure records the exception and creates the marker file;
                // createNewFile leaves an existing file in place.
                if (exception == null) {
                    exception = ex;

                    if (!shouldFailOnError()) {
                        File compileErrorOccurredFile = new File(new StringBuilder(String.valueOf(BuildableResource.getTmpDir(getProject()))).append(File.separator).append(COMPILE_ERROR_OCCURRED).toString());
                        compileErrorOccurredFile.createNewFile();
                    }
                }
                failed += 1;
                log(NLS.bind(Messages.JOB_FAILED, new Object[] { langDefName, buildableResourceName, ex.getClass().getSimpleName(), ex.getMessage() }), Project.MSG_ERR);
            } else {
                updated += 1;
                log(NLS.bind(Messages.JOB_UPDATED, langDefName, buildableResourceName));
            }

        }

        log(NLS.bind(Messages.BUILD_SUMMARY, new Object[] { total, updated, uptodate, failed }));

        // Failing here, after the loop, lets every resource be compiled before the build stops.
        if (exception != null && shouldFailOnError()) {
            throw new BuildException(Messages.EXCEPTIONS_DURING_PROCESSING, exception);
        }

    }


    protected void configureTaskAttributes() {

        // User id and password file fall back to JAZZ_USER and JAZZ_PASSWORD_FILE only when unset
        // and Kerberos is not in use; repository address and build result UUID fall back to
        // project properties.
        if (getUserId() == null && !isKerberos()) {
            String s = System.getenv("JAZZ_USER");
            if (s != null) {
                setUserId(s);
            }
        }
        if (getPasswordFile() == null && !isKerberos()) {
            String s = System.getenv("JAZZ_PASSWORD_FILE");
            if (s != null) {
                setPasswordFile(new File(s));
            }
        }
        if (getRepositoryAddress() == null) {
            String s = getProject().getProperty("repositoryAddress");
            if (s != null) {
                setRepositoryAddress(s);
            }
        }
        if (getBuildResultUUID() == null) {
            String s = getProject().getProperty("buildResultUUID");
            if (s != null)
                setBuildResultUUID(s);
        }
    }


    /**
     * @return the buildResultUUID
     */
    public String getBuildResultUUID() {
        return buildResultUUID;
    }


    /**
     * @param buildResultUUID
     *            the buildResultUUID to set
     */
    public void setBuildResultUUID(String buildResultUUID) {
        this.buildResultUUID = buildResultUUID;
    }


    /**
     * Each call replaces the stored collection, so only the last nested collection is compiled.
     */
    public void add(ResourceCollection resourceCollection) {
        this.resourceCollection = resourceCollection;
    }

    public ResourceCollection getResourceCollection() {
        return resourceCollection;
    }

}
