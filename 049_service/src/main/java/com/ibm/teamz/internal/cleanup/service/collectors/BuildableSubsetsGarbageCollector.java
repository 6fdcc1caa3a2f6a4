/*
 * Removes buildable subsets whose workspace has been deleted from the repository. cleanup asks the
 * buildable subset service for the distinct workspace UUIDs that subsets record. It fetches each
 * workspace through the repository item service, and a null item or an ItemNotFoundException marks
 * that workspace as deleted. For each deleted workspace, a second query returns the labels of its
 * subsets. Each label is combined with the workspace UUID into a slug through a BuildableSubset
 * object, and that slug is passed to the delete call. Query and parse failures end a step without
 * deletions, while a failed delete is logged and the loop moves on.
 */
package com.ibm.teamz.internal.cleanup.service.collectors;

import com.ibm.teamz.rdf.query.common.select.result.Binding;
import com.ibm.teamz.rdf.query.common.select.result.SelectResult;
import com.ibm.teamz.rdf.query.common.select.result.SelectResultFeedParser;
import com.ibm.team.repository.common.ItemNotFoundException;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.repository.service.IRepositoryItemService;
import com.ibm.team.scm.common.IWorkspace;
import com.ibm.team.scm.common.IWorkspaceHandle;
import com.ibm.teamz.buildablesubset.common.IBuildableSubsetService;
import com.ibm.teamz.buildablesubset.common.impl.BuildableSubset;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

@SuppressWarnings("restriction")
public class BuildableSubsetsGarbageCollector {

	private IBuildableSubsetService fBuildableSubsetService;
	private IRepositoryItemService fRepositoryItemService;
	
	private static final String UTF_8 = "UTF-8";	
	
	public static Log logger = LogFactory.getLog(BuildableSubsetsGarbageCollector.class);

	public BuildableSubsetsGarbageCollector(
			IBuildableSubsetService buildableSubsetService,
			IRepositoryItemService repositoryItemService) {
		fBuildableSubsetService = buildableSubsetService;
		fRepositoryItemService = repositoryItemService;
	}
	
	/**
	 * Returns early when no subset names a workspace, so no repository fetch is made.
	 */
	public void cleanup() {
		List<IWorkspaceHandle> workspaceHandles = gatherUniqueWorkspaceHandles();
		if (workspaceHandles.size() == 0) return;
		
		List<IWorkspaceHandle> deletedWorkspaces = gatherDeletedWorkspaceHandles(workspaceHandles); 		
		if (deletedWorkspaces.size() > 0) {
			for (IWorkspaceHandle workspaceHandle: deletedWorkspaces) {
				deleteAllBuildableSubsetsForWorkspace(workspaceHandle);
			}
		}
	}

	private List<IWorkspaceHandle> gatherDeletedWorkspaceHandles(
			List<IWorkspaceHandle> workspaceHandles) {
		List<IWorkspaceHandle> deletedWorkspaces = new ArrayList<IWorkspaceHandle>(); 
		if (workspaceHandles.size() > 0) {
			for (IWorkspaceHandle workspaceHandle: workspaceHandles) {
				try {
					IWorkspace workspace = (IWorkspace) fRepositoryItemService.fetchItem(workspaceHandle, IRepositoryItemService.COMPLETE);
					if (workspace == null) {
						deletedWorkspaces.add(workspaceHandle);
					}
				}
				catch (ItemNotFoundException e) {
					deletedWorkspaces.add(workspaceHandle);
				} 
				catch (TeamRepositoryException e) {
					logger.error(e);
				}
			}		
		}
		return deletedWorkspaces;
	}

	private List<IWorkspaceHandle> gatherUniqueWorkspaceHandles() {
		List<IWorkspaceHandle> workspaceHandles = new ArrayList<IWorkspaceHandle>();
		
		String uniqueWorkspaceListQuery = getUniqueWorkspaceQuery();
		String results = null;
		try {
			results = fBuildableSubsetService.runSelectQuery(uniqueWorkspaceListQuery);
		} catch (TeamRepositoryException e1) {
			// A query failure is printed and leaves results null, so the method returns an empty
			// list.
			e1.printStackTrace();
		}
		if (results == null) return workspaceHandles;
			
		List<SelectResult> selectResults = null;
		try {
			SelectResultFeedParser parser = new SelectResultFeedParser();
			// The feed is encoded as UTF-8 bytes for the stream parser; any parse error is logged
			// and yields an empty list.
			selectResults = parser.parse(new ByteArrayInputStream(results.getBytes(UTF_8)));
		
			if (selectResults.size() == 0) return workspaceHandles;
		}
		catch (Exception e) {
			logger.error(e);
			return workspaceHandles;
		}
		
		for (SelectResult selectResult: selectResults) {

			List<Binding> bindings = selectResult.getBindings();
			String workspaceUUID = null;

			for (Binding binding: bindings) {
				// Only the first workspaceUUID binding per row counts; rows without it add
				// nothing.
				if (binding.getName().equals("workspaceUUID")) {
					workspaceUUID = binding.getValue();
					break;
				}
			}
			if (workspaceUUID != null) {
				workspaceHandles.add((IWorkspaceHandle)IWorkspace.ITEM_TYPE.createItemHandle(UUID.valueOf(workspaceUUID), null));
			}
		}		
		
		return workspaceHandles;
	}

	private void deleteAllBuildableSubsetsForWorkspace(
			IWorkspaceHandle workspaceHandle) {
		
		String subsetsForDeletedWorkspaceQuery = getSubsetsForWorkspaceQuery(workspaceHandle.getItemId().getUuidValue());
		String results = null;
		try {
			results = fBuildableSubsetService.runSelectQuery(subsetsForDeletedWorkspaceQuery);
		} catch (TeamRepositoryException e1) {
			e1.printStackTrace();
		}
		// A null result, whether from a failed query or from the service, means no subsets are
		// deleted.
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
			String label = null;
			for (Binding binding: bindings) {
				// Only the label is read from each row, because the slug is rebuilt from the label
				// and this workspace's UUID.
				if (binding.getName().equals("label")) {
					label = binding.getValue();
					break;
				}
			}
			if (label != null) {
				try {
					// A failed delete is logged and the remaining labels are still processed.
					fBuildableSubsetService.deleteBuildableSubset(getBuildableSubsetSlug(label, workspaceHandle.getItemId().getUuidValue()));
				} catch (TeamRepositoryException e) {
					logger.error(e);
				}
			}
		}		
	}

	/**
	 * Derives the slug by setting the label and workspace UUID on a new BuildableSubset, so its
	 * format comes from that class and is not rebuilt here.
	 */
	private String getBuildableSubsetSlug(String label, String uuidValue) {
		BuildableSubset buildableSubset = new BuildableSubset();
		buildableSubset.setLabel(label);
		buildableSubset.setWorkspaceUUID(uuidValue);
		return buildableSubset.getSlug();
	}

	/**
	 * Selects each resource with the given workspaceUUID literal together with its label; a
	 * resource that has no label does not match.
	 */
	private String getSubsetsForWorkspaceQuery(String uuidValue) {
		StringBuffer buffer = new StringBuffer();
		buffer.append("PREFIX ns1: <http://www.ibm.com/xmlns/prod/rational/rtc/buildablesubset/1.0/> \n"); 
		buffer.append("SELECT ?resource ?label \n"); 
		buffer.append("WHERE { \n"); 
		buffer.append("  ?resource \n");
		buffer.append("  ns1:workspaceUUID \"" + uuidValue + "\"; \n");
		buffer.append("  ns1:label  ?label.\n");
    	buffer.append("}\n");
    		
		return buffer.toString();
	}

	/**
	 * Because a label is also required, only subjects that carry both properties contribute a
	 * workspace UUID; DISTINCT lists each UUID once.
	 */
	private static String getUniqueWorkspaceQuery() {
			
			StringBuffer buffer = new StringBuffer();
			buffer.append("PREFIX ns1: <http://www.ibm.com/xmlns/prod/rational/rtc/buildablesubset/1.0/> \n"); 
			buffer.append("SELECT DISTINCT ?workspaceUUID \n"); 
			buffer.append("WHERE { \n"); 
			buffer.append("  ?subject \n");
			buffer.append("  ns1:workspaceUUID ?workspaceUUID; \n");
			buffer.append("  ns1:label  ?label.\n");
	    	buffer.append("}\n");
	    		
			return buffer.toString();
		}
}
