// Stand-in for the team platform: the Ecore metadata of the repository's base classes.
package com.ibm.team.repository.common.model.impl;

import com.ibm.team.repository.common.IContributorHandle;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.repository.common.model.Auditable;
import com.ibm.team.repository.common.model.AuditableHandle;
import com.ibm.team.repository.common.model.Content;
import com.ibm.team.repository.common.model.Contributor;
import com.ibm.team.repository.common.model.ContributorHandle;
import com.ibm.team.repository.common.model.Helper;
import com.ibm.team.repository.common.model.Item;
import com.ibm.team.repository.common.model.ItemHandle;
import com.ibm.team.repository.common.model.ManagedItem;
import com.ibm.team.repository.common.model.ManagedItemHandle;
import com.ibm.team.repository.common.model.RepositoryFactory;
import com.ibm.team.repository.common.model.RepositoryPackage;
import com.ibm.team.repository.common.model.SimpleItem;
import com.ibm.team.repository.common.model.SimpleItemHandle;

import java.sql.Timestamp;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.impl.EPackageImpl;

public class RepositoryPackageImpl extends EPackageImpl implements RepositoryPackage {

	private EClass itemHandleEClass;
	private EClass itemEClass;
	private EClass managedItemHandleEClass;
	private EClass managedItemEClass;
	private EClass simpleItemHandleEClass;
	private EClass simpleItemEClass;
	private EClass auditableHandleEClass;
	private EClass auditableEClass;
	private EClass helperEClass;
	private EClass contributorHandleEClass;
	private EClass contributorEClass;
	private EClass contributorHandleFacadeEClass;
	private EClass contentEClass;
	private EDataType uuidEDataType;
	private EDataType timestampEDataType;

	private static boolean isInited = false;

	private RepositoryPackageImpl() {
		super(eNS_URI, RepositoryFactory.eINSTANCE);
	}

	/** Builds and registers the package on the first call; later calls return the registered one. */
	public static RepositoryPackage init() {
		if (isInited) {
			return (RepositoryPackage) EPackage.Registry.INSTANCE.getEPackage(eNS_URI);
		}
		Object registered = EPackage.Registry.INSTANCE.get(eNS_URI);
		RepositoryPackageImpl thePackage = registered instanceof RepositoryPackageImpl
				? (RepositoryPackageImpl) registered : new RepositoryPackageImpl();
		isInited = true;
		thePackage.createPackageContents();
		thePackage.initializePackageContents();
		thePackage.freeze();
		EPackage.Registry.INSTANCE.put(eNS_URI, thePackage);
		return thePackage;
	}

	public EClass getItemHandle() {
		return itemHandleEClass;
	}

	public EAttribute getItemHandle_ItemId() {
		return (EAttribute) itemHandleEClass.getEStructuralFeatures().get(0);
	}

	public EAttribute getItemHandle_StateId() {
		return (EAttribute) itemHandleEClass.getEStructuralFeatures().get(1);
	}

	public EClass getItem() {
		return itemEClass;
	}

	public EAttribute getItem_ContextId() {
		return (EAttribute) itemEClass.getEStructuralFeatures().get(0);
	}

	public EClass getManagedItemHandle() {
		return managedItemHandleEClass;
	}

	public EClass getManagedItem() {
		return managedItemEClass;
	}

	public EAttribute getManagedItem_Modified() {
		return (EAttribute) managedItemEClass.getEStructuralFeatures().get(0);
	}

	public EReference getManagedItem_ModifiedBy() {
		return (EReference) managedItemEClass.getEStructuralFeatures().get(1);
	}

	public EClass getSimpleItemHandle() {
		return simpleItemHandleEClass;
	}

	public EClass getSimpleItem() {
		return simpleItemEClass;
	}

	public EClass getAuditableHandle() {
		return auditableHandleEClass;
	}

	public EClass getAuditable() {
		return auditableEClass;
	}

	public EAttribute getAuditable_PredecessorState() {
		return (EAttribute) auditableEClass.getEStructuralFeatures().get(0);
	}

	public EClass getHelper() {
		return helperEClass;
	}

	public EAttribute getHelper_InternalId() {
		return (EAttribute) helperEClass.getEStructuralFeatures().get(0);
	}

	public EClass getContributorHandle() {
		return contributorHandleEClass;
	}

	public EClass getContributor() {
		return contributorEClass;
	}

	public EClass getContributorHandleFacade() {
		return contributorHandleFacadeEClass;
	}

	public EClass getContent() {
		return contentEClass;
	}

	public EDataType getUUID() {
		return uuidEDataType;
	}

	public EDataType getTimestamp() {
		return timestampEDataType;
	}

	public RepositoryFactory getRepositoryFactory() {
		return (RepositoryFactory) getEFactoryInstance();
	}

	private boolean isCreated = false;

	public void createPackageContents() {
		if (isCreated) {
			return;
		}
		isCreated = true;
		itemHandleEClass = createEClass(ITEM_HANDLE);
		createEAttribute(itemHandleEClass, ITEM_HANDLE__ITEM_ID);
		createEAttribute(itemHandleEClass, ITEM_HANDLE__STATE_ID);
		itemEClass = createEClass(ITEM);
		createEAttribute(itemEClass, ITEM__CONTEXT_ID);
		managedItemHandleEClass = createEClass(MANAGED_ITEM_HANDLE);
		managedItemEClass = createEClass(MANAGED_ITEM);
		createEAttribute(managedItemEClass, MANAGED_ITEM__MODIFIED);
		createEReference(managedItemEClass, MANAGED_ITEM__MODIFIED_BY);
		simpleItemHandleEClass = createEClass(SIMPLE_ITEM_HANDLE);
		simpleItemEClass = createEClass(SIMPLE_ITEM);
		auditableHandleEClass = createEClass(AUDITABLE_HANDLE);
		auditableEClass = createEClass(AUDITABLE);
		createEAttribute(auditableEClass, AUDITABLE__PREDECESSOR_STATE);
		helperEClass = createEClass(HELPER);
		createEAttribute(helperEClass, HELPER__INTERNAL_ID);
		contributorHandleEClass = createEClass(CONTRIBUTOR_HANDLE);
		contributorEClass = createEClass(CONTRIBUTOR);
		createEAttribute(contributorEClass, CONTRIBUTOR__USER_ID);
		createEAttribute(contributorEClass, CONTRIBUTOR__NAME);
		createEAttribute(contributorEClass, CONTRIBUTOR__EMAIL_ADDRESS);
		createEAttribute(contributorEClass, CONTRIBUTOR__ARCHIVED);
		contributorHandleFacadeEClass = createEClass(CONTRIBUTOR_HANDLE_FACADE);
		contentEClass = createEClass(CONTENT);
		createEAttribute(contentEClass, CONTENT__CONTENT_ID);
		createEAttribute(contentEClass, CONTENT__CONTENT_TYPE);
		createEAttribute(contentEClass, CONTENT__CHARACTER_ENCODING);
		createEAttribute(contentEClass, CONTENT__RAW_LENGTH);
		createEAttribute(contentEClass, CONTENT__ESTIMATED_CONVERTED_LENGTH);
		uuidEDataType = createEDataType(UUID);
		timestampEDataType = createEDataType(TIMESTAMP);
	}

	private boolean isInitialized = false;

	public void initializePackageContents() {
		if (isInitialized) {
			return;
		}
		isInitialized = true;
		setName(eNAME);
		setNsPrefix(eNS_PREFIX);
		setNsURI(eNS_URI);

		// The first supertype of every class is the one that brings the base features, so the base
		// features keep the same ids (see RepositoryPackage) in every item class.
		itemEClass.getESuperTypes().add(itemHandleEClass);
		managedItemHandleEClass.getESuperTypes().add(itemHandleEClass);
		managedItemEClass.getESuperTypes().add(itemEClass);
		managedItemEClass.getESuperTypes().add(managedItemHandleEClass);
		simpleItemHandleEClass.getESuperTypes().add(managedItemHandleEClass);
		simpleItemEClass.getESuperTypes().add(managedItemEClass);
		simpleItemEClass.getESuperTypes().add(simpleItemHandleEClass);
		auditableHandleEClass.getESuperTypes().add(managedItemHandleEClass);
		auditableEClass.getESuperTypes().add(managedItemEClass);
		auditableEClass.getESuperTypes().add(auditableHandleEClass);
		contributorHandleEClass.getESuperTypes().add(auditableHandleEClass);
		contributorHandleEClass.getESuperTypes().add(contributorHandleFacadeEClass);
		contributorEClass.getESuperTypes().add(auditableEClass);
		contributorEClass.getESuperTypes().add(contributorHandleEClass);
		contentEClass.getESuperTypes().add(helperEClass);

		initEClass(itemHandleEClass, ItemHandle.class, "ItemHandle", true, false, true); //$NON-NLS-1$
		initEAttribute(getItemHandle_ItemId(), uuidEDataType, "itemId", null, 1, 1, ItemHandle.class, false, false, true, true, false, true, false, false); //$NON-NLS-1$
		initEAttribute(getItemHandle_StateId(), uuidEDataType, "stateId", null, 0, 1, ItemHandle.class, false, false, true, true, false, true, false, false); //$NON-NLS-1$
		initEClass(itemEClass, Item.class, "Item", true, false, true); //$NON-NLS-1$
		initEAttribute(getItem_ContextId(), uuidEDataType, "contextId", null, 0, 1, Item.class, false, false, true, true, false, true, false, false); //$NON-NLS-1$
		initEClass(managedItemHandleEClass, ManagedItemHandle.class, "ManagedItemHandle", true, false, true); //$NON-NLS-1$
		initEClass(managedItemEClass, ManagedItem.class, "ManagedItem", true, false, true); //$NON-NLS-1$
		initEAttribute(getManagedItem_Modified(), timestampEDataType, "modified", null, 0, 1, ManagedItem.class, false, false, true, true, false, true, false, false); //$NON-NLS-1$
		initEReference(getManagedItem_ModifiedBy(), contributorHandleFacadeEClass, null, "modifiedBy", null, 0, 1, ManagedItem.class, false, false, true, false, true, true, true, false, false); //$NON-NLS-1$
		initEClass(simpleItemHandleEClass, SimpleItemHandle.class, "SimpleItemHandle", true, false, true); //$NON-NLS-1$
		initEClass(simpleItemEClass, SimpleItem.class, "SimpleItem", true, false, true); //$NON-NLS-1$
		initEClass(auditableHandleEClass, AuditableHandle.class, "AuditableHandle", true, false, true); //$NON-NLS-1$
		initEClass(auditableEClass, Auditable.class, "Auditable", true, false, true); //$NON-NLS-1$
		initEAttribute(getAuditable_PredecessorState(), uuidEDataType, "predecessorState", null, 0, 1, Auditable.class, false, false, true, true, false, true, false, false); //$NON-NLS-1$
		initEClass(helperEClass, Helper.class, "Helper", true, false, true); //$NON-NLS-1$
		initEAttribute(getHelper_InternalId(), uuidEDataType, "internalId", null, 0, 1, Helper.class, false, false, true, true, false, true, false, false); //$NON-NLS-1$
		initEClass(contributorHandleEClass, ContributorHandle.class, "ContributorHandle", false, false, true); //$NON-NLS-1$
		initEClass(contributorEClass, Contributor.class, "Contributor", false, false, true); //$NON-NLS-1$
		initEAttribute((EAttribute) contributorEClass.getEStructuralFeatures().get(0), ecorePackage.getEString(), "userId", null, 1, 1, Contributor.class, false, false, true, true, false, true, false, false); //$NON-NLS-1$
		initEAttribute((EAttribute) contributorEClass.getEStructuralFeatures().get(1), ecorePackage.getEString(), "name", null, 0, 1, Contributor.class, false, false, true, true, false, true, false, false); //$NON-NLS-1$
		initEAttribute((EAttribute) contributorEClass.getEStructuralFeatures().get(2), ecorePackage.getEString(), "emailAddress", null, 0, 1, Contributor.class, false, false, true, true, false, true, false, false); //$NON-NLS-1$
		initEAttribute((EAttribute) contributorEClass.getEStructuralFeatures().get(3), ecorePackage.getEBoolean(), "archived", "false", 0, 1, Contributor.class, false, false, true, true, false, true, false, false); //$NON-NLS-1$ //$NON-NLS-2$
		initEClass(contributorHandleFacadeEClass, IContributorHandle.class, "ContributorHandleFacade", true, true, false); //$NON-NLS-1$
		initEClass(contentEClass, Content.class, "Content", false, false, true); //$NON-NLS-1$
		initEAttribute((EAttribute) contentEClass.getEStructuralFeatures().get(0), uuidEDataType, "contentId", null, 0, 1, Content.class, false, false, true, true, false, true, false, false); //$NON-NLS-1$
		initEAttribute((EAttribute) contentEClass.getEStructuralFeatures().get(1), ecorePackage.getEString(), "contentType", null, 0, 1, Content.class, false, false, true, true, false, true, false, false); //$NON-NLS-1$
		initEAttribute((EAttribute) contentEClass.getEStructuralFeatures().get(2), ecorePackage.getEString(), "characterEncoding", null, 0, 1, Content.class, false, false, true, true, false, true, false, false); //$NON-NLS-1$
		initEAttribute((EAttribute) contentEClass.getEStructuralFeatures().get(3), ecorePackage.getELong(), "rawLength", "0", 0, 1, Content.class, false, false, true, true, false, true, false, false); //$NON-NLS-1$ //$NON-NLS-2$
		initEAttribute((EAttribute) contentEClass.getEStructuralFeatures().get(4), ecorePackage.getELong(), "estimatedConvertedLength", "0", 0, 1, Content.class, false, false, true, true, false, true, false, false); //$NON-NLS-1$ //$NON-NLS-2$
		initEDataType(uuidEDataType, UUID.class, "UUID", true, false); //$NON-NLS-1$
		initEDataType(timestampEDataType, Timestamp.class, "Timestamp", true, false); //$NON-NLS-1$

		createResource(eNS_URI);
	}
}
