/*
 * Composite for USS folder build metadata that reuses the file metadata composite. Its filter
 * lists only language definitions that have a translator whose call method is the 'ant' value, and
 * definitions are fetched with name, description, project area and translators. createContents
 * hides the inherited load button and removes its layout space. For each language definition, the
 * filter collects the translator handles, fetches their call method in a background Job, and joins
 * that job so select can still return its answer synchronously.
 */
package com.ibm.teamz.internal.zcomponent.ui.property.pages;

import com.ibm.team.enterprise.systemdefinition.client.ISystemDefinitionModelClient;
import com.ibm.team.enterprise.systemdefinition.common.model.ILanguageDefinition;
import com.ibm.team.enterprise.systemdefinition.common.model.IPlatformObject;
import com.ibm.team.enterprise.systemdefinition.common.model.ISystemDefinition;
import com.ibm.team.enterprise.systemdefinition.common.model.ITranslatorEntry;
import com.ibm.team.enterprise.systemdefinition.common.model.ITranslatorHandle;
import com.ibm.team.enterprise.systemdefinition.common.model.IZosTranslator;
import com.ibm.team.enterprise.systemdefinition.common.util.ItemHandleAwareHashSet;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;

public class USSFolderMetadataPropertiesComposite extends FileMetadataPropertiesComposite {

	public USSFolderMetadataPropertiesComposite(Composite parent, IResource resource) {
		super(parent, resource);
        setDefinitionsFilter(new LanguageDefinitionsWithAntFilter());
        // The translators property is part of the fetch list because the filter reads each
        // definition's translator entries.
        setDefinitionsFetchingProperties(new String[] { ISystemDefinition.NAME_PROPERTY, ISystemDefinition.DESCRIPTION_PROPERTY,
                ISystemDefinition.PROJECT_AREA_PROPERTY, ILanguageDefinition.TRANSLATORS_PROPERTY });
	}
	
    @Override
    protected void createContents(Class<? extends IPlatformObject> platform)
    {
        super.createContents(platform);
        // Hiding alone would leave an empty cell in a GridLayout; setting exclude also removes its
        // space, and this applies only when the layout data is GridData.
        loadButton.setVisible(false);
        Object layoutData = loadButton.getLayoutData();
        if(layoutData instanceof GridData){
        	((GridData)layoutData).exclude = true;
        }
    }
	
    /**
     * Only show LanguageDefinitions which include any Translators which use the Call Method 'ant'.
     */
    private class LanguageDefinitionsWithAntFilter extends ViewerFilter {
        /**
         * Elements that are not language definitions always pass. A language definition with no
         * translator entries, or none of translator kind, is rejected because result stays false.
         */
        public boolean select(Viewer viewer, Object parentElement, Object element) {
            // A one-element array lets the anonymous Job write the answer, since captured locals
            // must be effectively final.
            final boolean result[] = new boolean[1];
            // The client is looked up for every element, before the type check.
            final ISystemDefinitionModelClient client = (ISystemDefinitionModelClient) fTeamRepository
                    .getClientLibrary(ISystemDefinitionModelClient.class);
            if (element instanceof ILanguageDefinition) {
                ILanguageDefinition langDef = (ILanguageDefinition) element;
                if (langDef.getTranslators().size() > 0) {
                    final ItemHandleAwareHashSet<ITranslatorHandle> trToCheck = new ItemHandleAwareHashSet<ITranslatorHandle>();
                    for (ITranslatorEntry entry : langDef.getTranslators()) {
                        // Only entries of the translator kind are collected; other entry kinds are
                        // ignored.
                        if (entry.getKind().equals("com.ibm.team.enterprise.systemdefinition.entry.translator")) { //$NON-NLS-1$
                            // The entry value is parsed as the translator's UUID and wrapped in a
                            // z/OS translator handle with no state id.
                            trToCheck.add(IZosTranslator.ITEM_TYPE.createItemHandle(UUID.valueOf(entry
                                    .getValue()), null));
                        }
                    }

                    if (!trToCheck.isEmpty()) {
                        // We don't want to fetch the properties while in the UI thread, so
                        // create a job and fetch the translator properties in background.
                        Job job = new Job("") { //$NON-NLS-1$
                            // Written and read in run.
                            List<ISystemDefinition> translators = null;
        
                            @Override
                            protected IStatus run(IProgressMonitor monitor) {
                                try {
                                    // Only the call method property is requested. A
                                    // TeamRepositoryException leaves translators null, so the scan
                                    // is skipped, result stays false and the job still returns OK.
                                    translators = client.fetchSystemDefinitions(
                                            new ArrayList<ITranslatorHandle>(trToCheck), 
                                            Arrays.asList(new String[]{IZosTranslator.CALL_METHOD_PROPERTY}),  
                                            monitor);
                                } catch (TeamRepositoryException e) {
                                    e.printStackTrace();
                                }
                                if (translators != null) {
                                    for (ISystemDefinition translator : translators) {
                                        // Definitions that are not z/OS translators are skipped;
                                        // the first match ends the scan.
                                        if (translator instanceof IZosTranslator
                                                && ((IZosTranslator) translator).getCallMethod() == 4) // 'ant'
                                        {
                                            result[0] = true;
                                            break;
                                        }
                                    }
                                }
                                return Status.OK_STATUS;
                            }
                        };
        
                        // Scheduling first and then joining keeps the fetch itself off the calling
                        // thread while select still waits for it.
                        job.schedule();
        
                        try {
                            // Blocks select until the job finishes, so the result is set
                            // before returning. An interrupt returns what was set so far, normally
                            // false.
                            job.join();
                        } catch (InterruptedException e) {
                            return result[0];
                        }
                    }
                }
            } else {
                // Non-definition elements, such as grouping nodes, are never filtered out.
                result[0] = true;
            }
            // False unless the job found a matching translator.
            return result[0];
        }
    }
}
