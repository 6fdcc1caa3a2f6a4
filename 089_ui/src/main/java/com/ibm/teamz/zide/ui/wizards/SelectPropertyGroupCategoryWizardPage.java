/*
 * Wizard page that collects the settings for generating property groups: an optional build
 * definition, COBOL and PL/I checkboxes, and an optional remote system. createControl fills each
 * read-only combo with a leading "none" entry followed by the caller's list, so combo index i maps
 * to list index i-1. The page is complete only while at least one language is checked.
 * getConfiguration reads the widgets and turns "none" into null, so it needs the controls that
 * createControl builds.
 */
package com.ibm.teamz.zide.ui.wizards;

import com.ibm.team.build.common.model.IBuildDefinition;

import java.util.List;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;

public class SelectPropertyGroupCategoryWizardPage extends WizardPage {

	private Button fCOBOLLang;
	private Button fPLILang;
	private Combo  fBuildDefn;
	private Combo  fRemoteSystem;
	/**
	 * The order of these caller-supplied lists sets the combo item order, and getConfiguration
	 * uses that same order to map a selection back to its list entry.
	 */
	private final List<IBuildDefinition> availableBuildDefs;
	private final List<String> availableRemoteSystems;
	
	public SelectPropertyGroupCategoryWizardPage(String pageName, List<IBuildDefinition> availableBuildDefs, List<String> availableRemoteSystems) {
		super(pageName);
		this.availableBuildDefs = availableBuildDefs;
		this.availableRemoteSystems = availableRemoteSystems;
	}

	@Override
	public void createControl(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setFont(parent.getFont());
		initializeDialogUnits(parent);
		GridLayout gridLayout = new GridLayout();
		composite.setLayout(gridLayout);
		composite.setLayoutData(new GridData(GridData.FILL_BOTH));
		
		//Build Definition Selection 
		Composite builddefComposite = new Composite(composite, SWT.NONE);
		builddefComposite.setFont(composite.getFont());
		builddefComposite.setLayout(new GridLayout());
		builddefComposite.setLayoutData(new GridData(GridData.FILL_BOTH));
		
		Label description = new Label(builddefComposite, SWT.NONE);
		description.setText(Messages.SelectPropertyGroupCategoryWizardPage_BuildDefinition);
		fBuildDefn = new Combo(builddefComposite, SWT.READ_ONLY);
		fBuildDefn.setToolTipText(Messages.SelectPropertyGroupCategoryWizardPage_Builddef_Tooltip);
		// "None" sits at index 0, which moves every build definition one place down.
		fBuildDefn.add(Messages.SelectPropertyGroupCategoryWizardPage_None);
		for( int i=0 ; i< availableBuildDefs.size(); i++)
		{
			fBuildDefn.add(availableBuildDefs.get(i).getId());
		}
		// With exactly one build definition there are two items, and that definition is
		// preselected at index 1. With zero or several, "none" stays selected.
		fBuildDefn.select( fBuildDefn.getItemCount()==2 ? 1 : 0 );
		
		// Property Group Composite
		Composite groupComposite = new Composite(composite, SWT.NONE);
		groupComposite.setFont(composite.getFont());
		groupComposite.setLayout(new GridLayout());
		groupComposite.setLayoutData(new GridData(GridData.FILL_BOTH));
		
		Group subGroup = new Group(groupComposite, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		subGroup.setLayout(layout);
		subGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		subGroup.setText(Messages.SelectPropertyGroupCategoryWizardPage_Subgroup_Label);
		
		//Create the group of checkboxes for selecting the languages
		createCategorySelectionGroup(subGroup);
		
		//Remote System Selection   
		Composite remoteSysComposite = new Composite(subGroup, SWT.NONE);
		// This composite sits inside the language group, so the remote system combo appears within
		// the same bordered group.
		remoteSysComposite.setFont(subGroup.getFont());
		remoteSysComposite.setLayout(new GridLayout());
		remoteSysComposite.setLayoutData(new GridData(GridData.FILL_BOTH));
		
		Label remoteSysDesc = new Label(remoteSysComposite, SWT.NONE);
		remoteSysDesc.setText(Messages.SelectPropertyGroupCategoryWizardPage_RemoteSystem);
		fRemoteSystem = new Combo(remoteSysComposite, SWT.READ_ONLY);
		fRemoteSystem.add(Messages.SelectPropertyGroupCategoryWizardPage_None);
		for( int i=0; i< availableRemoteSystems.size(); i++)
		{
			fRemoteSystem.add(availableRemoteSystems.get(i));
		}
		// Same rule as the build definition combo: a single remote system is preselected,
		// otherwise "none".
		fRemoteSystem.select( fRemoteSystem.getItemCount()==2 ? 1 : 0 );
		
		// Both checkboxes start checked, so the page starts out complete.
		setPageComplete(validatePage());
		setErrorMessage(null);
		setMessage(null);
		setControl(composite);
	}
	
	/**
	 * Creates the language selection group control
	 * 
	 * @param parent
	 *            the composite in which to create the group
	 */
	private final void createCategorySelectionGroup(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setFont(parent.getFont());
		composite.setLayout(new GridLayout());
		composite.setLayoutData(new GridData(GridData.FILL_BOTH));

		fCOBOLLang = new Button(composite, SWT.CHECK);
		fCOBOLLang.setText(Messages.SelectPropertyGroupLanguageWizardPageCOBOLLabel);
		fCOBOLLang.setSelection(true);
		// Each toggle revalidates, so unchecking both languages makes the page incomplete.
		fCOBOLLang.addListener(SWT.Selection, new Listener() {
			@Override
			public void handleEvent(Event event) {
				setPageComplete(validatePage());				
			}
		});

		fPLILang = new Button(composite, SWT.CHECK);
		fPLILang.setText(Messages.SelectPropertyGroupLanguageWizardPagePLILabel);
		fPLILang.setSelection(true);
		fPLILang.addListener(SWT.Selection, new Listener() {
			@Override
			public void handleEvent(Event event) {
				setPageComplete(validatePage());				
			}
		});
	}
	private boolean validatePage()
	{
		// Returns false only when neither language is checked.
		if (!fCOBOLLang.getSelection() && !fPLILang.getSelection())
			return false;
		else
			return true;
	}

	public PropertyGroupGenerationConfig getConfiguration() {
		// getSelectionIndex gives -1 when nothing is selected, and the <= 0 tests below treat that
		// the same as "none".
		int selectedBuildDefnIndex = fBuildDefn.getSelectionIndex();
		int selectedSystemIndex = fRemoteSystem.getSelectionIndex();
		// The build definition is looked up at the combo index minus one, so combo item 2 yields
		// availableBuildDefs.get(1). The remote system is taken as the combo item's text, which is
		// the list entry itself.
		return new PropertyGroupGenerationConfig(
				selectedBuildDefnIndex <= 0 ? null : availableBuildDefs.get(selectedBuildDefnIndex-1) , 
						selectedSystemIndex <= 0 ? null : fRemoteSystem.getItem(selectedSystemIndex) , fCOBOLLang.getSelection(), fPLILang.getSelection()  );
	}
}
