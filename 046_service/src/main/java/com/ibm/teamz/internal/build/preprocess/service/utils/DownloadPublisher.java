package com.ibm.teamz.internal.build.preprocess.service.utils;

import com.ibm.team.build.common.BuildItemFactory;
import com.ibm.team.build.common.model.IBuildResult;
import com.ibm.team.build.common.model.IBuildResultContribution;
import com.ibm.team.build.common.model.IBuildResultHandle;
import com.ibm.team.build.internal.service.IInternalTeamBuildService;
import com.ibm.team.repository.common.IContent;
import com.ibm.team.repository.common.LineDelimiter;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.utils.HashCode;
import com.ibm.team.repository.service.IContentService;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Helper class for publishing various kinds of information about downloads to the build result.
 */
public class DownloadPublisher {
    /**
     * Publishes a file located in the work directory to the build result as a download, together with its path. The
     * download's file name is the same as the file's name in the work directory.
     *
     * @param resultHandle
     *            the build result handle
     * @param internalTeamBuildService
     *            the internal team build service
     * @param contentService
     *            for storing files as content to the repository
     * @param toDownload
     *            a file in the work directory
     * @param label
     *            label for the download
     * @throws IOException
     *             if uploading the file to the repository fails
     */
    public void publishDownload(IBuildResultHandle resultHandle, IInternalTeamBuildService internalTeamBuildService,
            IContentService contentService, File toDownload, String label)
            throws IOException, IllegalArgumentException, TeamRepositoryException {
        // The download name defaults to the file's own name in the work directory.
        publishDownload(resultHandle, internalTeamBuildService, contentService, toDownload, toDownload.getName(), label);
    }

    /**
     * Publishes a file located in the work directory to the build result as a download, together with its path.
     *
     * @param resultHandle
     *            the build result handle
     * @param internalTeamBuildService
     *            the internal team build service
     * @param contentService
     *            for storing files as content to the repository
     * @param toDownload
     *            a file in the work directory
     * @param downloadFileName
     *            the name for the download
     * @param label
     *            label for the download
     * @throws IOException
     *             if uploading the file to the repository fails
     */
    public void publishDownload(IBuildResultHandle resultHandle, IInternalTeamBuildService internalTeamBuildService,
            IContentService contentService, File toDownload, String downloadFileName, String label)
            throws IOException, IllegalArgumentException, TeamRepositoryException {
        // A new contribution is built for each call, so publishing the same file twice adds two
        // downloads.
        IBuildResultContribution contribution = BuildItemFactory.createBuildResultContribution();
        contribution.setExtendedContributionTypeId(IBuildResultContribution.ARTIFACT_EXTENDED_CONTRIBUTION_ID);

        // Downloads are marked as not affecting the build's primary result.
        contribution.setImpactsPrimaryResult(false);

        contribution.setLabel(label);
        // The absolute local path is recorded alongside the uploaded content, so it names a
        // location on the build machine.
        contribution.setExtendedContributionProperty(IBuildResultContribution.PROPERTY_NAME_FILE_PATH,
                toDownload.getAbsolutePath());
        // The file is uploaded before the contribution is added. If reading or storing fails, the
        // exception propagates and nothing is added to the build result.
        contribution.setExtendedContributionData(storeContent(contentService, toDownload));
        contribution.setExtendedContributionProperty(IBuildResultContribution.PROPERTY_NAME_FILE_NAME, downloadFileName);

        // The updated build result returned by the service is not used here.
        internalTeamBuildService.addBuildResultContributionsWithoutProcess(resultHandle,
                new IBuildResultContribution[] { contribution }, IBuildResult.PROPERTIES_COMPLETE);
    }

    /**
     * Publishes a link with no component name.
     */
    public void publishLink(IBuildResultHandle resultHandle, IInternalTeamBuildService internalTeamBuildService,
            IContentService contentService, String url, String label)
            throws IOException, IllegalArgumentException, TeamRepositoryException {
        publishLink(resultHandle, internalTeamBuildService, contentService, url, label, null);
    }

    /**
     * Publishes link information in the build result.
     *
     * @param resultHandle
     *            the build result handle
     * @param internalTeamBuildService
     *            the team build service
     * @param contentService
     *            the content service
     * @param url
     *            the URL of the link
     * @param label
     *            the label of the link
     * @param componentName
     *            the component name of the link, or <code>null</code> for none
     */
    public void publishLink(IBuildResultHandle resultHandle, IInternalTeamBuildService internalTeamBuildService,
            IContentService contentService, String url, String label, String componentName)
            throws IOException, IllegalArgumentException, TeamRepositoryException {
        IBuildResultContribution contribution = BuildItemFactory.createBuildResultContribution();
        contribution.setExtendedContributionTypeId(IBuildResultContribution.LINK_EXTENDED_CONTRIBUTION_ID);
        contribution.setImpactsPrimaryResult(false);
        contribution.setLabel(label);
        contribution.setExtendedContributionProperty(IBuildResultContribution.PROPERTY_NAME_URL, url);
        // The component name is only set when one is given; otherwise the contribution keeps its
        // default.
        if (componentName != null) {
            contribution.setComponentName(componentName);
        }

        // Like downloads, links are marked as not affecting the primary result and are added one
        // per call.
        internalTeamBuildService.addBuildResultContributionsWithoutProcess(resultHandle,
                new IBuildResultContribution[] { contribution }, IBuildResult.PROPERTIES_COMPLETE);
    }

    /**
     * The file is read twice, once for the checksum and once for the upload, with its current
     * length as the size. The file must stay unchanged between the reads for the checksum and
     * length to match the stored bytes. Uploads through one publisher are serialized by locking on
     * this instance.
     */
    private IContent storeContent(IContentService contentService, File sourceFile) throws IOException, TeamRepositoryException {
        synchronized (this) {
            FileInputStream fis = new FileInputStream(sourceFile);
            HashCode checksumHashCode;
            try {
                checksumHashCode = HashCode.createHashCode(fis);
            } finally {
                fis.close();
            }
            fis = new FileInputStream(sourceFile);
            try {
                return contentService.storeContent3("text/plain", "UTF-8",
                        LineDelimiter.LINE_DELIMITER_NONE, fis, sourceFile.length(), null, checksumHashCode);
            } finally {
                fis.close();
            }
        }
    }
}
