/*
 * Builds a form section that lists concatenations in a two-column table with Add, Edit and Remove
 * buttons beside it, and keeps that list and the table in step. The caller's list object is used
 * directly as the viewer input and is changed in place by the Add and Remove buttons. Add and Edit
 * open a ConcatenationDialog, and only an OK result refreshes the table and calls contentsModified
 * on each registered IGenericListener. Selection changes recompute which buttons are enabled.
 * setEnabled(false) turns all three buttons off until setEnabled(true) recomputes them from the
 * current selection.
 */
package com.ibm.teamz.internal.langdef.ui.editors;

import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.teamz.internal.langdef.ui.dialogs.ConcatenationDialog;
import com.ibm.teamz.langdef.common.LanguageDefinitionFactory;
import com.ibm.teamz.langdef.common.model.IConcatenation;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.ListenerList;
import org.eclipse.jface.dialogs.Dialog;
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

public class ConcatenationsControl {
	private Shell fParentShell;
	/**
	 * The list passed in by the caller, not a copy; it is also handed to every ConcatenationDialog
	 * and replaced wholesale by setConcatenations.
	 */
	protected List<IConcatenation> fConcatenations;
	private Button fAddButton;
	private Button fEditButton;
	private Button fRemoveButton;
	private TableViewer fTableViewer;
	/**
	 * Holds the IGenericListener objects told about each committed add, edit or remove.
	 */
	private ListenerList fListenerList = new ListenerList();
	protected Composite fComposite;
	private ITeamRepository fTeamRepository;
	private IProjectAreaHandle fProjectArea;
	/**
	 * Column property keys given to the viewer, in the same order as the header texts.
	 */
	private static final String COLUMN_NAME = "name";
	private static final String COLUMN_VALUE = "value";
	private FormToolkit fToolkit;

	public ConcatenationsControl(Composite parent, FormToolkit toolkit, List<IConcatenation> concats,
			ITeamRepository teamRepository, IProjectAreaHandle projectArea) {
		fConcatenations = concats;
		// Kept so that the dialogs and the delete confirmation can be parented to the editor's
		// shell.
		fParentShell = parent.getShell();
		fToolkit = toolkit;
		fTeamRepository = teamRepository;
		fProjectArea = projectArea;
		fComposite = fToolkit.createComposite(parent);
		// Spans 3 columns of the parent's layout; inside, a 3-column layout gives the table 2
		// columns and the button bar the third.
		fComposite.setLayoutData(new TableWrapData(TableWrapData.FILL_GRAB, TableWrapData.FILL_GRAB, 1, 3));
		TableWrapLayout layout = new TableWrapLayout();
		layout.numColumns = 3;
		layout.horizontalSpacing = 10;
		fComposite.setLayout(layout);

		Composite tableComposite = fToolkit.createComposite(fComposite);
		tableComposite.setLayoutData(new TableWrapData(TableWrapData.FILL_GRAB, TableWrapData.FILL_GRAB, 1, 2));

		// Create the table
		Table table = fToolkit.createTable(tableComposite,
				SWT.MULTI | SWT.FULL_SELECTION | SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL);
		// use custom table column layout so that we can have columns that expand and collapse as size changes
		TableColumnLayout tcl = new TableColumnLayout();
		String[] columnProperties = { COLUMN_NAME, COLUMN_VALUE };
		String[] columnHeaders = { LanguageDefinitionEditorMessages.ConcatenationsControl_CONCAT_NAME,
				LanguageDefinitionEditorMessages.ConcatenationsControl_CONCAT_VALUE };
		// Equal weights, so each column takes half of the table width as it is resized.
		int[] columnWeights = { 50, 50 };
		for (int i = 0; i < columnHeaders.length; i++) {
			TableColumn column = new TableColumn(table, SWT.NONE);
			column.setText(columnHeaders[i]);
			tcl.setColumnData(column, new ColumnWeightData(columnWeights[i]));
		}
		// The layout is installed only after both columns have their weight data registered on it.
		tableComposite.setLayout(tcl);
		table.setHeaderVisible(true);
		table.setLinesVisible(true);

		fTableViewer = new TableViewer(table);
		fTableViewer.setColumnProperties(columnProperties);
		fTableViewer.setContentProvider(new ListContentProvider());
		fTableViewer.setLabelProvider(new ConcatenationLabelProvider(fTableViewer, fTeamRepository, fProjectArea));
		// The same list object the buttons change, so a refresh is enough to show adds and
		// removes.
		fTableViewer.setInput(fConcatenations);
		fTableViewer.addSelectionChangedListener(getSelectionChangedListener());
		fTableViewer.addDoubleClickListener(new IDoubleClickListener() {
			public void doubleClick(DoubleClickEvent event) {
				handleDoubleClick(event);
			}
		});

		Composite buttonBar = fToolkit.createComposite(fComposite);
		TableWrapLayout twl = new TableWrapLayout();
		twl.numColumns = 1;
		buttonBar.setLayout(twl);

		// Add a button
		fAddButton = createButton(buttonBar, LanguageDefinitionEditorMessages.ADD_BUTTON_LABEL_WITH_ELLIPSIS,
				SWT.PUSH);
		fAddButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				addConcatenation();
			}
		});

		// Edit button
		fEditButton = createButton(buttonBar, LanguageDefinitionEditorMessages.EDIT_BUTTON_LABEL_WITH_ELLIPSIS,
				SWT.PUSH);
		fEditButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Only the first selected row is edited; the Edit button is enabled only when
				// exactly one row is selected anyway.
				IConcatenation concat = getSelectedConcatenation();
				if (concat != null) {
					editConcatenation(concat);
				}
			}
		});

		// Remove button
		fRemoveButton = createButton(buttonBar, LanguageDefinitionEditorMessages.REMOVE_BUTTON_LABEL, SWT.PUSH);
		fRemoveButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				removeSelectedConcatenations();
			}
		});

		// All three buttons exist by now, so the null guard in updateButtonEnablement passes; with
		// an empty initial selection, Edit and Remove start disabled.
		updateButtonEnablement();
		setButtonLayoutData();
	}

	/**
	 * @return the first selected concatenation, or null if none is selected
	 */
	private IConcatenation getSelectedConcatenation() {
		IStructuredSelection selection = getCurrentSelection();
		// An empty selection has no first element, so the instanceof test fails and null is
		// returned.
		Object element = selection.getFirstElement();
		if (element instanceof IConcatenation) {
			return (IConcatenation) element;
		} else {
			return null;
		}
	}

	protected IStructuredSelection getCurrentSelection() {
		return (IStructuredSelection) fTableViewer.getSelection();
	}

	// Get the currently managed concatenations 
	public List<IConcatenation> getConcatenations() {
		return fConcatenations;
	}

	/**
	 * Swaps the model and redraws but does not notify listeners, because the change came from the
	 * caller rather than from the user.
	 */
	public void setConcatenations(List<IConcatenation> concats) {
		fConcatenations = concats;
		fTableViewer.setInput(concats);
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

	protected void notifyConcatenationsModified() {
		// Iterates over a snapshot array, so a listener that adds or removes listeners during the
		// callback does not disturb this loop.
		Object[] listeners = fListenerList.getListeners();
		for (int i = 0; i < listeners.length; i++) {
			if (listeners[i] instanceof IGenericListener) {
				IGenericListener listener = (IGenericListener) listeners[i];
				listener.contentsModified();
			}
		}
	}

	/**
	 * A fresh concatenation is filled in by the dialog and appended only on OK; on cancel it is
	 * simply dropped.
	 */
	private void addConcatenation() {
		IConcatenation concat = LanguageDefinitionFactory.createConcatenation();
		ConcatenationDialog dialog = getConcatenationDialog(concat,
				LanguageDefinitionEditorMessages.ConcatenationsControl_ADD_TITLE, true);
		int rc = dialog.open();
		if (rc == Dialog.OK) {
			// Added before the refresh so that the content provider sees the new element.
			fConcatenations.add(concat);
			fTableViewer.refresh();
			updateButtonEnablement();
			notifyConcatenationsModified();
		}
	}

	/**
	 * isNew tells the dialog whether it is creating a new entry or editing one that is already in
	 * the list it receives.
	 */
	private ConcatenationDialog getConcatenationDialog(IConcatenation concat, String title, boolean isNew) {
		return new ConcatenationDialog(fParentShell, title, concat, fConcatenations, fTeamRepository, fProjectArea,
				isNew);
	}

	/**
	 * The dialog changes the given concatenation in place, so on OK a refresh is enough; the
	 * selection is unchanged and the buttons stay as they are.
	 */
	private void editConcatenation(IConcatenation concat) {
		ConcatenationDialog dialog = getConcatenationDialog(concat,
				LanguageDefinitionEditorMessages.ConcatenationsControl_EDIT_TITLE, false);
		int rc = dialog.open();
		if (rc == Dialog.OK) {
			fTableViewer.refresh();
			notifyConcatenationsModified();
		}
	}

	/**
	 * Asks for confirmation first, then removes every selected element from both the viewer and
	 * the model list.
	 */
	private void removeSelectedConcatenations() {
		// Get the user approval before deleting
		boolean deleteConfirmed = MessageDialog.openQuestion(fParentShell, LanguageDefinitionEditorMessages.ConcatenationControl_CONFIRM_TITLE,
				LanguageDefinitionEditorMessages.ConcatenationControl_CONFIRM);
		if (deleteConfirmed) {
			ISelection selection = fTableViewer.getSelection();
			if (selection instanceof IStructuredSelection) {
				IStructuredSelection sel = (IStructuredSelection) selection;
				List<IConcatenation> entriesRemoved = new ArrayList<IConcatenation>();
				for (@SuppressWarnings("rawtypes")
				Iterator iter = sel.iterator(); iter.hasNext();) {
					// The table shows only IConcatenation elements, so each selected element is
					// cast directly.
					IConcatenation concat = (IConcatenation) iter.next();
					fTableViewer.remove(concat);
					fConcatenations.remove(concat);
					// Collected only to decide whether anything changed and listeners need to hear
					// about it.
					entriesRemoved.add(concat);
				}
				// An empty selection removes nothing, which skips the refresh and the
				// notification.
				if (!entriesRemoved.isEmpty()) {
					fTableViewer.refresh();
					updateButtonEnablement();
					notifyConcatenationsModified();
				}
			}
		}
	}

	private IStructuredSelection getCurrentPropertySelection() {
		return (IStructuredSelection) fTableViewer.getSelection();
	}

	/**
	 * Add is always enabled, Edit needs exactly one selected row, and Remove needs at least one.
	 * For example, with two rows selected, Edit is off and Remove is on.
	 */
	private void updateButtonEnablement() {

		// Returns early if called before the buttons have been created.
		if (fEditButton == null) {
			return;
		}
		IStructuredSelection selection = getCurrentPropertySelection();
		fAddButton.setEnabled(true);
		fEditButton.setEnabled(selection.size() == 1);
		fRemoveButton.setEnabled(!selection.isEmpty());
	}

	/**
	 * Uses the form toolkit's styling when there is one, otherwise creates a plain SWT button with
	 * the label.
	 */
	private Button createButton(Composite parent, String label, int style) { // create buttons
		if (fToolkit != null) {
			return fToolkit.createButton(parent, label, style);
		}
		Button button = new Button(parent, style);
		button.setText(label);
		return button;
	}

	/**
	 * Double-clicking a row does the same as selecting it and pressing Edit.
	 */
	private void handleDoubleClick(DoubleClickEvent event) {
		ISelection selection = event.getSelection();
		if (!(selection instanceof IStructuredSelection)) {
			return;
		}
		Object element = ((IStructuredSelection) selection).getFirstElement();
		if (element instanceof IConcatenation) {
			IConcatenation concat = (IConcatenation) element;
			editConcatenation(concat);
		}
	}

	private void setButtonLayoutData() {

		// Each button gets its own TableWrapData instance, because SWT layout data must not be
		// shared between controls; FILL stretches all buttons to the bar's width.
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

	/**
	 * Disabling forces all buttons off whatever the selection is; enabling restores the rules used
	 * for the current selection.
	 */
	public void setEnabled(boolean enabled) {
		if (!enabled) {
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
