package com.ibm.teami.scmi.common.internal;

import com.ibm.team.repository.common.model.SimpleItem;
import com.ibm.teami.scm.common.IAutoLoadConnectionInfo;

/** The i-series host and sign-on used to load a workspace automatically. */
public interface AutoLoadConnectionInfo extends SimpleItem, AutoLoadConnectionInfoHandle, IAutoLoadConnectionInfo {

	String getHostname();

	void setHostname(String value);

	String getUserName();

	void setUserName(String value);

	String getPassword();

	void setPassword(String value);
}
