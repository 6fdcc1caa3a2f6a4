/*
 * Sends debug logger output to a load tracing log. Plain lines and stack traces go to the tracing
 * log when tracing is present and are dropped when it is null. The level-filtered overloads
 * compare the debugger's log level with the requested level before passing the call on.
 */
package com.ibm.teamz.fileagent;

import com.ibm.team.build.extensions.common.debug.DebuggerLoggerBasic;
import com.ibm.team.build.extensions.common.debug.IDebugger;
import com.ibm.team.enterprise.common.utils.LoadTracing;

public class DebuggerLoggerLoad extends DebuggerLoggerBasic
{
    private final LoadTracing loadTracing;
    private final IDebugger dbg;

    public DebuggerLoggerLoad(LoadTracing loadTracing, IDebugger dbg)
    {
        super(null, dbg);
        this.loadTracing = loadTracing;
        this.dbg = dbg;
    }

    @Override
    public void log(String line)
    {
        // With no tracing the line is silently discarded.
        if (loadTracing != null)
            loadTracing.printToLog(line);
    }

    @Override
    public void log(String line, int debugLevel)
    {
        // A line passes only when the debugger's level is at least debugLevel: at level 2,
        // debugLevel 1 and 2 are written and 3 is not.
        if (dbg.getLogLevel() >= debugLevel)
            log(line);
    }

    @Override
    public void log(Throwable ex)
    {
        if (loadTracing != null)
            ex.printStackTrace(loadTracing.getWriter());
    }

    @Override
    public void log(String line, Throwable ex)
    {
        // The message goes out before its stack trace.
        log(line);
        log(ex);
    }

    @Override
    public void log(String line, Throwable ex, int debugLevel)
    {
        if (dbg.getLogLevel() >= debugLevel)
            log(line, ex);
    }

    @Override
    public boolean isDebugOn()
    {
        /* Debug output is on whenever load tracing is available */
        if (loadTracing != null)
            return true;
        else
            return false;
    }

}
