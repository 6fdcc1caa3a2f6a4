// Stand-in for the team platform: the base implementation of simple items.
package com.ibm.team.repository.common.model.impl;

import com.ibm.team.repository.common.model.RepositoryPackage;
import com.ibm.team.repository.common.model.SimpleItem;

import org.eclipse.emf.ecore.EClass;

/** An item of which the repository keeps only the current state. */
public class SimpleItemImpl extends ManagedItemImpl implements SimpleItem {

	protected SimpleItemImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return RepositoryPackage.eINSTANCE.getSimpleItem();
	}
}
