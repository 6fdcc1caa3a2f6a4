/*
 * Modal dialog that lets the user pick one configuration from a list, showing each one in a combo
 * box as "component name (workspace name)". The constructor sorts the list by component name.
 * createDialogArea fills the combo and two lookup maps keyed by the entry text. A modify listener
 * then maps whatever text is in the combo back to a component name and UUID, which callers read
 * through the two getters after the dialog closes.
 */
package com.ibm.teamz.supa.build;

import com.ibm.teamz.supa.server.common.v1.dto.IConfiguration;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

public class ComponentSelector extends Dialog {
    /**
     * Sorted in place by the constructor, so the caller's own list is reordered as well.
     */
    List<IConfiguration> configurations;
    
    /**
     * Both maps use the combo entry text as key; if two configurations produce the same text, the
     * later one overwrites the earlier mapping.
     */
    Map<String,String> cmbTextValToComponentUUID;
    Map<String,String> cmbTextValToComponentName;
    
    private Combo comboComponent;
    
    private static class ConfigurationNameComparator implements Comparator<IConfiguration> {
        public int compare(IConfiguration o1, IConfiguration o2) {
            return o1.getComponentName().compareTo(o2.getComponentName());
        }
    };
    
    private static final String TITLE = Messages.ComponentSelector_DialogTitle_Component_selector;
    private String title;
    private String chosenComponentUUID;
    private String chosenComponent;
    
    protected ComponentSelector(Shell parentShell, List<IConfiguration> configurations) {
        super(parentShell);
        
        this.configurations = configurations;
        Collections.sort(this.configurations, new ConfigurationNameComparator());
        cmbTextValToComponentUUID = new HashMap<String,String>();
        cmbTextValToComponentName = new HashMap<String,String>();
        title = TITLE;
    }
    
    @Override
    protected void configureShell(Shell newShell) {
        super.configureShell(newShell);
        if(title != null) {
            newShell.setText(title);
        }
    }
    
    @Override
    protected Control createDialogArea(Composite parent) {
    
        Composite composite = (Composite) super.createDialogArea(parent);
        
        GridData gridData = new GridData();
        gridData.horizontalAlignment = GridData.FILL;
        gridData.grabExcessHorizontalSpace = true;
        gridData.widthHint = 400; // pixels
        gridData.verticalAlignment = GridData.CENTER;
        
        comboComponent = new Combo(composite, SWT.NONE);
        comboComponent.setLayoutData(gridData);
        
        for(IConfiguration conf : configurations) {
            String cmbEntryVal = new StringBuilder(String.valueOf(conf.getComponentName())).append(" (").append(conf.getWorkspaceName()).append(")").toString(); //$NON-NLS-1$ //$NON-NLS-2$
            comboComponent.add(cmbEntryVal);
            // Setting the text on every pass leaves the last entry shown, and the two chosen
            // fields likewise end up holding the last configuration; e.g. sorted names Alpha, Beta
            // preselect Beta. An empty list leaves both fields null.
            comboComponent.setText(cmbEntryVal);
            chosenComponent = conf.getComponentName();
            chosenComponentUUID = conf.getComponentUUIDValue();
            cmbTextValToComponentUUID.put(cmbEntryVal,chosenComponentUUID);
            cmbTextValToComponentName.put(cmbEntryVal,chosenComponent);
        }
        
        // Added only after the combo is filled. The combo is editable, so typed text that matches
        // no entry sets both choices to null, which the editor treats as no selection.
        comboComponent.addModifyListener(new ModifyListener() {
            public void modifyText(ModifyEvent e) {
                String text = comboComponent.getText();
                
                chosenComponentUUID = cmbTextValToComponentUUID.get(text);
                chosenComponent = cmbTextValToComponentName.get(text);
            }
        });
        
        composite.setSize(new Point(520, 370));
        applyDialogFont(composite);
        
        return composite;
    }

    /**
     * Null when the combo text matches no entry or the list was empty.
     */
    public String getComponentUUID() {
        return chosenComponentUUID;
    }
    
    public String getChosenComponent() {
        return chosenComponent;
    }
}
