// Stand-in for the team platform: creates the repository's own EMF objects and converts its data types.
package com.ibm.team.repository.common.model.impl;

import com.ibm.team.repository.common.UUID;
import com.ibm.team.repository.common.model.Content;
import com.ibm.team.repository.common.model.Contributor;
import com.ibm.team.repository.common.model.ContributorHandle;
import com.ibm.team.repository.common.model.RepositoryFactory;
import com.ibm.team.repository.common.model.RepositoryPackage;

import java.sql.Timestamp;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.impl.EFactoryImpl;

public class RepositoryFactoryImpl extends EFactoryImpl implements RepositoryFactory {

	public static RepositoryFactory init() {
		Object registered = EPackage.Registry.INSTANCE.getEFactory(RepositoryPackage.eNS_URI);
		if (registered instanceof RepositoryFactory) {
			return (RepositoryFactory) registered;
		}
		return new RepositoryFactoryImpl();
	}

	public RepositoryFactoryImpl() {
		super();
	}

	@Override
	public EObject create(EClass eClass) {
		switch (eClass.getClassifierID()) {
		case RepositoryPackage.CONTRIBUTOR:
			return createContributor();
		case RepositoryPackage.CONTRIBUTOR_HANDLE:
			return createContributorHandle();
		case RepositoryPackage.CONTENT:
			return createContent();
		default:
			throw new IllegalArgumentException("The class '" + eClass.getName() + "' is not a valid classifier"); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}

	@Override
	public Object createFromString(EDataType eDataType, String initialValue) {
		switch (eDataType.getClassifierID()) {
		case RepositoryPackage.UUID:
			return initialValue == null || initialValue.length() == 0 ? null : UUID.valueOf(initialValue);
		case RepositoryPackage.TIMESTAMP:
			return initialValue == null || initialValue.length() == 0 ? null : new Timestamp(Long.parseLong(initialValue));
		default:
			return super.createFromString(eDataType, initialValue);
		}
	}

	@Override
	public String convertToString(EDataType eDataType, Object instanceValue) {
		switch (eDataType.getClassifierID()) {
		case RepositoryPackage.UUID:
			return instanceValue == null ? null : ((UUID) instanceValue).getUuidValue();
		case RepositoryPackage.TIMESTAMP:
			return instanceValue == null ? null : Long.toString(((Timestamp) instanceValue).getTime());
		default:
			return super.convertToString(eDataType, instanceValue);
		}
	}

	public Contributor createContributor() {
		return new ContributorImpl();
	}

	public ContributorHandle createContributorHandle() {
		return new ContributorHandleImpl();
	}

	public Content createContent() {
		return new ContentImpl();
	}

	public RepositoryPackage getRepositoryPackage() {
		return (RepositoryPackage) getEPackage();
	}
}
