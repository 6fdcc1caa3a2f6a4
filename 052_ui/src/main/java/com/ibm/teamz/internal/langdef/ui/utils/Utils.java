/*
 * Classifies workspace objects by walking up the resource tree. A file qualifies when its parent
 * folder qualifies, and a folder qualifies when its parent is the source folder. The source folder
 * must be named zOSsrc, sit directly under the project, and belong to a project with the
 * zComponent nature. Each check accepts any Object and returns false for null or a non-matching
 * type. CoreException from the nature lookup is passed on to the caller.
 */
package com.ibm.teamz.internal.langdef.ui.utils;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;

public class Utils {

    static {
        new Utils();
    }

    private Utils() {}

    public static boolean isZComponentProject(Object project) throws CoreException {
        if (project != null) {
            if (project instanceof IProject) {
                IProject proj = (IProject)project;
                // The nature lookup can throw CoreException, which every method here declares
                // rather than catches.
                if (proj.hasNature("com.ibm.teamz.zcomponent.zComponent")) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isZFile(Object resource) throws CoreException {
        if (resource != null) {
            if (resource instanceof IFile) {
                IFile file = (IFile)resource;
                // Only one level counts: for zOSsrc/a/b.txt the parent a is a Z folder, so the
                // file matches, but zOSsrc/a/b/c.txt fails because b's parent is a, not zOSsrc.
                if (isZFolder(file.getParent())) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isZFolder(Object resource) throws CoreException {
        if (resource != null) {
            if (resource instanceof IFolder) {
                IFolder folder = (IFolder)resource;
                // Is the parent a zOSsrc folder?
                if (Utils.isZSourceFolder(folder.getParent())){
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isZSourceFolder(Object resource) throws CoreException {
        boolean isZSource = false;
        if (resource != null ) {
            if (resource instanceof IFolder) {
                IFolder folder = (IFolder)resource;
                // Is the folder at the root of the project?
                if (folder.getParent() == folder.getProject()){
                    // Is the project a zComponent?
                    if (Utils.isZComponentProject(folder.getProject())){
                        // Is this the zOSsrc folder?
                        if (folder.getName().equals("zOSsrc")) {
                            isZSource = true;
                        }
                    }
                }
            }
        }
        return isZSource;
    }

    /**
     * Looser than the other checks: the project itself or any resource anywhere in it qualifies,
     * including files outside zOSsrc.
     */
    public static boolean isZProjectResource(Object resource) throws CoreException {
        if (resource instanceof IProject){
            return isZComponentProject(resource);
        } else if (resource instanceof IResource){
            IResource r = (IResource)resource;
            return isZComponentProject(r.getProject());
        }
        return false;
    }

    /**
     * Covers the project, zOSsrc, its direct subfolders and their files, but not a file directly
     * in zOSsrc, whose parent zOSsrc fails isZFolder because zOSsrc's own parent is the project.
     */
    public static boolean isZFileOrZFileContainer(Object resource) throws CoreException {
        if (Utils.isZFile(resource) ||
                Utils.isZFolder(resource) ||
                Utils.isZComponentProject(resource) ||
                Utils.isZSourceFolder(resource)){
            return true;
        }
        return false;
    }

}
