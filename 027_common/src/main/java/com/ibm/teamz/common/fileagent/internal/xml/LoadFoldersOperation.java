/*
 * Records folders to load, each with a data set definition UUID, a component name and a folder
 * path. It renders them as one loadFolders DOM element that carries the optional workspace UUID
 * and data set prefix. Entries keep insertion order, duplicates included, and createXMLElement
 * returns null when nothing was added.
 */
package com.ibm.teamz.common.fileagent.internal.xml;

import com.ibm.teamz.common.fileagent.api.ILoadFoldersOperation;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Used for loading folders.
 * <p>
 * See also
 * <ul>
 *  <li><code>{@link LoadFilesOperation}</code></li>
 *  <li><code>{@link LoadWorkspaceOperation}</code></li>
 * </ul>
 * </p>
 *
 */
public class LoadFoldersOperation implements ILoadFoldersOperation {

    private String fWorkspaceUUID;
    private String fDataSetPrefix;
    /**
     * Kept in insertion order, and one folder child is written per entry in that order.
     */
    private List<LoadFolder> fFolders;

    public LoadFoldersOperation(String workspaceUUID, String dataSetPrefix) {
        fWorkspaceUUID = workspaceUUID;
        fDataSetPrefix = dataSetPrefix;

        fFolders = new ArrayList<LoadFolder>();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.teamz.common.fileagent.api.ILoadFoldersOperation#addFolder(java.lang.String, java.lang.String, java.lang.String)
     */
    @Override
    public void addFolder(String dataSetDefinitionUUID, String componentName, String folderPath) {
        fFolders.add(new LoadFolder(dataSetDefinitionUUID, componentName, folderPath));
    }

    public Element createXMLElement(Document doc) {
        // Returns null rather than an empty element, so callers must check the result before
        // appending it.
        if (fFolders.size() == 0) {
            return null;
        }

        Element element = doc.createElement("loadFolders"); //$NON-NLS-1$

        if (fWorkspaceUUID != null) {
            element.setAttribute("workspaceUUID", fWorkspaceUUID); //$NON-NLS-1$
        }

        if (fDataSetPrefix != null) {
            element.setAttribute("dataSetPrefix", fDataSetPrefix); //$NON-NLS-1$
        }

        for (LoadFolder folder : fFolders) {
            Element el = doc.createElement("folder"); //$NON-NLS-1$

            // Each null field is left out as an attribute instead of being written empty.
            if (folder.getDataSetDefinitionUUID() != null) {
                el.setAttribute("dataSetDefinitionUUID", folder.getDataSetDefinitionUUID()); //$NON-NLS-1$
            }
            if (folder.getComponentName() != null) {
                el.setAttribute("componentName", folder.getComponentName()); //$NON-NLS-1$
            }
            if (folder.getFolderPath() != null) {
                // Written as given. Unlike filePath in LoadFilesOperation, no leading / is added,
                // so base/main/LIB#1 stays base/main/LIB#1.
                el.setAttribute("folderPath", folder.getFolderPath()); //$NON-NLS-1$
            }
            element.appendChild(el);
        }

        return element;
    }

    /**
     * Holds the arguments of one addFolder call. Its fields are set only in the constructor.
     */
    class LoadFolder {
        private String fDataSetDefinitionUUID;
        private String fComponentName;
        private String fFolderPath;

        public LoadFolder(String dataSetDefinitionUUID, String componentName, String folderPath) {
            fDataSetDefinitionUUID = dataSetDefinitionUUID;
            fComponentName = componentName;
            fFolderPath = folderPath;
        }

        public String getDataSetDefinitionUUID() {
            return fDataSetDefinitionUUID;
        }

        public String getComponentName() {
            return fComponentName;
        }

        public String getFolderPath() {
            return fFolderPath;
        }

    }

    public String getWorkspaceUUID() {
        return fWorkspaceUUID;
    }

    public String getDataSetPrefix() {
        return fDataSetPrefix;
    }

    /**
     * Returns the live internal list, not a copy, so changes made through it show up in later XML.
     */
    public List<LoadFolder> getFolders() {
        return fFolders;
    }
}
