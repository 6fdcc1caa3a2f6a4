// Stand-in for the team platform: the factory of the repository's own EMF classes.
package com.ibm.team.repository.common.model;

import com.ibm.team.repository.common.model.impl.RepositoryFactoryImpl;

import org.eclipse.emf.ecore.EFactory;

public interface RepositoryFactory extends EFactory {

	RepositoryFactory eINSTANCE = RepositoryFactoryImpl.init();

	Contributor createContributor();

	ContributorHandle createContributorHandle();

	Content createContent();

	RepositoryPackage getRepositoryPackage();
}
