// Stand-in for the team platform's enterprise UI: opens the Query view and reads the rows it shows.
package com.ibm.team.enterprise.metadata.query.ui.view;

import com.ibm.team.enterprise.rdf.query.common.select.result.Binding;
import com.ibm.team.enterprise.rdf.query.common.select.result.SelectResult;

import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;

public final class ViewUtil {

	private ViewUtil() {
	}

	/** The Query view, opened (or brought to the front) in the active page; null when it cannot be made. */
	public static QueryView openQueryView() {
		try {
			return (QueryView) PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().showView(QueryView.ID);
		} catch (PartInitException e) {
			return null;
		}
	}

	/** The value of the row's binding with the name, or null. */
	public static String getBindingValue(SelectResult result, String name) {
		for (Binding binding : result.getBindings()) {
			if (name.equals(binding.getName())) {
				return binding.getValue();
			}
		}
		return null;
	}
}
