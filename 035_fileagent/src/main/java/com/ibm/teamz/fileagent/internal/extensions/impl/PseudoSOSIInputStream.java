/*
 * Abstract base for byte streams that wrap another InputStream. It owns the wrapped stream, closes
 * it at most once, skips by reading through the subclass's read(), and refuses mark and reset; the
 * pending-byte, last-byte and four marker-code fields are state and constants for subclasses.
 */
package com.ibm.teamz.fileagent.internal.extensions.impl;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;

public abstract class PseudoSOSIInputStream extends InputStream
{

    protected InputStream in;
    protected static final String STREAM_IS_CLOSED = "InputStreamReader is closed";
    protected boolean pendingByte = false;
    protected int lastByte = -1;
    protected int SO = 0xe;
    protected int SI = 0xf;
    protected int SObis = 0x1e;
    protected int SIbis = 0x1f;

    public PseudoSOSIInputStream(InputStream in)
    {
        this.in = in;
    }

    @Override
    public void close() throws IOException
    {
        if (in != null)
        {
            // The field is cleared before the close call, so a second close does nothing even if
            // the first one threw.
            InputStream tmp = in;
            in = null;
            tmp.close();
        }
    }

    @Override
    public long skip(long bytes) throws IOException
    {
        long count = bytes;
        int actualCount = 0;
        try
        {
            // Skipping reads one byte at a time through read(), so it counts bytes as the subclass
            // delivers them; on interruption, the count skipped so far is stored in the exception.
            while (count-- > 0 && read() != -1)
                actualCount++;
        }
        catch (InterruptedIOException ex)
        {
            ex.bytesTransferred = actualCount;
            throw ex;
        }
        return actualCount;
    }

    @Override
    public boolean markSupported()
    {
        return false;
    }
}
