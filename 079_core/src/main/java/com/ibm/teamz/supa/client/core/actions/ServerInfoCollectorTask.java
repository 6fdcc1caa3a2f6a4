/*
 * Fetches, on its own thread, the searchable component map and the executor map for a project area
 * and hands both to one completion callback. addTerminatedListener must be called before start,
 * because run calls the callback without a null check. With no repository the component map is
 * empty and executors stays null. A LicenseNotGrantedException calls
 * licenseNotGrantedExceptionOccurred instead of completed.
 */
package com.ibm.teamz.supa.client.core.actions;

import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.LicenseNotGrantedException;
import com.ibm.teamz.supa.client.core.service.actions.ExtendedComponentIdName;
import com.ibm.teamz.supa.client.core.service.actions.SupaClientServiceManager;

import java.util.Collections;
import java.util.Map;

public class ServerInfoCollectorTask extends Thread{
	
	/**
	 * Callback that receives the results, and each run calls at most one of its two methods.
	 */
	public static abstract class AbstractTaskCompleted{
		
		public abstract void completed(
				Map<String, ExtendedComponentIdName> collectionsExtendedIdNameMap,
				Map<String, ExecutorDescription> executors);
		
		public abstract void licenseNotGrantedExceptionOccurred();
	}
	
	private Map<String, ExtendedComponentIdName> collectionsExtendedIdNameMap = null;
	private Map<String, ExecutorDescription> executors = null;
	private final ITeamRepository teamRepository;
	private final IProjectAreaHandle projectAreaHandle;
	private AbstractTaskCompleted taskCompleted = null;
	private final SupaClientServiceManager searchServiceManager;
	
	public ServerInfoCollectorTask(SupaClientServiceManager searchServiceManager, ITeamRepository teamRepository, IProjectAreaHandle projectAreaHandle){
		this.searchServiceManager = searchServiceManager;
		this.teamRepository = teamRepository;
		this.projectAreaHandle = projectAreaHandle;
	}
	
	public void run(){
		if(teamRepository != null){
			try{
				collectionsExtendedIdNameMap = CtxSearchAction.getExtendedSearchableComponentsIdNameMap(searchServiceManager,teamRepository,projectAreaHandle);
				executors = CtxSearchAction.getExecutors(searchServiceManager, teamRepository, projectAreaHandle);
			}catch(LicenseNotGrantedException e){
				taskCompleted.licenseNotGrantedExceptionOccurred();
				return;
			}
		}else{
			collectionsExtendedIdNameMap = Collections.emptyMap();
		}
		taskCompleted.completed(collectionsExtendedIdNameMap, executors);
	}
	
	/**
	 * Holds only the most recent listener, replacing any earlier one.
	 */
	public void addTerminatedListener(AbstractTaskCompleted completed){
		taskCompleted = completed;
	}

}
