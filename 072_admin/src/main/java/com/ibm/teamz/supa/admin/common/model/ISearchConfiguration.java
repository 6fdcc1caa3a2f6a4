package com.ibm.teamz.supa.admin.common.model;

import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.repository.common.IItemType;
import com.ibm.team.repository.common.ISimpleItem;
import com.ibm.teamz.supa.admin.internal.common.model.AdminPackage;

import java.util.List;

/**
 * The top level class of the <em>administration model</em>. In jazz language it corresponds to a
 * bundle ( {@link com.ibm.teamz.supa.admin.common.model.ISearchEngine} is the associated service)
 * that contains the repository, the user interface on the one side and searching and indexing on
 * the other side. For Jazz SCM there is one search configuration per project area, for build per
 * team area.
 * 
 */
public interface ISearchConfiguration extends ISearchConfigurationHandle,
		ISimpleItem, ISearchAdminItem {
	/**
	 * The common item type.
	 */
	public static final IItemType ITEM_TYPE = IItemType.IRegistry.INSTANCE
			.getItemType(AdminPackage.eINSTANCE.getSearchConfiguration()
					.getName(), "com.ibm.teamz.supa.admin");

	/**
	 * Property of the description.
	 */
	public static final String PROPERTY_DESCRIPTION = AdminPackage.eINSTANCE
			.getSearchConfiguration_Description().getName();

	/**
	 * Property of the id.
	 */
	public static final String PROPERTY_ID = AdminPackage.eINSTANCE
			.getSearchConfiguration_Id().getName();

	/**
	 * Property of the properties.
	 */
	public static final String PROPERTY_PROPERTIES = AdminPackage.eINSTANCE
			.getSearchConfiguration_Properties().getName();

	/**
	 * Property of the Jazz project area.
	 */
	public static final String PROPERTY_PROJECT_AREA = AdminPackage.eINSTANCE
			.getSearchConfiguration_ProjectArea().getName();

	/**
	 * Property of the indexing schedule.
	 */
	public static final String PROPERTY_INDEXING_SCHEDULE = AdminPackage.eINSTANCE
			.getSearchConfiguration_IndexingSchedule().getName();

	/**
	 * Returns the id of this search configuration. By default, the id is the id of the project area
	 * (or build team area) this configuration is for. It is unique per server. Setting is not
	 * necessary.
	 * 
	 * @return id of this search configuration
	 */
	public String getId();

	/**
	 * Sets the id of this search configuration. By default, the id is the id of the project area
	 * (or build team area) this configuration is for. It is unique per server. Setting is not
	 * necessary.
	 * 
	 * @param id id of this search configuration
	 */
	public void setId(String id);

	/**
	 * Returns an description of this search configuration. By default it is the project area name,
	 * but it can be extended.
	 * 
	 * @return description of this search configuration
	 */
	public String getDescription();

	/**
	 * Sets a description of this search configuration. By default it is the project area name, but
	 * it can be extended.
	 * 
	 * @param description description of this search configuration
	 */
	public void setDescription(String description);

	/**
	 * Returns the project area handle this search configuration is for. This context maybe can
	 * extended to additional project areas follows.
	 * 
	 * @return project area handle
	 */
	public IProjectAreaHandle getProjectArea();

	/**
	 * Sets the project area handle this search configuration is for.
	 * 
	 * @param projectArea project area handle
	 */
	public void setProjectArea(IProjectAreaHandle projectArea);

	/**
	 * Returns a list of
	 * {@link com.ibm.teamz.supa.admin.common.model.ISearchAdminProperty} for the search
	 * configuration. These properties contain all data related to the selected search engine.
	 * Through the list, the user is able to edit the search index settings, if necessary.
	 * 
	 * @return list of property objects
	 */
	public List getProperties();

	/**
	 * Returns if the property name has a property in the list returned by {@link #getProperties()}.
	 * 
	 * @param key name of the property to find
	 * @return the property (object) has been found in the list returned by {@link #getProperties()}
	 */
	public ISearchAdminProperty getProperty(String key);

	/**
	 * Returns the indexing schedule that indicates when to re-index the configured Jazz SCM
	 * components.
	 * 
	 * @return the indexing schedule
	 */
	public IIndexingSchedule getIndexingSchedule();

	/**
	 * Sets the indexing schedule that indicates when to re-index the configured Jazz SCM
	 * components.
	 * 
	 * @param indexingSchedule indexing schedule
	 */
	public void setIndexingSchedule(IIndexingSchedule indexingSchedule);

	/**
	 * Returns the synonym configuration; must be set.
	 * 
	 * @return synonym configuration
	 */
	public ISynonymConfiguration getSynonymConfiguration();

	/**
	 * Sets the synonym configuration.
	 * 
	 * @param synonymConfiguration synonym configuration
	 */
	public void setSynonymConfiguration(
			ISynonymConfiguration synonymConfiguration);

	/**
	 * Returns the specific {@link IComponentConfiguration}s configured in this search
	 * configuration.
	 * 
	 * @return the specific component configurations for this search space
	 */
	public List getComponentConfigurations();

	/**
	 * Clears the specific {@link IComponentConfiguration}s configured in this search configuration.
	 */
	public void clearComponentConfigurations();

	/**
	 * Adds the passed {@link IComponentConfiguration} to the specific
	 * {@link IComponentConfiguration}s configured in this search configuration.
	 * 
	 * @param componentConfiguration component configuration to add
	 */
	public void addComponentConfiguration(
			IComponentConfiguration componentConfiguration);

	/**
	 * Removes the passed {@link IComponentConfiguration} from the specific
	 * {@link IComponentConfiguration}s configured in this search configuration.
	 * 
	 * @param componentConfiguration component configuration to remove
	 */
	public void removeComponentConfiguration(
			IComponentConfiguration componentConfiguration);

	/**
	 * Sets the next available running component id. With each configused and running component
	 * configuration (a indexing table) the id must increased. This is necessary, since the component
	 * configuration can be added and will again be removed during one search configuration
	 * lifecycle. With the id, the respective component configuration and the respective indexing
	 * table can be tracked.
	 * 
	 * @param componentRunningId next available running component id
	 */
	public void setComponentRunningId(long componentRunningId);

	/**
	 * Returns the next available running component id. With each configused and running component
	 * configuration (a indexing table) the id must increased. This is necessary, since the component
	 * configuration can be added and will again be removed during one search configuration
	 * lifecycle. With the id, the respective component configuration and the respective indexing
	 * table can be tracked.
	 * 
	 * @return next available running component id
	 */
	public long getComponentRunningId();
}
