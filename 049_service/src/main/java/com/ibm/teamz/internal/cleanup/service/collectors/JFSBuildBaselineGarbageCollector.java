/*
 * Deletes metadata baselines whose build result has finished or no longer exists. cleanup queries
 * the dependency query service for every resource of type Baseline. It reads the build result id
 * that follows buildResultId= in each URL and fetches that build result through the repository
 * item service. A baseline is passed to the metadata collection service for deletion when its
 * build is canceled, completed or incomplete, or when its build result is missing. Baselines are
 * deleted one at a time; each failed delete is logged and the rest continue.
 */
package com.ibm.teamz.internal.cleanup.service.collectors;

import com.ibm.team.build.common.model.BuildState;
import com.ibm.team.build.common.model.IBuildResult;
import com.ibm.team.build.common.model.IBuildResultHandle;
import com.ibm.team.enterprise.metadata.collection.common.service.IMetadataCollectionService;
import com.ibm.teamz.rdf.query.common.IDependencyQueryService;
import com.ibm.teamz.rdf.query.common.select.result.Binding;
import com.ibm.teamz.rdf.query.common.select.result.SelectResult;
import com.ibm.teamz.rdf.query.common.select.result.SelectResultFeedParser;
import com.ibm.team.repository.common.ItemNotFoundException;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.repository.service.IRepositoryItemService;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

@SuppressWarnings("restriction")
public class JFSBuildBaselineGarbageCollector {

	private IDependencyQueryService fQueryService;
	private IRepositoryItemService fRepositoryItemService;
	private IMetadataCollectionService fMetadataCollectionService;
	
	private static final String UTF_8 = "UTF-8";	
	/**
	 * Marker in a baseline URL; the build result id runs from just after it to the end of the
	 * string.
	 */
	private static final String BUILD_RESULT_ID = "buildResultId=";	
	
	public static Log logger = LogFactory.getLog(JFSBuildBaselineGarbageCollector.class);

	public JFSBuildBaselineGarbageCollector(
			IDependencyQueryService queryService,
			IMetadataCollectionService metadataCollectionService,
			IRepositoryItemService repositoryItemService) {
		fQueryService = queryService;
		fRepositoryItemService = repositoryItemService;
		fMetadataCollectionService = metadataCollectionService;
	}

	public void cleanup() {
		List<String> baselineURLs = gatherBaselines();
		if (baselineURLs.size() == 0) return;
		
		List<String> completedBaselineURLs = gatherCompletedBaselineURLs(baselineURLs); 		
		if (completedBaselineURLs.size() > 0) {
			for (String completedBaselineURL: completedBaselineURLs) {
				try {
					fMetadataCollectionService.deleteMetadataBaseline(completedBaselineURL);
				} catch (Exception e) {
					logger.error(e);
				}
			}
		}
	}

	private List<String> gatherBaselines() {
		List<String> baselineURLs = new ArrayList<String>();
		
		String baselineQuery = getBaselineQuery();
		String results = null;
		try {
			results = fQueryService.runSELECTQuery(baselineQuery);
		} 
		catch (Exception e) {
			// A failed query is logged and leaves results null, which yields an empty list.
			logger.error(e);
		}
		if (results == null) return baselineURLs;
			
		List<SelectResult> selectResults = null;
		try {
			SelectResultFeedParser parser = new SelectResultFeedParser();
			// The feed is encoded as UTF-8 bytes for the stream parser; any parse error is logged
			// and yields an empty list.
			selectResults = parser.parse(new ByteArrayInputStream(results.getBytes(UTF_8)));
		
			if (selectResults.size() == 0) return baselineURLs;
		}
		catch (Exception e) {
			logger.error(e);
			return baselineURLs;
		}
		
		for (SelectResult selectResult: selectResults) {

			List<Binding> bindings = selectResult.getBindings();
			String baselineURL = null;

			for (Binding binding: bindings) {
				// The uri binding holds the baseline URL; rows without it are skipped.
				if (binding.getName().equals("uri")) {
					baselineURL = binding.getValue();
					break;
				}
			}
			if (baselineURL != null) {
				baselineURLs.add(baselineURL);
			}
		}		
		
		return baselineURLs;
	}

	private List<String> gatherCompletedBaselineURLs(List<String> baselineURLs){
		List<String> completedBaselineURLs = new ArrayList<String>();
		for (String baselineURL: baselineURLs) {
			// URLs without the marker are skipped and never deleted.
			int bIdx = baselineURL.indexOf(BUILD_RESULT_ID);
			if (bIdx > -1) {
				// For example, a URL ending in ?buildResultId=abc gives abc.
				String buildResultId = baselineURL.substring(bIdx + BUILD_RESULT_ID.length());
				try {
					IBuildResultHandle buildResultHandle = (IBuildResultHandle)IBuildResult.ITEM_TYPE.createItemHandle(UUID.valueOf(buildResultId), null);
					IBuildResult buildResult = (IBuildResult) fRepositoryItemService.fetchItem(buildResultHandle, IRepositoryItemService.COMPLETE);
					BuildState state = buildResult.getState();
					// Any other state is skipped, so baselines of builds still in progress stay.
					if (state == BuildState.CANCELED || state == BuildState.COMPLETED || state == BuildState.INCOMPLETE)
						completedBaselineURLs.add(baselineURL);
				}
				catch (ItemNotFoundException e) {
					// A build result that no longer exists also marks its baseline for deletion.
					completedBaselineURLs.add(baselineURL);
				} 
				catch (TeamRepositoryException e) {
					// Other repository failures are only logged, and the baseline is kept.
					logger.error(e);
				}
				catch (IllegalArgumentException e) {
					// An IllegalArgumentException is logged, and the baseline is kept as well.
					logger.error(e);
				}
			}
		}		
		return completedBaselineURLs;
	}


	/**
	 * Builds a query that selects the URI of every resource with rdf:type jfs:Baseline.
	 */
	private String getBaselineQuery() {
		
		StringBuffer buffer = new StringBuffer();
		buffer.append("PREFIX jfs: <http://galbenia.net/xmlns/foundation/1.0/> \n"); 
		buffer.append("PREFIX rdf: <http://www.w3.org/1999/02/22-rdf-syntax-ns#> \n"); 
		buffer.append("SELECT ?uri \n"); 
		buffer.append("WHERE { \n"); 
		buffer.append("  ?uri rdf:type jfs:Baseline \n");
    	buffer.append("}\n");
    		
		return buffer.toString();
	}
}
