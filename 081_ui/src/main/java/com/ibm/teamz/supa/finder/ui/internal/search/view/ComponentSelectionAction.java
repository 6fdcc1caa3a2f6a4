/*
 * Drop-down toolbar action that narrows the active search's output to one component. Each time the
 * menu opens, getMenu disposes the previous menu, and fillMenu rebuilds radio items from the
 * components that returned results and from the selection held by QueryExecutor. Choosing an item
 * sends that component id back to QueryExecutor, or null for the all-components entry, and asks it
 * to refresh the output. One component image is shared by all items and released in dispose.
 */
package com.ibm.teamz.supa.finder.ui.internal.search.view;

import com.ibm.teamz.supa.finder.ui.QueryExecutor;
import com.ibm.teamz.supa.finder.ui.internal.ImagePool;

import java.util.Comparator;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IMenuCreator;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;

public class ComponentSelectionAction extends Action implements IMenuCreator {

	private static String tooltip = Messages.ComponentSelectionAction_TOOLTIP_SELECTOR;

	private Menu fMenu;

	private String selection;

	/**
	 * Sentinel stored as item data for the all-components entry; the listener turns it into a null
	 * component id.
	 */
	private static String allComponentsId = "<All Components Id>"; //$NON-NLS-1$ 

	private static String allComponentsName = Messages.ComponentSelectionAction_ALL_COMPONENT_LABEL;

	/**
	 * Held per instance. Each constructor creates it, and dispose releases this instance's image.
	 */
	private Image componentImage;

	public ComponentSelectionAction() {
		super();
		setToolTipText(tooltip);
		componentImage = ImagePool.COMPONENT_ICON.createImage();
		selection = null;
		setEnabled(true);
		setMenuCreator(this);
	}

	public ComponentSelectionAction(String text, ImageDescriptor image) {
		super(text, image);
		setToolTipText(tooltip);
		componentImage = ImagePool.COMPONENT_ICON.createImage();
		selection = null;
		setEnabled(true);
		setMenuCreator(this);
	}

	public ComponentSelectionAction(String text, int style) {
		super(text, style);
		setToolTipText(tooltip);
		componentImage = ImagePool.COMPONENT_ICON.createImage();
		selection = null;
		setEnabled(true);
		setMenuCreator(this);
	}

	public ComponentSelectionAction(String text) {
		super(text);
		setToolTipText(tooltip);
		componentImage = ImagePool.COMPONENT_ICON.createImage();
		selection = null;
		setEnabled(true);
		setMenuCreator(this);
	}

	private SelectionListener fSelectionListener = new SelectionAdapter() {
		public void widgetSelected(SelectionEvent e) {
			MenuItem item = (MenuItem) e.widget;
			// SWT radio menu items send a selection event both to the item being unchecked and to
			// the one being checked, so only the newly checked item acts.
			if (item.getSelection()) {
				selection = (String) item.getData();
				if (selection != null && !selection.equals(allComponentsId)) {
					QueryExecutor.getInstance().setSelectedComponentIdForActiveSearch(selection);
				} else {
					QueryExecutor.getInstance().setSelectedComponentIdForActiveSearch(null);
				}

				QueryExecutor.getInstance().updateOutputForActiveSearchWhenComponentSelectionChanges();
			}
		}
	};

	public int getStyle() {
		return AS_DROP_DOWN_MENU;
	}

	/**
	 * Disposes the last menu built and the image this instance created; both are then set to null,
	 * so a second call does nothing.
	 */
	public void dispose() {
		if (fMenu != null) {
			fMenu.dispose();
			fMenu = null;
		}

		if (componentImage != null) {
			componentImage.dispose();
			componentImage = null;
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
		Map<String, String> components = QueryExecutor.getInstance().getComponentIdsWhichGotResultsAsMapForActiveSearch();
		// Reloaded from QueryExecutor on every fill, so the checked item reflects the executor's
		// state rather than the last click.
		selection = QueryExecutor.getInstance().getComponentSelection();
		if (components == null || components.size() == 0) {
			return;
		}

		// The all-components entry is offered only when results span two or more components.
		if (components.size() > 1) {
			MenuItem item = new MenuItem(menu, SWT.RADIO);
			item.setData(allComponentsId);
			item.setEnabled(true);
			item.setSelection(isSelected(allComponentsId));
			item.addSelectionListener(fSelectionListener);
			item.setImage(componentImage);
			item.setText(allComponentsName);
		}

		// make a Map of the components sorted by their names
		SortedMap<String, String> sortedMapOfComponents = new TreeMap<String, String>(new Comparator<String>() {

			@Override
			public int compare(String o1, String o2) {
				// Orders entries by display name, ignoring case, then by id. The id tie-break
				// keeps two components with the same name as separate keys; TreeMap would
				// otherwise treat them as one and drop an entry. Example: {a="beta", b="Alpha",
				// c="alpha"} sorts as b, c, a.
				int c = components.get(o1).toLowerCase().compareTo(components.get(o2).toLowerCase());
				return c != 0 ? c : o1.compareTo(o2);
			}
		});
		sortedMapOfComponents.putAll(components);

		// add a menu item for each component in sorted order
		for (Map.Entry<String, String> componentEntry : sortedMapOfComponents.entrySet()) {
			MenuItem item = new MenuItem(menu, SWT.RADIO);
			item.setData(componentEntry.getKey());
			item.setEnabled(true);
			item.setSelection(isSelected(componentEntry.getKey()));
			item.addSelectionListener(fSelectionListener);
			item.setImage(componentImage);
			item.setText(componentEntry.getValue());
		}
	}

	/**
	 * A null selection means no component filter, so only the all-components entry is checked. For
	 * example, selection null checks that entry and no component item, while selection "b" checks
	 * only b's item.
	 */
	private boolean isSelected(String componentId) {

		if (selection == null && componentId.equals(allComponentsId)) {
			return true;
		}

		if (selection == null) {
			return false;
		}

		if (selection.equals(componentId)) {
			return true;
		}

		return false;
	}

	public String getSelction() {
		return selection;
	}

	protected void updateEnablement() {
	}
}
