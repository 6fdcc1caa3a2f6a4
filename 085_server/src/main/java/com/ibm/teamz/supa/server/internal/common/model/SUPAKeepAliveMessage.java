package com.ibm.teamz.supa.server.internal.common.model;

/**
 * This message carries only the inherited version; receivers recognise it by its type.
 */
public interface SUPAKeepAliveMessage extends SUPAMessage {
	// no specific fields required. 
	// The object type itself will suffice.
}
