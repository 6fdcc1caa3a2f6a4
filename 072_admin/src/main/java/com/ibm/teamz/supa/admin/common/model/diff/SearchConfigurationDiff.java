/*
 * Works out which component configurations were added, removed or changed between two search
 * configurations, and keeps the outcome in fields that the getters expose afterwards.
 * calculateDiff first resets any result from an earlier call, then either treats every component
 * of the new model as added (old model null) or matches components of both models by id.
 * Components present on both sides are checked by needToUpdate, which reads the two whole
 * configurations that calculateDiff has just stored. Any model that is not an ISearchConfiguration
 * causes IllegalArgumentException.
 */
package com.ibm.teamz.supa.admin.common.model.diff;

import com.ibm.teamz.supa.admin.common.model.IComponentConfiguration;
import com.ibm.teamz.supa.admin.common.model.ISearchAdminItem;
import com.ibm.teamz.supa.admin.common.model.ISearchConfiguration;
import com.ibm.teamz.supa.admin.common.model.ISynonymConfiguration;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class SearchConfigurationDiff implements ISearchAdminItemDiff {
	
	/**
	 * Holds a component's id together with its context id and item id, so callers of the added and
	 * removed lists get all three.
	 */
	public static class ExtendedComponentId{

		private final String componentId;
		private final String componentContextId;
		private final String componentItemId;
		
		public ExtendedComponentId(String componentId, String componentContextId, String componentItemId) {
			this.componentId = componentId;
			this.componentContextId = componentContextId;
			this.componentItemId = componentItemId;
		}

		public String getComponentId() {
			return componentId;
		}

		public String getComponentContextId() {
			return componentContextId;
		}

		public String getComponentItemId() {
			return componentItemId;
		}
	}
	
	/**
	 * True while the result lists are fresh. It lets the first calculateDiff after construction
	 * skip a second reset, and makes every later call start from empty results.
	 */
	private boolean dataIsCleared;
	
	private boolean diff;
	private List<String> removedComponentIds;
	private List<ExtendedComponentId> removedComponentExtendedIds;
	private List<String> newComponentIds;
	private List<ExtendedComponentId> newComponentExtendedIds;
	private List<String> updatedComponentIds;
	
	/**
	 * Maps each old component id to its configuration so that needToUpdate can get the old side of
	 * a matched pair. When two old components share an id, the later one replaces the earlier.
	 */
	private Map<String, IComponentConfiguration> oldConfigurationMap;
	
	private ISearchConfiguration oldSearchConfiguration;
	private ISearchConfiguration newSearchConfiguration;
	
	/**
	 * Constructor that initiates data.
	 */
	public SearchConfigurationDiff() {
		clearData();
	}
	
	private void clearData(){
		diff = false;
		// Fresh lists are made here, not cleared, so lists returned by getters before a later
		// calculateDiff call keep their earlier contents.
		removedComponentIds = new ArrayList<String>();
		removedComponentExtendedIds = new ArrayList<ExtendedComponentId>();
		newComponentIds = new ArrayList<String>();
		newComponentExtendedIds = new ArrayList<ExtendedComponentId>();
		updatedComponentIds = new ArrayList<String>();
		oldConfigurationMap =  new HashMap<String, IComponentConfiguration>();
		dataIsCleared = true;
	}

	@Override
	public void calculateDiff(ISearchAdminItem oldModel, ISearchAdminItem newModel) throws IllegalArgumentException {
		
		if(!dataIsCleared){
			clearData();
		}
		// This is set before the type checks, so a call that throws still leads the next call to
		// reset the results.
		dataIsCleared = false;

		if(oldModel == null){
			if( newModel instanceof ISearchConfiguration){
				ISearchConfiguration newConfiguration = (ISearchConfiguration) newModel;
				// With no old model every component counts as added, and diff becomes true only if
				// there is at least one component. The lists follow the order of
				// getComponentConfigurations, not id order.
				for (Object curConfiguration : newConfiguration.getComponentConfigurations()) {
					diff = true;
					newComponentIds.add(((IComponentConfiguration) curConfiguration).getId());
					newComponentExtendedIds.add(new ExtendedComponentId(((IComponentConfiguration) curConfiguration).getId(),
							((IComponentConfiguration) curConfiguration).getContextId(),
							((IComponentConfiguration) curConfiguration).getItemId()));
				}
				return;
			}else{
				//Only ISearchConfiguration items can be compared.
				throw new IllegalArgumentException();
			}
		}
		
		if(oldModel instanceof ISearchConfiguration && newModel instanceof ISearchConfiguration){
			
			oldSearchConfiguration = (ISearchConfiguration) oldModel;
			newSearchConfiguration = (ISearchConfiguration) newModel;
			
			// Ordered by id, so contains matches components by id rather than by object identity.
			// Duplicate ids in one model collapse to the first one added. Example: old ids {A, B}
			// and new ids {B, C} give removed [A] and added [C], and B is passed to needToUpdate.
			Set<IComponentConfiguration> tempremovedComponents = new TreeSet<IComponentConfiguration>(new Comparator<IComponentConfiguration>() {

				@Override
				public int compare(IComponentConfiguration o1, IComponentConfiguration o2) {
					return o1.getId().compareTo(o2.getId());
				}

			});
			tempremovedComponents.addAll(oldSearchConfiguration.getComponentConfigurations());
			for (Object curConf : oldSearchConfiguration.getComponentConfigurations()) {
				String id = ((IComponentConfiguration) curConf).getId();
				oldConfigurationMap.put(id,(IComponentConfiguration) curConf);
			}
			Set<IComponentConfiguration> tempNewComponents = new TreeSet<IComponentConfiguration>(new Comparator<IComponentConfiguration>() {

				@Override
				public int compare(IComponentConfiguration o1, IComponentConfiguration o2) {
					return o1.getId().compareTo(o2.getId());
				}

			});
			tempNewComponents.addAll(newSearchConfiguration.getComponentConfigurations());
			
			// A TreeSet iterates in ascending id order, so the removed, added and updated lists
			// come out sorted by id.
			for (IComponentConfiguration curremoved : tempremovedComponents) {
				if(!tempNewComponents.contains(curremoved)){
					diff = true;
					removedComponentIds.add(curremoved.getId());
					removedComponentExtendedIds.add(new ExtendedComponentId(curremoved.getId(), curremoved.getContextId(),
							curremoved.getItemId()));
				}
			}
			for (IComponentConfiguration curNew : tempNewComponents) {
				if(!tempremovedComponents.contains(curNew)){
					diff = true;
					newComponentIds.add(curNew.getId());
					newComponentExtendedIds.add(new ExtendedComponentId(curNew.getId(), curNew.getContextId(),
							curNew.getItemId()));
				}else{
					IComponentConfiguration compatibleOldConf = oldConfigurationMap.get(curNew.getId());
					if(needToUpdate(compatibleOldConf, curNew)){
						diff = true;
						updatedComponentIds.add(curNew.getId());
					}
				}
			}		
		}else{
			//Only ISearchConfiguration items can be compared.
			throw new IllegalArgumentException();
		}
	}

	/**
	 * Returns true on the first property that differs, in this order: search flag, synonym source,
	 * then the values that matter for the current source. For a User_Defined source those are the
	 * component's context id, item id and synonym version. For a Search_Configuration source they
	 * are the item id and synonym version of the two enclosing search configurations, so
	 * calculateDiff must set those fields before calling this.
	 */
	private boolean needToUpdate(IComponentConfiguration oldConf, IComponentConfiguration newConf) {
		if(newConf.isSearchEnabled() != oldConf.isSearchEnabled()){
			return true;
		}
		if(!newConf.getSynonymConfiguration().getSynonymSource().equals(oldConf.getSynonymConfiguration().getSynonymSource())){
			return true;
		}
		if(newConf.getSynonymConfiguration().getSynonymSource().equals(ISynonymConfiguration.SynonymSource.User_Defined.toString())){
			if(!newConf.getContextId().equals(oldConf.getContextId()) ||
					!newConf.getItemId().equals(oldConf.getItemId()) ||
					newConf.getSynonymConfiguration().getVersion() != oldConf.getSynonymConfiguration().getVersion()){
				return true;
			}
		}
		if(newConf.getSynonymConfiguration().getSynonymSource().equals(ISynonymConfiguration.SynonymSource.Search_Configuration.toString())){
			if(newSearchConfiguration.getItemId().equals(oldSearchConfiguration.getItemId()) == false
				|| newSearchConfiguration.getSynonymConfiguration().getVersion() != oldSearchConfiguration.getSynonymConfiguration().getVersion()){
				return true;
			}
		}
		return false;
	}

	/**
	 * @return the removedComponentIds
	 */
	public List<String> getRemovedComponentIds() {
		return removedComponentIds;
	}

	/**
	 * @return the newComponentIds
	 */
	public List<String> getNewComponentIds() {
		return newComponentIds;
	}

	/**
	 * @return the updatedComponentIds
	 */
	public List<String> getUpdatedComponentIds() {
		return updatedComponentIds;
	}

	/**
	 * @return the removedComponentExtendedIds
	 */
	public List<ExtendedComponentId> getRemovedComponentExtendedIds() {
		return removedComponentExtendedIds;
	}

	/**
	 * @return the newComponentExtendedIds
	 */
	public List<ExtendedComponentId> getNewComponentExtendedIds() {
		return newComponentExtendedIds;
	}
	
	/**
	 * @return if there is a diff between old and new model.
	 */
	public boolean thereIsADiff(){
		return this.diff;
	}

}
