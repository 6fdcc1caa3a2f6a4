/*
 * Declares XPath bindings over an Atom feed of SPARQL results. Each atom:entry maps to a
 * ResultEntry. Within it, the sparql:binding elements under atom:content/sparql:result map to
 * Binding objects, which expose the variable name, a URI value, or a literal's text and datatype.
 */
package com.ibm.teamz.jfs.commons.query;

import com.ibm.team.jfs.app.xml.binding.Namespace;
import com.ibm.team.jfs.app.xml.binding.Namespaces;
import com.ibm.team.jfs.app.xml.binding.XPathLocation;

import java.util.List;

@Namespace(prefix = "atom", uri = "http://www.w3.org/2005/Atom")
public interface QueryResultFeed {

	@XPathLocation(path = "/atom:feed/atom:entry")
	public List<ResultEntry> results();


	@Namespace(prefix = "sparql", uri = "http://www.w3.org/2005/sparql-results#")
	public interface Binding {

		@XPathLocation(path = "@name")
		public String getName();

		@XPathLocation(path = "sparql:uri")
		public String getUri();

		@XPathLocation(path = "sparql:literal")
		public String getLexicalValue();

		@XPathLocation(path = "sparql:literal/@datatype")
		public String getDatatype();
	}

	/**
	 * Both prefixes are declared here because the bindings path mixes atom and sparql elements.
	 */
	@Namespaces({ @Namespace(prefix = "atom", uri = "http://www.w3.org/2005/Atom"),
		@Namespace(prefix = "sparql", uri = "http://www.w3.org/2005/sparql-results#") })
	public interface ResultEntry {

		@XPathLocation(path = "atom:content/sparql:result/sparql:binding")
		public List<Binding> bindings();
	}

}
