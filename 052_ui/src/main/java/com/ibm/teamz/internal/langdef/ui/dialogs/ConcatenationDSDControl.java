/*
 * Builds a reusable table editor over a list of data definition entries, showing a name column and
 * a member column. The list is held by reference: add, remove and move change it in place, and
 * getConcatenationDSDs returns the same instance. When the control is editable it adds a button
 * bar with add, remove, edit, up and down buttons, plus a double-click that edits the row. After
 * each change the viewer is refreshed and updateButtonEnablement recomputes the buttons from the
 * current selection. Widgets come from the FormToolkit when one is given, otherwise from plain
 * SWT.
 */
package com.ibm.teamz.internal.langdef.ui.dialogs;

import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.teamz.internal.langdef.ui.editors.LanguageDefinitionEditorMessages;
import com.ibm.teamz.langdef.common.LanguageDefinitionFactory;
import com.ibm.teamz.langdef.common.model.IDataDefinitionEntry;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.eclipse.jface.dialogs.Dialog;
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
 * Reusable compound control to support managing Concatenated DSD Entries. Can be embedded in a wizard page, or an editor.
 * Provides buttons to launch a dialog to add, edit or delete an entry
 * 
 */
public class ConcatenationDSDControl {
    protected ITeamRepository fTeamRepository;
    protected IProjectAreaHandle fProjectArea;
    protected Shell fParentShell;

    /**
     * Shared with the caller; every edit below mutates this list, and the viewer displays it
     * through the content provider.
     */
    protected List<IDataDefinitionEntry> fDataDefinitionEntries;

    /**
     * These buttons stay null when the control is not editable; updateButtonEnablement returns
     * early in that case, but setEnabled and setButtonLayoutData do not check for null.
     */
    protected Button fAddConcatenationDSDButton;
    protected Button fEditConcatenationDSDButton;
    protected Button fRemoveConcatenationDSDButton;

    protected Button fUpButton;

    protected Button fDownButton;

    protected TableViewer fTableViewer;

    /**
     * Column property keys, in the same order as the headers and weights built in the constructor.
     */
    private final static String COLUMN_NAME = "name"; //$NON-NLS-1$
    private final static String COLUMN_MEMBER = "member"; //$NON-NLS-1$

    /**
     * May be null; the create helpers then fall back to plain SWT widgets.
     */
    private FormToolkit fToolkit;

    private Composite fComposite;

    public ConcatenationDSDControl(Composite parent, FormToolkit toolkit, List<IDataDefinitionEntry> concatenationDSDs,
            ITeamRepository teamRepository, IProjectAreaHandle projectArea, boolean isEditable) {
        this.fDataDefinitionEntries = concatenationDSDs;
        this.fParentShell = parent.getShell();
        this.fToolkit = toolkit;
        this.fTeamRepository = teamRepository;
        this.fProjectArea = projectArea;
        
        fComposite = createComposite(parent);
        GridDataFactory.fillDefaults().grab(true, true).applyTo(fComposite);
        GridLayoutFactory.fillDefaults().numColumns(2).applyTo(fComposite);

        Composite tableComposite = createComposite(fComposite);
        // A read-only table spans both grid columns, because no button bar is added to fill the
        // second one.
        GridDataFactory.fillDefaults().grab(true, true).span(isEditable ? 1 : 2, 1).applyTo(tableComposite);

        Table table = createTable(tableComposite, SWT.MULTI | SWT.FULL_SELECTION | SWT.BORDER | SWT.H_SCROLL
                | SWT.V_SCROLL);

        TableColumnLayout tcl = new TableColumnLayout();
        String[] columnProperties = { COLUMN_NAME, COLUMN_MEMBER };
        String[] columnHeaders = { LanguageDefinitionEditorMessages.DDConcatenationsControl_NAME, 
        		LanguageDefinitionEditorMessages.DDConcatenationsControl_MEMBER };
        // Relative weights, so the name column takes 70 percent of the table width and the member
        // column 30 percent.
        int[] columnWeights = { 70, 30 };
        for (int i = 0; i < columnHeaders.length; i++) {
            TableColumn column = new TableColumn(table, SWT.NONE);
            column.setText(columnHeaders[i]);
            tcl.setColumnData(column, new ColumnWeightData(columnWeights[i]));
        }
        // The column layout is set on the composite that holds only the table, which is where a
        // TableColumnLayout has to go.
        tableComposite.setLayout(tcl);
        table.setHeaderVisible(true);
        table.setLinesVisible(true);
        fTableViewer = getTableViewer(table);
        fTableViewer.setColumnProperties(columnProperties);

        ConcatenationDSDTableLabelProvider labelProvider = new ConcatenationDSDTableLabelProvider(fTableViewer, teamRepository, projectArea);

        fTableViewer.setContentProvider(new ConcatenationDSDTableContentProvider());
        fTableViewer.setLabelProvider(labelProvider);
        fTableViewer.setInput(fDataDefinitionEntries);
        // Added even when the control is read-only; updateButtonEnablement then does nothing
        // because the buttons are null.
        fTableViewer.addSelectionChangedListener(getSelectionChangedListener());
        if (isEditable) {
	        fTableViewer.addDoubleClickListener(new IDoubleClickListener() {
	            public void doubleClick(DoubleClickEvent event) {
	                handleDoubleClick(event);
	            }
	        });
	
	        Composite buttonBar = createComposite(fComposite);
	        // Places the button column at the right edge and lets it fill the full height.
	        buttonBar.setLayoutData(new GridData(SWT.END, SWT.FILL, false, true));
	        buttonBar.setLayout(new GridLayout(1, false));
	
	        fAddConcatenationDSDButton = createButton(buttonBar,
	                Messages.DataDefinitionEntryControl_ADD_BUTTON_LABEL_WITH_ELLIPSIS, SWT.PUSH);
	        fAddConcatenationDSDButton.addSelectionListener(getAddEntryListener());
	
	        fRemoveConcatenationDSDButton = createButton(buttonBar,
	                Messages.DataDefinitionEntryControl_REMOVE_BUTTON_LABEL, SWT.PUSH);
	        fRemoveConcatenationDSDButton.addSelectionListener(getRemoveEntryListener());
	
	        fEditConcatenationDSDButton = createButton(buttonBar,
	                Messages.DataDefinitionEntryControl_EDIT_BUTTON_LABEL_WITH_ELLIPSIS, SWT.PUSH);
	        fEditConcatenationDSDButton.addSelectionListener(new SelectionAdapter() {
	            public void widgetSelected(SelectionEvent e) {
	                IDataDefinitionEntry entry = getSelectedEntry();
	                if (entry != null) {
	                    editEntry(entry);
	                }
	            }
	        });
	
	        fUpButton = createButton(buttonBar, Messages.DataDefinitionEntryControl_UP_BUTTON, SWT.PUSH);
	        fUpButton.addSelectionListener(new SelectionAdapter() {
	            public void widgetSelected(SelectionEvent e) {
	                moveEntries(true);
	            }
	        });
	        fDownButton = createButton(buttonBar, Messages.DataDefinitionEntryControl_DOWN_BUTTON, SWT.PUSH);
	        fDownButton.addSelectionListener(new SelectionAdapter() {
	            public void widgetSelected(SelectionEvent e) {
	                moveEntries(false);
	            }
	        });
	
	        // Sets the initial button state before the sizes are computed, so the buttons start in
	        // step with the empty or preset selection.
	        updateButtonEnablement();
	
	        // Must run after all five buttons exist, because it measures each of them.
	        setButtonLayoutData();
        }
    }
    
    /**
     * Shifts each selected entry one place up or down by removing it and inserting it again. It
     * relies on updateButtonEnablement, which turns Up off when the first selected entry is at
     * index 0 and Down off when any selected entry is last, so the insert index stays in range.
     */
    private void moveEntries(boolean up){
    	ISelection selection = fTableViewer.getSelection();
		if (selection instanceof IStructuredSelection) {
		     IStructuredSelection structuredSelection = (IStructuredSelection)selection;
		     if(up){
		    	 // Up moves entries in selection order. For example, with [A,B,C] and B,C
		    	 // selected, B goes from index 1 to 0, giving [B,A,C], then C goes from 2 to 1,
		    	 // giving [B,C,A].
		    	 Iterator<?> iter = structuredSelection.iterator();
				 while (iter.hasNext()) {
					 IDataDefinitionEntry entry = (IDataDefinitionEntry)iter.next();
					 int orig = fDataDefinitionEntries.indexOf(entry);
					 fDataDefinitionEntries.remove(entry);
					 fDataDefinitionEntries.add(orig-1, entry);
				 }
		     }else{
		    	 // Down collects the selection in reverse, so the later entries move first and an
		    	 // earlier entry never jumps over one that has not yet moved. For example, with
		    	 // [A,B,C] and A,B selected, B moves to give [A,C,B], then A moves to give
		    	 // [C,A,B].
		    	 Vector<IDataDefinitionEntry> move = new Vector<IDataDefinitionEntry>();
		    	 Iterator<?> iter = structuredSelection.iterator();
				 while (iter.hasNext()) {
					 IDataDefinitionEntry entry = (IDataDefinitionEntry)iter.next();
					 move.add(0, entry);
				 }
				 
			     for (int i = 0; i < move.size(); i++) {
			    	 // move each entry down one position, starting with the last one
			    	 int orig = fDataDefinitionEntries.indexOf(move.get(i));
					 fDataDefinitionEntries.remove(move.get(i));
					 fDataDefinitionEntries.add(orig+1, move.get(i));
			     }
		     }
		     // Positions have changed, so the table is redrawn and Up/Down are recomputed for the
		     // new indices.
		     fTableViewer.refresh();
		     updateButtonEnablement();

		}
    }

    /**
     * Protected factory, so a subclass can supply a different handler for the remove button.
     */
    protected SelectionListener getRemoveEntryListener() {
        return new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                removeSelectedEntries();
                
            }
        };
    }

    protected ISelectionChangedListener getSelectionChangedListener() {
        return new ISelectionChangedListener() {
            public void selectionChanged(SelectionChangedEvent event) {
                updateButtonEnablement();
            }
        };
    }

    protected SelectionListener getAddEntryListener() {
        return new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                addConcatenationDSD();
            }
        };
    }

    /**
     * Returns the list instance itself, including all edits made through this control.
     */
    public List<IDataDefinitionEntry> getConcatenationDSDs() {
        return this.fDataDefinitionEntries;
    }

    /**
     * Replaces the shared list, rebinds the viewer to it and recomputes the buttons, because the
     * old selection may no longer apply.
     */
    public void setDataDefinitionEntries(List<IDataDefinitionEntry> concatenationDSDs) {
        this.fDataDefinitionEntries = concatenationDSDs;
        fTableViewer.setInput(fDataDefinitionEntries);
        updateButtonEnablement();
    }

    public Composite getComposite() {
        return fComposite;
    }

    /**
     * Creates a fresh entry and opens the dialog on it. Only on OK are kind, value and member
     * copied from the dialog's entry and the new entry appended at the end; on cancel the list is
     * unchanged.
     */
    private void addConcatenationDSD() {
        IDataDefinitionEntry concatDSD = LanguageDefinitionFactory.createDataDefinitionEntry();
        String title = Messages.DataDefinitionEntryControl_ADD_DATA_DEF_TITLE;
        ConcatenationDSDDialog dialog = getConcatenationDSDDialog(concatDSD, title);
        if (dialog.open() == Window.OK) {
            concatDSD.setKind(dialog.getConcatenationDSD().getKind());
            concatDSD.setValue(dialog.getConcatenationDSD().getValue());
            concatDSD.setMember(dialog.getConcatenationDSD().isMember());
            fDataDefinitionEntries.add(concatDSD);
            fTableViewer.refresh();
            updateButtonEnablement();
        }
    }

    protected ConcatenationDSDDialog getConcatenationDSDDialog(IDataDefinitionEntry dataDefEntry,
        String title) {
        return new ConcatenationDSDDialog(fComposite.getShell(), title, dataDefEntry, true, fTeamRepository, fProjectArea);
    }

    /**
     * Copies the dialog's kind, value and member onto the existing entry when OK is pressed.
     * Button state is not recomputed here because positions and selection do not change.
     */
    private void editEntry(IDataDefinitionEntry concatDSD) {
        String title = Messages.DataDefinitionEntryControl_EDIT_DATA_DEF_TITLE;
        ConcatenationDSDDialog dialog = getConcatenationDSDDialog(concatDSD, title);
        if (dialog.open() == Window.OK) {
            concatDSD.setKind(dialog.getConcatenationDSD().getKind());
            concatDSD.setValue(dialog.getConcatenationDSD().getValue());
            concatDSD.setMember(dialog.getConcatenationDSD().isMember());
            fTableViewer.refresh();
        }
    }

    /**
     * Asks for confirmation first. Each selected entry is then removed from both the viewer and
     * the list, and the table is refreshed only if at least one entry was removed.
     */
    private void removeSelectedEntries() {
        boolean deleteConfirmed = MessageDialog.openQuestion(fParentShell,
            Messages.DataDefinitionEntryControl_CONFIRM_TITLE, Messages.DataDefinitionEntryControl_CONFIRM);
        if (deleteConfirmed) {
            ISelection selection = fTableViewer.getSelection();
            if (selection instanceof IStructuredSelection) {
                List<IDataDefinitionEntry> entriesRemoved = new ArrayList<IDataDefinitionEntry>();
                IStructuredSelection structuredSelection = (IStructuredSelection) selection;
                Iterator<IDataDefinitionEntry> iter = structuredSelection.iterator();
                while (iter.hasNext()) {
                    IDataDefinitionEntry entry = iter.next();
                    fTableViewer.remove(entry);
                    //remove from model list
                    fDataDefinitionEntries.remove(entry);
                    entriesRemoved.add(entry);
                }
                if (!entriesRemoved.isEmpty()) {
                    fTableViewer.refresh();
                    updateButtonEnablement();
                }
            }
        }
    }

    /**
     * Assumes the table viewer always reports a structured selection.
     */
    protected IStructuredSelection getCurrentEntrySelection() {
        return (IStructuredSelection) fTableViewer.getSelection();
    }

    /**
     * Uses only the first selected element, and returns null when nothing is selected.
     */
    private IDataDefinitionEntry getSelectedEntry() {
        IStructuredSelection selection = getCurrentEntrySelection();
        Object element = selection.getFirstElement();
        if (element instanceof IDataDefinitionEntry) {
            return (IDataDefinitionEntry) element;
        }
        return null;
    }

    /**
     * Edit needs exactly one selected row, and Remove needs at least one. Up is off only when the
     * first selected entry is at index 0. For example, with [A,B,C] and B,C selected, Up is on and
     * Down is off because C is last. An empty selection turns both Up and Down off.
     */
    private void updateButtonEnablement() {
        if(fEditConcatenationDSDButton == null) {
            return;
        }
        IStructuredSelection selection = getCurrentEntrySelection();
        fEditConcatenationDSDButton.setEnabled(selection.size() == 1);
        fRemoveConcatenationDSDButton.setEnabled(!selection.isEmpty());
        
        if(!selection.isEmpty()){
	        IDataDefinitionEntry first = (IDataDefinitionEntry)selection.getFirstElement();
	        
	        if(fDataDefinitionEntries.indexOf(first) == 0){
	        	fUpButton.setEnabled(false);
	        }else{
	        	fUpButton.setEnabled(true);
	        }
	        
	       
	        // Down is disabled when any selected entry is already at the bottom of the list.
	        if(selection.toList().contains(fDataDefinitionEntries.get(fDataDefinitionEntries.size() - 1))){
	        	fDownButton.setEnabled(false);
	        }else{
	        	fDownButton.setEnabled(true);
	        }
        }else{
        	 fDownButton.setEnabled(false);
        	 fUpButton.setEnabled(false);
        }
        
      
    }

    /**
     * Each create helper uses the toolkit when one is set, so the widgets match form styling, and
     * otherwise builds a plain SWT widget.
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
     * Only the first element of the double-clicked selection is edited; anything that is not a
     * data definition entry is ignored.
     */
    private void handleDoubleClick(DoubleClickEvent event) {
        // find the selected element.
        ISelection selection = event.getSelection();
        if (!(selection instanceof IStructuredSelection)) {
            return;
        }
        Object element = ((IStructuredSelection) selection).getFirstElement();
        if (element instanceof IDataDefinitionEntry) {
            IDataDefinitionEntry entry = (IDataDefinitionEntry) element;
            editEntry(entry);
        }
    }

    /**
     * Gives all five buttons one common width, the larger of 61 horizontal dialog units and the
     * widest button's preferred width. For example, if 61 units come to 80 pixels and the widest
     * label needs 95, every button gets 95. The GC exists only to read font metrics and is
     * disposed at once.
     */
    private void setButtonLayoutData() {
        GC gc = new GC(fAddConcatenationDSDButton);
        gc.setFont(fAddConcatenationDSDButton.getFont());
        FontMetrics fontMetrics = gc.getFontMetrics();
        gc.dispose();
        int widthHint = Dialog.convertHorizontalDLUsToPixels(fontMetrics, 61);
        int buttonMaxWidth = widthHint;
        Point minSize = fAddConcatenationDSDButton.computeSize(SWT.DEFAULT, SWT.DEFAULT, true);
        buttonMaxWidth = Math.max(buttonMaxWidth, minSize.x);
        minSize = fEditConcatenationDSDButton.computeSize(SWT.DEFAULT, SWT.DEFAULT, true);
        buttonMaxWidth = Math.max(buttonMaxWidth, minSize.x);
        minSize = fRemoveConcatenationDSDButton.computeSize(SWT.DEFAULT, SWT.DEFAULT, true);
        buttonMaxWidth = Math.max(buttonMaxWidth, minSize.x);
        minSize = fUpButton.computeSize(SWT.DEFAULT, SWT.DEFAULT, true);
        buttonMaxWidth = Math.max(buttonMaxWidth, minSize.x);
        minSize = fDownButton.computeSize(SWT.DEFAULT, SWT.DEFAULT, true);
        buttonMaxWidth = Math.max(buttonMaxWidth, minSize.x);
        // Each button gets its own GridData object, because SWT layout data must not be shared
        // between controls.
        GridData gridData = new GridData(GridData.HORIZONTAL_ALIGN_END);
        gridData.widthHint = buttonMaxWidth;
        fAddConcatenationDSDButton.setLayoutData(gridData);
        gridData = new GridData(GridData.HORIZONTAL_ALIGN_END);
        gridData.widthHint = buttonMaxWidth;
        fEditConcatenationDSDButton.setLayoutData(gridData);
        gridData = new GridData(GridData.HORIZONTAL_ALIGN_END);
        gridData.widthHint = buttonMaxWidth;
        fRemoveConcatenationDSDButton.setLayoutData(gridData);
        gridData = new GridData(GridData.HORIZONTAL_ALIGN_END);
        gridData.widthHint = buttonMaxWidth;
        fUpButton.setLayoutData(gridData);
        gridData = new GridData(GridData.HORIZONTAL_ALIGN_END);
        gridData.widthHint = buttonMaxWidth;
        fDownButton.setLayoutData(gridData);
    }

    /**
     * Relies on the buttons having been created, so it applies only to an editable control.
     * Re-enabling recomputes enablement from the current selection.
     */
    public void setEnabled(boolean enabled) {
        fAddConcatenationDSDButton.setEnabled(enabled);
        fUpButton.setEnabled(enabled);
        fDownButton.setEnabled(enabled);
        fEditConcatenationDSDButton.setEnabled(enabled);
        fRemoveConcatenationDSDButton.setEnabled(enabled);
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
     * Factory hook, so a subclass can supply a different TableViewer for the same table.
     */
    protected TableViewer getTableViewer(Table table) {
        return new TableViewer(table);
    }
    
    /**
     * Redraws rows from the current list, for use after the list has been changed outside this
     * control.
     */
    public void refresh(){
    	fTableViewer.refresh();
    }

}
