package com.ibm.teamz.buildablesubset.client.util;

import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.teamz.buildablesubset.client.ClientFactory;
import com.ibm.teamz.buildablesubset.client.IBuildableSubsetClient;
import com.ibm.teamz.buildablesubset.common.impl.BuildableSubset;
import com.ibm.teamz.rdf.query.common.select.result.Binding;
import com.ibm.teamz.rdf.query.common.select.result.SelectResult;
import com.ibm.teamz.rdf.query.common.select.result.SelectResultFeedParser;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;

public class BuildableSubsetUtils {
	
	/**
	 * The query result string is encoded with this charset before parsing.
	 */
	private static final String UTF_8  = "UTF-8";
	
	/**
	 * Given a workspace UUID, uses a SPARQL SELECT query to locate all the buildable subsets defined for the workspace 
	 * and generates the buildable subset slugs used to identify them.
	 * 
	 * @param         repo
	 *                the repository that is being queried
	 * @param         workspaceUUID
	 *                the workspace UUID that is used to locate the buildable subsets
	 * @param         progress
	 *                a monitor that tracks the progress of the action
	 * 
	 * @return        an array of string buildable subset slugs identifying the buildable subsets found for the workspace 
	 *                
	 * @throws        Exception on error
	 */
	public static String [] findBuildableSubsetsForWorkspace( ITeamRepository repo, String workspaceUUID,  IProgressMonitor progress) throws Exception {
		IBuildableSubsetClient buildableSubsetClient = ClientFactory.getBuildableSubsetClient(repo);
		String sparql = getSparql(workspaceUUID);
		String result = buildableSubsetClient.runSelectQuery(sparql);
		SelectResultFeedParser parser = new SelectResultFeedParser();

		List<SelectResult> results = parser.parse(new ByteArrayInputStream(
				result.getBytes(UTF_8)));
		ArrayList<String> slugs = new ArrayList<String>();
		for (SelectResult selectResult : results) {
			for (Binding binding : selectResult.getBindings()){
				// Only the label binding is used; the subject binding is ignored. A subject with
				// two labels yields two slugs.
				if (binding.getName().equals("label")){
					// For UUID abc and label L the slug is
					// "_workspaceUUID=abc_buildableSubsetLabel=" followed by
					// createURLEncodedName(L). The UUID is appended unencoded; only the label goes
					// through createURLEncodedName.
					StringBuffer slugBuffer = new StringBuffer("_workspaceUUID=");
					slugBuffer.append(workspaceUUID);
					slugBuffer.append("_buildableSubsetLabel=");
					slugBuffer.append(BuildableSubset.createURLEncodedName(binding.getValue()));
					
					slugs.add(slugBuffer.toString());
				}
			}
		}
		// An empty array, never null, is returned when nothing matches.
		return slugs.toArray(new String [slugs.size() ]);

	}

	private static String getSparql(String workspaceUUID) {
		StringBuffer buffer = new StringBuffer();

		buffer.append("PREFIX ns1: <http://www.ibm.com/xmlns/prod/rational/rtc/buildablesubset/1.0/> \n");
		buffer.append("SELECT ?subject ?label \n");

		buffer.append("WHERE { \n");
		buffer.append("  ?subject \n");

		// The UUID is escaped so a quote or backslash in it cannot end the literal early and alter
		// the query.
		buffer.append("  ns1:workspaceUUID \"" + escapeSparqlLiteral(workspaceUUID) + "\"; \n");
		buffer.append("  ns1:label  ?label.\n");

		buffer.append("}\n");
		return buffer.toString();
	}

	/**
	 * Escapes a value for use inside a double-quoted SPARQL string literal.
	 */
	private static String escapeSparqlLiteral(String value) {
		// null is returned unchanged; string concatenation in getSparql then writes the text null
		// into the literal.
		if (value == null) {
			return null;
		}
		StringBuilder escaped = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			// These four characters would end or break a double-quoted SPARQL literal; every other
			// character is copied as is.
			switch (c) {
			case '\\': escaped.append("\\\\"); break;
			case '"': escaped.append("\\\""); break;
			case '\n': escaped.append("\\n"); break;
			case '\r': escaped.append("\\r"); break;
			default: escaped.append(c);
			}
		}
		return escaped.toString();
	}

}
