// Stand-in for the team platform's enterprise UI: the Query view, a table of query result rows.
package com.ibm.team.enterprise.metadata.query.ui.view;

import com.ibm.team.enterprise.rdf.query.common.select.result.SelectResult;

import java.util.List;

import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.ui.part.ViewPart;

/** A status line over a table with a column per binding name given. */
public class QueryView extends ViewPart {

	public static final String ID = "com.ibm.team.enterprise.metadata.query.ui.view.QueryView"; //$NON-NLS-1$

	private Label fStatus;
	private TableViewer fViewer;
	private String[] fColumns = new String[0];

	@Override
	public void createPartControl(Composite parent) {
		parent.setLayout(new GridLayout());
		fStatus = new Label(parent, SWT.NONE);
		fStatus.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		fViewer = new TableViewer(parent, SWT.BORDER | SWT.FULL_SELECTION);
		fViewer.getTable().setHeaderVisible(true);
		fViewer.getTable().setLayoutData(new GridData(GridData.FILL_BOTH));
		fViewer.setContentProvider(new ArrayContentProvider());
		fViewer.setLabelProvider(new Labels());
	}

	/** The binding names shown, one column each. */
	public void setColumns(String[] columns) {
		for (TableColumn column : fViewer.getTable().getColumns()) {
			column.dispose();
		}
		fColumns = columns;
		for (String name : columns) {
			TableColumn column = new TableColumn(fViewer.getTable(), SWT.LEFT);
			column.setText(name);
			column.setWidth(300);
		}
	}

	public void setInput(List<SelectResult> results) {
		fViewer.setInput(results);
	}

	public void setStatus(String status) {
		fStatus.setText(status);
	}

	public void refresh() {
		fViewer.refresh();
		fStatus.getParent().layout();
	}

	@Override
	public void setFocus() {
		fViewer.getControl().setFocus();
	}

	private final class Labels extends LabelProvider implements ITableLabelProvider {

		public Image getColumnImage(Object element, int columnIndex) {
			return null;
		}

		public String getColumnText(Object element, int columnIndex) {
			String value = ViewUtil.getBindingValue((SelectResult) element, fColumns[columnIndex]);
			return value != null ? value : ""; //$NON-NLS-1$
		}
	}
}
