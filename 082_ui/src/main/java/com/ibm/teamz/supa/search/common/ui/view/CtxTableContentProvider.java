/*
 * Feeds a JFace TableViewer from a CtxSearchResult. getElements builds the rows when the input is
 * set, and elementsChanged applies later changes row by row; both respect the page's element
 * limit. inputChanged must run first, because elementsChanged does nothing while no result is
 * held.
 */
package com.ibm.teamz.supa.search.common.ui.view;

import com.ibm.teamz.supa.search.common.ui.common.CtxSearchResult;
import com.ibm.teamz.supa.search.common.ui.model.LeafElement;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.search.ui.text.AbstractTextSearchResult;

/**
 * The flat layout: one row per result element (each leaf, doc level or span), ordered by the
 * page's comparator. The rows are cut to the page's element limit, where -1 means no limit.
 */
public class CtxTableContentProvider implements IStructuredContentProvider, ICtxSearchContentProvider {

	private final Object[] EMPTY_ARR = new Object[0];

	private final CtxSearchResultPage page;
	private final TableViewer tableViewer;
	private AbstractTextSearchResult result;

	CtxTableContentProvider(CtxSearchResultPage page, TableViewer viewer) {
		this.page = page;
		this.tableViewer = viewer;
	}

	/**
	 * Any input other than a CtxSearchResult, including null, gives an empty table.
	 */
	public Object[] getElements(Object inputElement) {
		if (!(inputElement instanceof CtxSearchResult)) {
			return EMPTY_ARR;
		}
		Object[] elements = ((CtxSearchResult) inputElement).getElements();
		int limit = page.getElementLimit().intValue();
		// With a limit of 3 and 5 elements, the first 3 are copied. With -1, or with a limit of 5
		// or more, the array is returned whole.
		if (limit != -1 && limit < elements.length) {
			Object[] limited = new Object[limit];
			System.arraycopy(elements, 0, limited, 0, limit);
			return limited;
		}
		return elements;
	}

	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
		result = newInput instanceof CtxSearchResult ? (CtxSearchResult) newInput : null;
	}

	/**
	 * Leaves that still have matches are added or updated; leaves without matches are removed.
	 */
	public synchronized void elementsChanged(Object[] updatedElements) {
		if (result == null) {
			return;
		}
		List<Object> added = new ArrayList<Object>();
		List<Object> updated = new ArrayList<Object>();
		List<Object> removed = new ArrayList<Object>();
		int limit = page.getElementLimit().intValue();
		for (Object element : updatedElements) {
			if (!(element instanceof LeafElement)) {
				continue;
			}
			if (((LeafElement) element).getNumberOfMatches(result) > 0) {
				if (tableViewer.testFindItem(element) != null) {
					updated.add(element);
				} else if (limit == -1 || tableViewer.getTable().getItemCount() + added.size() < limit) {
					added.add(element);
				}
			} else {
				removed.add(element);
			}
		}
		tableViewer.add(added.toArray());
		tableViewer.update(updated.toArray(), null);
		tableViewer.remove(removed.toArray());
	}

	/**
	 * Clearing only refreshes the viewer, which asks getElements again for its current input.
	 */
	public void clear() {
		tableViewer.refresh();
	}

	public void dispose() {
	}
}
