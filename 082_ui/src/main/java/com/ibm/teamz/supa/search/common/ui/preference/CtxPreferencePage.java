/*
 * Builds a preference page holding one read-only combo of search languages and saves the chosen
 * name into the plug-in preference store. The combo's items are the display-name keys of
 * SelectedSearchLanguage.supportedLanguage, sorted, and its initial text is the stored preference.
 * OK writes the combo text back, then calls SelectedSearchLanguage.updateSelectedSearchLanguage so
 * the cached value matches the store. Restore Defaults only changes the combo, and nothing is
 * stored until OK. fControl keeps the root composite so size computation and dispose can reach it
 * after createContents.
 */
package com.ibm.teamz.supa.search.common.ui.preference;

import com.ibm.teamz.supa.search.common.ui.Activator;
import com.ibm.teamz.supa.search.common.ui.querylang.SelectedSearchLanguage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

public class CtxPreferencePage extends PreferencePage implements IWorkbenchPreferencePage {
    public static final String PAGE_ID = "com.ibm.teamz.supa.search.preference";
    
    private Control fControl;
    private Combo cmbSearchLanguage;

    @Override
    protected Control createContents(Composite parent) {
        Composite c = new Composite(parent, SWT.NONE);
        // The root composite sits at the top left and grabs no extra space, so the page stays as
        // small as its content.
        c.setLayoutData(new GridData(SWT.LEFT, SWT.TOP, false, false));
        c.setLayout(new GridLayout());
        
        Group generalSearchPrefGroup = new Group(c, SWT.NONE);
        generalSearchPrefGroup.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, false));
        generalSearchPrefGroup.setLayout(new GridLayout());
        generalSearchPrefGroup.setText(Messages.CtxPreferencePage_SEARCH_GENERAL_GROUP_LEBEL);
        
        // This call creates the combo and assigns cmbSearchLanguage. Until it runs,
        // performDefaults and performOk skip the combo through their null checks.
        searchLanguageSelection(generalSearchPrefGroup);
        
        applyDialogFont(c);
        
        fControl = c;
        
        return c;
    }
    
    @Override
    protected void performDefaults() {
        // The guard covers a page whose contents were never created or are already disposed. In
        // that case only the superclass default handling runs.
        if (null!=cmbSearchLanguage && !cmbSearchLanguage.isDisposed()) {
            // On a read-only combo, setText changes the text only if the string matches one of the
            // items. A default that is not a listed name leaves the current choice in place.
            cmbSearchLanguage.setText(Activator.getDefault().getPreferenceStore().getDefaultString(SelectedSearchLanguage.selectedSearchLanguagePrefId));
        }
        super.performDefaults();
    }
    
    @Override
    public boolean performOk() {
        if (null!=cmbSearchLanguage && !cmbSearchLanguage.isDisposed()) {
            // The display name is stored, not the language code. getSelectedSearchLanguageCode
            // later maps it back through supportedLanguage.
            Activator.getDefault().getPreferenceStore().setValue(SelectedSearchLanguage.selectedSearchLanguagePrefId, cmbSearchLanguage.getText());
        }
        // This runs even when the combo was skipped, so the cache always re-reads whatever the
        // store now holds.
        SelectedSearchLanguage.updateSelectedSearchLanguage();
        return true;
    }
    
    private void searchLanguageSelection(Composite parent) {
        Composite panel = new Composite(parent, SWT.NONE);
        // Two columns put the label and the combo on one row.
        panel.setLayout(new GridLayout(2, false));
        GridData panelGridData = new GridData(SWT.FILL, SWT.TOP, true, true);
        panel.setLayoutData(panelGridData);

        //prompt for the search language selection
        Label msg = new Label(panel, SWT.NONE);
        msg.setText(Messages.CtxPreferencePage_SELECTED_SEARCH_LANGUAGE_LABEL + ":");
        
        cmbSearchLanguage = new Combo(panel, SWT.READ_ONLY);
        List<String> supportedLanguageList = new ArrayList<String>();
        supportedLanguageList.addAll(SelectedSearchLanguage.supportedLanguage.keySet());
        // The HashMap key set has no order, so sorting fixes the list. String natural order
        // compares characters, so "Arabic" comes before "Czech".
        Collections.sort(supportedLanguageList);
        cmbSearchLanguage.setItems(supportedLanguageList.toArray(new String[supportedLanguageList.size()]));
        // If the stored string is empty or is not one of the items, the read-only combo shows no
        // selection.
        cmbSearchLanguage.setText(Activator.getDefault().getPreferenceStore().getString(SelectedSearchLanguage.selectedSearchLanguagePrefId));
    }
    
    public Point computeSize() {
        return doComputeSize();
    }
    
    protected Point doComputeSize() {
        if (fControl != null && !fControl.isDisposed()) {
            // The content's preferred size is applied to the page before the superclass computes
            // its own size.
            Point size = fControl.computeSize(SWT.DEFAULT, SWT.DEFAULT);
            setSize(size);
        }
        return super.doComputeSize();
    }
    
    public void init(IWorkbench workbench) {
    }
    
    @Override
    public void dispose() {
        if (fControl != null) {
            fControl.dispose();
            // Clearing the field stops a second dispose and makes doComputeSize skip the control.
            fControl = null;
        }
        super.dispose();
    }

}
