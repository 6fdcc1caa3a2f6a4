/*
 * Builds and registers the Ecore metadata for the data set definition model: one concrete item
 * class with twenty-four features, its concrete handle class, and two abstract facade interfaces.
 * init() reuses or constructs the package and loads the repository and process packages it depends
 * on. It then runs createPackageContents and initializePackageContents in that order and freezes
 * the result. The feature getters depend on the order in which the create phase adds features, and
 * the second phase reads through those getters, so the phases cannot be swapped. The classifier
 * IDs used here are the ones DsdefFactoryImpl.create switches on, which is why only the item and
 * the handle can be instantiated.
 */
package com.ibm.teamz.internal.dsdef.common.model.impl;

import com.ibm.team.process.internal.common.ProcessPackage;
import com.ibm.team.repository.common.model.RepositoryPackage;
import com.ibm.teamz.dsdef.common.model.IDataSetDefinition;
import com.ibm.teamz.dsdef.common.model.IDataSetDefinitionHandle;
import com.ibm.teamz.internal.dsdef.common.model.DataSetDefinition;
import com.ibm.teamz.internal.dsdef.common.model.DataSetDefinitionHandle;
import com.ibm.teamz.internal.dsdef.common.model.DsdefFactory;
import com.ibm.teamz.internal.dsdef.common.model.DsdefPackage;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.impl.EPackageImpl;

/**
 * Ecore metadata for the data set definition model. It is built in two phases, create then
 * initialize, both driven by init().
 */
public class DsdefPackageImpl extends EPackageImpl implements DsdefPackage {
	/**
	 * Set by createPackageContents and completed by initializePackageContents; until the create
	 * phase runs, this field and the other three class fields are null, so their getters return
	 * null too.
	 */
	private EClass dataSetDefinitionEClass = null;
	private EClass dataSetDefinitionHandleEClass = null;
	private EClass dataSetDefinitionHandleFacadeEClass = null;
	private EClass dataSetDefinitionFacadeEClass = null;

	/**
	 * Private, so instances come only from init(). The constructor registers the package under
	 * its namespace URI.
	 */
	private DsdefPackageImpl() {
		super("com.ibm.teamz.dsdef", DsdefFactory.eINSTANCE); //$NON-NLS-1$
	}

	/**
	 * Static, so it is shared by every caller in the class loader and is never reset; once true,
	 * init() answers from the registry instead of rebuilding.
	 */
	private static boolean isInited = false;

	/**
	 * Returns the package, building it on the first call. The flag is set before the contents are
	 * built, so a nested call made during the build returns at the first line.
	 */
	public static DsdefPackage init() {
		// Later calls return whatever the registry holds under the namespace URI, not the object
		// built by the first call's local variable.
		if (isInited) return (DsdefPackage)EPackage.Registry.INSTANCE.getEPackage("com.ibm.teamz.dsdef"); //$NON-NLS-1$

		// If the registry already holds a DsdefPackageImpl under the URI, it is reused; otherwise
		// the private constructor makes one. The URI is looked up twice, once for the type test
		// and once for the value.
		DsdefPackageImpl theDsdefPackage = (DsdefPackageImpl)(EPackage.Registry.INSTANCE.getEPackage("com.ibm.teamz.dsdef") instanceof DsdefPackageImpl ? EPackage.Registry.INSTANCE.getEPackage("com.ibm.teamz.dsdef") : new DsdefPackageImpl()); //$NON-NLS-1$ //$NON-NLS-2$

		isInited = true;

		// The repository and process packages are loaded first, so initializePackageContents finds
		// them in the registry for the supertypes and the project area reference.
		RepositoryPackage.eINSTANCE.eClass();
		// Touching eINSTANCE forces each package interface's static field to be initialized; the
		// eClass() result itself is not used.
		ProcessPackage.eINSTANCE.eClass();

		// The create phase must come first, because it fills the EClass fields and feature lists
		// that the initialize phase reads through the getters.
		theDsdefPackage.createPackageContents();

		// Each phase has its own guard flag, so calling either method again later from outside
		// does nothing.
		theDsdefPackage.initializePackageContents();

		// Freezing comes last, after every supertype, feature and annotation exists, because the
		// metadata is treated as finished from here on.
		theDsdefPackage.freeze();

		return theDsdefPackage;
	}

	public EClass getDataSetDefinition() {
		return dataSetDefinitionEClass;
	}

	/**
	 * Index 0 of the locally declared features is the first one createPackageContents adds, the
	 * name attribute. Each getter below uses the position of its create call, so reordering those
	 * calls without renumbering returns the wrong feature.
	 */
	public EAttribute getDataSetDefinition_Name() {
		return (EAttribute)dataSetDefinitionEClass.getEStructuralFeatures().get(0);
	}

	public EAttribute getDataSetDefinition_Description() {
		return (EAttribute)dataSetDefinitionEClass.getEStructuralFeatures().get(1);
	}

	/**
	 * Index 2 is the third create call, the only createEReference; if an attribute landed at this
	 * position, the EReference cast would throw ClassCastException.
	 */
	public EReference getDataSetDefinition_ProjectArea() {
		return (EReference)dataSetDefinitionEClass.getEStructuralFeatures().get(2);
	}

	public EAttribute getDataSetDefinition_Archived() {
		return (EAttribute)dataSetDefinitionEClass.getEStructuralFeatures().get(3);
	}

	public EAttribute getDataSetDefinition_DsName() {
		return (EAttribute)dataSetDefinitionEClass.getEStructuralFeatures().get(4);
	}

	public EAttribute getDataSetDefinition_DsMember() {
		return (EAttribute)dataSetDefinitionEClass.getEStructuralFeatures().get(5);
	}

	public EAttribute getDataSetDefinition_PrefixDSN() {
		return (EAttribute)dataSetDefinitionEClass.getEStructuralFeatures().get(6);
	}

	public EAttribute getDataSetDefinition_DsDefUsageType() {
		return (EAttribute)dataSetDefinitionEClass.getEStructuralFeatures().get(7);
	}

	public EAttribute getDataSetDefinition_DsType() {
		return (EAttribute)dataSetDefinitionEClass.getEStructuralFeatures().get(8);
	}

	public EAttribute getDataSetDefinition_StorageClass() {
		return (EAttribute)dataSetDefinitionEClass.getEStructuralFeatures().get(9);
	}

	public EAttribute getDataSetDefinition_DataClass() {
		return (EAttribute)dataSetDefinitionEClass.getEStructuralFeatures().get(10);
	}

	public EAttribute getDataSetDefinition_ManagementClass() {
		return (EAttribute)dataSetDefinitionEClass.getEStructuralFeatures().get(11);
	}

	public EAttribute getDataSetDefinition_VolumeSerial() {
		return (EAttribute)dataSetDefinitionEClass.getEStructuralFeatures().get(12);
	}

	public EAttribute getDataSetDefinition_GenericUnit() {
		return (EAttribute)dataSetDefinitionEClass.getEStructuralFeatures().get(13);
	}

	public EAttribute getDataSetDefinition_SpaceUnits() {
		return (EAttribute)dataSetDefinitionEClass.getEStructuralFeatures().get(14);
	}

	public EAttribute getDataSetDefinition_PrimaryQuantity() {
		return (EAttribute)dataSetDefinitionEClass.getEStructuralFeatures().get(15);
	}

	public EAttribute getDataSetDefinition_SecondaryQuantity() {
		return (EAttribute)dataSetDefinitionEClass.getEStructuralFeatures().get(16);
	}

	public EAttribute getDataSetDefinition_DirectoryBlocks() {
		return (EAttribute)dataSetDefinitionEClass.getEStructuralFeatures().get(17);
	}

	public EAttribute getDataSetDefinition_RecordFormat() {
		return (EAttribute)dataSetDefinitionEClass.getEStructuralFeatures().get(18);
	}

	public EAttribute getDataSetDefinition_RecordLength() {
		return (EAttribute)dataSetDefinitionEClass.getEStructuralFeatures().get(19);
	}

	public EAttribute getDataSetDefinition_BlockSize() {
		return (EAttribute)dataSetDefinitionEClass.getEStructuralFeatures().get(20);
	}

	public EAttribute getDataSetDefinition_RecordUnit() {
		return (EAttribute)dataSetDefinitionEClass.getEStructuralFeatures().get(21);
	}

	public EAttribute getDataSetDefinition_AllocationMultipleVolumes() {
		return (EAttribute)dataSetDefinitionEClass.getEStructuralFeatures().get(22);
	}

	public EAttribute getDataSetDefinition_ExpirationDate() {
		// Index 23 is the last of the 24 features; the list has no entry beyond it, so a higher
		// index would throw IndexOutOfBoundsException.
		return (EAttribute)dataSetDefinitionEClass.getEStructuralFeatures().get(23);
	}

	/**
	 * The handle class is concrete and is also added as a supertype of the item during the
	 * initialize phase.
	 */
	public EClass getDataSetDefinitionHandle() {
		return dataSetDefinitionHandleEClass;
	}

	public EClass getDataSetDefinitionHandleFacade() {
		return dataSetDefinitionHandleFacadeEClass;
	}

	/**
	 * Both facade classes have no case in DsdefFactoryImpl.create, so asking the factory for
	 * either one throws IllegalArgumentException.
	 */
	public EClass getDataSetDefinitionFacade() {
		return dataSetDefinitionFacadeEClass;
	}

	public DsdefFactory getDsdefFactory() {
		// Returns the factory the constructor passed to the superclass, DsdefFactory.eINSTANCE,
		// cast back to its model interface.
		return (DsdefFactory)getEFactoryInstance();
	}

	/**
	 * Guards createPackageContents so that a second call cannot add a second set of classes and
	 * features.
	 */
	private boolean isCreated = false;

	/**
	 * First phase: creates the bare classes and features. The numbers are feature IDs, which
	 * count the features inherited from Auditable first, so this class's own features start at
	 * 21. The getters above index the locally declared list in the same creation order.
	 */
	public void createPackageContents() {
		if (isCreated) return;
		// Set before the work begins, so a reentrant call during creation returns at once instead
		// of duplicating classes.
		isCreated = true;

		// The classifier ID given here is what getClassifierID() later returns, and
		// DsdefFactoryImpl.create switches on it to pick the concrete class.
		dataSetDefinitionEClass = createEClass(DATA_SET_DEFINITION);
		createEAttribute(dataSetDefinitionEClass, DATA_SET_DEFINITION__NAME);
		createEAttribute(dataSetDefinitionEClass, DATA_SET_DEFINITION__DESCRIPTION);
		createEReference(dataSetDefinitionEClass, DATA_SET_DEFINITION__PROJECT_AREA);
		createEAttribute(dataSetDefinitionEClass, DATA_SET_DEFINITION__ARCHIVED);
		createEAttribute(dataSetDefinitionEClass, DATA_SET_DEFINITION__DS_NAME);
		createEAttribute(dataSetDefinitionEClass, DATA_SET_DEFINITION__DS_MEMBER);
		createEAttribute(dataSetDefinitionEClass, DATA_SET_DEFINITION__PREFIX_DSN);
		createEAttribute(dataSetDefinitionEClass, DATA_SET_DEFINITION__DS_DEF_USAGE_TYPE);
		createEAttribute(dataSetDefinitionEClass, DATA_SET_DEFINITION__DS_TYPE);
		createEAttribute(dataSetDefinitionEClass, DATA_SET_DEFINITION__STORAGE_CLASS);
		createEAttribute(dataSetDefinitionEClass, DATA_SET_DEFINITION__DATA_CLASS);
		createEAttribute(dataSetDefinitionEClass, DATA_SET_DEFINITION__MANAGEMENT_CLASS);
		createEAttribute(dataSetDefinitionEClass, DATA_SET_DEFINITION__VOLUME_SERIAL);
		createEAttribute(dataSetDefinitionEClass, DATA_SET_DEFINITION__GENERIC_UNIT);
		createEAttribute(dataSetDefinitionEClass, DATA_SET_DEFINITION__SPACE_UNITS);
		createEAttribute(dataSetDefinitionEClass, DATA_SET_DEFINITION__PRIMARY_QUANTITY);
		createEAttribute(dataSetDefinitionEClass, DATA_SET_DEFINITION__SECONDARY_QUANTITY);
		createEAttribute(dataSetDefinitionEClass, DATA_SET_DEFINITION__DIRECTORY_BLOCKS);
		createEAttribute(dataSetDefinitionEClass, DATA_SET_DEFINITION__RECORD_FORMAT);
		createEAttribute(dataSetDefinitionEClass, DATA_SET_DEFINITION__RECORD_LENGTH);
		createEAttribute(dataSetDefinitionEClass, DATA_SET_DEFINITION__BLOCK_SIZE);
		createEAttribute(dataSetDefinitionEClass, DATA_SET_DEFINITION__RECORD_UNIT);
		createEAttribute(dataSetDefinitionEClass, DATA_SET_DEFINITION__ALLOCATION_MULTIPLE_VOLUMES);
		createEAttribute(dataSetDefinitionEClass, DATA_SET_DEFINITION__EXPIRATION_DATE);

		// The handle class gets no features of its own in this package; whatever it carries comes
		// through its supertypes.
		dataSetDefinitionHandleEClass = createEClass(DATA_SET_DEFINITION_HANDLE);

		// Both facade classes are created without features; initializePackageContents later marks
		// them as abstract interfaces.
		dataSetDefinitionHandleFacadeEClass = createEClass(DATA_SET_DEFINITION_HANDLE_FACADE);

		dataSetDefinitionFacadeEClass = createEClass(DATA_SET_DEFINITION_FACADE);
	}

	/**
	 * Same guard pattern for the second phase; it does not test isCreated, so the
	 * create-then-initialize order rests on the caller.
	 */
	private boolean isInitialized = false;

	/**
	 * Second phase: sets names, supertypes, types, bounds and annotations on the classes made in
	 * createPackageContents, so it must run after that method.
	 */
	public void initializePackageContents() {
		if (isInitialized) return;
		isInitialized = true;

		// These values are set only in this phase, so before it runs the package has no name or
		// prefix of its own.
		setName(eNAME);
		setNsPrefix(eNS_PREFIX);
		setNsURI(eNS_URI);

		RepositoryPackage theRepositoryPackage = (RepositoryPackage)EPackage.Registry.INSTANCE.getEPackage("com.ibm.team.repository"); //$NON-NLS-1$
		// Both packages are read from the registry by their URIs. init() loads them beforehand; a
		// missing one would be null here and would fail at the first supertype or reference that
		// uses it.
		ProcessPackage theProcessPackage = (ProcessPackage)EPackage.Registry.INSTANCE.getEPackage("com.ibm.team.process"); //$NON-NLS-1$

		// The item extends Auditable and its own handle, so an item can be used wherever its
		// handle is expected. The handle extends AuditableHandle.
		dataSetDefinitionEClass.getESuperTypes().add(theRepositoryPackage.getAuditable());
		// getDataSetDefinitionHandle() returns the field filled by the create phase, which is why
		// that phase must already have run. The facade supertype that follows gives the item the
		// IDataSetDefinition interface type.
		dataSetDefinitionEClass.getESuperTypes().add(getDataSetDefinitionHandle());
		dataSetDefinitionEClass.getESuperTypes().add(getDataSetDefinitionFacade());

		dataSetDefinitionHandleEClass.getESuperTypes().add(theRepositoryPackage.getAuditableHandle());
		// Mirrors the item: the handle takes the handle facade as its second supertype, whose
		// instance class is IDataSetDefinitionHandle.
		dataSetDefinitionHandleEClass.getESuperTypes().add(getDataSetDefinitionHandleFacade());

		// The three flags after the name are abstract, interface and generated; the item is
		// concrete and generated, so the factory can build it.
		initEClass(dataSetDefinitionEClass, DataSetDefinition.class, "DataSetDefinition", false, false, true); //$NON-NLS-1$
		// After the container class, the flags read transient, volatile, changeable, unsettable,
		// ID, unique, derived, ordered; every attribute here uses false, false, true, true, false,
		// false, false, false. Bounds of 1..1 make name required, while description and most of
		// the others are 0..1.
		initEAttribute(getDataSetDefinition_Name(), ecorePackage.getEString(), "name", "", 1, 1, DataSetDefinition.class, false, false, true, true, false, false, false, false); //$NON-NLS-1$
		initEAttribute(getDataSetDefinition_Description(), ecorePackage.getEString(), "description", "", 0, 1, DataSetDefinition.class, false, false, true, true, false, false, false, false); //$NON-NLS-1$
		// Reference flags read transient, volatile, changeable, containment, resolve proxies,
		// unsettable, unique, derived, ordered. So projectArea is a required 1..1 non-containment
		// link to a project area handle facade, with no opposite end and with proxy resolution on.
		initEReference(getDataSetDefinition_ProjectArea(), theProcessPackage.getProjectAreaHandleFacade(), null, "projectArea", null, 1, 1, DataSetDefinition.class, false, false, true, false, true, true, false, false, false); //$NON-NLS-1$
		// archived is required and defaults to "false", unlike the optional attributes after it.
		initEAttribute(getDataSetDefinition_Archived(), ecorePackage.getEBoolean(), "archived", "false", 1, 1, DataSetDefinition.class, false, false, true, true, false, false, false, false); //$NON-NLS-1$
		initEAttribute(getDataSetDefinition_DsName(), ecorePackage.getEString(), "dsName", "", 0, 1, DataSetDefinition.class, false, false, true, true, false, false, false, false); //$NON-NLS-1$
		initEAttribute(getDataSetDefinition_DsMember(), ecorePackage.getEString(), "dsMember", "", 0, 1, DataSetDefinition.class, false, false, true, true, false, false, false, false); //$NON-NLS-1$
		// prefixDSN is the one boolean that defaults to "true".
		initEAttribute(getDataSetDefinition_PrefixDSN(), ecorePackage.getEBoolean(), "prefixDSN", "true", 0, 1, DataSetDefinition.class, false, false, true, true, false, false, false, false); //$NON-NLS-1$
		// dsDefUsageType and dsType are the only EInt attributes, each with default "0".
		initEAttribute(getDataSetDefinition_DsDefUsageType(), ecorePackage.getEInt(), "dsDefUsageType", "0", 0, 1, DataSetDefinition.class, false, false, true, true, false, false, false, false); //$NON-NLS-1$
		initEAttribute(getDataSetDefinition_DsType(), ecorePackage.getEInt(), "dsType", "0", 0, 1, DataSetDefinition.class, false, false, true, true, false, false, false, false); //$NON-NLS-1$
		initEAttribute(getDataSetDefinition_StorageClass(), ecorePackage.getEString(), "storageClass", "", 0, 1, DataSetDefinition.class, false, false, true, true, false, false, false, false); //$NON-NLS-1$
		initEAttribute(getDataSetDefinition_DataClass(), ecorePackage.getEString(), "dataClass", "", 0, 1, DataSetDefinition.class, false, false, true, true, false, false, false, false); //$NON-NLS-1$
		initEAttribute(getDataSetDefinition_ManagementClass(), ecorePackage.getEString(), "managementClass", "", 0, 1, DataSetDefinition.class, false, false, true, true, false, false, false, false); //$NON-NLS-1$
		initEAttribute(getDataSetDefinition_VolumeSerial(), ecorePackage.getEString(), "volumeSerial", "", 0, 1, DataSetDefinition.class, false, false, true, true, false, false, false, false); //$NON-NLS-1$
		initEAttribute(getDataSetDefinition_GenericUnit(), ecorePackage.getEString(), "genericUnit", "", 0, 1, DataSetDefinition.class, false, false, true, true, false, false, false, false); //$NON-NLS-1$
		initEAttribute(getDataSetDefinition_SpaceUnits(), ecorePackage.getEString(), "spaceUnits", "", 0, 1, DataSetDefinition.class, false, false, true, true, false, false, false, false); //$NON-NLS-1$
		// Quantities, lengths and block size are EString attributes with empty defaults, not
		// numbers, so any arithmetic needs a conversion outside the model.
		initEAttribute(getDataSetDefinition_PrimaryQuantity(), ecorePackage.getEString(), "primaryQuantity", "", 0, 1, DataSetDefinition.class, false, false, true, true, false, false, false, false); //$NON-NLS-1$
		initEAttribute(getDataSetDefinition_SecondaryQuantity(), ecorePackage.getEString(), "secondaryQuantity", "", 0, 1, DataSetDefinition.class, false, false, true, true, false, false, false, false); //$NON-NLS-1$
		initEAttribute(getDataSetDefinition_DirectoryBlocks(), ecorePackage.getEString(), "directoryBlocks", "", 0, 1, DataSetDefinition.class, false, false, true, true, false, false, false, false); //$NON-NLS-1$
		initEAttribute(getDataSetDefinition_RecordFormat(), ecorePackage.getEString(), "recordFormat", "", 0, 1, DataSetDefinition.class, false, false, true, true, false, false, false, false); //$NON-NLS-1$
		initEAttribute(getDataSetDefinition_RecordLength(), ecorePackage.getEString(), "recordLength", "", 0, 1, DataSetDefinition.class, false, false, true, true, false, false, false, false); //$NON-NLS-1$
		initEAttribute(getDataSetDefinition_BlockSize(), ecorePackage.getEString(), "blockSize", "", 0, 1, DataSetDefinition.class, false, false, true, true, false, false, false, false); //$NON-NLS-1$
		// recordUnit is the only EChar attribute and the only attribute given a null default
		// literal instead of a string.
		initEAttribute(getDataSetDefinition_RecordUnit(), ecorePackage.getEChar(), "recordUnit", null, 0, 1, DataSetDefinition.class, false, false, true, true, false, false, false, false); //$NON-NLS-1$
		initEAttribute(getDataSetDefinition_AllocationMultipleVolumes(), ecorePackage.getEString(), "allocationMultipleVolumes", "", 0, 1, DataSetDefinition.class, false, false, true, true, false, false, false, false); //$NON-NLS-1$
		initEAttribute(getDataSetDefinition_ExpirationDate(), ecorePackage.getEString(), "expirationDate", "", 0, 1, DataSetDefinition.class, false, false, true, true, false, false, false, false); //$NON-NLS-1$

		// The handle is concrete and generated like the item, which matches its case in
		// DsdefFactoryImpl.create.
		initEClass(dataSetDefinitionHandleEClass, DataSetDefinitionHandle.class, "DataSetDefinitionHandle", false, false, true); //$NON-NLS-1$

		// The flags true, true, false make both facades abstract, non-generated interfaces bound
		// to the public I-types, so nothing here instantiates them.
		initEClass(dataSetDefinitionHandleFacadeEClass, IDataSetDefinitionHandle.class, "DataSetDefinitionHandleFacade", true, true, false); //$NON-NLS-1$

		initEClass(dataSetDefinitionFacadeEClass, IDataSetDefinition.class, "DataSetDefinitionFacade", true, true, false); //$NON-NLS-1$

		// Puts the package into a resource under its namespace URI, so its classes have a resource
		// URI when they are referenced from elsewhere.
		createResource(eNS_URI);

		// Annotations come last because they attach to classes and features that must already
		// exist.
		createTeamPackageAnnotations();
		createTeamClassAnnotations();
		createQueryablePropertyAnnotations();
		createTeamAttributeAnnotations();
	}

	protected void createTeamPackageAnnotations() {
		String source = "teamPackage"; //$NON-NLS-1$
		// Keys and values alternate in the array, so these six strings give three details:
		// clientBasePackage, clientPackageSuffix and readAccessPolicy.
		addAnnotation(this, source, new String[] {"clientBasePackage", "com.ibm.teamz.internal", "clientPackageSuffix", "common.model", "readAccessPolicy", "PUBLIC"}); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
	}

	protected void createTeamClassAnnotations() {
		String source = "teamClass"; //$NON-NLS-1$
		// Ten strings make five key/value pairs; the item and its handle get identical settings,
		// including hasHandle "false" and dbPersistable "true".
		addAnnotation(dataSetDefinitionEClass, source, new String[] {"allowsStateExtensions", "false", "dbPersistable", "true", "hasHandle", "false", "queryModelVisibility", "DEFAULT", "readAccessPolicy", "PUBLIC"}); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$ //$NON-NLS-9$ //$NON-NLS-10$
		addAnnotation(dataSetDefinitionHandleEClass, source, new String[] {"allowsStateExtensions", "false", "dbPersistable", "true", "hasHandle", "false", "queryModelVisibility", "DEFAULT", "readAccessPolicy", "PUBLIC"}); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$ //$NON-NLS-9$ //$NON-NLS-10$
		// Each facade is tied to its concrete class by name through facadeForClass, using the same
		// names given in initEClass.
		addAnnotation(dataSetDefinitionHandleFacadeEClass, source, new String[] {"facadeForClass", "DataSetDefinitionHandle"}); //$NON-NLS-1$ //$NON-NLS-2$
		addAnnotation(dataSetDefinitionFacadeEClass, source, new String[] {"facadeForClass", "DataSetDefinition"}); //$NON-NLS-1$ //$NON-NLS-2$
	}

	protected void createQueryablePropertyAnnotations() {
		String source = "queryableProperty"; //$NON-NLS-1$
		// The service queries definitions by project area and by name.
		addAnnotation(getDataSetDefinition_ProjectArea(), source, new String[] {"unique", "false"}); //$NON-NLS-1$ //$NON-NLS-2$
		// The same details go on both features, so project area and name are treated alike as
		// queryable properties.
		addAnnotation(getDataSetDefinition_Name(), source, new String[] {"unique", "false"}); //$NON-NLS-1$ //$NON-NLS-2$
	}

	protected void createTeamAttributeAnnotations() {
		String source = "teamAttribute"; //$NON-NLS-1$
		// Only the name attribute carries teamAttribute details: a SMALL string size and an id
		// entry, which are kept apart from the Ecore ID flag left false in its initEAttribute
		// call.
		addAnnotation(getDataSetDefinition_Name(), source, new String[] {"dbStringSize", "SMALL", "id", "true"}); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
	}
}
