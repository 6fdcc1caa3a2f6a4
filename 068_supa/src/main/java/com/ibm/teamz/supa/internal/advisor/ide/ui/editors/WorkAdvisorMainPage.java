/*
 * Builds an editor page where the user ticks component collections, reviews terms ranked from a
 * work item's text and types extra terms of their own. The summary, tags, description and
 * discussion are normalized and tokenized, and a weighted combined text goes to the search service
 * in a background job that returns up to 30 interesting terms. Those terms are shown five at a
 * time. An undo stack records each shown text and how far into the ranked list it reaches, so the
 * expand, remove and undo buttons all move through it. getSelectedTerms maps the chosen words back
 * to the fields they occur in.
 */
package com.ibm.teamz.supa.internal.advisor.ide.ui.editors;

import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.ui.editor.TeamFormPage;
import com.ibm.teamz.supa.advisor.ide.ui.Activator;
import com.ibm.teamz.supa.client.contextualsearch.core.jobs.ExtendedJob;
import com.ibm.teamz.supa.internal.advisor.ide.ui.query.Term;
import com.ibm.teamz.supa.internal.advisor.ide.ui.query.TermType;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.ParserConfigurationException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.IJobChangeEvent;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.core.runtime.jobs.JobChangeAdapter;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.FontMetrics;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.editor.FormEditor;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.ScrolledForm;
import org.eclipse.ui.forms.widgets.Section;
import org.eclipse.ui.forms.widgets.TableWrapData;
import org.eclipse.ui.forms.widgets.TableWrapLayout;
import org.xml.sax.SAXException;

public class WorkAdvisorMainPage extends TeamFormPage {

	/**
	 * Holds the history of the work item terms text as two parallel lists: the shown text and the
	 * position in allImportantTerms reached by that text, both indexed by curIndex. Popping only
	 * moves the cursor back, and the next push overwrites the entry after the cursor.
	 */
	private static class UndoInfoStack {

		/**
		 * Cursor into both lists; -1 means nothing has been pushed, or everything has been popped.
		 */
		private int curIndex = -1;
		/**
		 * Highest index ever filled; a push beyond it appends, while a push at or below it
		 * overwrites with set.
		 */
		private int maxIndex = -1;
		
		private List<Integer> 	impTermsIndex 			 		= new ArrayList<Integer>();
		private List<String> 	recentTxtWorkItemTerms 			= new ArrayList<String>();


		enum Operation { NEW_TERMS, REMOVE_TERMS };
		
		public UndoInfoStack()
		{
		}
		
		/**
		 * Undo step: moves the cursor back one entry and clamps it at -1, so popping an empty
		 * stack stays empty.
		 */
		public void pop() {
			curIndex--;
			if (curIndex < -1)
				curIndex = -1;
		}
		
		/**
		 * Ignores a null operation, null text, or blank text with NEW_TERMS, so an empty first
		 * term list never creates an entry. Example: the first push of "a b c d e" with amount 5
		 * stores index 5 at slot 0; the next expand stores 10 at slot 1; after one pop, a push
		 * overwrites slot 1.
		 */
		public void push (String newText, Operation operation, Integer amountOfExpanded) {
			
			if ((operation == null) 	||
				(newText == null) 		||
				((newText.trim().equals("")) && (operation == Operation.NEW_TERMS)))
				return;
			
			// Starts from the index stored under the current cursor, or 0 when the stack is empty.
			Integer lastImpTermsIndex = 0;
			if ((impTermsIndex.size() > 0) && (curIndex >= 0))
				lastImpTermsIndex = impTermsIndex.get(curIndex);
			
			curIndex++;
			
			Integer newImpTermsIndex = null;
			
			// NEW_TERMS advances the index by the requested amount even if fewer terms remained.
			// REMOVE_TERMS keeps the index, so removed words are not offered again, and its amount
			// argument is not read.
			if (operation == Operation.NEW_TERMS)
				newImpTermsIndex = lastImpTermsIndex + amountOfExpanded;
			else
			if (operation == Operation.REMOVE_TERMS)
				newImpTermsIndex = lastImpTermsIndex;

			if (curIndex > maxIndex) {
				impTermsIndex.add(newImpTermsIndex);
				recentTxtWorkItemTerms.add(newText);
				maxIndex = curIndex;
			}
			else {
				impTermsIndex.set(curIndex, newImpTermsIndex);
				recentTxtWorkItemTerms.set(curIndex, newText);
			}
		}

		/**
		 * With an empty stack the reading position is the start of the ranked list.
		 */
		public Integer getCurImpTermIndex () {
			if (curIndex < 0)
				return 0;
			
			return impTermsIndex.get(curIndex);
		}
		
		/**
		 * With an empty stack nothing is shown.
		 */
		public String getCurShownText () {
			if (curIndex < 0)
				return "";
				
			return recentTxtWorkItemTerms.get(curIndex);
		}

		public Integer getCurIndex() {
			return curIndex;
		}
		
	}
	
	/**
	 * Upper bound on the number of ranked terms requested from the search service.
	 */
	private static Integer maxAutomaticTerms = 30;
	/**
	 * Ranked terms in the order the search service returned them; replaced by the background job
	 * on each collection change.
	 */
	private List<String> allImportantTerms;
	/**
	 * Number of terms appended per expand, and the size of the preview of next terms.
	 */
	private static final int amountOfTermsExpandedEachTime = 5;
	private static final int amountOfTermsAtStart = 5;
	
	private UndoInfoStack	undoInfoStack;
	
	private IManagedForm fManagedForm;
	private Composite fContentContainer;
	private FormToolkit fToolkit;
	
	// Advisor Components
	private Section collectionSection;
	private Button[] collectionChkButtons;
	
	private Section workItemSearchTermsSection;
	private Text txtWorkItemTerms;
	private Label txtNextTerms;
	private Button btnExpandMoreTerms;
	private Button btnUndoExpandMoreTerms;
	private Button btnRemoveSelected; 
	
	
	private Section userSearchTermsSection; 
	private Text txtUserTerms;
	
	/**
	 * The four maps hold ranked terms keyed by the trimmed term, with the value being the word as
	 * first written in that field (original case).
	 */
	private Map<String, String> discussionTerms;
	private Map<String, String> descriptionTerms;
	private Map<String, String> summaryTerms;
	private Map<String, String> tagsTerms;
	
	/**
	 * Sorted union of the keys of the four field maps, rebuilt each time they are.
	 */
	private Set<String> workItemTerms;
	
	private List<String> collections;
	
	/**
	 * Summary, tags, description and discussion joined for the search service.
	 */
	private StringBuffer combinedText;
	/**
	 * Lowercased tokens of each field, used to find a term's first position.
	 */
	private List<String> discussionTextLowerList;
	private List<String> descriptionTextLowerList;
	private List<String> summaryTextLowerList;
	private List<String> tagsTextLowerList;
	
	/**
	 * Original-case tokens split at the same spaces, so index i here matches index i in the
	 * lowercased list of the same field.
	 */
	private List<String> discussionTextList;
	private List<String> descriptionTextList;
	private List<String> summaryTextList;
	private List<String> tagsTextList;
	
	private ITeamRepository associatedTeamRepository;
	/**
	 * Last job started by componentsSelectionUpdate; kept so dispose can cancel it.
	 */
	private Job jobCollectingTerms;
	
	public WorkAdvisorMainPage(FormEditor editor, String id, String title) {
		super(editor, id, title);
	}

	/**
	 * Gives the form body a TableWrapLayout and fills it with one container that holds every
	 * section.
	 */
	protected void createFormContent (IManagedForm managedForm) {
		fManagedForm = managedForm;
		
		managedForm.getToolkit().setBorderStyle (SWT.BORDER);
		ScrolledForm form = managedForm.getForm();		
		Composite body = form.getBody();

		TableWrapLayout layout = new TableWrapLayout ();
		body.setLayout (layout);
		
		fContentContainer = createContentContainer (fManagedForm);
		createContent (fContentContainer, fManagedForm.getToolkit());

	}

	/**
	 * FILL_GRAB in both directions lets the container take all space the form body offers.
	 */
	private Composite createContentContainer (IManagedForm managedForm) {
        Composite container = managedForm.getToolkit().createComposite(managedForm.getForm().getBody());
        TableWrapData layoutData = new TableWrapData(TableWrapData.FILL_GRAB, TableWrapData.FILL_GRAB);
        container.setLayoutData(layoutData);
        
        return container;
    }
	
	/**
	 * Reads the work item and collections from the editor input, prepares the token lists and
	 * combined text, builds the three sections, then starts the first term retrieval. Any input
	 * that is not a WorkAdvisorEditorInput leaves the page empty. Any exception is reduced to its
	 * root cause, logged and shown in an error dialog.
	 */
	public void createContent(Composite parent, FormToolkit toolkit) {
		fToolkit = toolkit;
		
		FormLayout formLayout = new FormLayout();
		parent.setLayout(formLayout);
		IEditorInput editorInput = getEditorInput();

		try {
			if (editorInput instanceof WorkAdvisorEditorInput) {
				
				WorkAdvisorEditorInput wEditorInput = (WorkAdvisorEditorInput) editorInput;
				
				associatedTeamRepository = wEditorInput.getTeamRepository(); 
				collections = wEditorInput.getCollections();
				// Sorted here, so the check buttons appear alphabetically.
				if (collections != null)
					Collections.sort(collections);
				
				// Each field is normalized to single spaces before splitting, so tokens line up
				// with the words.
				String discussionText = preProcess(wEditorInput.getWorkItemDiscussion());
				String descriptionText = preProcess(wEditorInput.getWorkItemDescription());
				String summaryText = preProcess(wEditorInput.getWorkItemSummary());
				String tagsText = preProcess(wEditorInput.getWorkItemTags());
				
				String discussionTextLower = discussionText.toLowerCase();
				String descriptionTextLower = descriptionText.toLowerCase();
				String summaryTextLower = summaryText.toLowerCase();
				String tagsTextLower = tagsText.toLowerCase();
				
				// A leading or trailing space left by preProcess yields an empty first or last
				// token; empty tokens never match a ranked term.
				discussionTextLowerList = Arrays.asList(discussionTextLower.split(" "));
				descriptionTextLowerList = Arrays.asList(descriptionTextLower.split(" "));
				summaryTextLowerList = Arrays.asList(summaryTextLower.split(" "));
				tagsTextLowerList = Arrays.asList(tagsTextLower.split(" "));
				
				discussionTextList = Arrays.asList(discussionText.split(" "));
				descriptionTextList = Arrays.asList(descriptionText.split(" "));
				summaryTextList = Arrays.asList(summaryText.split(" "));
				tagsTextList = Arrays.asList(tagsText.split(" "));
				
				// Summary is added three times and tags twice, so their words occur more often in
				// the text sent to the search service than description or discussion words.
				combinedText = new StringBuffer();
				combinedText.append(summaryText).append(" ");
				combinedText.append(summaryText).append(" ");
				combinedText.append(summaryText).append(" ");
				combinedText.append(tagsText).append(" ");
				combinedText.append(tagsText).append(" ");
				combinedText.append(descriptionText).append(" ");
				combinedText.append(discussionText).append(" ");
				
				// Must run before the sections are built; allImportantTerms and the undo stack are
				// read by the button handlers.
				initilizeStructures();
				
				List<String> initilizedComponents = Activator.getComponents(wEditorInput.getWorkItemUUID());
				// Collections remembered for this work item UUID start checked.
				createCollectionSection(parent, initilizedComponents);	
				createWorkItemSearchTermsSection(parent, "");
				createUserSearchTermsSection(parent);
				
				// componentsSelectionUpdate runs last because it reads the enablement of buttons
				// created in the work item terms section.
				collectionSection.setExpanded(true);

				// set the form terms fields
				componentsSelectionUpdate();
			}
		}
		catch(Exception e) {
			e.printStackTrace();
			Throwable cause = throwableToCause(e);
			Activator.log(cause.getMessage(), cause);
			MessageDialog.openError(getSite().getShell(), Messages.WorkAdvisorMainPage_ErrorMsg_Title, String.valueOf(cause));
		}

	}

	
	/**
	 * Called before any terms are retrieved, so allImportantTerms is empty. The starting text is
	 * therefore "", the push is ignored, and the stack stays at -1. The maps and workItemTerms end
	 * up empty but non-null for getSelectedTerms.
	 */
	private void initilizeStructures() throws ParserConfigurationException, IOException, SAXException {
		
		allImportantTerms = new ArrayList<String>();

		String workItemTextInImpOrder = createAutomaticTerms(0, amountOfTermsAtStart - 1);
		
		undoInfoStack = new UndoInfoStack ();

		undoInfoStack.push(workItemTextInImpOrder, UndoInfoStack.Operation.NEW_TERMS, amountOfTermsExpandedEachTime);
		
		if (descriptionTerms != null)
			descriptionTerms.clear();
		else 
			descriptionTerms = new HashMap<String, String>();
		
		if (summaryTerms != null)
			summaryTerms.clear();
		else 
			summaryTerms = new HashMap<String, String>();
		
		if (tagsTerms != null)
			tagsTerms.clear();
		else
			tagsTerms = new HashMap<String, String>();
		
		if (discussionTerms != null)
			discussionTerms.clear();
		else
			discussionTerms = new HashMap<String, String>();
		
		if (workItemTerms != null)
			workItemTerms.clear();
		else
			workItemTerms = new TreeSet<String>();
		
		workItemTerms.addAll(discussionTerms.keySet());
		workItemTerms.addAll(descriptionTerms.keySet());
		workItemTerms.addAll(summaryTerms.keySet());
		workItemTerms.addAll(tagsTerms.keySet());
	}

	/**
	 * Rebuilds the undo stack and the field maps from a freshly retrieved allImportantTerms. The
	 * first five terms become the only stack entry, at position 5.
	 */
	private void initilizePerCollection() {
		
		String workItemTextInImpOrder = createAutomaticTerms(0, amountOfTermsAtStart - 1);
		
		undoInfoStack = new UndoInfoStack ();

		undoInfoStack.push(workItemTextInImpOrder, UndoInfoStack.Operation.NEW_TERMS, amountOfTermsExpandedEachTime);

		
		if (descriptionTerms != null)
			descriptionTerms.clear();
		else 
			descriptionTerms = new HashMap<String, String>();
		
		if (summaryTerms != null)
			summaryTerms.clear();
		else 
			summaryTerms = new HashMap<String, String>();
		
		if (tagsTerms != null)
			tagsTerms.clear();
		else
			tagsTerms = new HashMap<String, String>();
		
		if (discussionTerms != null)
			discussionTerms.clear();
		else
			discussionTerms = new HashMap<String, String>();
		
		int index;
		
		// Matching is exact against the lowercased tokens, and indexOf takes the first occurrence.
		// Example: a term "parser" with description tokens ["the", "parser", "failed"] maps
		// "parser" to the word at index 1 of the original-case list, such as "Parser".
		for (String curTerm : allImportantTerms) {
			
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

		if (workItemTerms != null)
			workItemTerms.clear();
		else
			workItemTerms = new TreeSet<String>();
		
		workItemTerms.addAll(discussionTerms.keySet());
		workItemTerms.addAll(descriptionTerms.keySet());
		workItemTerms.addAll(summaryTerms.keySet());
		workItemTerms.addAll(tagsTerms.keySet());
	}

		
	/**
	 * Only the collection section and the terms text are toggled here; callers handle the three
	 * term buttons and the editor's advise state separately.
	 */
	private void enablePage (boolean enabled) {
		collectionSection.setEnabled(enabled);
		if (collectionChkButtons != null) {
			for (Button curBtn : collectionChkButtons) {
				curBtn.setEnabled(enabled);
			}
		}
		
		workItemSearchTermsSection.setEnabled(enabled);
		txtWorkItemTerms.setEnabled(enabled);
	}
	
	/**
	 * Shows the text at the stack cursor and previews the next five ranked terms. Example: with
	 * the index at 5, terms 5 to 9 appear in the preview label.
	 */
	private void setNewWorkItemTermsStatus() {
		
		Integer curImpTermIndex = undoInfoStack.getCurImpTermIndex();
		String curText = undoInfoStack.getCurShownText();
		
		txtWorkItemTerms.setText(curText);
		
		String nextTerms = createAutomaticTerms(curImpTermIndex, curImpTermIndex + amountOfTermsExpandedEachTime - 1);
		txtNextTerms.setText(nextTerms);
		
	}
	

	/**
	 * Joins terms from..to inclusive with single spaces, stopping at the end of the list. Example:
	 * from 0 to 4 with only three terms gives "t0 t1 t2"; a from past the end gives "".
	 */
	private String createAutomaticTerms (int from, int to) {
		StringBuffer workItemInImpOrder = new StringBuffer();
		for (int i = from; (i <= to) && (i < allImportantTerms.size()); i++) {
			String curTerm = allImportantTerms.get(i);
			curTerm = curTerm.trim();
			workItemInImpOrder.append(curTerm).append(" ");
		}

		return workItemInImpOrder.toString().trim();
	}

	
	/**
	 * CR, LF and tab become spaces, then any whitespace run becomes one space. Example: "a\r\n\tb"
	 * becomes "a b". Leading or trailing whitespace is reduced, not removed.
	 */
	private String preProcess(String text) {
		text = text.replaceAll("[\r\n\t]", " ");
		text = text.replaceAll("\\s+", " ");
		return text;
	}


	/**
	 * Walks getCause to the deepest throwable, stopping if a throwable lists itself as its cause.
	 */
	private Throwable throwableToCause(Throwable cause) {
		while (cause.getCause() != null && cause.getCause() != cause) {
			cause = cause.getCause();
		}
		return cause;
	}
	

	
	// ----------------------------------------------------------	
	// Section for adding the collection's check buttons:
	// ----------------------------------------------------------	
	protected void createCollectionSection(Composite parent, List<String> initilizedComponents) {
		// Anchored 10 pixels from the top and left edges of the container; the following sections
		// attach below it.
		collectionSection = fToolkit.createSection(parent, Section.TWISTIE | Section.TITLE_BAR | Section.EXPANDED | Section.DESCRIPTION);
		
		FormData data = new FormData();
		data.top = new FormAttachment(0, 10);
		data.left = new FormAttachment(0, 10);
		data.right = new FormAttachment(100, 10);
		collectionSection.setLayoutData(data);
		
		collectionSection.setLayout(new GridLayout(1, false));
		collectionSection.setText(Messages.WorkAdvisorMainPage_SectionName_Components);
		collectionSection.setDescription(Messages.WorkAdvisorMainPage_SectionDesc_Components);
	     
		Composite composite = fToolkit.createComposite(collectionSection);
		fToolkit.setBorderStyle(SWT.BORDER);
		composite.setLayoutData(new GridData (SWT.FILL, SWT.FILL, true, true));
		composite.setLayout(new GridLayout(2, false));

		// One check button per sorted collection, so collections must be set before this runs.
		collectionChkButtons = new Button[collections.size()];
		for (int i = 0; i < collectionChkButtons.length; i++) {
			collectionChkButtons[i] = new Button(composite, SWT.CHECK);
			collectionChkButtons[i].setLayoutData(new GridData());
			collectionChkButtons[i].setText(collections.get(i));
			if (initilizedComponents != null && initilizedComponents.contains(collections.get(i)))
				collectionChkButtons[i].setSelection(true);
			else
				collectionChkButtons[i].setSelection(false);
			// Every toggle starts a new term retrieval for the current set of checked collections.
			collectionChkButtons[i].addSelectionListener(new SelectionAdapter() {
	            @Override
	            public void widgetSelected(SelectionEvent e) {
	            	WorkAdvisorMainPage.this.componentsSelectionUpdate();
	            }
			});
		}

		// Empty line
		Label spacingLabel = fToolkit.createLabel(composite, "");
		GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.horizontalSpan = 3;
		spacingLabel.setLayoutData(gridData);

		collectionSection.setClient(composite);
	}
	
	/**
	 * Collects the checked collection names, disables the page and the editor's advise action,
	 * then runs a user job that fetches ranked terms for those collections. When the job finishes,
	 * the UI thread either rebuilds the terms and the undo history, or shows an error; in both
	 * cases the page is re-enabled.
	 */
	private void componentsSelectionUpdate() {
        try {
        	List<String> allCheckedCollections = new ArrayList<String>();
        	for (Button curButton : collectionChkButtons) {
        		if (curButton.getSelection())
        			allCheckedCollections.add(curButton.getText());
        	}
        	
        	// disable everything on the GUI
			enablePage(false);
			
			// Enabled states are saved before disabling, so they can be restored when the job
			// ends.
			final boolean btnExpandMoreTermsEnabled = btnExpandMoreTerms.getEnabled();
			final boolean btnUndoExpandMoreTermsEnabled = btnUndoExpandMoreTerms.getEnabled(); 
			final boolean btnRemoveSelectedEnabled = btnRemoveSelected.getEnabled();
			
			btnExpandMoreTerms.setEnabled(false);
			btnUndoExpandMoreTerms.setEnabled(false);
			btnRemoveSelected.setEnabled(false);
			
			FormEditor editor = getEditor();
			WorkAdvisorEditor wEditor = null;
			if (editor instanceof WorkAdvisorEditor)
				wEditor = (WorkAdvisorEditor) editor;
			
			if (wEditor != null)
				wEditor.setEnabledToAdvise(false);
			
        	final WorkAdvisorEditor fianlWEditor = wEditor;
        	
        	jobCollectingTerms = new ExtendedJob(Messages.WorkAdvisorMainPage_Job_Retrieving_relevant_terms) {   

   				@Override
   				protected IStatus run(IProgressMonitor monitor) {
   					
   					try {
   	   					String[] componentNames = allCheckedCollections.toArray(new String[0]);
   	   					// Runs off the UI thread and replaces allImportantTerms. A failure stores
   	   					// the root cause message on the job and ends with CANCEL_STATUS, which
   	   					// routes done into the error branch.
   	   					allImportantTerms = Activator.getSearchServiceManager().getSearchService(associatedTeamRepository).getInterestingTerms(componentNames, combinedText.toString(), maxAutomaticTerms );    				
   					} catch (Throwable e) {
   						Throwable cause = throwableToCause(e);
   						Activator.log(cause.getMessage(), cause);
   						setErrorMsg(cause.getMessage());
   						return Status.CANCEL_STATUS;
   					}
   					return Status.OK_STATUS;
   				}
   				
   			};
			
			
   			jobCollectingTerms.addJobChangeListener(new JobChangeAdapter() {

   				@Override
   				public void done(IJobChangeEvent event) {

   					String errorMsg = "";
   					if (event.getJob() instanceof ExtendedJob) {
   						// The stored message is wrapped as " - (message)" and appended to the
   						// error dialog text; it stays empty when no message was set.
   						errorMsg = ((ExtendedJob) event.getJob()).getErrorMsg();
   						if (errorMsg != null)
   							errorMsg = new StringBuilder(" - (").append(errorMsg).append(")").toString(); //$NON-NLS-1$ //$NON-NLS-2$
   						else
   							errorMsg = ""; 
   					}
   					
   					// done runs outside the UI thread, so every widget update is passed to
   					// syncExec.
   					if (event.getResult().isOK()) {

   						// Switch back to UI thread
   						Display.getDefault().syncExec(new Runnable() {
   							public void run() {
   								
   								// The page may have been disposed while the job ran; the disposed
   								// check keeps the callback from touching dead widgets.
   								if (collectionSection.isDisposed())
   									return;
   								enablePage(true);
   								btnExpandMoreTerms.setEnabled(btnExpandMoreTermsEnabled);
   								btnUndoExpandMoreTerms.setEnabled(btnUndoExpandMoreTermsEnabled);
   								btnRemoveSelected.setEnabled(btnRemoveSelectedEnabled);
   								
   								if (fianlWEditor != null)
   								fianlWEditor.setEnabledToAdvise(true);
   								
   			   				// Must come after the new terms arrive, and before
   			   				// setNewWorkItemTermsStatus, which reads the rebuilt stack.
   			   				initilizePerCollection();
   			   				
	   							setNewWorkItemTermsStatus();
	   							
	   							// Overrides the restored expand and undo states with values
	   							// computed from the new stack.
	   							WorkItemSearchTermsButtonsEnableDisableManager(false);
	   							
   							}
   						});
   					} else {
   						// Copied into a final local so the Runnable below can read it.
   						final String finalErrorMsg = errorMsg;
   						
   						// first, show an error message
   						Display.getDefault().syncExec(new Runnable() {
   							public void run() {
   								if (collectionSection.isDisposed())
   									return;
   								MessageDialog.openError(
   										getSite().getShell(),
   										Messages.WorkAdvisorMainPage_ErrorMsg_Title, 
   										new StringBuilder(String.valueOf(Messages.WorkAdvisorMainPage_ErrorMag_Service_error)).append(finalErrorMsg).toString());
   							}
   						});
   						
   						// then re-enable everything again
   						Display.getDefault().syncExec(new Runnable() {
   							public void run() {
   								if (collectionSection.isDisposed())
   									return;
   								
   								enablePage(true);
   								
   								if (fianlWEditor != null)
   								fianlWEditor.setEnabledToAdvise(true);
   								
   								btnExpandMoreTerms.setEnabled(btnExpandMoreTermsEnabled);
   								btnUndoExpandMoreTerms.setEnabled(btnUndoExpandMoreTermsEnabled);
   								btnRemoveSelected.setEnabled(btnRemoveSelectedEnabled);
   							}
   						});
   						
   					}
   			
   				}
   			});
   			
   			jobCollectingTerms.setUser(true);
   			jobCollectingTerms.setPriority(Job.INTERACTIVE);
   			jobCollectingTerms.schedule();
           
        } catch (Exception e) {
        }
		
	}

	// ----------------------------------------------------------	
	// Section for showing automatically chosen work item's important words:
	// ----------------------------------------------------------	
	private void createWorkItemSearchTermsSection(Composite parent, String text) {
		// Placed 10 pixels below the collection section through a FormAttachment to that section.
		workItemSearchTermsSection = fToolkit.createSection(parent, Section.TITLE_BAR | Section.DESCRIPTION);

		// position below the components section
		FormData data = new FormData();
		data.top = new FormAttachment(collectionSection, 10);
		data.left = new FormAttachment(0, 10);
		data.right = new FormAttachment(100, 10);
		workItemSearchTermsSection.setLayoutData(data);

		workItemSearchTermsSection.setLayout(new GridLayout(1, false));
		workItemSearchTermsSection.setText(Messages.WorkAdvisorMainPage_SectionName_WorkItemTerms);
		workItemSearchTermsSection.setDescription(Messages.WorkAdvisorMainPage_SectionDesc_WorkItemTerms);
	     
		Composite composite = fToolkit.createComposite(workItemSearchTermsSection);
		composite.setLayoutData(new GridData (SWT.FILL, SWT.FILL, true, true));
		composite.setLayout(new GridLayout(3, false));

		GridData gridData = new GridData();
		gridData.verticalAlignment = SWT.TOP;

		// Not editable: the text changes only through the stack, so its content always equals the
		// text at the stack cursor or a removal just pushed.
		txtWorkItemTerms = fToolkit.createText(composite, text, SWT.MULTI | SWT.WRAP | SWT.BORDER);
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.heightHint = 100;
		gridData.horizontalSpan = 2;
		txtWorkItemTerms.setLayoutData(gridData);
		txtWorkItemTerms.setEditable(false);
		// The editor's advise action is enabled while either terms box holds non-blank text.
		txtWorkItemTerms.addModifyListener(new ModifyListener () {

			public void modifyText(ModifyEvent e) {
				String witext = txtWorkItemTerms.getText().trim();
				String utext  = txtUserTerms.getText().trim();
				
				FormEditor editor = getEditor();
				WorkAdvisorEditor wEditor = null;
				if (editor instanceof WorkAdvisorEditor)
					wEditor = (WorkAdvisorEditor) editor;

				if (utext.equals("") && witext.equals(""))
					wEditor.setEnabledToAdvise(false);
				else
					wEditor.setEnabledToAdvise(true);
				
			}
		});
		
		createWorkItemSearchTermsButtonBar (composite);
		
		// The returned label becomes txtNextTerms, the preview of upcoming terms.
		txtNextTerms = createLabeledText (composite, Messages.WorkAdvisorMainPage_LblNextTerm_Label, "");
			
		// Empty line
		Label spacingLabel = fToolkit.createLabel(composite, "");
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.horizontalSpan = 3;
		spacingLabel.setLayoutData(gridData);
					
		workItemSearchTermsSection.setClient(composite);
	}
	
	
	private void createWorkItemSearchTermsButtonBar(Composite parent) {
		Composite buttonBar = fToolkit.createComposite(parent);
		buttonBar.setLayoutData(new GridData(SWT.RIGHT, SWT.FILL, false, true));
		buttonBar.setLayout(new GridLayout(1, false));

		btnExpandMoreTerms = fToolkit.createButton(buttonBar, Messages.WorkAdvisorMainPage_BtnAddNextTerms_Label, SWT.PUSH);
		btnExpandMoreTerms.setEnabled(false);
		btnExpandMoreTerms.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				
				// Takes the next five terms from the current stack index and appends them to the
				// shown text. The push then advances the index by five.
				String workItemTextInImpOrder = createAutomaticTerms(undoInfoStack.getCurImpTermIndex(), undoInfoStack.getCurImpTermIndex() + amountOfTermsExpandedEachTime - 1);
				
				workItemTextInImpOrder = txtWorkItemTerms.getText() + " " + workItemTextInImpOrder; 
				
				undoInfoStack.push(workItemTextInImpOrder, UndoInfoStack.Operation.NEW_TERMS, amountOfTermsExpandedEachTime);
				setNewWorkItemTermsStatus();
				WorkItemSearchTermsButtonsEnableDisableManager(false);

			}
		});

		btnRemoveSelected = fToolkit.createButton(buttonBar, Messages.WorkAdvisorMainPage_BtnRemoveSelected_Label, SWT.PUSH);
		btnRemoveSelected.setEnabled(true);
		btnRemoveSelected.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				
				// The selection is widened to whole words before removal. Example: in "alpha beta
				// gamma", selecting "et" gives x=7, y=9; the stops are 5 and 10, and the result is
				// "alpha gamma".
				String curentText = txtWorkItemTerms.getText();
				int firstChar = txtWorkItemTerms.getSelection().x;
				int lastChar  = txtWorkItemTerms.getSelection().y;
				
				// A selection of only whitespace removes nothing.
				if (txtWorkItemTerms.getSelectionText().trim().equals(""))
					return;
				
				int newFirstChar = getFirstStopBefore(curentText, firstChar);
				int newLastChar  = getFirstStopAfter(curentText, lastChar - 1);
				if ((newLastChar - newFirstChar) > 0) {
					StringBuffer newText = new StringBuffer();
					newText.append(curentText.substring(0, newFirstChar));
					newText.append(curentText.substring(newLastChar));
					// Recorded as REMOVE_TERMS, so undo can bring the removed words back without
					// moving the ranked term position.
					undoInfoStack.push(newText.toString().trim(), UndoInfoStack.Operation.REMOVE_TERMS, null);
					txtWorkItemTerms.setText(newText.toString().trim());
					WorkItemSearchTermsButtonsEnableDisableManager(false);
				}
			}
		});
		

		btnUndoExpandMoreTerms = fToolkit.createButton(buttonBar, Messages.WorkAdvisorMainPage_BtnUndo_Label, SWT.PUSH);
		btnUndoExpandMoreTerms.setEnabled(false);
		btnUndoExpandMoreTerms.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// Steps back one entry and redisplays that text and its preview.
				undoInfoStack.pop();
				setNewWorkItemTermsStatus();
				WorkItemSearchTermsButtonsEnableDisableManager(false);

			}
		});
		
		setWorkItemSearchTermsButtonLayoutData();
	}
	
	/**
	 * Returns the position of the last whitespace at or before loc, or 0 when there is none.
	 * Example: for "alpha beta" and loc 2 there is no earlier whitespace, so the removal starts at
	 * 0.
	 */
	private int getFirstStopBefore (String text, int loc) {
		
		Pattern p = Pattern.compile("[\n\r\t ]");
		Matcher m = p.matcher(text);
		
		int lastPos = 0;
		while (m.find()) {
			int pos = m.start();
			
			if (pos > loc)
				break;
			
			lastPos = pos;
		}
		
		return lastPos;
	}
	
	/**
	 * Returns loc when that character is a space; otherwise it returns the first whitespace after
	 * loc, or the text length when there is none. Example: for "alpha beta" and loc 4, the result
	 * is 5, the space after "alpha".
	 */
	private int getFirstStopAfter (String text, int loc) {
		
		if (text.charAt(loc) == ' ')
			return loc;
		
		Pattern p = Pattern.compile("[\n\r\t ]");
		Matcher m = p.matcher(text);
		
		int lastPos = text.length();
		while (m.find()) {
			int pos = m.start();
			
			if (pos > loc) {
				lastPos = pos;
				break;
			}
		}
		
		return lastPos;
	}
	
	/**
	 * Expand is disabled once the stack index reaches the number of ranked terms. Undo is disabled
	 * at stack entry 0, and also whenever firstTime is true; every call here passes false.
	 */
	private void WorkItemSearchTermsButtonsEnableDisableManager (boolean firstTime) {

		if (undoInfoStack.getCurImpTermIndex() >= allImportantTerms.size())
			btnExpandMoreTerms.setEnabled(false);
		else
			btnExpandMoreTerms.setEnabled(true);
		
		
		if (undoInfoStack.getCurIndex() == 0)
			btnUndoExpandMoreTerms.setEnabled(false);
		else {
			if (firstTime)
				btnUndoExpandMoreTerms.setEnabled(false);
			else
				btnUndoExpandMoreTerms.setEnabled(true);
		}
		
	}

	
	/**
	 * All three buttons get one width hint: the largest of 61 horizontal dialog units in the
	 * button font and each button's preferred width. This keeps them equally wide in the column.
	 */
	private void setWorkItemSearchTermsButtonLayoutData() {
		GC gc = new GC (btnExpandMoreTerms);
		gc.setFont(btnExpandMoreTerms.getFont());
		FontMetrics fontMetrics = gc.getFontMetrics();
		// The GC is needed only for the font metrics, so it is disposed right after reading them.
		gc.dispose();

		int maxWidth = Dialog.convertHorizontalDLUsToPixels(fontMetrics, 61);
		Point minSize = btnExpandMoreTerms.computeSize(SWT.DEFAULT, SWT.DEFAULT, true);
		maxWidth = Math.max(maxWidth, minSize.x);
		
		minSize = btnRemoveSelected.computeSize(SWT.DEFAULT, SWT.DEFAULT, true);
		maxWidth = Math.max(maxWidth, minSize.x);
		
		minSize = btnUndoExpandMoreTerms.computeSize(SWT.DEFAULT, SWT.DEFAULT, true);
		maxWidth = Math.max(maxWidth, minSize.x);
		
		GridData gridData = new GridData(SWT.TOP)	;
		gridData.widthHint = maxWidth;
		btnExpandMoreTerms.setLayoutData(gridData);

		gridData = new GridData(SWT.TOP)	;
		gridData.widthHint = maxWidth;
		btnRemoveSelected.setLayoutData(gridData);
		
		gridData = new GridData(SWT.TOP)	;
		gridData.widthHint = maxWidth;
		btnUndoExpandMoreTerms.setLayoutData(gridData);
	}


	// ----------------------------------------------------------	
	// Section for adding terms manually by the user
	// ----------------------------------------------------------	
	private void createUserSearchTermsSection(Composite parent) {
		// Placed 10 pixels below the work item terms section.
		userSearchTermsSection = fToolkit.createSection(parent, Section.TITLE_BAR | Section.DESCRIPTION);
		
		FormData data = new FormData();
		data.top = new FormAttachment(workItemSearchTermsSection, 10);
		data.left = new FormAttachment(0, 10);
		data.right = new FormAttachment(100, 10);
		userSearchTermsSection.setLayoutData(data);

		userSearchTermsSection.setLayout(new GridLayout(1, false));
		userSearchTermsSection.setText(Messages.WorkAdvisorMainPage_SectionName_UserTerms);
		userSearchTermsSection.setDescription(Messages.WorkAdvisorMainPage_SectionDesc_UserTerms);
	     
		Composite composite = fToolkit.createComposite(userSearchTermsSection);
		composite.setLayoutData(new GridData (SWT.FILL, SWT.FILL, true, true));
		composite.setLayout(new GridLayout(3, false));

		GridData gridData = new GridData();
		gridData.verticalAlignment = SWT.TOP;

		txtUserTerms = fToolkit.createText(composite, "", SWT.MULTI | SWT.WRAP | SWT.BORDER);
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.heightHint = 60;
		gridData.horizontalSpan = 2;

		txtUserTerms.setLayoutData(gridData);
		// Same rule as the work item terms listener: advise is enabled while either box holds
		// non-blank text.
		txtUserTerms.addModifyListener(new ModifyListener () {

			public void modifyText(ModifyEvent e) {
				String witext = txtWorkItemTerms.getText().trim();
				String utext  = txtUserTerms.getText().trim();
				
				FormEditor editor = getEditor();
				WorkAdvisorEditor wEditor = null;
				if (editor instanceof WorkAdvisorEditor)
					wEditor = (WorkAdvisorEditor) editor;

				if (utext.equals("") && witext.equals(""))
					wEditor.setEnabledToAdvise(false);
				else
					wEditor.setEnabledToAdvise(true);
				
			}
		});
		
		// Empty line
		Label spacingLabel = fToolkit.createLabel(composite, "");
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.horizontalSpan = 3;
		spacingLabel.setLayoutData(gridData);
		
		userSearchTermsSection.setClient(composite);
	}
	
	
	
	
	/**
	 * Reads the check buttons at call time, so it reflects the current ticks in display order.
	 */
	public List<String> getCollections() {
		
        List<String> res = new ArrayList<String>();
        
    	for (Button curButton : collectionChkButtons) {
    		if (curButton.getSelection())
    			res.add(curButton.getText());
    	}
    	
        return res;
    
	}
	
	public ITeamRepository getAssociatedTeamRepository() {
		return associatedTeamRepository;
	}
	
	/**
	 * Every word typed by the user becomes a USER term. A shown work item word becomes one term
	 * for each field map that contains it, carrying that field's original-case form; words found
	 * in no map are dropped. Terms are collected in a TreeSet, so duplicates are merged according
	 * to Term's ordering.
	 */
	public Set<Term> getSelectedTerms() {
		
		Set<Term> terms = new TreeSet<Term>();
        
    	// Both boxes are split on single whitespace characters, so runs of whitespace yield empty
    	// strings that are skipped below.
    	String[] checkedUserTerms = txtUserTerms.getText().split("[\r\n\t ]");
    	String[] checkedWorkItemTerms = txtWorkItemTerms.getText().split("[\r\n\t ]");
    	
        for (String curElement : checkedUserTerms) {
        	String text = curElement.trim();
        	if (!text.equals(""))
        	terms.add(new Term(TermType.USER, text , text));
        }
    
        Set<String> discussionTermsKeys = discussionTerms.keySet(); 
        Set<String> descriptionTermsKeys = descriptionTerms.keySet(); 
        Set<String> summaryTermsKeys = summaryTerms.keySet(); 
        Set<String> tagsTermsKeys = tagsTerms.keySet(); 

        for (String curElement : checkedWorkItemTerms) {
        	String text = curElement.trim();
        	if (!text.equals("")) {

        		if (descriptionTermsKeys.contains(text))
        			terms.add(new Term(TermType.DESCRIPTION, text , descriptionTerms.get(text)));

        		if (summaryTermsKeys.contains(text))
        			terms.add(new Term(TermType.SUMMARY, text , summaryTerms.get(text)));

        		if (tagsTermsKeys.contains(text))
        			terms.add(new Term(TermType.TAGS, text , tagsTerms.get(text)));

        		if (discussionTermsKeys.contains(text))
        			terms.add(new Term(TermType.DISCUSSION, text , discussionTerms.get(text)));
        		
        	}
        	
        }
        
        return terms;
	}
	
	/**
	 * Adds the caption label, then a disabled label whose run of spaces gives it an initial
	 * preferred width; the caller sets the real text later.
	 */
	private Label createLabeledText(Composite parent, String label, String textValue) {
		fToolkit.createLabel(parent, label);
		Label lblNextTerms = fToolkit.createLabel(parent, "                                                                                         ");
		lblNextTerms.setEnabled(false);
		return lblNextTerms;
	}

	
	/**
	 * Cancels any running term job first, then disposes the container and each widget, skipping
	 * any that were never created.
	 */
	@Override
	public void dispose() {
		if (jobCollectingTerms != null)
			jobCollectingTerms.cancel();
		if (fContentContainer != null)
			fContentContainer.dispose();
		if (collectionChkButtons != null) {
			for (Button curButton : collectionChkButtons) {
				if (curButton != null)
					curButton.dispose();
			}
		}
		if (collectionSection != null)
			collectionSection.dispose();
		if (txtWorkItemTerms != null)
			txtWorkItemTerms.dispose();
		if (txtNextTerms != null)
			txtNextTerms.dispose();
		if (btnExpandMoreTerms != null)
			btnExpandMoreTerms.dispose();
		if (btnUndoExpandMoreTerms != null)
			btnUndoExpandMoreTerms.dispose();
		if (btnRemoveSelected != null)
			btnRemoveSelected.dispose();
		if (userSearchTermsSection != null)
			userSearchTermsSection.dispose();
		if (txtUserTerms != null)
			txtUserTerms.dispose();
		if (workItemSearchTermsSection != null)
			workItemSearchTermsSection.dispose();
		
		super.dispose();
	}
}
