/*
 * Builds a one-column table of data definition entries and, when editable, a button column to add,
 * remove, edit and reorder them. The list handed to the constructor is kept and changed in place,
 * so the caller sees every add, removal and move. After each change the viewer is refreshed and
 * updateButtonEnablement recomputes which buttons fit the current selection. Add and edit both
 * open a dialog from an overridable factory method, and an added entry joins the list only when
 * that dialog returns OK. Widgets come from the form toolkit when one is given, otherwise from
 * plain SWT.
 */
package com.ibm.teamz.internal.langdef.ui.dialogs;

import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.teamz.langdef.common.LanguageDefinitionFactory;
import com.ibm.teamz.langdef.common.model.IDataDefinitionEntry;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.eclipse.core.runtime.ListenerList;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.jface.layout.TableColumnLayout;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.FontMetrics;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.ui.forms.widgets.FormToolkit;

/**
 * Encapsulates controls for creation/manipulation of data definition entries
 */
public class DataDefinitionEntryControl {
    protected ITeamRepository fTeamRepository;
    protected IProjectAreaHandle fProjectArea;

    protected Shell fParentShell;
    /**
     * The same list object the caller passed in, also used as the viewer input; add, remove and
     * move change it directly rather than a copy.
     */
    protected List fDataDefinitionEntries;

    /**
     * The five buttons stay null when the control is built read-only, which is why
     * updateButtonEnablement checks the edit button before touching any of them.
     */
    protected Button fAddDataDefinitionEntryButton;
    protected Button fEditDataDefinitionEntryButton;
    protected Button fRemoveDataDefinitionEntryButton;

    protected Button fUpButton;
    protected Button fDownButton;
    
    /**
     * Created through getTableViewer so a subclass can supply its own viewer type.
     */
    protected TableViewer fTableViewer;

    private ListenerList fListenerList = new ListenerList();

    private static final String COLUMN_NAME = "name"; //$NON-NLS-1$


    private FormToolkit fToolkit;
    private Composite fComposite;

    /**
     * Constructor
     *
     * @param parent - the parent composite
     * @param toolkit - the form toolkit
     * @param dataDefinitionEntries - the list of data definition entries to be displayed
     * @param teamRepository
     * @param projectArea
     * @param isEditable - determines whether the composite will include support for editing
     */
    public DataDefinitionEntryControl(Composite parent, FormToolkit toolkit, List dataDefinitionEntries, ITeamRepository teamRepository, IProjectAreaHandle projectArea, boolean isEditable) {
        fDataDefinitionEntries = dataDefinitionEntries;
        fParentShell = parent.getShell();
        fToolkit = toolkit;
        fTeamRepository = teamRepository;
        fProjectArea = projectArea;

        fComposite = createComposite(parent);
        GridDataFactory.fillDefaults().grab(true, true).applyTo(fComposite);
        GridLayoutFactory.fillDefaults().numColumns(2).applyTo(fComposite);

        Composite tableComposite = createComposite(fComposite);
        // With no button bar the table spans both grid columns and so takes the full width.
        GridDataFactory.fillDefaults().grab(true, true).span(isEditable?1:2, 1).applyTo(tableComposite);

        Table table = createTable(tableComposite, SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL | SWT.FULL_SELECTION | SWT.MULTI);
        TableColumnLayout layout = new TableColumnLayout();
        TableColumn column = new TableColumn(table, SWT.NONE);
        // A single column with weight 100 receives all the table's width whenever the composite is
        // resized.
        layout.setColumnData(column, new ColumnWeightData(100));
        tableComposite.setLayout(layout);

        table.setHeaderVisible(false);
        table.setLinesVisible(false);

        fTableViewer = getTableViewer(table);
        fTableViewer.setColumnProperties(new String[] {COLUMN_NAME});


        DataDefinitionEntryTableLabelProvider labelProvider = new DataDefinitionEntryTableLabelProvider(fTableViewer, teamRepository, projectArea);
        fTableViewer.setContentProvider(new DataDefinitionEntryTableContentProvider());
        fTableViewer.setLabelProvider(labelProvider);
        // The input must be set after both providers, because the content provider reads the list
        // when the input arrives.
        fTableViewer.setInput(fDataDefinitionEntries);

        // Added for every table, editable or not; for a read-only table the listener finds no
        // buttons and returns at once.
        fTableViewer.addSelectionChangedListener(getSelectionChangedListener());

        if (isEditable) {
            fTableViewer.addDoubleClickListener(new IDoubleClickListener() {
                 @Override
                 public void doubleClick(final DoubleClickEvent event) {
                     handleDoubleClick(event);
                 }
             });

            Composite buttonBar = createComposite(fComposite);
            // The button bar only takes its natural width and stays at the right edge, leaving the
            // table to grab the extra space.
            buttonBar.setLayoutData(new GridData(SWT.END, SWT.FILL, false, true));
            buttonBar.setLayout(new GridLayout(1, false));

            fAddDataDefinitionEntryButton = createButton(buttonBar, Messages.DataDefinitionEntryControl_ADD_BUTTON_LABEL_WITH_ELLIPSIS, SWT.PUSH);
            fAddDataDefinitionEntryButton.addSelectionListener(getAddEntryListener());


            fRemoveDataDefinitionEntryButton = createButton(buttonBar, Messages.DataDefinitionEntryControl_REMOVE_BUTTON_LABEL, SWT.PUSH);
            fRemoveDataDefinitionEntryButton.addSelectionListener(getRemoveEntryListener());

            fEditDataDefinitionEntryButton = createButton(buttonBar, Messages.DataDefinitionEntryControl_EDIT_BUTTON_LABEL_WITH_ELLIPSIS, SWT.PUSH);
            fEditDataDefinitionEntryButton.addSelectionListener(new SelectionAdapter() {
                @Override
                public void widgetSelected(SelectionEvent e) {
                    // Only the first selected entry is edited; the button is enabled only when
                    // exactly one entry is selected.
                    IDataDefinitionEntry dataDefEntry = getSelectedDataDefEntry();
                    if (dataDefEntry != null) {
                        editEntry(dataDefEntry);
                    }
                }
            });

          fUpButton = createButton(buttonBar, Messages.DataDefinitionEntryControl_UP_BUTTON, SWT.PUSH);
          fUpButton.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                moveEntries(true);
            }
          });

          fDownButton = createButton(buttonBar, Messages.DataDefinitionEntryControl_DOWN_BUTTON, SWT.PUSH);
          fDownButton.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                moveEntries(false);

            }
          });
          
          // Runs after all five buttons exist, so with nothing selected yet edit, remove, up and
          // down start disabled while add stays on.
          updateButtonEnablement();
          // Needs every button created first, since it sizes all five to the widest of them.
          setButtonLayoutData();
        }
    }

    /*
     * Moves the selected entries up or down.
     */
    private void moveEntries(boolean up) {
       // Moves reorder fDataDefinitionEntries itself; the viewer only shows the new order after
       // the refresh at the end.
       ISelection selection = fTableViewer.getSelection();
       if (selection instanceof IStructuredSelection) {
           IStructuredSelection structuredSelection = (IStructuredSelection) selection;

       //start at top, if Up is clicked, insert first index.
           if (up) {
               // Each selected entry is removed and put back one index lower, in selection order.
               // For example [A,B,C,D] with B,C selected: B at 1 goes to 0 giving [B,A,C,D], then
               // C at 2 goes to 1 giving [B,C,A,D].
               Iterator<?> iter = structuredSelection.iterator();
               while (iter.hasNext()) {
                   IDataDefinitionEntry entry = (IDataDefinitionEntry) iter.next();
                   int orig = fDataDefinitionEntries.indexOf(entry);
                   //remove
                   fDataDefinitionEntries.remove(entry);
                   //add back in
                   fDataDefinitionEntries.add((orig-1), entry);
               }
               //start at bottom if down is clicked, add in 1+ index
           }else{
               // The selection is reversed so the lowest entry moves first. [A,B,C,D] with B,C
               // selected becomes [A,B,D,C] then [A,D,B,C]; moving B first instead would give
               // [A,C,B,D] and then put C back at index 2, undoing the move.
               Vector<IDataDefinitionEntry> move = new Vector<IDataDefinitionEntry>();
               Iterator<?> iter = structuredSelection.iterator();
               while (iter.hasNext()) {
                   IDataDefinitionEntry entry = (IDataDefinitionEntry) iter.next();
                   move.add(0,entry);
               }
               for (int i=0;i<move.size();i++){
                   int orig = fDataDefinitionEntries.indexOf(move.get(i));
                   //remove
                   fDataDefinitionEntries.remove(move.get(i));
                   //add back in                 
                   fDataDefinitionEntries.add((orig+1), move.get(i));
               }
                   
           }
           
           fTableViewer.refresh();
           // Recomputed because the selected entries may now sit at the top or bottom of the list.
           updateButtonEnablement();
       }
   }
    protected SelectionListener getRemoveEntryListener() {
        return new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                removeSelectedEntries();
            }
        };
    }

    protected ISelectionChangedListener getSelectionChangedListener() {
        return new ISelectionChangedListener() {
            @Override
            public void selectionChanged(SelectionChangedEvent event) {
                updateButtonEnablement();
            }
        };
    }

    protected SelectionListener getAddEntryListener() {
        return new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                addDataDefinitionEntry();
            }
        };
    }

    /**
     * Returns the live list, so the caller's changes to it appear in the table only after refresh.
     */
    public List getDataDefinitionEntries() {
        return fDataDefinitionEntries;
    }

    /**
     * Replaces the list the buttons act on as well as the viewer input; later edits change this
     * new list.
     */
    public void setDataDefinitionEntries(List dataDefinitionEntries) {
        fDataDefinitionEntries = dataDefinitionEntries;
        fTableViewer.setInput(fDataDefinitionEntries);
        updateButtonEnablement();
    }

    public Composite getComposite() {
        return fComposite;
    }

    /**
     * Add data definition entry from a dialog
     */
    private void addDataDefinitionEntry() {

        // The entry is created before the dialog opens so the dialog has an object to fill in; on
        // cancel it is simply dropped.
        IDataDefinitionEntry dataDefEntry = LanguageDefinitionFactory.createDataDefinitionEntry();
        String title = Messages.DataDefinitionEntryControl_ADD_DATA_DEF_TITLE;
        DataDefinitionEntryDialog dialog = getDataDefinitionEntryDialog(dataDefEntry, title);
        if (dialog.open() == Window.OK) {
            fDataDefinitionEntries.add(dataDefEntry);
            fTableViewer.refresh();
            updateButtonEnablement();
            // Only fires for a confirmed addition; removals and moves raise no such notice.
            notifyPropertyAdded(dataDefEntry);
        }
    }

    /**
     * Both add and edit go through here, so a subclass that returns its own dialog changes both
     * paths.
     */
    protected DataDefinitionEntryDialog getDataDefinitionEntryDialog(IDataDefinitionEntry dataDefEntry, String title) {
        return new DataDefinitionEntryDialog(fComposite.getShell(), title, dataDefEntry, true, fTeamRepository, fProjectArea);
    }

    /**
     * Edit data definition entry from a dialog
     * @param dataDefEntry
     */
    private void editEntry(IDataDefinitionEntry dataDefEntry) {
        String title = Messages.DataDefinitionEntryControl_EDIT_DATA_DEF_TITLE;
        DataDefinitionEntryDialog dialog = getDataDefinitionEntryDialog(dataDefEntry, title);
        // The list is left as it is, since the dialog was given the entry already in it; the
        // refresh redraws its label.
        if (dialog.open() == Window.OK) {
            fTableViewer.refresh();
        }
    }

    /**
     * Remove the selected entries from the table.
     */
    private void removeSelectedEntries() {
        // Confirmation is asked before the selection is read, so cancelling leaves both the list
        // and the viewer untouched.
        boolean deleteConfirmed = MessageDialog.openQuestion(fParentShell, Messages.DataDefinitionEntryControl_CONFIRM_TITLE,
                Messages.DataDefinitionEntryControl_CONFIRM);
        if (!deleteConfirmed) {
            return;
        }

        ISelection selection = fTableViewer.getSelection();
        if (selection instanceof IStructuredSelection) {
            IStructuredSelection structuredSelection = (IStructuredSelection) selection;

            List entriesRemoved = new ArrayList();
            Iterator iter = structuredSelection.iterator();
            while (iter.hasNext()) {
                IDataDefinitionEntry dataDefEntry = (IDataDefinitionEntry) iter.next();
                // Each entry is removed from both the viewer and the list, and entriesRemoved just
                // records whether anything was taken out.
                fTableViewer.remove(dataDefEntry);
                fDataDefinitionEntries.remove(dataDefEntry);
                entriesRemoved.add(dataDefEntry);
            }
            // With an empty selection nothing was removed, so the refresh and the button update
            // are skipped.
            if (!entriesRemoved.isEmpty()) {
                fTableViewer.refresh();
                updateButtonEnablement();
            }
        }
    }

    protected IStructuredSelection getCurrentEntrySelection() {
        // A TableViewer hands back a structured selection, which is what this cast relies on.
        return (IStructuredSelection) fTableViewer.getSelection();
    }

    /**
     * Returns null when nothing is selected, because getFirstElement of an empty selection gives
     * null.
     */
    private IDataDefinitionEntry getSelectedDataDefEntry() {
        IStructuredSelection selection = getCurrentEntrySelection();
        Object element = selection.getFirstElement();
        if (element instanceof IDataDefinitionEntry) {
            return (IDataDefinitionEntry) element;
        }
        return null;
    }

    private void updateButtonEnablement() {
        // A read-only control never creates its buttons, so this null check stops every button
        // update there.
        if (fEditDataDefinitionEntryButton == null) {
            return;
        }
        IStructuredSelection selection = getCurrentEntrySelection();
        // Edit needs exactly one entry; remove accepts any number above zero.
        fEditDataDefinitionEntryButton.setEnabled(selection.size() == 1);
        fRemoveDataDefinitionEntryButton.setEnabled(!selection.isEmpty());
        if (!selection.isEmpty()) {
        IDataDefinitionEntry first = (IDataDefinitionEntry) selection.getFirstElement();
        // Up is judged only by the first selected element: it is disabled when that entry is at
        // index 0.
        if (fDataDefinitionEntries.indexOf(first) == 0){
            fUpButton.setEnabled(false);
        }else {
            fUpButton.setEnabled(true);
        }
        // Down is disabled when any selected entry is already at the bottom of the list.
        if(selection.toList().contains(fDataDefinitionEntries.get(fDataDefinitionEntries.size() - 1))){
            fDownButton.setEnabled(false);
        }else {
            // Down is enabled while every selected entry has an entry below it.
            fDownButton.setEnabled(true);
        }
        }else {
          // With nothing selected neither move has an entry to act on.
          fDownButton.setEnabled(false);
          fUpButton.setEnabled(false);
      }
    }

    /**
     * An empty hook for subclasses, called once an entry from the add dialog is in the list and
     * shown.
     */
    protected void notifyPropertyAdded(IDataDefinitionEntry buildProperty) {
    }

    /**
     * The same toolkit-or-plain-SWT choice is made in createButton and createTable, so every
     * widget has the same look.
     */
    private Composite createComposite(Composite parent) {
        if (fToolkit != null) {
            return fToolkit.createComposite(parent);
        }
        return new Composite(parent, SWT.NONE);
    }

    private Button createButton(Composite parent, String label, int style) {
        if (fToolkit != null) {
            return fToolkit.createButton(parent, label, style);
        }
        Button button = new Button(parent, style);
        button.setText(label);
        return button;
    }

    private Table createTable(Composite parent, int style) {
        if (fToolkit != null) {
            return fToolkit.createTable(parent, style);
        }
        return new Table(parent, style);
    }

    /**
     * Double-click opens the same edit dialog as the Edit button, for the first element of the
     * clicked selection.
     */
    private void handleDoubleClick(DoubleClickEvent event) {
        ISelection selection = event.getSelection();
        if (!(selection instanceof IStructuredSelection)) {
            return;
        }
        Object element = ((IStructuredSelection) selection).getFirstElement();
        if (element instanceof IDataDefinitionEntry) {
            IDataDefinitionEntry dataDefEntry = (IDataDefinitionEntry) element;
            editEntry(dataDefEntry);
        }
    }

    private void setButtonLayoutData() {
        // The GC is only needed to read font metrics and is disposed at once, since it holds a
        // system resource.
        GC gc = new GC(fAddDataDefinitionEntryButton);
        gc.setFont(fAddDataDefinitionEntryButton.getFont());
        FontMetrics fontMetrics = gc.getFontMetrics();
        gc.dispose();

        // The standard dialog button width in dialog units is turned into pixels with the button
        // font, and that sets the smallest shared width.
        int maxWidth = Dialog.convertHorizontalDLUsToPixels(fontMetrics, IDialogConstants.BUTTON_WIDTH);
        Point minSize = fAddDataDefinitionEntryButton.computeSize(SWT.DEFAULT, SWT.DEFAULT, true);
        // Each button's preferred width can raise the maximum, so a long label widens all five
        // buttons alike rather than being cut off.
        maxWidth = Math.max(maxWidth, minSize.x);
        minSize = fEditDataDefinitionEntryButton.computeSize(SWT.DEFAULT, SWT.DEFAULT, true);
        maxWidth = Math.max(maxWidth, minSize.x);
        minSize = fRemoveDataDefinitionEntryButton.computeSize(SWT.DEFAULT, SWT.DEFAULT, true);
        maxWidth = Math.max(maxWidth, minSize.x);
        minSize = fUpButton.computeSize(SWT.DEFAULT, SWT.DEFAULT, true);
        maxWidth = Math.max(maxWidth, minSize.x);
        minSize = fDownButton.computeSize(SWT.DEFAULT, SWT.DEFAULT, true);
        maxWidth = Math.max(maxWidth, minSize.x);

        // Each button gets its own GridData, since SWT layout data is not meant to be shared
        // between controls.
        GridData gridData = new GridData(GridData.HORIZONTAL_ALIGN_END);
        gridData.widthHint = maxWidth;
        fAddDataDefinitionEntryButton.setLayoutData(gridData);

        gridData = new GridData(GridData.HORIZONTAL_ALIGN_END);
        gridData.widthHint = maxWidth;
        fEditDataDefinitionEntryButton.setLayoutData(gridData);

        gridData = new GridData(GridData.HORIZONTAL_ALIGN_END);
        gridData.widthHint = maxWidth;
        fRemoveDataDefinitionEntryButton.setLayoutData(gridData);
        
        gridData = new GridData(GridData.HORIZONTAL_ALIGN_END);
        gridData.widthHint = maxWidth;
        fUpButton.setLayoutData(gridData);

        gridData = new GridData(GridData.HORIZONTAL_ALIGN_END);
        gridData.widthHint = maxWidth;
        fDownButton.setLayoutData(gridData);
    }

    /**
     * Expects the editable form, because every button is used here without a null check.
     */
    public void setEnabled(boolean enabled) {
        // On enable, updateButtonEnablement recomputes every button from the selection instead of
        // turning all of them on.
        fAddDataDefinitionEntryButton.setEnabled(enabled);
        // When disabling, all buttons and the table go off together whatever the selection.
        fUpButton.setEnabled(enabled);
        fDownButton.setEnabled(enabled);

        fEditDataDefinitionEntryButton.setEnabled(enabled);
        fRemoveDataDefinitionEntryButton.setEnabled(enabled);
        fTableViewer.getTable().setEnabled(enabled);
        if (enabled) {
            updateButtonEnablement();
        }
    }

    public Viewer getViewer() {
        return fTableViewer;
    }

    public ITeamRepository getTeamRepository() {
        return fTeamRepository;
    }

    /**
     * A hook for subclasses; the constructor calls it once and sets the providers on whatever
     * viewer it returns.
     */
    protected TableViewer getTableViewer(final Table table) {
        return new TableViewer(table);
    }

    /**
     * Needed after the caller changes the list returned by getDataDefinitionEntries, since the
     * viewer does not watch that list.
     */
    public void refresh() {
        fTableViewer.refresh();
    }

}
