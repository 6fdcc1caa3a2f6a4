/*
 * Opens the data set definition editor for the first element of an object selection.
 * selectionChanged keeps the last structured selection and setActivePart keeps the target part.
 * run uses that part's page to open an editor whose input pairs the definition with its project
 * area.
 */
package com.ibm.teamz.internal.dsdef.ui.actions;

import com.ibm.teamz.dsdef.common.model.IDataSetDefinition;
import com.ibm.teamz.internal.dsdef.ui.DsDefUIPlugin;
import com.ibm.teamz.internal.dsdef.ui.IDsDefUIConstants;
import com.ibm.teamz.internal.dsdef.ui.editors.DataSetDefinitionEditorInput;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IObjectActionDelegate;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.actions.ActionDelegate;

public class EditDataSetDefinitionActionDelegate extends ActionDelegate implements IObjectActionDelegate {

	private IStructuredSelection fSelection;
	private IWorkbenchPart fTargetPart;

	public void selectionChanged(IAction action, ISelection selection) {
		//TODO Support multiple selection?
		if (selection instanceof IStructuredSelection)
			fSelection = (IStructuredSelection)selection;
	}

	public void setActivePart(IAction action, IWorkbenchPart targetPart) {
		fTargetPart = targetPart;
	}

	/**
	 * Only the first element is used; if it is not an IDataSetDefinition, nothing happens.
	 */
	public void run(IAction action) {
		if (fSelection.getFirstElement() instanceof IDataSetDefinition) {
			IDataSetDefinition datasetDefinition = (IDataSetDefinition) fSelection.getFirstElement();
			run(datasetDefinition, fTargetPart.getSite().getPage());
		}
	}

	/**
	 * Static, so it needs no delegate instance. A PartInitException from openEditor is logged and
	 * not rethrown, so the caller gets no sign that the editor failed to open.
	 */
	public static void run(IDataSetDefinition datasetDefinition, IWorkbenchPage workbenchPage) {
		try {
			DataSetDefinitionEditorInput input = new DataSetDefinitionEditorInput(datasetDefinition, datasetDefinition.getProjectArea());
			workbenchPage.openEditor(input, IDsDefUIConstants.ID_DATA_SET_DEFINITION_EDITOR);				
		} catch (PartInitException exception) {
			DsDefUIPlugin.log(exception);
		}
	}
}
