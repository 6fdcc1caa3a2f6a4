package com.ibm.teamz.rdf.query.common.select.result;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of a SPARQL SELECT result: a binding for each variable bound in the row.
 */
public class SelectResult {

	private final List<Binding> bindings = new ArrayList<Binding>();

	public List<Binding> getBindings() {
		return bindings;
	}
}
