package com.ibm.teamz.supa.admin.internal.common.model.impl;

import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.repository.common.model.impl.SimpleItemImpl;
import com.ibm.teamz.supa.admin.common.model.IComponentConfiguration;
import com.ibm.teamz.supa.admin.common.model.IIndexingSchedule;
import com.ibm.teamz.supa.admin.common.model.ISearchAdminProperty;
import com.ibm.teamz.supa.admin.common.model.ISearchConfiguration;
import com.ibm.teamz.supa.admin.common.model.ISearchConfigurationHandle;
import com.ibm.teamz.supa.admin.common.model.ISynonymConfiguration;
import com.ibm.teamz.supa.admin.internal.common.model.AdminPackage;
import com.ibm.teamz.supa.admin.internal.common.model.SearchAdminProperty;
import com.ibm.teamz.supa.admin.internal.common.model.SearchConfiguration;
import com.ibm.teamz.supa.admin.internal.common.model.SearchConfigurationHandle;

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
import org.eclipse.emf.ecore.util.InternalEList;

/**
 *
 * @generated This classes source code is in whole or significant part generated.  It should not be modified!
 */
public class SearchConfigurationImpl extends SimpleItemImpl implements SearchConfiguration 
{
	/**
	 * bit flags describing which state. Optimization to avoid separate boolean
	 * fields for trivial state. ALL_FLAGS corresponds to the union of all *
	 * XXX_ESETFLAG values defined below *
	 * 
	 * @generated This field/method will be replaced during code generation 
	 */
	protected int ALL_FLAGS = 0;
	/**
	 * The default value of the '{@link #getId() <em>Id</em>}' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @see #getId()
	 * @generated NOT
	 * @ordered
	 */
	protected static final String ID_EDEFAULT = ""; //$NON-NLS-1$
	/**
	 * The cached value of the '{@link #getId() <em>Id</em>}' attribute. <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @see #getId()
	 * @generated
	 * @ordered
	 */
	protected String id = ID_EDEFAULT;

	/**
	 * Flag specifying whether the Unsettable attribute Id has been set or not
	 * 
	 * @generated This field/method will be replaced during code generation 
	 */
	protected static final int ID_ESETFLAG = 1 << 11;
	/**
	 * The default value of the '{@link #getDescription() <em>Description</em>}' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @see #getDescription()
	 * @generated NOT
	 * @ordered
	 */
	protected static final String DESCRIPTION_EDEFAULT = ""; //$NON-NLS-1$
	/**
	 * The cached value of the '{@link #getDescription() <em>Description</em>}' attribute. <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @see #getDescription()
	 * @generated
	 * @ordered
	 */
	protected String description = DESCRIPTION_EDEFAULT;

	/**
	 * Flag specifying whether the Unsettable attribute Description has been set or not
	 * 
	 * @generated This field/method will be replaced during code generation 
	 */
	protected static final int DESCRIPTION_ESETFLAG = 1 << 12;
	/**
	 * The cached value of the '{@link #getProjectArea() <em>Project Area</em>}' reference. <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @see #getProjectArea()
	 * @generated
	 * @ordered
	 */
	protected IProjectAreaHandle projectArea;

	/**
	 * Flag specifying whether the Unsettable attribute ProjectArea has been set or not
	 * 
	 * @generated This field/method will be replaced during code generation 
	 */
	protected static final int PROJECT_AREA_ESETFLAG = 1 << 13;
	/**
	 * The cached value of the '{@link #getProperties() <em>Properties</em>}' containment reference list. <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @see #getProperties()
	 * @generated
	 * @ordered
	 */
	protected EList properties;

	/**
	 * The cached value of the '{@link #getIndexingSchedule() <em>Indexing Schedule</em>}' containment reference. <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @see #getIndexingSchedule()
	 * @generated
	 * @ordered
	 */
	protected IIndexingSchedule indexingSchedule;

	/**
	 * Flag specifying whether the Unsettable attribute IndexingSchedule has been set or not
	 * 
	 * @generated This field/method will be replaced during code generation 
	 */
	protected static final int INDEXING_SCHEDULE_ESETFLAG = 1 << 14;
	/**
	 * The cached value of the '{@link #getComponentConfigurations() <em>Component Configurations</em>}' containment
	 * reference list. <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @see #getComponentConfigurations()
	 * @generated
	 * @ordered
	 */
	protected EList componentConfigurations;

	/**
	 * The cached value of the '{@link #getSynonymConfiguration() <em>Synonym Configuration</em>}' containment
	 * reference. <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @see #getSynonymConfiguration()
	 * @generated
	 * @ordered
	 */
	protected ISynonymConfiguration synonymConfiguration;

	/**
	 * Flag specifying whether the Unsettable attribute SynonymConfiguration has been set or not
	 * 
	 * @generated This field/method will be replaced during code generation 
	 */
	protected static final int SYNONYM_CONFIGURATION_ESETFLAG = 1 << 15;
	/**
	 * The default value of the '{@link #getComponentRunningId() <em>Component Running Id</em>}' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @see #getComponentRunningId()
	 * @generated NOT
	 * @ordered
	 */
	protected static final long COMPONENT_RUNNING_ID_EDEFAULT = 0L;
	/**
	 * The cached value of the '{@link #getComponentRunningId() <em>Component Running Id</em>}' attribute. <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @see #getComponentRunningId()
	 * @generated
	 * @ordered
	 */
	protected long componentRunningId = COMPONENT_RUNNING_ID_EDEFAULT;

	/**
	 * Flag specifying whether the Unsettable attribute ComponentRunningId has been set or not
	 * 
	 * @generated This field/method will be replaced during code generation 
	 */
	protected static final int COMPONENT_RUNNING_ID_ESETFLAG = 1 << 16;
	/**
	 * Offset between the runtime feature IDs of this class and the local IDs used below.
	 * @generated NOT */
	private static final int EOFFSET_CORRECTION = AdminPackage.Literals.SEARCH_CONFIGURATION.getFeatureID(AdminPackage.Literals.SEARCH_CONFIGURATION__ID) - 17;

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	protected SearchConfigurationImpl() {
		super();
	}
	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	protected EClass eStaticClass() {
		return AdminPackage.Literals.SEARCH_CONFIGURATION;
	}
	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	public String getId() {
		return id;
	}
	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	public void setId(String newId) {
		String oldId = id;
		id = newId;
		boolean oldIdESet = (ALL_FLAGS & ID_ESETFLAG) != 0;
		ALL_FLAGS |= ID_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 17 + EOFFSET_CORRECTION, oldId, id, !oldIdESet));
	}
	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	public void unsetId() {
		String oldId = id;
		boolean oldIdESet = (ALL_FLAGS & ID_ESETFLAG) != 0;
		id = ID_EDEFAULT;
		ALL_FLAGS &= ~ID_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 17 + EOFFSET_CORRECTION, oldId, ID_EDEFAULT, oldIdESet));
	}
	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	public boolean isSetId() {
		if ((ALL_FLAGS & ID_ESETFLAG) != 0) {
			return true;
		}
		return false;
	}
	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	public String getDescription() {
		return description;
	}
	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	public void setDescription(String newDescription) {
		String oldDescription = description;
		description = newDescription;
		boolean oldDescriptionESet = (ALL_FLAGS & DESCRIPTION_ESETFLAG) != 0;
		ALL_FLAGS |= DESCRIPTION_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 18 + EOFFSET_CORRECTION, oldDescription, description, !oldDescriptionESet));
	}
	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	public void unsetDescription() {
		String oldDescription = description;
		boolean oldDescriptionESet = (ALL_FLAGS & DESCRIPTION_ESETFLAG) != 0;
		description = DESCRIPTION_EDEFAULT;
		ALL_FLAGS &= ~DESCRIPTION_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 18 + EOFFSET_CORRECTION, oldDescription, DESCRIPTION_EDEFAULT, oldDescriptionESet));
	}
	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	public boolean isSetDescription() {
		if ((ALL_FLAGS & DESCRIPTION_ESETFLAG) != 0) {
			return true;
		}
		return false;
	}
	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	public IProjectAreaHandle getProjectArea() {
		if (projectArea != null && ((EObject)projectArea).eIsProxy()) {
			InternalEObject oldProjectArea = (InternalEObject)projectArea;
			projectArea = (IProjectAreaHandle)eResolveProxy(oldProjectArea);
			if (projectArea != oldProjectArea) {
				if (eNotificationRequired())
					eNotify(new ENotificationImpl(this, Notification.RESOLVE, 19 + EOFFSET_CORRECTION, oldProjectArea, projectArea));
			}
		}
		return projectArea;
	}
	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	public IProjectAreaHandle basicGetProjectArea() {
		return projectArea;
	}
	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	public void setProjectArea(IProjectAreaHandle newProjectArea) {
		IProjectAreaHandle oldProjectArea = projectArea;
		projectArea = newProjectArea;
		boolean oldProjectAreaESet = (ALL_FLAGS & PROJECT_AREA_ESETFLAG) != 0;
		ALL_FLAGS |= PROJECT_AREA_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 19 + EOFFSET_CORRECTION, oldProjectArea, projectArea, !oldProjectAreaESet));
	}
	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	public void unsetProjectArea() {
		IProjectAreaHandle oldProjectArea = projectArea;
		boolean oldProjectAreaESet = (ALL_FLAGS & PROJECT_AREA_ESETFLAG) != 0;
		projectArea = null;
		ALL_FLAGS &= ~PROJECT_AREA_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 19 + EOFFSET_CORRECTION, oldProjectArea, null, oldProjectAreaESet));
	}
	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	public boolean isSetProjectArea() {
		if ((ALL_FLAGS & PROJECT_AREA_ESETFLAG) != 0) {
			return true;
		}
		return false;
	}
	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	public List getProperties() {
		if (properties == null) {
			properties = new EObjectContainmentEList.Unsettable(ISearchAdminProperty.class, this, 20 + EOFFSET_CORRECTION);
		}
		return properties;
	}
	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	public void unsetProperties() {
		if (properties != null)
			((InternalEList.Unsettable)properties).unset();
	}
	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	public boolean isSetProperties() {
		if (properties != null && ((InternalEList.Unsettable)properties).isSet()) {
			return true;
		}
		return false;
	}
	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	public IIndexingSchedule getIndexingSchedule() {
		return indexingSchedule;
	}
	/**
	 *
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 */
	public NotificationChain basicSetIndexingSchedule(IIndexingSchedule newIndexingSchedule, NotificationChain msgs) {
		IIndexingSchedule oldIndexingSchedule = indexingSchedule;
		indexingSchedule = newIndexingSchedule;
		boolean oldIndexingScheduleESet = (ALL_FLAGS & INDEXING_SCHEDULE_ESETFLAG) != 0;
		ALL_FLAGS |= INDEXING_SCHEDULE_ESETFLAG;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 21 + EOFFSET_CORRECTION, oldIndexingSchedule, newIndexingSchedule, !oldIndexingScheduleESet);
			if (msgs == null)
				msgs = notification;
			else
				msgs.add(notification);
		}
		return msgs;
	}
	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	public void setIndexingSchedule(IIndexingSchedule newIndexingSchedule) {
		if (newIndexingSchedule != indexingSchedule) {
			NotificationChain msgs = null;
			if (indexingSchedule != null)
				msgs = ((InternalEObject)indexingSchedule).eInverseRemove(this, -22 - EOFFSET_CORRECTION, null, msgs);
			if (newIndexingSchedule != null)
				msgs = ((InternalEObject)newIndexingSchedule).eInverseAdd(this, -22 - EOFFSET_CORRECTION, null, msgs);
			msgs = basicSetIndexingSchedule(newIndexingSchedule, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else {
			boolean oldIndexingScheduleESet = (ALL_FLAGS & INDEXING_SCHEDULE_ESETFLAG) != 0;
			ALL_FLAGS |= INDEXING_SCHEDULE_ESETFLAG;
			if (eNotificationRequired())
				eNotify(new ENotificationImpl(this, Notification.SET, 21 + EOFFSET_CORRECTION, newIndexingSchedule, newIndexingSchedule, !oldIndexingScheduleESet));
		}
	}
	/**
	 *
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 */
	public NotificationChain basicUnsetIndexingSchedule(NotificationChain msgs) {
		IIndexingSchedule oldIndexingSchedule = indexingSchedule;
		indexingSchedule = null;
		boolean oldIndexingScheduleESet = (ALL_FLAGS & INDEXING_SCHEDULE_ESETFLAG) != 0;
		ALL_FLAGS &= ~INDEXING_SCHEDULE_ESETFLAG;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.UNSET, 21 + EOFFSET_CORRECTION, oldIndexingSchedule, null, oldIndexingScheduleESet);
			if (msgs == null)
				msgs = notification;
			else
				msgs.add(notification);
		}
		return msgs;
	}
	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	public void unsetIndexingSchedule() {
		if (indexingSchedule != null) {
			NotificationChain msgs = null;
			msgs = ((InternalEObject)indexingSchedule).eInverseRemove(this, -22 - EOFFSET_CORRECTION, null, msgs);
			msgs = basicUnsetIndexingSchedule(msgs);
			if (msgs != null) msgs.dispatch();
		}
		else {
			boolean oldIndexingScheduleESet = (ALL_FLAGS & INDEXING_SCHEDULE_ESETFLAG) != 0;
			ALL_FLAGS &= ~INDEXING_SCHEDULE_ESETFLAG;
			if (eNotificationRequired())
				eNotify(new ENotificationImpl(this, Notification.UNSET, 21 + EOFFSET_CORRECTION, null, null, oldIndexingScheduleESet));
		}
	}
	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	public boolean isSetIndexingSchedule() {
		if ((ALL_FLAGS & INDEXING_SCHEDULE_ESETFLAG) != 0) {
			return true;
		}
		return false;
	}
	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	public List getComponentConfigurations() {
		if (componentConfigurations == null) {
			componentConfigurations = new EObjectContainmentEList.Unsettable(IComponentConfiguration.class, this, 22 + EOFFSET_CORRECTION);
		}
		return componentConfigurations;
	}
	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	public void unsetComponentConfigurations() {
		if (componentConfigurations != null)
			((InternalEList.Unsettable)componentConfigurations).unset();
	}
	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	public boolean isSetComponentConfigurations() {
		if (componentConfigurations != null && ((InternalEList.Unsettable)componentConfigurations).isSet()) {
			return true;
		}
		return false;
	}
	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	public ISynonymConfiguration getSynonymConfiguration() {
		return synonymConfiguration;
	}
	/**
	 *
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 */
	public NotificationChain basicSetSynonymConfiguration(ISynonymConfiguration newSynonymConfiguration, NotificationChain msgs) {
		ISynonymConfiguration oldSynonymConfiguration = synonymConfiguration;
		synonymConfiguration = newSynonymConfiguration;
		boolean oldSynonymConfigurationESet = (ALL_FLAGS & SYNONYM_CONFIGURATION_ESETFLAG) != 0;
		ALL_FLAGS |= SYNONYM_CONFIGURATION_ESETFLAG;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 23 + EOFFSET_CORRECTION, oldSynonymConfiguration, newSynonymConfiguration, !oldSynonymConfigurationESet);
			if (msgs == null)
				msgs = notification;
			else
				msgs.add(notification);
		}
		return msgs;
	}
	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	public void setSynonymConfiguration(ISynonymConfiguration newSynonymConfiguration) {
		if (newSynonymConfiguration != synonymConfiguration) {
			NotificationChain msgs = null;
			if (synonymConfiguration != null)
				msgs = ((InternalEObject)synonymConfiguration).eInverseRemove(this, -24 - EOFFSET_CORRECTION, null, msgs);
			if (newSynonymConfiguration != null)
				msgs = ((InternalEObject)newSynonymConfiguration).eInverseAdd(this, -24 - EOFFSET_CORRECTION, null, msgs);
			msgs = basicSetSynonymConfiguration(newSynonymConfiguration, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else {
			boolean oldSynonymConfigurationESet = (ALL_FLAGS & SYNONYM_CONFIGURATION_ESETFLAG) != 0;
			ALL_FLAGS |= SYNONYM_CONFIGURATION_ESETFLAG;
			if (eNotificationRequired())
				eNotify(new ENotificationImpl(this, Notification.SET, 23 + EOFFSET_CORRECTION, newSynonymConfiguration, newSynonymConfiguration, !oldSynonymConfigurationESet));
		}
	}
	/**
	 *
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 */
	public NotificationChain basicUnsetSynonymConfiguration(NotificationChain msgs) {
		ISynonymConfiguration oldSynonymConfiguration = synonymConfiguration;
		synonymConfiguration = null;
		boolean oldSynonymConfigurationESet = (ALL_FLAGS & SYNONYM_CONFIGURATION_ESETFLAG) != 0;
		ALL_FLAGS &= ~SYNONYM_CONFIGURATION_ESETFLAG;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.UNSET, 23 + EOFFSET_CORRECTION, oldSynonymConfiguration, null, oldSynonymConfigurationESet);
			if (msgs == null)
				msgs = notification;
			else
				msgs.add(notification);
		}
		return msgs;
	}
	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	public void unsetSynonymConfiguration() {
		if (synonymConfiguration != null) {
			NotificationChain msgs = null;
			msgs = ((InternalEObject)synonymConfiguration).eInverseRemove(this, -24 - EOFFSET_CORRECTION, null, msgs);
			msgs = basicUnsetSynonymConfiguration(msgs);
			if (msgs != null) msgs.dispatch();
		}
		else {
			boolean oldSynonymConfigurationESet = (ALL_FLAGS & SYNONYM_CONFIGURATION_ESETFLAG) != 0;
			ALL_FLAGS &= ~SYNONYM_CONFIGURATION_ESETFLAG;
			if (eNotificationRequired())
				eNotify(new ENotificationImpl(this, Notification.UNSET, 23 + EOFFSET_CORRECTION, null, null, oldSynonymConfigurationESet));
		}
	}
	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	public boolean isSetSynonymConfiguration() {
		if ((ALL_FLAGS & SYNONYM_CONFIGURATION_ESETFLAG) != 0) {
			return true;
		}
		return false;
	}
	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	public long getComponentRunningId() {
		return componentRunningId;
	}
	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	public void setComponentRunningId(long newComponentRunningId) {
		long oldComponentRunningId = componentRunningId;
		componentRunningId = newComponentRunningId;
		boolean oldComponentRunningIdESet = (ALL_FLAGS & COMPONENT_RUNNING_ID_ESETFLAG) != 0;
		ALL_FLAGS |= COMPONENT_RUNNING_ID_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 24 + EOFFSET_CORRECTION, oldComponentRunningId, componentRunningId, !oldComponentRunningIdESet));
	}
	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	public void unsetComponentRunningId() {
		long oldComponentRunningId = componentRunningId;
		boolean oldComponentRunningIdESet = (ALL_FLAGS & COMPONENT_RUNNING_ID_ESETFLAG) != 0;
		componentRunningId = COMPONENT_RUNNING_ID_EDEFAULT;
		ALL_FLAGS &= ~COMPONENT_RUNNING_ID_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 24 + EOFFSET_CORRECTION, oldComponentRunningId, COMPONENT_RUNNING_ID_EDEFAULT, oldComponentRunningIdESet));
	}
	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	public boolean isSetComponentRunningId() {
		if ((ALL_FLAGS & COMPONENT_RUNNING_ID_ESETFLAG) != 0) {
			return true;
		}
		return false;
	}
	/**
	 *
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 */
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID - EOFFSET_CORRECTION) {
			case 20:
				return ((InternalEList)getProperties()).basicRemove(otherEnd, msgs);
			case 21:
				return basicUnsetIndexingSchedule(msgs);
			case 22:
				return ((InternalEList)getComponentConfigurations()).basicRemove(otherEnd, msgs);
			case 23:
				return basicUnsetSynonymConfiguration(msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}
	/**
	 *
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 */
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID - EOFFSET_CORRECTION) {
			case 17:
				return getId();
			case 18:
				return getDescription();
			case 19:
				if (resolve) return getProjectArea();
				return basicGetProjectArea();
			case 20:
				return getProperties();
			case 21:
				return getIndexingSchedule();
			case 22:
				return getComponentConfigurations();
			case 23:
				return getSynonymConfiguration();
			case 24:
				return new Long(getComponentRunningId());
		}
		return super.eGet(featureID, resolve, coreType);
	}
	/**
	 *
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 */
	public void eSet(int featureID, Object newValue) {
		switch (featureID - EOFFSET_CORRECTION) {
			case 17:
				setId((String)newValue);
				return;
			case 18:
				setDescription((String)newValue);
				return;
			case 19:
				setProjectArea((IProjectAreaHandle)newValue);
				return;
			case 20:
				getProperties().clear();
				getProperties().addAll((Collection)newValue);
				return;
			case 21:
				setIndexingSchedule((IIndexingSchedule)newValue);
				return;
			case 22:
				getComponentConfigurations().clear();
				getComponentConfigurations().addAll((Collection)newValue);
				return;
			case 23:
				setSynonymConfiguration((ISynonymConfiguration)newValue);
				return;
			case 24:
				setComponentRunningId(((Long)newValue).longValue());
				return;
		}
		super.eSet(featureID, newValue);
	}
	/**
	 *
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 */
	public void eUnset(int featureID) {
		switch (featureID - EOFFSET_CORRECTION) {
			case 17:
				unsetId();
				return;
			case 18:
				unsetDescription();
				return;
			case 19:
				unsetProjectArea();
				return;
			case 20:
				unsetProperties();
				return;
			case 21:
				unsetIndexingSchedule();
				return;
			case 22:
				unsetComponentConfigurations();
				return;
			case 23:
				unsetSynonymConfiguration();
				return;
			case 24:
				unsetComponentRunningId();
				return;
		}
		super.eUnset(featureID);
	}
	/**
	 *
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 */
	public boolean eIsSet(int featureID) {
		switch (featureID - EOFFSET_CORRECTION) {
			case 17:
				return isSetId();
			case 18:
				return isSetDescription();
			case 19:
				return isSetProjectArea();
			case 20:
				return isSetProperties();
			case 21:
				return isSetIndexingSchedule();
			case 22:
				return isSetComponentConfigurations();
			case 23:
				return isSetSynonymConfiguration();
			case 24:
				return isSetComponentRunningId();
		}
		return super.eIsSet(featureID);
	}
	/**
	 *
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 */
	public int eDerivedStructuralFeatureID(int baseFeatureID, Class baseClass) {
		if (baseClass == ISearchConfigurationHandle.class) {
			return -1;
		}
		if (baseClass == SearchConfigurationHandle.class) {
			return -1;
		}
		if (baseClass == ISearchConfiguration.class) {
			return -1;
		}
		if (baseClass == SearchConfiguration.class) {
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
				case 22:
					return 22 + EOFFSET_CORRECTION;
				case 23:
					return 23 + EOFFSET_CORRECTION;
				case 24:
					return 24 + EOFFSET_CORRECTION;
				default:
					return -1;
			}
		}
		return super.eDerivedStructuralFeatureID(baseFeatureID, baseClass);
	}
	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated NOT
	 */
	public String toString() {
		if (eIsProxy()) return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (id: "); //$NON-NLS-1$
		if ((ALL_FLAGS & ID_ESETFLAG) != 0) result.append(id); else result.append("<unset>"); //$NON-NLS-1$
		result.append(", description: "); //$NON-NLS-1$
		if ((ALL_FLAGS & DESCRIPTION_ESETFLAG) != 0) result.append(description); else result.append("<unset>"); //$NON-NLS-1$
		result.append(", componentRunningId: "); //$NON-NLS-1$
		if ((ALL_FLAGS & COMPONENT_RUNNING_ID_ESETFLAG) != 0) result.append(componentRunningId); else result.append("<unset>"); //$NON-NLS-1$
		result.append(')');
		return result.toString();
	}
	/**
	 * Easy access routine to give the property labeled name
	 * @param name the property name to search for
	 * @return the first property matching the name
	 */
	public ISearchAdminProperty getProperty(String name) {
		Iterator iterator = getProperties().iterator();
		while (iterator.hasNext()) {
			SearchAdminProperty property = (SearchAdminProperty)iterator.next();
			if (property.getName().equals(name))
				return property;
		}
		return null;
	}
	/** Helper to add IComponentConfigurations.
	 * @param configuration component configuration
	 */
	public void addComponentConfiguration(IComponentConfiguration configuration) {
		getComponentConfigurations().add(configuration);
	}
	/**
	 * Helper to delete IComponentConfigurations.
	 *  
	 */
	public void clearComponentConfigurations() {
		getComponentConfigurations().clear();
	}
	/** Helper to delete IComponentConfiguration.
	 * @param configuration component configuration
	 */
	public void removeComponentConfiguration(IComponentConfiguration configuration) {
		getComponentConfigurations().remove(configuration);
	}
} //SearchConfigurationImpl
