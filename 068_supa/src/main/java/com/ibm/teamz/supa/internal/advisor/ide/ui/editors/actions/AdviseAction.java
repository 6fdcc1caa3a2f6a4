/*
 * Toolbar button for the work advisor editor that starts an advice search. On each click it first
 * records the work item's UUID with its collections in the Activator. It then builds a search
 * query from the editor's selected terms, collections, repository and work item details, and hands
 * it to ExecuteAdviseQuery. The button exists only after createControl has run, so setEnabled
 * needs that call to have happened first.
 */
package com.ibm.teamz.supa.internal.advisor.ide.ui.editors.actions;

import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.teamz.supa.advisor.ide.ui.Activator;
import com.ibm.teamz.supa.client.contextualsearch.core.actions.CtxQuerySpec;
import com.ibm.teamz.supa.internal.advisor.ide.ui.editors.WorkAdvisorEditor;
import com.ibm.teamz.supa.internal.advisor.ide.ui.query.ExecuteAdviseQuery;
import com.ibm.teamz.supa.internal.advisor.ide.ui.query.PrepareAdviseQuery;
import com.ibm.teamz.supa.internal.advisor.ide.ui.query.Term;
import com.ibm.teamz.supa.internal.advisor.ide.ui.results.CtxSearchQuery;
import com.ibm.teamz.supa.internal.advisor.ide.ui.utils.DateUtils;

import java.util.List;
import java.util.Set;

import org.eclipse.jface.action.ControlContribution;
import org.eclipse.search.ui.ISearchQuery;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.forms.widgets.FormToolkit;

public class AdviseAction extends ControlContribution {

	private WorkAdvisorEditor editor;

	private Button fAdviseButton;

	public AdviseAction(String id, WorkAdvisorEditor editor) {
		super(id);
		this.editor = editor;
	}

	protected Control createControl(Composite parent) {
		fAdviseButton = getToolkit().createButton(parent, Messages.AdviseAction_AdviseButton_Label, SWT.PUSH);
		fAdviseButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// Runs before the query is built, so the pair is recorded even if building or
				// running the query fails.
				saveWorkItemCollectionPair();
				ExecuteAdviseQuery.execute(getSearchQuery());
			}
		});

		return fAdviseButton;
	}

	protected FormToolkit getToolkit() {
		return editor.getToolkit();
	}

	private void saveWorkItemCollectionPair() {
		Activator.putWorkItem(editor.getWorkItemUUID(), editor.getCollections());
	}

	private ISearchQuery getSearchQuery() {
		ITeamRepository associatedTeamRepository = editor.getAssociatedTeamRepository();
		String workIteamID = editor.getWorkItemID();
		String summary = createShortentContent(editor.getWorkSummary());
		List<String> collections = editor.getCollections();
		// For work item 42 the label is the prefix, then "[42] - ", the shortened summary and the
		// current timestamp in parentheses.
		String queryLabel = Messages.AdviseAction_Query_Pre_Label + "[" + workIteamID + "] - " + summary + " (" + DateUtils.currentTimeStamp() + ")";
		CtxQuerySpec query = new CtxQuerySpec(queryLabel, getQueryStr(), collections, "WorkAdvisor", associatedTeamRepository);
		// Each collection allows up to 1000 results, so three collections give 3000 and an empty
		// list gives 0.
		int maximumResults = query.getCollections().size() * 1000;
		return new CtxSearchQuery(Activator.getSearchServiceManager(), query, false, false, maximumResults);
	}

	private String createShortentContent(String summary) {
		String shortSummary = summary;

		// A summary longer than 20 characters keeps its first and last 10 with "..." between them,
		// so a 25-character summary becomes 23 characters; shorter ones pass through unchanged.
		if (shortSummary.length() > 20) {
			shortSummary = shortSummary.substring(0, 10) + "..." + shortSummary.substring(shortSummary.length() - 10, shortSummary.length());
		}
			
		return shortSummary;
	}

	private String getQueryStr() {
		Set<Term> terms = editor.getSelectedTerms();
		// PrepareAdviseQuery turns the terms currently selected in the editor into the query text.
		return new PrepareAdviseQuery(terms).getQueryStr();
	}

	public void setEnabled(boolean b) {
		fAdviseButton.setEnabled(b);		
	}

}
