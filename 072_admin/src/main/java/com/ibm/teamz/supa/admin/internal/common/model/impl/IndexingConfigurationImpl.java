/*
 * Holds indexing settings: include and exclude file-pattern strings, include and exclude lists of
 * contained IFolderUUID folders, and a long version number. The three attributes keep separate set
 * bits in ALL_FLAGS (2, 4 and 8). The two folder lists are created lazily and track their own set
 * state, so each of the five features can be told apart from its default. Reflective access maps
 * local indices 1 to 5, after subtracting EOFFSET_CORRECTION, to include pattern, exclude pattern,
 * include folders, exclude folders and version, in that order. The helpers at the end flatten the
 * folder lists to ID strings and render the version as text.
 */
package com.ibm.teamz.supa.admin.internal.common.model.impl;

import com.ibm.team.repository.common.model.impl.HelperImpl;
import com.ibm.teamz.supa.admin.common.IndexFileFilterUtils;
import com.ibm.teamz.supa.admin.common.model.IFolderUUID;
import com.ibm.teamz.supa.admin.common.model.IIndexingConfiguration;
import com.ibm.teamz.supa.admin.internal.common.model.AdminPackage;
import com.ibm.teamz.supa.admin.internal.common.model.IndexingConfiguration;

import java.util.ArrayList;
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

public class IndexingConfigurationImpl extends HelperImpl implements IndexingConfiguration {

	/**
	 * Bits 2, 4 and 8 flag include pattern, exclude pattern and version as set. The folder lists
	 * keep their set state inside the lists themselves, so they have no bit here.
	 */
	protected int ALL_FLAGS = 0;

	/**
	 * The default value of the '{@link #getIncludeFilePattern() <em>Include File Pattern</em>}' attribute.
	 * @see #getIncludeFilePattern()
	 */
	protected static final String INCLUDE_FILE_PATTERN_EDEFAULT = ""; //$NON-NLS-1$

	/**
	 * The cached value of the '{@link #getIncludeFilePattern() <em>Include File Pattern</em>}' attribute.
	 * @see #getIncludeFilePattern()
	 */
	protected String includeFilePattern = INCLUDE_FILE_PATTERN_EDEFAULT;

	/**
	 * The flag representing whether the Include File Pattern attribute has been set.
	 */
	protected static final int INCLUDE_FILE_PATTERN_ESETFLAG = 2;

	/**
	 * The default value of the '{@link #getExcludeFilePattern() <em>Exclude File Pattern</em>}' attribute.
	 * @see #getExcludeFilePattern()
	 */
	protected static final String EXCLUDE_FILE_PATTERN_EDEFAULT = ""; //$NON-NLS-1$

	/**
	 * The cached value of the '{@link #getExcludeFilePattern() <em>Exclude File Pattern</em>}' attribute.
	 * @see #getExcludeFilePattern()
	 */
	protected String excludeFilePattern = EXCLUDE_FILE_PATTERN_EDEFAULT;

	/**
	 * The flag representing whether the Exclude File Pattern attribute has been set.
	 */
	protected static final int EXCLUDE_FILE_PATTERN_ESETFLAG = 4;

	/**
	 * The cached value of the '{@link #getIncludeFolders() <em>Include Folders</em>}' containment reference list.
	 * @see #getIncludeFolders()
	 */
	protected EList includeFolders;

	/**
	 * The cached value of the '{@link #getExcludeFolders() <em>Exclude Folders</em>}' containment reference list.
	 * 
	 * @see #getExcludeFolders()
	 */
	protected EList excludeFolders;

	/**
	 * The default value of the '{@link #getVersion() <em>Version</em>}' attribute.
	 * 
	 * @see #getVersion()
	 */
	protected static final long VERSION_EDEFAULT = 0L;

	/**
	 * The cached value of the '{@link #getVersion() <em>Version</em>}' attribute.
	 * 
	 * @see #getVersion()
	 */
	protected long version = VERSION_EDEFAULT;

	/**
	 * The flag representing whether the Version attribute has been set.
	 */
	protected static final int VERSION_ESETFLAG = 8;

	/**
	 * Offset between the local feature indices and the actual feature IDs, which include superclass features.
	 */
	private static final int EOFFSET_CORRECTION = AdminPackage.Literals.INDEXING_CONFIGURATION.getFeatureID(AdminPackage.Literals.INDEXING_CONFIGURATION__INCLUDE_FILE_PATTERN) - 1;

	protected IndexingConfigurationImpl() {
		super();
	}

	protected EClass eStaticClass() {
		return AdminPackage.Literals.INDEXING_CONFIGURATION;
	}

	public String getIncludeFilePattern() {
		return includeFilePattern;
	}

	public void setIncludeFilePattern(String newIncludeFilePattern) {
		String oldIncludeFilePattern = includeFilePattern;
		includeFilePattern = newIncludeFilePattern;
		// The old set-state is read before the flag is raised, so the notification marks a
		// set-change only when this call is the first set since creation or since the last unset.
		boolean oldIncludeFilePatternESet = (ALL_FLAGS & INCLUDE_FILE_PATTERN_ESETFLAG) != 0;
		ALL_FLAGS |= INCLUDE_FILE_PATTERN_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 1 + EOFFSET_CORRECTION, oldIncludeFilePattern, includeFilePattern,
					!oldIncludeFilePatternESet));
	}

	public void unsetIncludeFilePattern() {
		String oldIncludeFilePattern = includeFilePattern;
		boolean oldIncludeFilePatternESet = (ALL_FLAGS & INCLUDE_FILE_PATTERN_ESETFLAG) != 0;
		// The field returns to its default, and the UNSET notification reports a set-change only
		// if the pattern had been set.
		includeFilePattern = INCLUDE_FILE_PATTERN_EDEFAULT;
		ALL_FLAGS &= ~INCLUDE_FILE_PATTERN_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 1 + EOFFSET_CORRECTION, oldIncludeFilePattern,
					INCLUDE_FILE_PATTERN_EDEFAULT, oldIncludeFilePatternESet));
	}

	public boolean isSetIncludeFilePattern() {
		if ((ALL_FLAGS & INCLUDE_FILE_PATTERN_ESETFLAG) != 0)
			return true;
		return false;
	}

	public String getExcludeFilePattern() {
		return excludeFilePattern;
	}

	public void setExcludeFilePattern(String newExcludeFilePattern) {
		String oldExcludeFilePattern = excludeFilePattern;
		excludeFilePattern = newExcludeFilePattern;
		boolean oldExcludeFilePatternESet = (ALL_FLAGS & EXCLUDE_FILE_PATTERN_ESETFLAG) != 0;
		ALL_FLAGS |= EXCLUDE_FILE_PATTERN_ESETFLAG;
		// Uses local index 2, matching the exclude-pattern case in eGet, eSet, eUnset and eIsSet.
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 2 + EOFFSET_CORRECTION, oldExcludeFilePattern, excludeFilePattern,
					!oldExcludeFilePatternESet));
	}

	public void unsetExcludeFilePattern() {
		String oldExcludeFilePattern = excludeFilePattern;
		boolean oldExcludeFilePatternESet = (ALL_FLAGS & EXCLUDE_FILE_PATTERN_ESETFLAG) != 0;
		excludeFilePattern = EXCLUDE_FILE_PATTERN_EDEFAULT;
		ALL_FLAGS &= ~EXCLUDE_FILE_PATTERN_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 2 + EOFFSET_CORRECTION, oldExcludeFilePattern,
					EXCLUDE_FILE_PATTERN_EDEFAULT, oldExcludeFilePatternESet));
	}

	public boolean isSetExcludeFilePattern() {
		if ((ALL_FLAGS & EXCLUDE_FILE_PATTERN_ESETFLAG) != 0)
			return true;
		return false;
	}

	public List getIncludeFolders() {
		if (includeFolders == null) {
			// This containment list of IFolderUUID is created lazily at local index 3; calling the
			// getter alone creates the list without marking the feature set.
			includeFolders = new EObjectContainmentEList.Unsettable(IFolderUUID.class, this, 3 + EOFFSET_CORRECTION);
		}
		return includeFolders;
	}

	public void unsetIncludeFolders() {
		// A list that was never created is already unset; otherwise unset() empties it, detaching
		// the contained folders, and clears its set state.
		if (includeFolders != null)
			((InternalEList.Unsettable) includeFolders).unset();
	}

	public boolean isSetIncludeFolders() {
		// The null check comes first, so a list that was never created counts as unset without
		// being created here.
		if (includeFolders != null && ((InternalEList.Unsettable) includeFolders).isSet())
			return true;
		return false;
	}

	public List getExcludeFolders() {
		if (excludeFolders == null) {
			// Same as the include list but at local index 4. Both are containment lists, so a
			// folder can be contained by only one of them at a time.
			excludeFolders = new EObjectContainmentEList.Unsettable(IFolderUUID.class, this, 4 + EOFFSET_CORRECTION);
		}
		return excludeFolders;
	}

	public void unsetExcludeFolders() {
		if (excludeFolders != null)
			((InternalEList.Unsettable) excludeFolders).unset();
	}

	public boolean isSetExcludeFolders() {
		if (excludeFolders != null && ((InternalEList.Unsettable) excludeFolders).isSet())
			return true;
		return false;
	}

	public long getVersion() {
		return version;
	}

	public void setVersion(long newVersion) {
		long oldVersion = version;
		version = newVersion;
		// Version uses bit 8 and local index 5; as with the patterns, the old set-state is
		// captured before the flag changes.
		boolean oldVersionESet = (ALL_FLAGS & VERSION_ESETFLAG) != 0;
		ALL_FLAGS |= VERSION_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 5 + EOFFSET_CORRECTION, oldVersion, version, !oldVersionESet));
	}

	public void unsetVersion() {
		long oldVersion = version;
		boolean oldVersionESet = (ALL_FLAGS & VERSION_ESETFLAG) != 0;
		version = VERSION_EDEFAULT;
		ALL_FLAGS &= ~VERSION_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 5 + EOFFSET_CORRECTION, oldVersion, VERSION_EDEFAULT, oldVersionESet));
	}

	public boolean isSetVersion() {
		if ((ALL_FLAGS & VERSION_ESETFLAG) != 0)
			return true;
		return false;
	}

	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID - EOFFSET_CORRECTION) {
		// Only the two folder lists hold contained objects, so only indices 3 and 4 handle an
		// inverse removal; basicRemove takes the element out without calling back.
		case 3:
			return ((InternalEList) getIncludeFolders()).basicRemove(otherEnd, msgs);
		case 4:
			return ((InternalEList) getExcludeFolders()).basicRemove(otherEnd, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID - EOFFSET_CORRECTION) {
		case 1:
			return getIncludeFilePattern();
		case 2:
			return getExcludeFilePattern();
		case 3:
			return getIncludeFolders();
		case 4:
			return getExcludeFolders();
		case 5:
			// The long version is boxed as a Long; for example, with an offset of 2, eGet(7, ...)
			// lands on case 5.
			return new Long(getVersion());
		}
		return super.eGet(featureID, resolve, coreType);
	}

	public void eSet(int featureID, Object newValue) {
		switch (featureID - EOFFSET_CORRECTION) {
		case 1:
			setIncludeFilePattern((String) newValue);
			return;
		case 2:
			setExcludeFilePattern((String) newValue);
			return;
		// List features are replaced wholesale: they are cleared first, then filled from newValue,
		// which must be a Collection. The attributes at 1, 2 and 5 go through their setters and so
		// raise their set bits.
		case 3:
			getIncludeFolders().clear();
			getIncludeFolders().addAll((Collection) newValue);
			return;
		case 4:
			getExcludeFolders().clear();
			getExcludeFolders().addAll((Collection) newValue);
			return;
		case 5:
			// newValue must be a non-null Long, or the cast or unboxing throws before version
			// changes.
			setVersion(((Long) newValue).longValue());
			return;
		}
		super.eSet(featureID, newValue);
	}

	public void eUnset(int featureID) {
		switch (featureID - EOFFSET_CORRECTION) {
		case 1:
			unsetIncludeFilePattern();
			return;
		case 2:
			unsetExcludeFilePattern();
			return;
		case 3:
			unsetIncludeFolders();
			return;
		case 4:
			unsetExcludeFolders();
			return;
		case 5:
			unsetVersion();
			return;
		}
		super.eUnset(featureID);
	}

	public boolean eIsSet(int featureID) {
		switch (featureID - EOFFSET_CORRECTION) {
		case 1:
			return isSetIncludeFilePattern();
		case 2:
			return isSetExcludeFilePattern();
		case 3:
			return isSetIncludeFolders();
		case 4:
			return isSetExcludeFolders();
		case 5:
			return isSetVersion();
		}
		return super.eIsSet(featureID);
	}

	public int eDerivedStructuralFeatureID(int baseFeatureID, Class baseClass) {
		// The public IIndexingConfiguration type maps no features, so it gets -1. For
		// IndexingConfiguration, each local index 1 to 5 maps to the same real ID, and any other
		// index gives -1.
		if (baseClass == IIndexingConfiguration.class) {
			return -1;
		}
		if (baseClass == IndexingConfiguration.class) {
			switch (baseFeatureID - EOFFSET_CORRECTION) {
			case 1:
				return 1 + EOFFSET_CORRECTION;
			case 2:
				return 2 + EOFFSET_CORRECTION;
			case 3:
				return 3 + EOFFSET_CORRECTION;
			case 4:
				return 4 + EOFFSET_CORRECTION;
			case 5:
				return 5 + EOFFSET_CORRECTION;
			default:
				return -1;
			}
		}
		return super.eDerivedStructuralFeatureID(baseFeatureID, baseClass);
	}

	public String toString() {
		if (eIsProxy())
			return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (includeFilePattern: "); //$NON-NLS-1$
		// Each attribute prints its value only if its set bit is raised, else <unset>; the folder
		// lists are not printed. Example: with only version set to 4, the suffix is
		// (includeFilePattern: <unset>, excludeFilePattern: <unset>, version: 4).
		if ((ALL_FLAGS & INCLUDE_FILE_PATTERN_ESETFLAG) != 0)
			result.append(includeFilePattern);
		else
			result.append("<unset>"); //$NON-NLS-1$
		result.append(", excludeFilePattern: "); //$NON-NLS-1$
		if ((ALL_FLAGS & EXCLUDE_FILE_PATTERN_ESETFLAG) != 0)
			result.append(excludeFilePattern);
		else
			result.append("<unset>"); //$NON-NLS-1$
		result.append(", version: "); //$NON-NLS-1$
		if ((ALL_FLAGS & VERSION_ESETFLAG) != 0)
			result.append(version);
		else
			result.append("<unset>"); //$NON-NLS-1$
		result.append(')');
		return result.toString();
	}

	@Override
	public void clearExcludeFolders() {
		// Goes through the getter, so the list is created if needed before clearing; clearing
		// detaches each contained folder from this object.
		getExcludeFolders().clear();

	}

	@Override
	public void clearIncludeFolders() {
		getIncludeFolders().clear();
	}

	@Override
	public String getVersionAsString() {
		// Reads the field directly, so an unset version yields "0", the default.
		return Long.toString(version);
	}

	@Override
	public List<String> getExcludeFoldersAsStrings() {
		// Builds a new list on each call, holding one folder ID per contained folder in list
		// order. An empty or never-created list gives an empty result, and the getter creates the
		// list.
		List<String> folderAsStrings = new ArrayList<String>();
		List<IFolderUUID> tempFolders = getExcludeFolders();
		for (IFolderUUID curFolder : tempFolders) {
			folderAsStrings.add(curFolder.getFolderId());
		}
		return folderAsStrings;
	}

	@Override
	public List<String> getIncludeFoldersAsStrings() {
		// Same as the exclude variant but over the include folders.
		List<String> folderAsStrings = new ArrayList<String>();
		List<IFolderUUID> tempFolders = getIncludeFolders();
		for (IFolderUUID curFolder : tempFolders) {
			folderAsStrings.add(curFolder.getFolderId());
		}
		return folderAsStrings;
	}

	@Override
	public String getExcludeFilePatternWithoutAutoExcludedSeparator() {
		String patterns = getExcludeFilePattern();
		// A null pattern, possible because the setters accept null, comes back as null instead of
		// being handed to IndexFileFilterUtils.
		if (patterns == null) {
			return null;
		} else {
			return IndexFileFilterUtils.removeAutoExcludedPatternsSeparator(patterns);
		}
	}

} //IndexingConfigurationImpl
