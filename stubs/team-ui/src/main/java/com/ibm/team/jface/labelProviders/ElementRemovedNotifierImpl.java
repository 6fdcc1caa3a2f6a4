// Stand-in for the team platform UI: keeps the elements found to be removed.
package com.ibm.team.jface.labelProviders;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class ElementRemovedNotifierImpl implements IElementRemovedNotifier {

	private final Set<Object> removed = new CopyOnWriteArraySet<Object>();

	public void elementRemoved(Object element) {
		removed.add(element);
	}

	public boolean isRemoved(Object element) {
		return removed.contains(element);
	}
}
