/*
 * Holds a synonym configuration as an EMF model object: a contained list of synonym entries, a
 * source string and a numeric version. Typed accessors keep the values in fields. The reflective
 * eGet, eSet, eUnset and eIsSet subtract EOFFSET_CORRECTION from the feature ID, so local cases 1,
 * 2 and 3 reach the entries list, the source and the version. Each of the two attributes records
 * whether it has been set in a bit of ALL_FLAGS, which the unsetters clear and toString reads,
 * while the entries list tracks its own set state. Setters and unsetters send an EMF notification
 * only when listeners require one.
 */
package com.ibm.teamz.supa.admin.internal.common.model.impl;

import com.ibm.team.repository.common.model.impl.HelperImpl;
import com.ibm.teamz.supa.admin.common.model.ISynonymConfiguration;
import com.ibm.teamz.supa.admin.common.model.ISynonymEntry;
import com.ibm.teamz.supa.admin.internal.common.model.AdminPackage;
import com.ibm.teamz.supa.admin.internal.common.model.SynonymConfiguration;

import java.util.Collection;
import java.util.List;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.util.EObjectContainmentEList;
import org.eclipse.emf.ecore.util.InternalEList;

/**
 * An implementation of the model object '<em><b>Synonym Configuration</b></em>'.
 * <p>
 * The following features are implemented:
 * <ul>
 *   <li>{@link com.ibm.teamz.supa.admin.internal.common.model.impl.SynonymConfigurationImpl#getSynonymEntries <em>Synonym Entries</em>}</li>
 *   <li>{@link com.ibm.teamz.supa.admin.internal.common.model.impl.SynonymConfigurationImpl#getSynonymSource <em>Synonym Source</em>}</li>
 *   <li>{@link com.ibm.teamz.supa.admin.internal.common.model.impl.SynonymConfigurationImpl#getVersion <em>Version</em>}</li>
 * </ul>
 * </p>
 */
public class SynonymConfigurationImpl extends HelperImpl implements SynonymConfiguration {

	/**
	 * Per-instance set-state bits: SYNONYM_SOURCE_ESETFLAG is 2 and VERSION_ESETFLAG is 4, so with
	 * both attributes set the value is 6; the entries list keeps its set state elsewhere.
	 */
	protected int ALL_FLAGS = 0;
	/**
	 * The cached value of the '{@link #getSynonymEntries() <em>Synonym Entries</em>}' containment reference list.
	 * @see #getSynonymEntries()
	 */
	protected EList synonymEntries;
	/**
	 * The default value of the '{@link #getSynonymSource() <em>Synonym Source</em>}' attribute.
	 * @see #getSynonymSource()
	 */
	protected static final String SYNONYM_SOURCE_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getSynonymSource() <em>Synonym Source</em>}' attribute.
	 * @see #getSynonymSource()
	 */
	protected String synonymSource = SYNONYM_SOURCE_EDEFAULT;

	/**
	 * Bit in ALL_FLAGS that is set when the Synonym Source attribute has been set.
	 */
	protected static final int SYNONYM_SOURCE_ESETFLAG = 1 << 1;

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
	 * Bit in ALL_FLAGS that is set when the Version attribute has been set.
	 */
	protected static final int VERSION_ESETFLAG = 1 << 2;

	protected SynonymConfigurationImpl() {
		super();
	}

	/**
	 * Ties this object to the SYNONYM_CONFIGURATION class of AdminPackage, which the EMF base uses
	 * to resolve its features and feature IDs.
	 */
	protected EClass eStaticClass() {
		return AdminPackage.Literals.SYNONYM_CONFIGURATION;
	}

	/**
	 * Creates the list on first access, so a fresh object holds null here until something reads or
	 * writes it; the list only accepts ISynonymEntry objects.
	 */
	public List getSynonymEntries() {
		if (synonymEntries == null) {
			// The list is a containment list, so adding an entry makes this object its container
			// and takes it from any earlier container; the real entries feature ID is passed so
			// the list reports changes and inverse calls under it.
			synonymEntries = new EObjectContainmentEList.Unsettable(ISynonymEntry.class, this, 1 + EOFFSET_CORRECTION );
		}
		return synonymEntries;
	}

	/**
	 * Does nothing when the list was never created; otherwise the list is cleared and marked
	 * unset, so isSetSynonymEntries turns false.
	 */
	public void unsetSynonymEntries() {
		if (synonymEntries != null) ((InternalEList.Unsettable)synonymEntries).unset();
	}

	/**
	 * Reads the state without creating the list, so an object whose entries were never touched
	 * reports false.
	 */
	public boolean isSetSynonymEntries() {
        if (synonymEntries != null && ((InternalEList.Unsettable)synonymEntries).isSet()) {
            return true;
        }
        return false;
	}

	public String getSynonymSource() {
		return synonymSource;
	}

	/**
	 * Any call, including one with null or the current value, marks the attribute set.
	 */
	public void setSynonymSource(String newSynonymSource) {
		String oldSynonymSource = synonymSource;
		synonymSource = newSynonymSource;
        // The old flag is read before it is forced on, so the notification can tell listeners
        // whether this call turned the attribute from unset to set.
        boolean oldSynonymSourceESet = (ALL_FLAGS & SYNONYM_SOURCE_ESETFLAG) != 0;
        ALL_FLAGS |= SYNONYM_SOURCE_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 2 + EOFFSET_CORRECTION, oldSynonymSource, synonymSource, !oldSynonymSourceESet));
	}

	/**
	 * Restores the null default and clears the bit; the notification's last argument is true only
	 * if the attribute had been set before.
	 */
	public void unsetSynonymSource() {
		String oldSynonymSource = synonymSource;
        boolean oldSynonymSourceESet = (ALL_FLAGS & SYNONYM_SOURCE_ESETFLAG) != 0;
		synonymSource = SYNONYM_SOURCE_EDEFAULT;
        ALL_FLAGS &= ~SYNONYM_SOURCE_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 2 + EOFFSET_CORRECTION, oldSynonymSource, SYNONYM_SOURCE_EDEFAULT, oldSynonymSourceESet));
	}

	public boolean isSetSynonymSource() {
        if ((ALL_FLAGS & SYNONYM_SOURCE_ESETFLAG) != 0) {
            return true;
        }
        return false;
	}

	public long getVersion() {
		return version;
	}

	/**
	 * Setting 0 still differs from unsetting: the value equals the default, but VERSION_ESETFLAG
	 * is raised, so isSetVersion and toString treat it as set.
	 */
	public void setVersion(long newVersion) {
		long oldVersion = version;
		version = newVersion;
        boolean oldVersionESet = (ALL_FLAGS & VERSION_ESETFLAG) != 0;
        ALL_FLAGS |= VERSION_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 3 + EOFFSET_CORRECTION, oldVersion, version, !oldVersionESet));
	}

	public void unsetVersion() {
		long oldVersion = version;
        boolean oldVersionESet = (ALL_FLAGS & VERSION_ESETFLAG) != 0;
		version = VERSION_EDEFAULT;
        ALL_FLAGS &= ~VERSION_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 3 + EOFFSET_CORRECTION, oldVersion, VERSION_EDEFAULT, oldVersionESet));
	}

	public boolean isSetVersion() {
        if ((ALL_FLAGS & VERSION_ESETFLAG) != 0) {
            return true;
        }
        return false;
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		// Turns the real feature ID into the local case number; only the entries list (case 1)
		// holds contained children, so a child leaving this container is dropped from it with
		// basicRemove, which adds to msgs instead of making another inverse call.
		switch (featureID - EOFFSET_CORRECTION) {
			case 1:
				return ((InternalEList)getSynonymEntries()).basicRemove(otherEnd, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID - EOFFSET_CORRECTION) {
			case 1:
				return getSynonymEntries();
			case 2:
				return getSynonymSource();
			case 3:
				// Boxes the primitive version because the reflective API returns objects.
				return new Long(getVersion());
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void eSet(int featureID, Object newValue) {
		// Case 1 replaces the whole list, clearing it and then filling it from newValue, which
		// must be a Collection; case 3 needs a Long and fails with a cast error otherwise, or a
		// null-pointer error on null.
		switch (featureID - EOFFSET_CORRECTION) {
			case 1:
				getSynonymEntries().clear();
				getSynonymEntries().addAll((Collection)newValue);
				return;
			case 2:
				setSynonymSource((String)newValue);
				return;
			case 3:
				setVersion(((Long)newValue).longValue());
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID - EOFFSET_CORRECTION) {
			case 1:
				unsetSynonymEntries();
				return;
			case 2:
				unsetSynonymSource();
				return;
			case 3:
				unsetVersion();
				return;
		}
		super.eUnset(featureID);
	}

	/**
	 * Set state comes from the typed isSet methods, so the entries list and the two bits answer
	 * independently.
	 */
	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID - EOFFSET_CORRECTION) {
			case 1:
				return isSetSynonymEntries();
			case 2:
				return isSetSynonymSource();
			case 3:
				return isSetVersion();
		}
		return super.eIsSet(featureID);
	}

	/**
	 * Maps a feature ID given against a super type onto this class's IDs: nothing maps from
	 * ISynonymConfiguration, local cases 1 to 3 of SynonymConfiguration keep their ID, other
	 * SynonymConfiguration IDs give -1, and any other class goes to HelperImpl.
	 */
	@Override
	public int eDerivedStructuralFeatureID(int baseFeatureID, Class baseClass) {
		if (baseClass == ISynonymConfiguration.class) {
			return -1;
		}
		if (baseClass == SynonymConfiguration.class) {
			switch (baseFeatureID - EOFFSET_CORRECTION) {
				case 1: return 1 + EOFFSET_CORRECTION;
				case 2: return 2 + EOFFSET_CORRECTION;
				case 3: return 3 + EOFFSET_CORRECTION;
				default: return -1;
			}
		}
		return super.eDerivedStructuralFeatureID(baseFeatureID, baseClass);
	}

	@Override
	public String toString() {
		// A proxy reports only the base text, without reading its attributes.
		if (eIsProxy()) return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (synonymSource: ");
        // Prints by the set bit, not by value, so a source set to null shows as null while a
        // never-set one shows <unset>; with only version 5 set the suffix is (synonymSource:
        // <unset>, version: 5).
        if ((ALL_FLAGS & SYNONYM_SOURCE_ESETFLAG) != 0) {
            result.append(synonymSource);
        } else {
            result.append("<unset>");
        }
		result.append(", version: ");
        if ((ALL_FLAGS & VERSION_ESETFLAG) != 0) {
            result.append(version);
        } else {
            result.append("<unset>");
        }
		result.append(')');
		return result.toString();
	}

	/**
	 * Offset between the real feature IDs of this class and the local case numbers 1..3.
	 */
	private static final int EOFFSET_CORRECTION = AdminPackage.Literals.SYNONYM_CONFIGURATION.getFeatureID(AdminPackage.Literals.SYNONYM_CONFIGURATION__SYNONYM_ENTRIES) - 1;

	/**
	 * These shortcuts, like the reflective paths, go through getSynonymEntries, so each creates
	 * the list if needed and all share one instance.
	 */
	public void addSynonymEntry(ISynonymEntry entry) {
        getSynonymEntries().add(entry);
    }

	public void clearSynonymEntries() {
        getSynonymEntries().clear();
    }

	public void removeSynonymEntry(ISynonymEntry entry) {
        getSynonymEntries().remove(entry);
    }

	/**
	 * Decimal text of the version, which gives 0 for a version that was never set.
	 */
	public String getVersionAsString() {
        return Long.toString(getVersion());
    }

} //SynonymConfigurationImpl
