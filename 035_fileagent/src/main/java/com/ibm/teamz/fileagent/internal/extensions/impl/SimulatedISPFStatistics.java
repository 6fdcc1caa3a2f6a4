/*
 * Member statistics for the simulated environment, taken from a local file. Both creation and
 * modification dates come from its last-modified time, line counts report -1, the BLDL and user
 * data arrays are null, and only setModificationDate changes anything, by setting that time on
 * disk; save writes nothing and returns 0.
 */
package com.ibm.teamz.fileagent.internal.extensions.impl;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.Date;

public class SimulatedISPFStatistics implements IISPFStatistics
{

    private final File file;

    public SimulatedISPFStatistics(File file)
    {
        this.file = file;
    }

    @Override
    public byte[] getBldlEntry()
    {
        return null;
    }

    @Override
    public byte[] getUserData()
    {
        return null;
    }

    @Override
    public byte[] getMemberInfoBldlEntry()
    {
        return null;
    }

    @Override
    public Date getCreationDate()
    {
        // No separate creation time is kept, so this always equals the modification date, and
        // setCreationDate has no effect.
        return getModificationDate();
    }

    @Override
    public Date getModificationDate()
    {
        return new Date(file.lastModified());
    }

    @Override
    public int getCurrentLines()
    {
        return -1;
    }

    @Override
    public int getInitialLines()
    {
        return -1;
    }

    @Override
    public void setCreationDate(Date creationDate)
    {
        // do nothing
    }

    @Override
    public void setModificationDate(Date modDate)
    {
        // modDate must be non-null, since its time is read directly.
        file.setLastModified(modDate.getTime());

    }

    @Override
    public void setCurrentLines(int currentLines)
    {
        // do nothing
    }

    @Override
    public void setInitialLines(int initialLines)
    {
        // do nothing

    }

    @Override
    public int save() throws UnsupportedEncodingException
    {
        return 0;
    }

}
