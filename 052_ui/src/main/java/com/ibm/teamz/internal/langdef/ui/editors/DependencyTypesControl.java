/*
 * Shows a language definition's dependency types in a two-column table, with a button bar to add,
 * edit, remove or bulk-add them. Add and edit first run a scanner query for known type names under
 * a busy cursor. They then open a DependencyTypeDialog and copy its choices into the model.
 * Removal edits fDependencyTypes, while the add paths append to the list returned by
 * fLanguageDefinition.getDependencyTypes(). Each change that takes effect refreshes the viewer and
 * then calls notifyDependenciesModified, so registered IGenericListener instances can react.
 * Selection changes drive whether Edit and Remove are enabled.
 */
package com.ibm.teamz.internal.langdef.ui.editors;

import com.ibm.team.enterprise.metadata.scanner.common.DependencyMetadataScannerFilter;
import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.teamz.internal.langdef.ui.dialogs.DependencyTypeDialog;
import com.ibm.teamz.langdef.common.LanguageDefinitionFactory;
import com.ibm.teamz.langdef.common.model.IDependencyType;
import com.ibm.teamz.langdef.common.model.ILanguageDefinition;
import com.ibm.teamz.langdef.common.model.ITranslatorEntry;
import com.ibm.teamz.metadata.scanner.client.MetadataScannerUtil;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.ListenerList;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.layout.TableColumnLayout;
import org.eclipse.jface.operation.IRunnableWithProgress;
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
import org.eclipse.swt.accessibility.Accessible;
import org.eclipse.swt.accessibility.AccessibleAdapter;
import org.eclipse.swt.accessibility.AccessibleEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Widget;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.TableWrapData;
import org.eclipse.ui.forms.widgets.TableWrapLayout;
import org.eclipse.ui.progress.IProgressService;

public class DependencyTypesControl {

    /**
     * Type names from the latest scanner query, handed to the dialog as choices; each new query
     * clears the old list in place before replacing it.
     */
    private List<String> dependencyTypesResult;
    
    private Shell fParentShell;
    
    /**
     * Translators offered as choices in the add/edit dialog; replaced through setTranslators.
     */
    private List<ITranslatorEntry> fTranslators;
    
    /**
     * The viewer's input list; removals delete directly from it.
     */
    private List<IDependencyType> fDependencyTypes;
    
    /**
     * Source of translators and dependency types; its translator list is also the reference set
     * used to prune stale translator entries.
     */
    private ILanguageDefinition fLanguageDefinition;
    
    private Button fAddButton;
    
    private Button fEditButton;
    
    private Button fRemoveButton;
    
    private Button fAddAllButton;
    
    private TableViewer fTableViewer;
    
    /**
     * May hold any object, but notifyDependenciesModified only calls those that are
     * IGenericListener instances.
     */
    private ListenerList fListenerList = new ListenerList();
    
    private Composite fComposite;
    
    private ITeamRepository fTeamRepository;
    
    private IProjectAreaHandle fProjectArea;
    
    /**
     * Kept as a field so setLanguageDefinitionWorkingCopy can pass a new working copy to it.
     */
    private DependencyTypeLabelProvider        fLabelProvider;
    
    /**
     * Column property keys; columnProperties lists the dependency-type key first to match the
     * header order.
     */
    private static final String COLUMN_TRANSLATORS = "translators"; //$NON-NLS-1$
    
    private static final String COLUMN_DEPENDENCY_TYPE = "dependencyType"; //$NON-NLS-1$
    
    private FormToolkit fToolkit;
    
    public DependencyTypesControl(
            Composite parent,
            FormToolkit toolkit,
            ILanguageDefinition languageDefinition,
            ITeamRepository teamRepository,
            IProjectAreaHandle projectArea) {
        
        fTranslators = languageDefinition.getTranslators();
        fDependencyTypes = languageDefinition.getDependencyTypes();
        fLanguageDefinition = languageDefinition;
        fParentShell = parent.getShell();
        fToolkit = toolkit;
        fTeamRepository = teamRepository;
        fProjectArea = projectArea;
        
        // The outer composite spans 3 columns of the parent; inside it a 3-column layout gives 2
        // columns to the table and the third to the button bar.
        fComposite = fToolkit.createComposite(parent);
        fComposite.setLayoutData(new TableWrapData(TableWrapData.FILL_GRAB, TableWrapData.FILL_GRAB, 1, 3));
        TableWrapLayout layout = new TableWrapLayout();
        layout.numColumns = 3;
        layout.horizontalSpacing = 10;
        fComposite.setLayout(layout);
        
        Composite tableComposite = fToolkit.createComposite(fComposite);
        // TableWrapData arguments are horizontal alignment, vertical alignment, row span 10 and
        // column span 2, so the table sits beside the whole button bar.
        tableComposite.setLayoutData(new TableWrapData(TableWrapData.FILL_GRAB, TableWrapData.FILL_GRAB, 10, 2));
        
        Table table = fToolkit.createTable(tableComposite, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL
                | SWT.FULL_SELECTION | SWT.BORDER);
        // TableColumnLayout sizes the columns from their weights, so it must be set on a composite
        // that holds only the table; weights 50 and 50 split the width equally.
        TableColumnLayout tcl = new TableColumnLayout();
        
        
        //set column headers
        String[] columnProperties = {DependencyTypesControl.COLUMN_DEPENDENCY_TYPE,
                DependencyTypesControl.COLUMN_TRANSLATORS };
        String[] columnHeaders = {LanguageDefinitionEditorMessages.DependencyTypesControl_DEPENDENCY_TYPE, 
                LanguageDefinitionEditorMessages.DependencyTypesControl_TRANSLATOR_NAME};
        int[] columnWeights = { 50, 50 };
        for (int i = 0; i < columnHeaders.length; i++) {
            TableColumn column = new TableColumn(table, SWT.NONE);
            column.setText(columnHeaders[i]);
            tcl.setColumnData(column,new ColumnWeightData(columnWeights[i]));
        }
        
        tableComposite.setLayout(tcl);
        
        table.setHeaderVisible(true);
        table.setLinesVisible(true);
        
        // For screen readers, an empty table is announced with the section description rather than
        // the default name; a non-empty table keeps the default.
        table.getAccessible().addAccessibleListener(new AccessibleAdapter(){
            public void getName(AccessibleEvent e){
                Accessible accessible = (Accessible)e.getSource();
                if(accessible.getControl() instanceof Table){
                    Table table = (Table)accessible.getControl();
                    // if we have no items, then we want to modify the default description
                    if(table.getItemCount() == 0){
                        e.result = LanguageDefinitionEditorMessages.DependencyTypesSection_DESCRIPTION;
                    }
                }
                
            }
        });
        
        
        // The viewer wraps the table already configured above; input is set after the content and
        // label providers so the first render uses both.
        fTableViewer = new TableViewer(table);
        fTableViewer.setColumnProperties(columnProperties);
        
        fTableViewer.setContentProvider(new ListContentProvider());
        fLabelProvider = new DependencyTypeLabelProvider(fTableViewer,
                fTeamRepository,
                fProjectArea,
                fLanguageDefinition);
        fTableViewer.setLabelProvider(fLabelProvider);
        fTableViewer.setInput(fDependencyTypes);
        // Enablement is recomputed on each selection change; the listener is attached before the
        // buttons exist, which is why updateButtonEnablement checks them for null.
        fTableViewer.addSelectionChangedListener(getSelectionChangedListener());
        
        // A double-click edits the first selected dependency type, the same as pressing Edit with
        // one row selected.
        fTableViewer.addDoubleClickListener(new IDoubleClickListener() {
            public void doubleClick(DoubleClickEvent event) {
                handleDoubleClick(event);
            }
        });
        

        Composite buttonBar = fToolkit.createComposite(fComposite);
        TableWrapLayout twl = new TableWrapLayout();
        twl.numColumns = 1;
        buttonBar.setLayout(twl);
        
        fAddButton = createButton (
                buttonBar,
                LanguageDefinitionEditorMessages.ADD_BUTTON_LABEL_WITH_ELLIPSIS,
                SWT.PUSH);
        
        
        
        fAddButton.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                addDependencyType();
            }
        });
        
        fEditButton = createButton(
                buttonBar,
                LanguageDefinitionEditorMessages.EDIT_BUTTON_LABEL_WITH_ELLIPSIS,
                SWT.PUSH);
        
        fEditButton.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                IDependencyType dependencyType = getSelectedDependencyType();
                if (dependencyType != null) {
                    editDependencyType(dependencyType);
                }
            }
        });
        
        fRemoveButton = createButton(
                buttonBar,
                LanguageDefinitionEditorMessages.REMOVE_BUTTON_LABEL,
                SWT.PUSH);
        
        fRemoveButton.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                removeDependencyTypes();
            }
        });
        
        // An empty label acts as a spacer, visually separating Add All from the per-row buttons.
        fToolkit.createLabel(buttonBar, ""); //$NON-NLS-1$
        
        
        fAddAllButton = createButton(
                buttonBar,
                LanguageDefinitionEditorMessages.DependencyTypesControl_ADD_ALL_BUTTON_LABEL,
                SWT.PUSH);
        
        fAddAllButton.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                addAllDependencyTypes();
            }
        });
        
        // Nothing is selected yet, so this disables Edit and Remove; Add and Add All are never
        // disabled by this method.
        updateButtonEnablement();
        // Called last because it sets layout data on all four buttons and would fail if any were
        // still null.
        setButtonLayoutData();
    }
    
    /**
     * Returns only the first element when several rows are selected, and null when the selection
     * is empty.
     */
    private IDependencyType getSelectedDependencyType() {
        IStructuredSelection selection = getCurrentSelection();
        Object element = selection.getFirstElement();
        if (element instanceof IDependencyType) {
            return ((IDependencyType) element);
        }
        return null;
    }

    protected IStructuredSelection getCurrentSelection() {
        return (IStructuredSelection) fTableViewer.getSelection();
    }
    
    public List<ITranslatorEntry> getTranslators() {
        return fTranslators;
    }

    public void setTranslators(List<ITranslatorEntry> translators) {
        this.fTranslators = translators;
    }
    
    public List<IDependencyType> getDependencyTypes() {
        return fDependencyTypes;
    }

    /**
     * Stale translator references are pruned before the list becomes the viewer input, so the
     * table never shows translators the definition no longer has.
     */
    public void setDependencyTypes(List<IDependencyType> dependencyTypes) {
        this.fDependencyTypes = dependencyTypes;
        updateDependencyTypes();
        fTableViewer.setInput(fDependencyTypes);
        fTableViewer.refresh();
        updateButtonEnablement();
    }
    
    /**
     * fLanguageDefinition must be assigned first, because setDependencyTypes prunes against its
     * translators; the label provider then gets the same working copy.
     */
    public void setLanguageDefinitionWorkingCopy(ILanguageDefinition languageDefinition){
        fLanguageDefinition = languageDefinition;
        setTranslators(fLanguageDefinition.getTranslators());
        setDependencyTypes(fLanguageDefinition.getDependencyTypes());
        fLabelProvider.setLanguageDefinitionWorkingCopy(fLanguageDefinition);
    }
    
    protected ISelectionChangedListener getSelectionChangedListener() {
        return new ISelectionChangedListener() {
            public void selectionChanged(SelectionChangedEvent event) {
                updateButtonEnablement();
            }
        };
    }
    
    /**
     * Remove any translators that no longer exist
     */
    @SuppressWarnings("unchecked")
    private void updateDependencyTypes(){
        // Entries match by value only, ignoring kind. For example, if a type lists translators A
        // and B but the definition has only A, B is removed. The iterator's remove is used so the
        // list can change during the loop.
        for(IDependencyType dep : fDependencyTypes){
            Iterator<ITranslatorEntry> translatorIter = dep.getTranslators().iterator();
            while(translatorIter.hasNext()){
                ITranslatorEntry te = translatorIter.next();
                String value = te.getValue();
                
                boolean translatorStillExists = false;
                for(ITranslatorEntry entry : (List<ITranslatorEntry>) fLanguageDefinition.getTranslators()){
                    if(entry.getValue().equals(value)){
                        translatorStillExists = true;
                        break;
                    }
                }
                
                if(!translatorStillExists){
                    translatorIter.remove();
                }
            }
        }
    }

    /**
     * Add an interface which will get notified of language definition change
     * @param listener IgenericListener
     */
    public void addListener(IGenericListener listener) {
        // Adding the same listener twice has no effect, since ListenerList does not keep
        // duplicates by default.
        fListenerList.add(listener);
    }

    public void removeListener(IGenericListener listener) {
        fListenerList.remove(listener);
    }
    
    /**
     * Inform all listeners that the contents have been modified.
     */
    protected void notifyDependenciesModified() {
    	// Iterating over the snapshot array lets a listener add or remove listeners during
    	// notification without disturbing this loop.
    	Object[] listeners = fListenerList.getListeners();
    	for (int i = 0; i < listeners.length; i++) {
    		if (listeners[i] instanceof IGenericListener) {
    			IGenericListener  listener = (IGenericListener) listeners[i];
    			listener.contentsModified();
    		}

    	}
    }
    
    /**
     * The scanner query runs under a busy cursor before the dialog is built. If it throws, the
     * exception is swallowed and the dialog receives whatever list an earlier call left, or null
     * if there was none.
     */
    private DependencyTypeDialog getDependencyTypeDialog(IDependencyType dependencyType, String title){

        IProgressService ps = PlatformUI.getWorkbench().getProgressService();
        try{
            ps.busyCursorWhile(new IRunnableWithProgress() {
                public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
                    // Uses a DependencyMetadataScannerFilter, while addAllDependencyTypes queries
                    // with a null filter.
                    setDependencyTypesResult(MetadataScannerUtil.getDependencyTypes(fTeamRepository, fLanguageDefinition, new DependencyMetadataScannerFilter(), true));
                }
            });
        }catch(Exception ex){
        }
        return new DependencyTypeDialog(fParentShell, 
                fToolkit,
                title, 
                dependencyType, 
                getDependencyTypesResult(), 
                fTranslators,
                fLanguageDefinition.getDependencyTypes(),
                fTeamRepository,
                fProjectArea);
    }
    
    private List<String> getDependencyTypesResult(){
        return dependencyTypesResult;
    }
    
    /**
     * The previous list is cleared in place, so any holder of that list object also sees it empty.
     */
    private void setDependencyTypesResult(List<String> newTypeList){
        if(dependencyTypesResult != null){
            dependencyTypesResult.clear();
        }
        dependencyTypesResult = newTypeList;
    }
    
    /**
     * editDependencyType
     * 
     * This method invokes the dependency editor dialog for the passed in dependencyType.
     * 
     * @param dependencyType
     */
    private void editDependencyType(IDependencyType dependencyType) {
        
        // Editing keeps the type's name; only the level and translators are taken from the dialog.
        DependencyTypeDialog dialog = getDependencyTypeDialog(dependencyType, LanguageDefinitionEditorMessages.DependencyTypesControl_EDIT_TITLE);
        if(dialog.open()==Window.OK){
         
            dependencyType.setLevel(dialog.getLevel());
            List<ITranslatorEntry> translators = dependencyType.getTranslators();
            // The translator list is rebuilt with new entries that copy each chosen entry's kind
            // and value, so the model never holds the dialog's own objects.
            translators.clear();
            for(Object translator : dialog.getTranslators()){
                ITranslatorEntry entry = LanguageDefinitionFactory.createTranslatorEntry();
                entry.setKind(((ITranslatorEntry)translator).getKind());
                entry.setValue(((ITranslatorEntry)translator).getValue());
                translators.add(entry);
            }
            
            // The viewer is refreshed before listeners are notified, so they see the updated
            // table.
            fTableViewer.refresh();
           //Mark dirty
            notifyDependenciesModified();
        }
    }
    
    /**
     * The new type is created up front so the dialog has an object to work on; it enters the model
     * only on OK, and a cancel discards it.
     */
    private void addDependencyType(){
        IDependencyType dependencyType = LanguageDefinitionFactory.createDependencyType();
         
        DependencyTypeDialog dialog = getDependencyTypeDialog(dependencyType,LanguageDefinitionEditorMessages.DependencyTypesControl_ADD_TITLE);
        if(dialog.open()==Window.OK){
            dependencyType.setName(dialog.getName());
            dependencyType.setLevel(dialog.getLevel());
            dependencyType.getTranslators().clear();
            List<ITranslatorEntry> translators = dependencyType.getTranslators();
            for(Object translator : dialog.getTranslators()){
                ITranslatorEntry entry = LanguageDefinitionFactory.createTranslatorEntry();
                entry.setKind(((ITranslatorEntry)translator).getKind());
                entry.setValue(((ITranslatorEntry)translator).getValue());
                translators.add(entry);
            }
            
            // Appended to the list returned by the language definition, and the viewer is then
            // refreshed to show it.
            fLanguageDefinition.getDependencyTypes().add(dependencyType);
            fTableViewer.refresh();
            //Mark dirty
             notifyDependenciesModified();
        }
    }
    
    private void addAllDependencyTypes(){
        // Runs without a busy cursor or exception handling, unlike the dialog path, and uses no
        // filter.
        List<String> newDependencyTypes = MetadataScannerUtil.getDependencyTypes(fTeamRepository, fLanguageDefinition, null, true);
        List<IDependencyType> types = fLanguageDefinition.getDependencyTypes();
        

        // The size is recorded so listeners are notified only if the loop adds something.
        int sizeBefore = types.size();
        // Each name is checked against the list as it grows, so duplicates collapse. For example,
        // with existing {A} and a scan of [A, B, B], only B is added; the size goes from 1 to 2,
        // and listeners are notified.
        for(String typeString : newDependencyTypes){
            boolean exists = false;
            for(IDependencyType type : types ){
                if (type.getName().equals(typeString)){
                    exists = true;
                    break;
                }

            } 
            if(!exists){
                IDependencyType t = LanguageDefinitionFactory.createDependencyType();
                // Bulk-added types get the all-translators level and no explicit translator
                // entries.
                t.setLevel(IDependencyType.TRANSLATORS_LEVEL_ALL);
                t.setName(typeString);
                types.add(t);
            }

        }
        // The refresh happens even when nothing was added; only the notification depends on the
        // size change.
        fTableViewer.refresh();
        //only mark dirty if something was added.
        if(sizeBefore<types.size()){
            //Mark dirty
            notifyDependenciesModified();
        }
    }
    
    /**
     * Nothing happens unless the user confirms. An empty selection removes nothing, so there is no
     * refresh or notification.
     */
    private void removeDependencyTypes() {
        boolean deleteConfirmed = MessageDialog.openQuestion(
                fParentShell,
                LanguageDefinitionEditorMessages.DependencyTypesControl_DEPENDENCY_TYPE_DELETE_CONFIRM_TITLE,
                LanguageDefinitionEditorMessages.DependencyTypesControl_DEPENDENCY_TYPE_DELETE_CONFIRM);
        if (deleteConfirmed == true) {
            IStructuredSelection structuredSelection = getCurrentDependencyTypeSelection();
            
            List<IDependencyType> entriesRemoved = new ArrayList<IDependencyType>();
            Iterator<?> iter = structuredSelection.iterator();
            while (iter.hasNext()) {
                // Assumes every selected element is an IDependencyType, which holds when the input
                // list holds only those.
                IDependencyType dependencyType = (IDependencyType) iter.next();
                fDependencyTypes.remove(dependencyType);
                entriesRemoved.add(dependencyType);
            }
            
            if (!entriesRemoved.isEmpty()) {
                fTableViewer.refresh();
                
                //Mark dirty
                notifyDependenciesModified();
                
                // Re-run because the removed rows leave the selection, which should disable Edit
                // and Remove.
                updateButtonEnablement();
            }
        }
    }
    
    
    private IStructuredSelection getCurrentDependencyTypeSelection() {
        return (IStructuredSelection)  fTableViewer.getSelection();
    }
    
    
    /**
     * Enables/Disables the editing buttons based on what is selected
     */
    private void updateButtonEnablement() {
        // Edit needs exactly one selected row, and Remove needs at least one.
        IStructuredSelection selection = getCurrentDependencyTypeSelection();
        if (fEditButton != null) {
            fEditButton.setEnabled(selection.size() == 1);
        }
        
        if (fRemoveButton != null) {
            fRemoveButton.setEnabled(!selection.isEmpty());
        }
    }
    
    private Button createButton(Composite parent, String label, int style) {
        return fToolkit.createButton(parent, label, style);
    }
    
    
    /**
     * Selections that are not structured are ignored, and so are first elements that are not
     * dependency types.
     */
    private void handleDoubleClick(DoubleClickEvent event) {
        ISelection selection = event.getSelection();
        if (selection instanceof IStructuredSelection == false) {
            return;
        }
        
        Object element = ((IStructuredSelection) selection).getFirstElement();
        if (element instanceof IDependencyType) {
            IDependencyType dependencyType = (IDependencyType) element;
            editDependencyType(dependencyType);
        }
    }
    
    
    /**
     * Each button gets its own TableWrapData instance, since SWT layout data objects must not be
     * shared between controls.
     */
    private void setButtonLayoutData() {
        TableWrapData tableWrapData = new TableWrapData(TableWrapData.FILL);
        tableWrapData.colspan = 1;
        fAddButton.setLayoutData(tableWrapData);
        
        tableWrapData = new TableWrapData(TableWrapData.FILL);
        tableWrapData.colspan = 1;
        fEditButton.setLayoutData(tableWrapData);
        
        tableWrapData = new TableWrapData(TableWrapData.FILL);
        tableWrapData.colspan = 1;
        fRemoveButton.setLayoutData(tableWrapData);
        
        tableWrapData = new TableWrapData(TableWrapData.FILL);
        tableWrapData.colspan = 1;
        fAddAllButton.setLayoutData(tableWrapData);
    }

    /**
     * Disabling turns off only Edit; Add, Remove and Add All stay as they were. Enabling
     * recomputes Edit and Remove from the current selection.
     */
    public void setEnabled(boolean b) {
        if(!b){
            fEditButton.setEnabled(false);
        }else{
            updateButtonEnablement();
        }
        
    }

    /**
     * Returns the outer composite that holds both the table and the button bar.
     */
    public Widget getComposite() {
        return fComposite;
    }

    /**
     * Refresh the viewer without re-setting the input.
     */
    public void refreshDependencyTypesViewer() {
        // Rereads the current input list, so edits made to it elsewhere show up without calling
        // setDependencyTypes.
        fTableViewer.refresh();
    }    
}
