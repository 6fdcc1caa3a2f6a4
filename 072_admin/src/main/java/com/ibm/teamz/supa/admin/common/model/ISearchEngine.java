package com.ibm.teamz.supa.admin.common.model;

import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.repository.common.IItemType;
import com.ibm.team.repository.common.ISimpleItem;
import com.ibm.teamz.supa.admin.internal.common.l10n.Messages;
import com.ibm.teamz.supa.admin.internal.common.model.AdminPackage;

import java.util.List;

/**
 * The search engine or indexing engine. This engine can be the Jazz embedded one based on Lucene or
 * a third party engine.
 * 
 */
public interface ISearchEngine extends ISearchEngineHandle, ISimpleItem,
		ISearchAdminItem {
	/**
	 * The common item type.
	 */
	public static final IItemType ITEM_TYPE = IItemType.IRegistry.INSTANCE
			.getItemType(AdminPackage.eINSTANCE.getSearchEngine().getName(),
					"com.ibm.teamz.supa.admin");

	/**
	 * Property of the availability.
	 */
	public static final String PROPERTY_AVAILABILITY = AdminPackage.eINSTANCE
			.getSearchEngine_Availability().getName();

	/**
	 * Property of the supported search configurations.
	 */
	public static final String PROPERTY_SUPPORTED_SEARCH_CONFIGURATIONS = AdminPackage.eINSTANCE
			.getSearchEngine_SupportedSearchConfigurations().getName();

	/**
	 * Property of the id.
	 */
	public static final String PROPERTY_ID = AdminPackage.eINSTANCE
			.getSearchEngine_Id().getName();

	/**
	 * Property of the project area.
	 */
	public static final String PROPERTY_PROJECT_AREA = AdminPackage.eINSTANCE
			.getSearchEngine_ProjectArea().getName();

	/**
	 * Property of the properties.
	 */
	public static final String PROPERTY_PROPERTIES = AdminPackage.eINSTANCE
			.getSearchEngine_Properties().getName();

	/**
	 * Default engine id, to ensure that the engine is always there even if the extension point is
	 * errored.
	 */
	public static final String DEFAULT_ENGINE_ID = Messages
			.getCommonString("ISearchEngine.0");

	/**
	 * Returns the availability of the search engine as {@link Availability}.
	 * 
	 * @return the availability
	 */
	public String getAvailability();

	/**
	 * Sets the availability of the search engine. The availability is defined in {@link Availability}.
	 * 
	 * @param availability the availability to set
	 */
	public void setAvailability(String availability);

	/**
	 * Returns the id of this search engine.
	 * 
	 * @return id of this search engine
	 */
	public String getId();

	/**
	 * Sets the id of this search engine.
	 * 
	 * @param id id of this search engine
	 */
	public void setId(String id);


	/**
	 * Returns the project area handle this search engine is for.
	 * 
	 * @return project area handle
	 */
	public IProjectAreaHandle getProjectArea();

	/**
	 * Sets the project area handle this search engine is for.
	 * 
	 * @param projectArea project area handle
	 */
	public void setProjectArea(IProjectAreaHandle projectArea);

	/**
	 * Return a list of configurable engine properties. These are properties, that must be active
	 * for each configured search configuration that works on top of this search engine.
	 * 
	 * @return configurable engine properties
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
	 * Returns the search engines supported by this technology to list in the newly create search
	 * configuration wizard. This is necessary since the search engines can be build over the same
	 * search API, but differ in the UI that is necessary for multiple of these search engines.
	 * 
	 * @return supported search engines by this technology
	 */
	public List getSupportedSearchConfigurations();

	/**
	 * Returns true if this search engine supports the given search configuration.
	 * 
	 * @param searchConfiguration search configuration to check
	 * @return true if the search configuration is supported; false otherwise
	 */
	public boolean supportsSearchConfiguration(
			ISearchConfigurationHandle searchConfiguration);

	/**
	 * The availability is stored as a plain string, not as this enum. Converting with
	 * Availability.valueOf needs the exact, case-sensitive constant name ("Normal" or "Low"). It
	 * throws IllegalArgumentException for any other string and NullPointerException for null, so
	 * guard both before converting. Writing should use name(), not a localized label, or the
	 * stored value can no longer be read back. Normal is declared before Low, so compareTo and
	 * ordinal() rank Normal lower. Renaming a constant breaks every value already persisted under
	 * the old name. Reordering the constants changes any ordinal-based comparison.
	 */
	enum Availability {
		/**
		 * larger queue
		 */
		Normal,
		/**
		 * small queue
		 */
		Low;
	}

}
