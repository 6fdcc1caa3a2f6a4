/*
 * Form editor that shows one work item in the work advisor. It adds a main page and builds a
 * header that carries the work item title and an advise toolbar button. It forwards requests for
 * selected terms, collections and the repository to that page. Work item details come from the
 * editor input when it is a WorkAdvisorEditorInput. For any other input no page or header is
 * built, and the ID, summary and UUID getters return an empty string or null. The toolbar action
 * reads its query data back through these getters when it is clicked.
 */
package com.ibm.teamz.supa.internal.advisor.ide.ui.editors;

import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.ui.editor.TeamFormEditor;
import com.ibm.teamz.supa.advisor.ide.ui.Activator;
import com.ibm.teamz.supa.internal.advisor.ide.ui.editors.actions.AdviseAction;
import com.ibm.teamz.supa.internal.advisor.ide.ui.query.Term;

import java.util.List;
import java.util.Set;

import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.widgets.Form;

/**
 * Work Advisor Editor
 */
public class WorkAdvisorEditor extends TeamFormEditor {


	/**
	 * Set in addPages only when the input is a WorkAdvisorEditorInput; the collection, term and
	 * repository getters delegate to it.
	 */
	private WorkAdvisorMainPage mainPage;

	/**
	 * Header image created in createHeaderContents and released in dispose.
	 */
	Image waImg = null;
	/**
	 * Created together with the header; setEnabledToAdvise forwards to it.
	 */
	protected AdviseAction fAdviseAction;

	/**
	 * Add the pages to this editor
	 */
	protected void addPages() {
		// Without a container there is nowhere to add a page, so nothing is built.
		if (getContainer() == null)
			return;

		// Borderless style for the controls made while the page is added; createHeaderContents
		// sets the toolkit to SWT.BORDER.
		getToolkit().setBorderStyle(SWT.NULL);

		IEditorInput input = getEditorInput();
		if (input instanceof WorkAdvisorEditorInput) {
			try {
				mainPage = new WorkAdvisorMainPage(this, "com.ibm.teamz.supa.internal.advisor.ide.ui.editors.mainpage", //$NON-NLS-1$
						Messages.WorkAdvisorEditor_Name);
				addPage(mainPage, input);

			} catch (PartInitException e) {
				e.printStackTrace();
				// Page creation failed, so the exception's status is shown in an error dialog over
				// the editor's shell.
				ErrorDialog.openError(getSite().getShell(), null, null, e.getStatus());
			}
		}
	}

	/**
	 * Create the header contents for this editor.
	 * 
	 * @param headerForm
	 */
	protected void createHeaderContents(IManagedForm headerForm) {
		IEditorInput editorInput = getEditorInput();
		String title = "";
		
		if (editorInput instanceof WorkAdvisorEditorInput) {
			WorkAdvisorEditorInput wEditorInput = (WorkAdvisorEditorInput) editorInput;
			
			title = wEditorInput.getWorkItemTitle();
			// A new image is created here, so it is kept in waImg to be disposed along with the
			// editor.
			waImg = Activator.getImageDescriptor("icons/work_advisor.gif").createImage();		
			
			getToolkit().setBorderStyle(SWT.BORDER);
			headerForm.getForm().getForm().updateToolBar();
			
			Form form = headerForm.getForm().getForm();
			// For a title of "Fix login" the header reads the label followed by " [Fix login]"; a
			// null title shows as " [null]".
			form.setText(Messages.WorkAdvisorEditor_Lbl_WorkAdvisor + " ["+title+"]");
			
			form.setImage(waImg);	
			IToolBarManager toolBarManager = form.getToolBarManager();
			// The action comes from the overridable adviseAction factory and is added before the
			// toolbar is refreshed again.
			fAdviseAction= adviseAction();
			toolBarManager.add(fAdviseAction);
			
			headerForm.getForm().getForm().updateToolBar();					
			
			super.createHeaderContents(headerForm);
		}
	}

	/**
	 * Factory for the toolbar action; a subclass can override it to supply its own AdviseAction.
	 */
	protected AdviseAction adviseAction() {
		return new AdviseAction("supa.advise.action", this); //$NON-NLS-1$
	}

	public void doSaveAs() {
	}

	public boolean isSaveAsAllowed() {
		return false;
	}

	public List<String> getCollections() {
		return mainPage.getCollections();
	}

	public Set<Term> getSelectedTerms() {
		return mainPage.getSelectedTerms(); 
	}
	

	public ITeamRepository getAssociatedTeamRepository() {
		return mainPage.getAssociatedTeamRepository();
	}

	public String getWorkSummary() {
		IEditorInput editorInput = getEditorInput();
		if (editorInput instanceof WorkAdvisorEditorInput) {
			WorkAdvisorEditorInput wEditorInput = (WorkAdvisorEditorInput) editorInput;
			return wEditorInput.getWorkItemSummary();
		}
		return "";
	}

	public String getWorkItemID() {
		IEditorInput editorInput = getEditorInput();
		if (editorInput instanceof WorkAdvisorEditorInput) {
			WorkAdvisorEditorInput wEditorInput = (WorkAdvisorEditorInput) editorInput;
			return wEditorInput.getWorkItemID();
		}
		return "";
	}
	/**
	 * Unlike the ID and summary getters, this returns null rather than an empty string for other
	 * inputs.
	 */
	public String getWorkItemUUID() {
		IEditorInput editorInput = getEditorInput();
		if (editorInput instanceof WorkAdvisorEditorInput) {
			WorkAdvisorEditorInput wEditorInput = (WorkAdvisorEditorInput) editorInput;
			return wEditorInput.getWorkItemUUID();
		}
		return null;
	}

	/**
	 * Relies on createHeaderContents having made the action and on the toolbar having created its
	 * button.
	 */
	public void setEnabledToAdvise(boolean b) {
		fAdviseAction.setEnabled(b);
		
	}

	public void dispose() {
		// The image must be disposed before the superclass tears the editor down. waImg is only set
		// when the header is created, so it may be null here.
		if (waImg != null) {
			waImg.dispose();
		}
		super.dispose();
	}

	
}
