/*
 * Describes loading a whole workspace and renders it as a single loadWorkspace DOM element. The
 * element's attributes are the non-null settings given to the constructor. All state is fixed at
 * construction, and nothing can be added afterwards.
 */
package com.ibm.teamz.common.fileagent.internal.xml;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Used for loading a whole workspace.
 * 
 * <p>
 * See also
 * <ul>
 * <li><code>{@link LoadFoldersOperation}</code></li>
 * <li><code>{@link LoadFilesOperation}</code></li>
 * </ul>
 * </p>
 * 
 */
public class LoadWorkspaceOperation {

    private String fWorkspaceUUID;
    private String fDataSetPrefix;
    private String fHFSDestination;
    private String fResultFile;
    private boolean fLoadOnlyUSS;

    public LoadWorkspaceOperation(String workspaceUUID, String dataSetPrefix, String HFSDestination, String resultFile, boolean loadOnlyUSS) {
        fWorkspaceUUID = workspaceUUID;
        fDataSetPrefix = dataSetPrefix;
        fHFSDestination = HFSDestination;
        fResultFile = resultFile;
        fLoadOnlyUSS = loadOnlyUSS;
    }

    /**
     * Same as the five-argument form with loadOnlyUSS set to false, so the loadOnlyUSS attribute
     * is not written.
     */
    public LoadWorkspaceOperation(String workspaceUUID, String dataSetPrefix, String HFSDestination, String resultFile) {
        this(workspaceUUID, dataSetPrefix, HFSDestination, resultFile, false);
    }

    public Element createXMLElement(Document doc) {
        // Unlike the other operations, this returns an element even when every setting is null, in
        // which case the element has no attributes.
        Element element = doc.createElement("loadWorkspace"); //$NON-NLS-1$

        if (fWorkspaceUUID != null) {
            element.setAttribute("workspaceUUID", fWorkspaceUUID); //$NON-NLS-1$
        }

        if (fDataSetPrefix != null) {
            element.setAttribute("dataSetPrefix", fDataSetPrefix); //$NON-NLS-1$
        }

        if (fHFSDestination != null) {
            element.setAttribute("HFSDestination", fHFSDestination); //$NON-NLS-1$
        }

        if (fResultFile != null) {
            element.setAttribute("resultFile", fResultFile); //$NON-NLS-1$
        }

        // Written as Y only when true. A false flag leaves the attribute out rather than writing
        // N.
        if (fLoadOnlyUSS) {
            element.setAttribute("loadOnlyUSS", "Y"); //$NON-NLS-1$ //$NON-NLS-2$
        }

        return element;
    }

    public String getFResultFile() {
        return fResultFile;
    }

    public String getWorkspaceUUID() {
        return fWorkspaceUUID;
    }

    public String getDataSetPrefix() {
        return fDataSetPrefix;
    }

    public String getHFSDestination() {
        return fHFSDestination;
    }

    public boolean isLoadOnlyUSS() {
        return fLoadOnlyUSS;
    }
}
