/*
 * String constants shared across the package: URL path segments, XML and RDF content types,
 * request parameter fragments and a small RDF/XML namespace document.
 */
package com.ibm.teamz.jfs.commons;

public interface IConstants {

	
	public static final String _STORAGE_URL = "storage";
	public static final String _QUERY_URL = "query";
	public static final String _RDF_XML_CONTENT_TYPE = "application/rdf+xml";
	public static final String _XML_CONTENT_TYPE = "application/xml";
	public static final String _ATOM_XML_CONTENT_TYPE = "application/atom+xml";
	public static final String _RDF_N_TRIPLE_CONTENT_TYPE = "text/ntriples";
	public static final String _RDF_TURTLE_CONTENT_TYPE = "application/x-turtle";
	/**
	 * Begins with '&', so it only fits after a URL that already has a query string.
	 */
	public static final String _NO_LIMIT_PARAMETER = "&size=-1";
	/**
	 * Ends with '=', so the caller must append the syntax value directly after it.
	 */
	public static final String _SYNTAX_PARAMETER = "&syntax=";
	
	public static final String _NAMESPACE_CONTENT = "<Namespace xmlns=\"http://www.ibm.com/xmlns/prod/jazz/foundation/1.0/\" \n"
	+ "      xmlns:rdf=\"http://www.w3.org/1999/02/22-rdf-syntax-ns#\" \n"    
	+ "      xmlns:rdfs=\"http://www.w3.org/2000/01/rdf-schema#\" \n"
	+ "      rdf:about=\"\"> \n"
	+ "<rdfs:label>Examples</rdfs:label> \n"
	+ "</Namespace> \n";

}
