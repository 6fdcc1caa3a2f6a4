/*
 * Describes one search hit: a line range in a file, the file's item id, state id and relative
 * path, a summary text, a score, whether it is a document-level hit, and the UUIDs of its
 * component and workspace. All values come from the constructor and are only read afterwards.
 */
package com.ibm.teamz.supa.server.internal.common.v1.dto;

import com.ibm.teamz.supa.server.common.v1.dto.ISearchResult;

public class SearchResult implements ISearchResult {

	private static final long serialVersionUID = 1L;
	
	private int startLine;
	private int endLine;
	private String relativePath;
	private String fileItemId;
	private String fileStateId;
	private String summary;
	private double score;
	private boolean docLevelResult;
	private String associateComponentUUID;
	private String associateWorkspaceUUID;
	
	/**
	 * Parameter order differs from field order: relativePath comes last, after the two UUIDs.
	 * Positional arguments must follow this list, because the several String parameters would
	 * compile in any order.
	 */
	public SearchResult(int startLine, int endLine, String fileItemId, String fileStateId, String summary, double score, 
			boolean docLevelResult,
			String associateComponentUUID,
			String associateWorkspaceUUID,
			String relativePath){
		
		this.startLine = startLine;
		this.endLine = endLine;
		this.fileItemId = fileItemId;
		this.fileStateId = fileStateId;
		this.summary = summary;
		this.score = score;
		this.docLevelResult = docLevelResult;
		this.associateComponentUUID = associateComponentUUID;
		this.associateWorkspaceUUID = associateWorkspaceUUID;
		this.relativePath = relativePath;
	}
	
	@Override
	public int getStartLine() {
		return startLine;
	}

	@Override
	public int getEndLine() {
		return endLine;
	}

	@Override
	public String getFileItemId() {
		return fileItemId;
	}

	@Override
	public String getFileStateId() {
		return fileStateId;
	}

	@Override
	public String getSummary() {
		return summary;
	}

	@Override
	public double getScore() {
		return score;
	}

	@Override
	public boolean isDocLevelResult() {
		return docLevelResult;
	}

	@Override
	public String getAssociateWorkspaceUUID() {
		return associateWorkspaceUUID;
	}

	@Override
	public String getAssociateComponentUUID() {
		return associateComponentUUID;
	}

	@Override
	public String getComponentId() {
		// Joins the component UUID and the workspace UUID with "+", so "c1" and "w1" give "c1+w1".
		// String.valueOf and StringBuilder.append write a null UUID as the text "null" instead of
		// failing.
		return new StringBuilder(String.valueOf(associateComponentUUID))
			.append("+")
			.append(associateWorkspaceUUID)
			.toString();
	}
	
	@Override
	public String getRelativePath(){
		return this.relativePath;
	}

}
