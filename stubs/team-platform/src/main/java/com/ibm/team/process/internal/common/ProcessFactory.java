// Stand-in for the team platform: the factory of the process EMF classes.
package com.ibm.team.process.internal.common;

import com.ibm.team.process.internal.common.impl.ProcessFactoryImpl;

import org.eclipse.emf.ecore.EFactory;

public interface ProcessFactory extends EFactory {

	ProcessFactory eINSTANCE = ProcessFactoryImpl.init();

	ProjectArea createProjectArea();

	ProjectAreaHandle createProjectAreaHandle();

	TeamArea createTeamArea();

	TeamAreaHandle createTeamAreaHandle();
}
