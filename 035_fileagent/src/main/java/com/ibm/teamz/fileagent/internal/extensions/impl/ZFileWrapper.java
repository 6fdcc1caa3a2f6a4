package com.ibm.teamz.fileagent.internal.extensions.impl;

import com.ibm.jzos.ZFile;
import com.ibm.jzos.ZFileException;
import com.ibm.team.build.extensions.common.debug.Debug;
import com.ibm.team.build.extensions.common.debug.Debugger;
import com.ibm.team.build.extensions.common.debug.IDebugger;
import com.ibm.team.build.extensions.common.debug.LogField;
import com.ibm.team.build.extensions.common.debug.Mnm;

/**
 * @see IZFile
 */
public class ZFileWrapper implements IZFile
{
    private static final String cls = ZFileWrapper.class.getSimpleName();

    /**
     * Up to 5 open attempts, 100 ms apart, which is at most about 400 ms of sleeping before the
     * last failure is thrown.
     */
    private static final int zFileMax = 5;
    private static final int zFileSleep = 100;

    private final ZFile zfile;
    private final IDebugger dbg;
    private final String dsn;

    /**
     * Constructor.
     * 
     * Opening a {@link ZFile} is critical for most of the code in this agent,
     * so if we can't open one for some reason, we'll re-try a few times with a
     * short sleep between attempts.
     * 
     * @param name
     *            see {@link ZFile#ZFile(String, String)}
     * @param options
     *            see {@link ZFile#ZFile(String, String)}
     * @param dbg
     *            the support for debugging; a default one is used if
     *            <code>null</code>
     * 
     * @throws ZFileException
     *             if we fail to open the zOS file.
     */
    public ZFileWrapper(String name, String options, IDebugger dbg) throws ZFileException
    {
        // A null dbg is replaced by a default Debugger, so dbg is never null after this line.
        this.dbg = dbg != null ? dbg : new Debugger(ZFileWrapper.class);
        ZFile opened = null;
        // The loop stops as soon as an open succeeds. The exception from the fifth failed attempt
        // is rethrown.
        for (int i = 1; opened== null&& i <= zFileMax; i++)
        {
            try
            {
                opened = new ZFile(name, options);
            }
            catch (ZFileException e)
            {
                if (i == zFileMax)
                {
                    throw e;
                }
                try
                {
                    Thread.sleep(zFileSleep);
                }
                catch (InterruptedException ie)
                {
                    // An interrupt during the sleep ends the retries and throws that attempt's
                    // ZFileException instead of InterruptedException.
                    throw e;
                }
            }
        }
        this.zfile = opened;
        // opened is non-null here, because the loop either opens the file or throws. dsn is used
        // only in debug output.
        this.dsn = opened.getActualFilename();
        if (this.dbg.isDebug()) 
        {
            Debug.setup(this.dbg,  cls, LogField.valueOf(this.dsn));
        }
    }

    @Override
    public void close() throws ZFileException
    {
        this.zfile.close();
    }

    @Override
    public boolean exists(String quotedName) throws ZFileException
    {
        // This is a static check on quotedName and does not depend on this wrapper's open file;
        // dsn is only logged.
        boolean result = ZFile.exists(quotedName);
        if (dbg.isTrace())
        {
            Debug.inout(dbg, cls, new Mnm() {}.get(), LogField.valueOf(this.dsn), LogField.valueOf(result));
        }
        return result;
    }

    @Override
    public void flush() throws ZFileException
    {
        this.zfile.flush();

    }

    @Override
    public int getLrecl() throws ZFileException
    {
        return this.zfile.getLrecl();
    }

    @Override
    public String getRecfm() throws ZFileException
    {
        return this.zfile.getRecfm();
    }

    /**
     * Gives direct access to the open ZFile. Closing it here closes it for this wrapper as well.
     */
    public ZFile getUnderlyingZFile()
    {
        return this.zfile;
    }

    @Override
    public void write(byte[] buffer, int offset, int len) throws ZFileException
    {
        this.zfile.write(buffer, offset, len);
    }
}
