package com.ibm.teamz.internal.langdef.ui.editors;

import com.ibm.teamz.internal.langdef.common.helper.ValidationHelper;

import org.eclipse.jface.action.ControlContribution;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.widgets.FormToolkit;

/**
 * Save the contents of an editor as a control contribution. Can be used
 * in a tool bar or toolbar manager to provide a generic button that is
 * added to the editor's header form.
 * <p>
 * In order to refresh the saved state of the editor, then either
 * call {@link #updateEnabledState()} or, if the save action is used
 * as part of a {@link org.eclipse.jface.action.ToolBarManager}, then it must be marked as
 * dirty via {@link org.eclipse.jface.action.ToolBarManager#markDirty()} 
 * so it can be redrawn.
 */
public class SaveEditorAction
	extends ControlContribution
{
	//
	// Instance fields
	//
	
	private Button fSaveButton;
	
	//
	// Associations
	//
	
	/**
	 * The editor that has its contents saved by invoking this action
	 */
	private final LanguageDefinitionItemEditor fEditor;
	
	//
	// Construction
	//
	
	public SaveEditorAction(LanguageDefinitionItemEditor editor) {
		super("SaveEditorAction.id"); //$NON-NLS-1$
		
		ValidationHelper.validateNotNull( "editor", editor); //$NON-NLS-1$
		fEditor = editor;
	}

	//
	// Accessing
	//
	
	/**
	 * Provide access to the editor that will be saved by this action
	 * @return The editor that will be saved when this action is invoked
	 */
	protected LanguageDefinitionItemEditor getEditor() {
		return fEditor;
	}
	
	/**
	 * Provide access to the save button in the UI
	 * @return the button in the UI that's used to save the editor's contents.
	 * May return null. Note that the contract of {@link #createControl(Composite)}
	 * states that the control is created and disposed every time the 
	 * backing {@link org.eclipse.jface.action.ToolBarManager} is refreshed.
	 */
	protected Button getSaveButton() {
		return fSaveButton;
	}
	
	//
	// Operations
	//

	@Override
	protected Control createControl(Composite parent) {
        // A new button is built on every call, and the field always points to the latest one.
        // Earlier buttons may already be disposed together with their listeners, so each new
        // button gets its own listener.
        fSaveButton = getToolkit().createButton(parent, Messages.SaveEditorAction_SaveButtonLabel, SWT.PUSH);
        
        // The documentation of this method states that when used with a ToolBarManager
        // the control is created and disposed every time the tool bar manager is refreshed
        fSaveButton.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                saveEditor();
            }
        });

        // Next, initialize its enabled status
        updateEnabledState();
        
        return fSaveButton;
    }

	/**
	 * Update the enabled state of the save button 
	 */
	protected void updateEnabledState() {
        // Saving is allowed only when there are unsaved changes and no job is running. For
        // example, an editor that is dirty but busy stays disabled.
        boolean isEnabled = fEditor.isDirty() && ! fEditor.isBusy();
        Button saveButton = getSaveButton();
        // The button is null before the first createControl call and may be disposed after a tool
        // bar refresh. In either case nothing is set here, and the state is applied when the next
        // button is created.
        if( saveButton != null && ! saveButton.isDisposed() ) {
        	saveButton.setEnabled(isEnabled);
        }
    }
    
	/**
	 * Provide access to the header form toolkit from which new controls
	 * can be created
	 */
    protected FormToolkit getToolkit() {
        return fEditor.getToolkit();
    }
    
    /**
     * Provide access to the header form of the editor whose contents are 
     * saved by this action
     */
    protected IManagedForm getHeaderForm() {
    	return fEditor.getHeaderForm();
    }
    
    /**
     * Save the state of the editor once the user wishes to do so
     */
    protected void saveEditor() {
        // Passing false saves without first asking the user to confirm.
        fEditor.getSite().getPage().saveEditor(fEditor, false);
    }
	

}
