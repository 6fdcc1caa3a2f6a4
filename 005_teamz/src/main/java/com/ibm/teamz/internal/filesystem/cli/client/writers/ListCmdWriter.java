/*
 * Implements the stream-listing writer interface by holding a verbose flag, which callers set
 * through setVerbose and read back through getVerbose.
 */
package com.ibm.teamz.internal.filesystem.cli.client.writers;

import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.rtc.cli.infrastructure.internal.core.IClientConfiguration;
import com.ibm.team.scm.common.IWorkspace;

import java.util.Collection;

public class ListCmdWriter implements IListCmdWriter {

    /**
     * Package-private, so classes in this package can read it directly; it is false until
     * setVerbose is called.
     */
    boolean verbose;

    public void setVerbose(boolean verbose) {
        this.verbose = verbose;
    }
    
    public boolean getVerbose() {
        return this.verbose; 
    }    
    
    public void listStreams(IClientConfiguration config, ITeamRepository repo, Collection<IWorkspace> sortedStreams) {

    }


}
