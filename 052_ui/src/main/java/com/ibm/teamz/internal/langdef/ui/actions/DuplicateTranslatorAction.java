/*
 * Copies a translator into a new repository item under a new name, then saves it in a background
 * job. The action's run only opens a dialog for the stored translator. The static
 * duplicateTranslator does the copy: it creates an empty item and copies the scalar fields
 * directly. It then rebuilds concatenations, DD allocations and special types with new model
 * objects, so the copy shares none of them with the source. Finally it saves the copy through the
 * language definition client and refetches the complete item. The job reports two units of
 * progress, one for the save and one for the fetch.
 */
package com.ibm.teamz.internal.langdef.ui.actions;

import com.ibm.team.repository.client.IItemManager;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.teamz.internal.langdef.ui.LangDefUIPlugin;
import com.ibm.teamz.internal.langdef.ui.dialogs.DuplicateTranslatorDialog;
import com.ibm.teamz.langdef.client.ILanguageDefinitionClient;
import com.ibm.teamz.langdef.common.LanguageDefinitionFactory;
import com.ibm.teamz.langdef.common.model.IConcatenation;
import com.ibm.teamz.langdef.common.model.IDDAllocation;
import com.ibm.teamz.langdef.common.model.IDataDefinitionEntry;
import com.ibm.teamz.langdef.common.model.IStringHelper;
import com.ibm.teamz.langdef.common.model.ITranslator;

import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.SubProgressMonitor;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.action.Action;
import org.eclipse.ui.IWorkbenchPartSite;

public class DuplicateTranslatorAction extends Action {

    /**
     * Site whose shell parents the duplicate dialog.
     */
    private final IWorkbenchPartSite fPartSite;

    /**
     * Source translator handed to the dialog; the copy is made from whatever is passed to
     * duplicateTranslator.
     */
    private final ITranslator fTranslator;

    public DuplicateTranslatorAction(IWorkbenchPartSite site, ITranslator translator)
    {
        super(LangDefUIActionMessages.DuplicateTranslatorAction_ACTION_LABEL);
        fPartSite = site;
        fTranslator = translator;
    }

    /**
     * Only opens the dialog; no repository work happens here.
     */
    public void run()
    {
        new DuplicateTranslatorDialog(fTranslator, fPartSite.getShell()).open();
    }

    /**
     * Schedules the copy and returns at once. A failure shows up only as the job's error status
     * and is never thrown to the caller.
     */
    public static void duplicateTranslator(final ITranslator translator, final String newName)
    {
        Job _job = new Job(LangDefUIActionMessages.DuplicateTranslatorAction_JOB_LABEL)
        {
            protected IStatus run(IProgressMonitor monitor)
            {
                try
                {
                    // Two units: one for the save, one for the refresh fetch.
                    monitor.beginTask(LangDefUIActionMessages.DuplicateTranslatorAction_JOB_LABEL, 2);
                    // The source must come from an ITeamRepository. A ClassCastException here is
                    // not caught, because the catch handles only TeamRepositoryException.
                    ITeamRepository repository = (ITeamRepository) translator.getOrigin();

                    // A copy of a Translator was originally passed in. We need
                    // a new empty instance.
                    ITranslator newTranslator = (ITranslator) ITranslator.ITEM_TYPE.createItem();

                    // The new name for the new Translator.
                    newTranslator.setName(newName);
                    // Use description value from the root copy.
                    newTranslator.setDescription(translator.getDescription());
                    // Use project area value from the root copy.
                    newTranslator.setProjectArea(translator.getProjectArea());
                    // Use ContextID value from the root copy.
                    newTranslator.setContextId(translator.getContextId());
                    // Use DataDefinition value from the root copy.
                    newTranslator.setDataDefinition(translator.getDataDefinition());
                    // Use DD name list value from the root copy.
                    newTranslator.setDdnamelist(translator.getDdnamelist());
                    // Use DefaultOptions value from the root copy.
                    newTranslator.setDefaultOptions(translator.getDefaultOptions());
                    // Use Max RC value from the root copy.
                    newTranslator.setMaxRC(translator.getMaxRC());

                    // Use list of Concatenations from the root copy.
                    List<IConcatenation> newConcatenations = newTranslator.getConcatenations();
                    // Concatenations are copied two levels deep. Each new concatenation gets the
                    // source's name and a new data definition entry per source entry.
                    for (IConcatenation concat : (List<IConcatenation>) translator.getConcatenations())
                    {
                        IConcatenation c = LanguageDefinitionFactory.createConcatenation();
                        c.setName(concat.getName());
                        List<IDataDefinitionEntry> newDataDefinitionEntries = c.getDataDefinitionEntries();
                        // Each entry copies its member flag, kind and value, and keeps the source
                        // order within its concatenation.
                        for (IDataDefinitionEntry dde : concat.getDataDefinitionEntries())
                        {
                            IDataDefinitionEntry newDDE = LanguageDefinitionFactory.createDataDefinitionEntry();
                            newDDE.setMember(dde.isMember());
                            newDDE.setKind(dde.getKind());
                            newDDE.setValue(dde.getValue());
                            newDataDefinitionEntries.add(newDDE);
                        }
                        newConcatenations.add(c);
                    }

                    // Use list of DD Allocations from the root copy.
                    List<IDDAllocation> newDDAllocations = newTranslator.getDDAllocations();
                    // Each DD allocation is rebuilt field by field rather than shared, together
                    // with its nested data definition entry.
                    for (IDDAllocation alloc : (List<IDDAllocation>) translator.getDDAllocations())
                    {
                        IDDAllocation a = LanguageDefinitionFactory.createDDAllocation();
                        a.setName(alloc.getName()); // set Name
                        // A new entry is attached before its kind and value are set, because the
                        // two lines below write through a.getDataDefinitionEntry(). Every source
                        // allocation must have an entry, otherwise reading its kind throws
                        // NullPointerException, which the catch does not handle.
                        a.setDataDefinitionEntry(LanguageDefinitionFactory.createDataDefinitionEntry());
                        // This entry gets only kind and value. The member flag is copied onto the
                        // allocation itself a few lines below.
                        a.getDataDefinitionEntry().setKind(alloc.getDataDefinitionEntry().getKind()); // set
                                                                                                     // the
                                                                                                     // Data
                                                                                                     // Definition
                                                                                                     // Entry
                                                                                                     // Kind
                        a.getDataDefinitionEntry().setValue(alloc.getDataDefinitionEntry().getValue());// set
                                                                                                      // the
                                                                                                      // Data
                                                                                                      // Definition
                                                                                                      // Entry
                                                                                                      // Value
                        a.setKeep(alloc.isKeep());// set Keep
                        // The keep, member, output and publish flags are copied one to one from
                        // the source allocation.
                        a.setMember(alloc.isMember());// set Member
                        a.setOutput(alloc.isOutput());// set Output
                        a.setPublish(alloc.isPublish());// set publish
                        newDDAllocations.add(a); // add the DD Allocation to the
                                                 // list
                    }

                    // Use list of SpecialTypes from the root copy.
                    List newSpecialTypes = newTranslator.getSpecialTypes();
                    // Each special type gets a fresh string helper with the same text, so the new
                    // list holds no source helper.
                    for (IStringHelper str : (List<IStringHelper>) translator.getSpecialTypes())
                    {
                        IStringHelper s = LanguageDefinitionFactory.createStringHelper();
                        s.setString(str.getString());
                        newSpecialTypes.add(s);
                    }

                    // The client comes from the source's repository, so the copy is saved
                    // alongside the original.
                    ILanguageDefinitionClient langDefClient = (ILanguageDefinitionClient) repository
                            .getClientLibrary(ILanguageDefinitionClient.class);
                    // The save takes the first of the two progress units.
                    langDefClient.save(newTranslator, new SubProgressMonitor(monitor, 1));
                    // The full item is refetched with REFRESH on the second unit, so the item
                    // manager holds the saved state of the new translator.
                    repository.itemManager().fetchCompleteItem(newTranslator.getItemHandle(),
                            IItemManager.REFRESH, new SubProgressMonitor(monitor, 1));
                    return Status.OK_STATUS;
                }
                catch (TeamRepositoryException e)
                {
                    // Only TeamRepositoryException becomes an error status, tagged with this
                    // plugin's id and the failure message.
                    return new Status(Status.ERROR, LangDefUIPlugin.getUniqueIdentifier(),
                            LangDefUIActionMessages.DuplicateTranslatorAction_DUPLICATING_TRANSLATOR_FAILED, e);
                }
                finally
                {
                    // Closes the task on success and on a caught failure alike.
                    monitor.done();
                }
            }
        };
        // Marks the job as user-initiated so its progress is shown.
        _job.setUser(true);
        _job.schedule();
    }
}
