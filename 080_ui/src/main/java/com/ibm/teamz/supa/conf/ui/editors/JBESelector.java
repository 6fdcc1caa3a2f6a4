/*
 * Dialog with one editable combo for picking a JBE from a UUID-to-name map; after open() returns,
 * the caller reads the shown name and its UUID through the getters. Items are added in map order
 * and the last one starts selected. An index-to-UUID table built after filling lets same-named
 * JBEs keep distinct UUIDs, and a modify listener keeps both chosen values in step with the combo.
 */
package com.ibm.teamz.supa.conf.ui.editors;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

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

public class JBESelector extends Dialog {

	private Map<Integer, String> uuidLookup;
	/**
	 * Keys are JBE UUIDs, values the names shown in the combo.
	 */
	private Map<String, String> jbeIdentifiers;
	private Combo comboJBE;
	private static final String TITLE = Messages.JBESelector_DialogTitle_JBE_Selector;
	private String title;
	private String chosenJBE;
	private String chosenJBEUUID;

	protected JBESelector(Shell parentShell, Map<String, String> jbeIdentifiers) {
		super(parentShell);
		this.jbeIdentifiers = jbeIdentifiers;
		title = TITLE;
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

		GridData gridData = new GridData();
		gridData.horizontalAlignment = SWT.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.widthHint = 200;
		gridData.verticalAlignment = GridData.CENTER;

		comboJBE = new Combo(composite, SWT.NONE);

		comboJBE.setLayoutData(gridData);

		// Each pass overwrites the text and the chosen values, so the last map entry starts
		// selected; the listener is attached afterwards, so these calls don't fire it.
		for (Map.Entry<String, String> currJBE : jbeIdentifiers.entrySet()) {
			String currJBEId = currJBE.getValue();
			comboJBE.add(currJBEId);
			comboJBE.setText(currJBEId);
			chosenJBE = currJBEId;
			chosenJBEUUID = currJBE.getKey();
		}
		
		// map each combo index to the UUID of the JBE shown there
		uuidLookup = new HashMap<Integer, String>();
		HashSet<String> remainingUUIDs = new HashSet<String>(jbeIdentifiers.keySet());
		String[] items = comboJBE.getItems();
		for(int i = 0; i < items.length; i++) {
			for(Iterator<String> it = remainingUUIDs.iterator(); it.hasNext(); ) {
				String uuid = it.next();
				// Removing a matched UUID means a later item with the same name takes the next
				// unused UUID rather than the same one again.
				if(items[i].equals(jbeIdentifiers.get(uuid))) {
					uuidLookup.put(i, uuid);
					it.remove();
					break;
				}
			}
		}
		
		comboJBE.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				chosenJBE = comboJBE.getText();
				// Typed text that equals an item is looked up by name; other typed text gives
				// index -1, so the UUID becomes null.
				int index = comboJBE.getSelectionIndex();
				if (index == -1)
					index = comboJBE.indexOf(chosenJBE);
				chosenJBEUUID = uuidLookup.get(index);
			}
		});

		composite.setSize(new Point(320, 370));
		applyDialogFont(composite);
		return composite;
	}

	public String getChosenJBE() {
		return chosenJBE;
	}

	public String getChosenJBEUUID() {
		// Null when the combo text matches no item or the map was empty.
		return chosenJBEUUID;
	}
}
