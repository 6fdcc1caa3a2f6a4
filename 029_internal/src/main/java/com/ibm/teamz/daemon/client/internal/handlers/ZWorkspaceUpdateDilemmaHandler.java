package com.ibm.teamz.daemon.client.internal.handlers;

import com.ibm.team.filesystem.client.ILocalChange;
import com.ibm.team.filesystem.client.IShareable;
import com.ibm.team.filesystem.client.internal.utils.ConfigurationFacade;
import com.ibm.team.filesystem.client.operations.WorkspaceUpdateDilemmaHandler;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Dilemma handler whose answer to unchecked-in changes is set through setPermitsUncheckedIn;
 * disconnected and inaccessible components always get 0.
 */
public class ZWorkspaceUpdateDilemmaHandler extends WorkspaceUpdateDilemmaHandler implements IChangeChangesetHistoryDilemmaHandler {
	
	private List<String> localChangePaths;
	private int permitsUncheckedIn;

	private static ZWorkspaceUpdateDilemmaHandler instance;
	
	/**
	 * Hands out one shared instance, so a permit value set by one caller stays in effect for later
	 * callers until it is set again.
	 */
	public static ZWorkspaceUpdateDilemmaHandler getDefault() {
		if (instance == null) {
			instance = new ZWorkspaceUpdateDilemmaHandler();
		}
		return instance;
	}
	
	@Override
	public int disconnectedComponents(Collection<ConfigurationFacade> configs) {
		return 0;
	}

	@Override
	public int uncheckedInChanges(Map<ConfigurationFacade, Collection<ILocalChange>> uncheckedInChanges) {
		// 0 and 3 are answered directly; anything else records the paths and asks for confirmation
		if (permitsUncheckedIn == 0) {
			return 0;
		}
		if (permitsUncheckedIn == 3) {
			return 3;
		}
		
		// else see if any paths overlap	
		localChangePaths = HandlerUtil.getUncheckedInChangePaths( uncheckedInChanges);
		// The recorded paths let getLocalChangePaths report them after this returns 1.
		return 1;
	}

	/**
	 * Null until uncheckedInChanges runs with a permit other than 0 or 3; after that, the paths
	 * from its latest such call.
	 */
	public List<String>  getLocalChangePaths() {
		// if we are going to fail because of overlaps, return the
		// set of overlap paths we discovered during uncheckedInChanges
		return  localChangePaths;
	}

	@Override
	public int inaccessibleForUpdate(Collection<IShareable> components) {
		return 0;
	}

	/**
	 * Any value other than 0 or 3 makes uncheckedInChanges record paths and return 1.
	 */
	public void setPermitsUncheckedIn(int licit) {
		permitsUncheckedIn = licit;
	}

}
