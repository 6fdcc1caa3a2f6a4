package com.ibm.teamz.supa.server.internal.common.model.impl;

import com.ibm.team.repository.common.model.impl.HelperImpl;
import com.ibm.teamz.supa.server.internal.common.model.SUPAIndexTaskRequestData;
import com.ibm.teamz.supa.server.internal.common.model.SupaPackage;

import org.eclipse.emf.ecore.EClass;

/**
 * Abstract base for index task request data. It declares the ALL_FLAGS word, and it handles no
 * features of its own.
 */
public abstract class SUPAIndexTaskRequestDataImpl extends HelperImpl implements SUPAIndexTaskRequestData {
	/**
	 * Bit flags holding the boolean attribute values and which attributes have been set.
	 */
	protected int ALL_FLAGS = 0;

	protected SUPAIndexTaskRequestDataImpl() {
		super();
	}

	protected EClass eStaticClass() {
		return SupaPackage.Literals.SUPA_INDEX_TASK_REQUEST_DATA;
	}

} //SUPAIndexTaskRequestDataImpl
