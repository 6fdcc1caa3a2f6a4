package com.ibm.teamz.fileagent.miner;

public interface IFileAgentMiner {
	/**
	 * Returns the UserId used to login in this File Agent server (Miner)
	 */
	public String getUser(String repositoryURI);
	/**
	 * Returns the password corresponding to the UserId used to login in this File Agent server (Miner)
	 */
	public String getPasswd(String repositoryURI);
}
