package com.ibm.teamz.supa.admin.internal.ui.editors;

import com.ibm.team.ui.editor.TeamFormPage;

/**
 * The search admin item editor overview page.
 */
public abstract class SearchAdminItemEditorOverviewPage extends TeamFormPage 
{
	/**
	 * Construct a new search admin item editor overview page.
	 * @param editor The editor
	 * @param id The id of this page
	 */
	public SearchAdminItemEditorOverviewPage(SearchAdminItemEditor editor, String id)
	{
		// The page title is always the fixed overview title; the subclass supplies only the id.
		super(editor, id, Messages.SearchAdminItemEditorOverviewPage_TITLE);
    }

}
