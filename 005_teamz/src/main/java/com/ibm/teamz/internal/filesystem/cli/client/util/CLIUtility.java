package com.ibm.teamz.internal.filesystem.cli.client.util;

import com.ibm.team.enterprise.systemdefinition.client.util.DataSetDefinition;
import com.ibm.team.enterprise.systemdefinition.common.model.IDataSetDefinition;
import com.ibm.team.filesystem.cli.core.util.CLIFileSystemClientException;
import com.ibm.team.filesystem.cli.core.util.StatusHelper;
import com.ibm.team.filesystem.client.FileSystemException;
import com.ibm.team.process.client.IProcessClientService;
import com.ibm.team.process.client.IProcessItemService;
import com.ibm.team.process.common.IProjectArea;
import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.rtc.cli.infrastructure.internal.util.IndentingPrintStream;

import java.util.ArrayList;
import java.util.List;

/**
 * The Utility class
 *
 */

@SuppressWarnings("restriction")
public class CLIUtility {

    /**
     * A new IndentingPrintStream wraps System.out on every call, so no indentation state carries
     * over from one call to the next.
     */
    public static void printOut(String message) {
        IndentingPrintStream printStream = new IndentingPrintStream(System.out);
        printStream.println(message);
    }

    /**
     * This will find the Project Area with the given name or UUID
     * 
     * @param repo
     *            The ITeamRepository instance
     * @param nameOrUUID
     *            The Project Area as a string that will be used for the search
     * @return The returned Project Area or null
     * @throws FileSystemException
     */
    public static IProjectAreaHandle findProjectArea(ITeamRepository repo, String nameOrUUID) throws FileSystemException {
        IProjectArea area = null;
        IProcessItemService itemService = null;
        // The instanceof check means a repository without the process item service leaves
        // itemService null, and the method then returns null rather than throwing.
        Object obj = repo.getClientLibrary(IProcessItemService.class);
        if (obj instanceof IProcessItemService) {
            itemService = (IProcessItemService) obj;
        }
        if (itemService != null) {
            List<IProjectArea> projectAreas = new ArrayList<IProjectArea>();
            try {
                // Fetches every project area with all properties. A repository failure is reported
                // as an argument syntax error carrying the repository's message.
                projectAreas = itemService.findAllProjectAreas(IProcessClientService.ALL_PROPERTIES, null);
            } catch (TeamRepositoryException ex) {
                throw StatusHelper.argSyntax(ex.getMessage());
            }
            int size = projectAreas.size();
            int numProjectAreas = 0;
            // An empty list leaves the count at zero, so the loop is skipped and null is returned.
            if (size > 0) {
                numProjectAreas = size;
            }

            for (int i = 0; i < numProjectAreas; i++) {
                IProjectArea thisProjArea = projectAreas.get(i);
                // Matching is exact and case-sensitive against either the name or the UUID string.
                // The first match in list order wins, and nameOrUUID must not be null when any
                // area exists.
                if (nameOrUUID.equals(thisProjArea.getName()) || nameOrUUID.equals(thisProjArea.getItemId().getUuidValue())) {
                    return (IProjectAreaHandle) thisProjArea;
                }
            }

            return (IProjectAreaHandle) area;
        }
        return (IProjectAreaHandle) area;

    }

    /**
     * Given a project area will return the total number of DS Definitions
     * 
     * @param repo
     *            The ITeamRepository instance
     * @param handle
     *            The Project Area
     * @return The number of DS Definitions
     * @throws CLIFileSystemClientException
     */
    public static int getDSDefTotal(ITeamRepository repo, IProjectAreaHandle handle) throws CLIFileSystemClientException {
        int total = 0;
        try {
            // Counts the data set definitions returned for the given project area.
            total = (DataSetDefinition.get(repo, handle)).size();

        } catch (TeamRepositoryException e) {
            // A repository failure becomes a CLI exception with status 3, keeping the original as
            // cause.
            throw StatusHelper.createException(e.getLocalizedMessage(), 3, e);
        }
        return total;
    }

    /**
     * Will return a single Dataset Definition
     * 
     * @param repo
     *            The ITeamRepository instance
     * @param handle
     *            The Project Area
     * @param defName
     *            The dataset definition name
     * @return The Dataset Definition
     * @throws FileSystemException
     */
    public static IDataSetDefinition findOneDatasetDefinition(ITeamRepository repo, IProjectAreaHandle handle, String defName)
            throws FileSystemException {
        try {
            // Looks up the definition by name. Repository failures are wrapped in
            // FileSystemException with the original as cause.
            IDataSetDefinition result = DataSetDefinition.get(repo, defName);
            return result;
        } catch (TeamRepositoryException e) {
            throw new FileSystemException(e);
        }

    }

}
