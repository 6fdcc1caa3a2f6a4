// Stand-in for the remote-system framework: the type of a connection (z/OS, Linux, ...).
package org.eclipse.rse.core;

public interface IRSESystemType {

	String getId();

	String getLabel();
}
