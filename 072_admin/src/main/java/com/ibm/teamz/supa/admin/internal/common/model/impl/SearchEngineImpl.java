package com.ibm.teamz.supa.admin.internal.common.model.impl;

import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.repository.common.model.impl.SimpleItemImpl;
import com.ibm.teamz.supa.admin.common.model.ISearchAdminProperty;
import com.ibm.teamz.supa.admin.common.model.ISearchConfigurationHandle;
import com.ibm.teamz.supa.admin.common.model.ISearchEngine;
import com.ibm.teamz.supa.admin.common.model.ISearchEngineHandle;
import com.ibm.teamz.supa.admin.internal.common.helper.ValidationHelper;
import com.ibm.teamz.supa.admin.internal.common.model.AdminPackage;
import com.ibm.teamz.supa.admin.internal.common.model.SearchAdminProperty;
import com.ibm.teamz.supa.admin.internal.common.model.SearchEngine;
import com.ibm.teamz.supa.admin.internal.common.model.SearchEngineHandle;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.util.EObjectContainmentEList;
import org.eclipse.emf.ecore.util.EObjectResolvingEList;
import org.eclipse.emf.ecore.util.InternalEList;

/**
 * Search Engine
 */
@SuppressWarnings("serial")
public class SearchEngineImpl extends SimpleItemImpl implements SearchEngine {
	/**
	 * <em><b>All</b></em> flags
	 */
	protected int ALL_FLAGS = 0;
	/**
	 * This is the property representing the id of the search engine.
	 */
	protected static final String ID_EDEFAULT = ""; //$NON-NLS-1$
	/**
	 * The empty-string default is also what unsetId restores. Only bit 1 << 11 of ALL_FLAGS tells
	 * an explicitly set "" apart from a never-set id.
	 */
	protected String id = ID_EDEFAULT;
	/**
	 * This flag records whether the id property is set.
	 */
	protected static final int ID_ESETFLAG = 1 << 11;
	/**
	 * This is the property representing the availability of the search engine.
	 */
	protected static final String AVAILABILITY_EDEFAULT = null;
	/**
	 * Availability defaults to null, and unsetAvailability restores null. isSetAvailability relies
	 * on bit 1 << 12, not on the value.
	 */
	protected String availability = AVAILABILITY_EDEFAULT;
	/**
	 * This flag records whether the availability property is set.
	 */
	protected static final int AVAILABILITY_ESETFLAG = 1 << 12;
	/**
	 * This is the property link representing a particular project area.
	 */
	protected IProjectAreaHandle projectArea;
	/**
	 * This flag records whether the projectArea relationship is set.
	 */
	protected static final int PROJECT_AREA_ESETFLAG = 1 << 13;
	/**
	 * This is the property representing the configurable property for search engine.
	 */
	protected EList properties;
	/**
	 * This is the property link representing a list of supported search configurations.
	 */
	protected EList supportedSearchConfigurations;
	/**
	 * The feature offset correction value.
	 */
	private static final int EOFFSET_CORRECTION = AdminPackage.Literals.SEARCH_ENGINE.getFeatureID(AdminPackage.Literals.SEARCH_ENGINE__ID) - 17;

	/**
	 * Feature IDs in this class are written as a local index from 17 to 21 plus
	 * EOFFSET_CORRECTION. The correction is the real feature ID of SEARCH_ENGINE__ID minus 17. If
	 * that real ID were 25, the correction would be 8, so availability would be 26 and
	 * supportedSearchConfigurations 29. Each switch subtracts the correction to get back to
	 * 17..21.
	 */
	protected SearchEngineImpl() {
		super();
	}

	protected EClass eStaticClass() {
		return AdminPackage.Literals.SEARCH_ENGINE;
	}

	/**
	 * Getter for property: id.
	 * The identifier of this search engine.
	 * @return Value of property.
	 */
	@Override
	public String getId() {
		return id;
	}

	/**
	 * Setter for property: id.
	 * @param newId New value of the property.
	 */
	@Override
	public void setId(String newId) {
		final String oldId = id;
		id = newId;
		// The old set state is read before the bit is raised. That way the notification's last
		// argument is true only on the first set since creation or since the last unset.
		final boolean oldIdESet = (ALL_FLAGS & 1 << 11) != 0;
		ALL_FLAGS |= 1 << 11;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 17 + EOFFSET_CORRECTION, oldId, id, !oldIdESet));
	}

	/**
	 * Resets the id property to its default value.
	 */
	@Override
	public void unsetId() {
		// The old value and set state are captured before the reset, so listeners receive both.
		// The set-state change is reported only when the id had been set.
		final String oldId = id;
		final boolean oldIdESet = (ALL_FLAGS & 1 << 11) != 0;
		id = ID_EDEFAULT;
		ALL_FLAGS &= ~ID_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 17 + EOFFSET_CORRECTION, oldId, ID_EDEFAULT, oldIdESet));
	}

	/**
	 * Checks if the id property has been set.
	 * @return <code>true</code> if the property has been set; <code>false</code> otherwise.
	 */
	@Override
	public boolean isSetId() {
		if ((ALL_FLAGS & 1 << 11) != 0)
			return true;
		return false;
	}

	/**
	 * Getter for property: availability.
	 * @see #setAvailability(String)
	 * @return Value of property.
	 */
	@Override
	public String getAvailability() {
		return availability;
	}

	/**
	 * Setter for property: availability.
	 * @param newAvailability New value of the property.
	 */
	@Override
	public void setAvailability(String newAvailability) {
		final String oldAvailability = availability;
		availability = newAvailability;
		final boolean oldAvailabilityESet = (ALL_FLAGS & 1 << 12) != 0;
		ALL_FLAGS |= 1 << 12;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 18 + EOFFSET_CORRECTION, oldAvailability, availability, !oldAvailabilityESet));
	}

	/**
	 * Resets the availability property to its default value.
	 */
	@Override
	public void unsetAvailability() {
		final String oldAvailability = availability;
		final boolean oldAvailabilityESet = (ALL_FLAGS & 1 << 12) != 0;
		availability = AVAILABILITY_EDEFAULT;
		ALL_FLAGS &= ~AVAILABILITY_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 18 + EOFFSET_CORRECTION, oldAvailability, AVAILABILITY_EDEFAULT, oldAvailabilityESet));
	}

	/**
	 * Checks if the availability property has been set.
	 * @return <code>true</code> if the property has been set; <code>false</code> otherwise.
	 */
	@Override
	public boolean isSetAvailability() {
		if ((ALL_FLAGS & 1 << 12) != 0)
			return true;
		return false;
	}

	/**
	 * Getter for property: projectArea.
	 * Resolves the project area if it is a proxy.
	 * @return Value of property.
	 */
	@Override
	public IProjectAreaHandle getProjectArea() {
		// A proxy is resolved lazily, and the resolved object replaces the stored field so later
		// calls return it directly. A RESOLVE notification is sent only when resolution yields a
		// different object.
		if (projectArea != null && ((EObject)projectArea).eIsProxy()) {
			final InternalEObject oldProjectArea = (InternalEObject)projectArea;
			projectArea = (IProjectAreaHandle)eResolveProxy(oldProjectArea);
			if (projectArea != oldProjectArea) {
				if (eNotificationRequired())
					eNotify(new ENotificationImpl(this, Notification.RESOLVE, 19 + EOFFSET_CORRECTION, oldProjectArea, projectArea));
			}
		}
		return projectArea;
	}

	/**
	 * @see #getProjectArea
	 */
	public IProjectAreaHandle basicGetProjectArea() {
		// Returns the stored value without resolving a proxy. eGet uses this when resolve is
		// false.
		return projectArea;
	}

	/**
	 * Setter for property: projectArea.
	 * @param newProjectArea New value of the property.
	 */
	@Override
	public void setProjectArea(IProjectAreaHandle newProjectArea) {
		final IProjectAreaHandle oldProjectArea = projectArea;
		projectArea = newProjectArea;
		final boolean oldProjectAreaESet = (ALL_FLAGS & 1 << 13) != 0;
		ALL_FLAGS |= 1 << 13;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 19 + EOFFSET_CORRECTION, oldProjectArea, projectArea, !oldProjectAreaESet));
	}

	/**
	 * Resets the projectArea property to its default value.
	 */
	@Override
	public void unsetProjectArea() {
		final IProjectAreaHandle oldProjectArea = projectArea;
		final boolean oldProjectAreaESet = (ALL_FLAGS & 1 << 13) != 0;
		projectArea = null;
		ALL_FLAGS &= ~PROJECT_AREA_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 19 + EOFFSET_CORRECTION, oldProjectArea, null, oldProjectAreaESet));
	}

	/**
	 * Checks if the projectArea property has been set.
	 * @return <code>true</code> if the property has been set; <code>false</code> otherwise.
	 */
	@Override
	public boolean isSetProjectArea() {
		if ((ALL_FLAGS & 1 << 13) != 0)
			return true;
		return false;
	}

	/**
	 * Getter for property: properties.
	 * The configurable properties for search engine.
	 * @return Value of property.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public List getProperties() {
		if (properties == null) {
			// The list is created on first access. As a containment list, it becomes the container
			// of each property added. The Unsettable variant records whether the list was ever
			// changed, so an empty list and a never-set one report differently in isSetProperties.
			properties = new EObjectContainmentEList.Unsettable(ISearchAdminProperty.class, this, 20 + EOFFSET_CORRECTION);
		}
		return properties;
	}

	/**
	 * Unsets the value of the 'properties' list.
	 * @see #isSetProperties()
	 * @see #getProperties()
	 */
	@Override
	public void unsetProperties() {
		// A list that was never created is left alone, because isSetProperties already reports
		// false for it.
		if (properties != null) ((InternalEList.Unsettable)properties).unset();
	}

	/**
	 * Returns whether the value of the '{@link SearchEngine#getProperties <em>Properties</em>}' list is set.
	 * @return whether the value of the '<em>Properties</em>' list is set.
	 * @see #unsetProperties()
	 * @see #getProperties()
	 */
	@Override
	public boolean isSetProperties() {
		return properties != null && ((InternalEList.Unsettable)properties).isSet();
	}

	/**
	 * Getter for property: supportedSearchConfigurations.
	 * @return Value of property.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public List getSupportedSearchConfigurations() {
		if (supportedSearchConfigurations == null) {
			// This is a resolving, non-containment list: configurations are referenced rather than
			// owned, and proxies are resolved on access.
			supportedSearchConfigurations = new EObjectResolvingEList.Unsettable(ISearchConfigurationHandle.class, this, 21 + EOFFSET_CORRECTION);
		}
		return supportedSearchConfigurations;
	}

	/**
	 * Unsets the value of the 'supportedSearchConfigurations' list.
	 * @see #isSetSupportedSearchConfigurations()
	 * @see #getSupportedSearchConfigurations()
	 */
	@Override
	public void unsetSupportedSearchConfigurations() {
		if (supportedSearchConfigurations != null) ((InternalEList.Unsettable)supportedSearchConfigurations).unset();
	}

	/**
	 * Returns whether the value of the '{@link SearchEngine#getSupportedSearchConfigurations <em>Supported Search Configurations</em>}' list is set.
	 * @return whether the value of the '<em>Supported Search Configurations</em>' list is set.
	 * @see #unsetSupportedSearchConfigurations()
	 * @see #getSupportedSearchConfigurations()
	 */
	@Override
	public boolean isSetSupportedSearchConfigurations() {
		return supportedSearchConfigurations != null && ((InternalEList.Unsettable)supportedSearchConfigurations).isSet();
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		// Only properties is a containment feature here, so only it removes the departing element
		// itself. Every other feature goes to the superclass.
		switch (featureID - EOFFSET_CORRECTION) {
			case 20:
				return ((InternalEList)getProperties()).basicRemove(otherEnd, msgs);
			default:
				return super.eInverseRemove(otherEnd, featureID, msgs);
		}
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID - EOFFSET_CORRECTION) {
			case 17:
				return getId();
			case 18:
				return getAvailability();
			case 19:
				if (resolve) return getProjectArea();
				return basicGetProjectArea();
			case 20:
				return getProperties();
			case 21:
				return getSupportedSearchConfigurations();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	@SuppressWarnings("unchecked")
	public void eSet(int featureID, Object newValue) {
		switch (featureID - EOFFSET_CORRECTION) {
			case 17:
				setId((String)newValue);
				return;
			case 18:
				setAvailability((String)newValue);
				return;
			case 19:
				setProjectArea((IProjectAreaHandle)newValue);
				return;
			case 20:
				// A list feature is replaced by clearing it and adding all of newValue, so it ends
				// with exactly those elements in that order. newValue must be a Collection.
				getProperties().clear();
				getProperties().addAll((Collection)newValue);
				return;
			case 21:
				getSupportedSearchConfigurations().clear();
				getSupportedSearchConfigurations().addAll((Collection)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID - EOFFSET_CORRECTION) {
			case 17:
				unsetId();
				return;
			case 18:
				unsetAvailability();
				return;
			case 19:
				unsetProjectArea();
				return;
			case 20:
				unsetProperties();
				return;
			case 21:
				unsetSupportedSearchConfigurations();
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		// Scalar features report their set flags and lists their Unsettable state. Neither
		// compares against the default value.
		switch (featureID - EOFFSET_CORRECTION) {
			case 17:
				return isSetId();
			case 18:
				return isSetAvailability();
			case 19:
				return isSetProjectArea();
			case 20:
				return isSetProperties();
			case 21:
				return isSetSupportedSearchConfigurations();
		}
		return super.eIsSet(featureID);
	}

	@Override
	public int eDerivedStructuralFeatureID(int baseFeatureID, Class baseClass) {
		// The handle types and the public interface declare none of these features, so no ID maps
		// from them.
		if (baseClass == ISearchEngineHandle.class) {
			return -1;
		}
		if (baseClass == SearchEngineHandle.class) {
			return -1;
		}
		if (baseClass == ISearchEngine.class) {
			return -1;
		}
		if (baseClass == SearchEngine.class) {
			// SearchEngine's own feature IDs map to themselves, and any other ID of that class
			// yields -1.
			switch (baseFeatureID - EOFFSET_CORRECTION) {
				case 17:
					return 17 + EOFFSET_CORRECTION;
				case 18:
					return 18 + EOFFSET_CORRECTION;
				case 19:
					return 19 + EOFFSET_CORRECTION;
				case 20:
					return 20 + EOFFSET_CORRECTION;
				case 21:
					return 21 + EOFFSET_CORRECTION;
				default:
					return -1;
			}
		}
		return super.eDerivedStructuralFeatureID(baseFeatureID, baseClass);
	}

	@Override
	public String toString() {
		// A proxy has no loaded state, so only the superclass text is printed.
		if (eIsProxy()) return super.toString();
		final StringBuffer result = new StringBuffer(super.toString());
		result.append(" (id: "); //$NON-NLS-1$
		// The set flag, not the value, decides the output. An explicitly set empty id prints as
		// empty, while an unset one prints <unset>.
		if ((ALL_FLAGS & 1 << 11) != 0)
			result.append(id);
		else
			result.append("<unset>"); //$NON-NLS-1$
		result.append(", availability: "); //$NON-NLS-1$
		if ((ALL_FLAGS & 1 << 12) != 0)
			result.append(availability);
		else
			result.append("<unset>"); //$NON-NLS-1$
		result.append(')');
		return result.toString();
	}

	@Override
	public ISearchAdminProperty getProperty(String name) {
		// This is a linear scan by name. If names repeat, the first match wins, and null means no
		// property has that name. Every element is cast to SearchAdminProperty.
		for (Object object : getProperties()) {
			final SearchAdminProperty property = (SearchAdminProperty) object;
			if (property.getName().equals(name))
				return property;
		}
		return null;
	}
	
	@Override
	public boolean supportsSearchConfiguration(ISearchConfigurationHandle searchConfigurationHandle) {
		ValidationHelper.validateNotNull("searchConfigurationHandle", searchConfigurationHandle); //$NON-NLS-1$
		
		List supportingConfigurations = this.getSupportedSearchConfigurations();
		for (Iterator iter = supportingConfigurations.iterator(); iter.hasNext();) {
			ISearchConfigurationHandle supportingHandle = (ISearchConfigurationHandle) iter
					.next();
			// Matching is by item id, not identity, so different handle instances for the same
			// item count as supported. An empty list yields false.
			if ( searchConfigurationHandle.sameItemId(supportingHandle)) {
				return true;
			}
		}
		return false;
	}

}
