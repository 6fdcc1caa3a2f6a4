// Stand-in for the team platform: one element of a process configuration (e.g. an advisor's settings).
package com.ibm.team.process.common;

public interface IProcessConfigurationElement {

	String getName();

	String getAttribute(String name);

	IProcessConfigurationElement[] getChildren();
}
