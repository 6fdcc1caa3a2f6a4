package com.ibm.teamz.zide.ui.actions;

import com.ibm.ftt.common.team.integration.AbstractTeamAction;
import com.ibm.ftt.common.team.integration.IModelProxy;
import com.ibm.ftt.common.team.integration.IModelResourceInfo;
import com.ibm.ftt.common.team.integration.ModelProxyFactory;
import com.ibm.team.filesystem.client.FileSystemException;
import com.ibm.team.filesystem.client.IShareable;
import com.ibm.teamz.zide.core.proxy.TeamResourceInfo;
import com.ibm.teamz.zide.core.util.Util;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.action.IAction;

/**
 * Disconnect selected objects from repository.
 * 
 */
public class DisconnectAction extends AbstractTeamAction {

	public DisconnectAction() {
		super();
	}
	
	public void run(IAction action) {
		// Alternate entry -- just pass along to the other form of run method
		run();
	}
	
	/**
	 * Unwraps a TeamResourceInfo to its underlying resource before adapting it to IShareable.
	 * Returns null when the shared object is neither an IResource nor wraps one.
	 */
	private String getRepoWorkspaceUUID(IModelResourceInfo info) throws FileSystemException {
		Object sharedResource = info.getSharedResource();
		String theUUID = null;
		if(sharedResource instanceof TeamResourceInfo){
			sharedResource = ((TeamResourceInfo)sharedResource).getResource();
		    }
			if(sharedResource instanceof IResource){
				theUUID = Util.getRepositoryWorkspaceUUID(((IResource)sharedResource).getAdapter(IShareable.class), null);
			}
		return theUUID;
	}
	
	/**
	 * Depth-first search that checks a node before its children and returns the first shared node.
	 * Returns null when top is null or nothing in the subtree is shared. Null children count as
	 * none.
	 */
	private IModelResourceInfo findFirstShare(IModelResourceInfo top) {
		IModelResourceInfo rtn = null;
		
		if (top != null) {
			if (top.isShared()) {
				rtn = top;
			} else {
				IModelResourceInfo[] kids = top.getChildren();
				int numKids = kids == null ? 0 : kids.length;
				
				for (int k=0; k < numKids; k++) {
					rtn = findFirstShare(kids[k]);
					
					if (rtn != null) {
						break;
					}
				}
				
			}
		}
		
		return rtn;
	}
	
	
	public void run(){
		IModelProxy mProxy = 
			ModelProxyFactory.getSingleton().getModelProxy("com.ibm.teamz.repository"); //$NON-NLS-1$
		
		Object[] selected = this.getSelection().toArray();		
		Set<String> repoWSUUIDsWithSharesRemoved = new HashSet<String>();
		int numSelected = selected == null ? 0 : selected.length;
		
		for (int i=0; i < numSelected; i++) {
			IModelResourceInfo info = mProxy.getResourceInfo(selected[i]);
			
			if (info != null) {				
				try {
					// We need to get the UUID of the repository-workspace prior to disconnect.
					String repoWSUUID = getRepoWorkspaceUUID(info);
					// The UUID is added to the set only if the disconnect returns without
					// throwing. A failed item is skipped and the loop moves on.
					mProxy.disconnectResource(info);
					repoWSUUIDsWithSharesRemoved.add(repoWSUUID);
					
				} catch (FileSystemException e) {
					// fall through and proceed with disconnecting the next thing in the list
				} catch (CoreException e) {	
					// fall through and proceed with disconnecting the next thing in the list
				}
			}
		}

		// See if any repo-workspaces have zero shares remaining
		IModelResourceInfo[] allProjects = mProxy.getProjects();
		
		int numProjects = (allProjects == null) ? 0: allProjects.length;
		
		// Every project that still has a share removes its workspace UUID from the set. Whatever
		// remains is a workspace that no open project still shares. Only the first share found per
		// project is checked.
		for (int p=0; p < numProjects; p++) {
			IModelResourceInfo shared = findFirstShare(allProjects[p]);
			
			if (shared != null) {
				try {
					repoWSUUIDsWithSharesRemoved.remove(getRepoWorkspaceUUID(shared));
				} catch (FileSystemException e) {
					// workspace unknown; every workspace keeps its metadata
					repoWSUUIDsWithSharesRemoved.clear();
				}
			}
		}
		
		// Now, see if there are any Repo Workspaces with zero shares remaining.  If so,
		// we need to delete all "Create Remote Build Request" instances for that repo-workspace.
		Iterator<String> uuidIt = repoWSUUIDsWithSharesRemoved.iterator();
		while (uuidIt.hasNext()) {
			// Delete all CRBR properties relating to the passed repository-workspace UUID
		   Util.deleteBuildRequestMetadata(uuidIt.next());
		}
	}
	
	
}
