/*
 * Creation points for the three settings item types and their handles; eINSTANCE comes from
 * ScmiFactoryImpl.init, which reuses a factory already registered for the package's namespace URI.
 */
package com.ibm.teami.scmi.common.internal;

import com.ibm.teami.scmi.common.internal.impl.ScmiFactoryImpl;

import org.eclipse.emf.ecore.EFactory;

/** Creates the items of the i-series SCM settings and their handles. */
public interface ScmiFactory extends EFactory {

	ScmiFactory eINSTANCE = ScmiFactoryImpl.init();

	WorkspaceI createWorkspaceI();

	WorkspaceIHandle createWorkspaceIHandle();

	AutoLoadConnectionInfo createAutoLoadConnectionInfo();

	AutoLoadConnectionInfoHandle createAutoLoadConnectionInfoHandle();

	ProjectToLibraryMap createProjectToLibraryMap();

	ProjectToLibraryMapHandle createProjectToLibraryMapHandle();
}
