package com.ibm.teamz.supa.admin.internal.common.model.impl;

import com.ibm.team.repository.common.model.impl.HelperImpl;
import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.team.scm.common.IWorkspaceHandle;
import com.ibm.teamz.supa.admin.common.model.IComponentConfiguration;
import com.ibm.teamz.supa.admin.common.model.IIndexingConfiguration;
import com.ibm.teamz.supa.admin.common.model.ISynonymConfiguration;
import com.ibm.teamz.supa.admin.internal.common.model.AdminPackage;
import com.ibm.teamz.supa.admin.internal.common.model.ComponentConfiguration;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>Component Configuration</b></em>'.
 * <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * <ul>
 *   <li>{@link com.ibm.teamz.supa.admin.internal.common.model.impl.ComponentConfigurationImpl#getComponent <em>Component</em>}</li>
 *   <li>{@link com.ibm.teamz.supa.admin.internal.common.model.impl.ComponentConfigurationImpl#getWorkspace <em>Workspace</em>}</li>
 *   <li>{@link com.ibm.teamz.supa.admin.internal.common.model.impl.ComponentConfigurationImpl#getSynonymConfiguration <em>Synonym Configuration</em>}</li>
 *   <li>{@link com.ibm.teamz.supa.admin.internal.common.model.impl.ComponentConfigurationImpl#getIndexingConfiguration <em>Indexing Configuration</em>}</li>
 *   <li>{@link com.ibm.teamz.supa.admin.internal.common.model.impl.ComponentConfigurationImpl#isSearchEnabled <em>Search Enabled</em>}</li>
 *   <li>{@link com.ibm.teamz.supa.admin.internal.common.model.impl.ComponentConfigurationImpl#getContextId <em>Context Id</em>}</li>
 *   <li>{@link com.ibm.teamz.supa.admin.internal.common.model.impl.ComponentConfigurationImpl#getItemId <em>Item Id</em>}</li>
 * </ul>
 * </p>
 *
 * @generated
 */
public class ComponentConfigurationImpl extends HelperImpl implements ComponentConfiguration {
	protected int ALL_FLAGS = 0;

	/**
	 * The cached value of the '{@link #getComponent() <em>Component</em>}' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getComponent()
	 * @generated
	 * @ordered
	 */
	protected IComponentHandle component;

	/**
	 * The flag representing whether the component reference has been set.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	protected static final int COMPONENT_ESETFLAG = 1 << 1;

	/**
	 * The cached value of the '{@link #getWorkspace() <em>Workspace</em>}' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getWorkspace()
	 * @generated
	 * @ordered
	 */
	protected IWorkspaceHandle workspace;

	/**
	 * The flag representing whether the workspace reference has been set.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	protected static final int WORKSPACE_ESETFLAG = 1 << 2;

	/**
	 * The cached value of the '{@link #getSynonymConfiguration() <em>Synonym Configuration</em>}' containment reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getSynonymConfiguration()
	 * @generated
	 * @ordered
	 */
	protected ISynonymConfiguration synonymConfiguration;

	/**
	 * The flag representing whether the synonymConfiguration containment reference has been set.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	protected static final int SYNONYM_CONFIGURATION_ESETFLAG = 1 << 3;

	/**
	 * The cached value of the '{@link #getIndexingConfiguration() <em>Indexing Configuration</em>}' containment reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getIndexingConfiguration()
	 * @generated
	 * @ordered
	 */
	protected IIndexingConfiguration indexingConfiguration;

	/**
	 * The flag representing whether the indexingConfiguration containment reference has been set.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	protected static final int INDEXING_CONFIGURATION_ESETFLAG = 1 << 4;

	/**
	 * The default value of the '{@link #isSearchEnabled() <em>Search Enabled</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isSearchEnabled()
	 * @generated
	 * @ordered
	 */
	protected static final boolean SEARCH_ENABLED_EDEFAULT = true;

	/**
	 * The flag representing the value of the '{@link #isSearchEnabled() <em>Search Enabled</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isSearchEnabled()
	 * @generated
	 * @ordered
	 */
	protected static final int SEARCH_ENABLED_EFLAG = 1 << 5;

	/**
	 * The flag representing whether the searchEnabled attribute has been set.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	protected static final int SEARCH_ENABLED_ESETFLAG = 1 << 6;

	/**
	 * The default value of the '{@link #getContextId() <em>Context Id</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getContextId()
	 * @generated
	 * @ordered
	 */
	protected static final String CONTEXT_ID_EDEFAULT = "0";

	/**
	 * The cached value of the '{@link #getContextId() <em>Context Id</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getContextId()
	 * @generated
	 * @ordered
	 */
	protected String contextId = CONTEXT_ID_EDEFAULT;

	/**
	 * The flag representing whether the contextId attribute has been set.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	protected static final int CONTEXT_ID_ESETFLAG = 1 << 7;

	/**
	 * The default value of the '{@link #getItemId() <em>Item Id</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getItemId()
	 * @generated
	 * @ordered
	 */
	protected static final String ITEM_ID_EDEFAULT = "";

	/**
	 * The cached value of the '{@link #getItemId() <em>Item Id</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getItemId()
	 * @generated
	 * @ordered
	 */
	protected String itemId = ITEM_ID_EDEFAULT;

	/**
	 * The flag representing whether the itemId attribute has been set.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	protected static final int ITEM_ID_ESETFLAG = 1 << 8;

	/**
	 * The correction added to the local feature numbers to obtain this class's feature IDs.
	 * @generated
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 */
	private static final int EOFFSET_CORRECTION = AdminPackage.Literals.COMPONENT_CONFIGURATION.getFeatureID(AdminPackage.Literals.COMPONENT_CONFIGURATION__COMPONENT) - 1;

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	protected ComponentConfigurationImpl() {
		super();
		ALL_FLAGS |= SEARCH_ENABLED_EFLAG;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	protected EClass eStaticClass() {
		return AdminPackage.Literals.COMPONENT_CONFIGURATION;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public IComponentHandle getComponent() {
		if (component != null && ((EObject)component).eIsProxy()) {
			InternalEObject oldComponent = (InternalEObject)component;
			component = (IComponentHandle)eResolveProxy(oldComponent);
			if (component != oldComponent) {
				if (eNotificationRequired())
					eNotify(new ENotificationImpl(this, Notification.RESOLVE, 1 + EOFFSET_CORRECTION, oldComponent, component));
			}
		}
		return component;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public IComponentHandle basicGetComponent() {
		return component;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setComponent(IComponentHandle newComponent) {
		IComponentHandle oldComponent = component;
		component = newComponent;
		boolean oldComponentESet = (ALL_FLAGS & COMPONENT_ESETFLAG) != 0;
		ALL_FLAGS |= COMPONENT_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 1 + EOFFSET_CORRECTION, oldComponent, component, !oldComponentESet));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void unsetComponent() {
		IComponentHandle oldComponent = component;
		boolean oldComponentESet = (ALL_FLAGS & COMPONENT_ESETFLAG) != 0;
		component = null;
		ALL_FLAGS &= ~COMPONENT_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 1 + EOFFSET_CORRECTION, oldComponent, null, oldComponentESet));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean isSetComponent() {
		return (ALL_FLAGS & COMPONENT_ESETFLAG) != 0;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public IWorkspaceHandle getWorkspace() {
		if (workspace != null && ((EObject)workspace).eIsProxy()) {
			InternalEObject oldWorkspace = (InternalEObject)workspace;
			workspace = (IWorkspaceHandle)eResolveProxy(oldWorkspace);
			if (workspace != oldWorkspace) {
				if (eNotificationRequired())
					eNotify(new ENotificationImpl(this, Notification.RESOLVE, 2 + EOFFSET_CORRECTION, oldWorkspace, workspace));
			}
		}
		return workspace;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public IWorkspaceHandle basicGetWorkspace() {
		return workspace;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setWorkspace(IWorkspaceHandle newWorkspace) {
		IWorkspaceHandle oldWorkspace = workspace;
		workspace = newWorkspace;
		boolean oldWorkspaceESet = (ALL_FLAGS & WORKSPACE_ESETFLAG) != 0;
		ALL_FLAGS |= WORKSPACE_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 2 + EOFFSET_CORRECTION, oldWorkspace, workspace, !oldWorkspaceESet));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void unsetWorkspace() {
		IWorkspaceHandle oldWorkspace = workspace;
		boolean oldWorkspaceESet = (ALL_FLAGS & WORKSPACE_ESETFLAG) != 0;
		workspace = null;
		ALL_FLAGS &= ~WORKSPACE_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 2 + EOFFSET_CORRECTION, oldWorkspace, null, oldWorkspaceESet));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean isSetWorkspace() {
		return (ALL_FLAGS & WORKSPACE_ESETFLAG) != 0;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public ISynonymConfiguration getSynonymConfiguration() {
		return synonymConfiguration;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public NotificationChain basicSetSynonymConfiguration(ISynonymConfiguration newSynonymConfiguration, NotificationChain msgs) {
		ISynonymConfiguration oldSynonymConfiguration = synonymConfiguration;
		synonymConfiguration = newSynonymConfiguration;
		boolean oldSynonymConfigurationESet = (ALL_FLAGS & SYNONYM_CONFIGURATION_ESETFLAG) != 0;
		ALL_FLAGS |= SYNONYM_CONFIGURATION_ESETFLAG;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 3 + EOFFSET_CORRECTION, oldSynonymConfiguration, newSynonymConfiguration, !oldSynonymConfigurationESet);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setSynonymConfiguration(ISynonymConfiguration newSynonymConfiguration) {
		if (newSynonymConfiguration != synonymConfiguration) {
			NotificationChain msgs = null;
			if (synonymConfiguration != null)
				msgs = ((InternalEObject)synonymConfiguration).eInverseRemove(this, -4 - EOFFSET_CORRECTION, null, msgs);
			if (newSynonymConfiguration != null)
				msgs = ((InternalEObject)newSynonymConfiguration).eInverseAdd(this, -4 - EOFFSET_CORRECTION, null, msgs);
			msgs = basicSetSynonymConfiguration(newSynonymConfiguration, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else {
			boolean oldSynonymConfigurationESet = (ALL_FLAGS & SYNONYM_CONFIGURATION_ESETFLAG) != 0;
			ALL_FLAGS |= SYNONYM_CONFIGURATION_ESETFLAG;
			if (eNotificationRequired())
				eNotify(new ENotificationImpl(this, Notification.SET, 3 + EOFFSET_CORRECTION, newSynonymConfiguration, newSynonymConfiguration, !oldSynonymConfigurationESet));
		}
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public NotificationChain basicUnsetSynonymConfiguration(NotificationChain msgs) {
		ISynonymConfiguration oldSynonymConfiguration = synonymConfiguration;
		synonymConfiguration = null;
		boolean oldSynonymConfigurationESet = (ALL_FLAGS & SYNONYM_CONFIGURATION_ESETFLAG) != 0;
		ALL_FLAGS &= ~SYNONYM_CONFIGURATION_ESETFLAG;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.UNSET, 3 + EOFFSET_CORRECTION, oldSynonymConfiguration, null, oldSynonymConfigurationESet);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void unsetSynonymConfiguration() {
		if (synonymConfiguration != null) {
			NotificationChain msgs = null;
			msgs = ((InternalEObject)synonymConfiguration).eInverseRemove(this, -4 - EOFFSET_CORRECTION, null, msgs);
			msgs = basicUnsetSynonymConfiguration(msgs);
			if (msgs != null) msgs.dispatch();
		}
		else {
			boolean oldSynonymConfigurationESet = (ALL_FLAGS & SYNONYM_CONFIGURATION_ESETFLAG) != 0;
			ALL_FLAGS &= ~SYNONYM_CONFIGURATION_ESETFLAG;
			if (eNotificationRequired())
				eNotify(new ENotificationImpl(this, Notification.UNSET, 3 + EOFFSET_CORRECTION, null, null, oldSynonymConfigurationESet));
		}
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean isSetSynonymConfiguration() {
		return (ALL_FLAGS & SYNONYM_CONFIGURATION_ESETFLAG) != 0;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public IIndexingConfiguration getIndexingConfiguration() {
		return indexingConfiguration;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public NotificationChain basicSetIndexingConfiguration(IIndexingConfiguration newIndexingConfiguration, NotificationChain msgs) {
		IIndexingConfiguration oldIndexingConfiguration = indexingConfiguration;
		indexingConfiguration = newIndexingConfiguration;
		boolean oldIndexingConfigurationESet = (ALL_FLAGS & INDEXING_CONFIGURATION_ESETFLAG) != 0;
		ALL_FLAGS |= INDEXING_CONFIGURATION_ESETFLAG;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 4 + EOFFSET_CORRECTION, oldIndexingConfiguration, newIndexingConfiguration, !oldIndexingConfigurationESet);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setIndexingConfiguration(IIndexingConfiguration newIndexingConfiguration) {
		if (newIndexingConfiguration != indexingConfiguration) {
			NotificationChain msgs = null;
			if (indexingConfiguration != null)
				msgs = ((InternalEObject)indexingConfiguration).eInverseRemove(this, -5 - EOFFSET_CORRECTION, null, msgs);
			if (newIndexingConfiguration != null)
				msgs = ((InternalEObject)newIndexingConfiguration).eInverseAdd(this, -5 - EOFFSET_CORRECTION, null, msgs);
			msgs = basicSetIndexingConfiguration(newIndexingConfiguration, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else {
			boolean oldIndexingConfigurationESet = (ALL_FLAGS & INDEXING_CONFIGURATION_ESETFLAG) != 0;
			ALL_FLAGS |= INDEXING_CONFIGURATION_ESETFLAG;
			if (eNotificationRequired())
				eNotify(new ENotificationImpl(this, Notification.SET, 4 + EOFFSET_CORRECTION, newIndexingConfiguration, newIndexingConfiguration, !oldIndexingConfigurationESet));
		}
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public NotificationChain basicUnsetIndexingConfiguration(NotificationChain msgs) {
		IIndexingConfiguration oldIndexingConfiguration = indexingConfiguration;
		indexingConfiguration = null;
		boolean oldIndexingConfigurationESet = (ALL_FLAGS & INDEXING_CONFIGURATION_ESETFLAG) != 0;
		ALL_FLAGS &= ~INDEXING_CONFIGURATION_ESETFLAG;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.UNSET, 4 + EOFFSET_CORRECTION, oldIndexingConfiguration, null, oldIndexingConfigurationESet);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void unsetIndexingConfiguration() {
		if (indexingConfiguration != null) {
			NotificationChain msgs = null;
			msgs = ((InternalEObject)indexingConfiguration).eInverseRemove(this, -5 - EOFFSET_CORRECTION, null, msgs);
			msgs = basicUnsetIndexingConfiguration(msgs);
			if (msgs != null) msgs.dispatch();
		}
		else {
			boolean oldIndexingConfigurationESet = (ALL_FLAGS & INDEXING_CONFIGURATION_ESETFLAG) != 0;
			ALL_FLAGS &= ~INDEXING_CONFIGURATION_ESETFLAG;
			if (eNotificationRequired())
				eNotify(new ENotificationImpl(this, Notification.UNSET, 4 + EOFFSET_CORRECTION, null, null, oldIndexingConfigurationESet));
		}
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean isSetIndexingConfiguration() {
		return (ALL_FLAGS & INDEXING_CONFIGURATION_ESETFLAG) != 0;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean isSearchEnabled() {
		return (ALL_FLAGS & SEARCH_ENABLED_EFLAG) != 0;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setSearchEnabled(boolean newSearchEnabled) {
		boolean oldSearchEnabled = (ALL_FLAGS & SEARCH_ENABLED_EFLAG) != 0;
		if (newSearchEnabled) ALL_FLAGS |= SEARCH_ENABLED_EFLAG; else ALL_FLAGS &= ~SEARCH_ENABLED_EFLAG;
		boolean oldSearchEnabledESet = (ALL_FLAGS & SEARCH_ENABLED_ESETFLAG) != 0;
		ALL_FLAGS |= SEARCH_ENABLED_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 5 + EOFFSET_CORRECTION, oldSearchEnabled, newSearchEnabled, !oldSearchEnabledESet));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void unsetSearchEnabled() {
		boolean oldSearchEnabled = (ALL_FLAGS & SEARCH_ENABLED_EFLAG) != 0;
		boolean oldSearchEnabledESet = (ALL_FLAGS & SEARCH_ENABLED_ESETFLAG) != 0;
		ALL_FLAGS |= SEARCH_ENABLED_EFLAG;
		ALL_FLAGS &= ~SEARCH_ENABLED_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 5 + EOFFSET_CORRECTION, oldSearchEnabled, SEARCH_ENABLED_EDEFAULT, oldSearchEnabledESet));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean isSetSearchEnabled() {
		return (ALL_FLAGS & SEARCH_ENABLED_ESETFLAG) != 0;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public String getContextId() {
		return contextId;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setContextId(String newContextId) {
		String oldContextId = contextId;
		contextId = newContextId;
		boolean oldContextIdESet = (ALL_FLAGS & CONTEXT_ID_ESETFLAG) != 0;
		ALL_FLAGS |= CONTEXT_ID_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 6 + EOFFSET_CORRECTION, oldContextId, contextId, !oldContextIdESet));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void unsetContextId() {
		String oldContextId = contextId;
		boolean oldContextIdESet = (ALL_FLAGS & CONTEXT_ID_ESETFLAG) != 0;
		contextId = CONTEXT_ID_EDEFAULT;
		ALL_FLAGS &= ~CONTEXT_ID_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 6 + EOFFSET_CORRECTION, oldContextId, CONTEXT_ID_EDEFAULT, oldContextIdESet));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean isSetContextId() {
		return (ALL_FLAGS & CONTEXT_ID_ESETFLAG) != 0;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public String getItemId() {
		return itemId;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setItemId(String newItemId) {
		String oldItemId = itemId;
		itemId = newItemId;
		boolean oldItemIdESet = (ALL_FLAGS & ITEM_ID_ESETFLAG) != 0;
		ALL_FLAGS |= ITEM_ID_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 7 + EOFFSET_CORRECTION, oldItemId, itemId, !oldItemIdESet));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void unsetItemId() {
		String oldItemId = itemId;
		boolean oldItemIdESet = (ALL_FLAGS & ITEM_ID_ESETFLAG) != 0;
		itemId = ITEM_ID_EDEFAULT;
		ALL_FLAGS &= ~ITEM_ID_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 7 + EOFFSET_CORRECTION, oldItemId, ITEM_ID_EDEFAULT, oldItemIdESet));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean isSetItemId() {
		return (ALL_FLAGS & ITEM_ID_ESETFLAG) != 0;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID - EOFFSET_CORRECTION) {
			case 3:
				return basicUnsetSynonymConfiguration(msgs);
			case 4:
				return basicUnsetIndexingConfiguration(msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID - EOFFSET_CORRECTION) {
			case 1:
				if (resolve) return getComponent();
				return basicGetComponent();
			case 2:
				if (resolve) return getWorkspace();
				return basicGetWorkspace();
			case 3:
				return getSynonymConfiguration();
			case 4:
				return getIndexingConfiguration();
			case 5:
				return isSearchEnabled() ? Boolean.TRUE : Boolean.FALSE;
			case 6:
				return getContextId();
			case 7:
				return getItemId();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void eSet(int featureID, Object newValue) {
		switch (featureID - EOFFSET_CORRECTION) {
			case 1:
				setComponent((IComponentHandle)newValue);
				return;
			case 2:
				setWorkspace((IWorkspaceHandle)newValue);
				return;
			case 3:
				setSynonymConfiguration((ISynonymConfiguration)newValue);
				return;
			case 4:
				setIndexingConfiguration((IIndexingConfiguration)newValue);
				return;
			case 5:
				setSearchEnabled((Boolean)newValue);
				return;
			case 6:
				setContextId((String)newValue);
				return;
			case 7:
				setItemId((String)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public void eUnset(int featureID) {
		switch (featureID - EOFFSET_CORRECTION) {
			case 1:
				unsetComponent();
				return;
			case 2:
				unsetWorkspace();
				return;
			case 3:
				unsetSynonymConfiguration();
				return;
			case 4:
				unsetIndexingConfiguration();
				return;
			case 5:
				unsetSearchEnabled();
				return;
			case 6:
				unsetContextId();
				return;
			case 7:
				unsetItemId();
				return;
		}
		super.eUnset(featureID);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID - EOFFSET_CORRECTION) {
			case 1:
				return isSetComponent();
			case 2:
				return isSetWorkspace();
			case 3:
				return isSetSynonymConfiguration();
			case 4:
				return isSetIndexingConfiguration();
			case 5:
				return isSetSearchEnabled();
			case 6:
				return isSetContextId();
			case 7:
				return isSetItemId();
		}
		return super.eIsSet(featureID);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public int eDerivedStructuralFeatureID(int baseFeatureID, Class baseClass) {
		if (baseClass == IComponentConfiguration.class) {
			return -1;
		}
		if (baseClass == ComponentConfiguration.class) {
			switch (baseFeatureID - EOFFSET_CORRECTION) {
				case 1: return 1 + EOFFSET_CORRECTION;
				case 2: return 2 + EOFFSET_CORRECTION;
				case 3: return 3 + EOFFSET_CORRECTION;
				case 4: return 4 + EOFFSET_CORRECTION;
				case 5: return 5 + EOFFSET_CORRECTION;
				case 6: return 6 + EOFFSET_CORRECTION;
				case 7: return 7 + EOFFSET_CORRECTION;
				default: return -1;
			}
		}
		return super.eDerivedStructuralFeatureID(baseFeatureID, baseClass);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public String toString() {
		if (eIsProxy()) return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (searchEnabled: ");
		if ((ALL_FLAGS & SEARCH_ENABLED_ESETFLAG) != 0) result.append((ALL_FLAGS & SEARCH_ENABLED_EFLAG) != 0); else result.append("<unset>");
		result.append(", contextId: ");
		if ((ALL_FLAGS & CONTEXT_ID_ESETFLAG) != 0) result.append(contextId); else result.append("<unset>");
		result.append(", itemId: ");
		if ((ALL_FLAGS & ITEM_ID_ESETFLAG) != 0) result.append(itemId); else result.append("<unset>");
		result.append(')');
		return result.toString();
	}
	
	public String getId() {
		return getComponent().getItemId().getUuidValue() +"+"+getWorkspace().getItemId().getUuidValue();
	}

} //ComponentConfigurationImpl
