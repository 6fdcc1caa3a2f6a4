/*
 * Records files to load, each aimed at a target by data set definition UUID or by data set name,
 * and renders them as one loadFiles DOM element. Entries keep their insertion order, and
 * duplicates are kept. createXMLElement writes one file child per entry, skips null fields, and
 * returns null when no file was added.
 */
package com.ibm.teamz.common.fileagent.internal.xml;

import com.ibm.teamz.common.fileagent.api.ILoadFilesOperation;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Used to load files individually.
 * <p>
 * See also
 * <ul>
 *  <li><code>{@link LoadFoldersOperation}</code></li>
 *  <li><code>{@link LoadWorkspaceOperation}</code></li>
 * </ul>
 * </p>
 *
 */
public class LoadFilesOperation implements ILoadFilesOperation {
    /**
     * The leading separator that is forced onto every written filePath.
     */
    private static final String FILE_SEPARATOR_ZOS = "/";
	private String fWorkspaceUUID;
    private String fDataSetPrefix;
    /**
     * Each add method sets only one of the definition UUID or the data set name, and passes null
     * for the other.
     */
    private List<LoadFile> fFiles;

    public LoadFilesOperation(String workspaceUUID, String dataSetPrefix) {
        fWorkspaceUUID = workspaceUUID;
        fDataSetPrefix = dataSetPrefix;

        fFiles = new ArrayList<LoadFile>();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.teamz.common.fileagent.api.ILoadFilesOperation#addFileWithDataSetDefinition(java.lang.String, java.lang.String, java.lang.String)
     */
    @Override
    public void addFileWithDataSetDefinition(String dataSetDefinitionUUID, String componentName, String filePath) {
        fFiles.add(new LoadFile(dataSetDefinitionUUID, null, componentName, filePath));
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.teamz.common.fileagent.api.ILoadFilesOperation#addFileWithDataSetName(java.lang.String, java.lang.String, java.lang.String)
     */
    @Override
    public void addFileWithDataSetName(String dataSetName, String componentName, String filePath) {
        fFiles.add(new LoadFile(null, dataSetName, componentName, filePath));
    }

    public Element createXMLElement(Document doc) {
        // Returns null instead of an empty element, so callers must check the result before
        // appending it.
        if (fFiles.size() == 0) {
            return null;
        }

        Element element = doc.createElement("loadFiles"); //$NON-NLS-1$

        if (fWorkspaceUUID != null) {
            element.setAttribute("workspaceUUID", fWorkspaceUUID); //$NON-NLS-1$
        }

        if (fDataSetPrefix != null) {
            element.setAttribute("dataSetPrefix", fDataSetPrefix); //$NON-NLS-1$
        }

        for (LoadFile file : fFiles) {
            Element el = doc.createElement("file"); //$NON-NLS-1$

            // Null fields become absent attributes. For example, an entry from
            // addFileWithDataSetName carries dataSetName and no dataSetDefinitionUUID.
            if (file.getDataSetDefinitionUUID() != null) {
                el.setAttribute("dataSetDefinitionUUID", file.getDataSetDefinitionUUID()); //$NON-NLS-1$
            }
            if (file.getDataSetName() != null) {
                el.setAttribute("dataSetName", file.getDataSetName()); //$NON-NLS-1$
            }
            if (file.getComponentName() != null) {
                el.setAttribute("componentName", file.getComponentName()); //$NON-NLS-1$
            }
            if (file.getFilePath() != null) {
            	String path = file.getFilePath();
                // Makes the path start with the separator. For example, base/main/LIB#1/DATRC.cob
                // is written as /base/main/LIB#1/DATRC.cob. A path that already starts with / is
                // kept as it is, and an empty path becomes /.
                if (!path.startsWith(FILE_SEPARATOR_ZOS))
                	path = FILE_SEPARATOR_ZOS + path;
                el.setAttribute("filePath", path); //$NON-NLS-1$
            }
            element.appendChild(el);
        }

        return element;
    }

    /**
     * Holds the arguments of one add call. Its fields are set only in the constructor.
     */
    class LoadFile {
        private String fDataSetDefinitionUUID;
        private String fDataSetName;
        private String fComponentName;
        private String fFilePath;

        public LoadFile(String dataSetDefinitionUUID, String dataSetName, String componentName, String filePath) {
            fDataSetDefinitionUUID = dataSetDefinitionUUID;
            fDataSetName = dataSetName;
            fComponentName = componentName;
            fFilePath = filePath;
        }

        public String getDataSetDefinitionUUID() {
            return fDataSetDefinitionUUID;
        }

        public String getComponentName() {
            return fComponentName;
        }

        public String getFilePath() {
            return fFilePath;
        }

        public String getDataSetName() {
            return fDataSetName;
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
    public List<LoadFile> getFiles() {
        return fFiles;
    }
}
