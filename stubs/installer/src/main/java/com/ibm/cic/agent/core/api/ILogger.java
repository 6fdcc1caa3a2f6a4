// Stand-in for the installer: the installer log.
package com.ibm.cic.agent.core.api;

public interface ILogger {

	void log(int level, String message);
}
