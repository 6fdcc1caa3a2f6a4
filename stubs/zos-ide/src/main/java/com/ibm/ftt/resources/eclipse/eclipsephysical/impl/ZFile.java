// Stand-in for the z/OS IDE platform: a file of the local workspace.
package com.ibm.ftt.resources.eclipse.eclipsephysical.impl;

import com.ibm.ftt.resources.eclipse.eclipsephysical.File;

import org.eclipse.core.resources.IFile;

public class ZFile extends File {

	public ZFile(IFile referent) {
		super(referent);
	}
}
