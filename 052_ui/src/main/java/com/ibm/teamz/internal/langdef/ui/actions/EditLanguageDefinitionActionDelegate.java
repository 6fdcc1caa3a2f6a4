/*
 * Opens the language definition editor for the first selected element of an object contribution.
 * The workbench supplies the selection through selectionChanged and the part through
 * setActivePart. run(IAction) reads both fields, so both calls must have happened before it runs.
 * The static run opens the editor for a given definition and page, and can be called directly.
 */
package com.ibm.teamz.internal.langdef.ui.actions;

import com.ibm.teamz.internal.langdef.ui.LangDefUIPlugin;
import com.ibm.teamz.internal.langdef.ui.editors.LanguageDefinitionEditorInput;
import com.ibm.teamz.langdef.common.model.ILanguageDefinition;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IObjectActionDelegate;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.actions.ActionDelegate;

public class EditLanguageDefinitionActionDelegate extends ActionDelegate implements IObjectActionDelegate {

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
        // Any selection that is not structured is ignored, so the previous structured selection
        // stays in the field.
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
        // Only the first selected element is used. If it is not a language definition, nothing
        // happens.
        if (fSelection.getFirstElement() instanceof ILanguageDefinition)
        {
            ILanguageDefinition languageDefinition = (ILanguageDefinition) fSelection.getFirstElement();
            run(languageDefinition, fTargetPart.getSite().getPage());
        }
    }

    public static void run(ILanguageDefinition languageDefinition, IWorkbenchPage workbenchPage)
    {
        try
        {
            // The editor input pairs the definition with the definition's own project area.
            LanguageDefinitionEditorInput input = new LanguageDefinitionEditorInput(languageDefinition,
                    languageDefinition.getProjectArea());
            // The editor is looked up by this literal id, which must match the registered editor
            // id.
            workbenchPage.openEditor(input, "com.ibm.teamz.langdef.ui.editors.languageDefinitionEditor"); //$NON-NLS-1$
        }
        catch (PartInitException exception)
        {
            // A failure to open is logged through the plugin and not rethrown.
            LangDefUIPlugin.log(exception);
        }
    }
}
