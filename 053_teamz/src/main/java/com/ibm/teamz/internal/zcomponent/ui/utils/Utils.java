package com.ibm.teamz.internal.zcomponent.ui.utils;

import com.ibm.team.filesystem.client.FileSystemException;
import com.ibm.team.filesystem.client.IShare;
import com.ibm.team.filesystem.client.IShareable;
import com.ibm.team.filesystem.client.ISharingDescriptor;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.client.TeamPlatform;
import com.ibm.team.repository.common.UUID;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class Utils {

	static {
		new Utils();
	}

	private Utils() {};
	
	/**
	 * Return the project object that has the given name
	 * 
	 * @param projectName
	 * 		Name of the project to return
	 * @return
	 * 		Project handle with the given name.
	 */
	static public IProject getProject(String projectName) {
		// Returns a handle whether or not the project exists; existence is checked by callers that
		// need it.
		return ResourcesPlugin.getWorkspace().getRoot().getProject(projectName);
	}

	/**
	 * Return the folder object that has the given name
	 * 
	 * @param	projectName
	 * 			Project containing the container.
	 * @param	containerName
	 * 			Name of container to retrieve.
	 * @return
	 * 		Container in the project's zOSsrc folder with the given name.  If the project is null, returns null.
	 */
	static public IFolder getContainer(String projectName, String containerName) {
		IFolder container = null;
		IProject project = getProject(projectName);
		if (project != null)
			container = project.getFolder(new Path("zOSsrc/" + containerName)); //$NON-NLS-1$
		return container;
	}

	/**
	 * Analyze the given project to determine if it has the zComponent nature
	 * 
	 * @param projectName
	 * 		Name of the project to check
	 * @return
	 * 		true if zComponent nature exists in project, else false
	 */
	static public boolean isZComponentProject(String projectName) {
		// Set true if project has z nature, else false.
		boolean hasNature = false;
		IProject project = getProject(projectName);
		// hasNature throws for a missing or closed project, so those cases return false instead of
		// propagating.
		if (project != null && project.exists()) {
			try {
				hasNature = project.hasNature("com.ibm.teamz.zcomponent.zComponent"); //$NON-NLS-1$
			} catch (CoreException e) {
				// Ignore and just return false
			}
		}
		return hasNature;
	}

	/**
	 * Retrieve all instances of z projects from the workspace
	 * 
	 * @return
	 * 		Array of z project objects from the workspace
	 */
	static public IProject[] getZComponentProjects() {

		IProject[] projects = ResourcesPlugin.getWorkspace().getRoot().getProjects();
		ArrayList<IProject> projectList = new ArrayList<IProject>();
		
		for(int i = 0; i < projects.length; i++) {
			try {
				// getNature throws for closed projects, so the catch below silently leaves them
				// out of the result.
				if(projects[i].getNature("com.ibm.teamz.zcomponent.zComponent") != null) { //$NON-NLS-1$
					projectList.add(projects[i]);
				}
			} catch (CoreException e) {
				// Ignore
			}
		}
		IProject[] buildZProjects = new IProject[projectList.size()];
		return projectList.toArray(buildZProjects);
	}
	
	/**
	 * Retrieve all instances of z folders from the workspace zOSsrc directory
	 * 
	 * @return
	 * 		Array of z folder objects from the zOSsrc directory of the given project
	 */
	static public IFolder[] getZFolders(String projectName) {

		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject(projectName);
		try {
			// Null means not a zComponent project or the nature lookup failed; an empty array
			// means zOSsrc has no subfolders.
			if(project == null || project.getNature("com.ibm.teamz.zcomponent.zComponent") == null) //$NON-NLS-1$
				return null;
		} catch (CoreException e) {
			return null;
		}
		IFolder buildZResourceFolder = project.getFolder("zOSsrc"); //$NON-NLS-1$
		IResource[] resources = null;
		try {
			// members() throws when zOSsrc does not exist, and that case also returns null.
			resources = buildZResourceFolder.members();
		} catch (CoreException e) {
			return null;
		}
		ArrayList<IResource> containerList = new ArrayList<IResource>();
		
		for(int i = 0; i < resources.length; i++) {
			// Only direct subfolders of zOSsrc are returned; files and deeper folders are skipped.
			if(resources[i].getType() == IResource.FOLDER)
				containerList.add(resources[i]);
		}
		IFolder[] containers = new IFolder[containerList.size()];
		return containerList.toArray(containers);
	}
	
	/**
	 * Create a labelled single-line text control
	 * 
	 * @param parent
	 * 		Composite that is the parent for the text to created
	 * @param layoutData
	 * 		Layout data for the text to be added
	 * @param label
	 * 		Label for the text
	 * @return
	 * 		The created text
	 */
    static public Text createLabelledText(Composite parent, GridData layoutData, String label)
    {
    	return createLabelledText(parent, layoutData, label, true);
    }
    
	/**
	 * Create a labelled single-line text control
	 * 
	 * @param parent
	 * 		Composite that is the parent for the text to created
	 * @param layoutData
	 * 		Layout data for the text to be added
	 * @param labelText
	 * 		Label for the text
	 * @param enabled
	 * 		true if the text is to be enable, else false
	 * @return
	 * 		The created text
	 */
    static public Text createLabelledText(Composite parent, GridData layoutData, String labelText, boolean enabled)
    {
       // The label is created first so it precedes the text in the parent's layout order, e.g.
       // left of it in a two-column grid.
       Label label = new Label(parent, SWT.NONE);
       label.setText(labelText);
       Text text = new Text(parent, SWT.SINGLE | SWT.BORDER);
       // Layout data applies only to the text; the label keeps default layout.
       if(layoutData != null)
          text.setLayoutData(layoutData);
       // The label and control always share the same enabled state.
       label.setEnabled(enabled);
       text.setEnabled(enabled);
       return text;
    }
    
	/**
	 * Create a non-editable combo control with the given name.
	 * The control will be enabled.
	 * 
	 * @param parent
	 * 		Composite that is the parent for the combo to created
	 * @param layoutData
	 * 		Layout data for the combo to be added
	 * @param label
	 * 		Label for the control
	 * @param vals
	 * 		String values for the combo items.
	 * @param initSelection
	 * 		Initial item to be selected in combo.
	 * @return
	 * 		The created control
	 */
    static public Combo createReadOnlyLabelledCombo(Composite parent, GridData layoutData, String label, String[] vals, int initSelection)
    {
    	return createReadOnlyLabelledCombo(parent, layoutData, label, vals, initSelection, true);
    }
    
	/**
	 * Create a non-editable combo control with the given name
	 * 
	 * @param parent
	 * 		Composite that is the parent for the combo to created
	 * @param layoutData
	 * 		Layout data for the combo to be added
	 * @param labelText
	 * 		Label for the control
	 * @param vals
	 * 		String values for the combo items.
	 * @param initSelection
	 * 		Initial item to be selected in combo.
	 * @param enabled
	 * 		Is the combo enabled?
	 * @return
	 * 		The created combo
	 */
    static public Combo createReadOnlyLabelledCombo(Composite parent, GridData layoutData, String labelText, String[] vals, int initSelection, boolean enabled)
    {
       Label label = new Label(parent, SWT.NONE);
       label.setText(labelText);
       Combo combo = new Combo(parent, SWT.READ_ONLY);
       if(layoutData != null)
          combo.setLayoutData(layoutData);
       // SWT rejects a null items array, so vals must be non-null (possibly empty).
       combo.setItems(vals);
       // Combo.select ignores out-of-range indices, so -1 leaves nothing selected.
       combo.select(initSelection);
       label.setEnabled(enabled);
       combo.setEnabled(enabled);
       return combo;
    }
    
	/**
	 * Set the selected entry in the combo to the string specified.
	 * If valToSelect does not match any item in the combo then
	 * no change is made to the control.
	 * 
	 * @param combo
	 *            Combo box to select item in.
	 * @param valToSelect
	 *            String with the name of the item to select.
	 */
	static public void setSelection(Combo combo, String valToSelect) {
		if (valToSelect == null)
			return;
		String[] items = combo.getItems();
		int numItems = (null == items) ? 0 : items.length;
		for (int i = 0; i < numItems; i++) {
			// The match is exact and case-sensitive, and the first matching item wins.
			if (valToSelect.equals(items[i])) {
				combo.select(i);
				break;
			}
		}
	}
	
	/**
	 * Sets the text control to the provided string
	 * If the string is null, the text will not be updated.
	 * 
	 * @param text
	 *            The text control to be set
	 * @param valToSet
	 *            The string value with which to set the text control.
	 */
	static public void setText(Text text, String valToSet) {
		if (valToSet == null)
			return;
		text.setText(valToSet);
	}
	
	/**
	 * Creates a comma-separated list of string elements
	 * 
	 * @param elements
	 * 		List of strings that are the elements in the CS list
	 * @return
	 * 		String of comma-separated entries of elements in list
	 */
	static public String buildCSList(List<String> elements) {
		StringBuffer sBuf = new StringBuffer();
		int numElements = elements == null ? 0 : elements.size();
		for (int i = 0; i < numElements;i++) {
			// Every element gets a trailing comma, so ["A","B"] yields "A,B," and a null or empty
			// list yields "".
			sBuf.append(elements.get(i)).append(","); //$NON-NLS-1$
		}
		return sBuf.toString();
	}

	/**
	 * Unlike the String overload, this propagates the CoreException that hasNature throws for a
	 * closed or missing project.
	 */
	static public boolean isZComponentProject(Object element) throws CoreException {
		if(element == null || !(element instanceof IProject) || !((IProject)element).hasNature("com.ibm.teamz.zcomponent.zComponent")) //$NON-NLS-1$
			return false;
		return true;
	}

	static public boolean isZSourceFolder(Object element) throws CoreException {
		boolean flag = false;
		if (element != null && element instanceof IFolder) {
			IFolder folder = (IFolder) element;
			// True only for a folder named zOSsrc directly under a zComponent project.
			if (folder.getParent() == folder.getProject() && isZComponentProject(folder.getProject()) && folder.getName().equals("zOSsrc")) { //$NON-NLS-1$
				flag = true;
			}
		}
		return flag;
	}

	static public boolean isZBinSourceFolder(Object element) throws CoreException {
		boolean flag = false;
		if (element != null && element instanceof IFolder) {
			IFolder folder = (IFolder) element;
			// Same rule as isZSourceFolder but for the .zOSbin folder.
			if (folder.getParent() == folder.getProject() && isZComponentProject(folder.getProject()) && folder.getName().equals(".zOSbin")) { //$NON-NLS-1$
				flag = true;
			}
		}
		return flag;
	}

	static public boolean isZFolder(Object element) throws CoreException {
		// A z folder is any folder whose parent is the zOSsrc source folder.
		if (element == null || !(element instanceof IFolder) || !isZSourceFolder(((IFolder) element).getParent()))
			return false;
		return true;
	}

	static public boolean isZBinFolder(Object element) throws CoreException {
		if (element == null || !(element instanceof IFolder) || !isZBinSourceFolder(((IFolder) element).getParent()))
			return false;
		return true;
	}

	static public boolean isZFile(Object element) throws CoreException {
		// A z file lies directly in a z folder, i.e. exactly two levels below zOSsrc.
		if (element == null || !(element instanceof IFile) || !isZFolder(((IFile) element).getParent()))
			return false;
		return true;
	}

	static public boolean isZObject(Object element) throws CoreException {
		// True if any one classification matches; exceptions from the checks propagate to the
		// caller.
		if (!isZComponentProject(element) && !isZSourceFolder(element) && !isZBinSourceFolder(element) && !isZFolder(element) && !isZBinFolder(element) && !isZFile(element) && !isUSSFolder(element))
			return false;
		return true;
	}

	static public IFolder getZFolderPropertiesFolder(IFolder zFolder) throws CoreException {
		IFolder propertiesFolder = null;
		if (isZFolder(zFolder)) {
			IProject project = zFolder.getProject();
			// Properties mirror the source tree under .antzBuild/zOSsrc, e.g. zOSsrc/COBOL maps to
			// .antzBuild/zOSsrc/COBOL.
			IFolder antzBuild = project.getFolder(".antzBuild"); //$NON-NLS-1$
			if (antzBuild != null && antzBuild.exists()) {
				IFolder srcFolder = antzBuild.getFolder("zOSsrc"); //$NON-NLS-1$
				if (srcFolder != null && srcFolder.exists()) {
					// The returned folder itself is not checked for existence, only its parents.
					propertiesFolder = srcFolder.getFolder(zFolder.getName());
				}
			}
		}
		return propertiesFolder;
	}

	static public IFolder getZSrcFolderPropertiesSrcFolder(IFolder zSrcFolder) throws CoreException {
		IFolder propertiesZSrcFolder = null;
		if (isZSourceFolder(zSrcFolder)) {
			IProject project = zSrcFolder.getProject();
			IFolder antzBuild = project.getFolder(".antzBuild"); //$NON-NLS-1$
			if (antzBuild != null && antzBuild.exists()) {
				// Null when .antzBuild is absent, even if zSrcFolder is a valid source folder.
				propertiesZSrcFolder = antzBuild.getFolder("zOSsrc"); //$NON-NLS-1$
			}
		}
		return propertiesZSrcFolder;
	}

	static public IFile getZFilePropertiesFile(IFile zFile) throws CoreException {
		IFile propertiesFile = null;
		if (isZFile(zFile)) {
			IProject project = zFile.getProject();
			IFolder antzBuild = project.getFolder(".antzBuild"); //$NON-NLS-1$
			if (antzBuild != null && antzBuild.exists()) {
				IFolder srcFolder = antzBuild.getFolder("zOSsrc"); //$NON-NLS-1$
				if (srcFolder != null && srcFolder.exists()) {
					IFolder propertiesFolder = srcFolder.getFolder(zFile.getParent().getName());
					if (propertiesFolder != null && propertiesFolder.exists()) {
						// For example, zOSsrc/COBOL/PROG.cbl maps to
						// .antzBuild/zOSsrc/COBOL/PROG.cbl.properties. The file handle may not
						// exist, but its folder does.
						propertiesFile = propertiesFolder.getFile(zFile.getName() + ".properties"); //$NON-NLS-1$
					}
				}
			}
		}
		return propertiesFile;
	}

	static public boolean isUSSFolder(Object element) throws CoreException {
		// True for any folder directly under a zComponent project other than zOSsrc, including
		// .zOSbin and .antzBuild.
		if (!(element instanceof IFolder) || isZFolder(element) || isZSourceFolder(element) || !isZComponentProject(((IFolder) element).getParent()))
			return false;
		return true;
	}

	/**
	 * Returns the ITeamRepository associated with the given shareable item.
	 * 
	 * @param shareable
	 *            a shareable, preferably connected; may be <code>null</code>
	 * @return an ITeamRepository or <code>null</code> if the item is not
	 *         shared, or if the repository connection is not known. This method
	 *         does not detect if the repository connection is offline or
	 *         unreachable.
	 */
	static public ITeamRepository getTeamRepository(IShareable shareable) {
		if (shareable == null)
			return null;

		IShare share = null;
		try {
			// A failure while looking up the share is treated the same as not being shared.
			share = shareable.getShare(new NullProgressMonitor());
		} catch (FileSystemException e) {
			// do nothing
		}
		if (share == null)
			return null;
		ISharingDescriptor descriptor = share.getSharingDescriptor();
		// The repository must still be known to the team platform for a non-null result.
		return getTeamRepository(descriptor.getRepositoryId());
	}

	/**
	 * Returns an ITeamRepository with a matching repository ID from the
	 * repositories known to the team repository service.
	 * 
	 * @param repositoryId
	 *            the unique id of the repository (ie. team server)
	 * @return the repository with a matching repository id, or null if it is
	 *         not possible to determine the repository.
	 */
	static public ITeamRepository getTeamRepository(UUID repositoryId) {
		// Only repositories already known to the team repository service are searched, and
		// repositoryId must not be null.
		ITeamRepository[] repositories = TeamPlatform.getTeamRepositoryService().getTeamRepositories();
		for (ITeamRepository repository : repositories) {
			if (repositoryId.equals(repository.getId())) {
				return repository;
			}
		}

		return null;
	}

	static public boolean isShared(IAdaptable elem) {
		if (elem == null)
			return false;
		
		// The element may not adapt to IShareable; that null is handled by getTeamRepository.
		IShareable share = elem.getAdapter(IShareable.class);
		// This overload requires a known repository, while isShared(IProject) only requires an
		// existing share.
		if(getTeamRepository(share) != null)
			return true;
		
		return false;
	}

	static public IShareable getSharable(IProject project) {
		if (project == null)
			return null;
		
		return project.getAdapter(IShareable.class);
	}

	static public IShareable getSharable(IResource resource) {
		if (resource == null)
			return null;
		
		return resource.getAdapter(IShareable.class);
	}

	static public boolean isShared(IProject project) {
		IShareable shareable = getSharable(project);
		if (shareable == null)
			return false;

		IShare share = null;
		try {
			// A lookup failure counts as not shared; the repository is never consulted here.
			share = shareable.getShare(new NullProgressMonitor());
		} catch (FileSystemException e) {
			// do nothing
		}
		if (share == null)
			return false;
		
		return true;
	}

	
}
