/*
 * Unshare dilemma handler that removes sandboxes left empty by an unshare from the given ISPF
 * session's registration.
 */
package com.ibm.teamz.daemon.client.internal.handlers;

import com.ibm.team.filesystem.client.ISandbox;
import com.ibm.team.filesystem.client.operations.UnshareDilemmaHandler;
import com.ibm.teamz.daemon.client.internal.ISPFSession;

import java.util.Collection;

public class ZUnshareDilemmaHandler extends UnshareDilemmaHandler {
    private final ISPFSession session;

    public ZUnshareDilemmaHandler(ISPFSession session) {
        this.session = session;
    }

    public int emptySandbox(Collection<ISandbox> emptySandboxes) {
        // A null session is accepted, and then the empty sandboxes are just acknowledged with 0.
        if (session != null) {
            session.removeRegisteredSandboxes(emptySandboxes);
        }
        return 0;
    }
}
