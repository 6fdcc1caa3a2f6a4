package com.ibm.teamz.supa.server.common.v1.dto;

import java.io.Serializable;

/**
 * The engine returns one such object per hit.
 */
public interface ISearchResult extends Serializable {

	/**
	 * The line in the file (using zero based numbering) at which the beginning of the snippet resides.
	 * @return The line number of hit result offset 0 character.
	 */
	public int getStartLine();
	/**
	 * The line in the file (using zero based numbering) at which the end of the snippet resides.
	 * @return The line number of hit result last character 
	 */
	public int getEndLine();
	
	public String getFileItemId();
	
	/**
	 * 
	 * @return return fileStateId
	 */
	public String getFileStateId();
	
	public String getRelativePath();
	
	public String getSummary();
	
	public double getScore();
	
	/**
	 * 
	 * @return returns flag that describes whether this result is documentLevel result
	 * if it is true then that means that input query is matching an entire document rather 
	 * than specific snipet or page so it is intended for case when return documents rather than 
	 * specific pages/lines.
	 */
	public boolean isDocLevelResult();

	/**
	 * 
	 * @return UUID to the item associated with this search result represented as uuid.getUuidValue()
	 */
	String getAssociateWorkspaceUUID();
	/**
	 * 
	 * @return UUID to the component associated with this search result represented as uuid.getUuidValue()
	 */
	String getAssociateComponentUUID();
	/**
	 * 
	 * @return the component ID associated with this search result.
	 */
	String getComponentId();
	
}
