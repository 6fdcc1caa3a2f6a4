package com.ibm.teamz.supa.admin.internal.ui.editors.searchengine;

import com.ibm.team.process.common.IProjectArea;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.teamz.supa.admin.common.SearchAdminItemFactory;
import com.ibm.teamz.supa.admin.common.model.ISearchEngine;
import com.ibm.teamz.supa.admin.internal.common.helper.ValidationHelper;
import com.ibm.teamz.supa.admin.internal.ui.SearchAdminUIPlugin;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IPersistableElement;

/**
 * Editor input for the {@link SearchEngineEditor}.
 */
public class SearchEngineEditorInput implements IEditorInput{
	
	/**
	 * search engine project area
	 */
	private final IProjectArea fProjectArea;
	
	/**
	 * search engine 
	 */
	private ISearchEngine fSearchEngine;
	
	/**
	 * Flag to determine if the search engine is new or an existing search engine 
	 * being edited
	 */
	private boolean fNewSearchEngine;
	
	/**
	 * search admin service RTC repository connection 
	 */
	private ITeamRepository fTeamRepository;

	/**
	 * Creates the editor input
	 * @param searchEngine Search engine being edited
	 * @param teamRepository search admin service RTC repository connection
	 * @param projectArea search engine project area
	 */
	public SearchEngineEditorInput(ISearchEngine searchEngine, ITeamRepository teamRepository,IProjectArea projectArea){
		ValidationHelper.validateNotNull("teamRepository", teamRepository); //$NON-NLS-1$
		fTeamRepository = teamRepository;
		fProjectArea = projectArea;

		// A null engine means a new one. It is created with Normal availability and bound to the
		// given project area.
		if (searchEngine == null){
			fNewSearchEngine = true;
			fSearchEngine = SearchAdminItemFactory.createSearchEngine();
			fSearchEngine.setAvailability(ISearchEngine.Availability.Normal.toString());
			fSearchEngine.setProjectArea(projectArea);
		}
		else{
			// An existing engine is edited in place, not copied.
			fNewSearchEngine = false;
			fSearchEngine = searchEngine;
		}
	}

	/**
	 * Flag to determine if a new search engine is being added
	 * @return True if the search engine represents a new search engine, false if an
	 * existing search engine is being edited. 
	 */
	public boolean isNewSearchEngine(){
		return fNewSearchEngine;
	}

	/**
	 * Getter for the search engine
	 * @return the search engine being edited
	 */
	public ISearchEngine getSearchEngine(){
		return fSearchEngine;
	}

	/**
	 * Getter for the team repository connection 
	 * @return Team repository connection
	 */
	public ITeamRepository getTeamRepository(){
		return fTeamRepository;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.IEditorInput#exists()
	 */
	@Override
	public boolean exists() {
		// Always reports that the input exists, although getPersistable returns null, so the input
		// cannot be restored.
		return true;
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.ui.IEditorInput#getImageDescriptor()
	 */
	@Override
	public ImageDescriptor getImageDescriptor() {
		return SearchAdminUIPlugin.getImageDescriptor("icons/search_engine.gif"); //$NON-NLS-1$
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.ui.IEditorInput#getName()
	 */
	@Override
	public String getName() {
		// The engine id is used as both the name and the tooltip.
		return fSearchEngine.getId();
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.ui.IEditorInput#getToolTipText()
	 */
	@Override
	public String getToolTipText() {
		return fSearchEngine.getId();
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.ui.IEditorInput#getPersistable()
	 */
	@Override
	public IPersistableElement getPersistable() {
		// no persistable support
		return null;
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.core.runtime.IAdaptable#getAdapter(java.lang.Class)
	 */
	@SuppressWarnings("rawtypes")
	@Override
	public Object getAdapter(Class adapter) {
		// no extended support
		return null;
	}
	
	/**
	 * Inputs are equal when their engines have the same item id. The repository and project area
	 * are ignored, so reopening the same engine reuses the open editor.
	 */
	public boolean equals(Object obj) {
		if (!(obj instanceof SearchEngineEditorInput)) {
			return false;
		}
		SearchEngineEditorInput input = (SearchEngineEditorInput)obj;
		return getSearchEngine().getItemId().equals(input.getSearchEngine().getItemId());
	}
	
	@Override
	public int hashCode() {
		// Uses the same item id as equals, to keep the two consistent.
		return getSearchEngine().getItemId().hashCode();
	}

	/**
	 * Getter for the project area
	 * @return project area
	 */
	public IProjectArea getProjectArea() {
		return fProjectArea;
	}
	
	
}
