// Stand-in for the team build UI: the Builds view: the builds a query finds.
package com.ibm.team.build.internal.ui.views.query;

import com.ibm.team.build.common.model.IBuildRequest;
import com.ibm.team.build.internal.ui.query.BuildQueryByDefinition;
import com.ibm.team.repository.common.TeamRepositoryException;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.List;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.part.ViewPart;

public class BuildQueryView extends ViewPart {

	public static final String ID = "com.ibm.team.build.ui.BuildQueryView"; //$NON-NLS-1$

	private List list;
	private BuildQueryByDefinition query;
	private AdaptableBuildQueryRow[] rows = new AdaptableBuildQueryRow[0];

	/** Shows the view in the page and runs the query in it. */
	public static void displayQuery(BuildQueryByDefinition query, IWorkbenchPage page) {
		try {
			((BuildQueryView) page.showView(ID)).setQuery(query);
		} catch (PartInitException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public void createPartControl(Composite parent) {
		parent.setLayout(new FillLayout());
		list = new List(parent, SWT.SINGLE | SWT.V_SCROLL);
	}

	/** Runs the query and shows one row per build. */
	public void setQuery(BuildQueryByDefinition query) {
		this.query = query;
		setPartName(query.getLabel());
		try {
			IBuildRequest[] requests = query.run(new NullProgressMonitor());
			rows = new AdaptableBuildQueryRow[requests.length];
			list.removeAll();
			for (int i = 0; i < requests.length; i++) {
				rows[i] = ((AdaptableBuildQueryRow.IRowFactory) query.getRowFactory()).createRow(requests[i]);
				list.add(rows[i].getLabel());
			}
		} catch (TeamRepositoryException e) {
			list.removeAll();
			list.add(String.valueOf(e.getMessage()));
		}
	}

	public BuildQueryByDefinition getQuery() {
		return query;
	}

	public AdaptableBuildQueryRow[] getRows() {
		return rows;
	}

	@Override
	public void setFocus() {
		list.setFocus();
	}
}
