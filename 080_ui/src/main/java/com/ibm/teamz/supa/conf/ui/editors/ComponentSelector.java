package com.ibm.teamz.supa.conf.ui.editors;

import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.SortedMap;
import java.util.TreeMap;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

/**
 * Dialog that lists components by name in a combo and reports the chosen name and its UUID.
 */
public class ComponentSelector extends Dialog {

	// Map of Component Id/ Component Name pairs.
	private Map<String, String> components;
	// Map of combo selected index value and Component UUID.
	private Map<Integer, String> uuidLookup;

	private Combo comboComponent;
	private String title;
	private String chosenComponentUUID;
	private String chosenComponent;

	private static final String TITLE = Messages.ComponentSelector_DialogTitle_Component_Selector;

	protected ComponentSelector(Shell parentShell,
			Map<String, String> components) {

		super(parentShell);

		// Sort by value
		SortedMap<String, String> sortedMap = new TreeMap<String, String>(
				new ValueComparator(components));
		// Keys are UUIDs but are ordered by name, then by UUID when names are equal, and a null
		// name fails in compare.
		sortedMap.putAll(components);

		this.components = sortedMap;
		title = TITLE;
	}

	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		if (title != null)
			newShell.setText(title);
	}

	protected Control createDialogArea(Composite parent) {

		Composite composite = (Composite) super.createDialogArea(parent);

		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.widthHint = 200;
		gridData.verticalAlignment = GridData.CENTER;

		comboComponent = new Combo(composite, SWT.NONE);
		comboComponent.setLayoutData(gridData);

		// Each pass overwrites the text and the chosen fields, so the last name in sort order is
		// preselected. With no components both chosen fields stay null.
		for(Entry<String, String> curComponent : components.entrySet()) {
			
			String componentName = curComponent.getValue();
			comboComponent.add(componentName);
			comboComponent.setText(componentName);
			chosenComponent  = componentName;
			chosenComponentUUID = curComponent.getKey();
		}
		
		uuidLookup = new HashMap<Integer, String>();

		// Loop through combo item making a map of matching name and UUID
		HashSet<String> remainingUUIDs = new HashSet<String>(components.keySet());
		String[] items = comboComponent.getItems();
		for (int i = 0; i < items.length; ++i) {
			
			// Each UUID is consumed once it matches, so no UUID is assigned to two indexes.
			Iterator<String> it = remainingUUIDs.iterator();
			while(it.hasNext()) {
				String uuid = it.next();
				if(items[i].equals(components.get(uuid))) {
					
					uuidLookup.put(Integer.valueOf(i), uuid);
					it.remove();
					break;
				}			
			}
		}

		// The combo is editable. Typed text that equals an item is looked up by name; other typed
		// text leaves the UUID null while the name keeps the typed text.
		comboComponent.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				
				chosenComponent = comboComponent.getText();
				int index = comboComponent.getSelectionIndex();
				if (index == -1)
					index = comboComponent.indexOf(chosenComponent);
				chosenComponentUUID = (String) uuidLookup.get(index);
			}
		});

		composite.setSize(new Point(320, 370));
		applyDialogFont(composite);

		return composite;
	}

	public String getComponentUUID() {
		return chosenComponentUUID;
	}

	public String getChosenComponent() {
		return chosenComponent;
	}

	// Comparator for the sorted map
	private static class ValueComparator implements Comparator<String> {
		private Map<String, String> map = null;

		// called from above with the components map
		public ValueComparator(Map<String, String> map) {
			this.map = map;
		}

		// returns which one is less than, equal to, or greater than the
		// other
		public int compare(String o1, String o2) {
			String e1 = (String) map.get(o1);
			String e2 = (String) map.get(o2);
			
			int result = e1.compareTo(e2);
			return result != 0 ? result : o1.compareTo(o2);
		}
	}
}
