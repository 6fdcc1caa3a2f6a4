/*
 * Builds an RDF/XML string listing the files changed in a build together with their state IDs.
 * createChangeFilesXML joins the constant tag fragments in order: header, one rdf:Description
 * whose about URI ends in the build result UUID, one scm:changed block per file, then the closing
 * tags.
 */
package com.ibm.teamz.internal.build.preprocess.service.utils;

import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.scm.common.IVersionable;

import java.util.Map;
import java.util.Set;

public class ChangedFilesUtil {

    public static final String CHANGED_FILES_RESOURCE = "http://www.ibm.com/teamz/build/scm/change/_buildResultUUID=";//$NON-NLS-1$

    public static final String CHANGED_FILES_HEADER = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" + //$NON-NLS-1$
            "<rdf:RDF xmlns:rdf=\"http://www.w3.org/1999/02/22-rdf-syntax-ns#\" xmlns:scm=\"http://www.ibm.com/teamz/build/scm/change/\">";//$NON-NLS-1$

    public static final String CHANGED_FILES_FOOTER = "</rdf:RDF>";//$NON-NLS-1$

    /**
     * Left open after the resource prefix so that the build result UUID can be appended;
     * DESCRIPTION_OPEN_TAG_END then closes the tag.
     */
    public static final String DESCRIPTION_OPEN_TAG = "  <rdf:Description rdf:about=\"" + CHANGED_FILES_RESOURCE;//$NON-NLS-1$

    public static final String DESCRIPTION_OPEN_TAG_END = "\">" + "\n";//$NON-NLS-1$ //$NON-NLS-2$

    public static final String DESCRIPTION_CLOSE_TAG = "   </rdf:Description>" + "\n";//$NON-NLS-1$//$NON-NLS-2$

    public static final String CHANGED_OPEN_TAG = "     <scm:changed rdf:parseType=\"Resource\">" + "\n";//$NON-NLS-1$//$NON-NLS-2$

    public static final String CHANGED_CLOSED_TAG = "     </scm:changed>" + "\n";//$NON-NLS-1$//$NON-NLS-2$

    public static final String CHANGED_FILE_OPEN_TAG = "         <scm:changedFileId>";//$NON-NLS-1$

    public static final String CHANGED_FILE_CLOSED_TAG = "</scm:changedFileId>" + "\n";//$NON-NLS-1$//$NON-NLS-2$

    public static final String CHANGED_STATE_OPEN_TAG = "         <scm:changedStateId>";//$NON-NLS-1$

    public static final String CHANGED_STATE_CLOSED_TAG = "</scm:changedStateId>" + "\n";//$NON-NLS-1$//$NON-NLS-2$

    /**
     * Every UUID in changedFileUUIDs needs an entry in changedFileStateIdMap, because that entry's
     * state ID is read for the block. Blocks follow the set's iteration order. An empty set yields
     * a Description with no scm:changed children. UUIDs and state IDs are inserted as given.
     */
    public static String createChangeFilesXML(Set<String> changedFileUUIDs, Map<String, IVersionable> changedFileStateIdMap, String buildResultUUID)
            throws TeamRepositoryException {

        StringBuffer out = new StringBuffer(CHANGED_FILES_HEADER);
        out.append(DESCRIPTION_OPEN_TAG + buildResultUUID + DESCRIPTION_OPEN_TAG_END);
        for (String uuid : changedFileUUIDs) {
            out.append(CHANGED_OPEN_TAG);
            out.append(CHANGED_FILE_OPEN_TAG + uuid + CHANGED_FILE_CLOSED_TAG);
            // For a file F whose versionable has state S, the block holds changedFileId F followed
            // by changedStateId S.
            out.append(CHANGED_STATE_OPEN_TAG + changedFileStateIdMap.get(uuid).getStateId().getUuidValue() + CHANGED_STATE_CLOSED_TAG);
            out.append(CHANGED_CLOSED_TAG);
        }
        out.append(DESCRIPTION_CLOSE_TAG);
        out.append(CHANGED_FILES_FOOTER);

        return out.toString();
    }

}
