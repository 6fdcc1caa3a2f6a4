/*
 * Carries a user ID, a pass ticket, an application ID and a Properties object for a thread's
 * owner. All four are fixed at construction and returned as given, with no checks, so null values
 * are accepted and the Properties object is shared with whoever passed it in.
 */
package com.ibm.teamz.fileagent.internal.extensions.impl;

import com.ibm.team.enterprise.scmee.common.IThreadOwner;

import java.util.Properties;

/**
 * A container for the owner of a thread.
 * 
 * @see IThreadOwner
 */
public class ThreadOwner implements IThreadOwner
{
    private final String userID;
    private final String passTicket;
    private final String applId;
    private final Properties properties;

    public ThreadOwner(String userID, String passTicket, String applId, Properties properties)
    {
        this.userID = userID;
        this.passTicket = passTicket;
        this.applId = applId;
        this.properties = properties;
    }

    @Override
    public final String getUserID()
    {
        return this.userID;
    }

    @Override
    public final String getPassTicket()
    {
        return this.passTicket;
    }

    @Override
    public final String getApplId()
    {
        return this.applId;
    }

    @Override
    public Properties getProperties() {
       return this.properties;
    }
}
