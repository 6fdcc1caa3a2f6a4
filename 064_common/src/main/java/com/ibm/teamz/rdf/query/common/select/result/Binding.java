package com.ibm.teamz.rdf.query.common.select.result;

/**
 * One variable of a SPARQL SELECT result row: the variable name and the value bound to it (the
 * URI of a resource or the lexical form of a literal).
 */
public class Binding {

	private final String name;
	private final String value;

	public Binding(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}
}
