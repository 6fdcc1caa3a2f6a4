/*
 * Carries the data of one work item to the Work Advisor editor: texts such as header, tab name,
 * summary, ID, UUID and type, plus the team repository and a map of components. The creator fills
 * it through setters before opening the editor, and there is no constructor that sets fields, so
 * any field left unset reads as null. The editor takes the tab name for its page and part name,
 * the header for its form title, and summary, ID, type and UUID through its own getters. As an
 * IEditorInput it reports that it does not exist and offers no persistable element.
 */
package com.ibm.teamz.supa.advisor.ui.editors;

import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.teamz.supa.client.core.service.actions.ExtendedComponentIdName;

import java.util.Map;

import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IPersistableElement;

/**
 * 
 * Input for the Work Advisor editor.
 * 
 */
public class WorkAdvisorEditorInput implements IEditorInput{

	private String workItemTitle;
	/**
	 * Text the editor shows as its form title.
	 */
	private String workItemHeader;
	/**
	 * Name shown on the editor's page and part tab; it is read and written through getWorkItemTab
	 * and setWorkItemTab, whose names differ from the field's.
	 */
	private String workTabName;
	private String workItemType;
	private String workItemSummary;
	private String workItemDescription;
	private String workItemID;
	/**
	 * The editor returns this as the work item UUID and, when it closes, passes it to the
	 * activator together with the selected component ids.
	 */
	private String workItemUUID;
	private String workItemTags;
	private String workItemDiscussion;
	private ITeamRepository teamRepository;
	/**
	 * Only the map reference is stored and returned, so changes the caller makes to the map after
	 * setting it are seen through the getter.
	 */
	private Map<String, ExtendedComponentIdName> componentsExtendedIdNameMap;
	
	
	/**
	 * @return the teamRepository
	 */
	public ITeamRepository getTeamRepository() {
		return teamRepository;
	}

	/**
	 * @param teamRepository the teamRepository to set
	 */
	public void setTeamRepository(ITeamRepository teamRepository) {
		this.teamRepository = teamRepository;
	}

	/**
	 * @return the componentsExtendedIdNameMap
	 */
	public Map<String, ExtendedComponentIdName> getComponentsExtendedIdNameMap() {
		return componentsExtendedIdNameMap;
	}

	/**
	 * 
	 * @param componentsExtendedIdNameMap the componentsExtendedIdNameMap to set
	 */
	public void setComponentsExtendedIdNameMap(
			Map<String, ExtendedComponentIdName> componentsExtendedIdNameMap) {
		this.componentsExtendedIdNameMap = componentsExtendedIdNameMap;
	}

	/**
	 * 
	 * @return workItemDiscussion
	 */
	public String getWorkItemDiscussion() {
		return workItemDiscussion;
	}

	/**
	 * 
	 * @param workItemDiscussion
	 */
	public void setWorkItemDiscussion(String workItemDiscussion) {
		this.workItemDiscussion = workItemDiscussion;
	}
	
	/**
	 * @return workItemTags
	 */
	public String getWorkItemTags() {
		return workItemTags;
	}

	/**
	 * 
	 * @param workItemTags
	 */
	public void setWorkItemTags(String workItemTags) {
		this.workItemTags = workItemTags;
	}

	/**
	 * 
	 * @return workItemTitle
	 */
	public String getWorkItemTitle() {
		return workItemTitle;
	}

	/**
	 * 
	 * @param workItemTitle
	 */
	public void setWorkItemTitle(String workItemTitle) {
		this.workItemTitle = workItemTitle;
	}

	/**
	 * 
	 * @return workItemSummary
	 */
	public String getWorkItemSummary() {
		return workItemSummary;
	}

	/**
	 * 
	 * @param workItemSummary
	 */
	public void setWorkItemSummary(String workItemSummary) {
		this.workItemSummary = workItemSummary;
	}

	/**
	 * 
	 * @return workItemDescription
	 */
	public String getWorkItemDescription() {
		return workItemDescription;
	}

	/**
	 * 
	 * @param workItemDescription
	 */
	public void setWorkItemDescription(String workItemDescription) {
		this.workItemDescription = workItemDescription;
	}

	/**
	 * 
	 * @return workItemID
	 */
	public String getWorkItemID() {
		return workItemID;
	}

	/**
	 * 
	 * @param workItemID
	 */
	public void setWorkItemID(String workItemID) {
		this.workItemID = workItemID;
	}

	/**
	 * 
	 * @return workItemUUID
	 */
	public String getWorkItemUUID() {
		return workItemUUID;
	}

	/**
	 * 
	 * @param workItemUUID
	 */
	public void setWorkItemUUID(String workItemUUID) {
		this.workItemUUID = workItemUUID;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.IEditorInput#exists()
	 */
	@Override
	public boolean exists() {
		// Always false, since the input is built in memory from the setters rather than from a
		// workspace resource.
		return false;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.IEditorInput#getImageDescriptor()
	 */
	@Override
	public ImageDescriptor getImageDescriptor() {
		// No image of its own; the editor sets its header image itself in createHeaderContents.
		return null;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.IEditorInput#getName()
	 */
	@Override
	public String getName() {
		// Gives the same localized name for every work item; the work item title appears only in
		// the tooltip.
		return Messages.WorkAdvisorEditor_Name;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.IEditorInput#getPersistable()
	 */
	@Override
	public IPersistableElement getPersistable() {
		// Null tells the workbench there is nothing to save for this input, so the editor is not
		// reopened after a restart.
		return null;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.IEditorInput#getToolTipText()
	 */
	@Override
	public String getToolTipText() {
		// Null when no title was set.
		return workItemTitle;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.core.runtime.IAdaptable#getAdapter(Class)
	 */
	@SuppressWarnings("rawtypes")
	@Override
	public Object getAdapter(Class adapter) {
		// Delegates to the platform adapter manager, so only adapters registered for this type are
		// returned; when none exists the result is null.
		return Platform.getAdapterManager().getAdapter(this, adapter);
	}

	/**
	 * 
	 * @return workItemHeader
	 */
	public String getWorkItemHeader() {
		return workItemHeader;
	}

	/**
	 * 
	 * @param workItemHeader
	 */
	public void setWorkItemHeader(String workItemHeader) {
		this.workItemHeader = workItemHeader;
	}
	/**
	 * 
	 * @return workTabName
	 */
	public String getWorkItemTab() {
		return workTabName;
	}
	
	/**
	 * 
	 * @return workItemType
	 */
	public String getWorkItemType() {
		return workItemType;
	}
	
	/**
	 * 
	 * @param workItemType
	 */
	public void setWorkItemType(String workItemType) {
		this.workItemType = workItemType;
	}
	
	
	/**
	 * 
	 * @param workTabName
	 */
	public void setWorkItemTab(String workTabName) {
		this.workTabName = workTabName;
	}
}
