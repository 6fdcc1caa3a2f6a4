// Stand-in for the team platform: the process behavior that applies to an operation.
package com.ibm.team.process.common;

/** The process configuration an operation runs under (the stand-in's areas configure nothing). */
public interface IBehaviorConfiguration {

	String getOperationId();

	IProcessConfigurationElement[] getChildren();
}
