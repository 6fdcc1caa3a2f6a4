/*
 * Presents the members to share as a checkbox table in a wizard page and records which of them the
 * user chooses to overwrite. createControl builds the table from the configuration's members to
 * share, sorted by label column 1. Every check toggle, every button and updateViewer push the
 * checked rows back through updateConfiguration, then refresh the count label and the page status.
 * isPageComplete decides completion from the configuration: once any member already exists in the
 * project, at least one member must be marked for overwrite. createControl must run before the
 * other methods, because it creates the viewer and the count label they use.
 */
package com.ibm.teamz.zide.ui.wizards;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.jface.util.Geometry;
import org.eclipse.jface.viewers.CheckboxTableViewer;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerSorter;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.PlatformUI;

public class ConfirmOverwriteLoadWizardPage extends BaseZComponentWizardPage{
	private CheckboxTableViewer viewer;
	private Label selectionCountLabel;
	private Button selectAllNewButton;
	private Button selectAllExistingButton;
	LoadMemberTableLabelProvider labelProvider;
	private ShareToMVSProjectConfiguration configuration;
	
	public ConfirmOverwriteLoadWizardPage(
			ShareToMVSProjectConfiguration configuration) {
		this(configuration, "AddToRTCz.Page1b"); //$NON-NLS-1$
	}
	public ConfirmOverwriteLoadWizardPage(ShareToMVSProjectConfiguration configuration, String pageName) {
		super(configuration, pageName);
		setTitle(Messages.ConfirmOverwriteShareWizardPage_Title);
		setDescription(Messages.ConfirmOverwriteLoadWizardPage_Description);
		this.configuration = configuration;
	}

	/**
	 * Rebuilds the overwrite list from scratch on every call, walking the members to share in
	 * configuration order and keeping those whose row is checked. Unchecked members are dropped,
	 * so with nothing checked the configuration receives an empty list rather than keeping the
	 * previous one.
	 */
	protected void updateConfiguration() {
		List<Object> overwriteList = new ArrayList<Object>();
		for(Object mri : configuration.getMembersToShare()){
			if(viewer.getChecked(mri)){
				overwriteList.add(mri);
			}
		}
		configuration.setMembersToOverwrite(overwriteList);
	}
	
	public void createControl(Composite parent) {
		Composite pageComposite = new Composite(parent, SWT.NONE);
		PlatformUI.getWorkbench().getHelpSystem().setHelp(pageComposite, "com.ibm.teamz.zide.ui.wizard_page_confirmOverwrite"); //$NON-NLS-1$

		Composite tableAndButtonsComposite = new Composite(pageComposite, SWT.NONE);
		viewer = CheckboxTableViewer.newCheckList(tableAndButtonsComposite, SWT.BORDER | SWT.FULL_SELECTION);
		final Table table = viewer.getTable();

		// The input object is ignored: rows always come from the configuration's current members
		// to share, so a refresh or setInput picks up changes made to that list elsewhere.
		viewer.setContentProvider(new IStructuredContentProvider() {
			public Object[] getElements(Object inputElement) {
				return configuration.getMembersToShare().toArray();
			}
			public void dispose() {}
			public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {}
		});

		
		// listen to check state changes to keep the configuration and page status in sync
		table.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event event) {
				// SWT reports checkbox toggles as Selection events with detail CHECK; a plain row
				// click has no such detail and leaves the configuration and counts alone.
				if (event.detail == SWT.CHECK) {
	    			
		        	// set configuration
					updateConfiguration();
	        		
	        		//set page status
	        		if (viewer.getCheckedElements().length > 0)
	        			setPageComplete(true);
	        		else
	        			setPageComplete(false);
	        		
	        		//update count label
					updateCountLabel();
				}
			}
		});

		viewer.setLabelProvider(getLabelProvider());
		viewer.setSorter(new ViewerSorter(){
			public int compare(Viewer viewer, Object e1, Object e2) {
				// Orders rows by the text in label column 1 using String.compareTo, which is
				// case-sensitive, so for example "Zeta" sorts before "alpha".
				return getLabelProvider().getColumnText(e1, 1).compareTo(getLabelProvider().getColumnText(e2, 1));
			}
		});

		viewer.setInput(configuration.getMembersToShare());

		GridDataFactory.fillDefaults().grab(true, true).hint(150, 150).applyTo(table);
		Composite buttons = createButtons(tableAndButtonsComposite, table);
		GridLayoutFactory.fillDefaults().generateLayout(buttons);

		// Table and button in one row
		GridLayoutFactory.fillDefaults().numColumns(2).generateLayout(tableAndButtonsComposite);

		// Created below the table row and before updateCountLabel, which writes into it.
		selectionCountLabel = new Label(pageComposite, SWT.NONE);
		updateCountLabel();

		Dialog.applyDialogFont(pageComposite);
		GridLayoutFactory.fillDefaults().extendedMargins(Geometry.createDiffRectangle(5, 5, 5, 5)).generateLayout(pageComposite);
		setControl(pageComposite);
		
		// page is initially complete only if there are no conflicting members
		setPageComplete(configuration.getMembersThatExistInZProject().size() <= 0);
	}

	/**
	 * Computed afresh from the configuration on each call rather than from the stored page status.
	 * Example: with 3 members already in the project and none marked for overwrite it returns
	 * false; with one or more marked it returns true; with no existing members it returns true
	 * whatever is checked.
	 */
	public boolean isPageComplete()
	{
		return (configuration.getMembersThatExistInZProject().size() > 0) ? ((configuration.getMembersToOverwrite().size() > 0) ? true : false) : true;
	}
	
	protected void updateCountLabel() {
		int[] selectionCount = getSelectionCount();
		// Fills the message's first placeholder with the checked count and the second with the row
		// count, e.g. 2 and 5 for two checked rows out of five.
		selectionCountLabel.setText(NLS.bind(Messages.Status_ConfirmOverwrite, new String[] { Integer.toString(selectionCount[0]), Integer.toString(selectionCount[1]) }));
	}

	/**
	 * Reads check state straight from the table items, not the configuration, so it reflects
	 * widget changes even before updateConfiguration runs; index 0 holds the checked count, index
	 * 1 the total.
	 */
	public int[] getSelectionCount() {
		Table table = viewer.getTable();
		int[] counts = new int[2];
		counts[1] = table.getItemCount();

		for (TableItem item : table.getItems()) {
			if (item.getChecked()) {
				++counts[0];
			}
		}
		return counts;
	}

	private ITableLabelProvider getLabelProvider() {
		if (labelProvider == null) {
			labelProvider = new LoadMemberTableLabelProvider(configuration);
		}
		return labelProvider;
	}

	private Composite createButtons(Composite composite, final Table table) {
		Composite buttons = new Composite(composite, SWT.NONE);
		Button selectAllButton = new Button(buttons, SWT.PUSH);
		selectAllButton.setText(Messages.ConfirmOverwriteShareWizardPage_SelectAllLabel);

		// Sets the check marks on the table items directly; updateConfiguration then reads them
		// back through viewer.getChecked, so the configuration must be updated after the loop.
		selectAllButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				for (TableItem item : table.getItems()) {
					item.setChecked(true);
				}
				updateConfiguration(); // set the members to overwrite
				updateCountLabel(); // update the count label
				setPageComplete(true); // set the page to be complete/incomplete
			}
		});

		Button deselectAllButton = new Button(buttons, SWT.PUSH);
		deselectAllButton.setText(Messages.ConfirmOverwriteShareWizardPage_DeselectAllLabel);

		deselectAllButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				for (TableItem item : table.getItems()) {
					item.setChecked(false);
				}
				updateConfiguration();// set the members to overwrite
				updateCountLabel();// update the count label
				setPageComplete(false); // set the page to be complete/incomplete

			}
		});
		
		/*
		 * Select all new versions = select all downloaded versions that have no conflicts in RTCz
		 * Select all existing versions = select all downloaded versions that have conflicts in RTCz
		 */
		new Label(buttons, SWT.NONE);
		
		selectAllNewButton = new Button(buttons, SWT.PUSH);
		selectAllNewButton.setText(Messages.ConfirmOverwriteShareWizardPage_SelectAllNew);
		selectAllNewButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				checkAllNewElements();
			}
		});
		
		selectAllExistingButton = new Button(buttons, SWT.PUSH);
		selectAllExistingButton.setText(Messages.ConfirmOverwriteShareWizardPage_SelectAllExisting);
		selectAllExistingButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				checkAllExistingElements();
			}
		});

		return buttons;
	}



	/**
	 * Reloads the rows from the configuration, then restores earlier overwrite choices if there
	 * are any; with none it defaults to checking the members not yet in the project, which also
	 * writes that default back into the configuration.
	 */
	public void updateViewer() {
		viewer.setInput(configuration.getMembersToShare());
		if(configuration.getMembersToOverwrite().size() > 0){
			viewer.setCheckedElements(configuration.getMembersToOverwrite().toArray());
		}else{
			checkAllNewElements();
		}
		viewer.refresh();
		updateCountLabel();
	}

	/**
	 * Checks every row whose member is absent from the project's existing members and never clears
	 * a check, so earlier choices survive. Page status then follows the total checked count: with
	 * 2 new rows and nothing else checked, 2 rows end up checked and the page becomes complete.
	 */
	private void checkAllNewElements(){
		for (TableItem item : viewer.getTable().getItems()) {
			Object obj = item.getData();
			if (!configuration.getMembersThatExistInZProject().contains(obj)){
				item.setChecked(true);
			}
		}
		updateConfiguration();
		updateCountLabel();
		setPageComplete(viewer.getCheckedElements().length > 0);
	}

	private void checkAllExistingElements(){
		for (TableItem item : viewer.getTable().getItems()) {
			Object obj = item.getData();
			if (configuration.getMembersThatExistInZProject().contains(obj)){
				item.setChecked(true);
			}
		}
		updateConfiguration();
		updateCountLabel();
		setPageComplete(viewer.getCheckedElements().length > 0);
	}
}
