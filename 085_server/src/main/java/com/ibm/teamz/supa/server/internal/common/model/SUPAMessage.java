package com.ibm.teamz.supa.server.internal.common.model;

import com.ibm.team.repository.common.model.Helper;

/**
 * Base type for all SUPA messages.
 */
public interface SUPAMessage extends Helper {

	/**
	 * Every message subtype inherits this version; isSetVersion shows whether one was written.
	 */
	int getVersion();

	void setVersion(int value);

	void unsetVersion();

	boolean isSetVersion();

}
