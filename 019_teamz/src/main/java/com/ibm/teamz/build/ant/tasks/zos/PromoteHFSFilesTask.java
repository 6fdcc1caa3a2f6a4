package com.ibm.teamz.build.ant.tasks.zos;

import com.ibm.team.enterprise.build.common.promotion.IPromotableFile;
import com.ibm.team.enterprise.build.common.promotion.IPromotableResource;
import com.ibm.team.enterprise.build.common.promotion.util.PromotionInfo;
import com.ibm.team.enterprise.build.common.promotion.util.PromotionInfoUtil;
import com.ibm.teamz.build.ant.internal.messages.Messages;
import com.ibm.teamz.build.ant.internal.utils.ZOS;

import java.io.File;
import java.util.Iterator;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;
import org.apache.tools.ant.taskdefs.Copy;
import org.apache.tools.ant.types.FileSet;
import org.eclipse.osgi.util.NLS;

/**
 * An Ant task that copies the HFS files listed in a promotion manifest
 * from the source directory to the target HFS staging area.
 */
public class PromoteHFSFilesTask extends Task 

{
    private File sourceDir;
    private File targetDir;
    private File manifest;
    
    public void execute()
    {
        // The manifest is checked first, so no directory is validated or created without it. A
        // null manifest gives an empty path in the error message.
        if (manifest != null && manifest.exists())
        {
            // The source directory must already exist. The target directory is created if it is
            // missing.
            validateDirectory(sourceDir, true);
            validateDirectory(targetDir, false);
            
            try
            {
                String manifestXML = ZOS.fileToString(manifest, "UTF-8");
                PromotionInfo pi = PromotionInfoUtil.parsePromotionInfo(manifestXML);
                
                for (IPromotableResource resource : pi.getPromotableResources().values())
                {
                    boolean hasHFS = false;
                    // Resource paths from the manifest are resolved relative to sourceDir and
                    // targetDir.
                    File fullSrcPath = new File(sourceDir, resource.getSourceResource());
                    File fullTargetPath = new File(targetDir, resource.getTargetResource());
                    
                    FileSet fileSet = new FileSet();
                    fileSet.setProject(this.getProject());
                    fileSet.setDir(fullSrcPath);
                    Iterator iterator = resource.getFiles().iterator();
                    while (iterator.hasNext())
                    {
                        IPromotableFile file = (IPromotableFile) iterator.next();
                        // Only entries of type "file" are copied. Entries of other types in the
                        // same resource are skipped.
                        if ("file".equals(file.getType()))
                        {
                            hasHFS = true;
                            // Add the file to the fileset
                            fileSet.createInclude().setName(file.getName());
                        }
                    }
                    
                    // A FileSet with no include patterns matches every file under its directory.
                    // Skipping resources without "file" entries keeps them from being copied in
                    // full.
                    if (hasHFS)
                    {
                        // The copy task is created through the project, so it is bound to the
                        // build. Earlier resources remain copied if a later one fails.
                        Copy copy = (Copy)this.getProject().createTask("copy");
                        copy.setTodir(fullTargetPath);
                        copy.addFileset(fileSet);
                        copy.execute();
                    }
                }
            }
            catch (Exception e)
            {
                throw new BuildException(e);
            }
        }
        else
        {
            throw new BuildException(NLS.bind(Messages.PromoteHFSFilesTask_MANIFEST_DOES_NOT_EXIST_ERROR_MSG, 
                    new Object[] {(manifest == null ? "" : manifest.getAbsolutePath())}));
        }
    }
    
    /**
     * Checks that the given source or target directory is set
     * @param dir the source or target dir
     * @param isSrc whether or not the dir is for source. Used to generate errors
     * @throws BuildException if the directory is not specified, does not exist and cannot be created, or is not a directory
     */
    private void validateDirectory(File dir, boolean isSrc)
    {
        if (dir != null)
        {
            if (!dir.exists())
            {
                if (isSrc)
                {
                    throw new BuildException(NLS.bind(Messages.PromoteHFSFilesTask_DIR_DOES_NOT_EXIST, new Object[] {dir.getAbsolutePath()}));
                }
                else
                {
                    // A failed mkdirs is reported as an error. Parent directories are created as
                    // needed.
                    if (!dir.mkdirs())
                    {
                        throw new BuildException(NLS.bind(Messages.PromoteHFSFilesTask_MKDIR_FAILED, new Object[] {dir.getAbsolutePath()}));
                    }
                }
            }
            
            // A path that exists but is a regular file is rejected for both source and target.
            if (!dir.isDirectory())
            {
                throw new BuildException(NLS.bind(Messages.PromoteHFSFilesTask_DIR_NOT_A_DIR, new Object[] {dir.getAbsolutePath()}));
            }
        }
        else
        {
            throw new BuildException(isSrc ? Messages.PromoteHFSFilesTask_SOURCE_DIR_NOT_SPECIFIED : Messages.PromoteHFSFilesTask_TARGET_DIR_NOT_SPECIFIED);
        }
    }
    
    /**
     * Sets the path to the manifest file which lists all of the files to copy.
     * @param manifest {@link #manifest}
     */
    public void setManifest(File manifest)
    {
        this.manifest = manifest;
    }
    
    /**
     * Sets the path to the directory where the drop files are located
     * @param dir {@link #sourceDir} 
     */
    public void setSourceDir(File dir)
    {
        this.sourceDir = dir;
    }
    
    /**
     * Sets the path to the directory where the files will be copied
     * @param dir {@link #targetDir}
     */
    public void setTargetDir(File dir)
    {
        this.targetDir = dir;
    }
}
