/*
 * Finds a project's metadata folder at the path project/.antzBuild/zOSsrc under the component root
 * and reads Java properties files from its subfolders. The factory runs the root scan and returns
 * null if it throws or finds no such folder. A returned instance therefore always has fMetadata
 * set. Folder-level settings come from folder/.properties and member-level settings from
 * dataset/member.properties. Every lookup reads the listing and file again from the repository;
 * nothing is cached.
 */
package com.ibm.teamz.internal.build.preprocess.service.utils;

import com.ibm.team.filesystem.common.IFileItem;
import com.ibm.team.filesystem.common.IFileItemHandle;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.scm.common.IFolderHandle;
import com.ibm.team.scm.common.IVersionable;
import com.ibm.team.scm.common.IVersionableHandle;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Container class for details about a project's metadata
 */
public class ProjectMetadata{
    
    protected String fProjectName;
    protected IConfigurationUtility fConfiguration;
    protected IFolderHandle fMetadata;
    
    /**
     * Any exception during initialization is swallowed and turned into null, the same as a missing
     * metadata folder, so callers must check the result for null.
     */
    public static ProjectMetadata createProjectMetadata(String projectName, IConfigurationUtility configuration) {
        ProjectMetadata projectMetadata = null;
        try {
            projectMetadata = new ProjectMetadata(projectName, configuration);
            projectMetadata.initialize();
        } catch (Exception e) {
            projectMetadata = null;
        }
        // initialization failed or no metadata folder was found
        if (projectMetadata == null || projectMetadata.fMetadata == null)
            return null;
        else 
            return projectMetadata;
    }
    
    private ProjectMetadata(String projectName, IConfigurationUtility configuration) {
        fProjectName = projectName;
        fConfiguration = configuration;
    }
    
    private void initialize() throws TeamRepositoryException {
        Map<String, IVersionableHandle> childrenMap = fConfiguration.childEntriesForRoot();
        // Every root entry is fetched in full, in one batched call, so that its name and type can
        // be tested.
        List<IVersionable> projects = fConfiguration.fetchCompleteItems(new ArrayList<IVersionableHandle>(childrenMap.values()));
        for (IVersionable v : projects) {
            // Only folders named exactly as the project are searched. If several qualify, each
            // match with .antzBuild/zOSsrc overwrites fMetadata, so the last one wins.
            if (v instanceof IFolderHandle && v.getName().equals(fProjectName)) {
                IFolderHandle antzBuild = Utils.getChildFolderHandle(".antzBuild", (IFolderHandle)v, fConfiguration);
                if (antzBuild != null) {
                    IFolderHandle zOSsrc = Utils.getChildFolderHandle("zOSsrc", antzBuild, fConfiguration);
                        if (zOSsrc != null) {
                            fMetadata = zOSsrc;
                        }
                    }
                }
            }
            
    }
    
    public String getFolderProperty (String property, String folderName) throws TeamRepositoryException, IOException {
        // Example: getFolderProperty("x", "SRC") returns key x from SRC/.properties under the
        // metadata folder, or null if the file or key is missing.
        Properties properties = getProperties(folderName, ".properties");
        if (properties == null)
            return null;
        return properties.getProperty(property);
    }
    
    public String getMemberProperty(String property, String datasetName, String memberName) throws TeamRepositoryException, IOException {
        // Example: for dataset SRC and member PROG1 this reads SRC/PROG1.properties.
        Properties properties = getProperties(datasetName, memberName + ".properties");
        if (properties == null)
            return null;
        return properties.getProperty(property);
    }
    
    /**
     * Returns null when the dataset folder, the file entry, the fetched item or the stream is
     * missing, so both public getters then return null. An empty file yields empty Properties, so
     * every key reads as null.
     */
    private Properties getProperties(String datasetName, String propertyFileName) throws TeamRepositoryException, IOException {
        Properties properties = null;
        IFolderHandle dataset = Utils.getChildFolderHandle(datasetName, fMetadata, fConfiguration);
        if (dataset != null) {
            Map<String,IVersionableHandle> fileMap = fConfiguration.childEntries(dataset);
            IVersionableHandle versionableHandle = fileMap.get(propertyFileName);
            if (versionableHandle != null) {
                IVersionable propFile = fConfiguration.fetchCompleteItem(versionableHandle);
                if (propFile != null) {
                    IFileItem fi = (IFileItem) fConfiguration.fetchCompleteItem((IFileItemHandle)propFile);
                    InputStream is = Utils.getFileInputStream(fi, fConfiguration);
                    if (is != null) {
                        properties = new Properties();
                        try {
                            // Properties.load reads the stream as ISO 8859-1. The finally block
                            // closes the stream even when parsing throws.
                            properties.load(is);
                        } finally {
                            is.close();
                        }
                    }
                }
            }
        }
        
        return properties;
    }

}
