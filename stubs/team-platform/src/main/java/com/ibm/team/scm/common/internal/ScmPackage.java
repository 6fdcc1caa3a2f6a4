// Stand-in for the team platform: the EMF package of source control items (components, workspaces, change sets, folders).
package com.ibm.team.scm.common.internal;

import com.ibm.team.scm.common.internal.impl.ScmPackageImpl;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;

/**
 * Source control items, registered under {@link #eNS_URI}. Their own properties are dynamic EMF
 * features (kept by EMF beside the static item features), so they are saved in the item store
 * like every other item.
 */
public interface ScmPackage extends EPackage {

	String eNAME = "scm"; //$NON-NLS-1$

	String eNS_URI = "com.ibm.team.scm"; //$NON-NLS-1$

	String eNS_PREFIX = "scm"; //$NON-NLS-1$

	ScmPackage eINSTANCE = ScmPackageImpl.init();

	EClass getComponentHandle();

	EClass getComponent();

	EClass getWorkspaceHandle();

	EClass getWorkspace();

	EClass getChangeSetHandle();

	EClass getChangeSet();

	EClass getVersionableHandle();

	EClass getVersionable();

	EClass getFolderHandle();

	EClass getFolder();

	EClass getBaselineHandle();

	EClass getBaseline();

	EClass getBaselineSetHandle();

	EClass getBaselineSet();

	/** The type other packages give their references to a component. */
	default EClass getComponentHandleFacade() {
		return getComponentHandle();
	}

	/** The type other packages give their references to a workspace or stream. */
	default EClass getWorkspaceHandleFacade() {
		return getWorkspaceHandle();
	}
}
