/*
 * Builds and drives the General page of the language definition editor: a left section for
 * description, language code and default file extensions, and a right section with an ordered
 * table of translator entries plus Add, Edit, Remove, Up and Down buttons. setWorkingCopy must run
 * before createContent, because building the widgets reads the working copy directly. Every widget
 * listener writes straight into that shared working copy and marks the editor dirty; validate
 * checks the language and extension fields and sets the page error indicator. Opening a translator
 * entry fetches the translator in a background job that the UI thread waits on, then opens it in
 * its own editor.
 */
package com.ibm.teamz.internal.langdef.ui.editors;

import com.ibm.team.process.common.IProjectArea;
import com.ibm.team.repository.client.IItemManager;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;
import com.ibm.teamz.internal.langdef.ui.actions.EditTranslatorActionDelegate;
import com.ibm.teamz.internal.langdef.ui.dialogs.TranslatorEntryDialog;
import com.ibm.teamz.langdef.client.ClientFactory;
import com.ibm.teamz.langdef.client.ILanguageDefinitionClient;
import com.ibm.teamz.langdef.common.LanguageDefinitionFactory;
import com.ibm.teamz.langdef.common.model.IDependencyType;
import com.ibm.teamz.langdef.common.model.ILanguageDefinition;
import com.ibm.teamz.langdef.common.model.ILanguageDefinitionItem;
import com.ibm.teamz.langdef.common.model.ITranslator;
import com.ibm.teamz.langdef.common.model.ITranslatorEntry;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import java.util.regex.Pattern;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.IOpenListener;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.OpenEvent;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.accessibility.Accessible;
import org.eclipse.swt.accessibility.AccessibleAdapter;
import org.eclipse.swt.accessibility.AccessibleEvent;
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
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.Section;
import org.eclipse.ui.forms.widgets.TableWrapData;
import org.eclipse.ui.forms.widgets.TableWrapLayout;

/**
 * Editor page that binds its widgets to one ILanguageDefinition working copy; the translators
 * table shows the working copy's own translator list, so list edits here change the definition and
 * only need a viewer refresh to show.
 */
public class GeneralLanguageDefinitionEditorPage extends AbstractLanguageDefinitionItemEditorPage {

    //Order of the arrays below must match:
    // 1. short code of language
    // 2. display name of language
    private final String[] languageConstants = {
            "ASM", //$NON-NLS-1$ 
            "BIN", //$NON-NLS-1$
            "BND", //$NON-NLS-1$
            "C", //$NON-NLS-1$
            "CPP", //$NON-NLS-1$
            "EASY", //$NON-NLS-1$ 
            "COB", //$NON-NLS-1$ 
            "JCL", //$NON-NLS-1$ 
            "LNK", //$NON-NLS-1$ 
            "PLI", //$NON-NLS-1$ 
            "OTH" //$NON-NLS-1$ 

    };

    /**
     * Display names, parallel to languageConstants: the combo lists these, and the index the user
     * picks is used to look up the code at the same position, so both arrays must keep the same
     * length and order.
     */
    private final String[] languageStrings = {
            LanguageDefinitionEditorMessages.LANGUAGE_ASSEMBLER,
            LanguageDefinitionEditorMessages.LANGUAGE_BINARY,
            LanguageDefinitionEditorMessages.LANGUAGE_BIND,
            LanguageDefinitionEditorMessages.LANGUAGE_C,
            LanguageDefinitionEditorMessages.LANGUAGE_CPP,
            LanguageDefinitionEditorMessages.LANGUAGE_CAEASYTRIEVE,
            LanguageDefinitionEditorMessages.LANGUAGE_COBOL,
            LanguageDefinitionEditorMessages.LANGUAGE_JCL,
            LanguageDefinitionEditorMessages.LANGUAGE_LINKEDIT,
            LanguageDefinitionEditorMessages.LANGUAGE_PLI,
            LanguageDefinitionEditorMessages.LANGUAGE_OTHER
    };

    /**
     * Subsystem display names, static and protected so subclasses and classes in the same package
     * can read them.
     */
    protected static final String[] SUBSYSTEM_STRINGS = {
            LanguageDefinitionEditorMessages.SUBSYSTEM_CICS,
            LanguageDefinitionEditorMessages.SUBSYSTEM_DB2,
            LanguageDefinitionEditorMessages.SUBSYSTEM_IMS
    };

    private FormToolkit fToolkit;

    private Composite fParent;

    /**
     * Kept as a field because createTranslatorsSection attaches the translators section to its
     * right edge.
     */
    private Section fGeneralSection;
    private Section fTranslatorsSection;
    protected Text fDescriptionText;
    protected Text fFileExtensionsText;
    protected Combo fLanguageCodeCombo;
    private TableViewer fTranslatorsViewer;
    /**
     * The definition being edited; every listener on this page writes into it, and most methods
     * assume it is non-null.
     */
    private ILanguageDefinition fLanguageDefinitionWorkingCopy;

    /**
     * Constructor for GeneralLanguageDefinitionEditorPage. 
     */
    public GeneralLanguageDefinitionEditorPage(String elementId, String title) {

        super(elementId, title);
    }

    /**
     * @see com.ibm.teamz.internal.langdef.ui.editors.AbstractLanguageDefinitionItemEditorPage#createContent(org.eclipse.swt.widgets.Composite, org.eclipse.ui.forms.widgets.FormToolkit)
     */
    public void createContent(Composite parent, FormToolkit toolkit) {
        // Stored for later use: the section builders create widgets with the toolkit, and dialogs
        // use the parent's shell.
        fToolkit = toolkit;
        fParent = parent;

        // A FormLayout lets the two sections be placed with FormData attachments, the second one
        // anchored to the first.
        FormLayout formLayout = new FormLayout();
        parent.setLayout(formLayout);

        // Order matters: the general section must exist before the translators section, whose left
        // edge attaches to it.
        createGeneralSection(parent);
        createTranslatorsSection(parent);

    }

    /**
     * @see com.ibm.teamz.internal.langdef.ui.editors.AbstractLanguageDefinitionItemEditorPage#setWorkingCopy(com.ibm.teamz.langdef.common.model.ILanguageDefinitionItem)
     */
    public void setWorkingCopy(ILanguageDefinitionItem definition) {
        // The cast means only language definitions can be shown here; any other item type throws
        // ClassCastException.
        fLanguageDefinitionWorkingCopy = (ILanguageDefinition) definition;
    }

    /**
     * @see com.ibm.teamz.internal.langdef.ui.editors.AbstractLanguageDefinitionItemEditorPage#validate()
     */
    public boolean validate() {
        // Both checks always run, even when the first fails, so each invalid field gets its own
        // error message; the indicator set at the end overrides the ones the two helpers set.
        boolean isValid = true;
        if (!validateLanguage()) {
            isValid = false;
        }
        if (!validateFileExtension()) {
            isValid = false;
        }
        setPageErrorIndicator(!isValid);
        return isValid;
    }

    /**
     * Verification that a language is selected.
     * @return true if a language is selected
     */
    private boolean validateLanguage() {
        boolean isValid = true;
        // A read-only combo with nothing selected returns empty text, which is how "no language"
        // is detected.
        if (fLanguageCodeCombo.getText().trim().equals("")) { //$NON-NLS-1$
            addErrorMessage(fLanguageCodeCombo,
                    LanguageDefinitionEditorMessages.GeneralLanguageDefinitionEditorPage_LANGUAGE_REQUIRED, fLanguageCodeCombo);
            isValid = false;
        } else {
            removeErrorMessage(fLanguageCodeCombo, fLanguageCodeCombo);
        }
        setPageErrorIndicator(!isValid);
        return isValid;
    }

    /**
     * Verification that default extensions are alphanumberic (number and letter). 
     * @return true if the extensions are valid
     */
    private boolean validateFileExtension() {
        boolean isValid = true;
        String extension = fFileExtensionsText.getText().trim();
        // Splits on commas and trims each part, so "cbl, cob" gives "cbl" and "cob", both passing;
        // "c.b" fails because the dot is not alphanumeric. The pattern uses *, so an empty field
        // or an empty part such as in "cbl,,cob" still passes.
        String[] exts = extension.trim().split(","); //$NON-NLS-1$
        boolean passed = true;
        for (String e : exts) {
            if (!Pattern.matches("[a-zA-Z0-9]*", e.trim())) { //$NON-NLS-1$
                passed = false;
                break;
            }
        }
        if (!passed) {
            addErrorMessage(fFileExtensionsText,
                    LanguageDefinitionEditorMessages.GeneralLanguageDefinitionEditorPage_INVALID_FILE_EXTENSION, fFileExtensionsText);
            isValid = false;
        } else {
            removeErrorMessage(fFileExtensionsText, fFileExtensionsText);
        }
        setPageErrorIndicator(!isValid);
        return isValid;
    }

    /**
     * Create the widgets for the General section
     */
    protected void createGeneralSection(Composite parent) {

        // An archived definition gets a disabled section, so its fields cannot be edited.
        fGeneralSection = fToolkit.createSection(parent, Section.TITLE_BAR | Section.DESCRIPTION);
        if (fLanguageDefinitionWorkingCopy != null
                && fLanguageDefinitionWorkingCopy.isArchived())
            fGeneralSection.setEnabled(false);

        // The section sits 10 pixels from the top and left edges and ends at 60 percent of the
        // parent's width.
        FormData fdata = new FormData();
        fdata.top = new FormAttachment(0, 10);
        fdata.left = new FormAttachment(0, 10);
        fdata.right = new FormAttachment(60);
        fGeneralSection.setLayoutData(fdata);
        fGeneralSection.setText(LanguageDefinitionEditorMessages.GeneralLanguageDefinitionEditorPage_GENERAL_HEADER);
        fGeneralSection.setDescription(LanguageDefinitionEditorMessages.GeneralLanguageDefinitionEditorPage_GENERAL_DESCRIPTION);
        Composite composite = fToolkit.createComposite(fGeneralSection);
        composite.setLayoutData(new TableWrapData(TableWrapData.FILL_GRAB, TableWrapData.FILL_GRAB));
        TableWrapLayout layout = new TableWrapLayout();
        layout.numColumns = 2;
        layout.horizontalSpacing = 10;
        composite.setLayout(layout);
        fGeneralSection.setClient(composite);
        createSpacer(fToolkit, composite, 5, 2);

        Label label = fToolkit.createLabel(composite, LanguageDefinitionEditorMessages.GeneralLanguageDefinitionEditorPage_DESCRIPTION_LABEL);
        label.setToolTipText(LanguageDefinitionEditorMessages.GeneralLanguageDefinitionEditorPage_DESCRIPTION_TOOLTIP);
        // The working copy is dereferenced here without a null check, so setWorkingCopy must have
        // run before this method.
        fDescriptionText = fToolkit.createText(composite,
                fLanguageDefinitionWorkingCopy.getDescription(), SWT.MULTI | SWT.WRAP | SWT.V_SCROLL | SWT.BORDER);
        TableWrapData data = new TableWrapData(TableWrapData.FILL_GRAB, TableWrapData.FILL, 1, 1);
        data.heightHint = 60;
        fDescriptionText.setLayoutData(data);
        fDescriptionText.addModifyListener(new ModifyListener() {
            public void modifyText(ModifyEvent e) {
                // Every keystroke stores the trimmed text and marks the editor dirty; there is no
                // validation for the description.
                fLanguageDefinitionWorkingCopy.setDescription(fDescriptionText.getText().trim());
                setDirty(true);
            }
        });
        createSpacer(fToolkit, composite, 5, 2);

        Label l = fToolkit.createLabel(composite, LanguageDefinitionEditorMessages.GeneralLanguageDefinitionEditorPage_LANGUAGE_CODE_LABEL);
        l.setToolTipText(LanguageDefinitionEditorMessages.GeneralLanguageDefinitionEditorPage_LANGUAGE_CODE_TOOLTIP);
        // Read-only, so the user can only pick from the list and the selection index always
        // matches a position in languageConstants.
        fLanguageCodeCombo = new Combo(composite, SWT.DROP_DOWN | SWT.READ_ONLY);
        fLanguageCodeCombo.setItems(languageStrings);
        // For a code not in languageConstants, such as "XYZ", getLanguageIndex returns 11, one
        // past the last item; SWT ignores out-of-range indices in select, so the combo stays empty
        // and validateLanguage reports the language as required.
        fLanguageCodeCombo.select(getLanguageIndex(fLanguageDefinitionWorkingCopy.getLanguageCode()));
        fLanguageCodeCombo.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                handleLanguageSelected();
            }
        });
        createSpacer(fToolkit, composite, 5, 2);

        label = fToolkit.createLabel(composite, LanguageDefinitionEditorMessages.GeneralLanguageDefinitionEditorPage_FILE_EXTENSIONS_LABEL);
        label.setToolTipText(LanguageDefinitionEditorMessages.GeneralLanguageDefinitionEditorPage_FILE_EXTENSIONS_TOOLTIP);
        // The two-argument createText gives a single-line field holding the stored default
        // extension string.
        fFileExtensionsText = fToolkit.createText(composite,
                fLanguageDefinitionWorkingCopy.getDefaultExtension());
        data = new TableWrapData(TableWrapData.FILL_GRAB, TableWrapData.FILL, 1, 1);
        fFileExtensionsText.setLayoutData(data);
        createSpacer(fToolkit, composite, 1, 1);

        Text descriptionLabel = new Text(composite, SWT.READ_ONLY | SWT.WRAP); // must be read only 
        descriptionLabel.setText(LanguageDefinitionEditorMessages.GeneralLanguageDefinitionEditorPage_FILE_EXTENSIONS_HELP);
        descriptionLabel.setLayoutData(new TableWrapData(TableWrapData.FILL_GRAB));
        // A system color is owned by the display, so it is used here without being disposed.
        descriptionLabel.setForeground(Display.getDefault()
                .getSystemColor(SWT.COLOR_DARK_GRAY));

        // The extension is written into the working copy only when it is valid, so an invalid
        // entry leaves the last valid value stored; the page is still marked dirty and the full
        // validation runs to refresh the error indicator.
        fFileExtensionsText.addModifyListener(new ModifyListener() {
            public void modifyText(ModifyEvent e) {
                if (validateFileExtension()) {
                    fLanguageDefinitionWorkingCopy.setDefaultExtension(fFileExtensionsText.getText().trim());
                }
                validate();
                setDirty(true);
            }
        });
    }

    /**
     * @param languageCode
     * @return the index of the language code, or the number of languages if it is unknown
     */
    private int getLanguageIndex(String languageCode) {
        int i;
        // Linear search that stops at the first match: "COB" returns 6, and a missing or null code
        // runs to the end and returns languageConstants.length.
        for (i = 0; i < languageConstants.length && !languageConstants[i].equals(languageCode); i++) {
            // empty loop body
        }
        return i;
    }

    private void handleLanguageSelected() {
        // Called from the combo's selection event, so an item is selected and the index falls
        // between 0 and 10; it picks the code at the same position, for example index 6 gives
        // "COB".
        int i = fLanguageCodeCombo.getSelectionIndex();
        fLanguageDefinitionWorkingCopy.setLanguageCode(languageConstants[i]);
        validateLanguage();
        setDirty(true);
    }

    protected void createTranslatorsSection(Composite parent) {
        fTranslatorsSection = fToolkit.createSection(parent, Section.TITLE_BAR | Section.DESCRIPTION);
        // Same archived rule as the general section: the translators table and its buttons are
        // disabled together.
        if (fLanguageDefinitionWorkingCopy != null && fLanguageDefinitionWorkingCopy.isArchived())
            fTranslatorsSection.setEnabled(false);
        // Attached to the top and to the right side of the general section with a 10-pixel gap,
        // and stretched to 10 pixels from the parent's right edge.
        FormData data = new FormData();
        data.top = new FormAttachment(0, 10);
        data.left = new FormAttachment(fGeneralSection, 10); // attach to the right of the general section
        data.right = new FormAttachment(100, -10);
        fTranslatorsSection.setLayoutData(data);
        fTranslatorsSection.setLayout(new GridLayout(1, false));
        fTranslatorsSection.setText(LanguageDefinitionEditorMessages.GeneralLanguageDefinitionEditorPage_ALL_TRANSLATORS_HEADER);
        fTranslatorsSection.setDescription(LanguageDefinitionEditorMessages.GeneralLanguageDefinitionEditorPage_ALL_TRANSLATORS_DESCRIPTION);

        Composite composite = fToolkit.createComposite(fTranslatorsSection);
        composite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        // The toolkit's border style applies to controls it creates afterward, so the table below
        // gets a border.
        fToolkit.setBorderStyle(SWT.BORDER);
        composite.setLayout(new GridLayout(2, false));

        Table table = fToolkit.createTable(composite, SWT.FULL_SELECTION | SWT.H_SCROLL | SWT.V_SCROLL);
        GridData gridData = new GridData(SWT.FILL, -1, true, false);
        // The preferred height shows about ten rows before scrolling.
        gridData.heightHint = table.getItemHeight() * 10;
        table.setLayoutData(gridData);
        // When the table has no rows, screen readers get the section description as the table's
        // name instead of an empty one.
        table.getAccessible().addAccessibleListener(new AccessibleAdapter() {
            public void getName(AccessibleEvent e) {
                Accessible accessible = (Accessible) e.getSource();
                if (accessible.getControl() instanceof Table) {
                    if (((Table) accessible.getControl()).getItemCount() == 0) {//table is empty
                        e.result = LanguageDefinitionEditorMessages.GeneralLanguageDefinitionEditorPage_ALL_TRANSLATORS_DESCRIPTION;
                    }
                }
            }
        });

        fTranslatorsViewer = new TableViewer(table);
        fTranslatorsViewer.setContentProvider(new ListContentProvider());
        // The label provider gets the repository taken from the project area's origin, which is
        // cast and so must be an ITeamRepository.
        fTranslatorsViewer.setLabelProvider(new TranslatorEntryLabelProvider(
                fTranslatorsViewer,
                (ITeamRepository) fLanguageDefinitionWorkingCopy.getProjectArea().getOrigin(),
                fLanguageDefinitionWorkingCopy.getProjectArea()));
        // The input is the working copy's live translator list, so later edits to that list appear
        // after refresh.
        fTranslatorsViewer.setInput(fLanguageDefinitionWorkingCopy.getTranslators());

        fTranslatorsViewer.addSelectionChangedListener(getSelectionChangedListener());

        fTranslatorsViewer.addOpenListener(getOpenListener());

        //Create the button bar
        createButtonBar(composite);

        fTranslatorsSection.setClient(composite);
    }

    /**
     * @return a listener that opens the translator editor for the selected translator entry
     */
    protected IOpenListener getOpenListener() {
        // The anonymous listener keeps translator and fetchError as fields so the background job
        // can hand its result back to open().
        return new IOpenListener() {
            ITranslator translator = null;
            Exception fetchError = null;

            public void open(OpenEvent event) {
                IStructuredSelection selection = (IStructuredSelection) fTranslatorsViewer
                        .getSelection();

                // Only a single selected entry is opened; multiple selections do nothing.
                if (selection.size() == 1) {
                    ITranslatorEntry translatorEntry = getSelectedTranslatorEntry();
                    if (!translatorEntry.getKind().equals("com.ibm.teamz.langdef.entry.translator")) //$NON-NLS-1$ // If the entry is not a translator (e.g. expression) then no open is performed
                        return;
                    // For translator entries the value holds the translator's UUID as a string.
                    String translatorUUID = translatorEntry.getValue();
                    try {
                        // Both results are cleared first so a previous open's translator or error
                        // is not reused.
                        translator = null;
                        fetchError = null;
                        fetchTranslator(translatorUUID);
                        // Exactly one outcome is shown: the translator editor on success, or an
                        // error dialog when the job recorded an exception; if both are null
                        // nothing happens.
                        if (translator != null) {
                            EditTranslatorActionDelegate.run(translator, getSite()
                                    .getPage());
                        } else if (fetchError != null) {
                            MessageDialog.openError(fParent.getShell(),
                                    LanguageDefinitionEditorMessages.GeneralLanguageDefinitionEditorPage_FetchTranslatorJob,
                                    fetchError.getLocalizedMessage());
                        }
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }
            }

            private void fetchTranslator(final String translatorUUID) {
                // The job's run method writes the shared translator and fetchError fields that
                // open() reads once join returns.
                Job fetchTranslatorEditorJob = new Job(LanguageDefinitionEditorMessages.GeneralLanguageDefinitionEditorPage_FetchTranslatorJob) {
                    // Runs on a job thread. A malformed UUID or a repository error is printed, kept
                    // in fetchError and leaves translator null, so nothing is opened.
                    protected IStatus run(IProgressMonitor monitor) {

                        ILanguageDefinitionClient langdefClient = ClientFactory
                                .getLanguageDefinitionClient(getTeamRepository());
                        try {
                            translator = langdefClient.getTranslator(UUID.valueOf(translatorUUID),
                                    monitor);
                        } catch (IllegalArgumentException e) {
                            fetchError = e;
                            e.printStackTrace();
                        } catch (TeamRepositoryException e) {
                            fetchError = e;
                            e.printStackTrace();
                        }
                        return Status.OK_STATUS;

                    }
                };
                // join blocks the calling UI thread until the job ends, which is what makes the
                // fields reliable afterward; if the wait is interrupted, the trace is printed and
                // translator may still be null.
                fetchTranslatorEditorJob.schedule();
                try {
                    fetchTranslatorEditorJob.join();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        };
    }

    /**
     * One shared listener instance, handed out by getSelectionChangedListener and registered on
     * the translators viewer.
     */
    private ISelectionChangedListener fTranslatorTableListener = new ISelectionChangedListener() {
        public void selectionChanged(SelectionChangedEvent event) {
            updateButtonEnablement();
        }
    };
    private Button fAddButton;
    private Button fEditButton;
    private Button fRemoveButton;
    private Button fUpButton;
    private Button fDownButton;

    /**
     * Edit needs exactly one selected entry and Remove needs at least one; Up and Down depend on
     * where the selection sits in the working copy's list.
     */
    private void updateButtonEnablement() {
        IStructuredSelection selection = (IStructuredSelection) fTranslatorsViewer
                .getSelection();
        fEditButton.setEnabled(selection.size() == 1);
        fRemoveButton.setEnabled(!selection.isEmpty());
        if (!selection.isEmpty()) {
            int size = selection.size();
            ITranslatorEntry first = (ITranslatorEntry) selection.getFirstElement();
            // Up is disabled when the first selected entry is already at the top of the list.
            if (fLanguageDefinitionWorkingCopy.getTranslators().indexOf(first) == 0) {
                fUpButton.setEnabled(false);
            } else {
                fUpButton.setEnabled(true);
            }
            // Down is disabled when the selection reaches the end, judged from the first entry's
            // index plus the selection size: in a list of five with two selected starting at index
            // 3, 3 + 2 = 5 and Down turns off.
            if (fLanguageDefinitionWorkingCopy.getTranslators().indexOf(first) + size == fLanguageDefinitionWorkingCopy.getTranslators()
                    .size()) {
                fDownButton.setEnabled(false);
            } else {
                fDownButton.setEnabled(true);
            }
        } else {
            fDownButton.setEnabled(false);
            fUpButton.setEnabled(false);

        }
    }

    /**
     * @return the listener that updates the button enablement on selection changes
     */
    protected ISelectionChangedListener getSelectionChangedListener() {
        return fTranslatorTableListener;
    }

    private void createButtonBar(Composite parent) {
        // The button bar fills the second column of the two-column grid, beside the table, and
        // aligns to its end.
        Composite buttonBar = fToolkit.createComposite(parent);
        GridData gridData = new GridData(SWT.END, SWT.FILL, false, true);
        buttonBar.setLayoutData(gridData);
        buttonBar.setLayout(new GridLayout(1, false));

        fAddButton = fToolkit.createButton(buttonBar, LanguageDefinitionEditorMessages.GeneralLanguageDefinitionEditorPage_ADD_BUTTON, SWT.PUSH);

        // Add is the only button enabled at start; the others wait for a selection via
        // updateButtonEnablement.
        fAddButton.setEnabled(true);
        //Set a data value to allow the add button to be found programmatically
        fAddButton.setData("name", //$NON-NLS-1$
                "add.translator.button"); //$NON-NLS-1$

        fAddButton.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                addEntry();
            }
        });

        fEditButton = fToolkit.createButton(buttonBar, LanguageDefinitionEditorMessages.GeneralLanguageDefinitionEditorPage_EDIT_BUTTON, SWT.PUSH);
        fEditButton.setEnabled(false);
        fEditButton.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                // The null check covers a selection whose first element is not a translator entry.
                ITranslatorEntry translator = getSelectedTranslatorEntry();
                if (translator != null) {
                    editEntry(translator);
                }

            }
        });

        fRemoveButton = fToolkit.createButton(buttonBar, LanguageDefinitionEditorMessages.GeneralLanguageDefinitionEditorPage_REMOVE_BUTTON, SWT.PUSH);
        fRemoveButton.setEnabled(false);
        fRemoveButton.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                removeSelectedEntries();
            }
        });

        fUpButton = fToolkit.createButton(buttonBar, LanguageDefinitionEditorMessages.GeneralLanguageDefinitionEditorPage_UP_BUTTON, SWT.PUSH);
        fUpButton.setEnabled(false);
        fUpButton.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                moveEntries(true); // move up
            }
        });

        fDownButton = fToolkit.createButton(buttonBar, LanguageDefinitionEditorMessages.GeneralLanguageDefinitionEditorPage_DOWN_BUTTON, SWT.PUSH);
        fDownButton.setEnabled(false);
        fDownButton.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                moveEntries(false); //move down
            }
        });

        // Compute and store a preferred size for all buttons.
        setButtonLayoutData();
    }

    /**
      * Computes and sets the size and location  information for all
      * buttons contained by this pane.
      */
    private void setButtonLayoutData() {
        // The GC exists only to read the button font's metrics and is disposed at once, before any
        // layout data is set.
        GC gc = new GC(fAddButton);
        gc.setFont(fAddButton.getFont());
        FontMetrics fontMetrics = gc.getFontMetrics();
        gc.dispose();

        // Compute a common button width for all buttons.
        int maxWidth = 0;

        // The common width starts at the dialog standard button width converted to pixels, then
        // grows to the widest preferred width of the five buttons, so no label is clipped and all
        // buttons line up.
        maxWidth = Dialog.convertHorizontalDLUsToPixels(fontMetrics, IDialogConstants.BUTTON_WIDTH);
        Point minSize = fAddButton.computeSize(SWT.DEFAULT, SWT.DEFAULT, true);
        maxWidth = Math.max(maxWidth, minSize.x);

        minSize = fEditButton.computeSize(SWT.DEFAULT, SWT.DEFAULT, true);
        maxWidth = Math.max(maxWidth, minSize.x);

        minSize = fRemoveButton.computeSize(SWT.DEFAULT, SWT.DEFAULT, true);
        maxWidth = Math.max(maxWidth, minSize.x);

        minSize = fUpButton.computeSize(SWT.DEFAULT, SWT.DEFAULT, true);
        maxWidth = Math.max(maxWidth, minSize.x);

        minSize = fDownButton.computeSize(SWT.DEFAULT, SWT.DEFAULT, true);
        maxWidth = Math.max(maxWidth, minSize.x);

        // Make and set all the button's layout data
        // Button Add
        GridData gridData = new GridData(GridData.HORIZONTAL_ALIGN_END);
        gridData.widthHint = maxWidth;
        fAddButton.setLayoutData(gridData);

        // Button Edit
        gridData = new GridData(GridData.HORIZONTAL_ALIGN_END);
        gridData.widthHint = maxWidth;
        fEditButton.setLayoutData(gridData);

        // Buttion Remove
        gridData = new GridData(GridData.HORIZONTAL_ALIGN_END);
        gridData.widthHint = maxWidth;
        fRemoveButton.setLayoutData(gridData);

        // Buttion Up
        gridData = new GridData(GridData.HORIZONTAL_ALIGN_END);
        gridData.widthHint = maxWidth;
        fUpButton.setLayoutData(gridData);

        // Buttion Down
        gridData = new GridData(GridData.HORIZONTAL_ALIGN_END);
        gridData.widthHint = maxWidth;
        fDownButton.setLayoutData(gridData);
    }

    private void addEntry() {
        try {
            IProjectArea projArea = null;

            // The complete project area is fetched before the dialog opens. If the fetch throws,
            // the error is printed and reported, and the translator dialog is not shown.
            projArea = (IProjectArea) getTeamRepository().itemManager()
                    .fetchCompleteItem(fLanguageDefinitionWorkingCopy.getProjectArea(), IItemManager.DEFAULT,
                            null);
            // A fresh empty entry is built for the dialog; it joins the working copy only when the
            // dialog returns OK, otherwise it is dropped and nothing changes.
            ITranslatorEntry translatorEntry = LanguageDefinitionFactory
                    .createTranslatorEntry();
            String title = LanguageDefinitionEditorMessages.GeneralLanguageDefinitionEditorPage_ADD_TRANSLATOR_TITLE;
            TranslatorEntryDialog dialog = geTranslatorEntryDialog(
                    translatorEntry, title, projArea);
            if (dialog.open() == Window.OK) {
                // Kind and value come from the dialog only after OK, so a cancelled dialog leaves
                // the entry untouched.
                translatorEntry.setKind(dialog.getTranslatorEntryKind());
                translatorEntry.setValue(dialog.getTranslatorEntryValue());
                // The entry is appended at the end of the translator list, then the viewer is
                // reset and the new row selected by its index.
                fLanguageDefinitionWorkingCopy.getTranslators().add(translatorEntry);
                fTranslatorsViewer.setInput(fLanguageDefinitionWorkingCopy.getTranslators());
                fTranslatorsViewer.refresh();
                fTranslatorsViewer.getTable()
                        .setSelection(
                                fLanguageDefinitionWorkingCopy.getTranslators().indexOf(translatorEntry));
                setDirty(true);
            }
        } catch (TeamRepositoryException ex) {

            ex.printStackTrace();
            MessageDialog.openError(fParent.getShell(),
                    LanguageDefinitionEditorMessages.GeneralLanguageDefinitionEditorPage_ADD_TRANSLATOR_TITLE,
                    ex.getLocalizedMessage());
        }
    }

    private void editEntry(ITranslatorEntry translatorEntry) {
        try {
            IProjectArea projArea = null;

            // Same full project-area fetch as in addEntry, needed before the dialog is created.
            projArea = (IProjectArea) getTeamRepository().itemManager()
                    .fetchCompleteItem(fLanguageDefinitionWorkingCopy.getProjectArea(), IItemManager.DEFAULT,
                            null);
            String title = LanguageDefinitionEditorMessages.GeneralLanguageDefinitionEditorPage_EDIT_TRANSLATOR_TITLE;
            TranslatorEntryDialog dialog = geTranslatorEntryDialog(
                    translatorEntry, title, projArea);
            if (dialog.open() == Window.OK) {
                // The existing entry is changed in place, so its position in the list and in the
                // table stays the same.
                translatorEntry.setKind(dialog.getTranslatorEntryKind());
                translatorEntry.setValue(dialog.getTranslatorEntryValue());
                fTranslatorsViewer.setInput(fLanguageDefinitionWorkingCopy.getTranslators());
                fTranslatorsViewer.refresh();
                fTranslatorsViewer.getTable()
                        .setSelection(
                                fLanguageDefinitionWorkingCopy.getTranslators().indexOf(translatorEntry));
                setDirty(true);
            }
        } catch (TeamRepositoryException ex) {
            // A repository error here is only printed; no dialog is shown and the entry is left
            // unchanged.
            ex.printStackTrace();
        }
    }

    /**
     * @return Returns the selected translator entry.
     */
    private ITranslatorEntry getSelectedTranslatorEntry() {
        // Only the first element of the selection is looked at, even when several rows are
        // selected.
        IStructuredSelection selection = ((IStructuredSelection) fTranslatorsViewer
                .getSelection());
        Object element = selection.getFirstElement();
        if (element instanceof ITranslatorEntry) {
            return (ITranslatorEntry) element;
        }
        return null;
    }

    /**
     * @param transEntry
     * @param title
     * @param projArea
     * @return the dialog for adding or editing a translator entry
     */
    protected TranslatorEntryDialog geTranslatorEntryDialog(
            ITranslatorEntry transEntry, String title, IProjectArea projArea) {
        // Both add and edit go through this protected factory, so a subclass can supply a
        // different dialog.
        return new TranslatorEntryDialog(fParent.getShell(), title,
                transEntry, true, getTeamRepository(), projArea);
    }

    private void removeSelectedEntries() {
        // Nothing is removed unless the user confirms the question dialog.
        boolean deleteConfirmed = MessageDialog
                .openQuestion(
                        fTranslatorsSection.getShell(),
                        LanguageDefinitionEditorMessages.GeneralLanguageDefinitionEditorPage_TRANSLATOR_DELETE_CONFIRM_TITLE,
                        LanguageDefinitionEditorMessages.GeneralLanguageDefinitionEditorPage_TRANSLATOR_DELETE_CONFIRM);

        if (deleteConfirmed) {

            ISelection selection = fTranslatorsViewer.getSelection();
            if (selection instanceof IStructuredSelection) {

                IStructuredSelection structuredSelection = (IStructuredSelection) selection;
                List<ITranslatorEntry> entriesRemoved = new ArrayList<ITranslatorEntry>();

                for (Iterator<?> iter = structuredSelection.iterator(); iter.hasNext();) {

                    ITranslatorEntry translator = (ITranslatorEntry) iter.next();
                    // Each selected entry is removed from the working copy's translator list by
                    // object.
                    fLanguageDefinitionWorkingCopy.getTranslators().remove(translator);
                    // Every dependency type also loses its own entries whose value equals the
                    // removed entry's value, so matching is by value, not identity.
                    for (IDependencyType dt : (List<IDependencyType>) fLanguageDefinitionWorkingCopy.getDependencyTypes()) {
                        // Matches are collected first and removed afterward, since removing from a
                        // list while iterating it with a for-each loop throws
                        // ConcurrentModificationException.
                        List<ITranslatorEntry> toRemove = new ArrayList<ITranslatorEntry>();
                        for (ITranslatorEntry te : dt.getTranslators()) {
                            if (te.getValue().equals(translator.getValue())) {
                                toRemove.add(te);
                            }
                        }
                        if (!toRemove.isEmpty()) {
                            dt.getTranslators().removeAll(toRemove);
                        }
                    }
                    entriesRemoved.add(translator);

                }

                // The viewer is reset and the buttons are re-evaluated only when something was
                // actually removed.
                if (!entriesRemoved.isEmpty()) {
                    fTranslatorsViewer.setInput(fLanguageDefinitionWorkingCopy.getTranslators());
                    fTranslatorsViewer.refresh();
                    setDirty(true);
                    updateButtonEnablement();
                }
            }
        }

    }

    private void moveEntries(boolean up) {
        ISelection selection = fTranslatorsViewer.getSelection();
        if (selection instanceof IStructuredSelection) {
            int orig;
            IStructuredSelection structuredSelection = (IStructuredSelection) selection;
            // Moving up handles entries in selection order, each taken out and reinserted one slot
            // higher: with A,B,C,D and B and C selected, B goes to index 0 giving B,A,C,D, then C
            // goes to index 1 giving B,C,A,D.
            if (up) {
                for (Iterator<?> iter = structuredSelection.iterator(); iter.hasNext();) {
                    ITranslatorEntry entry = (ITranslatorEntry) iter.next();
                    orig = fLanguageDefinitionWorkingCopy.getTranslators().indexOf(entry);
                    fLanguageDefinitionWorkingCopy.getTranslators().remove(entry);
                    // The Up button is disabled when the first selected entry is at index 0, which
                    // keeps orig - 1 from reaching -1 there.
                    fLanguageDefinitionWorkingCopy.getTranslators().add(orig - 1, entry);
                }
            } else {
                // For moving down the selection is reversed by inserting each entry at the front,
                // so the lowest entry moves first and does not block the one above it.
                Vector<ITranslatorEntry> move = new Vector<ITranslatorEntry>();
                for (Iterator<?> iter = structuredSelection.iterator(); iter.hasNext();) {
                    ITranslatorEntry entry = (ITranslatorEntry) iter.next();
                    move.add(0, entry);
                }
                for (int i = 0; i < move.size(); i++) {
                    orig = fLanguageDefinitionWorkingCopy.getTranslators().indexOf(move.get(i));
                    fLanguageDefinitionWorkingCopy.getTranslators().remove(move.get(i));
                    // With A,B,C,D and B and C selected, the reversed order is C,B: C moves to
                    // index 3 giving A,B,D,C, then B moves to index 2 giving A,D,B,C.
                    fLanguageDefinitionWorkingCopy.getTranslators().add(orig + 1, move.get(i));
                }
            }
            // A plain refresh is enough because the viewer's input is the same list object that
            // was reordered.
            fTranslatorsViewer.refresh();
            setDirty(true);
            updateButtonEnablement();
        }
    }

    protected String getContextHelpId() {
        // Context help id used to find this page's help topic.
        return "com.ibm.team.build.ui.editor_languagedefinitiongeneral"; //$NON-NLS-1$
    }

    public void refreshViewerInput() {
        // Rebinds the table to whatever list the working copy returns now, for callers that
        // changed the working copy outside this page's own buttons.
        fTranslatorsViewer.setInput(fLanguageDefinitionWorkingCopy.getTranslators());
    }
}
