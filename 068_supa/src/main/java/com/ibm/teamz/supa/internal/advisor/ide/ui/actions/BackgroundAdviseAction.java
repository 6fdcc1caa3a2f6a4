/*
 * Turns one work item's text fields into an automatic advise search. The constructor normalizes
 * summary, description, tags and discussion, splits each into lowercase and original-case token
 * lists, and builds a weighted combined text. run sends that text to the search service in a
 * background job and asks for amountOfImpTerms interesting terms. On success it moves to the UI
 * thread, maps each term back to the fields and original spelling it came from, builds a
 * CtxSearchQuery from the resulting Terms and executes it. The job writes allImportantTerms, and
 * the UI thread reads it afterward.
 */
package com.ibm.teamz.supa.internal.advisor.ide.ui.actions;

import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.teamz.supa.advisor.ide.ui.Activator;
import com.ibm.teamz.supa.advisor.ide.ui.Constants;
import com.ibm.teamz.supa.client.contextualsearch.core.actions.CtxQuerySpec;
import com.ibm.teamz.supa.client.contextualsearch.core.jobs.ExtendedJob;
import com.ibm.teamz.supa.internal.advisor.ide.ui.query.ExecuteAdviseQuery;
import com.ibm.teamz.supa.internal.advisor.ide.ui.query.PrepareAdviseQuery;
import com.ibm.teamz.supa.internal.advisor.ide.ui.query.Term;
import com.ibm.teamz.supa.internal.advisor.ide.ui.query.TermType;
import com.ibm.teamz.supa.internal.advisor.ide.ui.results.CtxSearchQuery;
import com.ibm.teamz.supa.internal.advisor.ide.ui.utils.DateUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.xml.parsers.ParserConfigurationException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.IJobChangeEvent;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.core.runtime.jobs.JobChangeAdapter;
import org.eclipse.jface.action.Action;
import org.eclipse.search.ui.ISearchQuery;
import org.eclipse.swt.widgets.Display;
import org.xml.sax.SAXException;

 /*
 * +-------------------------------------------------------------------+ 
 * | This class is PER work item                                       |
 * +-------------------------------------------------------------------+
 * 
 * Step 1a - Collect the content of the different fields of the work item. 
 *        1b - Preprocess the content 
 *        1c - Create different lists of terms per user text 
 *        1d - Create a member including mapping term to user text 
 * 
 * Step 2 - Get the interesting terms for potential advice (in a background job) 
 * 
 * Step 3 - Build the query parmeters 
 * 
 * Step 4 - prepare the query string 
 * 
 * Step 4a - per interesting term 
 *           4b - find which fields contain the term 
 * 
 * Step 5 - Execute query on the UI thread (Re-use execute query on jfaces fw)
 */
public class BackgroundAdviseAction extends Action {

	/**
	 * Work item inputs kept from the constructor; componentNames becomes the query's collections
	 * and is also sent with the term request.
	 */
	private String[]		componentNames;
	private String			workItemSummary;
	private String			workItemDescription;
	private String			workItemID;
	private String			workItemTags;
	private String			workItemDiscussion;
	private ITeamRepository	teamRepository;

	/**
	 * Built once in the constructor and only read afterward, by the background job.
	 */
	private StringBuffer	combinedText;

	/**
	 * Number of interesting terms requested from the search service, shared by every instance.
	 */
	private static int		amountOfImpTerms		= 7;

	/**
	 * Written by the background job and read on the UI thread only after the job ends with an OK
	 * status.
	 */
	private List<String>	allImportantTerms;

	/**
	 * For each field, maps a lowercase interesting term to its original-case spelling;
	 * initilizePerCollection rebuilds these maps before each query.
	 */
	private Map<String, String> discussionTerms;
	private Map<String, String> descriptionTerms;
	private Map<String, String> summaryTerms;
	private Map<String, String> tagsTerms;

	/**
	 * Lowercase tokens per field, index-aligned with the original-case lists below, so a term
	 * found at index i here is read back at index i there.
	 */
	private List<String>	discussionTextLowerList;
	private List<String>	descriptionTextLowerList;
	private List<String>	summaryTextLowerList;
	private List<String>	tagsTextLowerList;
	

	private List<String>	discussionTextList;
	private List<String>	descriptionTextList;
	private List<String>	summaryTextList;
	private List<String>	tagsTextList;
	
	public String temp;

	/**
	 * Every text argument must be non-null, because preProcess calls replaceAll on it; the
	 * combined text is built here, so field values are fixed at construction.
	 */
	public BackgroundAdviseAction(String[] componentNames,
			String workItemSummary, String workItemDescription,
			String workItemID, String workItemTags, String workItemDiscussion,
			ITeamRepository teamRepository)
			throws ParserConfigurationException, IOException, SAXException {
		this.componentNames = componentNames;
		this.workItemSummary = workItemSummary;
		this.workItemDescription = workItemDescription;
		this.workItemID = workItemID;
		this.workItemTags = workItemTags;
		this.workItemDiscussion = workItemDiscussion;
		this.teamRepository = teamRepository;

		prepareCombinedText();
		// Reading these Messages fields makes that class initialize and load its bundle; temp
		// keeps only the last value.
		temp = Messages.AutomaticAdviseAction_Job_Name;
		temp = Messages.AutomaticAdviseAction_QueryPre_Label;
		temp = Messages.OpenEditorAction_Service_Not_Available_Title;
		temp = Messages.OpenEditorAction_Service_Not_Available_Msg;
	}

	/**
	 * Follows getCause down to the innermost exception and stops when a cause points to itself, so
	 * a wrapper around an IOException yields the IOException.
	 */
	private Throwable throwableToCause(Throwable cause) {
		while (cause.getCause() != null && cause.getCause() != cause)
			cause = cause.getCause();
		return cause;
	}

	/**
	 * Does not block: it schedules the term job and returns, and the query runs later only if the
	 * job succeeds.
	 */
	public void run() {
		Job jobCollectingTerms = new ExtendedJob(com.ibm.teamz.supa.internal.advisor.ide.ui.editors.actions.Messages.BackgroundAdviseAction_prepareing_to_run_auto_advise) {
			protected IStatus run(IProgressMonitor monitor) {

				try {
					allImportantTerms = Activator.getSearchServiceManager()
							.getSearchService(teamRepository)
							.getInterestingTerms(
									componentNames,
									combinedText.toString(),
									amountOfImpTerms);
				} catch (Throwable e) {
					// Logs the root cause and returns CANCEL_STATUS, whose isOK is false, so the
					// listener below runs no query.
					Throwable cause = throwableToCause(e);
					Activator.log(cause.getMessage(), cause);
					return Status.CANCEL_STATUS;
				}
				return Status.OK_STATUS;

			}
		};
		jobCollectingTerms.addJobChangeListener(new JobChangeAdapter() {

			public void done(IJobChangeEvent event) {

				// done is not called on the UI thread, so the query is built and executed on the
				// display thread; syncExec holds this thread until that finishes.
				if (event.getResult().isOK()) {
					Display.getDefault().syncExec(new Runnable() {

						public void run() {
							ExecuteAdviseQuery.execute(getSearchQuery());

						}// run()

					});

				}// if done-Ok
			}// done()

		});

		// Marks the job as user-initiated so its progress is shown, and gives it interactive
		// priority.
		jobCollectingTerms.setUser(true);
		jobCollectingTerms.setPriority(Job.INTERACTIVE);
		jobCollectingTerms.schedule();

	}

	/**
	 * Runs once, from the constructor; both lists for a field are split on the same spaces, and
	 * lowercasing adds or removes no spaces, so the two lists have equal length.
	 */
	private void prepareCombinedText() throws ParserConfigurationException,
			IOException, SAXException {

		String discussionText = preProcess(workItemDiscussion);
		String descriptionText = preProcess(workItemDescription);
		String summaryText = preProcess(workItemSummary);
		String tagsText = preProcess(workItemTags);

		String discussionTextLower = discussionText.toLowerCase();
		String descriptionTextLower = descriptionText.toLowerCase();
		String summaryTextLower = summaryText.toLowerCase();
		String tagsTextLower = tagsText.toLowerCase();

		discussionTextLowerList = Arrays.asList(discussionTextLower.split(" ")); //$NON-NLS-1$
		descriptionTextLowerList = Arrays.asList(descriptionTextLower
				.split(" ")); //$NON-NLS-1$
		summaryTextLowerList = Arrays.asList(summaryTextLower.split(" ")); //$NON-NLS-1$
		tagsTextLowerList = Arrays.asList(tagsTextLower.split(" ")); //$NON-NLS-1$

		discussionTextList = Arrays.asList(discussionText.split(" ")); //$NON-NLS-1$
		descriptionTextList = Arrays.asList(descriptionText.split(" ")); //$NON-NLS-1$
		summaryTextList = Arrays.asList(summaryText.split(" ")); //$NON-NLS-1$
		tagsTextList = Arrays.asList(tagsText.split(" ")); //$NON-NLS-1$

		// Summary is appended three times and tags twice, so a word that appears once in each
		// field counts 3, 2, 1 and 1 in the text given to getInterestingTerms.
		combinedText = new StringBuffer();
		combinedText.append(summaryText).append(" "); //$NON-NLS-1$
		combinedText.append(summaryText).append(" "); //$NON-NLS-1$
		combinedText.append(summaryText).append(" "); //$NON-NLS-1$
		combinedText.append(tagsText).append(" "); //$NON-NLS-1$
		combinedText.append(tagsText).append(" "); //$NON-NLS-1$
		combinedText.append(descriptionText).append(" "); //$NON-NLS-1$
		combinedText.append(discussionText).append(" "); //$NON-NLS-1$
	}

	/**
	 * Must run after the job has filled allImportantTerms; initilizePerCollection is called before
	 * getQueryStr because getSelectedTerms reads the maps it builds.
	 */
	private ISearchQuery getSearchQuery() {
		String summary = createShortentContent(workItemSummary);
		List<String> collections = new ArrayList<String>();

		for (String curCollection : componentNames) {
			collections.add(curCollection);
		}

		initilizePerCollection();
		String queryLabel = "Auto Advise , " + com.ibm.teamz.supa.internal.advisor.ide.ui.editors.actions.Messages.AdviseAction_Query_Pre_Label + "["+workItemID + "] - " + summary
				+ " (" + DateUtils.currentTimeStamp() + ")";

		CtxQuerySpec query = new CtxQuerySpec(queryLabel, getQueryStr(), collections,
				Constants.ExecutorName,teamRepository);

		//// Estimate 1000 results per component.
		int maximumResults = query.getCollections().size() * 1000;

		// maximumResults grows with the number of collections; three components allow 3000
		// results.
		return new CtxSearchQuery(Activator.getSearchServiceManager(), query,
				false, false, maximumResults);

	}

	/**
	 * A summary longer than 20 characters becomes its first 10, three dots and its last 10, so the
	 * 26-letter alphabet gives abcdefghij...qrstuvwxyz; 20 characters or fewer pass through
	 * unchanged.
	 */
	private String createShortentContent(String summary) {
		// Long content will appear as Start.....Ending
		String shortSummary = summary;

		if (shortSummary.length() > 20) {
			shortSummary = shortSummary.substring(0, 10)
					+ "..." //$NON-NLS-1$
					+ shortSummary
							.substring(shortSummary.length() - 10, summary
									.length());
		}

		return shortSummary;
	}

	private String getQueryStr() {
		
		Set<Term> terms = getSelectedTerms();
		return new PrepareAdviseQuery(terms).getQueryStr();
	}

	/**
	 * Produces one Term for each field that contains a trimmed interesting term, carrying that
	 * field's original spelling; a term found in both summary and tags gives two Terms, and the
	 * TreeSet orders them by Term's own comparison.
	 */
	private Set<Term> getSelectedTerms() {
		Set<Term> temrs = new TreeSet<Term>();

		Set<String> discussionTermsKeys = this.discussionTerms.keySet();
		Set<String> descriptionTermsKeys = this.descriptionTerms.keySet();
		Set<String> summaryTermsKeys = this.summaryTerms.keySet();
		Set<String> tagsTermsKeys = this.tagsTerms.keySet();
		
		for (String curElement : this.allImportantTerms) {
			String text = curElement.trim(); 
			if (text.equals("")) { //$NON-NLS-1$
				continue; // just to be on the safe side
			}
			if (descriptionTermsKeys.contains(text)) {
				temrs.add(new Term(TermType.DESCRIPTION, text, this.descriptionTerms.get(text)));
			}
			if (summaryTermsKeys.contains(text)) {
				temrs.add(new Term(TermType.SUMMARY, text, this.summaryTerms.get(text)));
			}
			if (tagsTermsKeys.contains(text)) {
				temrs.add(new Term(TermType.TAGS, text, this.tagsTerms.get(text)));
			}
			if (discussionTermsKeys.contains(text)) {
				temrs.add(new Term(TermType.DISCUSSION, text, this.discussionTerms.get(text)));
			}
		}

		return temrs;
	}

	/**
	 * Matching is by exact token equality on the lowercase lists and uses the first occurrence, so
	 * for the summary Fix NPE in Parser the term parser maps to Parser, while a token such as
	 * parser. with a trailing dot would not match.
	 */
	private void initilizePerCollection() {

		/************************** begin by setting \ creating the data structures **************************************/

		if (descriptionTerms != null) {
			descriptionTerms.clear();
		} else {
			descriptionTerms = new HashMap<String, String>();
		}

		if (summaryTerms != null) {
			summaryTerms.clear();
		} else {
			summaryTerms = new HashMap<String, String>();
		}

		if (tagsTerms != null) {
			tagsTerms.clear();
		} else {
			tagsTerms = new HashMap<String, String>();
		}

		if (discussionTerms != null) {
			discussionTerms.clear();
		} else {
			discussionTerms = new HashMap<String, String>();
		}

		/**
		 * For each term - Loop on all tabs and find if it appears in the
		 * lowerCaseTab - if it does ,locate the index in in lowerCaseTab and
		 * place the corresponding element from NormalCaseTab to the relevant
		 * set
		 */
		for (String curTerm : this.allImportantTerms) {
			int index;
			if (descriptionTextLowerList.contains(curTerm)) {
				index = descriptionTextLowerList.indexOf(curTerm);
				descriptionTerms.put(curTerm.trim(), descriptionTextList.get(index).trim());
			}

			if (summaryTextLowerList.contains(curTerm)) {
				index = summaryTextLowerList.indexOf(curTerm);
				summaryTerms.put(curTerm.trim(), summaryTextList.get(index).trim());
			}

			if (tagsTextLowerList.contains(curTerm)) {
				index = tagsTextLowerList.indexOf(curTerm);
				tagsTerms.put(curTerm.trim(), tagsTextList.get(index).trim());
			}

			if (discussionTextLowerList.contains(curTerm)) {
				index = discussionTextLowerList.indexOf(curTerm);
				discussionTerms.put(curTerm.trim(), discussionTextList.get(index).trim());
			}
		}
	}

	/**
	 * Turns line breaks and tabs into spaces, then collapses each run of whitespace to one space,
	 * so a, two newlines, a space and b becomes a b; a leading space remains and gives split an
	 * empty first token.
	 */
	private String preProcess(String text) {
		// replace all new lines and tabs with single space
		text = text.replaceAll("[\r\n\t]", " "); //$NON-NLS-1$ //$NON-NLS-2$
		// replace more than one space with single space
		text = text.replaceAll("\\s+", " "); //$NON-NLS-1$ //$NON-NLS-2$
		return text;
	}


}
