/*
 * Opens the translator editor for the first selected element of an object contribution. The
 * workbench fills the selection field through selectionChanged and the part field through
 * setActivePart. run(IAction) reads both, so both must have been set before it runs. The static
 * run opens the editor for any given translator and page.
 */
package com.ibm.teamz.internal.langdef.ui.actions;

import com.ibm.teamz.internal.langdef.ui.ILangDefUIConstants;
import com.ibm.teamz.internal.langdef.ui.LangDefUIPlugin;
import com.ibm.teamz.internal.langdef.ui.editors.TranslatorEditorInput;
import com.ibm.teamz.langdef.common.model.ITranslator;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IObjectActionDelegate;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.actions.ActionDelegate;

public class EditTranslatorActionDelegate extends ActionDelegate implements IObjectActionDelegate {

    private IStructuredSelection fSelection;

    private IWorkbenchPart fTargetPart;

    /*
     * (non-Javadoc)
     * 
     * @see
     * org.eclipse.ui.IActionDelegate#selectionChanged(org.eclipse.jface.action.IAction
     * , org.eclipse.jface.viewers.ISelection)
     */
    public void selectionChanged(IAction action, ISelection selection)
    {
        // Any selection that is not structured is ignored, leaving the previous structured
        // selection in place.
        if (selection instanceof IStructuredSelection)
        {
            fSelection = (IStructuredSelection) selection;
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.ui.IObjectActionDelegate#
     * setActivePart(org.eclipse.jface.action.IAction,
     * org.eclipse.ui.IWorkbenchPart)
     */
    public void setActivePart(IAction action, IWorkbenchPart targetPart)
    {
        fTargetPart = targetPart;
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.ui.actions.ActionDelegate#run(org.eclipse.jface.action.
     * IAction)
     */
    public void run(IAction action)
    {
        // Only the first element counts. A first element that is not a translator makes this a
        // no-op.
        if (fSelection.getFirstElement() instanceof ITranslator)
        {
            ITranslator translator = (ITranslator) fSelection.getFirstElement();
            run(translator, fTargetPart.getSite().getPage());
        }
    }

    public static void run(ITranslator translator, IWorkbenchPage workbenchPage)
    {
        try
        {
            // The input pairs the translator with its own project area.
            TranslatorEditorInput input = new TranslatorEditorInput(translator, translator.getProjectArea());
            // The editor id comes from the shared UI constants rather than a literal.
            workbenchPage.openEditor(input, ILangDefUIConstants.ID_TRANSLATOR_EDITOR);
        }
        catch (PartInitException exception)
        {
            // Open failures are logged through the plugin, not rethrown.
            LangDefUIPlugin.log(exception);
        }
    }
}
