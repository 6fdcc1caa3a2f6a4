package com.ibm.teamz.zcomponent;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Utility class used to manage the properties stored in the .antzBuild folder
 */
@Deprecated
public class ZComponentPropertiesCleanUp {
	
    /**
     * Delete the zFile property files under .antzBuild/zOSsrc folder in zComponent project
     * 
     * @param zFile file The zFile.
     * @param monitor the progress monitor, or <code>null</code> if progress reporting and cancellation are not desired
     * @throws CoreException 
     */
	@Deprecated
	public static void deleteZFileProperties(IFile zFile, IProgressMonitor monitor) throws CoreException
	{
		// Only a file directly inside a zFolder qualifies; deeper nesting is ignored.
		if (isZFile(zFile)) {
			IFile propFile = getZFilePropertiesFile(zFile);
			if (propFile != null && propFile.exists()) {
				propFile.delete(true, monitor);
			}
		}
	}
	
    /**
     * Copy the zFile property files from .antzBuild/zOSsrc folder in zComponent project to the property folder of target zFolder
     * 
     * @param zFile source zFile
     * @param targetZFolder target zFolder
     * @param monitor the progress monitor, or <code>null</code> if progress reporting and cancellation are not desired
     * @throws CoreException 
     */
	@Deprecated
	public static void copyZFileProperties(IFile zFile, IFolder targetZFolder, IProgressMonitor monitor) throws CoreException
	{
		if (isZFile(zFile) && isZFolder(targetZFolder))
		{
			IFile propFile = getZFilePropertiesFile(zFile);
			IFolder propFolder = getZFolderPropertiesFolder(targetZFolder);
			// The target's properties folder must already exist; it is never created here. The
			// copy keeps the same file name, so a renamed zFile needs renameZFileProperties as
			// well.
			if (propFile != null && propFile.exists() 
					&& propFolder != null && propFolder.exists()) {
				propFile.copy(propFolder.getFullPath().append(propFile.getName()), true, monitor);
			}
		}
	}
	
    /**
     * Move the zFile property files from .antzBuild/zOSsrc folder in zComponent project to the property folder of target zFolder
     * 
     * @param zFile source zFile
     * @param targetZFolder target zFolder
     * @param monitor the progress monitor, or <code>null</code> if progress reporting and cancellation are not desired
     * @throws CoreException 
     */
	@Deprecated
	public static void moveZFileProperties(IFile zFile, IFolder targetZFolder, IProgressMonitor monitor) throws CoreException
	{
		if (isZFile(zFile) && isZFolder(targetZFolder))
		{
			IFile propFile = getZFilePropertiesFile(zFile);
			IFolder propFolder = getZFolderPropertiesFolder(targetZFolder);
			// Same preconditions as copyZFileProperties, except the source properties file is
			// removed.
			if (propFile != null && propFile.exists() 
					&& propFolder != null && propFolder.exists()) {
				propFile.move(propFolder.getFullPath().append(propFile.getName()), true, monitor);
			}
		}
	}
	
    /**
     * Move the zFile property files in .antzBuild/zOSsrc/&lt;zFolder&gt; folder
     * 
     * @param zFile zFile to be renamed
     * @param newName New filename
     * @param monitor the progress monitor, or <code>null</code> if progress reporting and cancellation are not desired
     * @throws CoreException 
     */
	@Deprecated
	public static void renameZFileProperties(IFile zFile, String newName, IProgressMonitor monitor) throws CoreException
	{
		if (isZFile(zFile))
		{
			// move the zfile property file to the new name
			IFile propFile = getZFilePropertiesFile(zFile);
			if (propFile != null && propFile.exists()) {
				IPath parentPath = propFile.getParent().getFullPath();
				// Builds the name from newName with the extension added, in the same folder.
				// Renaming to NEW.cbl gives NEW.cbl.properties.
				IPath newPath = parentPath.append(newName + ZComponentFactory.PROPERTIES_EXTENSION);
				propFile.move(newPath, true, monitor);
			}
		}
	}
	
    /**
     * Get the properties folder for the specified zFolder
     * 
     * @param zFolder
     * @return The properties folder for the zFolder, or <code>null</code>
     * @throws CoreException 
     */
	@Deprecated
	private static IFolder getZFolderPropertiesFolder(IFolder zFolder) throws CoreException
	{
		IFolder propertiesFolder = null;
		
		if (isZFolder(zFolder))
		{
			IProject project = zFolder.getProject();
			IFolder antzBuild = project.getFolder(".antzBuild"); //$NON-NLS-1$
			if (antzBuild != null && antzBuild.exists())
			{
				IFolder srcFolder = antzBuild.getFolder("zOSsrc"); //$NON-NLS-1$
				if (srcFolder != null && srcFolder.exists())
				{
					// Returns a handle without checking that this last folder exists; callers
					// check existence themselves.
					propertiesFolder = srcFolder.getFolder(zFolder.getName());
				}
			}
		}
		return propertiesFolder;
	}
	
    /**
     * Get the property file for the specified zFile
     * 
     * @param zFile
     * @return The properties file 
     * @throws CoreException 
     */
	@Deprecated
	private static IFile getZFilePropertiesFile(IFile zFile) throws CoreException
	{
		IFile propertiesFile = null;
		
		if (isZFile(zFile))
		{
			IProject project = zFile.getProject();
			IFolder antzBuild = project.getFolder(".antzBuild"); //$NON-NLS-1$
			if (antzBuild != null && antzBuild.exists())
			{
				IFolder srcFolder = antzBuild.getFolder("zOSsrc"); //$NON-NLS-1$
				if (srcFolder != null && srcFolder.exists())
				{
					// The zFile's parent folder name selects the properties folder. The returned
					// file handle may not exist, and callers check that too.
					IFolder propertiesFolder = srcFolder.getFolder(zFile.getParent().getName());
					if (propertiesFolder != null && propertiesFolder.exists())
					{
						propertiesFile = propertiesFolder.getFile(zFile.getName() + ZComponentFactory.PROPERTIES_EXTENSION);
					}
				}
			}
		}
		return propertiesFile;
	}
	
    /**
     * Determine if the object is zComponent project
     * 
     * @param element 
     * @return true if it is a zComponent
     * @throws CoreException 
     */
	@Deprecated
	private static boolean isZComponentProject(Object element) throws CoreException {
		if (element != null && element instanceof IProject) {
			if (((IProject) element).hasNature(ZComponentFactory.ZCOMPONENT_NATURE)) {
				return true;
			}
		}

		return false;
	}
	
    /**
     * Determine if the object is zOSsrc folder
     * 
     * @param element 
     * @return true if it is a zOSsrc folder
     * @throws CoreException 
     */
	@Deprecated
	private static boolean isZSourceFolder(Object element) throws CoreException {
		boolean flag = false;
		if (element != null && element instanceof IFolder) {
			IFolder folder = (IFolder) element;
			// A zOSsrc folder must sit directly under the project, and the project must carry the
			// zComponent nature. hasNature throws CoreException when the project is closed.
			if (folder.getParent() == folder.getProject()
					&& isZComponentProject(folder.getProject())
					&& folder.getName().equals("zOSsrc")) //$NON-NLS-1$
				flag = true;
		}

		return flag;
	}
	
    /**
     * Determine if the object is zFolder
     * 
     * @param element 
     * @return true if it is a zFolder
     * @throws CoreException 
     */
	@Deprecated
	private static boolean isZFolder(Object element) throws CoreException {
		if (element != null && element instanceof IFolder) {
			// A zFolder is a direct child of zOSsrc; any folder nested deeper is not a zFolder.
			if (isZSourceFolder(((IFolder) element).getParent())) {
				return true;
			}
		}

		return false;
	}
	
    /**
     * Determine if the object is zFile
     * 
     * @param element 
     * @return true if it is a zFile
     * @throws CoreException 
     */
	@Deprecated
	private static boolean isZFile(Object element) throws CoreException {
		if (element != null && element instanceof IFile) {
			// A zFile is a direct child of a zFolder, which puts it exactly two levels below
			// zOSsrc's parent project.
			if (isZFolder(((IFile) element).getParent())) {
				return true;
			}
		}

		return false;
	}

}
