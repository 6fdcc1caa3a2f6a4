package com.ibm.teamz.zide.ui.preference;

import com.ibm.teamz.zide.ui.util.UserBuildPreferenceHelper;
import com.ibm.teamz.zide.ui.util.WidgetUtil;
import com.ibm.teamz.zide.ui.wizards.Messages;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.rse.ui.SystemWidgetHelpers;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

/**
 * Controls for entering user defined properties to pass to build engine. Can be embedded as a composite in other pages
 * 
 */
public class UserBuildPropertyPreferenceComposite implements SelectionListener {
    
    public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2015 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

    protected Table buildPropertiesTable;
    private Button addButton;
    private Button removeButton;
    private Button editButton;
    private TableColumn propertyName;
    private TableColumn propertyValue;

    /**
     * Constructor.
     */
    public UserBuildPropertyPreferenceComposite() {
        super();
    }

    /**
     * Create the property table and its buttons, using the given composite as the parent.
     * 
     * @param parent
     *            the widgets parent
     * @return the parent
     */
    public Control createControl(Composite parent) {
        WidgetUtil.createLabel(parent, Messages.UserBuildPreferencePage_Properties_Overview);

        // The three columns hold the table, the button column and the narrow filler composite
        // created below.
        Composite tableGroup = SystemWidgetHelpers.createFlushComposite(parent, 3);

        // MULTI allows several rows to be selected. Edit needs exactly one selected row, while
        // Remove needs at least one.
        buildPropertiesTable = new Table(tableGroup, SWT.MULTI | SWT.FULL_SELECTION | SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL);
        buildPropertiesTable.setLinesVisible(true);
        buildPropertiesTable.setHeaderVisible(true);
        GridData gridData = new GridData(GridData.FILL_BOTH);
        // Gives the table a height of five rows.
        gridData.heightHint = buildPropertiesTable.getItemHeight() * 5;
        buildPropertiesTable.setLayoutData(gridData);

        propertyName = new TableColumn(buildPropertiesTable, SWT.NONE);
        propertyName.setText(Messages.BuildRequestPropertyDialog_NameLabel);
        propertyName.setWidth(150);
        propertyValue = new TableColumn(buildPropertiesTable, SWT.NONE);
        propertyValue.setText(Messages.BuildRequestPropertyDialog_ValueLabel);
        propertyValue.setWidth(300);

        // populate table
        setBuildPropertyPreferences(UserBuildPreferenceHelper.getBuildPropertyListPreference());

        buildPropertiesTable.addSelectionListener(this);

        Composite buttonComposite = new Composite(tableGroup, SWT.NONE);
        buttonComposite.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_BEGINNING));
        buttonComposite.setLayout(new GridLayout());

        // buttons for add, remove and edit
        addButton = new Button(buttonComposite, SWT.PUSH);
        addButton.setText(Messages.BuildRequestWizardPage_AddPropertyButton);
        addButton.setLayoutData(new GridData());
        addButton.addSelectionListener(this);

        editButton = new Button(buttonComposite, SWT.PUSH);
        editButton.setText(Messages.BuildRequestWizardPage_EditPropertyButton);
        editButton.setLayoutData(new GridData());
        editButton.addSelectionListener(this);
        // Edit and Remove start disabled because no row is selected yet.
        editButton.setEnabled(false);

        removeButton = new Button(buttonComposite, SWT.PUSH);
        removeButton.setText(Messages.BuildRequestWizardPage_RemovePropertyButton);
        removeButton.setLayoutData(new GridData());
        removeButton.addSelectionListener(this);
        removeButton.setEnabled(false);

        Composite fillComposite = new Composite(tableGroup, SWT.NONE);
        gridData = new GridData();
        gridData.widthHint = 5;
        fillComposite.setLayoutData(gridData);
        fillComposite.setLayout(new GridLayout());

        Dialog.applyDialogFont(parent);

        return parent;
    }

    public void widgetSelected(SelectionEvent e) {
        // One listener serves the table and all three buttons, so each event is dispatched on
        // e.widget.
        if (e.widget == buildPropertiesTable) {
            // selected a row
            enableButtons();
        } else if (e.widget == addButton) {
            // add
            UserBuildPropertyPreferenceDialog dlg = createDialog(false);
            // if a new row was added
            if (dlg.open() == Dialog.OK) {
                // In add mode, the dialog's okPressed appends the new row, so the last index is
                // that row. A programmatic select fires no SelectionEvent, so enableButtons is
                // called explicitly.
                buildPropertiesTable.deselectAll();
                // select the newly added row
                buildPropertiesTable.select(buildPropertiesTable.getItemCount() - 1); // select
                enableButtons();
            }
        } else if (e.widget == editButton) {
            // edit
            UserBuildPropertyPreferenceDialog dlg = createDialog(true);
            // as an edit has taken place staying on the same row
            dlg.open();
            // The selection is unchanged whether the edit was confirmed or cancelled, so only the
            // button state is refreshed.
            enableButtons();
        } else if (e.widget == removeButton) {
            // remove
            buildPropertiesTable.remove(buildPropertiesTable.getSelectionIndices());
            // select the first row if one exists
            if (buildPropertiesTable.getItemCount() > 0) {
                buildPropertiesTable.deselectAll();
                buildPropertiesTable.select(0);
            }
            // Once the last row is removed, both Edit and Remove become disabled.
            enableButtons();
        }

    }

    protected UserBuildPropertyPreferenceDialog createDialog(boolean editMode) {
        // The dialog edits buildPropertiesTable directly when OK is pressed. No result is read
        // back from it.
        return new UserBuildPropertyPreferenceDialog(this.buildPropertiesTable.getShell(), this.buildPropertiesTable, editMode);
    }

    public void widgetDefaultSelected(SelectionEvent e) {
    }

    private void enableButtons() {
        // Edit needs exactly one selected row. Remove needs at least one, and both are off when
        // the table is empty.
        if (buildPropertiesTable.getItemCount() > 0) {
            editButton.setEnabled(buildPropertiesTable.getSelectionCount() == 1);
            removeButton.setEnabled(buildPropertiesTable.getSelectionCount() > 0);
        } else {
            removeButton.setEnabled(false);
            editButton.setEnabled(false);
        }
    }

    /**
     * Utility method that returns the map of build properties as specified by the user
     * 
     * @return map of all the name value properties
     */
    public Map<String, String> getBuildPropertyPreferences() {
        // Column 0 is the key and column 1 the value. An empty table yields an empty map. If two
        // rows had the same name, the later row wins.
        Map<String, String> buildProps = new HashMap<String, String>();
        for (int i = 0; i < buildPropertiesTable.getItemCount(); i++) {
            TableItem item = buildPropertiesTable.getItem(i);
            buildProps.put(item.getText(0), item.getText(1));
        }
        return buildProps;
    }

    /**
     * Utility method that fills the table with the given build properties
     * 
     * @param buildProps
     *            map of all the name value properties
     */
    public void setBuildPropertyPreferences(Map<String, String> buildProps) {
        buildPropertiesTable.clearAll();
        // Rows are added in the map's key iteration order.
        for (String buildProp : buildProps.keySet()) {
            TableItem item = new TableItem(buildPropertiesTable, SWT.NONE);
            item.setText(new String[] { buildProp, buildProps.get(buildProp) });
        }
    }

    /**
     * Sets the enabled status of the add button to the value specified by status
     * 
     * @param status
     *            boolean
     */
    public void setAddButton(boolean status) {
        // The button does not exist before createControl, so calls made earlier are ignored.
        if (this.addButton != null) {
            this.addButton.setEnabled(status);
        }
    }
}
