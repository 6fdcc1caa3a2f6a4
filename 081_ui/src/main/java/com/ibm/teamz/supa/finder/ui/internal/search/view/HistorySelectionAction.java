/*
 * Drop-down toolbar action that lists previous searches so the user can return to one or clear the
 * history. Each time the menu opens, the old menu is disposed and fillMenu rebuilds radio items
 * from the SearchManager's ordered history, followed by a separator and a clear-history entry.
 * Choosing a search asks QueryExecutor to switch the active search to it; choosing the clear entry
 * asks it to clear the history.
 */
package com.ibm.teamz.supa.finder.ui.internal.search.view;

import com.ibm.teamz.supa.finder.ui.QueryExecutor;
import com.ibm.teamz.supa.finder.ui.SearchManager;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IMenuCreator;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;

public class HistorySelectionAction extends Action implements IMenuCreator {

	private static String tooltip = Messages.HistorySelectionAction_TOOLTIP_PREVIOUS_SEARCHES;

	private Menu fMenu;

	private String selection;

	/**
	 * Sentinel item data for the clear-history entry; the listener treats it, or null data, as a
	 * request to clear.
	 */
	private static String clearHistoryId = "<Clear history Id>"; //$NON-NLS-1$ 

	private static String clearHistoryName = Messages.HistorySelectionAction_CLEAR_HISTORY_LABEL;

	public HistorySelectionAction() {
		super();
		setToolTipText(tooltip);
		selection = null;
		setEnabled(true);
		setMenuCreator(this);
	}

	public HistorySelectionAction(String text, ImageDescriptor image) {
		super(text, image);
		setToolTipText(tooltip);
		selection = null;
		setEnabled(true);
		setMenuCreator(this);
	}

	public HistorySelectionAction(String text, int style) {
		super(text, style);
		setToolTipText(tooltip);
		selection = null;
		setEnabled(true);
		setMenuCreator(this);
	}

	public HistorySelectionAction(String text) {
		super(text);
		setToolTipText(tooltip);
		selection = null;
		setEnabled(true);
		setMenuCreator(this);
	}

	private SelectionListener fSelectionListener = new SelectionAdapter() {
		public void widgetSelected(SelectionEvent e) {
			MenuItem item = (MenuItem) e.widget;
			// Radio items also fire when they become unchecked, so only the item now checked acts.
			if (item.getSelection()) {
				selection = (String) item.getData();
				if (selection != null && !selection.equals(clearHistoryId)) {
					QueryExecutor.getInstance().switchActiveSearch(selection);
				} else {					
					QueryExecutor.getInstance().clearHistory();
				}
			}
		}
	};

	public int getStyle() {
		return AS_DROP_DOWN_MENU;
	}

	public void dispose() {
		if (fMenu != null) {
			fMenu.dispose();
			fMenu = null;
		}
	}

	public Menu getMenu(Control parent) {
		if (fMenu != null) {
			fMenu.dispose();
		}
		fMenu = new Menu(parent);
		fillMenu(fMenu);
		return fMenu;
	}

	public Menu getMenu(Menu parent) {
		if (fMenu != null) {
			fMenu.dispose();
		}
		fMenu = new Menu(parent);
		fillMenu(fMenu);
		return fMenu;
	}

	protected void fillMenu(Menu menu) {
		SearchManager.OrderedHistoryDescription searchHistory = QueryExecutor.getInstance().getSearchManager().getSearchHistoryForHistoryPopup();
		// Reloaded from QueryExecutor on each fill, so the checked item follows the executor's
		// current search.
		selection = QueryExecutor.getInstance().getHistorySelection();

		// With no history the menu gets no items at all, not even the separator and the clear
		// entry.
		if (searchHistory.getSearchIdToDescription() == null || searchHistory.getSearchIdToDescription().size() == 0) {
			return;
		}

		// add a menu item for each previous search in history order
		for (String curSearchId : searchHistory.getOrderedSearchIds()) {
			String value = searchHistory.getSearchIdToDescription().get(curSearchId);

			if (value == null) {
				continue;
			}

			MenuItem item = new MenuItem(menu, SWT.RADIO);

			item.setData(curSearchId);
			item.setEnabled(true);
			item.setSelection(isSelected(curSearchId));
			item.addSelectionListener(fSelectionListener);
			item.setText(value);
		}

		new MenuItem(menu, SWT.SEPARATOR);

		// add the clear history
		{
			MenuItem item = new MenuItem(menu, SWT.RADIO);

			item.setData(clearHistoryId);
			item.setEnabled(true);
			item.setSelection(isSelected(clearHistoryId));
			item.addSelectionListener(fSelectionListener);
			item.setText(clearHistoryName);
		}

	}

	/**
	 * When no search is selected, the clear-history item shows as checked; otherwise only the item
	 * whose id equals selection is checked.
	 */
	private boolean isSelected(String historyId) {

		if (selection == null && historyId.equals(clearHistoryId)) {
			return true;
		}

		if (selection == null) {
			return false;
		}

		if (selection.equals(historyId)) {
			return true;
		}

		return false;
	}

	public String getSelction() {
		return selection;
	}

}
