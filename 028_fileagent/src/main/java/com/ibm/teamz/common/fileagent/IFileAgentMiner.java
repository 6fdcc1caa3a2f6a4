package com.ibm.teamz.common.fileagent;

/**
 * File Agent miner interface.
 * 
 * 
 */
public interface IFileAgentMiner
{
    /**
     * Credentials are looked up per URL; getPasswd takes the same URL key.
     */
    public String getUser(String url);

    public String getPasswd(String url);
}
