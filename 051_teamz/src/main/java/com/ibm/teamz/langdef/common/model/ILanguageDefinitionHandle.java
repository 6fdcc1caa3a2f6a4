package com.ibm.teamz.langdef.common.model;

import com.ibm.team.repository.common.IAuditableHandle;

/**
 * <p>
 * A reference to a versioned ILanguageDefinition that can uniquely identify the ILanguageDefinition
 * that refers to.
 * </p>
 * 
 * @see ILanguageDefinition
 */
public interface ILanguageDefinitionHandle extends IAuditableHandle,
		ILanguageDefinitionItemHandle {

}
