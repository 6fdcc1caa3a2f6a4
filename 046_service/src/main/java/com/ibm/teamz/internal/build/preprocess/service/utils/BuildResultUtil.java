/*
 * Finds the build map recorded for one buildable file in an earlier build result.
 * fetchBuildMapFromBuildResult scans the result's link contributions for a URL naming that file's
 * UUID. It then asks the build map service for the map stored under the URL's tail and converts
 * the returned RDF/XML into an IBuildMap.
 */
package com.ibm.teamz.internal.build.preprocess.service.utils;

import com.ibm.team.build.common.model.IBuildResultContribution;
import com.ibm.team.build.common.model.IBuildResultHandle;
import com.ibm.team.build.internal.service.IInternalTeamBuildService;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.teamz.buildmap.common.IBuildMap;
import com.ibm.teamz.buildmap.common.IBuildMapService;
import com.ibm.teamz.buildmap.common.util.BuildMapUtil;

public class BuildResultUtil {

    public static final String BUILD_COMPONENTS_FILE_NAME = "buildComponents.xml";//$NON-NLS-1$

    public static IBuildMap fetchBuildMapFromBuildResult(IBuildResultHandle buildResult, String buildFileUUID, IInternalTeamBuildService internalTeamBuildService,
            IBuildMapService buildMapService) throws IllegalArgumentException, TeamRepositoryException, Exception {

        IBuildResultContribution[] previousContributions = internalTeamBuildService.getBuildResultContributions(buildResult,
                new String[] { IBuildResultContribution.LINK_EXTENDED_CONTRIBUTION_ID });
        if (previousContributions.length > 0) {
            for (IBuildResultContribution contribution : previousContributions) {
                String url = (String) contribution.getExtendedContributionProperty(IBuildResultContribution.PROPERTY_NAME_URL);
                if (url.contains("_buildableFileUUID=" + buildFileUUID)) {

                    // The slug runs from the marker to the end of the URL. For example, a URL
                    // ending in _buildableFileUUID=abc gives the slug _buildableFileUUID=abc.
                    String buildMapXML = buildMapService.getBuildMapForSlug(url.substring(url.indexOf("_buildableFileUUID=")));

                    // A null answer moves on to the next contribution; null is returned when none
                    // yields a map.
                    if (buildMapXML != null) {
                        return BuildMapUtil.createBuildMapFromRDFXML(buildMapXML);
                    }
                }
            }
        }
        return null;
    }
}
