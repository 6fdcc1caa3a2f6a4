// Stand-in for the team platform's UI: gathers the problems an operation reports while it goes on.
package com.ibm.team.repository.rcp.ui.operations;

import org.eclipse.core.runtime.IStatus;

public interface IStatusCollector {

	void add(IStatus status);
}
