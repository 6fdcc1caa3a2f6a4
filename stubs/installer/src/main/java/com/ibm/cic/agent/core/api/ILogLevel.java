// Stand-in for the installer: log levels.
package com.ibm.cic.agent.core.api;

public interface ILogLevel {

	int DEBUG = 0;
	int INFO = 1;
	int WARNING = 2;
	int ERROR = 3;
}
