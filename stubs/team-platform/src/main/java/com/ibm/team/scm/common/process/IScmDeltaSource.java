// Stand-in for the team platform: operation data of an SCM operation that hands its changes to process advice.
package com.ibm.team.scm.common.process;

import java.util.Collection;

public interface IScmDeltaSource {

	/** The deltas of the operation of the given kind. */
	<T> Collection<T> getDeltas(Class<T> kind);
}
