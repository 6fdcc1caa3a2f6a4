package com.ibm.teamz.zide.ui.wizards;

import com.ibm.ftt.common.team.integration.IModelProxy;
import com.ibm.ftt.common.team.integration.IModelResourceInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.ui.model.WorkbenchContentProvider;

/**
 * Lists unshared z/OS projects, sub projects and members, optionally cut off at a depth.
 * ZOS_PROJECT_LEVEL stops below projects, MVS_SUBPROJECT_LEVEL stops below sub projects, and
 * ALL_LEVEL sets no limit.
 */
public class MVSProjectTreeContentProvider extends WorkbenchContentProvider implements ITreeContentProvider {
	public static int ZOS_PROJECT_LEVEL = 0;
	public static int MVS_SUBPROJECT_LEVEL = 1;
	
	public static int ALL_LEVEL = 9;
	
	private int depth;
	
	private boolean filterEmptyDataSets;

	// Resource proxy for access to the MVSFile resources
	private IModelProxy proxy;

	/**
	 * Content provider. This content provider grabs the MVSFiles based types
	 * from IModelProxy, i.e., z/Projects and files and PDS members.
	 * 
	 * @param proxy
	 *            IModelProxy for MVSFile based resources
	 */
	public MVSProjectTreeContentProvider(IModelProxy proxy, boolean filterEmptyDataSets) {
		this(proxy, ALL_LEVEL, filterEmptyDataSets);
	}
	
	public MVSProjectTreeContentProvider(IModelProxy proxy, int depth, boolean filterEmptryDataSets) {
		this.proxy = proxy;
		this.depth = depth;
		this.filterEmptyDataSets = filterEmptryDataSets;
	}

	/**
	 * Returns the children, if any, of element if it is a workspace root or a
	 * IModelResourceInfo object otherwise an empty array is returned. It filters
	 * off shared elements.
	 * 
	 * @param element
	 *            Could be a workspace root or a IModelResourceInfo object.
	 */
	@SuppressWarnings("restriction")
	public Object[] getChildren(Object element) {
		IModelResourceInfo[] resourceElements = null;
		if (element instanceof IWorkspaceRoot) {
			resourceElements = proxy.getProjects();
		} else if (element instanceof IModelResourceInfo) {
		    boolean showChildren = true;
		    // Depth 0 leaves projects closed. Depth 1 opens projects but not sub projects. Any
		    // depth from 2 up shows everything, the same as ALL_LEVEL.
		    if (depth != ALL_LEVEL) {
		    	Object infoResource = ((IModelResourceInfo)element).getResource();
		    	if (((IModelResourceInfo)element).isProject()) {
		    		if (depth <= ZOS_PROJECT_LEVEL) showChildren = false;
		    	} else if (proxy.getResourceInfo(infoResource).isSubproject()) {
		    		if (depth <= MVS_SUBPROJECT_LEVEL) showChildren = false;
		    	}
		    }
		    
		    if (showChildren)
		    	resourceElements = ((IModelResourceInfo) element).getChildren();
			
		}
		ArrayList<IModelResourceInfo> unsharedChildren = new ArrayList<IModelResourceInfo>();
		if (resourceElements != null) {
			List<IModelResourceInfo> resourceList = Arrays.asList(resourceElements);
			Iterator<IModelResourceInfo> it = resourceList.iterator();
			while (it.hasNext()) {
				IModelResourceInfo itInfo = it.next();
				if (itInfo != null) {
					// Shared elements and null entries are always left out.
					if (!(itInfo.isShared())) {
						
						// If this resource info is for a sub-project then check to
					    // see if the corresponding connection is still connected first
					    // otherwise it may open a bunch of connections in the background.
						if (!itInfo.isSubproject() || isConnected(itInfo.getConnection())) {
							Object infoResource = itInfo.getResource();
							// An element is kept if it has a resource and is a data set member, a
							// sub project, or has children. With filterEmptyDataSets, sub projects
							// without children are dropped as well.
							if (infoResource != null && (isDataSetMember(itInfo)
									|| proxy.getResourceInfo(infoResource).isSubproject()
									|| itInfo.getChildren().length > 0)) {
								if (!filterEmptyDataSets) {					
									unsharedChildren.add(itInfo);
								} else {
									// only add data set members or elements that have children
									if (isDataSetMember(itInfo) || itInfo.getChildren().length > 0) 							
										unsharedChildren.add(itInfo);
								}
							}
						}
					}
				}
			}
		}
		// Always returns a non-null array, so callers need no null check.
		if (!unsharedChildren.isEmpty())
			return unsharedChildren.toArray();
		return new Object[0];
	}
	
	/**
	 * Anything that is not a folder, project or sub project counts as a member.
	 */
	private boolean isDataSetMember(IModelResourceInfo mri) {
		if (mri.isFolder() || mri.isProject() || mri.isSubproject())
			return false;
		return true;
	}
	
	/**
	 * A null connection counts as disconnected, so its sub projects are hidden. The first
	 * "ibm.mvs.files" subsystem decides, and a host without one counts as connected.
	 */
	private static boolean isConnected(IHost connection) {
		if (connection == null) return false;
		ISubSystem[] subsystems = connection.getSubSystems();
		int numSubsystems = ((subsystems == null)?0:subsystems.length);
		for (int i=0; i < numSubsystems; ++i) {
		    if (subsystems[i] != null && "ibm.mvs.files".equals(subsystems[i].getConfigurationId())) {
		        return subsystems[i].isConnected();
		    }
		}
		// if we didn't find a files subsystem assume it is connected
		return true; 
	}
	
	/**
	 * Returns the elements to display in the viewer when its input is set to
	 * the given element. These elements can be presented as rows in a table,
	 * items in a list, etc.
	 * <p>
	 * <strong>Note:</strong> When the input is a workspace root, this method
	 * returns the IModelResourceInfo objects of the projects.
	 * </p>
	 * 
	 * @param root The input element.
	 */
	public Object[] getElements(Object root) {
		return getChildren(root);
	}

	public void dispose() {

	}

	public Object getParent(Object element) {

		if (element instanceof IModelResourceInfo) {
			return ((IModelResourceInfo) element).getParent();
		}

		return null;
	}

	public boolean hasChildren(Object element) {
		return super.hasChildren(element);
	}

	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
		super.inputChanged(viewer, oldInput, newInput);
		TreeViewer treeViewer = (TreeViewer)viewer;
	}
}
