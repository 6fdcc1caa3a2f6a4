/*
 * Shows every pattern in IndexFileFilterUtils.EXCLUDED_PATTERNS as a checkbox row and reports
 * which ones the user leaves checked. The constructor turns the caller's list into SelectionInfo
 * rows, and createDialogArea hands those same row objects to a CheckboxTableViewer and sets their
 * initial checks. When OK is pressed, buttonPressed reads the checks back from the viewer into
 * output, which getOutput returns afterwards.
 */
package com.ibm.teamz.supa.admin.internal.ui.editors.configuration.dialogs;

import com.ibm.teamz.supa.admin.common.IndexFileFilterUtils;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.viewers.CheckboxTableViewer;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerComparator;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.FontMetrics;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;

public class PatternSelectionDialog extends Dialog {

	private Button btnSelectAll;
	private Button btnDeselctAll;
	/**
	 * One row of the table: a pattern plus its starting check state. The flag is read only once,
	 * when the table is filled; later check changes live in the viewer. toString returns the
	 * pattern so that LabelProvider.getText, which ViewerComparator uses for sorting, yields the
	 * pattern text.
	 */
	private class SelectionInfo {
		
		private String selection;
		private boolean selected;
		
		public SelectionInfo(String selection, boolean selected) {
			this.selection = selection;
			this.selected = selected;
		}

		public String getSelection() {
			return selection;
		}

		public boolean isSelected() {
			return selected;
		}
		
		public String toString(){
			return selection;
		}
	}
	
	private class PatternContentProvider implements IStructuredContentProvider {

		@Override
		public void dispose() {
		}

		@Override
		@SuppressWarnings("unchecked")
		public Object[] getElements(Object inputElement) {
			// The viewer's input is always the input list, so this cast holds.
			List<SelectionInfo> collections = (List<SelectionInfo>)inputElement; 
			return collections.toArray();
		}

		@Override
		public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
		}

	}

	public class PatternLabelProvider extends LabelProvider implements ITableLabelProvider {

		@Override
		public Image getColumnImage(Object obj, int columnIndex) {
			return null;
		}

		@Override
		public String getColumnText(Object obj, int columnIndex) {
			// Single column, so the column index is ignored and the pattern text is shown.
			if(obj instanceof SelectionInfo){
				return ((SelectionInfo)obj).getSelection();
			}
			return null;
		}
	}

	private static final String TITLE = Messages.PatternSelectionDialog_TITLE;
	private String title = TITLE;
	private List<SelectionInfo> input = new ArrayList<PatternSelectionDialog.SelectionInfo>();
	private CheckboxTableViewer patternsTableViewer;
	private List<String> output;

	/**
	 * Only patterns from EXCLUDED_PATTERNS become rows; entries of selected that are not among
	 * them are dropped. For example, with patterns {a, b} and selected [b, z], the rows are a
	 * unchecked and b checked, and z does not appear.
	 */
	protected PatternSelectionDialog(Shell parentShell, List<String> selected) {
		super(parentShell);
		for(String curPattern : IndexFileFilterUtils.EXCLUDED_PATTERNS){
			if(selected.contains(curPattern)){
				input.add(new SelectionInfo(curPattern, true));
			} else {
				input.add(new SelectionInfo(curPattern, false));
			}
			
		}
	}
	
	@Override
	protected void buttonPressed(int buttonId) {
		// Only OK builds output, so after Cancel getOutput keeps its earlier value, which is null
		// if OK was never pressed. Output follows the order of EXCLUDED_PATTERNS, not the sorted
		// display order.
		if (buttonId == IDialogConstants.OK_ID){
			output = new ArrayList<String>();
			for(SelectionInfo curCollection : input){
				// The lookup works because the viewer's elements are these same SelectionInfo
				// objects.
				if(patternsTableViewer.getChecked(curCollection)){
					output.add(curCollection.getSelection());
				}
			}
		} 
		super.buttonPressed(buttonId);
	}
	public List<String> getOutput() {
		return output;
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
		Composite composite = (Composite)super.createDialogArea(parent);
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 1;
		GridData gridData = new GridData(SWT.FILL, SWT.FILL, true, false);
		gridData.heightHint = 300;
		gridData.widthHint = 350;
		Label lblPatterns = new Label(composite, SWT.NONE);
		lblPatterns.setText(Messages.PatternSelectionDialog_PATTERNS_LBL);
		
		Table tablePatterns = new Table(composite, SWT.CHECK | SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL | SWT.FULL_SELECTION);
		tablePatterns.setLinesVisible(false);
		tablePatterns.setLayoutData(gridData);
		tablePatterns.setHeaderVisible(false);
		patternsTableViewer = new CheckboxTableViewer(tablePatterns);
		// Rows are sorted by label text, that is, alphabetically by pattern.
		patternsTableViewer.setComparator(new ViewerComparator());
	
		patternsTableViewer.setContentProvider(new PatternContentProvider());
		patternsTableViewer.setLabelProvider(new PatternLabelProvider());
		patternsTableViewer.setInput(input);
		patternsTableViewer.refresh();
		// Checks can only be applied after setInput and refresh have created a table item for each
		// element.
		for(SelectionInfo curCollection : input){
			patternsTableViewer.setChecked(curCollection, curCollection.isSelected());
		}
		composite.setLayout(gridLayout);
		createCompositeButtons(composite);
		composite.setSize(new Point(320, 370));
		applyDialogFont(composite);
		return composite;
	}

	private void createCompositeButtons(Composite parent) {
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 2;
		Composite compositeButtons = new Composite(parent, SWT.NONE);
		
		compositeButtons.setLayout(gridLayout);
		btnSelectAll = new Button(compositeButtons, SWT.NONE);
		btnSelectAll.setText(Messages.PatternSelectionDialog_BTN_SELECT_ALL);
		btnDeselctAll = new Button(compositeButtons, SWT.NONE);
		btnDeselctAll.setText(Messages.PatternSelectionDialog_BTN_DESELECT_ALL);
		btnSelectAll.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				patternsTableViewer.setAllChecked(true);
			}
		});
		btnDeselctAll.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				patternsTableViewer.setAllChecked(false);
			}
		});
		// Runs after both buttons exist, because it measures them.
		setButtonLayoutData();
	}
	
	/**
	 * Gives both buttons the same width: the larger of the standard dialog button width, converted
	 * from dialog units with this font's metrics, and each button's preferred width. The GC is
	 * only needed to read the metrics and is disposed straight away.
	 */
	private void setButtonLayoutData(){
		GC gc = new GC(btnSelectAll);
		gc.setFont(btnSelectAll.getFont());
		FontMetrics fontMetrics = gc.getFontMetrics();
		gc.dispose();
		int maxWidth = Dialog.convertHorizontalDLUsToPixels(fontMetrics, IDialogConstants.BUTTON_WIDTH);
		Point minSize = btnSelectAll.computeSize(SWT.DEFAULT, SWT.DEFAULT, true);
		maxWidth = Math.max(maxWidth, minSize.x);
		minSize = btnDeselctAll.computeSize(SWT.DEFAULT, SWT.DEFAULT, true);
		maxWidth = Math.max(maxWidth, minSize.x);
		GridData gridData = new GridData(GridData.HORIZONTAL_ALIGN_END);
		gridData.widthHint = maxWidth;
		btnSelectAll.setLayoutData(gridData);
		gridData = new GridData(GridData.HORIZONTAL_ALIGN_END);
		gridData.widthHint = maxWidth;
		btnDeselctAll.setLayoutData(gridData);
	}
}
