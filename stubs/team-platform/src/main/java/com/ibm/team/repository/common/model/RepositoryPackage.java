// Stand-in for the team platform: the EMF package of the repository's base classes.
package com.ibm.team.repository.common.model;

import com.ibm.team.repository.common.model.impl.RepositoryPackageImpl;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;

/**
 * The base classes every item model extends: items and their handles (ItemHandle, Item,
 * ManagedItem, SimpleItem, Auditable and their handles), helpers, contributors and content, and the
 * UUID and Timestamp data types. Registered under the namespace URI {@link #eNS_URI}.
 */
public interface RepositoryPackage extends EPackage {

	String eNAME = "repository"; //$NON-NLS-1$

	String eNS_URI = "com.ibm.team.repository"; //$NON-NLS-1$

	String eNS_PREFIX = "repository"; //$NON-NLS-1$

	RepositoryPackage eINSTANCE = RepositoryPackageImpl.init();

	int ITEM_HANDLE = 0;
	int ITEM = 1;
	int MANAGED_ITEM_HANDLE = 2;
	int MANAGED_ITEM = 3;
	int SIMPLE_ITEM_HANDLE = 4;
	int SIMPLE_ITEM = 5;
	int AUDITABLE_HANDLE = 6;
	int AUDITABLE = 7;
	int HELPER = 8;
	int CONTRIBUTOR_HANDLE = 9;
	int CONTRIBUTOR = 10;
	int CONTRIBUTOR_HANDLE_FACADE = 11;
	int CONTENT = 12;
	int UUID = 13;
	int TIMESTAMP = 14;

	/** Feature ids shared by every item class (the base features come first in every item). */
	int ITEM_HANDLE__ITEM_ID = 0;
	int ITEM_HANDLE__STATE_ID = 1;
	int ITEM__CONTEXT_ID = 2;
	int MANAGED_ITEM__MODIFIED = 3;
	int MANAGED_ITEM__MODIFIED_BY = 4;
	int AUDITABLE__PREDECESSOR_STATE = 5;
	int CONTRIBUTOR__USER_ID = 6;
	int CONTRIBUTOR__NAME = 7;
	int CONTRIBUTOR__EMAIL_ADDRESS = 8;
	int CONTRIBUTOR__ARCHIVED = 9;

	/** Feature ids of helpers. */
	int HELPER__INTERNAL_ID = 0;
	int CONTENT__CONTENT_ID = 1;
	int CONTENT__CONTENT_TYPE = 2;
	int CONTENT__CHARACTER_ENCODING = 3;
	int CONTENT__RAW_LENGTH = 4;
	int CONTENT__ESTIMATED_CONVERTED_LENGTH = 5;

	EClass getItemHandle();

	EAttribute getItemHandle_ItemId();

	EAttribute getItemHandle_StateId();

	EClass getItem();

	EAttribute getItem_ContextId();

	EClass getManagedItemHandle();

	EClass getManagedItem();

	EAttribute getManagedItem_Modified();

	EReference getManagedItem_ModifiedBy();

	EClass getSimpleItemHandle();

	EClass getSimpleItem();

	EClass getAuditableHandle();

	EClass getAuditable();

	EAttribute getAuditable_PredecessorState();

	EClass getHelper();

	EAttribute getHelper_InternalId();

	EClass getContributorHandle();

	EClass getContributor();

	EClass getContributorHandleFacade();

	EClass getContent();

	EDataType getUUID();

	EDataType getTimestamp();

	RepositoryFactory getRepositoryFactory();
}
