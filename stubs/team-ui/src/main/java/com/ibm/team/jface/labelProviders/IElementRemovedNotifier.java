// Stand-in for the team platform UI: told when an element a label provider shows no longer exists.
package com.ibm.team.jface.labelProviders;

public interface IElementRemovedNotifier {

	void elementRemoved(Object element);
}
