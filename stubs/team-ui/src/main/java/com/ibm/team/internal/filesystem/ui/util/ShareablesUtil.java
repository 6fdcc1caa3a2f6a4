// Stand-in for the team platform UI: the shareables of Eclipse resources.
package com.ibm.team.internal.filesystem.ui.util;

import com.ibm.team.filesystem.client.IShareable;
import com.ibm.team.filesystem.client.ResourceType;
import com.ibm.team.filesystem.client.internal.PathLocation;
import com.ibm.team.filesystem.client.internal.RelativeLocation;
import com.ibm.team.filesystem.client.internal.Shareable;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IPath;

public final class ShareablesUtil {

	private ShareablesUtil() {
	}

	/**
	 * The shareable of a resource that may not be in a sandbox yet: its sandbox is the folder
	 * holding the resource's project, the path starts with the project's name. Null for the
	 * workspace root or a resource with no local location.
	 */
	public static IShareable getShareableWithoutSandbox(IResource resource) {
		if (resource.getProject() == null || resource.getProject().getLocation() == null) {
			return null;
		}
		IPath root = resource.getProject().getLocation().removeLastSegments(1);
		IPath path = new org.eclipse.core.runtime.Path(resource.getProject().getName()).append(resource.getProjectRelativePath());
		return new Shareable(new PathLocation(root), new RelativeLocation(path.segments()),
				resource.getType() == IResource.FILE ? ResourceType.FILE : ResourceType.FOLDER);
	}
}
