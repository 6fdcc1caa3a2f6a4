/*
 * Menu action that receives the selected translator before it is shown.
 */
package com.ibm.teamz.internal.langdef.ui.domain;

import com.ibm.teamz.langdef.common.model.ITranslator;

public interface ITranslatorMenuAction extends IMenuAction {
    void setTranslator(ITranslator translator);
}
