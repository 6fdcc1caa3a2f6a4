package com.ibm.teamz.build.ant.internal.interfaces;

import java.io.InputStream;
import java.util.List;

/**
 * Interface for Executable commands
 */
public interface IExecutable 
{
    
    /**
     * Execute command following allocation
     * @return the return code
     */
    public int compile(String attributes);

    /**
     * Check return code against maximum return code allowed
     * @return boolean
     */
    public boolean isOK(int maxreturncode);

    public InputStream getInputStream();

    public void close();

    public void allocate(String sdsf, String cics, String db2);
    
    /**
     * Both arguments are passed as given; this interface fixes no order or null rules, so each
     * implementation decides them.
     */
    public void concat(String source, List<String> filesToAppend);
}
