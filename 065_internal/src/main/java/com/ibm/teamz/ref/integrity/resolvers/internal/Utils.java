/*
 * Helpers for the reference-integrity resolvers: appending nodes to a JFace tree, picking the
 * workspace z-component projects that are shared from a given repository, resolving the repository
 * behind a shared resource, and forwarding metadata and z-folder lookups to other utility classes.
 * buildProjectList depends on getTeamRepository, comparing the repository id it resolves for each
 * shared project with the target repository's id.
 */
package com.ibm.teamz.ref.integrity.resolvers.internal;

import com.ibm.team.filesystem.client.FileSystemException;
import com.ibm.team.filesystem.client.IShare;
import com.ibm.team.filesystem.client.IShareable;
import com.ibm.team.filesystem.client.ISharingDescriptor;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.client.TeamPlatform;
import com.ibm.team.repository.common.UUID;
import com.ibm.teamz.metadata.api.IMetadata;
import com.ibm.teamz.metadata.api.RTCzMetadataFactory;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.viewers.TreeNode;

public class Utils {
	
    /**
     * Grows the parent's children array by one and puts the child at the end, so earlier children
     * keep their order; for example, a parent with 2 children ends with 3 and the new child at
     * index 2. A null children array becomes a one-element array. Setting the child's parent
     * afterwards lets the tree be walked upward as well as downward.
     */
    public static void addChildTreeNode(TreeNode child, TreeNode parent) {
    	TreeNode[] children = parent.getChildren();
    	if(children == null) {
    		parent.setChildren(new TreeNode[]{child});
    	} else {
    		TreeNode[] newChildren = new TreeNode[children.length + 1];
    		System.arraycopy(children, 0, newChildren, 0, children.length);
    		newChildren[newChildren.length - 1] = child;
    		parent.setChildren(newChildren);
    	}
    	child.setParent(parent);
    }	
    
    /**
     * Keeps a project only if it is shared and its share resolves to a repository whose id equals
     * targetRepo's id; a null targetRepo, or an unresolved repository, yields no match, so the
     * list can be empty. Order follows getZComponentProjects.
     */
    public static List<IProject> buildProjectList(ITeamRepository targetRepo) {
        List<IProject> result = new ArrayList<IProject>();
    	IProject[] projects = com.ibm.teamz.internal.zcomponent.ui.utils.Utils.getZComponentProjects();
    	for(int i = 0; i < projects.length; i++) {
    		IProject project = projects[i];
    		if(com.ibm.teamz.internal.zcomponent.utils.Utils.isShared(project)) {
    			IShareable share = com.ibm.teamz.internal.zcomponent.utils.Utils.getSharable(project);
    			ITeamRepository repo = getTeamRepository(share);
    			if(targetRepo != null && repo != null && repo.getId().equals(targetRepo.getId())) {
    				result.add(project);
    			}
    		}
    	}
        return result;
    }

	/**
	 * Returns null for a null shareable or when no share is obtained; a FileSystemException from
	 * getShare is treated the same as no share. Otherwise the descriptor's repository id is first
	 * matched against the repositories the platform service already holds, and only on no match is
	 * the repository looked up by URI.
	 */
	public static ITeamRepository getTeamRepository(IShareable shareable) {
		if(shareable == null) {
			return null;
		}
		IShare share = null;
		try {
			share = shareable.getShare(new NullProgressMonitor());
		} catch (FileSystemException e) {
		}
		if(share == null) {
			return null;
		}
		ISharingDescriptor descriptor = share.getSharingDescriptor();
		UUID id = descriptor.getRepositoryId();
		ITeamRepository[] repos = TeamPlatform.getTeamRepositoryService().getTeamRepositories();
		for(int i = 0; i < repos.length; i++) {
			if(id.equals(repos[i].getId())) {
				return repos[i];
			}
		}
		ITeamRepository repo = TeamPlatform.getTeamRepositoryService().getTeamRepository(descriptor.getRepositoryUri(), 0);
		// A repository found by URI without an id gets the descriptor's id, so later id
		// comparisons such as those in buildProjectList can match it; an exception from setId is
		// ignored and the repository is still returned.
		if(repo != null && repo.getId() == null) {
			try {
				repo.setId(id);
			} catch (Exception e) {
			}
		}
		return repo;
	}
	
	public static IMetadata getMetadata(IResource resource) {
		return RTCzMetadataFactory.getInstance().getBuildzMetadata(resource);
	}
	
	public static IFolder[] getZFolders(String projectName){
		return com.ibm.teamz.internal.zcomponent.ui.utils.Utils.getZFolders(projectName);
	}
	
	public static boolean isZFile(Object resource) throws CoreException {
		return com.ibm.teamz.internal.zcomponent.ui.utils.Utils.isZFile(resource);
	}
	
}
