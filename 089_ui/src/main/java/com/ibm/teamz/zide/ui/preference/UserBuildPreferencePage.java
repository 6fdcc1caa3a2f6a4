/*
 * Preference page where the user sets user-build options: whether generated JCL is submitted,
 * which file extensions are checked when filtering pending changes, a table of user-defined build
 * properties, the JCL job card and the sequential data set allocation parameters. The checkbox and
 * extensions text go straight to the plugin preference store, while the two LPEX JCL editors and
 * the property table are read and written through UserBuildPreferenceHelper. init must create the
 * property composite before createContents builds the controls. performDefaults swaps in freshly
 * built editors holding default text, and performOk writes every control back.
 */
package com.ibm.teamz.zide.ui.preference;

import com.ibm.ftt.ui.properties.formpages.lpex.JCLLpexSourceViewer;
import com.ibm.lpex.alef.LpexSourceViewer;
import com.ibm.teamz.zide.ui.TeamzUIPlugin;
import com.ibm.teamz.zide.ui.util.UserBuildPreferenceHelper;
import com.ibm.teamz.zide.ui.util.WidgetUtil;
import com.ibm.teamz.zide.ui.wizards.Messages;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.accessibility.AccessibleAdapter;
import org.eclipse.swt.accessibility.AccessibleEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;
import org.eclipse.ui.PlatformUI;

/**
 * Preference page to configure the Job Card for the user build
 */
public class UserBuildPreferencePage extends PreferencePage implements IWorkbenchPreferencePage {

    public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2013 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

    /**
     * Shared plugin store; the checkbox and extensions keys are read, reset to defaults and saved
     * through it directly.
     */
    private IPreferenceStore store = TeamzUIPlugin.getDefault().getPreferenceStore();
    private JCLLpexSourceViewer jobCardLpexField;
    private JCLLpexSourceViewer seqDataSetAllocationParms;
    private Text extensionsToCheckForFiltering;
    private Button submitJCL;
    /**
     * Root of the page; subComposite is added as its last child so performDefaults can dispose and
     * rebuild it in the same place.
     */
    private Composite composite;
    private Composite subComposite;
    /**
     * Created in init; createContents and performOk dereference it, so both depend on init having
     * run first.
     */
    protected UserBuildPropertyPreferenceComposite propertyPreferenceComposite;

    /**
     * Constructor
     */
    public UserBuildPreferencePage() {
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.jface.preference.PreferencePage#createContents(org.eclipse.swt.widgets.Composite)
     */
    protected Control createContents(Composite parent) {
        composite = new Composite(parent, SWT.NONE);
        composite.setLayout(new GridLayout());
        composite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

        WidgetUtil.createHorizontalFiller(composite);
        submitJCL = WidgetUtil.createCheckBox(composite, Messages.UserBuildWizard_Submit_Generated_JCL);
        submitJCL.setToolTipText(Messages.UserBuildWizard_Submit_Generated_JCL_Tooltip);
        // Starts from the stored value; performOk writes the same key back.
        submitJCL.setSelection(store.getBoolean("com.ibm.teamz.zide.ui.JCL_SUBMIT")); //$NON-NLS-1$
        WidgetUtil.createHorizontalFiller(composite);

        extensionsToCheckForFiltering = WidgetUtil.createText(composite, Messages.UserBuildPreferencePage_Extensions_ToCheck);
        extensionsToCheckForFiltering.setToolTipText(Messages.UserBuildPreferencePage_Extensions_ToCheck_ToolTip);
        // Shows the stored string as is, and performOk saves whatever text is here without parsing
        // it.
        extensionsToCheckForFiltering.setText(store.getString("com.ibm.teamz.zide.ui.EXTENSIONS_TOFILTER_PENDINGCHANGES")); //$NON-NLS-1$
        WidgetUtil.createHorizontalFiller(composite);

        // users may want to add user defined properties to build
        // we will provide a table here for all user defined properties
        propertyPreferenceComposite.createControl(composite);

        WidgetUtil.createHorizontalFiller(composite);

        WidgetUtil.createLabel(composite, Messages.UserBuildJCLPageDescription);

        // Holds both editors plus the filler and allocation label between them, so all of them are
        // replaced together on restore defaults.
        subComposite = new Composite(composite, SWT.NONE);
        subComposite.setLayout(new GridLayout());
        jobCardLpexField = new JCLLpexSourceViewer(subComposite, 10, 80);
        // The job card comes from the helper rather than directly from the store.
        jobCardLpexField.setText(UserBuildPreferenceHelper.getJCLJobCardPreference());

        LpexSourceViewer jobCardLpexFieldViewer = jobCardLpexField.getViewer();
        // Accessible naming is only added when the editor exposes a viewer.
        if (jobCardLpexFieldViewer != null) {
            // Screen readers announce the editor's text window with the page description label
            // text rather than as an unnamed field.
            jobCardLpexFieldViewer.getActiveLpexWindow().textWindow().getAccessible().addAccessibleListener(new AccessibleAdapter() {
                public void getName(AccessibleEvent e) {
                    e.result = Messages.UserBuildJCLPageDescription;
                }
            });
        }

        WidgetUtil.createHorizontalFiller(subComposite);

        WidgetUtil.createLabel(subComposite, Messages.UserBuildSeqDataSetAllocationParmDescription);

        seqDataSetAllocationParms = new JCLLpexSourceViewer(subComposite, 10, 80);
        seqDataSetAllocationParms.setText(UserBuildPreferenceHelper.getSeqAllocationParmsPreference());

        LpexSourceViewer seqDataSetAllocationParmsViewer = seqDataSetAllocationParms.getViewer();
        if (seqDataSetAllocationParmsViewer != null) {
            // Same accessible naming, using the allocation parameters label text.
            seqDataSetAllocationParmsViewer.getActiveLpexWindow().textWindow().getAccessible().addAccessibleListener(new AccessibleAdapter() {
                public void getName(AccessibleEvent e) {
                    e.result = Messages.UserBuildSeqDataSetAllocationParmDescription;
                }
            });
        }
        // Binds the help context id to the page so context help opens its topic.
        PlatformUI.getWorkbench().getHelpSystem().setHelp(composite, "com.ibm.teamz.zide.ui.user_build_job_card"); //$NON-NLS-1$
        return composite;
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.ui.IWorkbenchPreferencePage#init(org.eclipse.ui.IWorkbench
     * )
     */
    public void init(IWorkbench workbench) {
        // Created here rather than in the constructor; the workbench calls init before asking the
        // page for its contents.
        propertyPreferenceComposite = new UserBuildPropertyPreferenceComposite();
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.jface.preference.PreferencePage#performDefaults()
     */
    protected void performDefaults() {
        // recreate the lpex source viewers to restore their default contents
        subComposite.dispose();
        // The new subComposite lands at the end of composite, the spot the disposed one held,
        // because it was the last child created there.
        subComposite = new Composite(composite, SWT.NONE);
        subComposite.setLayout(new GridLayout());
        jobCardLpexField = new JCLLpexSourceViewer(subComposite, 10, 80);
        // Unlike createContents, the text comes from the helper's default rather than the saved
        // preference.
        jobCardLpexField.setText(UserBuildPreferenceHelper.getDefaultJCLJobCardPreference());

        WidgetUtil.createHorizontalFiller(subComposite);

        WidgetUtil.createLabel(subComposite, Messages.UserBuildSeqDataSetAllocationParmDescription);

        seqDataSetAllocationParms = new JCLLpexSourceViewer(subComposite, 10, 80);
        seqDataSetAllocationParms.setText(UserBuildPreferenceHelper.getDefaultSeqAllocationParmsPreference());
        // Lays the page out again so the newly created editors get sizes and become visible.
        composite.layout();

        // The checkbox and extensions text are reset from the store's defaults, but nothing is
        // saved until performOk.
        submitJCL.setSelection(store.getDefaultBoolean("com.ibm.teamz.zide.ui.JCL_SUBMIT")); //$NON-NLS-1$
        extensionsToCheckForFiltering.setText(store.getDefaultString("com.ibm.teamz.zide.ui.EXTENSIONS_TOFILTER_PENDINGCHANGES")); //$NON-NLS-1$
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.jface.preference.IPreferencePage#performOk()
     */
    public boolean performOk() {
        // Values are read from whichever editors are current, including those rebuilt by
        // performDefaults.
        UserBuildPreferenceHelper.setJCLJobCardPreference(jobCardLpexField.getText());
        store.setValue("com.ibm.teamz.zide.ui.JCL_SUBMIT", submitJCL.getSelection()); //$NON-NLS-1$
        UserBuildPreferenceHelper.setSeqAllocationParmsPreference(seqDataSetAllocationParms.getText());
        store.setValue("com.ibm.teamz.zide.ui.EXTENSIONS_TOFILTER_PENDINGCHANGES", extensionsToCheckForFiltering.getText()); //$NON-NLS-1$
        // save the user defined properties preference
        UserBuildPreferenceHelper.setBuildPropertyListPreference(propertyPreferenceComposite.getBuildPropertyPreferences());
        // PreferencePage.performOk returns true, which lets the preference dialog close.
        return super.performOk();
    }

}
