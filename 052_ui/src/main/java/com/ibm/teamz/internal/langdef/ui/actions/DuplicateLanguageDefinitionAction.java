/*
 * Copies a language definition into a new repository item under a new name, then saves it in a
 * background job. The action's run only opens a dialog for the stored definition. The static
 * duplicateLanguageDefinition does the copy: it builds an empty item, copies the scalar fields,
 * and rebuilds each nested list element by element so no model object is shared with the source.
 * It then saves the copy through the language definition client and fetches the complete saved
 * item back. The job reports two units of progress, one for the save and one for the fetch.
 */
package com.ibm.teamz.internal.langdef.ui.actions;

import com.ibm.team.repository.client.IItemManager;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.teamz.internal.langdef.common.helper.StringHelperUtil;
import com.ibm.teamz.internal.langdef.ui.LangDefUIPlugin;
import com.ibm.teamz.internal.langdef.ui.dialogs.DuplicateLanguageDefinitionDialog;
import com.ibm.teamz.langdef.client.ILanguageDefinitionClient;
import com.ibm.teamz.langdef.common.LanguageDefinitionFactory;
import com.ibm.teamz.langdef.common.model.IDependencyType;
import com.ibm.teamz.langdef.common.model.ILanguageDefinition;
import com.ibm.teamz.langdef.common.model.IStringHelper;
import com.ibm.teamz.langdef.common.model.ITranslatorEntry;

import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.SubProgressMonitor;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.action.Action;
import org.eclipse.ui.IWorkbenchPartSite;

public class DuplicateLanguageDefinitionAction extends Action {

    /**
     * Site whose shell parents the duplicate dialog.
     */
    private final IWorkbenchPartSite fPartSite;

    /**
     * Source definition handed to the dialog; the copy itself is made later from whatever is
     * passed to duplicateLanguageDefinition.
     */
    private final ILanguageDefinition fLangDef;

    public DuplicateLanguageDefinitionAction(IWorkbenchPartSite site, ILanguageDefinition langDef)
    {
        super(LangDefUIActionMessages.DuplicateLanguageDefinitionAction_ACTION_LABEL);
        fPartSite = site;
        fLangDef = langDef;
    }

    /**
     * Makes no copy itself; it only opens the dialog for the stored definition.
     */
    public void run()
    {
        new DuplicateLanguageDefinitionDialog(fLangDef, fPartSite.getShell()).open();
    }

    /**
     * Returns as soon as the job is scheduled, so the new item does not exist yet when this
     * returns. A repository failure is reported only through the job's error status, never to the
     * caller.
     */
    public static void duplicateLanguageDefinition(final ILanguageDefinition langDef, final String newName)
    {
        Job _job = new Job(LangDefUIActionMessages.DuplicateLanguageDefinitionAction_JOB_LABEL)
        {
            protected IStatus run(IProgressMonitor monitor)
            {
                try
                {
                    // Two units in total: the save and the refresh fetch each take one through
                    // their own SubProgressMonitor.
                    monitor.beginTask(LangDefUIActionMessages.DuplicateLanguageDefinitionAction_JOB_LABEL, 2);
                    // The source must come from an ITeamRepository. Otherwise this cast throws
                    // ClassCastException, which the catch below does not handle because it only
                    // catches TeamRepositoryException.
                    ITeamRepository repository = (ITeamRepository) langDef.getOrigin();

                    // langDef isn't a copy of retrieved one. We need a new
                    // instance of lang def
                    ILanguageDefinition newLangDef = (ILanguageDefinition) ILanguageDefinition.ITEM_TYPE.createItem();
                    // Set all non-default values in newLangDef from langDef.

                    // The new name for the new language definition.
                    newLangDef.setName(newName);
                    // Use description value from the root copy.
                    newLangDef.setDescription(langDef.getDescription());
                    // Use project area value from the root copy.
                    newLangDef.setProjectArea(langDef.getProjectArea());
                    // Use ContextID value from the root copy.
                    newLangDef.setContextId(langDef.getContextId());
                    // Use LanguageCode value from the root copy.
                    newLangDef.setLanguageCode(langDef.getLanguageCode());
                    // Use pre-build parser name from the root copy.
                    newLangDef.setPreBuildParserName(langDef.getPreBuildParserName());

                    // Use list of subsystems from the root copy.
                    List newSubsystems = newLangDef.getSubsystems();
                    // Each subsystem gets a fresh helper holding the same string rather than the
                    // source's helper object. For example, two source subsystems yield two new
                    // helpers in the same order.
                    for (IStringHelper str : (List<IStringHelper>) langDef.getSubsystems())
                    {
                        IStringHelper s = LanguageDefinitionFactory.createStringHelper();
                        s.setString(str.getString());
                        newSubsystems.add(s);
                    }

                    // Use list of translators from the root copy.
                    List newTranslators = newLangDef.getTranslators();
                    for (ITranslatorEntry tre : (List<ITranslatorEntry>) langDef.getTranslators())
                    {
                        ITranslatorEntry t = LanguageDefinitionFactory.createTranslatorEntry();
                        t.setKind(tre.getKind());
                        t.setValue(tre.getValue());
                        newTranslators.add(t);
                    }

                    // Use list of dependency types from the root copy.
                    List newDependencyTypes = newLangDef.getDependencyTypes();
                    // Dependency types are copied two levels deep. Each new type gets its level
                    // and name, plus a new translator entry for every entry of the source type.
                    for (IDependencyType dt : (List<IDependencyType>) langDef.getDependencyTypes())
                    {
                        IDependencyType d = LanguageDefinitionFactory.createDependencyType();
                        d.setLevel(dt.getLevel());
                        d.setName(dt.getName());
                        List<ITranslatorEntry> entries = d.getTranslators();
                        // Nested entries are added to the new type's own list before that type is
                        // appended, keeping the source's entry order.
                        for (ITranslatorEntry te : dt.getTranslators())
                        {
                            ITranslatorEntry t = LanguageDefinitionFactory.createTranslatorEntry();
                            t.setKind(te.getKind());
                            t.setValue(te.getValue());
                            entries.add(t);
                        }
                        newDependencyTypes.add(d);
                    }

                    // Use list of source code data scanners from the root copy.
                    List<IStringHelper> newScanners = newLangDef.getSourceCodeDataScanners();
                    // Scanners are rebuilt from their strings through StringHelperUtil rather than
                    // the factory used for subsystems. The new list still never holds the source's
                    // helpers.
                    List<IStringHelper> scanners = langDef.getSourceCodeDataScanners();
                    for (IStringHelper scanner : scanners)
                    {
                        IStringHelper newScanner = StringHelperUtil.toStringHelper(scanner.getString());
                        newScanners.add(newScanner);
                    }

                    // The client comes from the source's repository, so the copy is saved where
                    // the original lives.
                    ILanguageDefinitionClient langDefClient = (ILanguageDefinitionClient) repository
                            .getClientLibrary(ILanguageDefinitionClient.class);
                    langDefClient.save(newLangDef, new SubProgressMonitor(monitor, 1));
                    // After the save, the whole item is fetched again with the REFRESH flag using
                    // the second unit of work. The item manager then holds the saved state of the
                    // new definition.
                    repository.itemManager().fetchCompleteItem(newLangDef.getItemHandle(),
                            IItemManager.REFRESH, new SubProgressMonitor(monitor, 1));
                    return Status.OK_STATUS;
                }
                catch (TeamRepositoryException e)
                {
                    // Only TeamRepositoryException from the save or fetch becomes an error status,
                    // tagged with this plugin's id and the failure message.
                    return new Status(Status.ERROR, LangDefUIPlugin.getUniqueIdentifier(),
                            LangDefUIActionMessages.DuplicateLanguageDefinitionAction_DUPLICATING_LANG_DEF_FAILED, e);
                }
                finally
                {
                    // Runs after success and after a caught failure alike, closing the task begun
                    // above.
                    monitor.done();
                }
            }
        };
        // Marks the job as user-initiated, so the platform shows its progress to the user.
        _job.setUser(true);
        _job.schedule();
    }
}
