/*
 * Builds a form-editor page where a user picks repository components and assembles search terms
 * from one work item's summary, tags, description and discussion. createContent normalizes and
 * tokenizes those fields, joins them into one request text and lays out three stacked sections.
 * componentsSelectionUpdate then runs a background job that asks the search service for important
 * terms in the checked components. When the job ends, the UI thread maps each term to its original
 * spelling per field and shows the first five; the expand, remove and undo buttons then move
 * through an UndoInfoStack of shown texts.
 */
package com.ibm.teamz.supa.advisor.ui.editors;

import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.LicenseNotGrantedException;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.ui.editor.TeamFormPage;
import com.ibm.teamz.supa.advisor.ui.Activator;
import com.ibm.teamz.supa.advisor.ui.query.Term;
import com.ibm.teamz.supa.advisor.ui.query.TermType;
import com.ibm.teamz.supa.client.core.jobs.ExtendedJob;
import com.ibm.teamz.supa.client.core.service.actions.ExtendedComponentIdName;
import com.ibm.teamz.supa.search.common.ui.input.CollectionSelectionInfo;
import com.ibm.teamz.supa.search.common.ui.input.CollectionsSelection;
import com.ibm.teamz.supa.search.common.ui.querylang.SelectedSearchLanguage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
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
import org.eclipse.jface.window.Window;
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

/**
 * The main page of the Work Advisor plug-in
 */
@SuppressWarnings("restriction")
public class WorkAdvisorMainPage extends TeamFormPage {


    /**
     * Number of important term proposals requested from the service
     */
    private static Integer maxAutomaticTerms = 15;

    /**
     * Important terms list that initialized when the page is initialized.
     */
    private List<String>                  allImportantTerms;

    /**
     * Number of important terms that will be added to textWorkItemTerm when the
     * "expand more terms" button is activated
     */
    private static final int              amountOfTermsExpandedEachTime = 5;

    /**
     * Number of important terms that will be added to textWorkItemTerm when the
     * page is initialized
     */
    private static final int              amountOfTermsAtStart          = 5;

    /**
     * Last time undo was pushed the textWorkItemTerm string.
     */
    private UndoInfoStack                 undoInfoStack;

    /**
     * The Form control for this page
     */
    private IManagedForm                  fManagedForm;
    /**
     * Container for all the content of the page
     */
    private Composite                     fContentContainer;

    /**
     * Toolkit handed to createContent; every section, text, label and button on the page is
     * created through it.
     */
    private FormToolkit fToolkit;
    private Section               collectionSection;
    /**
     * One entry per component in componentsExtendedIdNameMap with its selected flag; rebuilt in
     * createCollectionSection, replaced wholesale after a changed dialog selection, and read by
     * componentsSelectionUpdate and getSelectedComponentsIdNameMap.
     */
    List<CollectionSelectionInfo> collectionsSelectionInfo;
    private Section               workItemSearchTermsSection;

    /**
     * Read-only text holding the current important-term string; it is set from UndoInfoStack
     * entries, by the remove-selected handler, or cleared when no component is checked, and
     * getSelectedTerms splits it on whitespace.
     */
    private Text                  txtWorkItemTerms;
    /**
     * Disabled label previewing the next five terms that the expand button would append.
     */
    private Label                 txtNextTerms;

    private Button                btnExpandMoreTerms;
    private Button                btnUndoExpandMoreTerms;
    private Button                btnRemoveSelected;
    private Button                buttonChoose;
    private Text                  textCollections;
    private Section               userSearchTermsSection;
    private Text                  txtUserTerms;
    /**
     * Per-field maps from an important term (trimmed, as returned by the service) to the spelling
     * found in that field's original-case tokens; filled by initilizePerCollection and used by
     * getSelectedTerms to tag each term with its source field.
     */
    private Map<String, String>   discussionTerms;
    private Map<String, String>   descriptionTerms;
    private Map<String, String>   summaryTerms;
    private Map<String, String>   tagsTerms;
    /**
     * Component id to extended id/name record, taken from the editor input in createContent; its
     * entries define the components offered for selection.
     */
    private Map<String, ExtendedComponentIdName> componentsExtendedIdNameMap;

    /**
     * Request text sent to the service: summary three times, tags twice, then description and
     * discussion once, each followed by a space.
     */
    private StringBuffer combinedText;

    /**
     * Lower-case tokens of each field; initilizePerCollection finds an important term here and
     * uses its index to read the same position in the matching original-case list below.
     */
    private List<String> discussionTextLowerList;
    private List<String> descriptionTextLowerList;
    private List<String> summaryTextLowerList;
    private List<String> tagsTextLowerList;

    /**
     * Original-case tokens split with the same pattern as the lower-case lists, so a shared index
     * pairs a lower-case token with its spelling in the work item.
     */
    private List<String> discussionTextList;
    private List<String> descriptionTextList;
    private List<String> summaryTextList;
    private List<String> tagsTextList;

    private ITeamRepository associatedTeamRepository;

    /**
     * Composite created by createContentContainer; after createFormContent it is the same object
     * as fContentContainer, and dispose releases both fields.
     */
    private Composite container;

    /**
     * Most recent term-collection job, kept so dispose can cancel it; each component-selection
     * update replaces it with a new job.
     */
    private Job     jobCollectingTerms;

    /**
     * Stores the managed form so refresh can rebuild the page later, gives the body a
     * TableWrapLayout so the single content container fills it, then builds the content.
     */
    protected void createFormContent(IManagedForm managedForm) {

        this.fManagedForm = managedForm;

        managedForm.getToolkit().setBorderStyle(SWT.BORDER);

        ScrolledForm form = managedForm.getForm();
        Composite body = form.getBody();
        final TableWrapLayout layout = new TableWrapLayout();
        body.setLayout(layout);

        fContentContainer = createContentContainer(fManagedForm);

        createContent(fContentContainer, fManagedForm.getToolkit());
    }

    /**
     * Creates the composite that holds all sections as a child of the form body, grabbing space in
     * both directions; refresh disposes and recreates it through this method.
     */
    private Composite createContentContainer(IManagedForm managedForm) {
        container = managedForm.getToolkit().createComposite(managedForm.getForm().getBody());
        final TableWrapData layoutData = new TableWrapData(TableWrapData.FILL_GRAB, TableWrapData.FILL_GRAB);
        container.setLayoutData(layoutData);
        return container;
    }

    /**
     * Builds the page from a WorkAdvisorEditorInput: tokenizes the work item fields, prepares the
     * request text and empty term maps, creates the three sections, expands the component section
     * and starts term collection for the initial selection. Any other kind of input leaves the
     * container empty.
     */
    public void createContent(Composite parent, FormToolkit toolkit) {
        this.fToolkit = toolkit;
        FormLayout formLayout = new FormLayout();
        parent.setLayout(formLayout);

        IEditorInput editorInput = getEditorInput();

        String uuid = null;
        String discussionText, descriptionText, summaryText, tagsText;

        try {
            if (editorInput instanceof WorkAdvisorEditorInput) {

                // first time: loading the editor
                WorkAdvisorEditorInput wEditorInput = (WorkAdvisorEditorInput) editorInput;

                // Stored for the service calls made by the term job and by refresh.
                this.associatedTeamRepository = wEditorInput.getTeamRepository();
                this.componentsExtendedIdNameMap = wEditorInput.getComponentsExtendedIdNameMap();

                // Each field is flattened first, so every run of whitespace becomes one space
                // before the splits below.
                discussionText = preProcess(wEditorInput.getWorkItemDiscussion());
                descriptionText = preProcess(wEditorInput.getWorkItemDescription());
                summaryText = preProcess(wEditorInput.getWorkItemSummary());
                tagsText = preProcess(wEditorInput.getWorkItemTags());

                // The split treats any single whitespace character, a hyphen or a double quote as
                // a separator; for example re-index "log" (with the quotes) yields re, index, an
                // empty token, log.
                this.discussionTextLowerList = Arrays.asList(discussionText.toLowerCase().split(
                        "\\s|-|\""));
                this.descriptionTextLowerList = Arrays.asList(descriptionText.toLowerCase().split(
                        "\\s|-|\""));
                this.summaryTextLowerList = Arrays.asList(summaryText.toLowerCase().split("\\s|-|\""));
                this.tagsTextLowerList = Arrays.asList(tagsText.toLowerCase().split("\\s|-|\""));

                // Same split on the original text; its indices are used together with the
                // lower-case lists above.
                this.discussionTextList = Arrays.asList(discussionText.split("\\s|-|\""));
                this.descriptionTextList = Arrays.asList(descriptionText.split("\\s|-|\""));
                this.summaryTextList = Arrays.asList(summaryText.split("\\s|-|\""));
                this.tagsTextList = Arrays.asList(tagsText.split("\\s|-|\""));


                // Summary is appended three times and tags twice, so their words occur more often
                // in the request text than description or discussion words.
                combinedText = new StringBuffer();
                combinedText.append(summaryText).append(" ");
                combinedText.append(summaryText ).append(" ");
                combinedText.append(summaryText ).append(" ");
                combinedText.append(tagsText).append(" ");
                combinedText.append(tagsText ).append(" ");
                combinedText.append(descriptionText).append(" ");
                combinedText.append(discussionText).append(" ");


                // Runs before any important terms exist; see initilizeStructures for the resulting
                // empty state.
                initilizeStructures();


                // Component ids that Activator holds for this work item become the initially
                // checked components.
                uuid = wEditorInput.getWorkItemUUID();
                Set<String> initilizedComponentIds = Activator.getComponentIds(uuid);

                // Order matters: each later section attaches its top to the previous one through
                // FormData, and componentsSelectionUpdate below touches widgets of all three
                // sections.
                createCollectionSection(parent, initilizedComponentIds);
                createWorkItemSearchTermsSection(parent, ""); //$NON-NLS-1$
                createUserSearchTermsSection(parent);

                collectionSection.setExpanded(true);
                // Starts the background term collection for the initial selection, or shows the
                // no-components warning if nothing is checked.
                componentsSelectionUpdate();
            }
        } catch (Exception e) {
            ;
        }
    }

    /**
     * With the fresh empty allImportantTerms, createAutomaticTerms returns an empty string and a
     * NEW_TERMS push ignores blank text, so undoInfoStack starts with no entry (current index -1);
     * the field maps are cleared or created so getSelectedTerms can read them before the first job
     * ends.
     */
    private void initilizeStructures() throws ParserConfigurationException, IOException,
            SAXException {


        allImportantTerms = new ArrayList<String>();


        String workItemTextInImpOrder = createAutomaticTerms(0, amountOfTermsAtStart - 1);


        undoInfoStack = new UndoInfoStack();
        undoInfoStack.push(workItemTextInImpOrder, UndoInfoStack.Operation.NEW_TERMS, amountOfTermsAtStart);

        // Existing maps are cleared rather than replaced; they are null only on first use.
        if (descriptionTerms != null) {
            descriptionTerms.clear();
        } else
            descriptionTerms = new HashMap<String, String>();

        if (summaryTerms != null) {
            summaryTerms.clear();
        } else
            summaryTerms = new HashMap<String, String>();

        if (tagsTerms != null) {
            tagsTerms.clear();
        } else
            tagsTerms = new HashMap<String, String>();

        if (discussionTerms != null) {
            discussionTerms.clear();
        } else
            discussionTerms = new HashMap<String, String>();

    }

    /**
     * Called on the UI thread after a successful term job, once allImportantTerms holds the
     * service result. It restarts the undo stack with the first five terms as entry 0
     * (important-term index 5) and rebuilds the four field maps from scratch.
     */
    private void initilizePerCollection() {

        String workItemTextInImpOrder = createAutomaticTerms(0, amountOfTermsAtStart - 1);

        undoInfoStack = new UndoInfoStack();
        undoInfoStack.push(workItemTextInImpOrder, UndoInfoStack.Operation.NEW_TERMS, amountOfTermsAtStart);

        if (descriptionTerms != null) {
            descriptionTerms.clear();
        } else
            descriptionTerms = new HashMap<String, String>();

        if (summaryTerms != null) {
            summaryTerms.clear();
        } else
            summaryTerms = new HashMap<String, String>();

        if (tagsTerms != null) {
            tagsTerms.clear();
        } else
            tagsTerms = new HashMap<String, String>();

        if (discussionTerms != null) {
            discussionTerms.clear();
        } else
            discussionTerms = new HashMap<String, String>();

        // For each important term and field, the first matching lower-case token gives the index
        // whose original-case token becomes the map value; e.g. a term parser found at index 3 of
        // summaryTextLowerList maps to summaryTextList.get(3), say Parser. The lookup uses the
        // term as returned, while the key is trimmed.
        int index;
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

    }


    // disabling the form while important terms are being proposed
    // when finished this methods is called again with true to enable the page.
    private void enablePage(boolean enabled) {

        // Each widget is checked for disposal before use, because refresh and dispose tear widgets
        // down while a term job may still be finishing.
        if (!collectionSection.isDisposed())
            collectionSection.setEnabled(enabled);

        if (!buttonChoose.isDisposed())
            buttonChoose.setEnabled(enabled);

        if (!workItemSearchTermsSection.isDisposed())
            workItemSearchTermsSection.setEnabled(enabled);

        if (!txtWorkItemTerms.isDisposed())
            txtWorkItemTerms.setEnabled(enabled);

    }

    /**
     * Shows the undo stack's current text and fills the preview with the next five terms from its
     * important-term index; e.g. at index 5 the preview lists terms 5 to 9, or fewer if the list
     * is shorter.
     */
    private void setNewWorkItemTermsStatus() {
        Integer curImpTermIndex = undoInfoStack.getCurImpTermIndex();
        String curText = undoInfoStack.getCurShownText();

        txtWorkItemTerms.setText(curText);

        // advance next text string:
        String nextTerms = createAutomaticTerms(curImpTermIndex, curImpTermIndex
                + amountOfTermsExpandedEachTime - 1);
        txtNextTerms.setText(nextTerms);
    }

    /**
     * Joins allImportantTerms from index from to index to, both inclusive, with single spaces;
     * indices at or past the list size are skipped, so 5 to 9 over seven terms yields terms 5 and
     * 6 only, and an empty list yields an empty string.
     */
    private String createAutomaticTerms(int from, int to) {

        // collecting the important terms in order of importance,
        // trimming each term.
        StringBuffer workItemInImpOrder = new StringBuffer();
        for (int i = from; i <= to; i++) {
            if (i < allImportantTerms.size()) {
                String curTerm = allImportantTerms.get(i);
                curTerm = curTerm.trim();
                workItemInImpOrder.append(curTerm).append(" "); //$NON-NLS-1$
            }
        }
        String workItemTextInImpOrder = workItemInImpOrder.toString().trim();
        return workItemTextInImpOrder;
    }

    /**
     * Remove line change, reduce white spaces.
     *
     * @param text
     * @return
     */
    private String preProcess(String text) {
        // Line breaks and tabs become spaces first, then every whitespace run collapses to one
        // space, so a CR, LF and tab between a and b plus two spaces before c give "a b c".
        // Leading or trailing spaces are kept, and a null argument throws NullPointerException.
        text = text.replaceAll("[\r\n\t]", " "); //$NON-NLS-1$ //$NON-NLS-2$
        text = text.replaceAll("\\s+", " "); //$NON-NLS-1$ //$NON-NLS-2$
        return text;
    }

    /**
     * Walks getCause down to the innermost exception, stopping when there is no cause or an
     * exception names itself as its cause; logs, messages and the license check all use this root
     * exception.
     */
    private Throwable throwableToCause(Throwable cause) {

        while ((cause.getCause() != null) && (cause.getCause() != cause)) {
            cause = cause.getCause();
        }
        return cause;
    }

    /**
     * Builds the collapsible component section at the top of the page: a read-only text listing
     * checked components and a choose button. It also rebuilds collectionsSelectionInfo, marking
     * an entry selected only if its id is in initilizedComponentIds; a null set leaves every entry
     * unselected.
     */
    protected void createCollectionSection(Composite parent, Set<String> initilizedComponentIds) {
        collectionSection = fToolkit.createSection(parent, Section.TWISTIE | Section.EXPANDED
                | Section.DESCRIPTION | Section.TITLE_BAR);
        // Top and left sit 10 pixels from the parent's edges and the right edge is attached at the
        // full parent width with a 10 pixel offset; later sections attach below this one.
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

        composite.setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, true));
        // Two columns: the text grabs extra width and the choose button sits at its right.
        composite.setLayout(new GridLayout(2, false));
        GridData data1 = new GridData(SWT.FILL, SWT.FILL, true, false, 1, 1);

        textCollections = fToolkit.createText(composite, "", SWT.BORDER); //$NON-NLS-1$
        textCollections.setLayoutData(data1);

        // collectionsSelectionInfo contains a list of all initalized components
        // with selection of the ones given in initilizedComponentIds
        collectionsSelectionInfo = new ArrayList<CollectionSelectionInfo>();

        for (Map.Entry<String, ExtendedComponentIdName> curComponent : componentsExtendedIdNameMap
                .entrySet()) {
            String componentId = curComponent.getKey();

            ExtendedComponentIdName componentExtendedName = curComponent.getValue();

            if ((initilizedComponentIds != null) && (initilizedComponentIds.contains(componentId))) {
                collectionsSelectionInfo.add(new CollectionSelectionInfo(componentId,
                        componentExtendedName.getComponentFullName(), componentExtendedName
                                .getComponentName(), componentExtendedName.getStreamName(), true));
            } else {
                collectionsSelectionInfo.add(new CollectionSelectionInfo(componentId,
                        componentExtendedName.getComponentFullName(), componentExtendedName
                                .getComponentName(), componentExtendedName.getStreamName(), false));
            }
        }

        // The text is written only by componentsSelectionUpdate; its modify listener re-evaluates
        // whether advising can be enabled each time that happens.
        textCollections.setText(""); //$NON-NLS-1$
        textCollections.setEditable(false);
        textCollections.addModifyListener(new ModifyListener() {

            public void modifyText(ModifyEvent e) {
                handleSearchActivation();
            }

        });

        buttonChoose = new Button(composite, SWT.NONE);
        buttonChoose.setText(Messages.WorkAdvisorMainPage_BTN_CHOOSE_COMPONENT);
        buttonChoose.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {

                // The dialog works on a copy, so the selection job only restarts when the set of
                // checked ids actually changed.
                boolean thereWasAChange = showCollectionSelectionPage();
                if (thereWasAChange) {
                    componentsSelectionUpdate();
                }

            }
        });

        collectionSection.setClient(composite);
    }

    /**
     * @return true if there was a change in selection, false if not.
     */
    private boolean showCollectionSelectionPage() {

        // Every entry is copied, so cancelling the dialog, or confirming with no change, leaves
        // collectionsSelectionInfo untouched.
        List<CollectionSelectionInfo> copyOfCollectionsSelectionInfo = new ArrayList<CollectionSelectionInfo>();
        for (CollectionSelectionInfo curCollection : collectionsSelectionInfo) {
            copyOfCollectionsSelectionInfo.add(new CollectionSelectionInfo(
                    curCollection.getCollectionId(), curCollection.getCollectionFullName(),
                    curCollection.getCollectionName(), curCollection.getStreamName(), curCollection
                            .isSelected()));
        }

        CollectionsSelection CollectionsSelectionDialog = new CollectionsSelection(getSite()
                .getShell(), copyOfCollectionsSelectionInfo);
        if (CollectionsSelectionDialog.open() == Window.OK) {

            boolean thereWasAChange = false;
            // there is a change if one of the components became selected or deselected
            List<String> oldSelection = new ArrayList<String>();
            // Compares the checked ids before and after: different sizes mean a change; equal
            // sizes mean a change only if some old id is missing from the new list. Example: old
            // A, B and new B, C is a change because A is missing; the same ids in another order
            // are not.
            for (CollectionSelectionInfo curCollection : collectionsSelectionInfo) {
                if (curCollection.isSelected()) {
                    oldSelection.add(curCollection.getCollectionId());
                }
            }
            List<String> newSelection = new ArrayList<String>();
            for (CollectionSelectionInfo curCollection : copyOfCollectionsSelectionInfo) {
                if (curCollection.isSelected()) {
                    newSelection.add(curCollection.getCollectionId());
                }
            }

            // now checking that there is no difference

            if (oldSelection.size() == newSelection.size()) {
                for (String curCollection : oldSelection) {
                    if (!newSelection.contains(curCollection)) {
                        thereWasAChange = true;
                        break;
                    }
                }
            } else {
                thereWasAChange = true;
            }

            if (thereWasAChange) {
                // On change the live list is replaced by fresh copies of the dialog's entries, so
                // later dialog edits never alter it directly.
                collectionsSelectionInfo.clear();
                for (CollectionSelectionInfo curCollection : copyOfCollectionsSelectionInfo) {
                    collectionsSelectionInfo.add(new CollectionSelectionInfo(curCollection
                            .getCollectionId(), curCollection.getCollectionFullName(),
                            curCollection.getCollectionName(), curCollection.getStreamName(),
                            curCollection.isSelected()));
                }
                return true;
            } else {
                return false;
            }

        } else {
            return false;
        }

    }

    /**
     * Refreshes the component text and, when at least one component is checked, locks the term
     * controls and schedules a job that fetches important terms for the checked ids. Button states
     * are captured before disabling and restored by the job's done listener on the UI thread.
     */
    private void componentsSelectionUpdate() {
        try{
        final List<String> allCheckedCollections = new ArrayList<String>();
        StringBuilder sb = new StringBuilder();

        for (CollectionSelectionInfo curSelection : collectionsSelectionInfo) {
            if (curSelection.isSelected()) {
                allCheckedCollections.add(curSelection.getCollectionId());
                sb.append(curSelection.getCollectionFullName()).append(" , "); //$NON-NLS-1$
            }
        }

        // Drops the last two characters of the trailing " , " separator; with components A and B
        // the text becomes "A , B " with a trailing space. The size check avoids deleting from an
        // empty builder.
        if (allCheckedCollections.size() > 0)
            sb.delete(sb.length() - 2, sb.length());

        textCollections.setText(sb.toString());
        FormEditor editor = getEditor();
        WorkAdvisorEditor wEditor = null;

        if (editor instanceof WorkAdvisorEditor)
            wEditor = (WorkAdvisorEditor) editor;

        // Old editor messages are cleared on each update, so the no-components and no-terms
        // warnings reflect only the current selection.
        if (wEditor != null) {
            wEditor.removeAllMessages();
        }

        // With nothing checked no job runs: both term displays are cleared, the work item text's
        // modify listener updates the advise state, and the editor shows a warning.
        if (allCheckedCollections.size() == 0) {
            txtNextTerms.setText("");
            txtWorkItemTerms.setText(""); //$NON-NLS-1$
            if (wEditor != null)
                wEditor.addNoComponentsSelectedWarning(getIndex());
            return;
        }

        // Controls stay disabled until the done listener runs; the captured states let that
        // listener restore exactly what was enabled before this update.
        enablePage(false);
        final boolean btnExpandMoreTermsEnabled = btnExpandMoreTerms.getEnabled();
        final boolean btnUndoExpandMoreTermsEnabled = btnUndoExpandMoreTerms.getEnabled();
        final boolean btnRemoveSelectedEnabled = btnRemoveSelected.getEnabled();

        btnExpandMoreTerms.setEnabled(false);
        btnUndoExpandMoreTerms.setEnabled(false);
        btnRemoveSelected.setEnabled(false);
        txtUserTerms.setEditable(false);
        if (wEditor != null) {
            wEditor.setEnabledToAdvise(false);
            wEditor.setRefreshEnabled(false);
        }

        final WorkAdvisorEditor finalWEditor = wEditor;

        // Runs the service call in a separate daemon thread and polls it every 500 ms, so
        // cancelling the job returns at once even while the remote call is still blocked. Errors
        // become a CANCEL_STATUS result with an error message for the done listener.
        jobCollectingTerms = new ExtendedJob(Messages.WorkAdvisorMainPage_Job_Retrieving_relevant_terms) {
            protected IStatus run(IProgressMonitor monitor) {
                try {

                    // Snapshot of the checked ids, taken on the job thread from the final list
                    // built above.
                    String[] componentIds = allCheckedCollections.toArray(new String[0]);

                    // Holds the service result and any TeamRepositoryException so the job thread
                    // can read them after the worker finishes; the list starts empty, so a worker
                    // that records an error still leaves a non-null list.
                    class ImportantTermsThread extends Thread {

                        private boolean errorOccured = false;
                        private Throwable errorCause = null;
                        private List<String> internalAllImportantTerms;

                        public ImportantTermsThread() {
                            internalAllImportantTerms = new ArrayList<>();
                        }

                        @Override
                        public void run() {
                            try{
                                // Asks for at most maxAutomaticTerms (15) terms for the checked
                                // components, using the combined request text and the currently
                                // selected search language code.
                                internalAllImportantTerms = Activator.getSearchServiceManager()
                                    .getSearchService(associatedTeamRepository).getInterestingTerms(
                                    componentIds, combinedText.toString(), SelectedSearchLanguage.getSelectedSearchLanguageCode(), maxAutomaticTerms);
                            } catch (TeamRepositoryException e) {
                                this.errorCause = e;
                                this.errorOccured = true;
                            }
                        }

                        public boolean isErrorOccured() {
                            return errorOccured;
                        }

                        public Throwable getErrorCause() {
                            return errorCause;
                        }

                        public List<String> getInternalAllImportantTerms() {
                            return internalAllImportantTerms;
                        }
                    }

                    ImportantTermsThread fetchImportantTerms = new ImportantTermsThread();

                    // When a daemon thread is the only thread left in a process, the daemon thread is terminated.
                    fetchImportantTerms.setDaemon(true);

                    fetchImportantTerms.start();

                    //Wait for thread to finish or when the monitor is cancelled
                    while (!monitor.isCanceled() && fetchImportantTerms.isAlive())
                    {
                        // Interruptions are ignored; the loop exits only when the worker dies or
                        // the monitor reports cancellation.
                        try
                        {
                            Thread.sleep(500L); //500ms
                        }
                        catch (InterruptedException ie){
                            //Do nothing. Will wait for thread to finish or when the monitor is cancelled
                        }
                    }


                    // Cancellation is checked first, so a cancelled job reports no error whatever
                    // the worker did; the flag tells the done listener to skip the error dialog.
                    if (monitor.isCanceled()) {
                        setCancelStatusWithNoError(true);
                        return Status.CANCEL_STATUS;
                    }

                    // The error path returns CANCEL_STATUS, not OK, so the done listener takes its
                    // non-OK branch; setTerminatedWithErrors plus the stored root cause let it
                    // recognise a license refusal, which is why that case is not logged here.
                    if (fetchImportantTerms.isErrorOccured())
                    {
                        Throwable cause = throwableToCause(fetchImportantTerms.getErrorCause());
                        setError(cause);
                        setTerminatedWithErrors(true);

                        if (!(cause instanceof LicenseNotGrantedException)) //License not granted Exception is handled in Done Listener
                            Activator.log(cause.getMessage(), cause);

                        setErrorMsg(cause.getMessage());
                        return Status.CANCEL_STATUS;
                    }
                    // allImportantTerms is written here on the job thread and read later on the UI
                    // thread inside the done listener's syncExec.
                    allImportantTerms = fetchImportantTerms.getInternalAllImportantTerms();
                } catch (Throwable e) {
                    // Unexpected failures take the same non-OK route, and a cancelled monitor is
                    // again reported as a quiet cancel.
                    if (monitor.isCanceled()) {
                        setCancelStatusWithNoError(true);
                        return Status.CANCEL_STATUS;
                    }
                    Throwable cause = throwableToCause(e);
                    Activator.log(cause.getMessage(), cause);
                    setErrorMsg(cause.getMessage());
                    return Status.CANCEL_STATUS;
                }

                if (monitor.isCanceled()) {
                    setCancelStatusWithNoError(true);
                    return Status.CANCEL_STATUS;
                }
                return Status.OK_STATUS;
            }
        };

        // Runs when the job finishes in any state; every widget change is pushed to the UI thread
        // through syncExec.
        jobCollectingTerms.addJobChangeListener(new JobChangeAdapter() {
            public void done(IJobChangeEvent event) {
                String errorMsg = ""; //$NON-NLS-1$

                Job eventJob = event.getJob();
                if (event.getResult().isOK()) {
                    Display.getDefault().syncExec(new Runnable() {
                        public void run() {
                            // dispose sets collectionSection to null, so a job finishing after
                            // disposal changes nothing here.
                            if (collectionSection == null)
                                return;
                            enablePage(true);
                            btnExpandMoreTerms.setEnabled(btnExpandMoreTermsEnabled);
                            btnUndoExpandMoreTerms.setEnabled(btnUndoExpandMoreTermsEnabled);
                            btnRemoveSelected.setEnabled(btnRemoveSelectedEnabled);
                            txtUserTerms.setEditable(true);

                            if (finalWEditor != null) {
                                finalWEditor.setRefreshEnabled(true);
                                // Warns when the service returned no terms for a non-empty
                                // selection.
                                if ((allImportantTerms == null || allImportantTerms.size() == 0)
                                        && (allCheckedCollections != null)
                                        && (allCheckedCollections.size() > 0))
                                    finalWEditor.addNoProposedTermsWarning(getIndex());
                                handleSearchActivation();
                            }
                            // Order matters: the undo stack must be rebuilt from the new terms
                            // before setNewWorkItemTermsStatus reads its current entry, and the
                            // button manager then judges expand and undo from that fresh stack.
                            initilizePerCollection();
                            setNewWorkItemTermsStatus();
                            WorkItemSearchTermsButtonsEnableDisableManager(false);

                        }
                    });

                } else {
                    // The non-OK branch covers cancellation, service errors and failures inside
                    // run; the cast holds because this listener is attached only to the
                    // ExtendedJob created above.
                    ExtendedJob extendedJob = (ExtendedJob) event.getJob();

                    // A license refusal only shows an information dialog and returns, so the
                    // restore block below is not reached on this path.
                    if (extendedJob.isTerminatedWithErrors()) {
                        // Have license granting message
                        if ((extendedJob.getError() != null)
                                && (throwableToCause(extendedJob.getError()) instanceof LicenseNotGrantedException)) {
                            Display.getDefault().syncExec(new Runnable() {
                                public void run() {
                                    MessageDialog.openInformation(getSite().getShell(),
                                            Messages.WorkAdvisorMainPage_LicenseNotGranted_TITLE,
                                            Messages.WorkAdvisorMainPage_LicenseNotGranted_MSG);
                                }
                            });
                            return;
                        }
                    }

                    // Cancelled jobs set this flag and get no error dialog; other failures show
                    // the stored message appended as " - (message)", or nothing extra when the
                    // message is null.
                    boolean cancelNoError = extendedJob.isCancelStatusWithNoError();

                    if (!cancelNoError) {
                        errorMsg = ((ExtendedJob) eventJob).getErrorMsg();

                        if (errorMsg != null)
                            errorMsg = " - (" + errorMsg + ")"; //$NON-NLS-1$ //$NON-NLS-2$
                        else
                            errorMsg = ""; //$NON-NLS-1$
                        final String finalErrorMsg = errorMsg;
                        Display.getDefault().syncExec(new Runnable() {
                            public void run() {
                                MessageDialog.openError(getSite().getShell(),
                                        Messages.WorkAdvisorMainPage_ErrorMsg_Title,
                                        Messages.WorkAdvisorMainPage_ErrorMag_Service_error + finalErrorMsg);
                            }
                        });

                    }

                    // Restores the controls captured before the job, while the term text, field
                    // maps and undo stack keep their earlier content.
                    Display.getDefault().syncExec(new Runnable() {
                        public void run() {
                            if (collectionSection == null)
                                return;

                            enablePage(true);
                            if (finalWEditor != null) {
                                finalWEditor.setRefreshEnabled(true);
                                handleSearchActivation();
                            }
                            btnExpandMoreTerms.setEnabled(btnExpandMoreTermsEnabled);
                            btnUndoExpandMoreTerms.setEnabled(btnUndoExpandMoreTermsEnabled);
                            btnRemoveSelected.setEnabled(btnRemoveSelectedEnabled);
                            txtUserTerms.setEditable(true);
                        }
                    });

                }

            }
        });

        // A user job reports its progress to the user, and INTERACTIVE priority schedules it ahead
        // of lower-priority background jobs.
        jobCollectingTerms.setUser(true);
        jobCollectingTerms.setPriority(Job.INTERACTIVE);
        jobCollectingTerms.schedule();
    }catch (Exception e1) {
    }

    }

    /**
     * Enables the editor's advise action only when the component text is non-blank and at least
     * one of the two term texts is non-blank; with no WorkAdvisorEditor it does nothing.
     */
    private void handleSearchActivation() {
        WorkAdvisorEditor wEditor = null;
        FormEditor editor = getEditor();

        if (editor instanceof WorkAdvisorEditor)
            wEditor = (WorkAdvisorEditor) editor;

        // checking if searching can be activated:
        if (wEditor == null)
            return;

        if ((textCollections == null) || (textCollections.isDisposed()) || // means there is a
                                                                // problem with
                                                                // initialization.
                (txtWorkItemTerms == null) || (txtWorkItemTerms.isDisposed())
                || (txtUserTerms == null) || (txtUserTerms.isDisposed()))
            wEditor.setEnabledToAdvise(false);

        // checking if there is one collection and one term at least
        if ((textCollections.getText().trim().length() != 0)
                && ((txtUserTerms.getText().trim().length() != 0) || (txtWorkItemTerms.getText()
                        .trim().length() != 0))) {
            // Example: a checked component with both term fields blank disables advise; typing one
            // user term enables it.
            wEditor.setEnabledToAdvise(true);
        } else
            wEditor.setEnabledToAdvise(false);

    }

    /**
     * Builds the middle section: a three-column grid holding the read-only term text over two
     * columns and the button bar in the third, then a row with the next-terms caption and preview,
     * and a full-width spacer.
     */
    private void createWorkItemSearchTermsSection(Composite parent, String text) {

        workItemSearchTermsSection = fToolkit.createSection(parent, Section.DESCRIPTION
                | Section.TITLE_BAR);
        FormData data = new FormData();
        // Attached 10 pixels below the component section, so that section must be created first.
        data.top = new FormAttachment(collectionSection, 10);
        data.left = new FormAttachment(0, 10);
        data.right = new FormAttachment(100, 10);
        workItemSearchTermsSection.setLayoutData(data);

        workItemSearchTermsSection.setLayout(new GridLayout(1, false));

        workItemSearchTermsSection.setText(Messages.WorkAdvisorMainPage_SectionName_WorkItemTerms);
        workItemSearchTermsSection
                .setDescription(Messages.WorkAdvisorMainPage_SectionDesc_WorkItemTerms);

        Composite composite = fToolkit.createComposite(workItemSearchTermsSection);
        composite.setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, true));
        composite.setLayout(new GridLayout(3, false));

        GridData gridData = new GridData();

        gridData.verticalAlignment = SWT.TOP;

        txtWorkItemTerms = fToolkit.createText(composite, text, SWT.WRAP | SWT.BORDER
                | SWT.MULTI);

        gridData = new GridData(GridData.FILL_HORIZONTAL);
        gridData.heightHint = 100;
        gridData.horizontalSpan=2;

        txtWorkItemTerms.setLayoutData(gridData);

        // Users cannot type here; the text changes only through the buttons and the term job, and
        // each change re-evaluates the advise state.
        txtWorkItemTerms.setEditable(false);
        txtWorkItemTerms.addModifyListener(new ModifyListener() {

            public void modifyText(ModifyEvent e) {
                handleSearchActivation();
            }

        });

        // creating button bar
        // at the right side of the terms
        createWorkItemSearchTermsButtonBar(composite);

        // creating terms:

        txtNextTerms = createLabeledText(composite, Messages.WorkAdvisorMainPage_LblNextTerm_Label, ""); //$NON-NLS-1$


        Label spacingLabel = fToolkit.createLabel(composite, ""); //$NON-NLS-1$
        gridData = new GridData(GridData.FILL_HORIZONTAL);
        gridData.horizontalSpan = 3;
        spacingLabel.setLayoutData(gridData);


        workItemSearchTermsSection.setClient(composite);
    }

    /**
     * Creates the expand, remove-selected and undo buttons in a single column, then gives all
     * three the same width. Expand and undo start disabled until the button manager enables them.
     */
    private void createWorkItemSearchTermsButtonBar(Composite parent) {
        // Generate button bar
        // Buttons: Expand with more terms
        // Remove selected
        // Undo

        // create Button Bar
        Composite buttonBar = fToolkit.createComposite(parent);
        buttonBar.setLayoutData(new GridData(SWT.END, SWT.FILL, false, true));
        buttonBar.setLayout(new GridLayout(1, false));

        // Add next terms button
        btnExpandMoreTerms = fToolkit.createButton(buttonBar,
                Messages.WorkAdvisorMainPage_BtnAddNextTerms_Label, SWT.PUSH);
        btnExpandMoreTerms.setEnabled(false); //there are no next terms yet.
        btnExpandMoreTerms.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {


                // Takes the next five terms from the current important-term index and appends them
                // to the displayed text; e.g. from index 5 the text gains terms 5 to 9.
                String workItemTextInImpOrder = createAutomaticTerms(undoInfoStack
                        .getCurImpTermIndex(), undoInfoStack.getCurImpTermIndex()
                        + amountOfTermsExpandedEachTime - 1);

                workItemTextInImpOrder = txtWorkItemTerms.getText() + " " + workItemTextInImpOrder; //$NON-NLS-1$

                // Recorded as a NEW_TERMS entry that advances the index by five even if fewer
                // terms remained, e.g. 5 to 10 with seven terms, which puts the index at or past
                // the list size and disables expand.
                undoInfoStack.push(workItemTextInImpOrder, UndoInfoStack.Operation.NEW_TERMS,
                        amountOfTermsExpandedEachTime);

                setNewWorkItemTermsStatus();
                WorkItemSearchTermsButtonsEnableDisableManager(false);
            }
        });

        // Remove Selected button
        btnRemoveSelected = fToolkit.createButton(buttonBar,
                Messages.WorkAdvisorMainPage_BtnRemoveSelected_Label, SWT.PUSH);
        btnRemoveSelected.setEnabled(true);
        btnRemoveSelected.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {

                // Removes whole words touched by the selection: the start moves back to the
                // nearest whitespace and the end forward to the next one. Example: in "alpha beta
                // gamma" selecting "et" (7 to 9) widens to 5 to 10, leaving "alpha gamma".
                String curentText = txtWorkItemTerms.getText();

                int firstChar = txtWorkItemTerms.getSelection().x;
                int lastChar = txtWorkItemTerms.getSelection().y;


                // Not doing anything if nothing is selected
                if (txtWorkItemTerms.getSelectionText().trim().length() == 0)
                    return;

                // trying to expand the selection from first word in string to last.
                int newFirstChar = getFirstStopBefore(curentText, firstChar);

                // lastChar - 1 is the last selected character; the blank-selection check above
                // ensures the selection is non-empty, so this index lies inside the text.
                int newLastChar = getFirstStopAfter(curentText, lastChar - 1);

                // make sure that the new selected area is at least one char length
                if (newLastChar - newFirstChar > 0) {
                    StringBuffer newText = new StringBuffer();
                    newText.append(curentText.substring(0, newFirstChar)).append(
                            curentText.substring(newLastChar));

                    // REMOVE_TERMS keeps the important-term index, so expand does not offer
                    // removed terms again and undo can restore the previous text; the preview
                    // label is left as it was.
                    undoInfoStack.push(newText.toString().trim(), UndoInfoStack.Operation.REMOVE_TERMS, null);

                    txtWorkItemTerms.setText(newText.toString().trim());
                    WorkItemSearchTermsButtonsEnableDisableManager(false);
                }

            }
        });

        // Undo button
        btnUndoExpandMoreTerms = fToolkit.createButton(buttonBar,
                Messages.WorkAdvisorMainPage_BtnUndo_Label, SWT.PUSH);
        btnUndoExpandMoreTerms.setEnabled(false);
        btnUndoExpandMoreTerms.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                // Steps back one entry and redisplays it with its matching preview; later entries
                // stay stored until the next push overwrites them.
                undoInfoStack.pop();
                setNewWorkItemTermsStatus();
                WorkItemSearchTermsButtonsEnableDisableManager(false);
            }
        });

        setWorkItemSearchTermsButtonLayoutData();

    }

    /**
     * Returns the position of the last whitespace character at or before loc, or 0 when there is
     * none; e.g. in "alpha beta" loc 7 gives 5 and loc 2 gives 0.
     */
    private int getFirstStopBefore(String text, int loc) {
        int lastPos = 0;
        Pattern p = Pattern.compile("[\n\r\t ]"); //$NON-NLS-1$
        Matcher m = p.matcher(text);
        while (m.find()) {
            int pos = m.start();
            if (pos > loc)
                break;
            lastPos = pos;
        }

        return lastPos;
    }

    /**
     * Returns loc itself when that character is a space; otherwise the first whitespace position
     * after loc, or the text length when none follows; e.g. in "alpha beta" loc 7 gives 10.
     */
    private int getFirstStopAfter(String text, int loc) {

        if (text.charAt(loc) == ' ')
            return loc;

        int lastPos = text.length();

        Pattern p = Pattern.compile("[\n\r\t ]"); //$NON-NLS-1$
        Matcher m = p.matcher(text);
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
     * Expand is enabled while the current important-term index is below the number of fetched
     * terms. Undo is disabled when the current entry index is exactly 0 or firstTime is true, and
     * enabled otherwise.
     */
    private void WorkItemSearchTermsButtonsEnableDisableManager(boolean firstTime) {
        if (undoInfoStack.getCurImpTermIndex() >= allImportantTerms.size())
            btnExpandMoreTerms.setEnabled(false);
        else
            btnExpandMoreTerms.setEnabled(true);

        if (undoInfoStack.getCurIndex() == 0)
            btnUndoExpandMoreTerms.setEnabled(false);
        else if (firstTime)
            btnUndoExpandMoreTerms.setEnabled(false);
        else
            btnUndoExpandMoreTerms.setEnabled(true);

    }

    /**
     * All three buttons get one width hint: the largest of 61 horizontal dialog units in the
     * button font and each button's preferred width, so the longest label decides.
     */
    private void setWorkItemSearchTermsButtonLayoutData() {

        // The GC is needed only for the font metrics and is disposed at once, since it holds a
        // native graphics resource.
        GC gc = new GC(btnExpandMoreTerms);
        gc.setFont(btnExpandMoreTerms.getFont());
        FontMetrics fontMetrics = gc.getFontMetrics();
        gc.dispose();

        // Detecting longest button label:
        int maxWidth = Dialog.convertHorizontalDLUsToPixels(fontMetrics, 61);

        Point minSize = btnExpandMoreTerms.computeSize(SWT.DEFAULT, SWT.DEFAULT, true);
        maxWidth = Math.max(maxWidth, minSize.x);

        minSize = btnRemoveSelected.computeSize(SWT.DEFAULT, SWT.DEFAULT, true);
        maxWidth = Math.max(maxWidth, minSize.x);

        minSize = btnUndoExpandMoreTerms.computeSize(SWT.DEFAULT, SWT.DEFAULT, true);
        maxWidth = Math.max(maxWidth, minSize.x);

        // Making all the buttons have the width of the longest button.
        GridData gridData;
        // Each button gets its own GridData, as SWT layout data objects are not shared between
        // controls.
        gridData = new GridData(GridData.HORIZONTAL_ALIGN_END);
        gridData.widthHint = maxWidth;
        btnExpandMoreTerms.setLayoutData(gridData);
        gridData = new GridData(GridData.HORIZONTAL_ALIGN_END);
        gridData.widthHint = maxWidth;
        btnRemoveSelected.setLayoutData(gridData);
        gridData = new GridData(GridData.HORIZONTAL_ALIGN_END);
        gridData.widthHint = maxWidth;
        btnUndoExpandMoreTerms.setLayoutData(gridData);
    }

    /**
     * Creates the section for terms entered by the user
     */
    private void createUserSearchTermsSection(Composite parent) {

        // Generating the section:
        userSearchTermsSection = fToolkit.createSection(parent, Section.DESCRIPTION
                | Section.TITLE_BAR);
        // Attached 10 pixels below the work item term section, completing the top-to-bottom chain
        // of sections.
        FormData data = new FormData();
        data.top = new FormAttachment(workItemSearchTermsSection, 10);
        data.left = new FormAttachment(0, 10);
        data.right = new FormAttachment(100, 10);
        userSearchTermsSection.setLayoutData(data);

        userSearchTermsSection.setLayout(new GridLayout(1, false));

        userSearchTermsSection.setText(Messages.WorkAdvisorMainPage_SectionName_UserTerms);
        userSearchTermsSection.setDescription(Messages.WorkAdvisorMainPage_SectionDesc_UserTerms);

        // Generating the terms section data:
        Composite composite = fToolkit.createComposite(userSearchTermsSection);
        composite.setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, true));

        composite.setLayout(new GridLayout(3, false));

        GridData gridData = new GridData();

        gridData.verticalAlignment = SWT.TOP;
        // Unlike the work item terms this text is editable, except while a term job runs; its
        // modify listener keeps the advise state in step with typing.
        txtUserTerms = fToolkit.createText(composite, "", SWT.WRAP | SWT.BORDER | SWT.MULTI); //$NON-NLS-1$

        gridData = new GridData(GridData.FILL_HORIZONTAL);
        gridData.heightHint = 60;
        gridData.horizontalSpan=2;
        txtUserTerms.setLayoutData(gridData);

        txtUserTerms.addModifyListener(new ModifyListener() {
            public void modifyText(ModifyEvent e) {
                handleSearchActivation();
            }
        });

        Label   spacingLabel = fToolkit.createLabel(composite, ""); //$NON-NLS-1$
        gridData = new GridData(GridData.FILL_HORIZONTAL);
        gridData.horizontalSpan = 3;
        spacingLabel.setLayoutData(gridData);


        userSearchTermsSection.setClient(composite);


    }

    /**
     * Returns id to full name for each checked component, as a new map on every call; it is empty
     * when nothing is checked.
     */
    public Map<String, String> getSelectedComponentsIdNameMap() {
        Map<String, String> res = new HashMap<String, String>();
        for (CollectionSelectionInfo curSelection : collectionsSelectionInfo) {
            if (curSelection.isSelected()) {
                res.put(curSelection.getCollectionId(), curSelection.getCollectionFullName());
            }
        }
        return res;
    }

    public ITeamRepository getAssociatedTeamRepository() {
        return associatedTeamRepository;
    }

    /**
     * Builds the search terms from both texts, split on single whitespace characters with empty
     * pieces skipped. User words become USER terms with the same text twice; each work item word
     * gets one Term for every field map that contains it, valued with that field's original
     * spelling, or a DESCRIPTION term with itself when no map has it.
     */
    public Set<Term> getSelectedTerms() {
        Set<Term> terms = new HashSet<Term>();
        String[] checkedUserTerms = txtUserTerms.getText().split("[\r\n\t ]"); //$NON-NLS-1$
        String[] checkedWorkItemTerms = txtWorkItemTerms.getText().split("[\r\n\t ]"); //$NON-NLS-1$

        // User terms:
        String text;

        for (String curElement : checkedUserTerms) {
            text = curElement.trim();
            if (text.length() != 0)
                terms.add(new Term(TermType.USER, text, text));
        }


        // Keys are the trimmed important terms, the same form in which createAutomaticTerms writes
        // them into the displayed text.
        Set<String> discussionTermsKeys = discussionTerms.keySet();
        Set<String> descriptionTermsKeys = descriptionTerms.keySet();
        Set<String> summaryTermsKeys = summaryTerms.keySet();
        Set<String> tagsTermsKeys = tagsTerms.keySet();
        boolean termIsMapped = false;


        for (String curElement : checkedWorkItemTerms) {
            text = curElement.trim();
            if (text.length() != 0) {
                termIsMapped = false;
                // A word can occur in several fields, so these checks are independent; e.g. a term
                // found in both summary and tags yields a SUMMARY and a TAGS term.
                if (descriptionTermsKeys.contains(text)) {
                    termIsMapped = true;
                    terms.add(new Term(TermType.DESCRIPTION, text, descriptionTerms.get(text)));
                }
                if (summaryTermsKeys.contains(text)) {
                    termIsMapped = true;
                    terms.add(new Term(TermType.SUMMARY, text, summaryTerms.get(text)));
                }
                if (tagsTermsKeys.contains(text)) {
                    termIsMapped = true;
                    terms.add(new Term(TermType.TAGS, text, tagsTerms.get(text)));
                }
                if (discussionTermsKeys.contains(text)) {
                    termIsMapped = true;
                    terms.add(new Term(TermType.DISCUSSION, text, discussionTerms.get(text)));
                }

                // Just in case is not found text
                if (!termIsMapped)
                    terms.add(new Term(TermType.DESCRIPTION, text, text));
            }
        }

        return terms;
    }

    /**
     * Adds a caption label and returns a second, disabled label that serves as the preview; the
     * run of spaces gives it a width at first layout, before setNewWorkItemTermsStatus writes real
     * text.
     */
    private Label createLabeledText(Composite parent, String label, String textValue) {
        fToolkit.createLabel(parent, label);
        Label lblNextTerms = fToolkit.createLabel(parent, "                                                                                         "); //$NON-NLS-1$
        lblNextTerms.setEnabled(false);
        return lblNextTerms;

    }

    /**
     * Reloads the searchable component map from the service into the editor input on a job thread,
     * then disposes and rebuilds the whole page content on the UI thread, which restarts term
     * collection. The checked components again come from Activator's stored ids for the work item.
     */
    public void refresh() {
        final ExtendedJob refreshJob = new ExtendedJob(Messages.WorkAdvisorMainPage_REFRESH_JOB_NAME)
        {
            protected IStatus run(IProgressMonitor monitor)
            {
                try {

                    ((WorkAdvisorEditorInput)getEditorInput()).setComponentsExtendedIdNameMap(Activator.getSearchServiceManager()
                            .getSearchService(associatedTeamRepository)
                            .getExtendedSearchableComponentsIdNameMap());

                    } catch (Exception e) {
                        // Failures are stored on the job while OK_STATUS is still returned; the
                        // done listener inspects isTerminatedWithErrors rather than the result
                        // status.
                        setError(e);
                        setTerminatedWithErrors(true);
                        return Status.OK_STATUS;

                    }

                    // syncExec blocks until the rebuild finishes, so when it succeeds the done
                    // listener sees componentsExtendedIdNameMap already holding the reloaded map.
                    Display.getDefault().syncExec(new Runnable(){
                        public void run(){
                            try
                            {
                                if ((fContentContainer != null) && (!fContentContainer.isDisposed()))
                                {
                                    fContentContainer.dispose();
                                    fContentContainer = createContentContainer(fManagedForm);
                                    createContent(fContentContainer, fManagedForm.getToolkit());
                                    fManagedForm.getForm().reflow(true);
                                }
                            }
                            catch (Exception e)
                            {
                                setError(e);
                                setTerminatedWithErrors(true);
                            }
                    }});
                    return Status.OK_STATUS;
            }
        };

        refreshJob.addJobChangeListener(new JobChangeAdapter() {
            public void done(IJobChangeEvent event) {


                ExtendedJob extendedJob = (ExtendedJob)event.getJob();
                // Among stored errors only a license refusal produces a dialog in this listener.
                if (extendedJob.isTerminatedWithErrors()){
                    // Have license granting message
                    if ((extendedJob.getError()!=null) && (throwableToCause(extendedJob.getError()) instanceof LicenseNotGrantedException))
                        Display.getDefault().syncExec(new Runnable(){
                            public void run() {
                                MessageDialog.openInformation(getSite().getShell(),Messages.WorkAdvisorMainPage_LicenseNotGranted_TITLE,Messages.WorkAdvisorMainPage_LicenseNotGranted_MSG);}});
                }


                else if ((componentsExtendedIdNameMap == null) || (componentsExtendedIdNameMap.size()==0)){
                    // With no error and no searchable components, an information alert tells the
                    // user there is nothing to select.
                    Display.getDefault().syncExec(new Runnable() {
                        public void run() {
                            MessageDialog.openInformation(getSite().getShell(),Messages.WorkAdvisorMainPage_AlertMsg_Title,Messages.WorkAdvisorMainPage_AlertMsg_No_Searchable_components);
                        }
                    });
                }
            }
        });

        refreshJob.setUser(true);
        refreshJob.setPriority(Job.INTERACTIVE);
        refreshJob.schedule();
    }

    public Text getTxtWorkItemTerms() {
        return txtWorkItemTerms;
    }

    public Text getTextCollections() {
        return textCollections;
    }

    /**
     * Dispose the page controls to prevent memory leak
     */
    @Override
    public void dispose() {

        // Cancelling lets a running term job return early; its done listener then does nothing
        // because collectionSection has been set to null below.
        if (jobCollectingTerms != null) {
            try {
                jobCollectingTerms.cancel();
            } catch (Exception e) {
                //Do nothing
            }
        }

        // Disposing the container also disposes its child widgets; nulling the fields lets the job
        // listeners detect the torn-down page.
        if (fContentContainer != null) {
            fContentContainer.dispose();
            fContentContainer = null;
        }


        if (buttonChoose != null) {
            buttonChoose.dispose();
            buttonChoose = null;
        }

        if (collectionSection != null) {
            collectionSection.dispose();
            collectionSection = null;
        }

        if (txtWorkItemTerms != null) {
            txtWorkItemTerms.dispose();
            txtWorkItemTerms = null;
        }

        if (txtNextTerms != null) {
            txtNextTerms.dispose();
            txtNextTerms= null;
        }

        if (btnExpandMoreTerms != null) {
            btnExpandMoreTerms.dispose();
            btnExpandMoreTerms = null;
        }

        if (btnUndoExpandMoreTerms != null) {
            btnUndoExpandMoreTerms.dispose();
            btnUndoExpandMoreTerms = null;
        }

        if (btnRemoveSelected != null) {
            btnRemoveSelected.dispose();
            btnRemoveSelected = null;
        }

        if (userSearchTermsSection != null) {
            userSearchTermsSection.dispose();
            userSearchTermsSection = null;
        }

        if (txtUserTerms != null) {
            txtUserTerms.dispose();
            txtUserTerms = null;
        }

        if (workItemSearchTermsSection != null) {
            workItemSearchTermsSection.dispose();
            workItemSearchTermsSection = null;
        }

        if (container != null) {
            container.dispose();
            container = null;
        }

        super.dispose();
    }

    /**
     * Created by the owning FormEditor with the page id and tab title; the content is built later
     * in createFormContent.
     */
    public WorkAdvisorMainPage(FormEditor editor, String id, String title) {
        super(editor, id, title);
    }

    /**
     * Linear history of the displayed work item term text. Two parallel lists hold, per entry, the
     * shown text and the index of the next important term to propose; curIndex points at the
     * current entry (-1 for none) and maxIndex at the highest entry ever written, so undo moves
     * curIndex back and a new push overwrites from there.
     */
    private static class UndoInfoStack {

        /**
         * NEW_TERMS advances the important-term index by the expanded amount; REMOVE_TERMS keeps
         * it.
         */
        enum Operation {
            NEW_TERMS, REMOVE_TERMS
        }

        private int         curIndex                     = -1;
        private int         maxIndex                     = -1;
        private List<Integer> impTermsIndex;
        private List<String> recentTxtWorkItemTerms;

        UndoInfoStack() {
            impTermsIndex = new ArrayList<Integer>();

            recentTxtWorkItemTerms = new ArrayList<String>();
        }

        /**
         * Never drops below -1; entries are not deleted, only left for the next push to overwrite.
         */
        public void pop() {
            curIndex--;
            if (curIndex < -1) {
                curIndex = -1;
            }

        }

        /**
         * Records newText as the entry after the current one; a null operation or text is ignored,
         * as is blank text with NEW_TERMS. Example: on an empty stack, push of five terms with
         * NEW_TERMS and 5 gives entry 0 with index 5; another NEW_TERMS push of 5 gives entry 1
         * with index 10; after pop, a REMOVE_TERMS push overwrites entry 1 with index 5.
         */
        public void push(String newText, Operation operation, Integer amountOfExpanded) {

            if (operation == null)
                return;

            if (newText == null)
                return;

            // empty text with new terms is not recorded
            if ((newText.trim().length() == 0) && (operation == Operation.NEW_TERMS))
                return;

            // By default assuming that there is no new terms in order of
            // importance:
            Integer lastImpTermsIndex = 0;

            // The base index is the current entry's; with no current entry it is 0.
            if ((impTermsIndex.size() > 0) && (curIndex >= 0))
                lastImpTermsIndex = impTermsIndex.get(curIndex);

            curIndex++;

            Integer newImpTermsIndex = null;

            // A NEW_TERMS push needs a non-null amount, since it is unboxed in this addition.
            if (operation == Operation.NEW_TERMS) {
                newImpTermsIndex = lastImpTermsIndex + amountOfExpanded;
            } else if (operation == Operation.REMOVE_TERMS) {
                newImpTermsIndex = lastImpTermsIndex;
            }

            // Appends only when moving past the highest entry written so far; otherwise the slot
            // at curIndex is reused.
            if (curIndex > maxIndex) {
                impTermsIndex.add(newImpTermsIndex);

                recentTxtWorkItemTerms.add(newText);

                maxIndex = curIndex;
            } else {
                impTermsIndex.set(curIndex, newImpTermsIndex);

                recentTxtWorkItemTerms.set(curIndex, newText);

            }
        }

        /**
         * Returns 0 with no current entry, so proposals start from the first important term.
         */
        public Integer getCurImpTermIndex() {
            if (curIndex < 0)
                return 0;

            return impTermsIndex.get(curIndex);
        }

        /**
         * Returns an empty string with no current entry, which clears the displayed term text.
         */
        public String getCurShownText() {
            if (curIndex < 0)
                return ""; //$NON-NLS-1$

            return recentTxtWorkItemTerms.get(curIndex);
        }

        public Integer getCurIndex() {
            return curIndex;
        }
    }
}
