package com.ibm.teamz.langdef.common.model;

import com.ibm.team.repository.common.IAuditableHandle;

/**
 * <p>
 * A reference to a ITranslator that can uniquely identify the ITranslator that refers to.
 * </p>
 * 
 * @see ITranslator
 */
public interface ITranslatorHandle extends IAuditableHandle, ILanguageDefinitionItemHandle {

}
