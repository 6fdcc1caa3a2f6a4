/*
 * Adapter factory that lets the team navigator obtain a menu operation target for language
 * definition and translator nodes. Each request yields a new target; any other object or adapter
 * type yields null.
 */
package com.ibm.teamz.internal.langdef.ui.domain;

import com.ibm.team.process.rcp.ui.teamnavigator.IMenuOperationTarget;

import org.eclipse.core.runtime.IAdapterFactory;

/**
 * get an object which contributes actions to this objects
 * context menu
 * 
 */
public class LangDefDomainAdapterFactory implements IAdapterFactory {

    public LangDefDomainAdapterFactory() {
		super();
	}

	@Override
    public Object getAdapter(Object adaptableObject, Class adapterType) {
        if (adapterType == IMenuOperationTarget.class) {
            if (adaptableObject instanceof LanguageDefinitionNodeEE) {
                return new LanguageDefinitionMenuOperationTarget();
            } else if (adaptableObject instanceof TranslatorNodeEE) {
                return new TranslatorMenuOperationTarget();
            }
        }
        return null;
    }

    @Override
    public Class[] getAdapterList() {
        return new Class[] { IMenuOperationTarget.class };
    } 
}
