package com.ibm.teamz.supa.search.ui;

import com.ibm.team.process.common.IProjectAreaHandle;

/**
 * Interface for listener of project area connections change
 * 
 */
public interface IProjectAreaConnectionsChangeListener {
	/**
	 * callback from the connection manager will be called when connecting to a
	 * project area
	 * 
	 * @param projectArea
	 *            - connected project area
	 */
	public void connected(IProjectAreaHandle projectArea);

	/**
	 * callback from the connection manager will be called when disconnecting
	 * from a project area
	 * 
	 * @param projectArea
	 *            - disconnected project area
	 */
	public void disconnected(IProjectAreaHandle projectArea);
}
