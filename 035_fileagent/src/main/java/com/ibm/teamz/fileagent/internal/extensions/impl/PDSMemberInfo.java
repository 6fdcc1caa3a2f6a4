/*
 * Adapts a jzos PDS directory member entry to the agent's MemberInfo type, reading and writing the
 * name, creation and modification dates and initial and current line counts through the entry's
 * Statistics object. The constructor rejects a null entry, an entry without statistics, or a null
 * debugger with IllegalArgumentException, so later accessors can rely on all three. Getters fetch
 * the statistics again on every call and emit a trace record of the value only when tracing is on.
 * Setters write straight into that same Statistics object, so a change is also seen by anyone
 * holding the entry returned by getPdsMemberInfo.
 */
package com.ibm.teamz.fileagent.internal.extensions.impl;

import com.ibm.jzos.PdsDirectory;
import com.ibm.team.build.extensions.common.debug.Debug;
import com.ibm.team.build.extensions.common.debug.IDebugger;
import com.ibm.team.build.extensions.common.debug.LogField;
import com.ibm.team.build.extensions.common.debug.Mnm;
import com.ibm.team.repository.common.util.NLS;
import com.ibm.teamz.fileagent.internal.messages.Messages;

import java.util.Date;

/**
 * A wrapper of the com.ibm.jzos.PdsDirectory.MemberInfo class
 * with a few sanity checks.
 */
public class PDSMemberInfo extends MemberInfo
{
    /**
     * Simple class name, used both to name this class in the null-argument messages and as the
     * source name in trace calls.
     */
    private static final String cls = PDSMemberInfo.class.getSimpleName();

    private final PdsDirectory.MemberInfo pdsMemberInfo;
    private final IDebugger dbg;

    public PDSMemberInfo(PdsDirectory.MemberInfo memberInfo, IDebugger dbg)
    {
        if (memberInfo == null)
        {
            throw new IllegalArgumentException(NLS.bind(Messages.NULL_ARG, cls, new Object[] {"memberInfo"}));
        }

        if (memberInfo.getStatistics() == null)
        {
            throw new IllegalArgumentException(NLS.bind(Messages.NULL_ARG, cls,
                new Object[] {"memberInfo.getStatistics()"}));
        }

        if (dbg == null)
        {
            throw new IllegalArgumentException(NLS.bind(Messages.NULL_ARG, cls, new Object[] {"dbg"}));
        }

        this.pdsMemberInfo = memberInfo;
        this.dbg = dbg;
        if (dbg.isTrace())
        {
            Debug.setup(dbg, cls, LogField.nonNull(memberInfo));
        }
    }

    @Override
    public String getName()
    {
        return pdsMemberInfo.getName();
    }

    /**
     * Returns the wrapped entry itself, so values set through this class show up on it, and
     * changes made on it show up here.
     */
    public PdsDirectory.MemberInfo getPdsMemberInfo()
    {
        return pdsMemberInfo;
    }

    @Override
    public Date getCreationDate()
    {
        Date result = getStatistics().creationDate;
        if (dbg.isTrace())
        {
            Debug.inout(cls, new Mnm() {}.get(), LogField.valueOf(result));
        }
        return result;
    }

    @Override
    public void setCreationDate(Date creationDate)
    {
        getStatistics().creationDate = creationDate;
    }

    @Override
    public Date getModificationDate()
    {
        Date result = getStatistics().modificationDate;
        if (dbg.isTrace())
        {
            Debug.inout(cls, new Mnm() {}.get(), LogField.valueOf(result));
        }
        return result;
    }

    @Override
    public void setModificationDate(Date modificationDate)
    {
        getStatistics().modificationDate = modificationDate;
    }

    @Override
    public int getInitialLines()
    {
        int result = getStatistics().initialLines;
        if (dbg.isTrace())
        {
            Debug.inout(cls, new Mnm() {}.get(), LogField.valueOf(result));
        }
        return result;
    }

    @Override
    public void setInitialLines(int initialLines)
    {
        getStatistics().initialLines = initialLines;
    }

    @Override
    public int getCurrentLines()
    {
        int result = getStatistics().currentLines;
        if (dbg.isTrace())
        {
            Debug.inout(cls, new Mnm() {}.get(), LogField.valueOf(result));
        }
        return result;
    }

    @Override
    public void setCurrentLines(int currentLines)
    {
        getStatistics().currentLines = currentLines;
    }

    /**
     * Fetched anew on each call rather than cached, so statistics replaced on the wrapped entry
     * later are still seen; a null here, which the constructor excluded at creation, becomes an
     * IllegalStateException rather than a NullPointerException further on.
     */
    private PdsDirectory.MemberInfo.Statistics getStatistics()
    {
        PdsDirectory.MemberInfo.Statistics result = pdsMemberInfo.getStatistics();
        if (result == null)
        {
            throw new IllegalStateException();
        }
        return result;
    }
}
