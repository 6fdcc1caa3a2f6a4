/*
 * Removes leftover source-code metadata for streams that no longer exist in the repository.
 * `cleanup` first asks the dependency query service for every distinct stream id recorded in the
 * metadata store. It then keeps the ids whose stream can no longer be fetched through the
 * repository item service. For each such stream it runs the component and file-item queries, and
 * then has the metadata collection service delete that stream's metadata workspace. The three
 * services are supplied once through the constructor and shared by all steps.
 */
package com.ibm.teamz.internal.cleanup.service.collectors;

import com.ibm.team.enterprise.metadata.collection.common.service.IMetadataCollectionService;
import com.ibm.teamz.rdf.query.common.IDependencyQueryService;
import com.ibm.teamz.rdf.query.common.select.result.Binding;
import com.ibm.teamz.rdf.query.common.select.result.SelectResult;
import com.ibm.teamz.rdf.query.common.select.result.SelectResultFeedParser;
import com.ibm.team.repository.common.ItemNotFoundException;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.repository.service.IRepositoryItemService;
import com.ibm.team.scm.common.IWorkspace;
import com.ibm.team.scm.common.IWorkspaceHandle;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SourceCodeDataGarbageCollector  {

	private IMetadataCollectionService fMetadataCollectionService;
	private IDependencyQueryService fDependencyQueryService;
	private IRepositoryItemService fRepositoryItemService;
	/**
	 * Charset used to turn each query result string into bytes for `SelectResultFeedParser`.
	 */
	private static final String UTF_8 = "UTF-8";
	/**
	 * Binding name that must match the `?componentId` variable in
	 * `getUniqueComponentIdForStreamQuery`; it is passed as the `itemId` argument to choose which
	 * binding to read.
	 */
	private static final String COMPONENT_ID = "componentId";
	/**
	 * Binding name that must match the `?fileItemId` variable in `getFileItemIdForStreamQuery`.
	 */
	private static final String FILE_ITEM_ID = "fileItemId";
	public static Log logger = LogFactory.getLog(SourceCodeDataGarbageCollector.class);
	
	public  SourceCodeDataGarbageCollector(IMetadataCollectionService collectionService, IDependencyQueryService queryService, IRepositoryItemService repositoryItemService) {
		fMetadataCollectionService = collectionService;
		fDependencyQueryService = queryService;
		fRepositoryItemService = repositoryItemService;
		
	}
	
	/**
	 * Each stream has its own try/catch, so a failure on one stream is logged and the loop moves
	 * on to the next. If no stream ids are found, or none are deleted, nothing happens.
	 */
	public void cleanup() {
		// gather unique stream ids of resources in the EDR
		List<String> streamIds = gatherUniqueStreamIds();
		
		// for each stream, check if it still exists and collect the ones that were deleted
		List<String> deletedStreamIds = gatherDeletedStreamIds(streamIds);
		
		for (String deletedStreamId : deletedStreamIds) {
			try {
				// Both queries must finish without throwing before `deleteMetadataWorkspace` runs.
				// An exception in either one skips the workspace deletion for that stream only.
				deleteResourcesForStream(deletedStreamId, getUniqueComponentIdForStreamQuery(deletedStreamId), COMPONENT_ID);
				deleteResourcesForStream(deletedStreamId, getFileItemIdForStreamQuery(deletedStreamId), FILE_ITEM_ID);
				fMetadataCollectionService.deleteMetadataWorkspace(deletedStreamId);
			} catch(Exception e) {
				logger.error(e);
			}
		
		}
		
	}

	
	/**
	 * @param streamIds 
	 * @return stream ids that belong to deleted streams.
	 */
	private List<String> gatherDeletedStreamIds(List<String> streamIds) {
		// A stream counts as deleted when its handle is null, when the fetch returns null, or when
		// `ItemNotFoundException` is thrown. Any other repository error is logged and the id is
		// left out, so an unreachable repository does not get streams treated as deleted.
		List<String> deletedStreamIds = new ArrayList<String>();
		for (String streamId: streamIds) {
			IWorkspaceHandle streamHandle =    (IWorkspaceHandle) IWorkspace.ITEM_TYPE.createItemHandle(UUID.valueOf(streamId), null);
			if (streamHandle == null) {
				deletedStreamIds.add(streamId);
				continue;
			}
			IWorkspace stream = null;
			try {
				 stream = (IWorkspace) fRepositoryItemService.fetchItem(streamHandle, IRepositoryItemService.COMPLETE);
				 if (stream == null) {
						deletedStreamIds.add(streamId);
						continue;
				 }
			} catch (ItemNotFoundException e) {
				deletedStreamIds.add(streamId);
				continue;
			} catch (TeamRepositoryException e) {
				logger.error(e);
				continue;
			}		
		}
		
		return deletedStreamIds;
	}


	/**
	 * Runs the query and parses the feed, then reads from each result row the value of the binding
	 * whose name equals `itemId`. It builds a slug from that value, for example stream `s1` and
	 * value `c7` give `_streamId=s1_itemId=c7`. It returns early on a null result or an empty
	 * result list. Parse and query exceptions propagate to `cleanup`.
	 */
	private void deleteResourcesForStream(String deletedStreamId, String query, String itemId) throws Exception {
		String results = null;
		List<String> slugList = new ArrayList<String>();
		results  = fDependencyQueryService.runSELECTQuery(query);
		if (results == null) {
			return; 
		}
		
		List<SelectResult> selectResults = null;
		SelectResultFeedParser parser = new SelectResultFeedParser();
		selectResults = parser.parse( new ByteArrayInputStream(results.getBytes(UTF_8)) );
		if ( selectResults.size() == 0) {
			return; 
		}
		// bindings:   <itemId>binding
		for (SelectResult selectResult : selectResults) {
			List<Binding> bindings = selectResult.getBindings();
			String resourceId = null;			
			// Only the first binding with the matching name is taken, and rows without one add no
			// slug.
			for (Binding binding : bindings) {
				if (binding.getName().equals(itemId)) {
					resourceId = binding.getValue();
					break;
				}
			}
			if (resourceId != null) {
				String slug = getSlug(deletedStreamId, resourceId);
				slugList.add(slug);
			}
		}
			
			String[] slugs = new String[slugList.size()];
			slugs = slugList.toArray(slugs);
			if (COMPONENT_ID.equals(itemId)) {
			}
		
	}

	/**
	 * Errors from the query or the parser are logged and an empty list is returned, which makes
	 * `cleanup` do nothing. The query uses `DISTINCT`, so each stream id appears once.
	 */
	private List<String> gatherUniqueStreamIds() {
		List<String>streamIds = new ArrayList<String>();
		
		String uniqueStreamIdQuery = getUniqueStreamIdQuery();	
		String results = null;
		try {
		 results   = fDependencyQueryService.runSELECTQuery(uniqueStreamIdQuery);
		 } catch (Exception e) {
				logger.error(e);
		 }
		if (results == null) {
			return streamIds; 
		}
		List<SelectResult> selectResults = null;
		try {
			SelectResultFeedParser parser = new SelectResultFeedParser();
			 selectResults = parser.parse( new ByteArrayInputStream(results.getBytes(UTF_8)) );
				if ( selectResults.size() == 0) {
					return streamIds; 
				}
			} catch (Exception e) {
				logger.error(e);
				return streamIds;
			}		
		for (SelectResult selectResult : selectResults) {
			List<Binding> bindings = selectResult.getBindings();
			String streamId= null;			
			for (Binding binding : bindings) {
				// This literal must match the `?streamId` variable selected in
				// `getUniqueStreamIdQuery`.
				if (binding.getName().equals("streamId")) {
					streamId = binding.getValue();
					break;
				}
			}
			if (streamId != null) {
				streamIds.add(streamId);
			}
		}
		return streamIds;
	}
	
	/**
	 * SPARQL `SELECT` over every resource that has an `scm:streamId` property, returning each
	 * distinct value.
	 */
	private String getUniqueStreamIdQuery() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("PREFIX scm: <http://www.ibm.com/xmlns/prod/rational/rtc/metadata/sourcefile/scm/> \n");
		buffer.append("SELECT DISTINCT ?streamId \n");
		buffer.append("WHERE { \n  ");
		buffer.append("?resource  scm:streamId ?streamId.\n");
		buffer.append("}\n");
		return buffer.toString();
	}

	/**
	 * The stream id is placed inside quotes as a string literal, so only resources whose
	 * `scm:streamId` equals it exactly are matched.
	 */
	private String getUniqueComponentIdForStreamQuery(String streamId) {
		StringBuffer buffer = new StringBuffer();
		buffer.append("PREFIX scm: <http://www.ibm.com/xmlns/prod/rational/rtc/metadata/sourcefile/scm/> \n");
		buffer.append("SELECT DISTINCT ?componentId \n");
		buffer.append("WHERE { \n  ");
		buffer.append("?resource  scm:streamId \"" + streamId + "\".\n");
		buffer.append("?resource  scm:componentId ?componentId.\n");
		buffer.append("}\n");
		return buffer.toString();

	}
	
	/**
	 * Produces `_streamId=<streamId>_itemId=<itemId>` with no separator beyond the two fixed
	 * markers.
	 */
	private String getSlug(String streamId, String itemId) {
		  StringBuffer slugBuffer = new StringBuffer("_streamId=");
		  slugBuffer.append(streamId);
		  slugBuffer.append("_itemId=");
		  slugBuffer.append(itemId);
		  return slugBuffer.toString(); 
	  }

	
	/**
	 * Same shape as the component query, but it selects the distinct `scm:fileItemId` values of
	 * resources in the given stream.
	 */
	private String getFileItemIdForStreamQuery(String streamId) {
		StringBuffer buffer = new StringBuffer();
		buffer.append("PREFIX scm: <http://www.ibm.com/xmlns/prod/rational/rtc/metadata/sourcefile/scm/> \n");
		buffer.append("SELECT DISTINCT ?fileItemId \n");
		buffer.append("WHERE { \n  ");
		buffer.append("?resource  scm:streamId \"" + streamId + "\".\n");
		buffer.append("?resource  scm:fileItemId ?fileItemId.\n");
		buffer.append("}\n");
		return buffer.toString();
	}


}
