/*
 * Opens the component selector without blocking, selects each combo entry in turn and fires
 * Modify, collecting the UUID the selector reports. Two UUIDs share the name "payroll", so the
 * collected set equals all three keys only if both duplicates can be chosen separately. Typing
 * "billing" instead of picking it must still give "uuid-3".
 */
package com.ibm.teamz.supa.conf.ui.editors;

import static com.ibm.teamz.supa.search.common.ui.SearchWorkbench.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Event;
import org.junit.jupiter.api.Test;

/** The component selector of the New Search Configuration dialog. */
class ComponentSelectorTest {

	@Test
	void everyComponentCanBeChosenAndATypedNameIsFound() {
		Map<String, String> components = new HashMap<String, String>();
		components.put("uuid-1", "payroll");
		components.put("uuid-2", "payroll");
		components.put("uuid-3", "billing");
		ComponentSelector selector = new ComponentSelector(HOST.getWindow().getShell(), components);
		selector.setBlockOnOpen(false);
		selector.open();
		Combo combo = find(selector.getShell(), Combo.class, null);
		Set<String> chosen = new HashSet<String>();
		for (int i = 0; i < combo.getItemCount(); i++) {
			combo.select(i);
			// `select` raises no Modify event by itself, so the selector's listener is fired by
			// hand.
			combo.notifyListeners(SWT.Modify, new Event());
			chosen.add(selector.getComponentUUID());
		}
		assertEquals(components.keySet(), chosen);
		combo.setText("billing"); // typed, not picked from the list
		assertEquals("uuid-3", selector.getComponentUUID());
		selector.close();
	}
}
