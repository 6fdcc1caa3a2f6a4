/*
 * A keep-alive message type that adds no features of its own and only reports its own EClass to
 * the EMF reflective machinery.
 */
package com.ibm.teamz.supa.server.internal.common.model.impl;

import com.ibm.teamz.supa.server.internal.common.model.SUPAKeepAliveMessage;
import com.ibm.teamz.supa.server.internal.common.model.SupaPackage;

import org.eclipse.emf.ecore.EClass;

public class SUPAKeepAliveMessageImpl extends SUPAMessageImpl implements SUPAKeepAliveMessage {
	protected SUPAKeepAliveMessageImpl() {
		super();
	}

	protected EClass eStaticClass() {
		return SupaPackage.Literals.SUPA_KEEP_ALIVE_MESSAGE;
	}

} //SUPAKeepAliveMessageImpl
