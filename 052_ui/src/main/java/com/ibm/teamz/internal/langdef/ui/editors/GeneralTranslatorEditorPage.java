/*
 * Builds and drives the form page that edits one translator working copy: its description, how the
 * translator is invoked (called program with a data set definition, ISPF command or TSO command),
 * the maximum return code, concatenations, DD allocations and at most one contributed translator
 * type. setWorkingCopy must run before createContent, because createTranslatorSection reads the
 * working copy to fill its fields. After that, each widget's listener writes its value straight
 * into the shared working copy and marks the page dirty. validate checks the max RC and the
 * selected call method and sets the page error indicator. Radio changes go through
 * handleCallMethodUpdate, which enables only the selected method's fields and clears the rest.
 */
package com.ibm.teamz.internal.langdef.ui.editors;

import com.ibm.team.process.common.IProjectArea;
import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.repository.client.IItemManager;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.teamz.dsdef.common.model.IDataSetDefinition;
import com.ibm.teamz.internal.dsdef.ui.dialogs.DataSetDefinitionSelectionDialog;
import com.ibm.teamz.internal.langdef.ui.helper.DataDefinitionEntryLabelHelper;
import com.ibm.teamz.internal.langdef.ui.helper.IDataDefinitionEntryContext;
import com.ibm.teamz.langdef.common.LanguageDefinitionFactory;
import com.ibm.teamz.langdef.common.model.IDataDefinitionEntry;
import com.ibm.teamz.langdef.common.model.ILanguageDefinitionItem;
import com.ibm.teamz.langdef.common.model.IStringHelper;
import com.ibm.teamz.langdef.common.model.ITranslator;
import com.ibm.teamz.langdef.common.translator.ITranslatorType;
import com.ibm.teamz.langdef.common.translator.TranslatorTypeRegistry;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.jface.window.Window;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.widgets.ExpandableComposite;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.Section;
import org.eclipse.ui.forms.widgets.TableWrapData;
import org.eclipse.ui.forms.widgets.TableWrapLayout;
import org.eclipse.ui.progress.PendingUpdateAdapter;

/**
 * The General Translator Editor Page
 */
public class GeneralTranslatorEditorPage extends AbstractLanguageDefinitionItemEditorPage {
	
	// GUI Elements
	private Text fDescriptionText;
	/**
	 * Read-only text for the called program's data set definition; it changes only through the
	 * browse dialog, and updateDataDefinitionText fills it with a pending message and then the
	 * label resolved in the background.
	 */
	private Text fTranslatorDataDefinitionText;
	private Label fTranslatorDataDefinitionLabel;
	private Button fBrowseButton;
	private Text fMaxRCText;
	private Text fDDList;
	private Label fDDListLabel;
	private Text fDefaultCompileOptsText;
	private Label fDefaultCompileOptsLabel;
	/**
	 * Concatenation and DD allocation editors; both report changes through listeners that only
	 * mark the page dirty, while the lists are handed to them from the working copy.
	 */
	private ConcatenationsControl fConcatsControl;
	private DDAllocationsControl fDDAllocationsControl;
	private Section fGeneralSection;	
	/**
	 * Shared model that every listener on this page writes into; it must be set through
	 * setWorkingCopy before createContent builds the widgets.
	 */
	private ITranslator fTranslatorWorkingCopy;
	/**
	 * Kept so editDataDefinition can parent the selection dialog on this page's shell.
	 */
	private Composite fParent;
	private Button fCallMethodCalledProgramButton;
	private Button fCallMethodISPFButton;
	private Button fCallMethodTSOButton;
	private Text fISPFCommandText;
	private Label fISPFCommandLabel;
	private Text fTSOCommandText;
	private Label fTSOCommandLabel;
	/**
	 * Toolkit given to createContent and used by every builder method afterwards, so it must be
	 * stored before any of them runs.
	 */
	private FormToolkit fToolkit;
	
	public GeneralTranslatorEditorPage(String elementId, String title) {
		super(elementId, title);
	}
	
	/**
	 * Stores the toolkit and parent first because createTranslatorSection and its helpers read
	 * them from the fields rather than from parameters.
	 */
	public void createContent(Composite parent, FormToolkit toolkit) {
		fToolkit = toolkit;
		fParent = parent;
		parent.setLayout(new TableWrapLayout());
		createTranslatorSection(parent);
		
	}
	
	/**
	 * The cast requires the item to be an ITranslator; any other item type throws
	 * ClassCastException here.
	 */
	public void setWorkingCopy(ILanguageDefinitionItem item) {
		fTranslatorWorkingCopy = (ITranslator) item;
		// Need to update fields
		Display.getDefault().asyncExec(new Runnable() {
			public void run() {
				handleSetWorkingCopyAsync();
			}			
		});
	}
	
	/**
	 * Only the concatenations and DD allocations controls are refreshed; a control still null
	 * (content not created) or already disposed is skipped. The text fields keep whatever they
	 * were built with.
	 */
	private void handleSetWorkingCopyAsync() {
		if (fConcatsControl != null && !fConcatsControl.getComposite().isDisposed()) {
			fConcatsControl.setConcatenations(fTranslatorWorkingCopy.getConcatenations());
		}
		if (fDDAllocationsControl != null && !fDDAllocationsControl.getComposite().isDisposed()) {
			fDDAllocationsControl.setDDAllocations(fTranslatorWorkingCopy.getDDAllocations());
		}
	}
	
	/**
	 * Both checks run without short-circuiting so each one updates its own error marker even when
	 * the other fails; the page indicator then reflects the combined result.
	 */
	public boolean validate() {
		boolean isValid = true;
		// Max RC
		if (!validateMaxRC()) {
			isValid = false;
		}
		
		// Calling method
		if (!validateCallMethod()) {
			isValid = false;
		}
		setPageErrorIndicator(!isValid);
		return isValid;
	}
	
	/**
	 * Empty text counts as valid. For example "12" passes, while "-3", "abc" and "99999999999"
	 * fail, the last because parseInt overflows and throws.
	 */
	private boolean validateMaxRC() {
		boolean isValid = true;
		if (!fMaxRCText.getText().trim().equals("") && !isInteger(fMaxRCText.getText().trim())) { //$NON-NLS-1$
			// The message is bound with 0 and Integer.MAX_VALUE as the accepted range, matching
			// isInteger, which rejects negatives and anything parseInt cannot hold.
			addErrorMessage(fMaxRCText, NLS.bind(LanguageDefinitionEditorMessages.GeneralTranslatorEditorPage_ERROR_MUST_BE_INTEGER, 0, Integer.MAX_VALUE), fMaxRCText);  
			isValid = false;
		} else {
			removeErrorMessage(fMaxRCText, fMaxRCText);
		}
		setPageErrorIndicator(!isValid);
		return isValid;
	}
	
	/**
	 * Checks only the text that belongs to the selected radio button; when no button is selected,
	 * the result is valid.
	 */
	private boolean validateCallMethod() {
		boolean isValid = true;
		// All three error markers are cleared first so that an error left over from a previously
		// selected method does not stay on a field that is now disabled.
		removeErrorMessage(fTranslatorDataDefinitionText, fTranslatorDataDefinitionText);
		removeErrorMessage(fISPFCommandText, fISPFCommandText);
		removeErrorMessage(fTSOCommandText, fTSOCommandText);
		// Called Program
		if (fCallMethodCalledProgramButton.getSelection()) {
			if (fTranslatorDataDefinitionText.getText().trim().equals("")) {
				addErrorMessage(fTranslatorDataDefinitionText, LanguageDefinitionEditorMessages.GeneralTranslatorEditorPage_DATA_SET_DEF_REQUIRED, fTranslatorDataDefinitionText);
				isValid = false;
			} 
		} else {
			// ISPF Command
			if(fCallMethodISPFButton.getSelection()) {
				if (fISPFCommandText.getText().trim().equals("")) {
					addErrorMessage(fISPFCommandText, LanguageDefinitionEditorMessages.GeneralTranslatorEditorPage_ISPF_COMMAND_REQUIRED, fISPFCommandText);
					isValid = false;
				} 
			} else {
				// TSO Command
				if(fCallMethodTSOButton.getSelection()) {
					if (fTSOCommandText.getText().trim().equals("")) {
						addErrorMessage(fTSOCommandText, LanguageDefinitionEditorMessages.GeneralTranslatorEditorPage_TSO_COMMAND_REQUIRED, fTSOCommandText);
						isValid = false;
					} 
				}
			}
		}
		setPageErrorIndicator(!isValid);
		return isValid;
	}
	
	/**
	 * Accepts only strings parseInt can read as a non-negative int: "0" returns true, "-1" false,
	 * "1.5" false through NumberFormatException.
	 */
	private boolean isInteger(String number) {
		try {
			int i = Integer.parseInt(number);
			if (i < 0) {
				return false;
			}
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}
	
	/**
	 * Builds the whole section in order: description, call method group, max RC, concatenations,
	 * DD allocations and the contributed type checkbox. Setting initial values and clearing fields
	 * fires modify listeners, so dirty marking is suppressed until the end.
	 */
	protected void createTranslatorSection(final Composite parent) {
		// Stays true until the last widget is built, so listeners that fire while fields are
		// filled or cleared during construction do not mark the editor dirty.
		dontSetDirty = true;
		fGeneralSection = fToolkit.createSection(parent,
				ExpandableComposite.TITLE_BAR
						| Section.DESCRIPTION);
		// An archived translator gets a disabled section, so none of its fields can be edited.
		if (fTranslatorWorkingCopy != null && fTranslatorWorkingCopy.isArchived()) {
			fGeneralSection.setEnabled(false);
		}
		fGeneralSection.setLayoutData(new TableWrapData(TableWrapData.FILL_GRAB,
				TableWrapData.FILL_GRAB));
		fGeneralSection.setLayout(new TableWrapLayout());
		fGeneralSection.setText(LanguageDefinitionEditorMessages.GeneralTranslatorEditorPage_GENERAL_HEADER);
		fGeneralSection.setDescription(LanguageDefinitionEditorMessages.GeneralTranslatorEditorPage_GENERAL_DESCRIPTION);	
		
		Composite composite = fToolkit.createComposite(fGeneralSection);
		composite.setLayoutData(new TableWrapData(TableWrapData.FILL_GRAB,
				TableWrapData.FILL_GRAB));
		TableWrapLayout layout = new TableWrapLayout();
		layout.numColumns = 3;
		layout.horizontalSpacing = 10;
		composite.setLayout(layout);
		fGeneralSection.setClient(composite);
		
		// Spacers span all 3 columns of this grid, so each one takes a full row.
		createSpacer(fToolkit, composite, 5, 3);
		
		Label label = fToolkit.createLabel(composite, LanguageDefinitionEditorMessages.GeneralTranslatorEditorPage_DESCRIPTION_LABEL);
		label.setToolTipText(LanguageDefinitionEditorMessages.GeneralTranslatorEditorPage_DESCRIPTION_TOOLTIP);
		
		fDescriptionText = fToolkit.createText(composite,
				fTranslatorWorkingCopy.getDescription(),
				SWT.MULTI | SWT.V_SCROLL | SWT.WRAP | SWT.BORDER);

		// The description spans the 2 columns to the right of its label and gets a fixed 60-pixel
		// height, because it is multi-line.
		TableWrapData data = new TableWrapData(TableWrapData.FILL_GRAB, TableWrapData.FILL, 1, 2);
		data.heightHint = 60;
		fDescriptionText.setLayoutData(data);
		fDescriptionText.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				fTranslatorWorkingCopy.setDescription(fDescriptionText.getText().trim());
				GeneralTranslatorEditorPage.this.setDirty(true);
			} 
		});
		
		createSpacer(fToolkit, composite, 5, 3);
		
		// The call method group spans all 3 columns; see createCallMethodGroup for its inner
		// layout.
		createCallMethodGroup(composite);
		
		createSpacer(fToolkit, composite, 5, 3);
		
		fMaxRCText = createLabeledText(
				fToolkit, 
				composite, 
				LanguageDefinitionEditorMessages.GeneralTranslatorEditorPage_MAX_RC_LABEL, 
				LanguageDefinitionEditorMessages.GeneralTranslatorEditorPage_MAX_RC_TOOLTIP, 
				Integer.toString(fTranslatorWorkingCopy.getMaxRC()),
				2);
		fMaxRCText.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				// An empty field passes validation but is not a number
				if (validateMaxRC() && !fMaxRCText.getText().trim().equals("")) { //$NON-NLS-1$
					fTranslatorWorkingCopy.setMaxRC(new Integer(fMaxRCText.getText().trim()));
				}
				GeneralTranslatorEditorPage.this.setDirty(true);
			} 
		});
		
		createSpacer(fToolkit, composite, 5, 3);

		Text text = new Text(composite, SWT.WRAP | SWT.READ_ONLY);
		text.setText(LanguageDefinitionEditorMessages.GeneralTranslatorEditorPage_CONCATS_LABEL);
		text.setLayoutData(new TableWrapData(TableWrapData.LEFT, TableWrapData.TOP, 1, 3));

		text.setToolTipText(LanguageDefinitionEditorMessages.GeneralTranslatorEditorPage_CONCATS_TOOLTIP);
		// The control is filled from the working copy right after its listener is attached; if
		// setConcatenations reports a change, dontSetDirty still suppresses the dirty mark at this
		// point.
		fConcatsControl = new ConcatenationsControl(composite,
				fToolkit,
				null,
				getTeamRepository(),
				fTranslatorWorkingCopy.getProjectArea());
		fConcatsControl.addListener(fConcatsListener);
		fConcatsControl.setConcatenations(fTranslatorWorkingCopy.getConcatenations());

		createSpacer(fToolkit, composite, 5, 3);

		Text text2 = new Text(composite, SWT.WRAP | SWT.READ_ONLY);
		text2.setText(LanguageDefinitionEditorMessages.GeneralTranslatorEditorPage_DD_ALLOCATIONS_LABEL);
		text2.setLayoutData(new TableWrapData(TableWrapData.LEFT, TableWrapData.TOP, 1, 3));

		text2.setToolTipText(LanguageDefinitionEditorMessages.GeneralTranslatorEditorPage_DD_ALLOCATIONS_TOOLTIP);
		fDDAllocationsControl = new DDAllocationsControl(composite,
				fToolkit,
				null,
				getTeamRepository(),
				fTranslatorWorkingCopy.getProjectArea(),
				true);
		fDDAllocationsControl.addListener(fDatasetDefsListener);
		fDDAllocationsControl.setDDAllocations(fTranslatorWorkingCopy.getDDAllocations());

		createSpacer(fToolkit, composite, 5, 3);
		// Adds a checkbox only when some registered translator type passes isValidType.
		createContributedTranslatorTypesWidget(composite);
		// From here on, listener calls mark the page dirty again.
		dontSetDirty = false;
		
	}
	/**
	 * The group holds a 4-column radio composite. Each radio button takes a full row, and under
	 * each one sits a 4-column composite whose first cell is a blank indent label, followed by a
	 * label, a text and (for the called program) a browse button.
	 */
	private void createCallMethodGroup(Composite parent) {
	    Group group = new Group(parent, SWT.NONE);
		group.setText(LanguageDefinitionEditorMessages.GeneralTranslatorEditorPage_CALL_METHOD_GROUP_LABEL);
	    TableWrapData tableWrapData = new TableWrapData(TableWrapData.FILL_GRAB, TableWrapData.FILL_GRAB);
	    tableWrapData.colspan = 3;
	    group.setLayoutData(tableWrapData);
	    
		TableWrapLayout layout = new TableWrapLayout();
		layout.numColumns = 1;

		group.setLayout(layout);

		Composite radioComposite = fToolkit.createComposite(group);
		radioComposite.setLayoutData(new TableWrapData(TableWrapData.FILL_GRAB, TableWrapData.FILL_GRAB));

		layout = new TableWrapLayout();
		layout.numColumns = 4;
		radioComposite.setLayout(layout);
		fCallMethodCalledProgramButton = createCallMethodButton(radioComposite, LanguageDefinitionEditorMessages.GeneralTranslatorEditorPage_CALLED_PROGRAM_LABEL,
				SWT.RADIO | SWT.LEFT);
		fCallMethodCalledProgramButton.setLayoutData(new TableWrapData(TableWrapData.FILL_GRAB, TableWrapData.FILL_GRAB, 1, 4));
		
		// All three radio buttons share radioComposite as their parent, so SWT keeps at most one
		// selected; the initial choice comes from the working copy's call method.
		if (fTranslatorWorkingCopy.getCallMethod() == ITranslator.CALL_METHOD_TYPE_CALLING_PROGRAM) {
			fCallMethodCalledProgramButton.setSelection(true);
		}
		
		Composite composite = fToolkit.createComposite(radioComposite);
		composite.setLayoutData(new TableWrapData(TableWrapData.FILL_GRAB, TableWrapData.FILL_GRAB, 1, 4));

		layout = new TableWrapLayout();
		layout.numColumns = 4;

		composite.setLayout(layout);

		// Blank label with a 1-pixel height hint that only indents the row beneath the radio
		// button.
		Label label = fToolkit.createLabel(composite, "    "); //$NON-NLS-1$
		
		tableWrapData = new TableWrapData(TableWrapData.FILL, TableWrapData.TOP, 1, 1);
		tableWrapData.heightHint = 1;
		label.setLayoutData(tableWrapData); 
		
		
		fTranslatorDataDefinitionLabel = fToolkit.createLabel(composite, LanguageDefinitionEditorMessages.GeneralTranslatorEditorPage_TRANSLATOR_DATADEF_LABEL);
		fTranslatorDataDefinitionLabel.setToolTipText(LanguageDefinitionEditorMessages.GeneralTranslatorEditorPage_TRANSLATOR_DATADEF_TOOLTIP);
		
		fTranslatorDataDefinitionText = fToolkit.createText(composite, "");  //$NON-NLS-1$	
		fTranslatorDataDefinitionText.setLayoutData(new TableWrapData(TableWrapData.FILL_GRAB, TableWrapData.FILL, 1, 1));
		TableWrapData twd = (TableWrapData)fTranslatorDataDefinitionText.getLayoutData();
		twd.grabHorizontal = true;
		
		// Not editable, so the value can only come from the browse dialog through
		// editDataDefinition.
		fTranslatorDataDefinitionText.setEditable(false);
		// Must run after the text exists; it fills the text when the working copy already has a
		// data definition and leaves it empty otherwise.
		updateDataDefinitionText();
		fBrowseButton = new Button(composite, SWT.NONE);
		twd = new TableWrapData();
		twd.grabHorizontal = false;
		fBrowseButton.setLayoutData(twd);
		fBrowseButton.setText(LanguageDefinitionEditorMessages.GeneralTranslatorEditorPage_BROWSE_BUTTON_WITH_ELLIPSIS);
		fBrowseButton.addSelectionListener(getBrowseButtonSelectionListener());
		
		createSpacer(fToolkit, composite, 5, 4);
		

		label = fToolkit.createLabel(composite, "    "); //$NON-NLS-1$
		
		tableWrapData = new TableWrapData(TableWrapData.FILL, TableWrapData.TOP, 1, 1);
		tableWrapData.heightHint = 1;
		label.setLayoutData(tableWrapData); 
		
		
		fDefaultCompileOptsLabel = fToolkit.createLabel(composite, LanguageDefinitionEditorMessages.GeneralTranslatorEditorPage_DEFAULT_COMPILE_OPTS_LABEL);
		fDefaultCompileOptsLabel.setToolTipText(LanguageDefinitionEditorMessages.GeneralTranslatorEditorPage_DEFAULT_COMPILE_OPTS_TOOLTIP);
		
		fDefaultCompileOptsText = fToolkit.createText(composite, fTranslatorWorkingCopy.getDefaultOptions());
		fDefaultCompileOptsText.setLayoutData(new TableWrapData(TableWrapData.FILL_GRAB, TableWrapData.FILL, 1, 2));
		fDefaultCompileOptsText.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				fTranslatorWorkingCopy.setDefaultOptions(fDefaultCompileOptsText.getText().trim());
				GeneralTranslatorEditorPage.this.setDirty(true);
			} 
		});

		createSpacer(fToolkit, composite, 5, 4);

		label = fToolkit.createLabel(composite, "    "); //$NON-NLS-1$
		
		tableWrapData = new TableWrapData(TableWrapData.FILL, TableWrapData.TOP, 1, 1);
		tableWrapData.heightHint = 1;
		label.setLayoutData(tableWrapData); 
		
		fDDListLabel = fToolkit.createLabel(composite, LanguageDefinitionEditorMessages.GeneralTranslatorEditorPage_DD_NAMES_LIST_LABEL);
		fDDListLabel.setToolTipText(LanguageDefinitionEditorMessages.GeneralTranslatorEditorPage_DD_NAMES_LIST_TOOLTIP);
		
		fDDList = fToolkit.createText(composite, fTranslatorWorkingCopy.getDdnamelist());
		fDDList.setLayoutData(new TableWrapData(TableWrapData.FILL_GRAB, TableWrapData.FILL, 1, 2));
		fDDList.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				fTranslatorWorkingCopy.setDdnamelist(fDDList.getText().trim());
				GeneralTranslatorEditorPage.this.setDirty(true);
			} 
		});
		
		// This spacer goes into radioComposite, not the inner composite, separating the
		// called-program block from the ISPF button.
		createSpacer(fToolkit, radioComposite, 5, 4);

		
		fCallMethodISPFButton = createCallMethodButton(radioComposite, LanguageDefinitionEditorMessages.GeneralTranslatorEditorPage_ISPF_LABEL,
				SWT.RADIO | SWT.LEFT);
		fCallMethodISPFButton.setLayoutData(new TableWrapData(TableWrapData.LEFT, TableWrapData.FILL_GRAB, 1, 4));
		if (fTranslatorWorkingCopy.getCallMethod() == ITranslator.CALL_METHOD_TYPE_ISPF) {
			fCallMethodISPFButton.setSelection(true);
		}
		
		Composite compositeISPF = fToolkit.createComposite(radioComposite);
		compositeISPF.setLayoutData(new TableWrapData(TableWrapData.FILL_GRAB, TableWrapData.FILL_GRAB, 1, 4));

		layout = new TableWrapLayout();
		layout.numColumns = 4;

		compositeISPF.setLayout(layout);

		label = fToolkit.createLabel(compositeISPF, "    "); //$NON-NLS-1$
		
		tableWrapData = new TableWrapData(TableWrapData.FILL, TableWrapData.TOP, 1, 1);
		tableWrapData.heightHint = 1;
		label.setLayoutData(tableWrapData); 
		
		
		fISPFCommandLabel = fToolkit.createLabel(compositeISPF, LanguageDefinitionEditorMessages.GeneralTranslatorEditorPage_ISPF_COMMAND_MEMBER_LABEL);
		fISPFCommandLabel.setToolTipText(LanguageDefinitionEditorMessages.GeneralTranslatorEditorPage_ISPF_COMMAND_MEMBER_TOOLTIP);
		// ISPF and TSO share one command member in the working copy, so the ISPF field shows it
		// only when ISPF is the current call method; otherwise it starts empty.
		String ispfCommandText = ""; //$NON-NLS-1$
		if (fTranslatorWorkingCopy.getCallMethod() == ITranslator.CALL_METHOD_TYPE_ISPF) {
			ispfCommandText = fTranslatorWorkingCopy.getCommandMember();
		}
		fISPFCommandText = fToolkit.createText(compositeISPF, ispfCommandText);
		fISPFCommandText.setLayoutData(new TableWrapData(TableWrapData.FILL_GRAB, TableWrapData.FILL, 1, 2));
		fISPFCommandText.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				// Skips the write while handleCallMethodUpdate clears this field, so clearing the
				// unselected field cannot overwrite the shared command member.
				if (!fDontUpdateCommand) {
					fTranslatorWorkingCopy.setCommandMember(fISPFCommandText.getText().trim());
					GeneralTranslatorEditorPage.this.setDirty(true);
				}
			} 
		});
		
		
		fCallMethodTSOButton = createCallMethodButton(radioComposite, LanguageDefinitionEditorMessages.GeneralTranslatorEditorPage_TSO_LABEL,
				SWT.RADIO | SWT.LEFT);
		fCallMethodTSOButton.setLayoutData(new TableWrapData(TableWrapData.LEFT, TableWrapData.FILL_GRAB, 1, 4));
		if (fTranslatorWorkingCopy.getCallMethod() == ITranslator.CALL_METHOD_TYPE_TSO) {
			fCallMethodTSOButton.setSelection(true);
		}
		
		Composite compositeTSO = fToolkit.createComposite(radioComposite);
		compositeTSO.setLayoutData(new TableWrapData(TableWrapData.FILL_GRAB, TableWrapData.FILL_GRAB, 1, 4));

		layout = new TableWrapLayout();
		layout.numColumns = 4;

		compositeTSO.setLayout(layout);

		label = fToolkit.createLabel(compositeTSO, "    "); //$NON-NLS-1$
		
		tableWrapData = new TableWrapData(TableWrapData.FILL, TableWrapData.TOP, 1, 1);
		tableWrapData.heightHint = 1;
		label.setLayoutData(tableWrapData); 
		
		
		fTSOCommandLabel = fToolkit.createLabel(compositeTSO, LanguageDefinitionEditorMessages.GeneralTranslatorEditorPage_TSO_COMMAND_MEMBER_LABEL);
		fTSOCommandLabel.setToolTipText(LanguageDefinitionEditorMessages.GeneralTranslatorEditorPage_TSO_COMMAND_MEMBER_TOOLTIP);
		String tsoCommandText = ""; //$NON-NLS-1$
		// As with ISPF, only the selected method's field shows the shared command member.
		if (fTranslatorWorkingCopy.getCallMethod() == ITranslator.CALL_METHOD_TYPE_TSO) {
			tsoCommandText = fTranslatorWorkingCopy.getCommandMember();
		}
		fTSOCommandText = fToolkit.createText(compositeTSO, tsoCommandText);
		fTSOCommandText.setLayoutData(new TableWrapData(TableWrapData.FILL_GRAB, TableWrapData.FILL, 1, 2));
		fTSOCommandText.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				if (!fDontUpdateCommand) {
					fTranslatorWorkingCopy.setCommandMember(fTSOCommandText.getText().trim());
					GeneralTranslatorEditorPage.this.setDirty(true);
				}
			} 
		});
		// Runs once after all widgets exist, because it reads and changes every one of them; this
		// sets the initial enabled states and clears the unselected fields.
		handleCallMethodUpdate();
	}
	/**
	 * Every call method button gets the same listener, which reads the state of all three buttons
	 * instead of the one clicked. SWT fires selection events on both the button being deselected
	 * and the one being selected, and either event leads to the same result.
	 */
	private Button createCallMethodButton(Composite parent, String text, int style) {
		Button button = fToolkit.createButton(parent, text, style);
		SelectionAdapter listener = new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// When neither of the first two buttons is selected, the method is recorded as
				// TSO, even if the event comes from a button being deselected.
				if (fCallMethodCalledProgramButton.getSelection()) {
					fTranslatorWorkingCopy.setCallMethod(ITranslator.CALL_METHOD_TYPE_CALLING_PROGRAM);
				} else if (fCallMethodISPFButton.getSelection()) {
					fTranslatorWorkingCopy.setCallMethod(ITranslator.CALL_METHOD_TYPE_ISPF);
				} else {
					// TSO
					fTranslatorWorkingCopy.setCallMethod(ITranslator.CALL_METHOD_TYPE_TSO);
				}
				
				handleCallMethodUpdate();
				GeneralTranslatorEditorPage.this.setDirty(true);
			}
		};
		button.addSelectionListener(listener);
		return button;
	}
	/**
	 * Guards the shared command member: while true, the ISPF and TSO modify listeners do not write
	 * into the working copy.
	 */
	private boolean fDontUpdateCommand = false;
	/**
	 * Enables each field only under its selected method, then clears the text of unselected
	 * methods. For example, with TSO selected and command "X", clearing the ISPF field is done
	 * with the flag set, so "X" stays in the working copy.
	 */
	private void handleCallMethodUpdate() {
		fTranslatorDataDefinitionLabel.setEnabled(fCallMethodCalledProgramButton.getSelection());
		fTranslatorDataDefinitionText.setEnabled(fCallMethodCalledProgramButton.getSelection());
		fBrowseButton.setEnabled(fCallMethodCalledProgramButton.getSelection());
		fDefaultCompileOptsText.setEnabled(fCallMethodCalledProgramButton.getSelection());
		fDefaultCompileOptsLabel.setEnabled(fCallMethodCalledProgramButton.getSelection());
		fDDList.setEnabled(fCallMethodCalledProgramButton.getSelection());
		fDDListLabel.setEnabled(fCallMethodCalledProgramButton.getSelection());
		fISPFCommandText.setEnabled(fCallMethodISPFButton.getSelection());
		fISPFCommandLabel.setEnabled(fCallMethodISPFButton.getSelection());
		fTSOCommandText.setEnabled(fCallMethodTSOButton.getSelection());
		fTSOCommandLabel.setEnabled(fCallMethodTSOButton.getSelection());
		
		// Clear fields
		if (!fCallMethodCalledProgramButton.getSelection()) {
			fDefaultCompileOptsText.setText(""); //$NON-NLS-1$
			fDDList.setText(""); //$NON-NLS-1$
		}
		if (!fCallMethodISPFButton.getSelection()) {
			fDontUpdateCommand = true;
			fISPFCommandText.setText(""); //$NON-NLS-1$
			fDontUpdateCommand = false;
		}
		if (!fCallMethodTSOButton.getSelection()) {
			fDontUpdateCommand = true;
			fTSOCommandText.setText(""); //$NON-NLS-1$
			fDontUpdateCommand = false;
		}
	} 
	private Button contributedTypeButton;
	/**
	 * Shows a checkbox for the first type returned by getTranslatorTypes; further valid types get
	 * no widget.
	 */
	private void createContributedTranslatorTypesWidget(Composite composite) {
		// Only the first valid contributed translator type is displayed.
		// If there is none, return.
		
		List<ITranslatorType> types = getTranslatorTypes();
		if (types.size() == 0) {
			// Nothing to do
			return;
		}
		final ITranslatorType t = types.get(0);
		// Create a check button
		contributedTypeButton = fToolkit.createButton(composite, t.getLabel(), SWT.CHECK);
		contributedTypeButton.setToolTipText(t.getTooltip());
		
		// Set initial selection
		List<IStringHelper> setTypes = fTranslatorWorkingCopy.getSpecialTypes();
		for (IStringHelper s : setTypes) {
			if (s.getString().equals(t.getId())) {
				contributedTypeButton.setSelection(true);
				break;
			}
		}
		TableWrapData data = new TableWrapData();
		data.colspan = 3;
		contributedTypeButton.setLayoutData(data);
		contributedTypeButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// The list is cleared and then refilled with at most this type's id, so checking
				// or unchecking also drops any other special types the working copy held. For
				// example, ["A","B"] with the box checked for type "A" becomes ["A"].
				List<IStringHelper> setTypes = fTranslatorWorkingCopy.getSpecialTypes();		
				setTypes.clear();
				if (contributedTypeButton.getSelection()) {
					IStringHelper str = LanguageDefinitionFactory.createStringHelper();
					str.setString(t.getId());
					setTypes.add(str);
				}
				GeneralTranslatorEditorPage.this.setDirty(true);
			}			
		});
	}
	private SelectionListener getBrowseButtonSelectionListener() {
		return new SelectionAdapter() {				
			public void widgetSelected(SelectionEvent e) {
				editDataDefinition();
			}
			
		};
	}
	private boolean dontSetDirty = false;
	/**
	 * Forwards to the base class only when dirty marking is not suppressed during construction.
	 */
	public void setDirty(boolean isDirty) {
		if (!dontSetDirty) {
			super.setDirty(isDirty);
		}
	}
	/**
	 * Both fields take a listener from getConcatenationsListener, which marks the page dirty on
	 * any change; field initializers create them before createContent attaches them.
	 */
	private IGenericListener fConcatsListener = getConcatenationsListener();
	private IGenericListener fDatasetDefsListener = getConcatenationsListener();
	protected IGenericListener getConcatenationsListener() {
		return new IGenericListener() {
			public void contentsModified() {
				GeneralTranslatorEditorPage.this.setDirty(true);
			}
		};
	}
	/**
	 * Fetches the complete project area, then opens the selection dialog filtered by
	 * getDataSetDefFilter. Only an OK with a non-null selection changes the working copy,
	 * refreshes the label and marks the page dirty; cancelling changes nothing, and a
	 * TeamRepositoryException is swallowed, leaving the page as it was.
	 */
	private void editDataDefinition() {
		try {
			IProjectArea area = (IProjectArea) getTeamRepository().itemManager().fetchCompleteItem(fTranslatorWorkingCopy.getProjectArea(), IItemManager.DEFAULT, null);
			DataSetDefinitionSelectionDialog dialog = new DataSetDefinitionSelectionDialog(fParent.getShell(), getTeamRepository(), null, getDataSetDefFilter(), LanguageDefinitionEditorMessages.GeneralTranslatorEditorPage_TRANSLATOR_DSDEF_HELP);
	        if (dialog.open() == Window.OK) {
	           IDataSetDefinition dsdef = dialog.getSelectedDataDefinition();
	           if (dsdef != null) {
	        	   fTranslatorWorkingCopy.setDataDefinition(dsdef);
	        	   updateDataDefinitionText();
	        	   setDirty(true); 
	           }
	        }
		} catch (TeamRepositoryException e) {
			// Do nothing
		}
	}
	/**
	 * Shows the pending placeholder while the tree loads and always shows project areas. A data
	 * set definition is shown only when its usage type is EXISTING and it has a non-empty member.
	 */
	private ViewerFilter getDataSetDefFilter() {
		return new ViewerFilter() {
			public boolean select(Viewer viewer, Object parentElement, Object element) {
				if (element instanceof PendingUpdateAdapter) {
					return true; // While waiting for the actual elements to show
				} else {
					// Always show projects
					if (element instanceof IProjectArea) {
						return true;
					}
					// Any element that is neither the pending placeholder nor a project area is
					// treated as a data set definition.
					IDataSetDefinition dsd = (IDataSetDefinition) element;
					if (dsd.getDsDefUsageType() == IDataSetDefinition.EXISTING) {
						if (dsd.getDsMember() != null && !dsd.getDsMember().equals("")) { //$NON-NLS-1$
							return true;
						}
					}
				}
				return false;
			}
		};
	}
	/**
	 * Shows the pending message at once, then builds a data definition entry from the definition's
	 * UUID and asks the label helper to resolve its label in the background. With no data
	 * definition, the text keeps its current value.
	 */
	private void updateDataDefinitionText() {
		if (fTranslatorWorkingCopy.getDataDefinition() != null) {
			fTranslatorDataDefinitionText.setText(LanguageDefinitionEditorMessages.GeneralTranslatorEditorPage_PENDING);
			DataDefinitionEntryLabelHelper labelHelper = getLabelHelper();
			IDataDefinitionEntry dde = LanguageDefinitionFactory.createDataDefinitionEntry();
			// The entry kind tells the label helper that the value is a data definition item id.
			dde.setKind("com.ibm.teamz.langdef.entry.data_definition"); //$NON-NLS-1$
			dde.setValue(fTranslatorWorkingCopy.getDataDefinition().getItemId().getUuidValue());
			IDataDefinitionEntryContext context = getDataDefinitionEntryContext(dde);
			labelHelper.getDataDefinitionEntryValueLabelInBackground(context);
			    
		}
	}
	protected DataDefinitionEntryLabelHelper getLabelHelper() {
		return new DataDefinitionEntryLabelHelper() {

			// Called once the background lookup finishes; it replaces the pending message and
			// reruns validate, so the required-field check sees the real label.
			public void labelAvailable(String label,
					IDataDefinitionEntry dataDefEntry) {
				// The editor may have been closed while the lookup ran, so a disposed text is left
				// alone.
				if (!fTranslatorDataDefinitionText.isDisposed()) {
				    fTranslatorDataDefinitionText.setText(label);
				    GeneralTranslatorEditorPage.this.validate();
				}
			}			
		};
	}
	/**
	 * Context for the label lookup; it reads the repository and project area from the page each
	 * time, so they are current when the lookup runs.
	 */
	protected IDataDefinitionEntryContext getDataDefinitionEntryContext(IDataDefinitionEntry entry) {
		return new IDataDefinitionEntryContext() {

			public IDataDefinitionEntry getEntry() {
				return entry;
			}

			public ITeamRepository getTeamRepository() {
				return GeneralTranslatorEditorPage.this.getTeamRepository();
			}

			public IProjectAreaHandle getProjectArea() {
				return fTranslatorWorkingCopy.getProjectArea();
			}
			
		};
	}

	/**
	 * Help context id for this page.
	 */
	protected String getContextHelpId() {
		return "com.ibm.team.build.ui.editor_languagedefinitiontranslators"; //$NON-NLS-1$
	}
	/**
	 * Collects every registered translator type that passes isValidType, keeping the registry's
	 * order, which decides which type createContributedTranslatorTypesWidget shows.
	 */
	private List<ITranslatorType> getTranslatorTypes() {
		List<ITranslatorType> validTranslatorTypes = new ArrayList<ITranslatorType>();
		TranslatorTypeRegistry registry = TranslatorTypeRegistry.getInstance();
		ITranslatorType[] types = registry.getTranslatorTypes();
		for (ITranslatorType type : types) {
			if (isValidType(type)) {
				validTranslatorTypes.add(type);
			}
		}
		return validTranslatorTypes;
	}

	/**
	 * A type is usable only when its id, label and tooltip are all non-null and non-empty, since
	 * the checkbox uses all three.
	 */
	private boolean isValidType(ITranslatorType type) {
		if (type.getId() == null || type.getId().equals("")) { //$NON-NLS-1$
			return false;
		}
		if (type.getLabel() == null || type.getLabel().equals("")) { //$NON-NLS-1$
			return false;
		}
		if (type.getTooltip() == null || type.getTooltip().equals("")) { //$NON-NLS-1$
			return false;
		}
		return true;
	}
}
