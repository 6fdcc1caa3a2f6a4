/*
 * Stands in for a z/OS file by writing to the local file that
 * SimulatedZFileInterface.getSimulerFile resolves from the formatted name. The two-argument
 * constructor opens that file for output, truncating it, and write, flush and close act on that
 * stream, turning each IOException into a ZFileException carrying the name and code 0. The
 * no-argument constructor opens nothing and serves exists checks. Record length and format are
 * fixed at 80 and "fb".
 */
package com.ibm.teamz.fileagent.internal.extensions.impl;

import com.ibm.jzos.ZFileException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class SimulatedZFile implements IZFile
{
    private final String formattedMember;
    private FileOutputStream out;

    // Used for #exists test
    public SimulatedZFile() throws ZFileException
    {
        // No stream is opened here, so write, flush and close need an instance built with the
        // two-argument constructor.
        this.formattedMember = null;
        this.out = null;

    }

    @Override
    public boolean exists(String quotedName) throws ZFileException
    {
        // The name is resolved the same way as for opening, so quoted data set names and allocated
        // DD names both work; a name in any other form throws ZFileException.
        File file = SimulatedZFileInterface.getSimulerFile(quotedName);
        return file.exists();
    }

    public SimulatedZFile(String formattedMember, String options) throws ZFileException
    {
        this.formattedMember = formattedMember;
        try
        {
            // options is not used; a missing parent directory makes the open fail, and that
            // failure surfaces as ZFileException.
            out = new FileOutputStream(SimulatedZFileInterface.getSimulerFile(formattedMember));
        }
        catch (IOException e)
        {
            throw new ZFileException(formattedMember, e.getMessage(), 0);
        }
    }

    @Override
    public int getLrecl() throws ZFileException
    {
        return 80;
    }

    @Override
    public String getRecfm() throws ZFileException
    {
        return "fb";
    }

    @Override
    public void write(byte[] buffer, int offset, int len) throws ZFileException
    {
        try
        {
            out.write(buffer, offset, len);
        }
        catch (IOException e)
        {
            throw new ZFileException(formattedMember, e.getMessage(), 0);
        }
    }

    @Override
    public void flush() throws ZFileException
    {
        try
        {
            out.flush();
        }
        catch (IOException e)
        {
            throw new ZFileException(formattedMember, e.getMessage(), 0);
        }
    }

    @Override
    public void close() throws ZFileException
    {
        try
        {
            out.close();
        }
        catch (IOException e)
        {
            throw new ZFileException(formattedMember, e.getMessage(), 0);
        }
    }
}
