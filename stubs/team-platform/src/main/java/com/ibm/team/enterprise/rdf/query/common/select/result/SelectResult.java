// Stand-in for the enterprise extensions: a row of a dependency query's result (its bindings).
package com.ibm.team.enterprise.rdf.query.common.select.result;

import java.util.ArrayList;
import java.util.List;

public class SelectResult {

	private final List<Binding> fBindings;

	public SelectResult(List<Binding> bindings) {
		fBindings = new ArrayList<Binding>(bindings);
	}

	public List<Binding> getBindings() {
		return fBindings;
	}

	/** Adds a binding to the row. */
	public void add(Binding binding) {
		fBindings.add(binding);
	}
}
