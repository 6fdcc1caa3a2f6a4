// Stand-in for the team platform: a symbolic link state.
package com.ibm.team.filesystem.common.internal.impl;

import com.ibm.team.filesystem.common.ISymbolicLink;
import com.ibm.team.scm.common.internal.impl.VersionableImpl;

import org.eclipse.emf.ecore.EClass;

public class SymbolicLinkImpl extends VersionableImpl implements ISymbolicLink {

	public SymbolicLinkImpl(EClass eClass) {
		super(eClass);
	}

	public String getTarget() {
		return getString("target"); //$NON-NLS-1$
	}

	public void setTarget(String target) {
		set("target", target); //$NON-NLS-1$
	}
}
