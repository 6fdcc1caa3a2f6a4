/*
 * Implements an EMF model object that records a synchronization: two contained configuration
 * objects (indexing and distribution) and four attributes (change set id, version, cause,
 * initialized). Each feature keeps a set flag in the shared ALL_FLAGS int, so it has get, set,
 * unset and isSet, and an unset feature can be told apart from one set to its default; the
 * initialized value itself also lives in that int. Setters update the field, raise the flag and,
 * when listeners exist, send a SET or UNSET notification carrying the feature ID. The reflective
 * eGet, eSet, eUnset and eIsSet methods subtract EOFFSET_CORRECTION from the feature ID, route to
 * the typed methods, and fall back to HelperImpl for other IDs.
 */
package com.ibm.teamz.supa.admin.internal.common.model.impl;

import com.ibm.team.repository.common.model.impl.HelperImpl;
import com.ibm.teamz.supa.admin.common.model.IDistributionConfiguration;
import com.ibm.teamz.supa.admin.common.model.IIndexingConfiguration;
import com.ibm.teamz.supa.admin.common.model.ISynchronizationRecord;
import com.ibm.teamz.supa.admin.internal.common.model.AdminPackage;
import com.ibm.teamz.supa.admin.internal.common.model.SynchronizationRecord;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * Bit layout of ALL_FLAGS: 1 << 1 through 1 << 5 are the set flags of the first five features, 1
 * << 6 holds the initialized value and 1 << 7 its set flag, so all six features share one int.
 */
public class SynchronizationRecordImpl extends HelperImpl implements SynchronizationRecord {

    /**
     * The flag holding the value of the '{@link #isInitialized() <em>Initialized</em>}' attribute.
     * @see #isInitialized()
     */
	protected static final int INITIALIZED_EFLAG = 1 << 6;

	/**
	 * Turns a global feature ID into a local number 1 to 6 by subtracting the indexing
	 * configuration's ID minus one, so that feature becomes 1. The switches below rely on the six
	 * features having consecutive IDs in this order; e.g. if indexingConfiguration had ID 10, the
	 * correction is 9 and version, at ID 13, maps to case 4.
	 */
	private static final int EOFFSET_CORRECTION = AdminPackage.Literals.SYNCHRONIZATION_RECORD.getFeatureID(AdminPackage.Literals.SYNCHRONIZATION_RECORD__INDEXING_CONFIGURATION) - 1;

	/**
	 * Bit flags holding the set state of each feature and the value of the initialized attribute.
	 */
	protected int ALL_FLAGS = 0;
	
	/**
	 * The cached value of the '{@link #getIndexingConfiguration() <em>Indexing Configuration</em>}' containment reference.
	 * @see #getIndexingConfiguration()
	 */
	protected IIndexingConfiguration indexingConfiguration;

	/**
	 * The flag representing whether the indexingConfiguration feature has been set.
	 * @see #getIndexingConfiguration()
	 */
	protected static final int INDEXING_CONFIGURATION_ESETFLAG = 1 << 1;


	/**
	 * The default value of the '{@link #getChangeSetId() <em>Change Set Id</em>}' attribute.
	 * @see #getChangeSetId()
	 */
	protected static final String CHANGE_SET_ID_EDEFAULT = ""; //$NON-NLS-1$

	/**
	 * The cached value of the '{@link #getChangeSetId() <em>Change Set Id</em>}' attribute.
	 * @see #getChangeSetId()
	 */
	protected String changeSetId = CHANGE_SET_ID_EDEFAULT;

	/**
	 * The flag representing whether the changeSetId attribute has been set.
	 * @see #getChangeSetId()
	 */
	protected static final int CHANGE_SET_ID_ESETFLAG = 1 << 2;


	/**
	 * The cached value of the '{@link #getDistributionConfiguration() <em>Distribution Configuration</em>}' containment reference.
	 * @see #getDistributionConfiguration()
	 */
	protected IDistributionConfiguration distributionConfiguration;

	/**
	 * The flag representing whether the distributionConfiguration feature has been set.
	 * @see #getDistributionConfiguration()
	 */
	protected static final int DISTRIBUTION_CONFIGURATION_ESETFLAG = 1 << 3;

	/**
	 * The default value of the '{@link #getVersion() <em>Version</em>}' attribute.
	 * @see #getVersion()
	 */
	protected static final long VERSION_EDEFAULT = 0L;

	/**
	 * The cached value of the '{@link #getVersion() <em>Version</em>}' attribute.
	 * @see #getVersion()
	 */
	protected long version = VERSION_EDEFAULT;

	/**
	 * The flag representing whether the version attribute has been set.
	 * @see #getVersion()
	 */
	protected static final int VERSION_ESETFLAG = 1 << 4;

	/**
	 * The default value of the '{@link #getSynchronizationCause() <em>Synchronization Cause</em>}' attribute.
	 * @see #getSynchronizationCause()
	 */
	protected static final String SYNCHRONIZATION_CAUSE_EDEFAULT = ""; //$NON-NLS-1$

	/**
	 * The cached value of the '{@link #getSynchronizationCause() <em>Synchronization Cause</em>}' attribute.
	 * @see #getSynchronizationCause()
	 */
	protected String synchronizationCause = SYNCHRONIZATION_CAUSE_EDEFAULT;

	/**
	 * The flag representing whether the synchronizationCause attribute has been set.
	 * @see #getSynchronizationCause()
	 */
	protected static final int SYNCHRONIZATION_CAUSE_ESETFLAG = 1 << 5;

	/**
	 * The default value of the '{@link #isInitialized() <em>Initialized</em>}' attribute.
	 * @see #isInitialized()
	 */
	protected static final boolean INITIALIZED_EDEFAULT = false;

	/**
	 * The flag representing whether the initialized attribute has been set.
	 * @see #isSetInitialized()
	 */
	protected static final int INITIALIZED_ESETFLAG = 1 << 7;

	/**
	 * Protected, so only subclasses and code in this package can create instances; all fields
	 * start at their defaults with every set flag clear.
	 */
	protected SynchronizationRecordImpl() {
		super();
	}

	/**
	 * Gives the EMF base class the metadata for this type, which it uses to look up features by
	 * ID.
	 */
	protected EClass eStaticClass() {
		return AdminPackage.Literals.SYNCHRONIZATION_RECORD;
	}

	/**
	 * Returns the contained object or null; a null alone does not say whether the feature was
	 * unset or explicitly set to null, so use isSetIndexingConfiguration for that.
	 */
	public IIndexingConfiguration getIndexingConfiguration() {
		return indexingConfiguration;
	}

	/**
	 * Stores the reference and marks it set without touching the child's container link, so
	 * callers must do eInverseRemove or eInverseAdd themselves. The notification is appended to
	 * msgs, or becomes the chain if msgs is null, instead of being sent, so the caller can
	 * dispatch all of them at once.
	 */
	public NotificationChain basicSetIndexingConfiguration(IIndexingConfiguration newIndexingConfiguration, NotificationChain msgs) {
		IIndexingConfiguration oldIndexingConfiguration = indexingConfiguration;
		indexingConfiguration = newIndexingConfiguration;
		boolean oldIndexingConfigurationESet = (ALL_FLAGS & INDEXING_CONFIGURATION_ESETFLAG) != 0;
		ALL_FLAGS |= INDEXING_CONFIGURATION_ESETFLAG;
		if (eNotificationRequired()) {
			// The last argument is true only when this call moved the feature from unset to set,
			// letting listeners see a change of set state even when old and new values match.
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 1 + EOFFSET_CORRECTION, oldIndexingConfiguration, newIndexingConfiguration, !oldIndexingConfigurationESet);
			if (msgs == null) 
				msgs = notification; 
			else 
				msgs.add(notification);
		}
		return msgs;
	}

	public void setIndexingConfiguration(IIndexingConfiguration newIndexingConfiguration) {
		// Identity comparison: a different object means the old child must be detached and the new
		// one attached.
		if (newIndexingConfiguration != indexingConfiguration) {
			NotificationChain msgs = null;
			// Detach the previous child from this container first; the negative ID,
			// EOPPOSITE_FEATURE_BASE minus the feature ID, marks a containment without a named
			// opposite.
			if (indexingConfiguration != null)
				msgs = ((InternalEObject)indexingConfiguration).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - (1 + EOFFSET_CORRECTION), null, msgs);
			// Attach the new child to this container with the same negative feature ID, adding its
			// notifications to the chain.
			if (newIndexingConfiguration != null)
				msgs = ((InternalEObject)newIndexingConfiguration).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - (1 + EOFFSET_CORRECTION), null, msgs);
			msgs = basicSetIndexingConfiguration(newIndexingConfiguration, msgs);
			// One dispatch sends the notifications from detaching, attaching and setting in the
			// order they were chained.
			if (msgs != null) msgs.dispatch();
		}
		else {
			// Same object, including null to null: nothing to attach, but the set flag is still
			// raised and a SET notice with equal old and new values is sent.
			boolean oldIndexingConfigurationESet = (ALL_FLAGS & INDEXING_CONFIGURATION_ESETFLAG) != 0;
			ALL_FLAGS |= INDEXING_CONFIGURATION_ESETFLAG;
			if (eNotificationRequired())
				eNotify(new ENotificationImpl(this, Notification.SET, 1 + EOFFSET_CORRECTION, newIndexingConfiguration, newIndexingConfiguration, !oldIndexingConfigurationESet));
		}
	}

	/**
	 * Clears the reference and its set flag without touching the child's container link;
	 * unsetIndexingConfiguration calls it after detaching, and eInverseRemove calls it when the
	 * child is removed from this object.
	 */
	public NotificationChain basicUnsetIndexingConfiguration(NotificationChain msgs) {
		IIndexingConfiguration oldIndexingConfiguration = indexingConfiguration;
		indexingConfiguration = null;
		boolean oldIndexingConfigurationESet = (ALL_FLAGS & INDEXING_CONFIGURATION_ESETFLAG) != 0;
		ALL_FLAGS &= ~INDEXING_CONFIGURATION_ESETFLAG;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.UNSET, 1 + EOFFSET_CORRECTION, oldIndexingConfiguration, null, oldIndexingConfigurationESet);
			if (msgs == null) 
				msgs = notification; 
			else 
				msgs.add(notification);
		}
		return msgs;
	}

	public void unsetIndexingConfiguration() {
		// Only a present child needs detaching; with a null reference the else branch just clears
		// the flag and still notifies, so an explicit null set followed by unset reports the
		// change of set state.
		if (indexingConfiguration != null) {
			NotificationChain msgs = null;
			msgs = ((InternalEObject)indexingConfiguration).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - (1 + EOFFSET_CORRECTION), null, msgs);
			msgs = basicUnsetIndexingConfiguration(msgs);
			if (msgs != null) msgs.dispatch();
		}
		else {
			boolean oldIndexingConfigurationESet = (ALL_FLAGS & INDEXING_CONFIGURATION_ESETFLAG) != 0;
			ALL_FLAGS &= ~INDEXING_CONFIGURATION_ESETFLAG;
			if (eNotificationRequired())
				eNotify(new ENotificationImpl(this, Notification.UNSET, 1 + EOFFSET_CORRECTION, null, null, oldIndexingConfigurationESet));
		}
	}

	/**
	 * True after any set, even of null, until the next unset.
	 */
	public boolean isSetIndexingConfiguration() {
		if((ALL_FLAGS & INDEXING_CONFIGURATION_ESETFLAG) != 0) return true;
		return false;
	}

	public String getChangeSetId() {
		return changeSetId;
	}

	/**
	 * Unlike the containment setters, attribute setters notify even when the new value equals the
	 * old one; null is stored as given and marks the feature set.
	 */
	public void setChangeSetId(String newChangeSetId) {
		String oldChangeSetId = changeSetId;
		changeSetId = newChangeSetId;
		boolean oldChangeSetIdESet = (ALL_FLAGS & CHANGE_SET_ID_ESETFLAG) != 0;
		ALL_FLAGS |= CHANGE_SET_ID_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 2 + EOFFSET_CORRECTION, oldChangeSetId, changeSetId, !oldChangeSetIdESet));
	}

	/**
	 * Restores the default value and clears the flag; the UNSET notice reports the prior value and
	 * whether it had been set.
	 */
	public void unsetChangeSetId() {
		String oldChangeSetId = changeSetId;
		boolean oldChangeSetIdESet = (ALL_FLAGS & CHANGE_SET_ID_ESETFLAG) != 0;
		changeSetId = CHANGE_SET_ID_EDEFAULT;
		ALL_FLAGS &= ~CHANGE_SET_ID_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 2 + EOFFSET_CORRECTION, oldChangeSetId, CHANGE_SET_ID_EDEFAULT, oldChangeSetIdESet));
	}

	public boolean isSetChangeSetId() {
		if((ALL_FLAGS & CHANGE_SET_ID_ESETFLAG) != 0) return true;
		return false;
	}

	public IDistributionConfiguration getDistributionConfiguration() {
		return distributionConfiguration;
	}

	public NotificationChain basicSetDistributionConfiguration(IDistributionConfiguration newDistributionConfiguration, NotificationChain msgs) {
		IDistributionConfiguration oldDistributionConfiguration = distributionConfiguration;
		distributionConfiguration = newDistributionConfiguration;
		boolean oldDistributionConfigurationESet = (ALL_FLAGS & DISTRIBUTION_CONFIGURATION_ESETFLAG) != 0;
		ALL_FLAGS |= DISTRIBUTION_CONFIGURATION_ESETFLAG;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 3 + EOFFSET_CORRECTION, oldDistributionConfiguration, newDistributionConfiguration, !oldDistributionConfigurationESet);
			if (msgs == null) 
				msgs = notification; 
			else 
				msgs.add(notification);
		}
		return msgs;
	}

	/**
	 * Same steps as setIndexingConfiguration, using local feature number 3.
	 */
	public void setDistributionConfiguration(IDistributionConfiguration newDistributionConfiguration) {
		if (newDistributionConfiguration != distributionConfiguration) {
			NotificationChain msgs = null;
			if (distributionConfiguration != null)
				msgs = ((InternalEObject)distributionConfiguration).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - (3 + EOFFSET_CORRECTION), null, msgs);
			if (newDistributionConfiguration != null)
				msgs = ((InternalEObject)newDistributionConfiguration).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - (3 + EOFFSET_CORRECTION), null, msgs);
			msgs = basicSetDistributionConfiguration(newDistributionConfiguration, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else {
			boolean oldDistributionConfigurationESet = (ALL_FLAGS & DISTRIBUTION_CONFIGURATION_ESETFLAG) != 0;
			ALL_FLAGS |= DISTRIBUTION_CONFIGURATION_ESETFLAG;
			if (eNotificationRequired())
				eNotify(new ENotificationImpl(this, Notification.SET, 3 + EOFFSET_CORRECTION, newDistributionConfiguration, newDistributionConfiguration, !oldDistributionConfigurationESet));
		}
	}

	public NotificationChain basicUnsetDistributionConfiguration(NotificationChain msgs) {
		IDistributionConfiguration oldDistributionConfiguration = distributionConfiguration;
		distributionConfiguration = null;
		boolean oldDistributionConfigurationESet = (ALL_FLAGS & DISTRIBUTION_CONFIGURATION_ESETFLAG) != 0;
		ALL_FLAGS &= ~DISTRIBUTION_CONFIGURATION_ESETFLAG;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.UNSET, 3 + EOFFSET_CORRECTION, oldDistributionConfiguration, null, oldDistributionConfigurationESet);
			if (msgs == null) 
				msgs = notification; 
			else 
				msgs.add(notification);
		}
		return msgs;
	}

	/**
	 * Same steps as unsetIndexingConfiguration, using local feature number 3.
	 */
	public void unsetDistributionConfiguration() {
		if (distributionConfiguration != null) {
			NotificationChain msgs = null;
			msgs = ((InternalEObject)distributionConfiguration).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - (3 + EOFFSET_CORRECTION), null, msgs);
			msgs = basicUnsetDistributionConfiguration(msgs);
			if (msgs != null) msgs.dispatch();
		}
		else {
			boolean oldDistributionConfigurationESet = (ALL_FLAGS & DISTRIBUTION_CONFIGURATION_ESETFLAG) != 0;
			ALL_FLAGS &= ~DISTRIBUTION_CONFIGURATION_ESETFLAG;
			if (eNotificationRequired())
				eNotify(new ENotificationImpl(this, Notification.UNSET, 3 + EOFFSET_CORRECTION, null, null, oldDistributionConfigurationESet));
		}
	}

	public boolean isSetDistributionConfiguration() {
		if((ALL_FLAGS & DISTRIBUTION_CONFIGURATION_ESETFLAG) != 0) return true;
		return false;
	}

	public long getVersion() {
		return version;
	}

	/**
	 * Any long is accepted with no range check, and setting 0, the default, still marks the
	 * version as set.
	 */
	public void setVersion(long newVersion) {
		long oldVersion = version;
		version = newVersion;
		boolean oldVersionESet = (ALL_FLAGS & VERSION_ESETFLAG) != 0;
		ALL_FLAGS |= VERSION_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 4 + EOFFSET_CORRECTION, oldVersion, version, !oldVersionESet));
	}

	/**
	 * Resets to 0 and clears the flag, so isSetVersion turns false even though getVersion may
	 * return the same number as before.
	 */
	public void unsetVersion() {
		long oldVersion = version;
		boolean oldVersionESet = (ALL_FLAGS & VERSION_ESETFLAG) != 0;
		version = VERSION_EDEFAULT;
		ALL_FLAGS &= ~VERSION_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 4 + EOFFSET_CORRECTION, oldVersion, VERSION_EDEFAULT, oldVersionESet));
	}

	public boolean isSetVersion() {
		if((ALL_FLAGS & VERSION_ESETFLAG) != 0) return true;
		return false;
	}

	public String getSynchronizationCause() {
		return synchronizationCause;
	}

	public void setSynchronizationCause(String newSynchronizationCause) {
		String oldSynchronizationCause = synchronizationCause;
		synchronizationCause = newSynchronizationCause;
		boolean oldSynchronizationCauseESet = (ALL_FLAGS & SYNCHRONIZATION_CAUSE_ESETFLAG) != 0;
		ALL_FLAGS |= SYNCHRONIZATION_CAUSE_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 5 + EOFFSET_CORRECTION, oldSynchronizationCause, synchronizationCause, !oldSynchronizationCauseESet));
	}

	public void unsetSynchronizationCause() {
		String oldSynchronizationCause = synchronizationCause;
		boolean oldSynchronizationCauseESet = (ALL_FLAGS & SYNCHRONIZATION_CAUSE_ESETFLAG) != 0;
		synchronizationCause = SYNCHRONIZATION_CAUSE_EDEFAULT;
		ALL_FLAGS &= ~SYNCHRONIZATION_CAUSE_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 5 + EOFFSET_CORRECTION, oldSynchronizationCause, SYNCHRONIZATION_CAUSE_EDEFAULT, oldSynchronizationCauseESet));
	}

	public boolean isSetSynchronizationCause() {
		if((ALL_FLAGS & SYNCHRONIZATION_CAUSE_ESETFLAG) != 0) return true;
		return false;
	}

	/**
	 * Read from the INITIALIZED_EFLAG bit of ALL_FLAGS rather than a field; after unsetInitialized
	 * it reads false, the default.
	 */
	public boolean isInitialized() {
		if((ALL_FLAGS & INITIALIZED_EFLAG) != 0) return true;
		return false;
	}

	/**
	 * The old value is read before either bit changes, so the notification reports the true
	 * previous state. E.g. on a fresh object setInitialized(false) leaves bit 6 clear but sets bit
	 * 7, so isSetInitialized becomes true while isInitialized stays false.
	 */
	public void setInitialized(boolean newInitialized) {
		boolean oldInitialized = (ALL_FLAGS & INITIALIZED_EFLAG) != 0;
		if (newInitialized) ALL_FLAGS |= INITIALIZED_EFLAG; else ALL_FLAGS &= ~INITIALIZED_EFLAG;
		boolean oldInitializedESet = (ALL_FLAGS & INITIALIZED_ESETFLAG) != 0;
		ALL_FLAGS |= INITIALIZED_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 6 + EOFFSET_CORRECTION, oldInitialized, newInitialized, !oldInitializedESet));
	}

	/**
	 * Clears both bits, returning the value to the default false and the feature to unset.
	 */
	public void unsetInitialized() {
		boolean oldInitialized = (ALL_FLAGS & INITIALIZED_EFLAG) != 0;
		boolean oldInitializedESet = (ALL_FLAGS & INITIALIZED_ESETFLAG) != 0;
		ALL_FLAGS &= ~INITIALIZED_EFLAG;
		ALL_FLAGS &= ~INITIALIZED_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 6 + EOFFSET_CORRECTION, oldInitialized, INITIALIZED_EDEFAULT, oldInitializedESet));
	}

	public boolean isSetInitialized() {
		if((ALL_FLAGS & INITIALIZED_ESETFLAG) != 0) return true;
		return false;
	}

	/**
	 * Handles a contained child being removed from this object from the child's side, e.g. when it
	 * is moved into another container. Local cases 1 and 3 only clear the reference here and do
	 * not call back into the child. Other IDs go to the base class.
	 */
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID - EOFFSET_CORRECTION) {
			case 1:
				return basicUnsetIndexingConfiguration(msgs);
			case 3:
				return basicUnsetDistributionConfiguration(msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	/**
	 * Maps the global ID to local 1 to 6; version is boxed as a Long and initialized as the shared
	 * Boolean constants. resolve and coreType are only passed on to the base for IDs outside this
	 * range.
	 */
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID - EOFFSET_CORRECTION) {
			case 1:
				return getIndexingConfiguration();
			case 2:
				return getChangeSetId();
			case 3:
				return getDistributionConfiguration();
			case 4:
				return new Long(getVersion());
			case 5:
				return getSynchronizationCause();
			case 6:
				return isInitialized() ? Boolean.TRUE : Boolean.FALSE;
		}
		return super.eGet(featureID, resolve, coreType);
	}

	/**
	 * newValue must match the feature type: a null for version or initialized throws
	 * NullPointerException on unboxing, and a wrong type throws ClassCastException.
	 */
	public void eSet(int featureID, Object newValue) {
		switch (featureID - EOFFSET_CORRECTION) {
			case 1:
				setIndexingConfiguration((IIndexingConfiguration)newValue);
				return;
			case 2:
				setChangeSetId((String)newValue);
				return;
			case 3:
				setDistributionConfiguration((IDistributionConfiguration)newValue);
				return;
			case 4:
				setVersion(((Long)newValue).longValue());
				return;
			case 5:
				setSynchronizationCause((String)newValue);
				return;
			case 6:
				setInitialized(((Boolean)newValue).booleanValue());
				return;
		}
		super.eSet(featureID, newValue);
	}

	/**
	 * Routes to the typed unset methods, so contained children are detached the same way as in
	 * unsetIndexingConfiguration.
	 */
	public void eUnset(int featureID) {
		switch (featureID - EOFFSET_CORRECTION) {
			case 1:
				unsetIndexingConfiguration();
				return;
			case 2:
				unsetChangeSetId();
				return;
			case 3:
				unsetDistributionConfiguration();
				return;
			case 4:
				unsetVersion();
				return;
			case 5:
				unsetSynchronizationCause();
				return;
			case 6:
				unsetInitialized();
				return;
		}
		super.eUnset(featureID);
	}

	/**
	 * Reports the set flags, not whether a value differs from its default.
	 */
	public boolean eIsSet(int featureID) {
		switch (featureID - EOFFSET_CORRECTION) {
			case 1:
				return isSetIndexingConfiguration();
			case 2:
				return isSetChangeSetId();
			case 3:
				return isSetDistributionConfiguration();
			case 4:
				return isSetVersion();
			case 5:
				return isSetSynchronizationCause();
			case 6:
				return isSetInitialized();
		}
		return super.eIsSet(featureID);
	}

	/**
	 * Translates a feature number seen through an interface into this class's ID.
	 * ISynchronizationRecord maps none of them and gives -1; SynchronizationRecord uses the same
	 * numbering, so local 1 to 6 return unchanged and anything else gives -1.
	 */
	public int eDerivedStructuralFeatureID(int baseFeatureID, Class baseClass) {
		if (baseClass == ISynchronizationRecord.class) {
			return -1;
		}
		if (baseClass == SynchronizationRecord.class) {
			switch (baseFeatureID - EOFFSET_CORRECTION) {
				case 1: return 1 + EOFFSET_CORRECTION;
				case 2: return 2 + EOFFSET_CORRECTION;
				case 3: return 3 + EOFFSET_CORRECTION;
				case 4: return 4 + EOFFSET_CORRECTION;
				case 5: return 5 + EOFFSET_CORRECTION;
				case 6: return 6 + EOFFSET_CORRECTION;
				default: return -1;
			}
		}
		return super.eDerivedStructuralFeatureID(baseFeatureID, baseClass);
	}

	public String toString() {
		// A proxy prints only the base text, skipping the attribute list.
		if (eIsProxy()) return super.toString();

		// Only the four attributes are listed; the two contained configurations are left out. E.g.
		// after only setVersion(7) the suffix reads " (changeSetId: <unset>, version: 7,
		// synchronizationCause: <unset>, initialized: <unset>)".
		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (changeSetId: "); //$NON-NLS-1$
		// A change set id set to null appears as the text null, since it is set; only a clear flag
		// prints <unset>.
		if ((ALL_FLAGS & CHANGE_SET_ID_ESETFLAG) != 0) result.append(changeSetId); else result.append("<unset>"); //$NON-NLS-1$
		result.append(", version: ");  //$NON-NLS-1$

		if ((ALL_FLAGS & VERSION_ESETFLAG) != 0) {
			result.append(version);
		} else {
			result.append("<unset>"); //$NON-NLS-1$
		}
		result.append(", synchronizationCause: "); //$NON-NLS-1$
		if ((ALL_FLAGS & SYNCHRONIZATION_CAUSE_ESETFLAG) != 0) result.append(synchronizationCause); else result.append("<unset>"); //$NON-NLS-1$
		result.append(", initialized: "); //$NON-NLS-1$
		// The initialized value is printed only when its set bit is on, as true or false read from
		// bit 6.
		if ((ALL_FLAGS & INITIALIZED_ESETFLAG) != 0) result.append((ALL_FLAGS & INITIALIZED_EFLAG) != 0); else result.append("<unset>"); //$NON-NLS-1$
		result.append(')');
		return result.toString();
	}

	/* (non-Javadoc)
	 * @see com.ibm.teamz.supa.admin.common.model.ISynchronizationRecord#getVersionAsString()
	 */
	public String getVersionAsString() {
		// Formats the stored number in decimal whether or not it is set, so an unset version
		// yields "0".
		return Long.toString(version);
	}

} //SynchronizationRecordImpl
