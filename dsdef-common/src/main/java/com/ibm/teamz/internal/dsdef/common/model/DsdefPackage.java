/*
 * Numbers and metadata objects for the dsdef Ecore model: four classifiers, the features each one
 * declares, and getters that return the matching EClass, EAttribute and EReference.
 * DataSetDefinitionImpl reads and writes features by these IDs, counting its own features from
 * local number 21 and adding an offset taken from the live metadata. The Literals constants fetch
 * the same objects through eINSTANCE, so touching any of them first initialises the package
 * through DsdefPackageImpl.init(). The ID constants and the getters describe one model, and each
 * getter answers for exactly one ID.
 */
package com.ibm.teamz.internal.dsdef.common.model;

import com.ibm.teamz.internal.dsdef.common.model.impl.DsdefPackageImpl;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;

/**
 * Metadata for the dsdef model: classifier IDs, feature IDs and accessors for each EClass,
 * EAttribute and EReference. Feature IDs 0 to 20 are the ones DATA_SET_DEFINITION inherits from
 * Auditable; its own features start at 21. Renumbering any constant here without doing the same
 * in the package implementation breaks reflective access by ID.
 */
public interface DsdefPackage extends EPackage {
	/**
	 * Package name; eNS_PREFIX below carries the same text.
	 */
	public static final String eNAME = "dsdef"; //$NON-NLS-1$

	/**
	 * The namespace URI is the key EMF uses to find this package in EPackage.Registry; the langdef
	 * package looks it up there to type the translator's data definition reference.
	 */
	public static final String eNS_URI = "com.ibm.teamz.dsdef"; //$NON-NLS-1$

	/**
	 * Namespace prefix EMF writes for this package when it serialises instances to XML.
	 */
	public static final String eNS_PREFIX = "dsdef"; //$NON-NLS-1$

	/**
	 * Set once, when this interface is first loaded, from DsdefPackageImpl.init().
	 */
	public static final DsdefPackage eINSTANCE = DsdefPackageImpl.init();

	/**
	 * Classifier IDs run from 0 to 3: definition, handle, handle facade and definition facade.
	 */
	public static final int DATA_SET_DEFINITION = 0;

	/**
	 * State, item, origin and immutable take IDs 0 to 3, the same four features in the same order
	 * as the handle's IDs below. A given ID therefore names the same feature whether the object is
	 * a full definition or a handle.
	 */
	public static final int DATA_SET_DEFINITION__STATE_ID = 0;

	public static final int DATA_SET_DEFINITION__ITEM_ID = 1;

	public static final int DATA_SET_DEFINITION__ORIGIN = 2;

	public static final int DATA_SET_DEFINITION__IMMUTABLE = 3;

	public static final int DATA_SET_DEFINITION__CONTEXT_ID = 4;

	public static final int DATA_SET_DEFINITION__MODIFIED = 5;

	public static final int DATA_SET_DEFINITION__MODIFIED_BY = 6;

	public static final int DATA_SET_DEFINITION__WORKING_COPY = 7;

	public static final int DATA_SET_DEFINITION__STRING_EXTENSIONS = 8;

	public static final int DATA_SET_DEFINITION__INT_EXTENSIONS = 9;

	public static final int DATA_SET_DEFINITION__BOOLEAN_EXTENSIONS = 10;

	public static final int DATA_SET_DEFINITION__TIMESTAMP_EXTENSIONS = 11;

	public static final int DATA_SET_DEFINITION__LONG_EXTENSIONS = 12;

	public static final int DATA_SET_DEFINITION__LARGE_STRING_EXTENSIONS = 13;

	public static final int DATA_SET_DEFINITION__MEDIUM_STRING_EXTENSIONS = 14;

	public static final int DATA_SET_DEFINITION__BIG_DECIMAL_EXTENSIONS = 15;

	public static final int DATA_SET_DEFINITION__MERGE_PREDECESSOR = 17;

	public static final int DATA_SET_DEFINITION__WORKING_COPY_PREDECESSOR = 18;

	public static final int DATA_SET_DEFINITION__WORKING_COPY_MERGE_PREDECESSOR = 19;

	public static final int DATA_SET_DEFINITION__PREDECESSOR = 20;

	/**
	 * Name at 21 is the anchor for DataSetDefinitionImpl, whose EOFFSET_CORRECTION is the name
	 * feature's real ID minus 21. Its eGet, eSet, eUnset and eIsSet switches and its toString loop
	 * cover local numbers 21 to 44, so a new feature must be added to every one of them.
	 */
	public static final int DATA_SET_DEFINITION__NAME = 21;

	public static final int DATA_SET_DEFINITION__DESCRIPTION = 22;

	/**
	 * Only the project area is a reference among the definition's own features.
	 * DataSetDefinitionImpl resolves it as a proxy when read with resolve true, and toString skips
	 * it by comparing its loop counter with this constant.
	 */
	public static final int DATA_SET_DEFINITION__PROJECT_AREA = 23;

	/**
	 * In the implementation, archived and prefix DSN (27) are kept as bits of ALL_FLAGS, not as
	 * fields. Usage type and data set type (28, 29) are ints, record unit (42) is a char, and the
	 * other own features are strings.
	 */
	public static final int DATA_SET_DEFINITION__ARCHIVED = 24;

	public static final int DATA_SET_DEFINITION__DS_NAME = 25;

	public static final int DATA_SET_DEFINITION__DS_MEMBER = 26;

	public static final int DATA_SET_DEFINITION__PREFIX_DSN = 27;

	public static final int DATA_SET_DEFINITION__DS_DEF_USAGE_TYPE = 28;

	public static final int DATA_SET_DEFINITION__DS_TYPE = 29;

	public static final int DATA_SET_DEFINITION__STORAGE_CLASS = 30;

	public static final int DATA_SET_DEFINITION__DATA_CLASS = 31;

	public static final int DATA_SET_DEFINITION__MANAGEMENT_CLASS = 32;

	public static final int DATA_SET_DEFINITION__VOLUME_SERIAL = 33;

	public static final int DATA_SET_DEFINITION__GENERIC_UNIT = 34;

	public static final int DATA_SET_DEFINITION__SPACE_UNITS = 35;

	public static final int DATA_SET_DEFINITION__PRIMARY_QUANTITY = 36;

	public static final int DATA_SET_DEFINITION__SECONDARY_QUANTITY = 37;

	public static final int DATA_SET_DEFINITION__DIRECTORY_BLOCKS = 38;

	public static final int DATA_SET_DEFINITION__RECORD_FORMAT = 39;

	public static final int DATA_SET_DEFINITION__RECORD_LENGTH = 40;

	public static final int DATA_SET_DEFINITION__BLOCK_SIZE = 41;

	public static final int DATA_SET_DEFINITION__RECORD_UNIT = 42;

	public static final int DATA_SET_DEFINITION__ALLOCATION_MULTIPLE_VOLUMES = 43;

	public static final int DATA_SET_DEFINITION__EXPIRATION_DATE = 44;

	/**
	 * One past the highest definition feature ID, 44, so a loop over IDs below this count visits
	 * every inherited and own feature.
	 */
	public static final int DATA_SET_DEFINITION_FEATURE_COUNT = 45;

	/**
	 * The handle classifier declares only the four features numbered 0 to 3, hence a feature count
	 * of 4 below.
	 */
	public static final int DATA_SET_DEFINITION_HANDLE = 1;

	public static final int DATA_SET_DEFINITION_HANDLE__STATE_ID = 0;

	public static final int DATA_SET_DEFINITION_HANDLE__ITEM_ID = 1;

	public static final int DATA_SET_DEFINITION_HANDLE__ORIGIN = 2;

	public static final int DATA_SET_DEFINITION_HANDLE__IMMUTABLE = 3;

	public static final int DATA_SET_DEFINITION_HANDLE_FEATURE_COUNT = 4;

	/**
	 * Facade classifiers declare no structural features. The handle facade is the type other
	 * packages use for references to a data set definition.
	 */
	public static final int DATA_SET_DEFINITION_HANDLE_FACADE = 2;

	public static final int DATA_SET_DEFINITION_HANDLE_FACADE_FEATURE_COUNT = 0;

	public static final int DATA_SET_DEFINITION_FACADE = 3;

	public static final int DATA_SET_DEFINITION_FACADE_FEATURE_COUNT = 0;

	/**
	 * Each feature getter from here on returns the metadata object for one ID constant above; for
	 * example, getDataSetDefinition_Name() answers for ID 21.
	 */
	public abstract EClass getDataSetDefinition();

	public abstract EAttribute getDataSetDefinition_Name();

	public abstract EAttribute getDataSetDefinition_Description();

	/**
	 * Typed EReference, not EAttribute, because the project area feature points to another model
	 * object.
	 */
	public abstract EReference getDataSetDefinition_ProjectArea();

	public abstract EAttribute getDataSetDefinition_Archived();

	public abstract EAttribute getDataSetDefinition_DsName();

	public abstract EAttribute getDataSetDefinition_DsMember();

	public abstract EAttribute getDataSetDefinition_PrefixDSN();

	public abstract EAttribute getDataSetDefinition_DsDefUsageType();

	public abstract EAttribute getDataSetDefinition_DsType();

	public abstract EAttribute getDataSetDefinition_StorageClass();

	public abstract EAttribute getDataSetDefinition_DataClass();

	public abstract EAttribute getDataSetDefinition_ManagementClass();

	public abstract EAttribute getDataSetDefinition_VolumeSerial();

	public abstract EAttribute getDataSetDefinition_GenericUnit();

	public abstract EAttribute getDataSetDefinition_SpaceUnits();

	public abstract EAttribute getDataSetDefinition_PrimaryQuantity();

	public abstract EAttribute getDataSetDefinition_SecondaryQuantity();

	public abstract EAttribute getDataSetDefinition_DirectoryBlocks();

	public abstract EAttribute getDataSetDefinition_RecordFormat();

	public abstract EAttribute getDataSetDefinition_RecordLength();

	public abstract EAttribute getDataSetDefinition_BlockSize();

	public abstract EAttribute getDataSetDefinition_RecordUnit();

	public abstract EAttribute getDataSetDefinition_AllocationMultipleVolumes();

	public abstract EAttribute getDataSetDefinition_ExpirationDate();

	/**
	 * DataSetDefinitionHandleImpl.eStaticClass() returns this classifier through
	 * Literals.DATA_SET_DEFINITION_HANDLE.
	 */
	public abstract EClass getDataSetDefinitionHandle();

	/**
	 * Both facade classifiers report a feature count of 0.
	 */
	public abstract EClass getDataSetDefinitionHandleFacade();

	public abstract EClass getDataSetDefinitionFacade();

	/**
	 * Factory for creating instances of the classifiers described by this package.
	 */
	public abstract DsdefFactory getDsdefFactory();

	/**
	 * Constant views of the same metadata that the getters return.
	 */
	public static interface Literals {

		/**
		 * Literals is initialised on its first use, when each constant calls a getter on
		 * eINSTANCE. DataSetDefinitionImpl reads DATA_SET_DEFINITION and DATA_SET_DEFINITION__NAME
		 * while computing its static offset, so loading that class loads this package's metadata
		 * first.
		 */
		public static final EClass DATA_SET_DEFINITION = com.ibm.teamz.internal.dsdef.common.model.DsdefPackage.eINSTANCE.getDataSetDefinition();

		/**
		 * getFeatureID on DATA_SET_DEFINITION with this attribute gives the real ID that
		 * DataSetDefinitionImpl subtracts 21 from. If that ID is 21, the offset is 0 and local
		 * numbers equal real IDs.
		 */
		public static final EAttribute DATA_SET_DEFINITION__NAME = com.ibm.teamz.internal.dsdef.common.model.DsdefPackage.eINSTANCE.getDataSetDefinition_Name();

		public static final EAttribute DATA_SET_DEFINITION__DESCRIPTION = com.ibm.teamz.internal.dsdef.common.model.DsdefPackage.eINSTANCE.getDataSetDefinition_Description();

		/**
		 * The only Literals entry typed EReference; every other feature constant is an EAttribute.
		 */
		public static final EReference DATA_SET_DEFINITION__PROJECT_AREA = com.ibm.teamz.internal.dsdef.common.model.DsdefPackage.eINSTANCE.getDataSetDefinition_ProjectArea();

		/**
		 * Read and written as Boolean.TRUE or Boolean.FALSE by the reflective eGet and eSet.
		 */
		public static final EAttribute DATA_SET_DEFINITION__ARCHIVED = com.ibm.teamz.internal.dsdef.common.model.DsdefPackage.eINSTANCE.getDataSetDefinition_Archived();

		public static final EAttribute DATA_SET_DEFINITION__DS_NAME = com.ibm.teamz.internal.dsdef.common.model.DsdefPackage.eINSTANCE.getDataSetDefinition_DsName();

		public static final EAttribute DATA_SET_DEFINITION__DS_MEMBER = com.ibm.teamz.internal.dsdef.common.model.DsdefPackage.eINSTANCE.getDataSetDefinition_DsMember();

		public static final EAttribute DATA_SET_DEFINITION__PREFIX_DSN = com.ibm.teamz.internal.dsdef.common.model.DsdefPackage.eINSTANCE.getDataSetDefinition_PrefixDSN();

		/**
		 * Boxed as Integer by eGet, and eSet unboxes it with intValue();
		 * DATA_SET_DEFINITION__DS_TYPE below is handled the same way.
		 */
		public static final EAttribute DATA_SET_DEFINITION__DS_DEF_USAGE_TYPE = com.ibm.teamz.internal.dsdef.common.model.DsdefPackage.eINSTANCE.getDataSetDefinition_DsDefUsageType();

		public static final EAttribute DATA_SET_DEFINITION__DS_TYPE = com.ibm.teamz.internal.dsdef.common.model.DsdefPackage.eINSTANCE.getDataSetDefinition_DsType();

		public static final EAttribute DATA_SET_DEFINITION__STORAGE_CLASS = com.ibm.teamz.internal.dsdef.common.model.DsdefPackage.eINSTANCE.getDataSetDefinition_StorageClass();

		public static final EAttribute DATA_SET_DEFINITION__DATA_CLASS = com.ibm.teamz.internal.dsdef.common.model.DsdefPackage.eINSTANCE.getDataSetDefinition_DataClass();

		public static final EAttribute DATA_SET_DEFINITION__MANAGEMENT_CLASS = com.ibm.teamz.internal.dsdef.common.model.DsdefPackage.eINSTANCE.getDataSetDefinition_ManagementClass();

		public static final EAttribute DATA_SET_DEFINITION__VOLUME_SERIAL = com.ibm.teamz.internal.dsdef.common.model.DsdefPackage.eINSTANCE.getDataSetDefinition_VolumeSerial();

		public static final EAttribute DATA_SET_DEFINITION__GENERIC_UNIT = com.ibm.teamz.internal.dsdef.common.model.DsdefPackage.eINSTANCE.getDataSetDefinition_GenericUnit();

		public static final EAttribute DATA_SET_DEFINITION__SPACE_UNITS = com.ibm.teamz.internal.dsdef.common.model.DsdefPackage.eINSTANCE.getDataSetDefinition_SpaceUnits();

		public static final EAttribute DATA_SET_DEFINITION__PRIMARY_QUANTITY = com.ibm.teamz.internal.dsdef.common.model.DsdefPackage.eINSTANCE.getDataSetDefinition_PrimaryQuantity();

		public static final EAttribute DATA_SET_DEFINITION__SECONDARY_QUANTITY = com.ibm.teamz.internal.dsdef.common.model.DsdefPackage.eINSTANCE.getDataSetDefinition_SecondaryQuantity();

		public static final EAttribute DATA_SET_DEFINITION__DIRECTORY_BLOCKS = com.ibm.teamz.internal.dsdef.common.model.DsdefPackage.eINSTANCE.getDataSetDefinition_DirectoryBlocks();

		public static final EAttribute DATA_SET_DEFINITION__RECORD_FORMAT = com.ibm.teamz.internal.dsdef.common.model.DsdefPackage.eINSTANCE.getDataSetDefinition_RecordFormat();

		public static final EAttribute DATA_SET_DEFINITION__RECORD_LENGTH = com.ibm.teamz.internal.dsdef.common.model.DsdefPackage.eINSTANCE.getDataSetDefinition_RecordLength();

		public static final EAttribute DATA_SET_DEFINITION__BLOCK_SIZE = com.ibm.teamz.internal.dsdef.common.model.DsdefPackage.eINSTANCE.getDataSetDefinition_BlockSize();

		/**
		 * Boxed as Character by eGet; eSet casts the value to Character, so passing any other type
		 * throws ClassCastException.
		 */
		public static final EAttribute DATA_SET_DEFINITION__RECORD_UNIT = com.ibm.teamz.internal.dsdef.common.model.DsdefPackage.eINSTANCE.getDataSetDefinition_RecordUnit();

		public static final EAttribute DATA_SET_DEFINITION__ALLOCATION_MULTIPLE_VOLUMES = com.ibm.teamz.internal.dsdef.common.model.DsdefPackage.eINSTANCE.getDataSetDefinition_AllocationMultipleVolumes();

		public static final EAttribute DATA_SET_DEFINITION__EXPIRATION_DATE = com.ibm.teamz.internal.dsdef.common.model.DsdefPackage.eINSTANCE.getDataSetDefinition_ExpirationDate();

		/**
		 * Value returned by DataSetDefinitionHandleImpl.eStaticClass().
		 */
		public static final EClass DATA_SET_DEFINITION_HANDLE = com.ibm.teamz.internal.dsdef.common.model.DsdefPackage.eINSTANCE.getDataSetDefinitionHandle();

		public static final EClass DATA_SET_DEFINITION_HANDLE_FACADE = com.ibm.teamz.internal.dsdef.common.model.DsdefPackage.eINSTANCE.getDataSetDefinitionHandleFacade();

		/**
		 * Last Literals entry, the definition facade classifier (ID 3), which declares no features
		 * of its own.
		 */
		public static final EClass DATA_SET_DEFINITION_FACADE = com.ibm.teamz.internal.dsdef.common.model.DsdefPackage.eINSTANCE.getDataSetDefinitionFacade();
	}

}
