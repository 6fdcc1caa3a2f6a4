/*
 * Shows a dialog for moving references from one repository item to another of the same kind: a
 * data set definition, a language definition or a translator. The caller sets the current target,
 * its references and the repository, then opens the dialog. Non-archived references are listed by
 * path, and the user moves them to a second list and browses for a new target. OK stays disabled
 * until both a target and at least one moved reference exist. OK passes the moved nodes to every
 * resolver registered for that kind, then shows the collected messages in a separate log dialog.
 */
package com.ibm.teamz.ref.integrity.ui.internal.search;

import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.teamz.dsdef.common.model.IDataSetDefinition;
import com.ibm.teamz.internal.dsdef.ui.dialogs.DataSetDefinitionSelectionDialog;
import com.ibm.teamz.internal.langdef.ui.dialogs.LanguageDefinitionSelectionDialog;
import com.ibm.teamz.internal.langdef.ui.dialogs.TranslatorSelectionDialog;
import com.ibm.teamz.langdef.common.model.ILanguageDefinition;
import com.ibm.teamz.langdef.common.model.ITranslator;
import com.ibm.teamz.ref.integrity.ui.internal.nls.Messages;
import com.ibm.teamz.ref.integrity.ui.internal.search.dsd.DataSetDefinitionTreeNode;
import com.ibm.teamz.ref.integrity.ui.internal.search.langdefs.LanguageDefinitionTreeNode;
import com.ibm.teamz.ref.integrity.ui.internal.search.translators.TranslatorTreeNode;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.window.IShellProvider;
import org.eclipse.jface.window.Window;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * This dialog is used to re-reference resources
 */
public class ReferenceReTargetDialog extends Dialog {
    
	/**
	 * Kind of the current target, set by setCurrentTarget from its node class; stays -1 for any
	 * other node, and then browsing returns null and OK finds no resolvers.
	 */
	private int type = -1;
    private static final int DATASET_DEFINITION = 0 ;
    private static final int LANGUAGE_DEFINITION = 1 ;
    private static final int TRANSLATOR = 2 ;
	/**
	 * Used only by the selection dialogs opened in browseForNewTarget.
	 */
	private ITeamRepository fRepository;
	
	private List fCurrentReferencesList;
	
	private List fReTargetList;
	
	private Text fNewTargetLabel;
	
	private Button fAdd;
	
	private Button fRemove;
	
	private Button fSelectNewTarget;
	
	/**
	 * The chosen replacement, an IDataSetDefinition, ILanguageDefinition or ITranslator matching
	 * type; null until one is chosen or after a cancelled browse.
	 */
	private Object fNewTarget;
	
	/**
	 * UUID of the last non-null item picked in browseForNewTarget, compared against the current
	 * target's UUID to reject re-targeting an item onto itself.
	 */
	private String fNewTargetUUID;
	
	private ReferenceTreeNode fCurrentTarget;
	
	/**
	 * Must be set before open(), because initialize iterates it while the contents are built.
	 */
	private ArrayList fCurrentReferences;
	
	private ArrayList fCurrentReferencePaths = new ArrayList();
	
	/**
	 * Maps each listed path back to its reference node, so strings in either list can be turned
	 * into nodes again in generateListToProcess.
	 */
	private HashMap pathToReference = new HashMap();
	
	private ContributionsRegistry registry = ContributionsRegistry.singleton;
	/**
	 * 
	 * @param parentShell the parent shell for this dialog
	 */
	public ReferenceReTargetDialog(Shell parentShell) {
		super(parentShell);
	}
	
	/**
	 * @param parentShell the parent shell for this dialog
	 */
	public ReferenceReTargetDialog(IShellProvider parentShell) {
		super(parentShell);
	}
	
	@Override
	protected void setShellStyle(int newShellStyle){
    	// Adds SWT.RESIZE to whatever style the base dialog asks for.
    	super.setShellStyle(newShellStyle | SWT.RESIZE);
    }

	@Override
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		// The title needs the current target, so setCurrentTarget must be called before open() for
		// it to appear.
		if(fCurrentTarget!=null)
			newShell.setText(Messages.ReferenceReTargetDialog_0+fCurrentTarget.getLabel());
	}
	@Override
	protected Control createContents(Composite parent) {
		Composite top = new Composite(parent, SWT.NONE);
		// Four columns hold, left to right, the current references, the move buttons, the list to
		// re-target and the new-target panel.
		GridLayout layout = new GridLayout(4, false);
		top.setLayout(layout);
		GridData layoutData = new GridData(GridData.FILL_BOTH);
		top.setLayoutData(layoutData);	
		createReferencesList(top);
		createMoveButtons(top);
		createReReferenceList(top);
		createNewTarget(top);
		// Runs after all widgets exist, because it fills the first list and disables both move
		// buttons. The OK button does not exist yet at this point; it is created by the base
		// createContents below.
		initialize();
		return super.createContents(parent);
	}

	private void createReferencesList(Composite parent) {
		Composite top = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		top.setLayout(layout);
		GridData layoutData = new GridData(GridData.FILL_BOTH);
		layoutData.grabExcessHorizontalSpace = true;
		layoutData.grabExcessVerticalSpace = true;
		top.setLayoutData(layoutData);	
		
		Label label = new Label(top, SWT.NONE);
		label.setText(Messages.ReferenceReTargetDialog_1);
		layoutData = new GridData();
		label.setLayoutData(layoutData);
		fCurrentReferencesList = new List(top, SWT.BORDER|SWT.MULTI|SWT.V_SCROLL|SWT.H_SCROLL);
		layoutData = new GridData(GridData.FILL_BOTH);
		layoutData.heightHint = 200;
		layoutData.widthHint = 200;
		fCurrentReferencesList.setLayoutData(layoutData);
		fCurrentReferencesList.addSelectionListener(new SelectionListener(){

			public void widgetDefaultSelected(SelectionEvent arg0) {
				// do nothing
			}

			public void widgetSelected(SelectionEvent arg0) {
				// The move-right button tracks whether anything is selected in the left list.
				fAdd.setEnabled(fCurrentReferencesList.getSelectionCount()>0);
			}
			
		});
	}
	
	private void createMoveButtons(Composite parent) {
		Composite top = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		top.setLayout(layout);
		GridData layoutData = new GridData();
		top.setLayoutData(layoutData);	
		
		fAdd = new Button(top, SWT.PUSH);
		fAdd.setText("  >>>  "); //$NON-NLS-1$
		layoutData = new GridData();
		fAdd.setLayoutData(layoutData);
		fAdd.addSelectionListener(new SelectionListener(){

			public void widgetDefaultSelected(SelectionEvent arg0) {
				// do nothing

			}

			// Each selected path is added to the right list and removed from the left.
			// List.remove(String) drops the first equal item. The button is then disabled, since
			// nothing stays selected.
			public void widgetSelected(SelectionEvent arg0) {
				String[] selectedList = fCurrentReferencesList.getSelection();
				for (int i = 0; i < selectedList.length; i++) {
					String selected = selectedList[i];
					fReTargetList.add(selected);
					fCurrentReferencesList.remove(selected);
				}
				fAdd.setEnabled(false);
				// Moving may make the right list non-empty, so OK is re-evaluated.
				canFinish();
			}
			
		});
		
		
		fRemove = new Button(top, SWT.PUSH);
		fRemove.setText("  <<<  ");     //$NON-NLS-1$
		layoutData = new GridData();
		fRemove.setLayoutData(layoutData);
		fRemove.addSelectionListener(new SelectionListener(){

			public void widgetDefaultSelected(SelectionEvent arg0) {
				// do nothing

			}

			// Mirror of the add handler: selected paths go back to the left list, and OK is
			// re-evaluated because the right list may now be empty.
			public void widgetSelected(SelectionEvent arg0) {
				String[] selectedList = fReTargetList.getSelection();
				for (int i = 0; i < selectedList.length; i++) {
					String selected = selectedList[i];
					fCurrentReferencesList.add(selected);
					fReTargetList.remove(selected);
				}
				fRemove.setEnabled(false);
				canFinish();
			}
			
		});
	}

	private void createReReferenceList(Composite parent) {
		Composite top = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		top.setLayout(layout);
		GridData layoutData = new GridData(GridData.FILL_BOTH);
		top.setLayoutData(layoutData);	
		
		Label label = new Label(top, SWT.NONE);
		label.setText(Messages.ReferenceReTargetDialog_4);
		layoutData = new GridData(GridData.FILL_HORIZONTAL);
		label.setLayoutData(layoutData);
		fReTargetList = new List(top, SWT.BORDER|SWT.MULTI|SWT.V_SCROLL|SWT.H_SCROLL);
		layoutData = new GridData(GridData.FILL_BOTH);
		layoutData.heightHint = 200;
		layoutData.widthHint = 200;
		fReTargetList.setLayoutData(layoutData);
		fReTargetList.addSelectionListener(new SelectionListener(){

			public void widgetDefaultSelected(SelectionEvent arg0) {
				// do nothing
			}

			public void widgetSelected(SelectionEvent arg0) {
				fRemove.setEnabled(fReTargetList.getSelectionCount()>0);
			}
			
		});
	}
	
	private void createNewTarget(Composite parent) {
		Composite top = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout(2, false);
		top.setLayout(layout);
		GridData layoutData = new GridData(GridData.FILL_BOTH);
		layoutData.widthHint = 250;
		top.setLayoutData(layoutData);	
		
		Label label = new Label(top, SWT.NONE);
		label.setText(Messages.ReferenceReTargetDialog_5);
		layoutData = new GridData();
		layoutData.horizontalSpan = 2;
		label.setLayoutData(layoutData);
		// Read-only text showing the chosen target's name; canFinish treats empty text as no
		// target chosen.
		fNewTargetLabel = new Text(top, SWT.BORDER);
		fNewTargetLabel.setEditable(false);
		layoutData = new GridData(GridData.FILL_HORIZONTAL);
		fNewTargetLabel.setLayoutData(layoutData);
		fSelectNewTarget = new Button(top, SWT.PUSH);
		fSelectNewTarget.setText(Messages.ReferenceReTargetDialog_6);
		layoutData = new GridData();
		fSelectNewTarget.setLayoutData(layoutData);
		fSelectNewTarget.addSelectionListener(new SelectionListener(){

			public void widgetDefaultSelected(SelectionEvent arg0) {
				// do nothing

			}

			// A picked item whose UUID equals the current target's raises an error and leaves the
			// previous choice in place. Otherwise the result is stored even when null, so a
			// cancelled browse clears an earlier choice and its label. For example, after a cancel
			// the text becomes "" and OK is disabled.
			public void widgetSelected(SelectionEvent arg0) {
				Object newTarget = browseForNewTarget();
				if((newTarget!=null)&&(fNewTargetUUID.equals(getUUIDof(fCurrentTarget)))){
					// The message is bound with the current target's label for both placeholders.
					Status status = new Status(IStatus.ERROR, "com.ibm.teamz.ref.integrity.ui", //$NON-NLS-1$
							NLS.bind(Messages.ReferenceReTargetDialog_7, 
									new String[]{fCurrentTarget.getLabel(),fCurrentTarget.getLabel()}));
					ErrorDialog.openError(getShell(), Messages.ReferenceReTargetDialog_8, Messages.ReferenceReTargetDialog_9, status);      
				}else{
					fNewTarget = newTarget;
					fNewTargetLabel.setText(getNewTargetLabel());
					canFinish();
				}
			}
			
		});
	}
	
	/**
	 * Opens the selection dialog for the current kind and returns the chosen item. Returns null on
	 * cancel, on a TeamRepositoryException (printed) or when type is -1. fNewTargetUUID is updated
	 * only for a non-null choice.
	 */
	private Object browseForNewTarget() {
		if(type == DATASET_DEFINITION){
			try {
				DataSetDefinitionSelectionDialog dialog = new DataSetDefinitionSelectionDialog(getShell(), fRepository, null);
				if(dialog.open()!=Window.OK)
					return null;
				IDataSetDefinition newTarget = dialog.getSelectedDataDefinition();
				if(newTarget!=null)
					fNewTargetUUID = newTarget.getItemId().getUuidValue();
				return newTarget;
			} catch (TeamRepositoryException e) {
				e.printStackTrace();
				return null;
			}
		}else if(type == LANGUAGE_DEFINITION){
				try {
					LanguageDefinitionSelectionDialog dialog = new LanguageDefinitionSelectionDialog(getShell(), fRepository, null);
					if(dialog.open()!=Window.OK)
						return null;
					ILanguageDefinition newTarget = dialog.getSelectedLanguageDefinition();
					if(newTarget!=null)
						fNewTargetUUID = newTarget.getItemId().getUuidValue();
					return newTarget;
				} catch (TeamRepositoryException e) {
					e.printStackTrace();
					return null;
				}
			}else if(type == TRANSLATOR){
				try {
					TranslatorSelectionDialog dialog = new TranslatorSelectionDialog(getShell(), fRepository, null);
					if(dialog.open()!=Window.OK)
						return null;
					ITranslator newTarget = dialog.getSelectedTranslator();
					if(newTarget!=null)
						fNewTargetUUID = newTarget.getItemId().getUuidValue();
					return newTarget;
				} catch (TeamRepositoryException e) {
					e.printStackTrace();
					return null;
				}
			}
		return null;
	}

	/**
	 * Casts fNewTarget by type to read its name; returns the empty string when no target is set,
	 * which canFinish relies on.
	 */
	private String getNewTargetLabel(){
		if(fNewTarget!=null){
			if(type == DATASET_DEFINITION){
				return ((IDataSetDefinition)fNewTarget).getName();
			}else if(type == LANGUAGE_DEFINITION){
				return ((ILanguageDefinition)fNewTarget).getName();
			}else if(type == TRANSLATOR){
				return ((ITranslator)fNewTarget).getName();
			}
		}
		return ""; //$NON-NLS-1$
	}
	
	/**
	 * Only references that are not archived are offered; each is keyed and shown by its path.
	 */
	private void initialize(){
		Iterator iterator = fCurrentReferences.iterator();
		while (iterator.hasNext()) {
			ReferenceTreeNode child = (ReferenceTreeNode) iterator.next();
			if(referenceNotArchived(child)){
				String path = child.getPath();
				pathToReference.put(path, child);
				fCurrentReferencePaths.add(path);
			}
		}
		fCurrentReferencesList.setItems((String[]) fCurrentReferencePaths.toArray(new String[fCurrentReferencePaths.size()]));
		fAdd.setEnabled(false);
		fRemove.setEnabled(false);
	}
	
	
	/**
	 * Nodes of any other class are treated as not archived and are kept.
	 */
	private boolean referenceNotArchived(ReferenceTreeNode child) {
		
		if(child instanceof DataSetDefinitionTreeNode){
			return !((IDataSetDefinition)((DataSetDefinitionTreeNode)child).getValue()).isArchived();
		}else if(child instanceof LanguageDefinitionTreeNode){
			return !((ILanguageDefinition)((LanguageDefinitionTreeNode)child).getValue()).isArchived();
		}else if(child instanceof TranslatorTreeNode){
			return !((ITranslator)((TranslatorTreeNode)child).getValue()).isArchived();
		}
		return true;
	}
	@Override
	protected Control createButtonBar(Composite parent) {
		Control control = super.createButtonBar(parent);
		// OK starts disabled; canFinish enables it later from the widget listeners.
		getButton(Window.OK).setEnabled(false);
		return control;
	}

	
	/**
	 * Derives type from the node's class; a node of another class leaves type unchanged.
	 */
	public void setCurrentTarget(ReferenceTreeNode currentTarget){
		this.fCurrentTarget = currentTarget;
		if(fCurrentTarget instanceof DataSetDefinitionTreeNode){
			type = DATASET_DEFINITION;
		}else if(fCurrentTarget instanceof LanguageDefinitionTreeNode){
			type = LANGUAGE_DEFINITION;
		}else if(fCurrentTarget instanceof TranslatorTreeNode){
			type = TRANSLATOR;
		}
	}

	public void setCurrentReferences(ArrayList<ReferenceTreeNode> currentReferences){
	
		this.fCurrentReferences = currentReferences;
	}

	/**
	 * OK is enabled only when a target name is shown and the right list has at least one item. For
	 * example, two paths moved but no target chosen gives false.
	 */
	private void canFinish() {
		Button ok = getButton(Window.OK);
		ok.setEnabled(fNewTargetLabel.getText().length()>0&&(fReTargetList.getItemCount()>0));
	}
	public void setRepository(ITeamRepository fRepository) {
		this.fRepository = fRepository;
	}
	
	/**
	 * Reads the item UUID from a reference node of one of the three kinds; returns null for
	 * anything else, and String.equals(null) is then false.
	 */
	private String getUUIDof(Object target){
		
		if(target instanceof DataSetDefinitionTreeNode){
			return ((IDataSetDefinition)((DataSetDefinitionTreeNode)target).getValue()).getItemId().getUuidValue();
		}else if(target instanceof LanguageDefinitionTreeNode){
			return ((ILanguageDefinition)((LanguageDefinitionTreeNode)target).getValue()).getItemId().getUuidValue();
		}else if(target instanceof TranslatorTreeNode){
			return ((ITranslator)((TranslatorTreeNode)target).getValue()).getItemId().getUuidValue();
		}
		return null;
	
	}

	@Override
	protected void okPressed() {
		ArrayList log = new ArrayList();
		java.util.List<IConfigurationElement> resolvers = new ArrayList<IConfigurationElement>();
		if(type == DATASET_DEFINITION){
			resolvers = registry.getContributionsFor("Data Set Definition"); //$NON-NLS-1$
		}else if(type == LANGUAGE_DEFINITION){
			resolvers = registry.getContributionsFor("Language Definition"); //$NON-NLS-1$
		}else if(type == TRANSLATOR){
			resolvers = registry.getContributionsFor("Translator"); //$NON-NLS-1$
		}	
		// Built once, so every resolver receives the same list of moved nodes.
		ArrayList<ReferenceTreeNode> referenceToProcess = generateListToProcess();
		Iterator<IConfigurationElement> iterator = resolvers.iterator();
		while (iterator.hasNext()) {
			IConfigurationElement configurationElement = iterator.next();
			try {
				IReferenceResolver resolver = registry.getResolver(configurationElement);
				// Each resolver's messages are preceded by a header line carrying its log label.
				log.add(Messages.ReferenceReTargetDialog_2+" "+resolver.getLoglabel()); //$NON-NLS-1$
				// The resolver gets the moved references, the new target object and the old
				// target's value, and returns messages that are appended to the log.
				log.addAll(resolver.reReference(referenceToProcess, fNewTarget, fCurrentTarget.getValue()));
			} catch (InvocationTargetException e) {
				// When the block throws InvocationTargetException, a line naming the
				// contribution's id is logged and the loop continues with the next resolver.
				log.add(NLS.bind(Messages.ReferenceReTargetDialog_11, configurationElement.getAttribute("id"))); //$NON-NLS-1$
				e.printStackTrace();
			}
		}
		// The dialog closes with OK before the log is shown, so the log dialog needs a parent
		// other than this dialog's shell.
		super.okPressed();
		displayLog(log);
	}

	
	/**
	 * Turns the right list's items back into nodes through pathToReference, keeping the list's
	 * order.
	 */
	private ArrayList<ReferenceTreeNode> generateListToProcess(){
		ArrayList<ReferenceTreeNode> result = new ArrayList<ReferenceTreeNode>();
		String[] labels = fReTargetList.getItems();
		for (int i = 0; i < labels.length; i++) {
			String path = labels[i];
			ReferenceTreeNode node = (ReferenceTreeNode) pathToReference.get(path);
			result.add(node);
			
		}	
		return result;	
	}
	
	private java.util.List<IConfigurationElement> getResolversFor(String target){
		return registry.getContributionsFor(target);
	}
	
	/**
	 * Inner class with only an OK button, showing one log line per list item; setLog must be
	 * called before open(), since the items are set while the contents are built.
	 */
	private class LogDisplayer extends Dialog {

		private List fLogList;
		private String[] log;
		protected LogDisplayer(Shell parentShell) {
			super(parentShell);
		}
		protected LogDisplayer(IShellProvider parentShell) {
			super(parentShell);
		}
		@Override
		protected void setShellStyle(int newShellStyle){
	    	super.setShellStyle(newShellStyle | SWT.RESIZE);
	    }
		@Override
		protected void configureShell(Shell newShell) {
			super.configureShell(newShell);
			// The title is set only when the outer dialog's current target is non-null.
			if(fCurrentTarget!=null)
				newShell.setText(Messages.ReferenceReTargetDialog_10);
		}
		@Override
		protected Control createContents(Composite parent) {
			Composite top = new Composite(parent, SWT.NONE);
			GridLayout layout = new GridLayout();
			top.setLayout(layout);
			GridData layoutData = new GridData(GridData.FILL_BOTH);
			top.setLayoutData(layoutData);	
			createLogList(top);
			initialize();
			return super.createContents(parent);
		}
		@Override
	    protected void createButtonsForButtonBar(Composite parent) { 
	        // Only OK is created, so no cancel button appears.
	        createButton(parent, OK, IDialogConstants.OK_LABEL, true);
	        
	    }
		
		private void createLogList(Composite parent) {
			Composite top = new Composite(parent, SWT.NONE);
			GridLayout layout = new GridLayout();
			top.setLayout(layout);
			GridData layoutData = new GridData(GridData.FILL_BOTH);
			layoutData.grabExcessHorizontalSpace = true;
			layoutData.grabExcessVerticalSpace = true;
			top.setLayoutData(layoutData);	
			// No scroll styles are requested, unlike the lists in the outer dialog.
			fLogList = new List(top, SWT.BORDER|SWT.MULTI);
			layoutData = new GridData(GridData.FILL_BOTH);
			layoutData.heightHint = 200;
			layoutData.widthHint = 800;
			fLogList.setLayoutData(layoutData);
		}
		private void initialize(){
			fLogList.setItems(log);
		}

		public void setLog(String log[]) {
			this.log = log;
			
		}

	}
	/**
	 * A fresh Shell is used as parent because this dialog's own shell was closed by
	 * super.okPressed. JFace dialogs block on open by default, so that Shell is disposed only
	 * after the log dialog is dismissed.
	 */
	private void displayLog(ArrayList log){
		Shell logParent = new Shell();
		LogDisplayer logDisplayer = new LogDisplayer(logParent);
		logDisplayer.setLog((String[])log.toArray(new String[log.size()]));
		logDisplayer.open();
		logParent.dispose();
	}
}
