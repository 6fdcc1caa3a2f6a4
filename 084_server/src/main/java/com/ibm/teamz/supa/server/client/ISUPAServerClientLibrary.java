package com.ibm.teamz.supa.server.client;

import com.ibm.teamz.supa.server.common.v1.ISUPAServerService;

/**
 * The interface ISUPAServerClientLibrary is the public API of the SUPA server
 * functionalities, i.e., the functions that can be called by the client.
 */
public interface ISUPAServerClientLibrary extends ISUPAServerService {

    /**
     * A SUPA Executor can submit a runnable command. The command is run in the
     * background.
     * 
     * @param command
     *            the command to execute
     * @return if the command was submitted.
     */
    boolean submitRunnable(Runnable command);

}
