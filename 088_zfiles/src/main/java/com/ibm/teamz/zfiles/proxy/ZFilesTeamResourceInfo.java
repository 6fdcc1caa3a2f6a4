/*
 * Wraps a team resource so the zFiles proxy can reach its Eclipse IResource. Paths and strings
 * resolve to a workspace file, and other objects are converted through TeamRepositoryUtils. The
 * local sandbox path is the resource's full workspace path. The remote sandbox path is whatever a
 * caller last set.
 */
package com.ibm.teamz.zfiles.proxy;

import com.ibm.ftt.team.core.TeamRepositoryUtils;
import com.ibm.team.filesystem.client.IShareable;
import com.ibm.teamz.zide.core.proxy.TeamResourceInfo;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;

public class ZFilesTeamResourceInfo extends TeamResourceInfo {

  public static final String COPY_RIGHT =
      "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2013 All rights reserved.  " + //$NON-NLS-1$
          "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$


  private IResource resource;
  private IPath remotePath;


  public ZFilesTeamResourceInfo(IPath path) {
    // getFile returns a handle whether or not a file exists at that path.
    this(ResourcesPlugin.getWorkspace().getRoot().getFile(path));
  }

  public ZFilesTeamResourceInfo(String path) {
    this(new Path(path));
  }

  public ZFilesTeamResourceInfo(Object resource) {
    super(resource);

    if (resource instanceof IResource) {
      this.resource = (IResource) getResource();
    } else {
      // If conversion yields null, both resource fields stay unset; toString then returns an empty
      // string, but getLocalSandboxPath needs a resource.
      resource = TeamRepositoryUtils.convertToIResource(resource);
      if (resource == null) {
        return;
      }

      // Both fields are assigned, so the superclass sees the converted resource as well.
      super.resource = this.resource = (IResource) resource;
    }
  }

  @Override
  public IPath getLocalSandboxPath() {
    return resource.getFullPath();
  }

  public IPath getRemoteSandboxPath() {
    return remotePath;
  }

  @Override
  public void setRemoteSandboxPath(IPath remoteSandboxPath) {
    remotePath = remoteSandboxPath;
  }

  @Override
  public String toString() {
    return resource != null ? resource.getFullPath().toString() : ""; //$NON-NLS-1$
  }

  public IResource getIResource() {
    // Because the field is typed IResource, this test only filters out null.
    if (resource instanceof IResource) {
      return resource;
    }
    return null;
  }

  protected String getName(Object resource) {
    if (resource instanceof IResource) {
      return ((IResource) resource).getName();
    }
    return null;
  }

  public IShareable getShareable(Object resource) {
    if (resource instanceof IResource) {
      return ((IResource) resource).getAdapter(IShareable.class);
    }
    return null;
  }


}
