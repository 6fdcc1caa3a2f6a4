package com.ibm.teamz.langdef.common.model;

import com.ibm.team.repository.common.IAuditableHandle;

/**
 * <p>
 * A reference to a versioned IMetadataScanner that can uniquely identify the IMetadataScanner
 * that refers to.
 * </p>
 * 
 * @see IMetadataScanner
 */
public interface IMetadataScannerHandle extends IAuditableHandle,
		ILanguageDefinitionItemHandle {

}
