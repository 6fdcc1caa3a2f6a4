package com.ibm.teamz.zide.ui.viewer;

import com.ibm.team.filesystem.client.FileSystemException;
import com.ibm.team.filesystem.client.rest.IFilesystemRestClient;
import com.ibm.team.filesystem.client.rest.parameters.ParmsGetIgnoredResourcesPaths;
import com.ibm.team.filesystem.common.internal.rest.client.core.PathDTO;
import com.ibm.team.filesystem.common.internal.rest.client.ignores.IgnoredResourcesDTO;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.teamz.zide.ui.util.RestClientUtils;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;

/**
 * Hides children of folder nodes whose names are on the daemon's ignore lists for that folder, and
 * also hides file names starting with a dot.
 */
public class NodeFilterProvider extends ViewerFilter {
	private IFilesystemRestClient restClient;
	private ParmsGetIgnoredResourcesPaths parmsGetIgnoredResourcesPaths;
	private IgnoredResourcesDTO ignoredResources;
	/**
	 * The ignoredFiles list stores the paths of the ignored file resources.
	 */
	private List<PathDTO> ignoredFiles;
	/**
	 * The ignoredFolders list stores the paths of the ignored folder resources.
	 */
	private List<PathDTO> ignoredFolders;
	/**
	 * Parent node whose ignore lists are held now. The daemon is queried again only when the
	 * parent node changes.
	 */
	private Object lastVisited;
	/**
	 * Name of the project that contains the current directory
	 */
	private String projectName;
	private String folderName;
	
	public NodeFilterProvider() {
		// Get Daemon Client
		try {
			restClient = RestClientUtils.getDaemonClient();
		} catch (FileSystemException e1) {
			e1.printStackTrace();
		}
		parmsGetIgnoredResourcesPaths = null;
		ignoredResources = null;
		ignoredFolders = null;
		ignoredFiles = null;
		lastVisited = "";
	}
	/**
	 * Parent Element is the object being queried
	 * 
	 * element is the node being checked to see if it will be filtered from the view
	 */
	@Override
	public boolean select(Viewer viewer, Object parentElement, Object element) {
		// Children of workspace, component and project nodes are never filtered.
		if(parentElement instanceof ComponentNode ||
				parentElement instanceof ZProjectNode || parentElement instanceof WorkspaceNode
				) {
			return true;
		}
		// Check that we are dealing with a FolderNode
		else {
			try {
				// Siblings share one query, because consecutive calls for the same parent reuse
				// the held lists. The cache is keyed by the parent node, so a like-named folder of
				// another project is queried anew.
				if(!lastVisited.equals(parentElement)) {
					// Query paths are sandbox-relative. A zOSsrc parent asks for
					// "/<project>/zOSsrc/", and a folder below it asks for
					// "/<project>/zOSsrc/<folder>".
					if(parentElement instanceof ZSrcFolderNode) {
						// ZSrcFolderNode is at depth 2 under componentnode 
						projectName = ((FolderNode)parentElement).getParent().getName();
						// Populate the ignoredResource lists with the files / folders to be ignored for this directory level
						parmsGetIgnoredResourcesPaths = new ParmsGetIgnoredResourcesPaths(1, RestClientUtils.getSandbox().toString(), 
								new String[]{"/" + projectName + "/" + "zOSsrc" + "/"});
					}
					else if(parentElement instanceof FolderNode) {
						//Folder Nodes are at depth 3 below componentnode
						projectName = ((FolderNode)parentElement).getParent().getParent().getName();
						folderName = ((FolderNode)parentElement).getName();
						// Populate the ignoredResource lists with the files / folders to be ignored for this directory level
						parmsGetIgnoredResourcesPaths = new ParmsGetIgnoredResourcesPaths(1, RestClientUtils.getSandbox().toString(), 
							new String[]{"/" + projectName + "/" + "zOSsrc" + "/" + folderName});
					}
					// Populate the ignoredResource lists with the files / folders to be ignored for this directory level
					if(restClient == null) {
						restClient = RestClientUtils.getDaemonClient();
					}
					ignoredResources = restClient.getIgnoredResources(parmsGetIgnoredResourcesPaths, new NullProgressMonitor());
					ignoredFiles = ignoredResources.getIgnoredFiles();
					ignoredFolders = ignoredResources.getIgnoredFolders();
				}
				// Store most recently visited parent
				lastVisited = parentElement;
			}
			catch(FileSystemException e) {
				e.printStackTrace();
				ignoredFiles = new ArrayList<>();
				ignoredFolders = new ArrayList<>();
			}
			catch(TeamRepositoryException e) {
				e.printStackTrace();
				ignoredFiles = new ArrayList<>();
				ignoredFolders = new ArrayList<>();
			}
			// Only the last path segment is kept, so matching is by simple name. For example,
			// segments [proj, zOSsrc, src, a.cbl] give "a.cbl".
			List<String> ignoredFileNames = new ArrayList<>();
			for(PathDTO path: ignoredFiles) {
				List<String> segments = path.getSegments();
				ignoredFileNames.add(segments.get(segments.size()-1));
			}
			List<String> ignoredFolderNames = new ArrayList<>();
			for(PathDTO path: ignoredFolders) {
				List<String> segments = path.getSegments();
				String name = segments.get(segments.size()-1);
				ignoredFolderNames.add(name);
			}
			// Both lists have been populated. Check each file/folder to make sure it is not to be filtered
			if(element instanceof FolderNode) {
				if(!ignoredFolderNames.contains(((FolderNode)element).getName())) {
					return true;	
				}
			}
			else if(element instanceof ZFileNode) {
					// Names starting with '.' are hidden even when they are not on the ignore
					// list.
					if(!ignoredFileNames.contains(((ZFileNode)element).getName()) && ((ZFileNode)element).getName().charAt(0) !='.') {
						return true;
					}	
			}	
		}
		// Ignored folders, ignored or dot-named files, and elements of any other type are hidden.
		return false;
	}
}
