package com.ibm.teamz.supa.server.internal.common.model.impl;

import com.ibm.team.repository.common.model.impl.SimpleItemHandleImpl;
import com.ibm.teamz.supa.server.internal.common.model.SUPASearchRequestHandle;
import com.ibm.teamz.supa.server.internal.common.model.SupaPackage;

import org.eclipse.emf.ecore.EClass;

/**
 * An implementation of the model object '<em><b>SUPA Search Request Handle</b></em>'.
 *
 */
public class SUPASearchRequestHandleImpl extends SimpleItemHandleImpl implements SUPASearchRequestHandle {
	/**
	 * Bit field holding the boolean values and set-states of features.
	 */
	protected int ALL_FLAGS = 0;

	/**
	 * The constructor is protected, so only subclasses or same-package code create handles.
	 */
	protected SUPASearchRequestHandleImpl() {
		super();
	}

	/**
	 * This names the handle's own EClass, so reflective feature lookups use it instead of the
	 * superclass's.
	 */
	protected EClass eStaticClass() {
		return SupaPackage.Literals.SUPA_SEARCH_REQUEST_HANDLE;
	}

} //SUPASearchRequestHandleImpl
