// Stand-in for the team platform: a folder state.
package com.ibm.team.scm.common.internal.impl;

import com.ibm.team.scm.common.internal.Folder;

import org.eclipse.emf.ecore.EClass;

public class FolderImpl extends VersionableImpl implements Folder {

	public FolderImpl(EClass eClass) {
		super(eClass);
	}
}
