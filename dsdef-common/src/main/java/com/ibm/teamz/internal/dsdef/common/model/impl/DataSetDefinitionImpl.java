package com.ibm.teamz.internal.dsdef.common.model.impl;

import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.repository.common.model.impl.AuditableImpl;
import com.ibm.teamz.dsdef.common.model.IDataSetDefinition;
import com.ibm.teamz.dsdef.common.model.IDataSetDefinitionHandle;
import com.ibm.teamz.internal.dsdef.common.model.DataSetDefinition;
import com.ibm.teamz.internal.dsdef.common.model.DataSetDefinitionHandle;
import com.ibm.teamz.internal.dsdef.common.model.DsdefPackage;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

public class DataSetDefinitionImpl extends AuditableImpl implements DataSetDefinition {
	/**
	 * Per-instance bit set. Bits 0 to 23 record whether each feature has been explicitly set;
	 * bits 24 and 25 hold the archived and prefixDSN values themselves.
	 */
	protected int ALL_FLAGS = 0;

	protected static final String NAME_EDEFAULT = ""; //$NON-NLS-1$

	protected String name = NAME_EDEFAULT;

	protected static final int NAME_ESETFLAG = 1 << 0;

	protected static final String DESCRIPTION_EDEFAULT = ""; //$NON-NLS-1$

	protected String description = DESCRIPTION_EDEFAULT;

	protected static final int DESCRIPTION_ESETFLAG = 1 << 1;

	protected IProjectAreaHandle projectArea;

	protected static final int PROJECT_AREA_ESETFLAG = 1 << 2;

	protected static final int ARCHIVED_ESETFLAG = 1 << 3;

	protected static final String DS_NAME_EDEFAULT = ""; //$NON-NLS-1$

	protected String dsName = DS_NAME_EDEFAULT;

	protected static final int DS_NAME_ESETFLAG = 1 << 4;

	protected static final String DS_MEMBER_EDEFAULT = ""; //$NON-NLS-1$

	protected String dsMember = DS_MEMBER_EDEFAULT;

	protected static final int DS_MEMBER_ESETFLAG = 1 << 5;

	protected static final int PREFIX_DSN_ESETFLAG = 1 << 6;

	protected static final int DS_DEF_USAGE_TYPE_EDEFAULT = 0;

	protected int dsDefUsageType = DS_DEF_USAGE_TYPE_EDEFAULT;

	protected static final int DS_DEF_USAGE_TYPE_ESETFLAG = 1 << 7;

	protected static final int DS_TYPE_EDEFAULT = 0;

	protected int dsType = DS_TYPE_EDEFAULT;

	protected static final int DS_TYPE_ESETFLAG = 1 << 8;

	protected static final String STORAGE_CLASS_EDEFAULT = ""; //$NON-NLS-1$

	protected String storageClass = STORAGE_CLASS_EDEFAULT;

	protected static final int STORAGE_CLASS_ESETFLAG = 1 << 9;

	protected static final String DATA_CLASS_EDEFAULT = ""; //$NON-NLS-1$

	protected String dataClass = DATA_CLASS_EDEFAULT;

	protected static final int DATA_CLASS_ESETFLAG = 1 << 10;

	protected static final String MANAGEMENT_CLASS_EDEFAULT = ""; //$NON-NLS-1$

	protected String managementClass = MANAGEMENT_CLASS_EDEFAULT;

	protected static final int MANAGEMENT_CLASS_ESETFLAG = 1 << 11;

	protected static final String VOLUME_SERIAL_EDEFAULT = ""; //$NON-NLS-1$

	protected String volumeSerial = VOLUME_SERIAL_EDEFAULT;

	protected static final int VOLUME_SERIAL_ESETFLAG = 1 << 12;

	protected static final String GENERIC_UNIT_EDEFAULT = ""; //$NON-NLS-1$

	protected String genericUnit = GENERIC_UNIT_EDEFAULT;

	protected static final int GENERIC_UNIT_ESETFLAG = 1 << 13;

	protected static final String SPACE_UNITS_EDEFAULT = ""; //$NON-NLS-1$

	protected String spaceUnits = SPACE_UNITS_EDEFAULT;

	protected static final int SPACE_UNITS_ESETFLAG = 1 << 14;

	protected static final String PRIMARY_QUANTITY_EDEFAULT = ""; //$NON-NLS-1$

	protected String primaryQuantity = PRIMARY_QUANTITY_EDEFAULT;

	protected static final int PRIMARY_QUANTITY_ESETFLAG = 1 << 15;

	protected static final String SECONDARY_QUANTITY_EDEFAULT = ""; //$NON-NLS-1$

	protected String secondaryQuantity = SECONDARY_QUANTITY_EDEFAULT;

	protected static final int SECONDARY_QUANTITY_ESETFLAG = 1 << 16;

	protected static final String DIRECTORY_BLOCKS_EDEFAULT = ""; //$NON-NLS-1$

	protected String directoryBlocks = DIRECTORY_BLOCKS_EDEFAULT;

	protected static final int DIRECTORY_BLOCKS_ESETFLAG = 1 << 17;

	protected static final String RECORD_FORMAT_EDEFAULT = ""; //$NON-NLS-1$

	protected String recordFormat = RECORD_FORMAT_EDEFAULT;

	protected static final int RECORD_FORMAT_ESETFLAG = 1 << 18;

	protected static final String RECORD_LENGTH_EDEFAULT = ""; //$NON-NLS-1$

	protected String recordLength = RECORD_LENGTH_EDEFAULT;

	protected static final int RECORD_LENGTH_ESETFLAG = 1 << 19;

	protected static final String BLOCK_SIZE_EDEFAULT = ""; //$NON-NLS-1$

	protected String blockSize = BLOCK_SIZE_EDEFAULT;

	protected static final int BLOCK_SIZE_ESETFLAG = 1 << 20;

	protected static final char RECORD_UNIT_EDEFAULT = '\u0000';

	protected char recordUnit = RECORD_UNIT_EDEFAULT;

	protected static final int RECORD_UNIT_ESETFLAG = 1 << 21;

	protected static final String ALLOCATION_MULTIPLE_VOLUMES_EDEFAULT = ""; //$NON-NLS-1$

	protected String allocationMultipleVolumes = ALLOCATION_MULTIPLE_VOLUMES_EDEFAULT;

	protected static final int ALLOCATION_MULTIPLE_VOLUMES_ESETFLAG = 1 << 22;

	protected static final String EXPIRATION_DATE_EDEFAULT = ""; //$NON-NLS-1$

	protected String expirationDate = EXPIRATION_DATE_EDEFAULT;

	protected static final int EXPIRATION_DATE_ESETFLAG = 1 << 23;

	protected static final boolean ARCHIVED_EDEFAULT = false;

	protected static final int ARCHIVED_EFLAG = 1 << 24;

	/**
	 * A new definition prefixes its data set name, as the zFolder usage type it starts with
	 * requires.
	 */
	protected static final boolean PREFIX_DSN_EDEFAULT = true;

	protected static final int PREFIX_DSN_EFLAG = 1 << 25;

	/**
	 * The offset correction: the name feature's real ID minus its local number 21, so the
	 * switches below work whatever number of features Auditable declares.
	 */
	private final static int EOFFSET_CORRECTION = DsdefPackage.Literals.DATA_SET_DEFINITION
		.getFeatureID(DsdefPackage.Literals.DATA_SET_DEFINITION__NAME) - 21;

	/**
	 * Constructs a new DataSetDefinition object.
	 */
	protected DataSetDefinitionImpl() {
		super();
		ALL_FLAGS |= PREFIX_DSN_EFLAG;
	}

	protected EClass eStaticClass() {
		return DsdefPackage.Literals.DATA_SET_DEFINITION;
	}

	public String getName() {
		return name;
	}

	public void setName(String newName) {
		String oldName = name;
		name = newName;
		boolean oldNameESet = (ALL_FLAGS & NAME_ESETFLAG) != 0;
		ALL_FLAGS |= NAME_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 21 + EOFFSET_CORRECTION,
				oldName, name, !oldNameESet));
	}

	public void unsetName() {
		String oldName = name;
		boolean oldNameESet = (ALL_FLAGS & NAME_ESETFLAG) != 0;
		name = NAME_EDEFAULT;
		ALL_FLAGS &= ~NAME_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 21 + EOFFSET_CORRECTION,
				oldName, NAME_EDEFAULT, oldNameESet));
	}

	public boolean isSetName() {
		return (ALL_FLAGS & NAME_ESETFLAG) != 0;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String newDescription) {
		String oldDescription = description;
		description = newDescription;
		boolean oldDescriptionESet = (ALL_FLAGS & DESCRIPTION_ESETFLAG) != 0;
		ALL_FLAGS |= DESCRIPTION_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 22 + EOFFSET_CORRECTION,
				oldDescription, description, !oldDescriptionESet));
	}

	public void unsetDescription() {
		String oldDescription = description;
		boolean oldDescriptionESet = (ALL_FLAGS & DESCRIPTION_ESETFLAG) != 0;
		description = DESCRIPTION_EDEFAULT;
		ALL_FLAGS &= ~DESCRIPTION_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 22 + EOFFSET_CORRECTION,
				oldDescription, DESCRIPTION_EDEFAULT, oldDescriptionESet));
	}

	public boolean isSetDescription() {
		return (ALL_FLAGS & DESCRIPTION_ESETFLAG) != 0;
	}

	public IProjectAreaHandle getProjectArea() {
		// A proxy is replaced in the field by its resolved object.
		if (projectArea != null && ((EObject) projectArea).eIsProxy()) {
			InternalEObject oldProjectArea = (InternalEObject) projectArea;
			projectArea = (IProjectAreaHandle) eResolveProxy(oldProjectArea);
			if (projectArea != oldProjectArea) {
				if (eNotificationRequired())
					eNotify(new ENotificationImpl(this, Notification.RESOLVE,
						23 + EOFFSET_CORRECTION, oldProjectArea, projectArea));
			}
		}
		return projectArea;
	}

	public IProjectAreaHandle basicGetProjectArea() {
		return projectArea;
	}

	public void setProjectArea(IProjectAreaHandle newProjectArea) {
		IProjectAreaHandle oldProjectArea = projectArea;
		projectArea = newProjectArea;
		boolean oldProjectAreaESet = (ALL_FLAGS & PROJECT_AREA_ESETFLAG) != 0;
		ALL_FLAGS |= PROJECT_AREA_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 23 + EOFFSET_CORRECTION,
				oldProjectArea, projectArea, !oldProjectAreaESet));
	}

	public void unsetProjectArea() {
		IProjectAreaHandle oldProjectArea = projectArea;
		boolean oldProjectAreaESet = (ALL_FLAGS & PROJECT_AREA_ESETFLAG) != 0;
		projectArea = null;
		ALL_FLAGS &= ~PROJECT_AREA_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 23 + EOFFSET_CORRECTION,
				oldProjectArea, null, oldProjectAreaESet));
	}

	public boolean isSetProjectArea() {
		return (ALL_FLAGS & PROJECT_AREA_ESETFLAG) != 0;
	}

	public boolean isArchived() {
		return (ALL_FLAGS & ARCHIVED_EFLAG) != 0;
	}

	public void setArchived(boolean newArchived) {
		boolean oldArchived = (ALL_FLAGS & ARCHIVED_EFLAG) != 0;
		if (newArchived)
			ALL_FLAGS |= ARCHIVED_EFLAG;
		else
			ALL_FLAGS &= ~ARCHIVED_EFLAG;
		boolean oldArchivedESet = (ALL_FLAGS & ARCHIVED_ESETFLAG) != 0;
		ALL_FLAGS |= ARCHIVED_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 24 + EOFFSET_CORRECTION,
				oldArchived, newArchived, !oldArchivedESet));
	}

	public void unsetArchived() {
		boolean oldArchived = (ALL_FLAGS & ARCHIVED_EFLAG) != 0;
		boolean oldArchivedESet = (ALL_FLAGS & ARCHIVED_ESETFLAG) != 0;
		if (ARCHIVED_EDEFAULT)
			ALL_FLAGS |= ARCHIVED_EFLAG;
		else
			ALL_FLAGS &= ~ARCHIVED_EFLAG;
		ALL_FLAGS &= ~ARCHIVED_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 24 + EOFFSET_CORRECTION,
				oldArchived, ARCHIVED_EDEFAULT, oldArchivedESet));
	}

	public boolean isSetArchived() {
		return (ALL_FLAGS & ARCHIVED_ESETFLAG) != 0;
	}

	public String getDsName() {
		return dsName;
	}

	public void setDsName(String newDsName) {
		String oldDsName = dsName;
		dsName = newDsName;
		boolean oldDsNameESet = (ALL_FLAGS & DS_NAME_ESETFLAG) != 0;
		ALL_FLAGS |= DS_NAME_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 25 + EOFFSET_CORRECTION,
				oldDsName, dsName, !oldDsNameESet));
	}

	public void unsetDsName() {
		String oldDsName = dsName;
		boolean oldDsNameESet = (ALL_FLAGS & DS_NAME_ESETFLAG) != 0;
		dsName = DS_NAME_EDEFAULT;
		ALL_FLAGS &= ~DS_NAME_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 25 + EOFFSET_CORRECTION,
				oldDsName, DS_NAME_EDEFAULT, oldDsNameESet));
	}

	public boolean isSetDsName() {
		return (ALL_FLAGS & DS_NAME_ESETFLAG) != 0;
	}

	public String getDsMember() {
		return dsMember;
	}

	public void setDsMember(String newDsMember) {
		String oldDsMember = dsMember;
		dsMember = newDsMember;
		boolean oldDsMemberESet = (ALL_FLAGS & DS_MEMBER_ESETFLAG) != 0;
		ALL_FLAGS |= DS_MEMBER_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 26 + EOFFSET_CORRECTION,
				oldDsMember, dsMember, !oldDsMemberESet));
	}

	public void unsetDsMember() {
		String oldDsMember = dsMember;
		boolean oldDsMemberESet = (ALL_FLAGS & DS_MEMBER_ESETFLAG) != 0;
		dsMember = DS_MEMBER_EDEFAULT;
		ALL_FLAGS &= ~DS_MEMBER_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 26 + EOFFSET_CORRECTION,
				oldDsMember, DS_MEMBER_EDEFAULT, oldDsMemberESet));
	}

	public boolean isSetDsMember() {
		return (ALL_FLAGS & DS_MEMBER_ESETFLAG) != 0;
	}

	public boolean isPrefixDSN() {
		return (ALL_FLAGS & PREFIX_DSN_EFLAG) != 0;
	}

	public void setPrefixDSN(boolean newPrefixDSN) {
		boolean oldPrefixDSN = (ALL_FLAGS & PREFIX_DSN_EFLAG) != 0;
		if (newPrefixDSN)
			ALL_FLAGS |= PREFIX_DSN_EFLAG;
		else
			ALL_FLAGS &= ~PREFIX_DSN_EFLAG;
		boolean oldPrefixDSNESet = (ALL_FLAGS & PREFIX_DSN_ESETFLAG) != 0;
		ALL_FLAGS |= PREFIX_DSN_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 27 + EOFFSET_CORRECTION,
				oldPrefixDSN, newPrefixDSN, !oldPrefixDSNESet));
	}

	public void unsetPrefixDSN() {
		boolean oldPrefixDSN = (ALL_FLAGS & PREFIX_DSN_EFLAG) != 0;
		boolean oldPrefixDSNESet = (ALL_FLAGS & PREFIX_DSN_ESETFLAG) != 0;
		if (PREFIX_DSN_EDEFAULT)
			ALL_FLAGS |= PREFIX_DSN_EFLAG;
		else
			ALL_FLAGS &= ~PREFIX_DSN_EFLAG;
		ALL_FLAGS &= ~PREFIX_DSN_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 27 + EOFFSET_CORRECTION,
				oldPrefixDSN, PREFIX_DSN_EDEFAULT, oldPrefixDSNESet));
	}

	public boolean isSetPrefixDSN() {
		return (ALL_FLAGS & PREFIX_DSN_ESETFLAG) != 0;
	}

	public int getDsDefUsageType() {
		return dsDefUsageType;
	}

	public void setDsDefUsageType(int newDsDefUsageType) {
		int oldDsDefUsageType = dsDefUsageType;
		dsDefUsageType = newDsDefUsageType;
		boolean oldDsDefUsageTypeESet = (ALL_FLAGS & DS_DEF_USAGE_TYPE_ESETFLAG) != 0;
		ALL_FLAGS |= DS_DEF_USAGE_TYPE_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 28 + EOFFSET_CORRECTION,
				oldDsDefUsageType, dsDefUsageType, !oldDsDefUsageTypeESet));
	}

	public void unsetDsDefUsageType() {
		int oldDsDefUsageType = dsDefUsageType;
		boolean oldDsDefUsageTypeESet = (ALL_FLAGS & DS_DEF_USAGE_TYPE_ESETFLAG) != 0;
		dsDefUsageType = DS_DEF_USAGE_TYPE_EDEFAULT;
		ALL_FLAGS &= ~DS_DEF_USAGE_TYPE_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 28 + EOFFSET_CORRECTION,
				oldDsDefUsageType, DS_DEF_USAGE_TYPE_EDEFAULT, oldDsDefUsageTypeESet));
	}

	public boolean isSetDsDefUsageType() {
		return (ALL_FLAGS & DS_DEF_USAGE_TYPE_ESETFLAG) != 0;
	}

	public int getDsType() {
		return dsType;
	}

	public void setDsType(int newDsType) {
		int oldDsType = dsType;
		dsType = newDsType;
		boolean oldDsTypeESet = (ALL_FLAGS & DS_TYPE_ESETFLAG) != 0;
		ALL_FLAGS |= DS_TYPE_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 29 + EOFFSET_CORRECTION,
				oldDsType, dsType, !oldDsTypeESet));
	}

	public void unsetDsType() {
		int oldDsType = dsType;
		boolean oldDsTypeESet = (ALL_FLAGS & DS_TYPE_ESETFLAG) != 0;
		dsType = DS_TYPE_EDEFAULT;
		ALL_FLAGS &= ~DS_TYPE_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 29 + EOFFSET_CORRECTION,
				oldDsType, DS_TYPE_EDEFAULT, oldDsTypeESet));
	}

	public boolean isSetDsType() {
		return (ALL_FLAGS & DS_TYPE_ESETFLAG) != 0;
	}

	public String getStorageClass() {
		return storageClass;
	}

	public void setStorageClass(String newStorageClass) {
		String oldStorageClass = storageClass;
		storageClass = newStorageClass;
		boolean oldStorageClassESet = (ALL_FLAGS & STORAGE_CLASS_ESETFLAG) != 0;
		ALL_FLAGS |= STORAGE_CLASS_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 30 + EOFFSET_CORRECTION,
				oldStorageClass, storageClass, !oldStorageClassESet));
	}

	public void unsetStorageClass() {
		String oldStorageClass = storageClass;
		boolean oldStorageClassESet = (ALL_FLAGS & STORAGE_CLASS_ESETFLAG) != 0;
		storageClass = STORAGE_CLASS_EDEFAULT;
		ALL_FLAGS &= ~STORAGE_CLASS_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 30 + EOFFSET_CORRECTION,
				oldStorageClass, STORAGE_CLASS_EDEFAULT, oldStorageClassESet));
	}

	public boolean isSetStorageClass() {
		return (ALL_FLAGS & STORAGE_CLASS_ESETFLAG) != 0;
	}

	public String getDataClass() {
		return dataClass;
	}

	public void setDataClass(String newDataClass) {
		String oldDataClass = dataClass;
		dataClass = newDataClass;
		boolean oldDataClassESet = (ALL_FLAGS & DATA_CLASS_ESETFLAG) != 0;
		ALL_FLAGS |= DATA_CLASS_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 31 + EOFFSET_CORRECTION,
				oldDataClass, dataClass, !oldDataClassESet));
	}

	public void unsetDataClass() {
		String oldDataClass = dataClass;
		boolean oldDataClassESet = (ALL_FLAGS & DATA_CLASS_ESETFLAG) != 0;
		dataClass = DATA_CLASS_EDEFAULT;
		ALL_FLAGS &= ~DATA_CLASS_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 31 + EOFFSET_CORRECTION,
				oldDataClass, DATA_CLASS_EDEFAULT, oldDataClassESet));
	}

	public boolean isSetDataClass() {
		return (ALL_FLAGS & DATA_CLASS_ESETFLAG) != 0;
	}

	public String getManagementClass() {
		return managementClass;
	}

	public void setManagementClass(String newManagementClass) {
		String oldManagementClass = managementClass;
		managementClass = newManagementClass;
		boolean oldManagementClassESet = (ALL_FLAGS & MANAGEMENT_CLASS_ESETFLAG) != 0;
		ALL_FLAGS |= MANAGEMENT_CLASS_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 32 + EOFFSET_CORRECTION,
				oldManagementClass, managementClass, !oldManagementClassESet));
	}

	public void unsetManagementClass() {
		String oldManagementClass = managementClass;
		boolean oldManagementClassESet = (ALL_FLAGS & MANAGEMENT_CLASS_ESETFLAG) != 0;
		managementClass = MANAGEMENT_CLASS_EDEFAULT;
		ALL_FLAGS &= ~MANAGEMENT_CLASS_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 32 + EOFFSET_CORRECTION,
				oldManagementClass, MANAGEMENT_CLASS_EDEFAULT, oldManagementClassESet));
	}

	public boolean isSetManagementClass() {
		return (ALL_FLAGS & MANAGEMENT_CLASS_ESETFLAG) != 0;
	}

	public String getVolumeSerial() {
		return volumeSerial;
	}

	public void setVolumeSerial(String newVolumeSerial) {
		String oldVolumeSerial = volumeSerial;
		volumeSerial = newVolumeSerial;
		boolean oldVolumeSerialESet = (ALL_FLAGS & VOLUME_SERIAL_ESETFLAG) != 0;
		ALL_FLAGS |= VOLUME_SERIAL_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 33 + EOFFSET_CORRECTION,
				oldVolumeSerial, volumeSerial, !oldVolumeSerialESet));
	}

	public void unsetVolumeSerial() {
		String oldVolumeSerial = volumeSerial;
		boolean oldVolumeSerialESet = (ALL_FLAGS & VOLUME_SERIAL_ESETFLAG) != 0;
		volumeSerial = VOLUME_SERIAL_EDEFAULT;
		ALL_FLAGS &= ~VOLUME_SERIAL_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 33 + EOFFSET_CORRECTION,
				oldVolumeSerial, VOLUME_SERIAL_EDEFAULT, oldVolumeSerialESet));
	}

	public boolean isSetVolumeSerial() {
		return (ALL_FLAGS & VOLUME_SERIAL_ESETFLAG) != 0;
	}

	public String getGenericUnit() {
		return genericUnit;
	}

	public void setGenericUnit(String newGenericUnit) {
		String oldGenericUnit = genericUnit;
		genericUnit = newGenericUnit;
		boolean oldGenericUnitESet = (ALL_FLAGS & GENERIC_UNIT_ESETFLAG) != 0;
		ALL_FLAGS |= GENERIC_UNIT_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 34 + EOFFSET_CORRECTION,
				oldGenericUnit, genericUnit, !oldGenericUnitESet));
	}

	public void unsetGenericUnit() {
		String oldGenericUnit = genericUnit;
		boolean oldGenericUnitESet = (ALL_FLAGS & GENERIC_UNIT_ESETFLAG) != 0;
		genericUnit = GENERIC_UNIT_EDEFAULT;
		ALL_FLAGS &= ~GENERIC_UNIT_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 34 + EOFFSET_CORRECTION,
				oldGenericUnit, GENERIC_UNIT_EDEFAULT, oldGenericUnitESet));
	}

	public boolean isSetGenericUnit() {
		return (ALL_FLAGS & GENERIC_UNIT_ESETFLAG) != 0;
	}

	public String getSpaceUnits() {
		return spaceUnits;
	}

	public void setSpaceUnits(String newSpaceUnits) {
		String oldSpaceUnits = spaceUnits;
		spaceUnits = newSpaceUnits;
		boolean oldSpaceUnitsESet = (ALL_FLAGS & SPACE_UNITS_ESETFLAG) != 0;
		ALL_FLAGS |= SPACE_UNITS_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 35 + EOFFSET_CORRECTION,
				oldSpaceUnits, spaceUnits, !oldSpaceUnitsESet));
	}

	public void unsetSpaceUnits() {
		String oldSpaceUnits = spaceUnits;
		boolean oldSpaceUnitsESet = (ALL_FLAGS & SPACE_UNITS_ESETFLAG) != 0;
		spaceUnits = SPACE_UNITS_EDEFAULT;
		ALL_FLAGS &= ~SPACE_UNITS_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 35 + EOFFSET_CORRECTION,
				oldSpaceUnits, SPACE_UNITS_EDEFAULT, oldSpaceUnitsESet));
	}

	public boolean isSetSpaceUnits() {
		return (ALL_FLAGS & SPACE_UNITS_ESETFLAG) != 0;
	}

	public String getPrimaryQuantity() {
		return primaryQuantity;
	}

	public void setPrimaryQuantity(String newPrimaryQuantity) {
		String oldPrimaryQuantity = primaryQuantity;
		primaryQuantity = newPrimaryQuantity;
		boolean oldPrimaryQuantityESet = (ALL_FLAGS & PRIMARY_QUANTITY_ESETFLAG) != 0;
		ALL_FLAGS |= PRIMARY_QUANTITY_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 36 + EOFFSET_CORRECTION,
				oldPrimaryQuantity, primaryQuantity, !oldPrimaryQuantityESet));
	}

	public void unsetPrimaryQuantity() {
		String oldPrimaryQuantity = primaryQuantity;
		boolean oldPrimaryQuantityESet = (ALL_FLAGS & PRIMARY_QUANTITY_ESETFLAG) != 0;
		primaryQuantity = PRIMARY_QUANTITY_EDEFAULT;
		ALL_FLAGS &= ~PRIMARY_QUANTITY_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 36 + EOFFSET_CORRECTION,
				oldPrimaryQuantity, PRIMARY_QUANTITY_EDEFAULT, oldPrimaryQuantityESet));
	}

	public boolean isSetPrimaryQuantity() {
		return (ALL_FLAGS & PRIMARY_QUANTITY_ESETFLAG) != 0;
	}

	public String getSecondaryQuantity() {
		return secondaryQuantity;
	}

	public void setSecondaryQuantity(String newSecondaryQuantity) {
		String oldSecondaryQuantity = secondaryQuantity;
		secondaryQuantity = newSecondaryQuantity;
		boolean oldSecondaryQuantityESet = (ALL_FLAGS & SECONDARY_QUANTITY_ESETFLAG) != 0;
		ALL_FLAGS |= SECONDARY_QUANTITY_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 37 + EOFFSET_CORRECTION,
				oldSecondaryQuantity, secondaryQuantity, !oldSecondaryQuantityESet));
	}

	public void unsetSecondaryQuantity() {
		String oldSecondaryQuantity = secondaryQuantity;
		boolean oldSecondaryQuantityESet = (ALL_FLAGS & SECONDARY_QUANTITY_ESETFLAG) != 0;
		secondaryQuantity = SECONDARY_QUANTITY_EDEFAULT;
		ALL_FLAGS &= ~SECONDARY_QUANTITY_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 37 + EOFFSET_CORRECTION,
				oldSecondaryQuantity, SECONDARY_QUANTITY_EDEFAULT, oldSecondaryQuantityESet));
	}

	public boolean isSetSecondaryQuantity() {
		return (ALL_FLAGS & SECONDARY_QUANTITY_ESETFLAG) != 0;
	}

	public String getDirectoryBlocks() {
		return directoryBlocks;
	}

	public void setDirectoryBlocks(String newDirectoryBlocks) {
		String oldDirectoryBlocks = directoryBlocks;
		directoryBlocks = newDirectoryBlocks;
		boolean oldDirectoryBlocksESet = (ALL_FLAGS & DIRECTORY_BLOCKS_ESETFLAG) != 0;
		ALL_FLAGS |= DIRECTORY_BLOCKS_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 38 + EOFFSET_CORRECTION,
				oldDirectoryBlocks, directoryBlocks, !oldDirectoryBlocksESet));
	}

	public void unsetDirectoryBlocks() {
		String oldDirectoryBlocks = directoryBlocks;
		boolean oldDirectoryBlocksESet = (ALL_FLAGS & DIRECTORY_BLOCKS_ESETFLAG) != 0;
		directoryBlocks = DIRECTORY_BLOCKS_EDEFAULT;
		ALL_FLAGS &= ~DIRECTORY_BLOCKS_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 38 + EOFFSET_CORRECTION,
				oldDirectoryBlocks, DIRECTORY_BLOCKS_EDEFAULT, oldDirectoryBlocksESet));
	}

	public boolean isSetDirectoryBlocks() {
		return (ALL_FLAGS & DIRECTORY_BLOCKS_ESETFLAG) != 0;
	}

	public String getRecordFormat() {
		return recordFormat;
	}

	public void setRecordFormat(String newRecordFormat) {
		String oldRecordFormat = recordFormat;
		recordFormat = newRecordFormat;
		boolean oldRecordFormatESet = (ALL_FLAGS & RECORD_FORMAT_ESETFLAG) != 0;
		ALL_FLAGS |= RECORD_FORMAT_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 39 + EOFFSET_CORRECTION,
				oldRecordFormat, recordFormat, !oldRecordFormatESet));
	}

	public void unsetRecordFormat() {
		String oldRecordFormat = recordFormat;
		boolean oldRecordFormatESet = (ALL_FLAGS & RECORD_FORMAT_ESETFLAG) != 0;
		recordFormat = RECORD_FORMAT_EDEFAULT;
		ALL_FLAGS &= ~RECORD_FORMAT_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 39 + EOFFSET_CORRECTION,
				oldRecordFormat, RECORD_FORMAT_EDEFAULT, oldRecordFormatESet));
	}

	public boolean isSetRecordFormat() {
		return (ALL_FLAGS & RECORD_FORMAT_ESETFLAG) != 0;
	}

	public String getRecordLength() {
		return recordLength;
	}

	public void setRecordLength(String newRecordLength) {
		String oldRecordLength = recordLength;
		recordLength = newRecordLength;
		boolean oldRecordLengthESet = (ALL_FLAGS & RECORD_LENGTH_ESETFLAG) != 0;
		ALL_FLAGS |= RECORD_LENGTH_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 40 + EOFFSET_CORRECTION,
				oldRecordLength, recordLength, !oldRecordLengthESet));
	}

	public void unsetRecordLength() {
		String oldRecordLength = recordLength;
		boolean oldRecordLengthESet = (ALL_FLAGS & RECORD_LENGTH_ESETFLAG) != 0;
		recordLength = RECORD_LENGTH_EDEFAULT;
		ALL_FLAGS &= ~RECORD_LENGTH_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 40 + EOFFSET_CORRECTION,
				oldRecordLength, RECORD_LENGTH_EDEFAULT, oldRecordLengthESet));
	}

	public boolean isSetRecordLength() {
		return (ALL_FLAGS & RECORD_LENGTH_ESETFLAG) != 0;
	}

	public String getBlockSize() {
		return blockSize;
	}

	public void setBlockSize(String newBlockSize) {
		String oldBlockSize = blockSize;
		blockSize = newBlockSize;
		boolean oldBlockSizeESet = (ALL_FLAGS & BLOCK_SIZE_ESETFLAG) != 0;
		ALL_FLAGS |= BLOCK_SIZE_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 41 + EOFFSET_CORRECTION,
				oldBlockSize, blockSize, !oldBlockSizeESet));
	}

	public void unsetBlockSize() {
		String oldBlockSize = blockSize;
		boolean oldBlockSizeESet = (ALL_FLAGS & BLOCK_SIZE_ESETFLAG) != 0;
		blockSize = BLOCK_SIZE_EDEFAULT;
		ALL_FLAGS &= ~BLOCK_SIZE_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 41 + EOFFSET_CORRECTION,
				oldBlockSize, BLOCK_SIZE_EDEFAULT, oldBlockSizeESet));
	}

	public boolean isSetBlockSize() {
		return (ALL_FLAGS & BLOCK_SIZE_ESETFLAG) != 0;
	}

	public char getRecordUnit() {
		return recordUnit;
	}

	public void setRecordUnit(char newRecordUnit) {
		char oldRecordUnit = recordUnit;
		recordUnit = newRecordUnit;
		boolean oldRecordUnitESet = (ALL_FLAGS & RECORD_UNIT_ESETFLAG) != 0;
		ALL_FLAGS |= RECORD_UNIT_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 42 + EOFFSET_CORRECTION,
				oldRecordUnit, recordUnit, !oldRecordUnitESet));
	}

	public void unsetRecordUnit() {
		char oldRecordUnit = recordUnit;
		boolean oldRecordUnitESet = (ALL_FLAGS & RECORD_UNIT_ESETFLAG) != 0;
		recordUnit = RECORD_UNIT_EDEFAULT;
		ALL_FLAGS &= ~RECORD_UNIT_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 42 + EOFFSET_CORRECTION,
				oldRecordUnit, RECORD_UNIT_EDEFAULT, oldRecordUnitESet));
	}

	public boolean isSetRecordUnit() {
		return (ALL_FLAGS & RECORD_UNIT_ESETFLAG) != 0;
	}

	public String getAllocationMultipleVolumes() {
		return allocationMultipleVolumes;
	}

	public void setAllocationMultipleVolumes(String newAllocationMultipleVolumes) {
		String oldAllocationMultipleVolumes = allocationMultipleVolumes;
		allocationMultipleVolumes = newAllocationMultipleVolumes;
		boolean oldAllocationMultipleVolumesESet = (ALL_FLAGS & ALLOCATION_MULTIPLE_VOLUMES_ESETFLAG) != 0;
		ALL_FLAGS |= ALLOCATION_MULTIPLE_VOLUMES_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 43 + EOFFSET_CORRECTION,
				oldAllocationMultipleVolumes, allocationMultipleVolumes, !oldAllocationMultipleVolumesESet));
	}

	public void unsetAllocationMultipleVolumes() {
		String oldAllocationMultipleVolumes = allocationMultipleVolumes;
		boolean oldAllocationMultipleVolumesESet = (ALL_FLAGS & ALLOCATION_MULTIPLE_VOLUMES_ESETFLAG) != 0;
		allocationMultipleVolumes = ALLOCATION_MULTIPLE_VOLUMES_EDEFAULT;
		ALL_FLAGS &= ~ALLOCATION_MULTIPLE_VOLUMES_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 43 + EOFFSET_CORRECTION,
				oldAllocationMultipleVolumes, ALLOCATION_MULTIPLE_VOLUMES_EDEFAULT, oldAllocationMultipleVolumesESet));
	}

	public boolean isSetAllocationMultipleVolumes() {
		return (ALL_FLAGS & ALLOCATION_MULTIPLE_VOLUMES_ESETFLAG) != 0;
	}

	public String getExpirationDate() {
		return expirationDate;
	}

	public void setExpirationDate(String newExpirationDate) {
		String oldExpirationDate = expirationDate;
		expirationDate = newExpirationDate;
		boolean oldExpirationDateESet = (ALL_FLAGS & EXPIRATION_DATE_ESETFLAG) != 0;
		ALL_FLAGS |= EXPIRATION_DATE_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 44 + EOFFSET_CORRECTION,
				oldExpirationDate, expirationDate, !oldExpirationDateESet));
	}

	public void unsetExpirationDate() {
		String oldExpirationDate = expirationDate;
		boolean oldExpirationDateESet = (ALL_FLAGS & EXPIRATION_DATE_ESETFLAG) != 0;
		expirationDate = EXPIRATION_DATE_EDEFAULT;
		ALL_FLAGS &= ~EXPIRATION_DATE_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 44 + EOFFSET_CORRECTION,
				oldExpirationDate, EXPIRATION_DATE_EDEFAULT, oldExpirationDateESet));
	}

	public boolean isSetExpirationDate() {
		return (ALL_FLAGS & EXPIRATION_DATE_ESETFLAG) != 0;
	}

	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID - EOFFSET_CORRECTION) {
			case 21:
				return getName();
			case 22:
				return getDescription();
			case 23:
				if (resolve)
					return getProjectArea();
				return basicGetProjectArea();
			case 24:
				return isArchived() ? Boolean.TRUE : Boolean.FALSE;
			case 25:
				return getDsName();
			case 26:
				return getDsMember();
			case 27:
				return isPrefixDSN() ? Boolean.TRUE : Boolean.FALSE;
			case 28:
				return Integer.valueOf(getDsDefUsageType());
			case 29:
				return Integer.valueOf(getDsType());
			case 30:
				return getStorageClass();
			case 31:
				return getDataClass();
			case 32:
				return getManagementClass();
			case 33:
				return getVolumeSerial();
			case 34:
				return getGenericUnit();
			case 35:
				return getSpaceUnits();
			case 36:
				return getPrimaryQuantity();
			case 37:
				return getSecondaryQuantity();
			case 38:
				return getDirectoryBlocks();
			case 39:
				return getRecordFormat();
			case 40:
				return getRecordLength();
			case 41:
				return getBlockSize();
			case 42:
				return Character.valueOf(getRecordUnit());
			case 43:
				return getAllocationMultipleVolumes();
			case 44:
				return getExpirationDate();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	public void eSet(int featureID, Object newValue) {
		switch (featureID - EOFFSET_CORRECTION) {
			case 21:
				setName((String) newValue);
				return;
			case 22:
				setDescription((String) newValue);
				return;
			case 23:
				setProjectArea((IProjectAreaHandle) newValue);
				return;
			case 24:
				setArchived(((Boolean) newValue).booleanValue());
				return;
			case 25:
				setDsName((String) newValue);
				return;
			case 26:
				setDsMember((String) newValue);
				return;
			case 27:
				setPrefixDSN(((Boolean) newValue).booleanValue());
				return;
			case 28:
				setDsDefUsageType(((Integer) newValue).intValue());
				return;
			case 29:
				setDsType(((Integer) newValue).intValue());
				return;
			case 30:
				setStorageClass((String) newValue);
				return;
			case 31:
				setDataClass((String) newValue);
				return;
			case 32:
				setManagementClass((String) newValue);
				return;
			case 33:
				setVolumeSerial((String) newValue);
				return;
			case 34:
				setGenericUnit((String) newValue);
				return;
			case 35:
				setSpaceUnits((String) newValue);
				return;
			case 36:
				setPrimaryQuantity((String) newValue);
				return;
			case 37:
				setSecondaryQuantity((String) newValue);
				return;
			case 38:
				setDirectoryBlocks((String) newValue);
				return;
			case 39:
				setRecordFormat((String) newValue);
				return;
			case 40:
				setRecordLength((String) newValue);
				return;
			case 41:
				setBlockSize((String) newValue);
				return;
			case 42:
				setRecordUnit(((Character) newValue).charValue());
				return;
			case 43:
				setAllocationMultipleVolumes((String) newValue);
				return;
			case 44:
				setExpirationDate((String) newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	public void eUnset(int featureID) {
		switch (featureID - EOFFSET_CORRECTION) {
			case 21:
				unsetName();
				return;
			case 22:
				unsetDescription();
				return;
			case 23:
				unsetProjectArea();
				return;
			case 24:
				unsetArchived();
				return;
			case 25:
				unsetDsName();
				return;
			case 26:
				unsetDsMember();
				return;
			case 27:
				unsetPrefixDSN();
				return;
			case 28:
				unsetDsDefUsageType();
				return;
			case 29:
				unsetDsType();
				return;
			case 30:
				unsetStorageClass();
				return;
			case 31:
				unsetDataClass();
				return;
			case 32:
				unsetManagementClass();
				return;
			case 33:
				unsetVolumeSerial();
				return;
			case 34:
				unsetGenericUnit();
				return;
			case 35:
				unsetSpaceUnits();
				return;
			case 36:
				unsetPrimaryQuantity();
				return;
			case 37:
				unsetSecondaryQuantity();
				return;
			case 38:
				unsetDirectoryBlocks();
				return;
			case 39:
				unsetRecordFormat();
				return;
			case 40:
				unsetRecordLength();
				return;
			case 41:
				unsetBlockSize();
				return;
			case 42:
				unsetRecordUnit();
				return;
			case 43:
				unsetAllocationMultipleVolumes();
				return;
			case 44:
				unsetExpirationDate();
				return;
		}
		super.eUnset(featureID);
	}

	public boolean eIsSet(int featureID) {
		switch (featureID - EOFFSET_CORRECTION) {
			case 21:
				return isSetName();
			case 22:
				return isSetDescription();
			case 23:
				return isSetProjectArea();
			case 24:
				return isSetArchived();
			case 25:
				return isSetDsName();
			case 26:
				return isSetDsMember();
			case 27:
				return isSetPrefixDSN();
			case 28:
				return isSetDsDefUsageType();
			case 29:
				return isSetDsType();
			case 30:
				return isSetStorageClass();
			case 31:
				return isSetDataClass();
			case 32:
				return isSetManagementClass();
			case 33:
				return isSetVolumeSerial();
			case 34:
				return isSetGenericUnit();
			case 35:
				return isSetSpaceUnits();
			case 36:
				return isSetPrimaryQuantity();
			case 37:
				return isSetSecondaryQuantity();
			case 38:
				return isSetDirectoryBlocks();
			case 39:
				return isSetRecordFormat();
			case 40:
				return isSetRecordLength();
			case 41:
				return isSetBlockSize();
			case 42:
				return isSetRecordUnit();
			case 43:
				return isSetAllocationMultipleVolumes();
			case 44:
				return isSetExpirationDate();
		}
		return super.eIsSet(featureID);
	}

	public int eDerivedStructuralFeatureID(int baseFeatureID, Class baseClass) {
		// The handle and interface types declare no features, so any feature ID asked against
		// them maps to -1. IDs from DataSetDefinition map one to one.
		if (baseClass == IDataSetDefinitionHandle.class || baseClass == DataSetDefinitionHandle.class
				|| baseClass == IDataSetDefinition.class) {
			return -1;
		}
		if (baseClass == DataSetDefinition.class) {
			int localID = baseFeatureID - EOFFSET_CORRECTION;
			return (localID >= 21 && localID <= 44) ? baseFeatureID : -1;
		}
		return super.eDerivedStructuralFeatureID(baseFeatureID, baseClass);
	}

	public String toString() {
		if (eIsProxy()) return super.toString();
		StringBuffer result = new StringBuffer(super.toString());
		// Only features whose set flag is raised print a value; the others print "<unset>".
		// The project area is not printed.
		String separator = " ("; //$NON-NLS-1$
		for (int localID = 21; localID <= 44; localID++) {
			if (localID == DsdefPackage.DATA_SET_DEFINITION__PROJECT_AREA) continue;
			int featureID = localID + EOFFSET_CORRECTION;
			result.append(separator).append(eClass().getEStructuralFeature(featureID).getName()).append(": "); //$NON-NLS-1$
			if (eIsSet(featureID))
				result.append(eGet(featureID, false, false));
			else
				result.append("<unset>"); //$NON-NLS-1$
			separator = ", "; //$NON-NLS-1$
		}
		result.append(')');
		return result.toString();
	}

}
