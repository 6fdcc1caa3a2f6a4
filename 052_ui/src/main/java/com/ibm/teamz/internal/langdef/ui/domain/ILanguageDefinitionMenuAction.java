/*
 * Menu action that receives the selected language definition before it is shown.
 */
package com.ibm.teamz.internal.langdef.ui.domain;

import com.ibm.teamz.langdef.common.model.ILanguageDefinition;

public interface ILanguageDefinitionMenuAction extends IMenuAction {
    void setLanguageDefinition(ILanguageDefinition node);
}
