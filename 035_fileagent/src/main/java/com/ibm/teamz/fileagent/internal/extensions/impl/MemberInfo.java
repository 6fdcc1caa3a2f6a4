/*
 * Abstract view of one member, covering its name, creation and modification dates, and initial and
 * current line counts. HFSMemberInfo and PDSMemberInfo are subclasses.
 */
package com.ibm.teamz.fileagent.internal.extensions.impl;

import java.util.Date;

/**
 * Minimal set of member information items needed for building and cache management.
 * 
 */
public abstract class MemberInfo {
	
	/**
	 * Used as the key of the member map in DataSetInformation.
	 */
	public abstract String getName();
	
	public abstract Date getCreationDate();

	public abstract void setCreationDate(Date creationDate);
	
	public abstract Date getModificationDate();
	
	public abstract void setModificationDate(Date modificationDate);
	
	public abstract int getInitialLines();
	
	public abstract void setInitialLines(int initialLines);
	
	public abstract int getCurrentLines();
	
	public abstract void setCurrentLines(int currentLines);
}
