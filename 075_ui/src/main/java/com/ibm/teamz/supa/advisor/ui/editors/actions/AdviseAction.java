/*
 * Adds an Advise push button to the work advisor editor's toolbar. Each click builds a context
 * search query from the editor's current state and passes it to ExecuteAdviseQuery, which runs it
 * in the background. That state is the selected terms, the selected components, the associated
 * repository and the work item's type, ID and summary. The button exists only after createControl
 * has run, and dispose releases it.
 */
package com.ibm.teamz.supa.advisor.ui.editors.actions;

import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.teamz.supa.advisor.ui.Activator;
import com.ibm.teamz.supa.advisor.ui.editors.WorkAdvisorEditor;
import com.ibm.teamz.supa.advisor.ui.query.ExecuteAdviseQuery;
import com.ibm.teamz.supa.advisor.ui.query.PrepareAdviseQuery;
import com.ibm.teamz.supa.advisor.ui.query.Term;
import com.ibm.teamz.supa.advisor.ui.utils.DateUtils;
import com.ibm.teamz.supa.client.core.actions.CtxQuerySpec;
import com.ibm.teamz.supa.search.common.ui.common.CtxSearchQuery;
import com.ibm.teamz.supa.search.common.ui.querylang.SelectedSearchLanguage;

import java.util.Map;
import java.util.Set;

import org.eclipse.jface.action.ControlContribution;
import org.eclipse.osgi.util.NLS;
import org.eclipse.search.ui.ISearchQuery;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.forms.widgets.FormToolkit;

public class AdviseAction extends ControlContribution {
	/**
	 * Owning editor; it supplies the form toolkit and all query inputs.
	 */
	private WorkAdvisorEditor editor;

	private Button fAdviseButton;

	public AdviseAction(String id, WorkAdvisorEditor editor) {
		super(id);
		this.editor = editor;
	}

	@Override
	protected Control createControl(Composite parent) {
		fAdviseButton = getToolkit().createButton(parent,
				Messages.AdviseAction_AdviseButton_Label, SWT.PUSH);

		fAdviseButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// The query is rebuilt on every click, so it reflects the editor's selections at
				// that moment; the boolean result of execute is ignored.
				ExecuteAdviseQuery.execute(getSearchQuery());
			}
		});
		return fAdviseButton;
	}

	protected FormToolkit getToolkit() {
		return editor.getToolkit();
	}
	
	private ISearchQuery getSearchQuery(){
		// Prepare search query : query string, search name, and etc.
		ITeamRepository associatedTeamRepository = editor
				.getAssociatedTeamRepository();	
		String workIteamID = editor.getWorkItemID();
		String workIteamType = editor.getWorkItemType();
		// The summary is shortened because it only appears inside the results label.
		String summary = createShortentContent(editor.getWorkSummary());
		Map<String, String> selectedComponentsIdNameMap = editor.getSelectedComponentsIdNameMap();
		// The four values fill the label's placeholders in order: type, ID, short summary and
		// current timestamp.
		String queryLabel = NLS.bind(
				Messages.AdviseAction_WORK_ADVISOR_RESULTS_QUERY_LABEL,
				new Object[] { workIteamType, workIteamID, summary, DateUtils
						.currentTimeStamp() });

		// The query string comes from the selected terms; the component map, repository and
		// current search language code are passed alongside it.
		CtxQuerySpec query = new CtxQuerySpec(getQueryStr(),selectedComponentsIdNameMap, "WorkAdvisor", "WorkAdvisor", associatedTeamRepository, null, SelectedSearchLanguage.getSelectedSearchLanguageCode()); //$NON-NLS-1$ //$NON-NLS-2$
		return new CtxSearchQuery(
				Messages.AdviseAction_WORK_ADVISOR_QUERY_LABEL,
				Activator.getSearchServiceManager(), query, queryLabel, false, false, false, true,
				Messages.AdviseAction_ErrorMsg_invalid_search_request);
	}
	
	private String createShortentContent(String summary){
		String shortSummary = summary;
		// Summaries longer than 20 characters keep their first 10 and last 10 characters around
		// "...", so a 25-character summary becomes 23 characters. The summary must not be null.
		if(shortSummary.length()>20){
			shortSummary = shortSummary.substring(0, 10)+"..."+shortSummary.substring(shortSummary.length()-10, shortSummary.length()); //$NON-NLS-1$
		}
		return shortSummary;
	}
	
	private String getQueryStr(){
		Set<Term> terms = editor.getSelectedTerms();
		// PrepareAdviseQuery groups the terms by the field they came from.
		String queryStr = new PrepareAdviseQuery(terms).getQueryStr();
		return queryStr;
	}

	public void setEnabled(boolean b) {
		// Requires createControl to have run first, since the button is created there.
		fAdviseButton.setEnabled(b);
	}

    @Override
    public void dispose() {
        if (fAdviseButton != null) {
            fAdviseButton.dispose();
            // Clearing the field lets a second dispose call skip the button.
            fAdviseButton = null;
        }
    	super.dispose();
    }

}
