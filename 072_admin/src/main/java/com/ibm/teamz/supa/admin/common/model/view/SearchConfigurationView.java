/*
 * Builds a view of an ISearchConfiguration from a working copy of it. It keeps the id and the UUID
 * values of the context and item ids as strings. It wraps the schedule in an IndexingScheduleView,
 * and each component configuration in a ComponentConfigurationView in source order.
 */
package com.ibm.teamz.supa.admin.common.model.view;

import com.ibm.teamz.supa.admin.common.model.IComponentConfiguration;
import com.ibm.teamz.supa.admin.common.model.ISearchConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * Represents a search configuration.
 * 
 * 
 */
public class SearchConfigurationView implements Cloneable {

	private final String id;
	private final String contextId;
	private final String itemId;
	private IndexingScheduleView indexingSchedule;
	/**
	 * getComponentConfigurations returns this list itself, so a caller can change the view's
	 * entries.
	 */
	private List<ComponentConfigurationView> componentConfigurations;

	public SearchConfigurationView(ISearchConfiguration configuration) {
		// build up a copy to protect original
		configuration = (ISearchConfiguration) configuration.getWorkingCopy();

		// The parameter has been reassigned, so this read and all later reads come from the
		// working copy.
		this.contextId = configuration.getContextId().getUuidValue();
		this.id = configuration.getId();
		this.itemId = configuration.getItemId().getUuidValue();
		this.indexingSchedule = new IndexingScheduleView(configuration.getIndexingSchedule());

		// An empty source list gives an empty list of views.
		List<IComponentConfiguration> components = configuration.getComponentConfigurations();
		this.componentConfigurations = new ArrayList<ComponentConfigurationView>();
		// copies of componentConfigurations will be created
		for (IComponentConfiguration curComponent : components) {
			componentConfigurations.add(new ComponentConfigurationView(curComponent));
		}
	}

	public String getId() {
		return id;
	}

	public String getContextId() {
		return contextId;
	}

	public String getItemId() {
		return itemId;
	}

	public IndexingScheduleView getIndexingSchedule() {
		return indexingSchedule;
	}

	public List<ComponentConfigurationView> getComponentConfigurations() {
		return componentConfigurations;
	}

	/**
	 * Creates a clone of this object with its own schedule and list; the component configurations in the list are shared.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		SearchConfigurationView clone = (SearchConfigurationView) super.clone();
		// The protected clone is reachable because IndexingScheduleView is in the same package.
		clone.indexingSchedule = (IndexingScheduleView) this.indexingSchedule.clone();
		// This cast holds because the constructor always assigns an ArrayList and no setter
		// replaces it. With two component views in the list, the cloned list holds those same two
		// objects.
		clone.componentConfigurations = (List<ComponentConfigurationView>) ((ArrayList<ComponentConfigurationView>) this.componentConfigurations).clone();
		return clone;
	}
}
