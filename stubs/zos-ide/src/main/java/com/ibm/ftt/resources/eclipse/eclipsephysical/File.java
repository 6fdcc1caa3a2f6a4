// Stand-in for the z/OS IDE platform: a file of the local workspace.
package com.ibm.ftt.resources.eclipse.eclipsephysical;

import com.ibm.ftt.resources.eclipse.eclipsephysical.impl.ZResource;

import org.eclipse.core.resources.IFile;

public abstract class File extends ZResource {

	protected File(IFile referent) {
		super(referent);
	}
}
