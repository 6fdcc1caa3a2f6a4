/*
 * Declares a writer that lists streams: callers set verbosity, then pass a client configuration, a
 * repository and a collection of streams to list.
 */
package com.ibm.teamz.internal.filesystem.cli.client.writers;

import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.rtc.cli.infrastructure.internal.core.IClientConfiguration;
import com.ibm.team.scm.common.IWorkspace;

import java.util.Collection;

public interface IListCmdWriter {

    void setVerbose(boolean verbose);

    void listStreams(IClientConfiguration config, ITeamRepository repo, Collection<IWorkspace> sortedStreams);

}
