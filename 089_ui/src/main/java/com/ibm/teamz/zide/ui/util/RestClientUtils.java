package com.ibm.teamz.zide.ui.util;

import com.ibm.team.filesystem.client.FileSystemCore;
import com.ibm.team.filesystem.client.FileSystemException;
import com.ibm.team.filesystem.client.ILocation;
import com.ibm.team.filesystem.client.ISandbox;
import com.ibm.team.filesystem.client.internal.PathLocation;
import com.ibm.team.filesystem.client.rest.IFilesystemRestClient;
import com.ibm.team.filesystem.client.rest.parameters.ParmsDeactivate;
import com.ibm.team.filesystem.client.rest.parameters.ParmsWorkspace;
import com.ibm.team.filesystem.client.restproxy.DaemonRegistry;
import com.ibm.team.filesystem.client.restproxy.Discovery2;
import com.ibm.team.filesystem.client.restproxy.IDaemonHandle;
import com.ibm.team.filesystem.client.restproxy.exceptions.RestProxyException;
import com.ibm.team.filesystem.common.internal.rest.client.sync.SyncViewDTO;
import com.ibm.team.filesystem.common.internal.rest.client.sync.WorkspaceSyncDTO;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;

import java.io.File;
import java.io.IOException;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.osgi.service.datalocation.Location;

public class RestClientUtils {

	/**
	 * Method to get a proxy client callable to all namespaces based on the IFilesystemRest interface
	 * <p>
	 * @return - proxy type based on {@link IFilesystemRestClient}
	 */
    public static IFilesystemRestClient getDaemonClient() throws FileSystemException {
        return getDaemonClient(IFilesystemRestClient.class);
    }
    
	/**
	 * Method to get a proxy client callable to all namespaces based on the interface type
	 * <p>
	 * @param type - interface type
	 * @return - proxy type based on input
	 */
    public static <T> T getDaemonClient(Class<T> type) throws FileSystemException {
        DaemonRegistry reg = null;
		try {
			// A fresh UUID per call gives each client its own anchor directory under the temp dir.
			// If the anchor cannot be resolved, the trace is printed and discovery gets a null
			// registry.
			reg = new DaemonRegistry(getAnchor(UUID.generate().getUuidValue()).toFile());
		} catch (IOException e) {
			e.printStackTrace();
		}

        // May start the daemon, inside this process, rooted at the workspace instance location.
        Discovery2.DiscoveryParams params = new Discovery2.DiscoveryParams()
            .setDaemonRegistry(reg)
            .setInterface(type)
            .setAllowStart(true)
            .setRunInProcess(true)
            .setPathToRoot(getCopyFileAreaPath().toFile());

        // Unchecked cast; the resolver's result is taken to implement the requested type.
        return (T) Discovery2.RESOLVER.resolve(params, null);
    }
    
	/**
	 * Method to get an anchor for the daemon registry
	 * <p>
	 * @param uid - suffix of the anchor directory name
	 * @return - location in temp to be used as the anchor, like &lt;tmpdir&gt;/scm&lt;uid&gt;
	 */    
	public static IPath getAnchor(String uid) throws IOException {
		
		// A blank uid falls back to "Test", giving <tmpdir>/scmTest. A null uid throws
		// NullPointerException.
		if ( uid.trim().length() == 0){
			uid = "Test";
		}

		String tempDir = System.getProperty("java.io.tmpdir");
		IPath location =  new Path(tempDir);
		location = location.append("scm" +  uid);
		
		// The canonical form resolves relative segments in java.io.tmpdir. Any existing directory
		// there is deleted so the registry starts empty; the directory is not recreated here.
		IPath anchor = new Path(location.toFile().getCanonicalPath());
		anchor = anchor.makeAbsolute();
		File file = anchor.toFile();
		if ( file.exists() ){
			deleteFiles(anchor);
		}
		
		
		return anchor;
		
	}

	/**
	 * Method to delete files 
	 * <p>
	 * @param pathToDelete  
	 */    
	public static void deleteFiles(IPath pathToDelete) throws IOException {
		deleteSubtree(pathToDelete.toFile());
	}

	/**
	 * Method to delete files recursively
	 * <p>
	 * @param file - 
	 */    
	private static void deleteSubtree(File file) throws IOException {
			
			// The first delete removes a file or an empty directory. If the path still exists it
			// is a non-empty directory, so its children go first and the delete is retried. Failed
			// deletes are not reported.
			file.delete();
			
			if (file.exists()) {
				if ( file.isDirectory() ){
					File[] children = file.listFiles();
					for (int i = 0; i < children.length; i++)
						deleteSubtree(children[i]); 
				}
				file.delete();
			}
	
	}
    
	/**
	 * Method to stop a daemon based on a daemon interface  
	 * <p>
	 * @param proxy - <T> the type of the dameon client
	 * @return - <T> - a proxy client to the daemon, null
	 */    
	public static <T> T stopRestClient(T proxy) throws FileSystemException,
	TeamRepositoryException, InterruptedException {
		/*
		 * Force any SyncView entries to be discarded
		 */
		if ( proxy != null ){
			// Only a filesystem client has a sync view. A RestProxyException from it is ignored so
			// the daemon is still shut down.
			if (proxy instanceof IFilesystemRestClient) {
				try {
					deactivateSyncView((IFilesystemRestClient) proxy);
				} catch (RestProxyException e) {
					// Eat any instance of invalid SyncData.
				}
			}
			IDaemonHandle loc = Discovery2.RESOLVER.find(proxy);
			if (loc != null) {
				loc.shutdown();
			}
		}
		// Always null, so callers can clear their reference with client = stopRestClient(client).
		return null;
	}
    
	/**
	 * Method to deactivate a SyncView
	 * <p>
	 * @param client
	 */    
	public static void deactivateSyncView(IFilesystemRestClient client) {
		SyncViewDTO syncViewObj = client.getSyncView(null);
		ParmsDeactivate deactivateObj = new ParmsDeactivate();
		// One ParmsWorkspace per workspace in the sync view, so all of them are deactivated in a
		// single post.
		deactivateObj.workspaces = new ParmsWorkspace[syncViewObj.getWorkspaces().size()];

		int i = 0;
		for (WorkspaceSyncDTO workspaceObj : syncViewObj.getWorkspaces()) {

			deactivateObj.workspaces[i] = new ParmsWorkspace();
			deactivateObj.workspaces[i].repositoryUrl = workspaceObj.getRepositoryUrl();
			deactivateObj.workspaces[i].workspaceItemId = workspaceObj.getWorkspaceItemId();
			i++;
		}

		try {
			// A TeamRepositoryException here is ignored.
			client.postDeactivate(deactivateObj,null);
		} catch (TeamRepositoryException e) {
			// eat
		}
	}
	
	public static IPath getCopyFileAreaPath(){
		Location L = Platform.getInstanceLocation();
		try {
			// Canonical path of the instance location; on IOException the raw URL path is used as
			// is.
			return new Path(new File(L.getURL().getPath()).getCanonicalPath());
		} catch (IOException e) {
			return new Path(L.getURL().getPath());
		}
		
	}

    public static ISandbox getSandbox()
    {
    	ILocation wslocation = new PathLocation(getCopyFileAreaPath());
        return FileSystemCore.getSharingManager().getSandbox(wslocation,false);
    }

}
