/*
 * Builds a form section holding a multi-select table of DD allocations with six weighted columns
 * and, when editable, a vertical bar of Add, Edit and Remove buttons. The table's input is the
 * very list passed in, and the control changes that list directly: Add appends to it, Remove
 * deletes from it, and Edit changes the chosen allocation in place, each through a
 * DDAllocationDialog. After each accepted change the viewer is refreshed, button enablement is
 * recomputed and registered listeners get contentsModified. Button enablement follows the table
 * selection. In read-only mode no buttons exist, and the enablement code returns early because the
 * edit button is null.
 */
package com.ibm.teamz.internal.langdef.ui.editors;

import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.teamz.internal.langdef.ui.dialogs.DDAllocationDialog;
import com.ibm.teamz.langdef.common.LanguageDefinitionFactory;
import com.ibm.teamz.langdef.common.model.IDDAllocation;
import com.ibm.teamz.langdef.common.model.IDataDefinitionEntry;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.ListenerList;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.layout.TableColumnLayout;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Widget;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.TableWrapData;
import org.eclipse.ui.forms.widgets.TableWrapLayout;

/**
 * Control responsible for manipulating the list of data definition Allocations
 */
public class DDAllocationsControl {

    private Shell fParentShell;

    /**
     * The caller's list, kept by reference rather than copied, so the caller sees additions and
     * removals without any copy-back; it is also handed to every dialog.
     */
    protected List<IDDAllocation> fDDAllocations;

    private Button fAddButton;

    private Button fEditButton;

    private Button fRemoveButton;

    private TableViewer fTableViewer;

    /**
     * Accepts any object, but notifyDDAllocationsModified only calls entries that are
     * IGenericListener.
     */
    private ListenerList fListenerList = new ListenerList();

    protected Composite fComposite;

    private ITeamRepository fTeamRepository;

    private IProjectAreaHandle fProjectArea;

    /**
     * Column property keys; their order must match columnHeaders and columnWeights, since all
     * three arrays are paired by index.
     */
    private static final String COLUMN_NAME = "name";
    private static final String COLUMN_DATADEF = "datadef";
    private static final String COLUMN_MEMBER = "member";
    private static final String COLUMN_KEEP = "keep";
    private static final String COLUMN_OUTPUT = "output";
    private static final String COLUMN_PUBLISH = "publish";

    private FormToolkit fToolkit;

    public DDAllocationsControl(Composite parent, FormToolkit toolkit, List<IDDAllocation> ddAllocs,
            ITeamRepository teamRepository, IProjectAreaHandle projectArea, boolean isEditable) {
        fDDAllocations = ddAllocs;
        fParentShell = parent.getShell();
        fToolkit = toolkit;
        fTeamRepository = teamRepository;
        fProjectArea = projectArea;
        fComposite = fToolkit.createComposite(parent);
        // In TableWrapData the last two arguments are rowspan 1 and colspan 3, so this composite
        // takes a full row of a three-column parent.
        fComposite.setLayoutData(new TableWrapData(TableWrapData.FILL_GRAB, TableWrapData.FILL_GRAB, 1, 3));
        TableWrapLayout layout = new TableWrapLayout();
        layout.numColumns = 3;
        layout.horizontalSpacing = 10;
        fComposite.setLayout(layout);

        final Composite tableComposite = fToolkit.createComposite(fComposite);
        // The table takes two of the three inner columns, which leaves the third column for the
        // button bar.
        TableWrapData tableWrapData = new TableWrapData(TableWrapData.FILL_GRAB, TableWrapData.FILL_GRAB, 1, 2);
        tableComposite.setLayoutData(tableWrapData);
        final Table table = fToolkit.createTable(tableComposite,
                SWT.BORDER | SWT.MULTI | SWT.V_SCROLL | SWT.H_SCROLL | SWT.FULL_SELECTION);

        TableColumnLayout tcl = new TableColumnLayout();

        String[] columnProperties = new String[] {
                COLUMN_NAME, COLUMN_DATADEF, COLUMN_MEMBER, COLUMN_KEEP, COLUMN_OUTPUT, COLUMN_PUBLISH
        };
        String[] columnHeaders = new String[] {
                LanguageDefinitionEditorMessages.DDAllocationsControl_NAME,
                LanguageDefinitionEditorMessages.DDAllocationsControl_DATADEF,
                LanguageDefinitionEditorMessages.DDAllocationsControl_MEMBER,
                LanguageDefinitionEditorMessages.DDAllocationsControl_KEEP,
                LanguageDefinitionEditorMessages.DDAllocationsControl_OUTPUT,
                LanguageDefinitionEditorMessages.DDAllocationsControl_PUBLISH
        };
        // The weights sum to 100, so TableColumnLayout gives the name column 20% of the width and
        // each other column 16%; on a 500-pixel table that is 100 pixels and 80 pixels.
        int[] columnWeights = new int[] {
                20, 16, 16, 16, 16, 16
        };

        // The loop is bounded by columnHeaders.length, so a weight array shorter than the header
        // array would throw ArrayIndexOutOfBoundsException.
        for (int i = 0; i < columnHeaders.length; i++) {
            TableColumn column = new TableColumn(table, SWT.NONE);
            column.setText(columnHeaders[i]);
            tcl.setColumnData(column, new ColumnWeightData(columnWeights[i]));
        }
        // TableColumnLayout has to be the layout of the table's direct parent, which is why the
        // table sits in its own composite.
        tableComposite.setLayout(tcl);

        table.setHeaderVisible(true);
        table.setLinesVisible(true);
        fTableViewer = new TableViewer(table);
        fTableViewer.setColumnProperties(columnProperties);

        fTableViewer.setContentProvider(new ListContentProvider());
        fTableViewer.setLabelProvider(new DDAllocationLabelProvider(fTableViewer, fTeamRepository, fProjectArea));
        // The viewer shows the same list object the control edits, so refresh() after a change
        // re-reads it.
        fTableViewer.setInput(fDDAllocations);
        // Registered even when the control is read-only; the handler then does nothing, because
        // updateButtonEnablement returns early.
        fTableViewer.addSelectionChangedListener(getSelectionChangedListener());
        if (isEditable) {
            // add/remove buttons
            fTableViewer.addDoubleClickListener(new IDoubleClickListener() {
                public void doubleClick(DoubleClickEvent event) {
                    handleDoubleClick(event);
                }
            });

            Composite buttonBar = fToolkit.createComposite(fComposite);
            TableWrapLayout twl = new TableWrapLayout();
            twl.numColumns = 1;
            buttonBar.setLayout(twl);

            fAddButton = createButton(buttonBar, LanguageDefinitionEditorMessages.ADD_BUTTON_LABEL_WITH_ELLIPSIS,
                    SWT.PUSH);
            fAddButton.addSelectionListener(new SelectionAdapter() {
                public void widgetSelected(SelectionEvent e) {
                    addDDAllocation();
                }
            });

            fEditButton = createButton(buttonBar, LanguageDefinitionEditorMessages.EDIT_BUTTON_LABEL_WITH_ELLIPSIS,
                    SWT.PUSH);
            fEditButton.addSelectionListener(new SelectionAdapter() {
                public void widgetSelected(SelectionEvent e) {
                    // Acts on the first selected row only; the button is enabled only when exactly
                    // one row is selected.
                    IDDAllocation dd = getSelectedDDAllocation();
                    if (dd != null) {
                        editDDAllocation(dd);
                    }
                }
            });

            fRemoveButton = createButton(buttonBar, LanguageDefinitionEditorMessages.REMOVE_BUTTON_LABEL,
                    SWT.PUSH);
            fRemoveButton.addSelectionListener(new SelectionAdapter() {
                public void widgetSelected(SelectionEvent e) {
                    removeSelectedDDAllocations();
                }
            });

            // Nothing is selected yet, so this starts with Edit and Remove disabled and Add
            // enabled.
            updateButtonEnablement();
            setButtonLayoutData();
        }
    }

    /**
     * Returns null when the selection is empty or its first element is not an allocation.
     */
    private IDDAllocation getSelectedDDAllocation() {
        IStructuredSelection selection = getCurrentSelection();
        Object element = selection.getFirstElement();

        if (element instanceof IDDAllocation) {
            return (IDDAllocation) element;
        }
        return null;
    }

    protected IStructuredSelection getCurrentSelection() {
        return (IStructuredSelection) fTableViewer.getSelection();
    }

    public List<IDDAllocation> getDDAllocations() {
        return fDDAllocations;
    }

    /**
     * Swaps both the list reference and the viewer input, so later Add and Remove calls change the
     * new list. Listeners are not notified here.
     */
    public void setDDAllocations(List<IDDAllocation> dds) {
        fDDAllocations = dds;
        fTableViewer.setInput(dds);
        fTableViewer.refresh();
        updateButtonEnablement();

    }

    protected ISelectionChangedListener getSelectionChangedListener() {
        return new ISelectionChangedListener() {
            public void selectionChanged(SelectionChangedEvent event) {
                updateButtonEnablement();
            }
        };
    }

    public void addListener(IGenericListener listener) {
        fListenerList.add(listener);
    }

    public void removeListener(IGenericListener listener) {
        fListenerList.remove(listener);
    }

    protected void notifyDDAllocationsModified() {
        // getListeners returns a snapshot array, so listeners added or removed during notification
        // do not change this pass.
        Object[] listeners = fListenerList.getListeners();
        for (int i = 0; i < listeners.length; i++) {
            if (listeners[i] instanceof IGenericListener) {
                IGenericListener listener = (IGenericListener) listeners[i];
                listener.contentsModified();
            }
        }
    }

    private void addDDAllocation() {
        // The new allocation starts with a data-definition entry of a fixed kind, which the dialog
        // sees when it opens. On OK the kind the dialog returns overwrites it; on Cancel the
        // object is dropped and the list is untouched.
        IDDAllocation dd = LanguageDefinitionFactory.createDDAllocation();
        IDataDefinitionEntry dde = LanguageDefinitionFactory.createDataDefinitionEntry();
        dde.setKind("com.ibm.teamz.langdef.entry.data_definition"); //$NON-NLS-1$
        dd.setDataDefinitionEntry(dde);
        DDAllocationDialog dialog = getDDAllocationDialog(dd,
                LanguageDefinitionEditorMessages.DDAllocationsControl_ADD_TITLE, true);
        if (dialog.open() == Window.OK) {
            dde.setKind(dialog.getDataDefinitionEntryKind());
            dde.setValue(dialog.getDataDefinitionEntryValue());
            dd.setKeep(dialog.getIsKeep());
            dd.setMember(dialog.getIsMember());
            dd.setName(dialog.getName());
            dd.setOutput(dialog.getIsOutput());
            dd.setPublish(dialog.getIsPublish());

            // The allocation is appended only after OK, so a cancelled dialog never leaves a blank
            // row in the caller's list.
            fDDAllocations.add(dd);
            fTableViewer.refresh();
            updateButtonEnablement();

            notifyDDAllocationsModified();
        }

    }

    private DDAllocationDialog getDDAllocationDialog(IDDAllocation dd, String title, boolean isNew) {
        // isNew is true for Add and false for Edit; the dialog also gets the current list.
        return new DDAllocationDialog(fParentShell, title, dd, fDDAllocations, fTeamRepository, fProjectArea, isNew);
    }

    private void editDDAllocation(IDDAllocation dd) {

        DDAllocationDialog dialog = getDDAllocationDialog(dd,
                LanguageDefinitionEditorMessages.DDAllocationsControl_EDIT_TITLE, false);
        if (dialog.open() == Window.OK) {
            // Edit installs a new data-definition entry instead of changing the existing one. This
            // method changes the allocation only after OK.
            IDataDefinitionEntry dde = LanguageDefinitionFactory.createDataDefinitionEntry();
            dde.setKind(dialog.getDataDefinitionEntryKind());
            dde.setValue(dialog.getDataDefinitionEntryValue());
            dd.setDataDefinitionEntry(dde);
            dd.setKeep(dialog.getIsKeep());
            dd.setMember(dialog.getIsMember());
            dd.setName(dialog.getName());
            dd.setOutput(dialog.getIsOutput());
            dd.setPublish(dialog.getIsPublish());

            // Membership is unchanged, so only a refresh is needed to redraw the edited row's
            // labels.
            fTableViewer.refresh();

            notifyDDAllocationsModified();
        }
    }

    private void removeSelectedDDAllocations() {
        // Confirmation is asked before the selection is read; the button is enabled only when at
        // least one row is selected.
        boolean deleteConfirmed = MessageDialog.openQuestion(fParentShell,
                LanguageDefinitionEditorMessages.DDAllocationControl_CONFIRM_TITLE,
                LanguageDefinitionEditorMessages.DDAllocationControl_CONFIRM);

        if (deleteConfirmed) {
            ISelection selection = fTableViewer.getSelection();
            if (selection instanceof IStructuredSelection) {
                IStructuredSelection structuredSelection = (IStructuredSelection) selection;
                List<IDDAllocation> entriesRemoved = new ArrayList<IDDAllocation>();
                for (Iterator<?> iter = structuredSelection.iterator(); iter.hasNext();) {
                    // The cast assumes every selected element is an allocation. Each one leaves
                    // both the viewer and the backing list, so the two stay in step.
                    IDDAllocation dd = (IDDAllocation) iter.next();
                    fTableViewer.remove(dd);
                    fDDAllocations.remove(dd);
                    entriesRemoved.add(dd);
                }
                // Listeners are told only when at least one entry was removed.
                if (!entriesRemoved.isEmpty()) {
                    fTableViewer.refresh();
                    updateButtonEnablement();

                    notifyDDAllocationsModified();
                }
            }
        }
    }

    private IStructuredSelection getCurrentPropertySelection() {
        return (IStructuredSelection) fTableViewer.getSelection();
    }

    private void updateButtonEnablement() {
        // The edit button is null only in read-only mode, where none of the three buttons exist.
        if (fEditButton == null) {
            return;
        }

        IStructuredSelection selection = getCurrentPropertySelection();

        // Add is always available, Edit needs exactly one row and Remove needs one or more; with
        // two rows selected, Edit is disabled and Remove is enabled.
        fAddButton.setEnabled(true);
        fEditButton.setEnabled(selection.size() == 1);
        fRemoveButton.setEnabled(!selection.isEmpty());
    }

    /**
     * Helper method to create a button.
     * 
     * @param parent the parent control
     * @param label the button label
     * @param style the button style
     * @return Button
     */
    private Button createButton(Composite parent, String label, int style) {
        // Without a toolkit a plain SWT button is made, which lacks the form styling.
        if (fToolkit != null) {
            return fToolkit.createButton(parent, label, style);
        }
        Button button = new Button(parent, style);
        button.setText(label);
        return button;
    }

    private void handleDoubleClick(DoubleClickEvent event) {
        ISelection selection = event.getSelection();
        if (!(selection instanceof IStructuredSelection)) {
            return;
        }
        Object element = ((IStructuredSelection) selection).getFirstElement();
        if (element instanceof IDDAllocation) {
            IDDAllocation dd = (IDDAllocation) element;
            editDDAllocation(dd);
        }
    }

    private void setButtonLayoutData() {
        // Each button gets its own TableWrapData, because SWT layout data objects must not be
        // shared between controls. FILL stretches every button to the column's width.
        TableWrapData tableWrapData = new TableWrapData(TableWrapData.FILL);
        tableWrapData.colspan = 1;
        fAddButton.setLayoutData(tableWrapData);

        tableWrapData = new TableWrapData(TableWrapData.FILL);
        tableWrapData.colspan = 1;
        fEditButton.setLayoutData(tableWrapData);

        tableWrapData = new TableWrapData(TableWrapData.FILL);
        tableWrapData.colspan = 1;
        fRemoveButton.setLayoutData(tableWrapData);

    }

    public void setEnabled(boolean b) {
        // Disabling turns off all three buttons, but enabling restores the selection-based state
        // rather than turning every button on. In read-only mode neither branch affects any
        // button.
        if (!b && fEditButton != null) {
            fAddButton.setEnabled(false);
            fEditButton.setEnabled(false);
            fRemoveButton.setEnabled(false);
        } else {
            updateButtonEnablement();
        }
    }

    public Widget getComposite() {
        return fComposite;
    }

}
