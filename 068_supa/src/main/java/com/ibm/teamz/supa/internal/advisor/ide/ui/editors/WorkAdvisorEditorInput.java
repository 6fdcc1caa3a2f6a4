/*
 * Editor input that carries one work item's text fields, its list of collections and its team
 * repository to the work advisor editor. The fields are plain properties, filled through the
 * setters and read back by the editor. The input reports that it does not exist and returns no
 * persistable element, so the workbench cannot reopen it from history. Its name and tooltip come
 * from the NLS messages.
 */
package com.ibm.teamz.supa.internal.advisor.ide.ui.editors;

import com.ibm.team.repository.client.ITeamRepository;

import java.util.List;

import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IPersistableElement;

/**
 * Work Advisor Editor Input
 *
 */
public class WorkAdvisorEditorInput implements IEditorInput {

	private String workItemTitle;	
	private String workItemSummary;
	private String workItemDescription;
	private String workItemID;
	private String workItemUUID;
	private String workItemTags;
	private String workItemDiscussion;
	private ITeamRepository teamRepository;
	
	/**
	 * Stored by reference as given, so later changes made by the caller show through the getter.
	 */
	private List<String> collections;

	public ITeamRepository getTeamRepository() {
		return teamRepository;
	}
	
	public void setTeamRepository(ITeamRepository teamRepository) {
		this.teamRepository = teamRepository;
	}

	public List<String> getCollections() {
		return collections;
	}
	
	public void setCollections(List<String> collections) {
		this.collections = collections;
	}
	
	public String getWorkItemDiscussion() {
		return workItemDiscussion;
	}
	
	public void setWorkItemDiscussion(String workItemDiscussion) {
		this.workItemDiscussion = workItemDiscussion;
	}
	
	public String getWorkItemTags() {
		return workItemTags;
	}
	
	public void setWorkItemTags(String workItemTags) {
		this.workItemTags = workItemTags;
	}
	
	public String getWorkItemTitle() {
		return workItemTitle;
	}
	
	public void setWorkItemTitle(String workItemTitle) {
		this.workItemTitle = workItemTitle;
	}	
	
	public String getWorkItemSummary() {
		return workItemSummary;
	}
	
	public void setWorkItemSummary(String workItemSummary) {
		this.workItemSummary = workItemSummary;
	}
	
	public String getWorkItemDescription() {
		return workItemDescription;
	}
	
	public void setWorkItemDescription(String workItemDescription) {
		this.workItemDescription = workItemDescription;
	}
	
	public String getWorkItemID() {
		return workItemID;
	}
	public void setWorkItemID(String workItemID) {
		this.workItemID = workItemID;
	}
	
	public String getWorkItemUUID() {
		return this.workItemUUID;
	}
	
	public void setWorkItemUUID(String workItemUUID) {
		this.workItemUUID = workItemUUID;
	}
	
	
	/**
	 * Returning false tells the workbench that this input has nothing behind it that could be
	 * reopened later.
	 */
	public boolean exists() {
		return false;
	}

	/**
	 * No descriptor is given here; the editor sets its own header image.
	 */
	public ImageDescriptor getImageDescriptor() {
		return null;
	}

	public String getName() {
		return Messages.WorkAdvisorEditor_Name;
	}

	public IPersistableElement getPersistable() {
		return null;
	}

	public String getToolTipText() {
		return Messages.WorkAdvisorEditor_ToolTip;
	}

	/**
	 * Adapting is left to the platform adapter manager, so only registered adapter factories can
	 * answer.
	 */
	public Object getAdapter(Class adapter) {
		return Platform.getAdapterManager().getAdapter(this, adapter);
	}

}
