/*
 * Compares two search engines and records whether the id changed and which supported search
 * configurations were added or removed. Each calculateDiff call resets earlier results before it
 * runs. A null old model marks the engine as new and lists all of its configurations as added.
 * Otherwise both engines' configuration handles are put into sets ordered by item id and compared
 * both ways. Models that are not ISearchEngine cause IllegalArgumentException.
 */
package com.ibm.teamz.supa.admin.common.model.diff;

import com.ibm.teamz.supa.admin.common.model.ISearchAdminItem;
import com.ibm.teamz.supa.admin.common.model.ISearchConfigurationHandle;
import com.ibm.teamz.supa.admin.common.model.ISearchEngine;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class SearchEngineDiff implements ISearchAdminItemDiff {
	
	private boolean dataIsCleared;
	
	private boolean diff;
	private boolean renamed;
	private boolean isNewEngine;
	
	/**
	 * Set only when both models are given, from the engines' ids.
	 */
	private String oldName;
	private String newName;
	
	List<ISearchConfigurationHandle> removedSearchConfigurations;
	List<ISearchConfigurationHandle> newSearchConfigurations;
	
	public SearchEngineDiff() {
		clearData();
	}
	
	private void clearData(){
		diff = false;
		renamed = false;
		isNewEngine = false;
		removedSearchConfigurations = new ArrayList<ISearchConfigurationHandle>();
		newSearchConfigurations = new ArrayList<ISearchConfigurationHandle>();
		dataIsCleared = true;
	}

	@Override
	public void calculateDiff(ISearchAdminItem oldModel, ISearchAdminItem newModel) throws IllegalArgumentException {
		
		if(!dataIsCleared){
			clearData();
		}
		dataIsCleared = false;
		
		if(oldModel == null){
			if(newModel instanceof ISearchEngine){
				isNewEngine = true;
				ISearchEngine newEngine = (ISearchEngine) newModel;
				newSearchConfigurations.addAll(newEngine.getSupportedSearchConfigurations());
				return;
			}else{
				//Only ISearchEngine items can be compared.
				throw new IllegalArgumentException();
			}
		}
		
		if(oldModel instanceof ISearchEngine && newModel instanceof ISearchEngine){
			
			ISearchEngine oldEngine = (ISearchEngine) oldModel;
			ISearchEngine newEngine = (ISearchEngine) newModel;
			
			oldName = oldEngine.getId();
			newName = newEngine.getId();
			
			// The engine ids are compared, so renamed means the id changed.
			if(oldName.equals(newName)){
				renamed = false;
			}else{
				renamed = true;
			}
			
			// Handles match by item id. The same reference counts as equal and a null sorts first,
			// so a null handle does not reach getItemId. The removed and added lists come out
			// sorted by item id.
			Set<ISearchConfigurationHandle> tempOldConfigurations = new TreeSet<ISearchConfigurationHandle>(new Comparator<ISearchConfigurationHandle>() {

				@Override
				public int compare(ISearchConfigurationHandle o1, ISearchConfigurationHandle o2) {
					if(o1==o2) {
						return 0;
					}
					if(o1==null){
						return -1;
					}
					if(o2==null){
						return 1;
					}
					return o1.getItemId().compareTo(o2.getItemId());
				}

			});
			
			tempOldConfigurations.addAll(oldEngine.getSupportedSearchConfigurations());
			Set<ISearchConfigurationHandle> tempNewConfigurations = new TreeSet<ISearchConfigurationHandle>(new Comparator<ISearchConfigurationHandle>() {

				@Override
				public int compare(ISearchConfigurationHandle o1, ISearchConfigurationHandle o2) {
					if(o1==o2) {
						return 0;
					}
					if(o1==null){
						return -1;
					}
					if(o2==null){
						return 1;
					}
					return o1.getItemId().compareTo(o2.getItemId());
				}

			});
			tempNewConfigurations.addAll(newEngine.getSupportedSearchConfigurations());
			
			for ( ISearchConfigurationHandle curOld : tempOldConfigurations) {
				// Example: old item ids {X, Y} and new {Y, Z} give removed [X] and added [Z], and
				// diff becomes true.
				if(!tempNewConfigurations.contains(curOld)){
					diff = true;
					removedSearchConfigurations.add(curOld);
				}
			}
			for ( ISearchConfigurationHandle curNew : tempNewConfigurations) {
				if(!tempOldConfigurations.contains(curNew)){
					diff = true;
					newSearchConfigurations.add(curNew);
				}
			}
			
		}else{
			//Only ISearchEngine items can be compared.
			throw new IllegalArgumentException();
		}
		
	}

	/**
	 * @return the removedSearchConfigurations
	 */
	public List<ISearchConfigurationHandle> getRemovedSearchConfigurations() {
		return removedSearchConfigurations;
	}

	/**
	 * @return the newSearchConfigurations
	 */
	public List<ISearchConfigurationHandle> getNewSearchConfigurations() {
		return newSearchConfigurations;
	}
	
	/**
	 * @return if there is a diff between old and new model.
	 */
	public boolean thereIsADiff(){
		return this.diff;
	}

	/**
	 * @return the renamed
	 */
	public boolean isRenamed() {
		return renamed;
	}

	/**
	 * @return the oldName
	 */
	public String getOldName() {
		return oldName;
	}

	/**
	 * @return the newName
	 */
	public String getNewName() {
		return newName;
	}

	/**
	 * @return the isNewEngine
	 */
	public boolean isNewEngine() {
		return isNewEngine;
	}

}
