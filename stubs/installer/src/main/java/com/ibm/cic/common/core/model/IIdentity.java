// Stand-in for the installer: the id of an offering or feature.
package com.ibm.cic.common.core.model;

public interface IIdentity {

	String getId();
}
