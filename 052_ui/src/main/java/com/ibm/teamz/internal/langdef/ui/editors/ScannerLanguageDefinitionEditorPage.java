/*
 * Lets the user edit the metadata scanner names and dependency types of a language definition
 * working copy. setWorkingCopy must run before createContent, because both section builders read
 * the working copy and the scanner section dereferences it without a null check. The Add button
 * starts a long-running job that fetches the "zos" scanners not yet listed, then opens a selection
 * dialog from the job listener's onEnd. Picked names are appended and their dependency types
 * merged in. Remove, Up and Down edit the working copy's scanner list in place, find entries by
 * name, refresh the table and mark the page dirty. Dependency types are shown and edited by a
 * DependencyTypesControl whose listener also marks the page dirty.
 */
package com.ibm.teamz.internal.langdef.ui.editors;

import com.ibm.team.enterprise.metadata.scanner.IFileMetadataScanner;
import com.ibm.team.process.common.IProjectArea;
import com.ibm.team.repository.client.IItemManager;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.teamz.internal.langdef.common.helper.StringHelperUtil;
import com.ibm.teamz.internal.langdef.ui.dialogs.MetadataScannerLabelProvider;
import com.ibm.teamz.internal.langdef.ui.dialogs.ScannerSelectionDialog;
import com.ibm.teamz.internal.langdef.ui.jobs.LongRunningJob;
import com.ibm.teamz.internal.langdef.ui.jobs.LongRunningJobListener;
import com.ibm.teamz.langdef.common.LanguageDefinitionFactory;
import com.ibm.teamz.langdef.common.model.IDependencyType;
import com.ibm.teamz.langdef.common.model.ILanguageDefinition;
import com.ibm.teamz.langdef.common.model.ILanguageDefinitionItem;
import com.ibm.teamz.langdef.common.model.IStringHelper;
import com.ibm.teamz.metadata.scanner.client.IMetadataScannerClientLibrary;
import com.ibm.teamz.metadata.scanner.client.MetadataScannerUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.accessibility.Accessible;
import org.eclipse.swt.accessibility.AccessibleAdapter;
import org.eclipse.swt.accessibility.AccessibleEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.FontMetrics;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.Section;
import org.eclipse.ui.forms.widgets.TableWrapData;
import org.eclipse.ui.forms.widgets.TableWrapLayout;

public class ScannerLanguageDefinitionEditorPage extends AbstractLanguageDefinitionItemEditorPage {

    /**
     * Set by createContent and used by every section and button builder, so none of them may run
     * before createContent.
     */
    private FormToolkit fToolkit;
    
    // Widgets and Controls	
    private Composite fParent;
    
    private Section fMetadataScannersSection;
    private Section fDependencyTypesSection;

    private TableViewer fMetadataScannersViewer;
    
    private DependencyTypesControl fDependencyTypesControl;
	
    
    /**
     * Shared by all handlers; its scanner list holds IStringHelper entries, and entries are
     * matched by their string value, not by identity.
     */
    private ILanguageDefinition fLanguageDefinitionWorkingCopy;

	public ScannerLanguageDefinitionEditorPage(String id, String title) {
		super(id, title);
	}

	/**
	 * The scanner section is built first because the dependency section attaches its top edge to
	 * it.
	 */
	public void createContent(Composite parent, final FormToolkit toolkit) {
		fToolkit = toolkit;
		fParent = parent;
		
		// Set up the form layout for the parent body
		FormLayout formLayout = new FormLayout();
		parent.setLayout(formLayout);
		
		createMetadataScannersSection(parent);
		createDependencyTypesSection(parent);
		
	}
	
	/**
	 * The cast throws ClassCastException for any item that is not an ILanguageDefinition.
	 */
	public void setWorkingCopy(ILanguageDefinitionItem definition) {
		fLanguageDefinitionWorkingCopy = (ILanguageDefinition)definition;
	}
	
	/**
	 * No checks are made here, so isValid stays true and every call clears the page error
	 * indicator.
	 */
	public boolean validate() {
		boolean isValid = true;
		
		setPageErrorIndicator(!isValid);
		return isValid;
	}

	protected void createMetadataScannersSection(Composite parent) {
		
		fMetadataScannersSection = fToolkit.createSection(parent, Section.TITLE_BAR | Section.DESCRIPTION);
		// An archived definition disables the whole section, which also disables the table and
		// buttons inside it.
		if (fLanguageDefinitionWorkingCopy != null && fLanguageDefinitionWorkingCopy.isArchived()){
			fMetadataScannersSection.setEnabled(false);
		}
		// Pins the section 10 pixels from the parent's top and left edges and stretches it to the
		// right edge.
		FormData data = new FormData();
		data.top = new FormAttachment(0, 10);
		data.left = new FormAttachment(0, 10);
		data.right = new FormAttachment(100);
		fMetadataScannersSection.setLayoutData(data);
		fMetadataScannersSection.setLayout(new GridLayout(1, false));  // Create a 1 column layout to accomodate the shell
		fMetadataScannersSection.setText(LanguageDefinitionEditorMessages.ScannerSection_TITLE);
		fMetadataScannersSection.setDescription(LanguageDefinitionEditorMessages.ScannerSection_DESCRIPTION);
		
		// Create a composite to accomodate the scanner definition table.
		Composite composite = fToolkit.createComposite(fMetadataScannersSection); 		
		composite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		// The border style affects controls the toolkit creates afterwards, so the table below is
		// drawn with a border.
		fToolkit.setBorderStyle(SWT.BORDER);

		composite.setLayout(new GridLayout(2, false));
		

		// Create a single selection table with scroll bars.
		Table table = fToolkit.createTable(composite, SWT.FULL_SELECTION | SWT.H_SCROLL | SWT.V_SCROLL);

		// Set up the layout for the table
		GridData gridData = new GridData(SWT.FILL, SWT.DEFAULT, true, false);			
		// Reserves room for about ten rows whether or not the table has entries.
		gridData.heightHint = table.getItemHeight() * 10;
		table.setLayoutData(gridData);
        
		//Add an accessible listener in case the table is empty - need to describe the control for screen readers
		//Note that the accessor has already been created in FormToolkit's createTable call.
		table.getAccessible().addAccessibleListener(new AccessibleAdapter() {
        	public void getName(AccessibleEvent e) {
        		Accessible access = (Accessible)e.getSource();
            	// Only an empty table gets the section description as its accessible name, since
            	// it has no rows for a screen reader to announce.
            	if (access.getControl() instanceof Table && ((Table)access.getControl()).getItemCount() == 0) {
            		e.result = LanguageDefinitionEditorMessages.ScannerSection_DESCRIPTION;
            	}
        	}
		});

		// Create a new table viewer
		fMetadataScannersViewer = new TableViewer(table);
		fMetadataScannersViewer.setContentProvider(new ListContentProvider());
		// Labels may arrive later than the first paint; the callback refreshes the viewer when one
		// is ready, and skips it if the table has been disposed in the meantime.
		fMetadataScannersViewer.setLabelProvider(new MetadataScannerLabelProvider(getTeamRepository()){
			@Override
			protected ScannerLabelHelper getLabelHelper(Object element) {
				return new ScannerLabelHelper(){
					@Override
					public void labelAvailable(String label, String scannerName) {
						if(!fMetadataScannersViewer.getTable().isDisposed()){
							fMetadataScannersViewer.refresh(true);	
						}
					}
				};
			}
		});
		// The input is the working copy's own list, so edits to that list need only refresh() to
		// show, not a new setInput.
		fMetadataScannersViewer.setInput(fLanguageDefinitionWorkingCopy.getSourceCodeDataScanners());

		// Each selection change recomputes which of Remove, Up and Down are usable.
		fMetadataScannersViewer.addSelectionChangedListener(new ISelectionChangedListener(){
			public void selectionChanged(SelectionChangedEvent event) {
				updateScannerButtonEnablement();
			}
		});
		
		createScannerEditingButttons(composite);
		
		
		fMetadataScannersSection.setClient(composite);

	}

	protected ISelectionChangedListener getSelectionChangedListener() {
		return fScannerTableListener;
	}

	private ISelectionChangedListener fScannerTableListener = new ISelectionChangedListener() {
		public void selectionChanged(SelectionChangedEvent event) {
		}
	};

	protected void createDependencyTypesSection(Composite parent) {
		
		fDependencyTypesSection = fToolkit.createSection(parent, Section.TITLE_BAR | Section.DESCRIPTION);
		if (fLanguageDefinitionWorkingCopy != null && fLanguageDefinitionWorkingCopy.isArchived()){
			fDependencyTypesSection.setEnabled(false);
		}
		FormData data = new FormData();
		// Attaches the top to the bottom of the scanner section with a 10 pixel gap, which is why
		// that section must exist first.
		data.top = new FormAttachment(fMetadataScannersSection, 10);
		data.left = new FormAttachment(0,10);
		data.right = new FormAttachment(100);
		fDependencyTypesSection.setLayoutData(data);
		
		fDependencyTypesSection.setLayout(new GridLayout(1, false));  // Create a 1 column layout to accomodate the shell
		fDependencyTypesSection.setText(LanguageDefinitionEditorMessages.DependencyTypesSection_TITLE);
		fDependencyTypesSection.setDescription(LanguageDefinitionEditorMessages.DependencyTypesSection_DESCRIPTION);
		
		Composite composite = fToolkit.createComposite(fDependencyTypesSection);
		composite.setLayoutData(new TableWrapData(TableWrapData.FILL_GRAB, TableWrapData.FILL_GRAB));
		TableWrapLayout layout = new TableWrapLayout ();
		layout.numColumns = 3;
		layout.horizontalSpacing = 10;
		composite.setLayout(layout);
		fDependencyTypesSection.setClient(composite);
		

		// The control receives the working copy, the repository and the project area, and is then
		// filled with the current translators and dependency types.
		fDependencyTypesControl = new DependencyTypesControl(composite, fToolkit, fLanguageDefinitionWorkingCopy, getTeamRepository(), fLanguageDefinitionWorkingCopy.getProjectArea());
		
		fDependencyTypesControl.addListener(fDependencyTypesListener);

		fDependencyTypesControl.setTranslators(fLanguageDefinitionWorkingCopy.getTranslators());
		fDependencyTypesControl.setDependencyTypes(fLanguageDefinitionWorkingCopy.getDependencyTypes());
	}

	private IGenericListener fDependencyTypesListener = getDependencyTypesListener();
	
	protected IGenericListener getDependencyTypesListener() {
		return new IGenericListener(){
			public void contentsModified() {
				setDirty(true);
			}
		};
	}
    
    /**
     * Written by the job's doTheWork and read by the listener's onEnd; addScanners resets it to an
     * empty array before each fetch.
     */
    IFileMetadataScanner[] scanners;
    
	Button fAddScannerButton;
	Button fRemoveScannerButton;
	Button fMoveScannerUpButton;
	Button fMoveScannerDownButton;

    
	/**
	 * Fetches the "zos" scanners that are not yet listed and, after the job ends, lets the user
	 * pick from them. Each picked scanner is appended by name, and its dependency types are added
	 * when no type of that name exists yet. Failures are printed and shown in an error dialog.
	 */
	private void addScanners(){

		try{
			// The repository is taken from the project area's origin rather than from
			// getTeamRepository.
			ITeamRepository repo = (ITeamRepository) fLanguageDefinitionWorkingCopy.getProjectArea().getOrigin();
			
		    final IMetadataScannerClientLibrary library = (IMetadataScannerClientLibrary) repo.getClientLibrary(IMetadataScannerClientLibrary.class);
	
			scanners = new IFileMetadataScanner[]{};

			// The dialog gets the fully fetched project area; no progress monitor is passed to the
			// fetch.
			IProjectArea projArea = (IProjectArea) repo.itemManager()
			        .fetchCompleteItem(fLanguageDefinitionWorkingCopy.getProjectArea(), IItemManager.DEFAULT, null);

			final ScannerSelectionDialog dialog = new ScannerSelectionDialog(getSite().getShell(), projArea);

			// The dialog is opened here and not after job.run, and it lists whatever the scanners
			// field holds at that moment.
			LongRunningJobListener listener = new LongRunningJobListener(getSite().getShell()){
				protected void onEnd(){
					dialog.setElements(scanners);
					int code = dialog.open();
					if (code == Window.OK) {
						IFileMetadataScanner[] selected = dialog.getSelectedScanners();
						for (IFileMetadataScanner fileMetadataScanner : selected) {
							// Each picked scanner is added to the end of the list, wrapped as a
							// string helper of its name.
							fLanguageDefinitionWorkingCopy.getSourceCodeDataScanners().add(StringHelperUtil.toStringHelper(fileMetadataScanner.getName()));
				            
				            // Each type name is added only if no existing type has that exact
				            // name. Because new types go into the same list that is searched, two
				            // picked scanners that both report a type X add X once.
				            List<String> newDependencyTypes = MetadataScannerUtil.getDependencyTypes(fileMetadataScanner);
				            List<IDependencyType> types = fLanguageDefinitionWorkingCopy.getDependencyTypes();
				            for(String typeString : newDependencyTypes){
				            	boolean exists = false;
				            	for(IDependencyType type : types){
				            		if(type.getName().equals(typeString)){
				            			exists = true;
				            			break;
				            		}
				            	}
				            	if(!exists){
				            		IDependencyType t = LanguageDefinitionFactory.createDependencyType();
				            		// New types apply to all translators.
				            		t.setLevel(IDependencyType.TRANSLATORS_LEVEL_ALL);
				            		t.setName(typeString);
				            		types.add(t);
				            	}
				            }

						}
						fMetadataScannersViewer.refresh();
						fDependencyTypesControl.refreshDependencyTypesViewer();
						
						List<?> allScanners = fLanguageDefinitionWorkingCopy.getSourceCodeDataScanners();
						// The newly added entries are the last selected.length ones. With 3
						// scanners and 2 picked, the size is 5 and subList(3, 5) selects them. The
						// sublist is copied because subList returns a view.
						StructuredSelection structuredSelection = new StructuredSelection(new ArrayList<Object>(allScanners.subList(allScanners.size() - selected.length, allScanners.size())));
						fMetadataScannersViewer.setSelection(structuredSelection);
						setDirty(true);
					}
				}
			};
		
			LongRunningJob job = new LongRunningJob(listener){
				protected void doTheWork(IProgressMonitor monitor) throws CoreException {
					try{
						// Only scanners in the "zos" category are offered, minus those already
						// listed.
						scanners = library.getMetadataScannerByCategories(new String[]{"zos"});
						scanners = filterExistingScannerInLangDef(scanners);
					}catch(Exception e){
						// Any failure is wrapped in an ERROR status so the job ends with a
						// CoreException.
						throw new CoreException(new Status(IStatus.ERROR, "", e.getLocalizedMessage(), e));//$NON-NLS-1$
					}
				}
			};
			job.run(null);
		} catch (Exception e) {
			e.printStackTrace();
			ErrorDialog.openError(getSite().getShell(), null, null, new Status(IStatus.ERROR, "", e.getLocalizedMessage(), e));//$NON-NLS-1$
		}
	}
	
	private void createScannerEditingButttons(Composite parent) {
		Composite buttonBar;
		buttonBar = fToolkit.createComposite(parent);
		// Places the button column at the end of the two-column grid, beside the table, filling it
		// vertically.
		GridData gd = new GridData(SWT.END, SWT.FILL, false, true);
		buttonBar.setLayoutData(gd);
		buttonBar.setLayout(new GridLayout(1, false));
		fAddScannerButton = fToolkit.createButton(buttonBar,LanguageDefinitionEditorMessages.GeneralLanguageDefinitionEditorPage_ADD_BUTTON, SWT.PUSH);
		fAddScannerButton.setEnabled(true);
		fAddScannerButton.setData("name", "add.scanner.button"); //$NON-NLS-1$ //$NON-NLS-2$
		fAddScannerButton.addSelectionListener(new SelectionAdapter(){
			public void widgetSelected(SelectionEvent e) {
				addScanners();
			}
		});
		
		fRemoveScannerButton = fToolkit.createButton(buttonBar, LanguageDefinitionEditorMessages.GeneralLanguageDefinitionEditorPage_REMOVE_BUTTON, SWT.PUSH);
		// Remove, Up and Down start disabled; updateScannerButtonEnablement turns them on once
		// there is a selection.
		fRemoveScannerButton.setEnabled(false);
		fRemoveScannerButton.addSelectionListener(new SelectionAdapter(){
			public void widgetSelected(SelectionEvent e) {
				removeScanners();
				// Enablement is recomputed here because a selection set through Table.setSelection
				// sends no selection event to the viewer listener.
				updateScannerButtonEnablement();
			}
		});
		
		
		fMoveScannerUpButton = fToolkit.createButton(buttonBar, LanguageDefinitionEditorMessages.GeneralLanguageDefinitionEditorPage_UP_BUTTON, SWT.PUSH);
		fMoveScannerUpButton.setEnabled(false);
		fMoveScannerUpButton.addSelectionListener(new SelectionAdapter(){
			public void widgetSelected(SelectionEvent e) {
				moveScanners(true);
				updateScannerButtonEnablement();
			}
		});
		
		fMoveScannerDownButton = fToolkit.createButton(buttonBar, LanguageDefinitionEditorMessages.GeneralLanguageDefinitionEditorPage_DOWN_BUTTON, SWT.PUSH);
		fMoveScannerDownButton.setEnabled(false);
		fMoveScannerDownButton.addSelectionListener(new SelectionAdapter(){
			public void widgetSelected(SelectionEvent e) {
				moveScanners(false);
				updateScannerButtonEnablement();
			}
		});
		
		// All four buttons end up with the same width.
		resizeButtons(new Button[] { fAddScannerButton, fRemoveScannerButton, fMoveScannerUpButton, fMoveScannerDownButton });
	}

	/**
	 * Keeps the order of the fetched array and drops any scanner whose name is already listed.
	 */
	private IFileMetadataScanner[] filterExistingScannerInLangDef(IFileMetadataScanner[] scanners) {
		List<IFileMetadataScanner> result = new ArrayList<IFileMetadataScanner>();
		for (IFileMetadataScanner scanner : scanners) {
			if (!existInLangDef(scanner)) {
				result.add(scanner);
			}
		}
		return result.toArray(new IFileMetadataScanner[0]);
	}

	private boolean existInLangDef(IFileMetadataScanner scanner) {
		List<?> scanners = fLanguageDefinitionWorkingCopy.getSourceCodeDataScanners();
		for (int i=0; i<scanners.size(); i++) {
			// Compares the list entry's string value with the scanner's name exactly, including
			// case.
			if (StringHelperUtil.toString((IStringHelper) scanners.get(i)).equals(scanner.getName())) {
				return true;
			}
		}
		return false;
	}

	private void removeScanners(){
		// Stays -1 when nothing is selected; otherwise it ends as one past the index of the last
		// removed entry.
		int newSelectionIndex = -1;
		IStructuredSelection selection = (IStructuredSelection)fMetadataScannersViewer.getSelection();
		for (Iterator<?> iter = selection.iterator(); iter.hasNext();) {
			String scannerName = StringHelperUtil.toString((IStringHelper)iter.next());
			int index = indexOfScanner(scannerName);
			// The index is looked up again for each name because earlier removals shift later
			// positions.
			fLanguageDefinitionWorkingCopy.getSourceCodeDataScanners().remove(index);
			newSelectionIndex = index + 1;
		}
		if (!selection.isEmpty()) {
			fMetadataScannersViewer.refresh();
			setDirty(true);
			
			int remainingItems = fLanguageDefinitionWorkingCopy.getSourceCodeDataScanners().size();
			// Guards the modulo below against a division by zero when the list is now empty.
			if(remainingItems > 0) {
				// Wraps past the end. Removing row 1 of four leaves three, and 2 % 3 = 2 selects
				// row 2. Removing row 3 of four gives 4 % 3 = 1, so row 1 is selected.
				newSelectionIndex %= remainingItems;
				
				fMetadataScannersViewer.getTable().setSelection(newSelectionIndex);
			}
		}
	}
	
	/**
	 * Each selected entry is removed and a new helper with the same name is inserted one place up
	 * or down. For [A, B, C], moving B up removes it at 1 and inserts it at 0, giving [B, A, C].
	 * updateScannerButtonEnablement keeps the target index in range.
	 */
	private void moveScanners(boolean isUp){
		IStructuredSelection selection = (IStructuredSelection) fMetadataScannersViewer.getSelection();
		if(isUp){
			for (Iterator<?> iter = selection.iterator(); iter.hasNext();) {
				String scannerName = StringHelperUtil.toString((IStringHelper)iter.next());
				int index = indexOfScanner(scannerName);
				fLanguageDefinitionWorkingCopy.getSourceCodeDataScanners().remove(index);
				fLanguageDefinitionWorkingCopy.getSourceCodeDataScanners().add((index-1), StringHelperUtil.toStringHelper(scannerName));
			}
		} else{
			for (Iterator<?> iter = selection.iterator(); iter.hasNext();) {
				String scannerName = StringHelperUtil.toString((IStringHelper)iter.next());
				int index = indexOfScanner(scannerName);
				fLanguageDefinitionWorkingCopy.getSourceCodeDataScanners().remove(index);
				fLanguageDefinitionWorkingCopy.getSourceCodeDataScanners().add((index+1), StringHelperUtil.toStringHelper(scannerName));
			}
		}
		fMetadataScannersViewer.refresh();
		setDirty(true);
	}
	
	
	/**
	 * Up needs the first selected entry after row 0. Down needs that index plus the selection size
	 * to stay below the list size. With 4 scanners and a 2-item selection starting at row 2, 2 + 2
	 * < 4 is false, so Down is disabled.
	 */
	private void updateScannerButtonEnablement(){
		IStructuredSelection selection = (IStructuredSelection)fMetadataScannersViewer.getSelection();
		boolean isEmptySelection = selection.isEmpty();

		fRemoveScannerButton.setEnabled(isEmptySelection);

		if(isEmptySelection){
			fRemoveScannerButton.setEnabled(false);
			fMoveScannerUpButton.setEnabled(false);
			fMoveScannerDownButton.setEnabled(false);
		}else{
			fRemoveScannerButton.setEnabled(true);
			String scannerName = StringHelperUtil.toString((IStringHelper) selection.getFirstElement());
			int index = indexOfScanner(scannerName);
			fMoveScannerUpButton.setEnabled(index>0);
			fMoveScannerDownButton.setEnabled(index+selection.size()<fLanguageDefinitionWorkingCopy.getSourceCodeDataScanners().size());
		}
	}
	
	/**
	 * Linear search that returns the first entry with an equal name, or -1 when none matches.
	 */
	private int indexOfScanner(String scannerName){
		List list = fLanguageDefinitionWorkingCopy.getSourceCodeDataScanners();
		for(int i=0; i<list.size(); i++){
			String next = StringHelperUtil.toString((IStringHelper) list.get(i));
			if(next.equals(scannerName)){
				return i;
			}
		}
		return -1;
	}

	/**
	 * A utility function to compute the maximum preferred width of a set of 
	 * buttons and set the layout data of all of the buttons so that they 
	 * have the same width
	 * 
	 * @param buttons  The buttons for which the sizes are to be adjusted
	 */
	private void resizeButtons(Button[] buttons) {
		// A null or empty array leaves the layout untouched.
		if (buttons == null || buttons.length == 0) {
			return;
		}
		Button nextButton = buttons[0];
		// The GC is needed only to read font metrics and is disposed at once, since it holds a
		// native resource.
		GC gc = new GC(nextButton);
		gc.setFont(nextButton.getFont());
		FontMetrics fontMetrics = gc.getFontMetrics();
		gc.dispose();

		// The width is at least the standard dialog button width in dialog units, raised to the
		// widest button's preferred width.
		int buttonWidth = Dialog.convertHorizontalDLUsToPixels(fontMetrics, IDialogConstants.BUTTON_WIDTH);
		for (int i = 0; i < buttons.length; i++) {
			nextButton = buttons[i];
			Point minSize = nextButton.computeSize(SWT.DEFAULT, SWT.DEFAULT, true);
			buttonWidth = Math.max(buttonWidth, minSize.x);
		}
		for (int i = 0; i < buttons.length; i++) {
			nextButton = buttons[i];
			// Each button gets its own GridData with the same width hint, aligned to the end of
			// the button column.
			GridData gridData = new GridData(GridData.HORIZONTAL_ALIGN_END);
			gridData.widthHint = buttonWidth;
			nextButton.setLayoutData(gridData);
		}
	}

	protected String getContextHelpId() {
		return "com.ibm.team.build.ui.editor_languagedefinitionscanners"; //$NON-NLS-1$
	}

	public void refreshDependencyTypesControl() {
		// The control exists only after createContent, so calls made before it are ignored.
		if (fDependencyTypesControl != null) {
			fDependencyTypesControl.refreshDependencyTypesViewer();
		}
	}
	
	/**
	 * Resets the table input to the working copy's current list and passes the working copy to the
	 * dependency control, for when setWorkingCopy has replaced it. Each part is skipped if its
	 * widget has not been created yet.
	 */
	public void refreshViewerInput() {
		if ( fMetadataScannersViewer != null){
			fMetadataScannersViewer.setInput(fLanguageDefinitionWorkingCopy.getSourceCodeDataScanners());
		}
		if (fDependencyTypesControl != null) {
			fDependencyTypesControl.setLanguageDefinitionWorkingCopy(fLanguageDefinitionWorkingCopy);
		}
	}	
	
	
}
