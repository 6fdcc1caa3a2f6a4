/*
 * Removes build maps whose build definition no longer exists in the repository. cleanup first asks
 * the build map service for the distinct build definition UUIDs that build maps record, and turns
 * each UUID into a handle. It then fetches each handle through the repository item service; a null
 * item or an ItemNotFoundException marks the definition as deleted. For each deleted definition, a
 * second query lists its build map resource URLs. Each URL is cut down to a slug and passed to the
 * build map delete call. A query or parse failure is logged and ends that step without deleting
 * anything.
 */
package com.ibm.teamz.internal.cleanup.service.collectors;

import com.ibm.team.build.common.model.IBuildDefinition;
import com.ibm.team.build.common.model.IBuildDefinitionHandle;
import com.ibm.teamz.rdf.query.common.select.result.Binding;
import com.ibm.teamz.rdf.query.common.select.result.SelectResult;
import com.ibm.teamz.rdf.query.common.select.result.SelectResultFeedParser;
import com.ibm.team.repository.common.ItemNotFoundException;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.repository.service.IRepositoryItemService;
import com.ibm.teamz.buildmap.common.IBuildMapService;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class BuildMapsGarbageCollector {

	private IBuildMapService fBuildMapService;
	private IRepositoryItemService fRepositoryItemService;
	
	private static final String UTF_8 = "UTF-8";	
	
	public static Log logger = LogFactory.getLog(BuildMapsGarbageCollector.class);

	public BuildMapsGarbageCollector(IBuildMapService buildMapService, IRepositoryItemService repositoryItemService) {
		fBuildMapService = buildMapService;
		fRepositoryItemService = repositoryItemService;
	}
	
	/**
	 * Returns early when no build map names a definition, so no repository fetch is made.
	 */
	public void cleanup() {
		List<IBuildDefinitionHandle> buildDefinitionHandles = gatherUniqueBuildDefinitionHandles();
		if (buildDefinitionHandles.size() == 0) return;
		
		List<IBuildDefinitionHandle> deletedBuildDefinitions = gatherDeletedBuildDefinitionHandles(buildDefinitionHandles); 		
		if (deletedBuildDefinitions.size() > 0) {
			for (IBuildDefinitionHandle buildDefinitionHandle: deletedBuildDefinitions) {
				deleteAllBuildMapsForBuildDefinition(buildDefinitionHandle);
			}
		}
	}

	private List<IBuildDefinitionHandle> gatherDeletedBuildDefinitionHandles(
			List<IBuildDefinitionHandle> buildDefinitionHandles) {
		List<IBuildDefinitionHandle> deletedBuildDefinitions = new ArrayList<IBuildDefinitionHandle>(); 
		if (buildDefinitionHandles.size() > 0) {
			for (IBuildDefinitionHandle buildDefinitionHandle: buildDefinitionHandles) {
				try {
					IBuildDefinition buildDefinition = (IBuildDefinition) fRepositoryItemService.fetchItem(buildDefinitionHandle, IRepositoryItemService.COMPLETE);
					if (buildDefinition == null) {
						deletedBuildDefinitions.add(buildDefinitionHandle);
					}
				}
				catch (ItemNotFoundException e) {
					deletedBuildDefinitions.add(buildDefinitionHandle);
				} 
				catch (TeamRepositoryException e) {
					logger.error(e);
				}
			}		
		}
		return deletedBuildDefinitions;
	}

	private List<IBuildDefinitionHandle> gatherUniqueBuildDefinitionHandles() {
		List<IBuildDefinitionHandle> buildDefinitionHandles = new ArrayList<IBuildDefinitionHandle>();
		
		String uniqueBuildDefinitionListQuery = getUniqueBuildDefinitionQuery();
		String results = fBuildMapService.runSelectQuery(uniqueBuildDefinitionListQuery, null);
		// A null result is treated like an empty result set.
		if (results == null) return buildDefinitionHandles;
			
		List<SelectResult> selectResults = null;
		try {
			SelectResultFeedParser parser = new SelectResultFeedParser();
			// The feed text is encoded as UTF-8 bytes so the parser can read it as a stream; any
			// parse error is logged and yields an empty list.
			selectResults = parser.parse(new ByteArrayInputStream(results.getBytes(UTF_8)));
		
			if (selectResults.size() == 0) return buildDefinitionHandles;
		}
		catch (Exception e) {
			logger.error(e);
			return buildDefinitionHandles;
		}
		
		for (SelectResult selectResult: selectResults) {

			List<Binding> bindings = selectResult.getBindings();
			String buildDefinitionUUID = null;

			for (Binding binding: bindings) {
				// Only the first binding named buildDefinitionUUID in each row is used; rows
				// without it add nothing.
				if (binding.getName().equals("buildDefinitionUUID")) {
					buildDefinitionUUID = binding.getValue();
					break;
				}
			}
			if (buildDefinitionUUID != null) {
				// Each UUID becomes a handle that gatherDeletedBuildDefinitionHandles can later
				// fetch.
				buildDefinitionHandles.add((IBuildDefinitionHandle)IBuildDefinition.ITEM_TYPE.createItemHandle(UUID.valueOf(buildDefinitionUUID), null));
			}
		}		
		
		return buildDefinitionHandles;
	}

	private void deleteAllBuildMapsForBuildDefinition(
			IBuildDefinitionHandle buildDefinitionHandle) {
		
		// The definition's UUID string goes into the query as a literal, matching the
		// buildDefinitionUUID values read by gatherUniqueBuildDefinitionHandles.
		String buildMapsForDeletedBuildDefinitioQuery = getBuildMapsForBuildDefinitionQuery(buildDefinitionHandle.getItemId().getUuidValue());
		String results = fBuildMapService.runSelectQuery(buildMapsForDeletedBuildDefinitioQuery, null);
		if (results == null) return;
		
		List<SelectResult> selectResults = null;
		try {
			SelectResultFeedParser parser = new SelectResultFeedParser();
			selectResults = parser.parse(new ByteArrayInputStream(results.getBytes(UTF_8)));
		
			if (selectResults.size() == 0) return;
		}
		catch (Exception e) {
			logger.error(e);
			return;
		}
		
		for (SelectResult selectResult: selectResults) {

			List<Binding> bindings = selectResult.getBindings();
			String url = null;
			for (Binding binding: bindings) {
				// The resource binding of each row holds the build map URL; rows without one are
				// skipped.
				if (binding.getName().equals("resource")) {
					url = binding.getValue();
					break;
				}
			}
			if (url != null) {
				fBuildMapService.deleteBuildMapFromSlug(getBuildMapSlug(url));
			}
		}		
	}

	/**
	 * Keeps the text after the marker teamz_buildmap and one more character; for example, a URL
	 * ending in teamz_buildmap/abc gives abc.
	 */
	private String getBuildMapSlug(String url) {
		return url.substring(url.indexOf("teamz_buildmap") + "teamz_buildmap".length() + 1);
	}

	/**
	 * Builds a query that selects every build map resource whose buildDefinitionUUID equals the
	 * given value.
	 */
	private String getBuildMapsForBuildDefinitionQuery(String uuidValue) {
		
		StringBuffer buffer = new StringBuffer();
		buffer.append("PREFIX ns1: <http://www.ibm.com/teamz/build/buildmap/> \n"); 
		buffer.append("SELECT ?resource \n"); 
		buffer.append("WHERE { \n  "); 
		buffer.append("?resource  ns1:buildDefinitionUUID \"" + uuidValue + "\".\n");
    	buffer.append("}\n");
    		
		return buffer.toString();
	}

	private String getUniqueBuildDefinitionQuery() {
		
		StringBuffer buffer = new StringBuffer();
		buffer.append("PREFIX ns1: <http://www.ibm.com/teamz/build/buildmap/> \n"); 
		// DISTINCT lists each definition once, so each is fetched and cleaned at most once per
		// run.
		buffer.append("SELECT DISTINCT ?buildDefinitionUUID \n"); 
		buffer.append("WHERE { \n  "); 
		buffer.append("?resource  ns1:buildDefinitionUUID ?buildDefinitionUUID.\n");
    	buffer.append("}\n");
    		
		return buffer.toString();
	}

}
