/*
 * Shows collections as a checkable table and writes each check mark straight into the caller's
 * CollectionSelectionInfo objects, so the caller reads isSelected after the dialog closes. An All
 * Streams checkbox, on by default, shows every collection. Clearing it enables a stream combo, and
 * the chosen stream name filters the table through the content provider. Whenever the filter
 * changes, the table is refreshed and its check marks are redrawn from the model. Pressing OK
 * while a stream is chosen deselects every collection outside it, so only the visible stream's
 * choices survive.
 */
package com.ibm.teamz.supa.search.common.ui.input;

import com.ibm.teamz.supa.search.common.ui.Activator;
import com.ibm.teamz.supa.search.common.ui.common.AllLoadedComponentsUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.viewers.CheckStateChangedEvent;
import org.eclipse.jface.viewers.CheckboxTableViewer;
import org.eclipse.jface.viewers.ICheckStateListener;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerComparator;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.FontMetrics;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;

/**
 * The Dialog used for Selecting a Collection to focus the search on
 * 
 */
public class CollectionsSelection extends Dialog {

	private Button btnSelectLoaded;
	private Button btnSelectAll;
	private Button btnDeselectAll;

	/**
	 * Pixel size hints for the table, the other controls and the dialog area.
	 */
	private static int dialogElementsWidth = 350;
	private static int dialogWidth = 370;
	private static int dialogHeight = 370;
	private static int tableHeight = 300;

	private static final String TITLE = Messages.CollectionsSelection_CollectionsSelection_title;

	/**
	 * Every row gets the same icon; the row text comes from the default LabelProvider, which uses
	 * toString, the full name.
	 */
	private class ComponentLabelProvider extends LabelProvider {
		@Override
		public Image getImage(Object element) {
			return Activator.getImage("icons/component_obj.gif");//$NON-NLS-1$
		}
	}

	private class CollectionContentProvider implements IStructuredContentProvider {
		@Override
		public Object[] getElements(Object inputElement) {
			@SuppressWarnings("unchecked")
			List<CollectionSelectionInfo> collections = (List<CollectionSelectionInfo>) inputElement;
			
			// With a stream chosen, only collections whose stream name equals it are returned:
			// with streams S1 and S2 and S1 chosen, the S2 rows disappear but keep their selected
			// flag.
			if (selectedStream != null) {
				List<CollectionSelectionInfo> relevantCollections = new ArrayList<CollectionSelectionInfo>();
				for (CollectionSelectionInfo curCollection : collections) {
					if (curCollection.getStreamName().equals(selectedStream)) {
						relevantCollections.add(curCollection);
					}
				}
				return relevantCollections.toArray();
			}
			return collections.toArray();
		}

		@Override
		public void dispose() {
		}

		@Override
		public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
		}
	}

	private String title;
	private Set<String> allComponentsIds;
	private List<CollectionSelectionInfo> collectionsSelectionInfo;
	private CheckboxTableViewer collectionsTableViewer;
	/**
	 * Null means all streams are shown; otherwise it holds the stream name that filters the table.
	 */
	private String selectedStream = null;
	private Combo streamSelection;
	private Button btnAllStreams;
	/**
	 * Distinct stream names, used to fill the combo.
	 */
	private Set<String> streams;

	public CollectionsSelection(Shell parentShell, List<CollectionSelectionInfo> collectionsSelectionInfo) {
		super(parentShell);
		this.title = TITLE;
		this.collectionsSelectionInfo = collectionsSelectionInfo;
		streams = new HashSet<String>();
		// The id and stream sets are built only when a list is given; allComponentsIds feeds the
		// Select Loaded button.
		if (collectionsSelectionInfo != null) {
			this.allComponentsIds = new HashSet<String>();
			for (CollectionSelectionInfo curCollection : collectionsSelectionInfo) {
				this.allComponentsIds.add(curCollection.getCollectionId());
				streams.add(curCollection.getStreamName());
			}
		}
	}

	@Override
	protected void buttonPressed(int buttonId) {
		// Hidden collections may still carry a check from earlier: with A in S1 and B in S2 both
		// checked and S1 chosen, OK leaves only A selected.
		if (buttonId == Dialog.OK && selectedStream != null) {
			for (CollectionSelectionInfo curCollection : collectionsSelectionInfo) {
				if (!(curCollection.getStreamName().equals(selectedStream))) {
					curCollection.setSelected(false);
				}
			}
		}
		super.buttonPressed(buttonId);
	}

	@Override
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		if (title != null) {
			newShell.setText(title);
		}
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite composite = (Composite) super.createDialogArea(parent);

		final GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 1;

		// Help Instructions
		Label lblHelp = new Label(composite, SWT.WRAP);
		lblHelp.setText(Messages.CollectionsSelection_HELP_INST_MSG_LABEL_1);
		GridData lblHelpData = new GridData();
		lblHelpData.horizontalSpan = 2;
		lblHelpData.horizontalAlignment = GridData.FILL;
		lblHelpData.widthHint = (dialogElementsWidth);
		lblHelp.setLayoutData(lblHelpData);

		Label lblStreams = new Label(composite, SWT.NONE);
		lblStreams.setText(Messages.CollectionsSelection_STREAM_WORKSPACE_MSG + ":");

		// Create checkbox for "All Streams Collections"
		btnAllStreams = new Button(composite, SWT.CHECK);
		btnAllStreams.setText(Messages.CollectionsSelection_ALL_STREAMS_WORKSPACES_BUTTON_TEXT);
		btnAllStreams.setSelection(true);
		// Toggling All Streams switches between no filter and the combo's current text, so the
		// table follows the combo at once without a new pick.
		btnAllStreams.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				if (btnAllStreams.getSelection()) {
					streamSelection.setEnabled(false);
					selectedStream = null;
				} else {
					streamSelection.setEnabled(true);
					selectedStream = streamSelection.getText();
				}
				updateTable();
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});

		streamSelection = new Combo(composite, SWT.READ_ONLY);
		GridData streamSelectionData = new GridData(SWT.FILL, SWT.FILL, true, false);
		streamSelectionData.widthHint = dialogElementsWidth;
		streamSelection.setLayoutData(streamSelectionData);
		// HashSet order is unspecified and each pass sets the text, so the combo starts on
		// whichever stream is iterated last.
		for (String curStream : streams) {
			streamSelection.add(curStream);
			streamSelection.setText(curStream);
		}
		// Disabled while All Streams is checked, which is the initial state.
		streamSelection.setEnabled(false);
		streamSelection.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				selectedStream = streamSelection.getText();
				updateTable();
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});

		// Create components selection table
		Label lblPorjects = new Label(composite, SWT.NONE);
		lblPorjects.setText(Messages.CollectionsSelection_Projects_label + ":");

		GridData tableGridData = new GridData(SWT.FILL, SWT.FILL, true, false);
		tableGridData.heightHint = tableHeight;
		tableGridData.widthHint = dialogElementsWidth;

		Table tableCollections = new Table(composite, SWT.BORDER | SWT.FULL_SELECTION | SWT.H_SCROLL | SWT.V_SCROLL | SWT.CHECK);
		tableCollections.setLinesVisible(false);
		tableCollections.setLayoutData(tableGridData);
		tableCollections.setHeaderVisible(false);
		collectionsTableViewer = new CheckboxTableViewer(tableCollections);
		// ViewerComparator sorts the rows by their label text, the full collection name.
		collectionsTableViewer.setComparator(new ViewerComparator());
		collectionsTableViewer.setContentProvider(new CollectionContentProvider());
		collectionsTableViewer.setLabelProvider(new ComponentLabelProvider());
		collectionsTableViewer.setInput(collectionsSelectionInfo);
		// Check marks are applied only after the rows exist, since setChecked finds nothing for an
		// element that is not shown.
		collectionsTableViewer.refresh();
		for (CollectionSelectionInfo curCollection : collectionsSelectionInfo) {
			collectionsTableViewer.setChecked(curCollection, curCollection.isSelected());
		}
		collectionsTableViewer.addCheckStateListener(new ICheckStateListener() {
			@Override
			public void checkStateChanged(CheckStateChangedEvent event) {
				Object element = event.getElement();
				if (element instanceof CollectionSelectionInfo) {
					CollectionSelectionInfo curCollection = (CollectionSelectionInfo) element;
					// Each click is written through to the model at once, so the model stays
					// current without waiting for OK.
					curCollection.setSelected(event.getChecked());
				}
			}
		});

		// Initialize the dialog area

		composite.setLayout(gridLayout);
		createCompositeButtons(composite);
		composite.setSize(new Point(dialogWidth, dialogHeight));
		applyDialogFont(composite);
		composite.layout();
		parent.layout();
		return composite;
	}

	/**
	 * Refreshing rebuilds the rows for the new filter, so check marks are reapplied from the
	 * model, which still holds the selections of rows that were hidden.
	 */
	private void updateTable() {
		if (collectionsTableViewer != null) {
			collectionsTableViewer.refresh();
			for (CollectionSelectionInfo curCollection : collectionsSelectionInfo) {
				collectionsTableViewer.setChecked(curCollection, curCollection.isSelected());
			}
		}
	}

	private void createCompositeButtons(Composite parent) {
		final GridLayout gridLayout1 = new GridLayout();
		gridLayout1.numColumns = 3;
		final GridData gridData1 = new GridData();
		final Composite compositeButtons = new Composite(parent, SWT.NONE);
		compositeButtons.setLayoutData(gridData1);
		compositeButtons.setLayout(gridLayout1);

		btnSelectLoaded = new Button(compositeButtons, SWT.NONE);
		btnSelectLoaded.setText(Messages.CollectionsSelection_SelectLoaded_btn_label);

		btnSelectAll = new Button(compositeButtons, SWT.NONE);
		btnSelectAll.setText(Messages.CollectionsSelection_SelectAll_btn_label);

		btnDeselectAll = new Button(compositeButtons, SWT.NONE);
		btnDeselectAll.setText(Messages.CollectionsSelection_DeSelectAll_btn_label);

		// Unchecks the shown rows, then checks those whose id is among the loaded ids returned for
		// allComponentsIds.
		btnSelectLoaded.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(final SelectionEvent e) {
				try {
					Set<String> allLoadedComponentsIds = AllLoadedComponentsUtils.getAllRelevantLoadedComponentsIds(allComponentsIds);
					collectionsTableViewer.setAllChecked(false);
					for (CollectionSelectionInfo curInfo : collectionsSelectionInfo) {
						if (allLoadedComponentsIds.contains(curInfo.getCollectionId())) {
							collectionsTableViewer.setChecked(curInfo, true);
						}
					}
				} finally {
					// Runs in finally so the model follows the table even if fetching the loaded
					// ids throws.
					updateModel();
				}
			}
		});

		btnSelectAll.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(final SelectionEvent e) {
				try {
					// setAllChecked touches only rows in the table, so with a stream chosen it
					// checks just that stream's collections.
					collectionsTableViewer.setAllChecked(true);
				} finally {
					updateModel();
				}
			}
		});

		btnDeselectAll.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(final SelectionEvent e) {
				try {
					collectionsTableViewer.setAllChecked(false);
				} finally {
					updateModel();
				}
			}
		});
		setButtonLayoutData();
	}

	/*
	 * Add a minimum width
	 */
	private void setButtonLayoutData() {
		// The GC is needed only to read the font metrics and is disposed at once, since it holds a
		// native resource.
		GC gc = new GC(btnSelectLoaded);
		gc.setFont(btnSelectLoaded.getFont());
		FontMetrics fontMetrics = gc.getFontMetrics();
		gc.dispose();

		// The common width is the largest of the standard dialog button width, converted from
		// dialog units with this font, and each button's natural width, so the three buttons line
		// up at equal size.
		int maxWidth = convertHorizontalDLUsToPixels(fontMetrics, IDialogConstants.BUTTON_WIDTH);
		Point minSize = btnSelectLoaded.computeSize(SWT.DEFAULT, SWT.DEFAULT, true);
		maxWidth = Math.max(maxWidth, minSize.x);
		minSize = btnSelectAll.computeSize(SWT.DEFAULT, SWT.DEFAULT, true);
		maxWidth = Math.max(maxWidth, minSize.x);
		minSize = btnDeselectAll.computeSize(SWT.DEFAULT, SWT.DEFAULT, true);
		maxWidth = Math.max(maxWidth, minSize.x);

		GridData gridData = new GridData(GridData.HORIZONTAL_ALIGN_END);
		gridData.widthHint = maxWidth;
		btnSelectLoaded.setLayoutData(gridData);
		gridData = new GridData(GridData.HORIZONTAL_ALIGN_END);
		gridData.widthHint = maxWidth;
		btnSelectAll.setLayoutData(gridData);
		gridData = new GridData(GridData.HORIZONTAL_ALIGN_END);
		gridData.widthHint = maxWidth;
		btnDeselectAll.setLayoutData(gridData);
	}

	private void updateModel() {
		for (CollectionSelectionInfo curInfo : collectionsSelectionInfo) {
			// getChecked returns false for elements not in the table, so collections hidden by the
			// stream filter are written back as unselected.
			curInfo.setSelected(collectionsTableViewer.getChecked(curInfo));
		}
	}
}
