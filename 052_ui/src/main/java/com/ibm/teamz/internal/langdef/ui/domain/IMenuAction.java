/*
 * JFace action that also receives the workbench part site.
 */
package com.ibm.teamz.internal.langdef.ui.domain;

import org.eclipse.jface.action.IAction;
import org.eclipse.ui.IWorkbenchPartSite;

public interface IMenuAction extends IAction {
    void setPartSite(IWorkbenchPartSite s);
}
