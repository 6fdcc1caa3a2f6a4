/*
 * Finds and rewrites references to data set definitions in two places: a metadata property on
 * z-folders of workspace projects shared from the target repository, and the translators of the
 * definition's project area (data definition, DD allocations and concatenation entries).
 * referencesTo builds one tree per definition, with project and folder nodes or translator nodes
 * beneath it, and returns only trees that found something. reReference then walks reference nodes,
 * writes the new definition's UUID into folder metadata directly or into translator working copies
 * that it saves, and returns readable log lines. Every match compares item UUID strings.
 */
package com.ibm.teamz.ref.integrity.resolvers.internal.dsd;

import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.teamz.dsdef.common.model.IDataSetDefinition;
import com.ibm.teamz.dsdef.common.model.IDataSetDefinitionHandle;
import com.ibm.teamz.internal.langdef.common.model.impl.DDAllocationImpl;
import com.ibm.teamz.langdef.client.ClientFactory;
import com.ibm.teamz.langdef.client.ILanguageDefinitionClient;
import com.ibm.teamz.langdef.common.model.IConcatenation;
import com.ibm.teamz.langdef.common.model.IDataDefinitionEntry;
import com.ibm.teamz.langdef.common.model.ITranslator;
import com.ibm.teamz.metadata.api.IMetadata;
import com.ibm.teamz.ref.integrity.resolvers.internal.Activator;
import com.ibm.teamz.ref.integrity.resolvers.internal.Utils;
import com.ibm.teamz.ref.integrity.resolvers.internal.langdefs.FolderTreeNode;
import com.ibm.teamz.ref.integrity.resolvers.internal.langdefs.ProjectTreeNode;
import com.ibm.teamz.ref.integrity.resolvers.internal.nls.Messages;
import com.ibm.teamz.ref.integrity.ui.internal.search.IReferenceResolver;
import com.ibm.teamz.ref.integrity.ui.internal.search.ReferenceTreeNode;
import com.ibm.teamz.ref.integrity.ui.internal.search.dsd.DataSetDefinitionTreeNode;
import com.ibm.teamz.ref.integrity.ui.internal.search.translators.TranslatorTreeNode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.viewers.TreeNode;
import org.eclipse.osgi.util.NLS;

public class SystemZDSDReferenceResolver implements IReferenceResolver {

	/**
	 * Objects that are not IDataSetDefinition are skipped. The project list is built once and
	 * reused for every definition, so folder metadata is read again for each definition searched.
	 */
	public List<ReferenceTreeNode> referencesTo(List<Object> jazzObjects, final ITeamRepository targetRepo) throws Exception {

		List<ReferenceTreeNode> results = new ArrayList<ReferenceTreeNode>();
		List<IProject> projects = Utils.buildProjectList(targetRepo);

		Iterator<Object> iterator = jazzObjects.iterator();
		while(iterator.hasNext()) {
			Object jazzObject = iterator.next();
            if (jazzObject instanceof IDataSetDefinition) {
                IDataSetDefinition dsDefinition = (IDataSetDefinition) jazzObject;
                String targetUUID = dsDefinition.getItemId().getUuidValue();
                ReferenceTreeNode dataSetDefinitionTreeNode = new DataSetDefinitionTreeNode(dsDefinition);
                
                // Have a look in the zFolders of all projects for this data set definition UUID
                Iterator<IProject> projectIterator = projects.iterator();
                while(projectIterator.hasNext()) {
                	IProject project = projectIterator.next();
                	// The project node is created lazily at the first matching folder, so projects
                	// with no match never appear, and a project with several matching folders gets
                	// one node holding all of them.
                	TreeNode projectTreeNode = null;
                	
                	IFolder[] folders = Utils.getZFolders(project.getName()); 
                	for(int j = 0; j < folders.length; j++) {
                		IFolder folder = folders[j];
                		// The null check covers metadata that exists but has no value for the
                		// property.
                		String folderUUID = getzFolderDataSetDefinition(folder);
                		if(folderUUID != null && folderUUID.equals(targetUUID)) {
                			if(projectTreeNode == null) {
                    			projectTreeNode = new ProjectTreeNode(project);
                    			Utils.addChildTreeNode(projectTreeNode, dataSetDefinitionTreeNode);
                			}
                			TreeNode folderTreeNode = new FolderTreeNode(folder);
                			Utils.addChildTreeNode(folderTreeNode, projectTreeNode);
                		}
                	}
                }
                
                // And have a look in all translators
                ILanguageDefinitionClient langdefClient = ClientFactory.getLanguageDefinitionClient(targetRepo);
                // Translators are read from the definition's own project area through a client for
                // targetRepo, once per definition.
                ITranslator[] translators = langdefClient.getTranslators(dsDefinition.getProjectArea(), new NullProgressMonitor());
                for(int i = 0; i < translators.length; i++) {
                    ITranslator translator = translators[i];
                    // Does this translator have the dataset we are looking for in its data definition (DD) ?
                    IDataSetDefinitionHandle assignedDsd = translator.getDataDefinition();
                    // This match sets foundReference, so the checks below do not add a second
                    // node for the same translator.
                    boolean foundReference = false;
                    if(assignedDsd != null && targetUUID.equals(assignedDsd.getItemId().getUuidValue())) {
            			TreeNode translatorTreeNode = new TranslatorTreeNode(translator);
            			Utils.addChildTreeNode(translatorTreeNode, dataSetDefinitionTreeNode);                    	
                        foundReference = true;
                    }
                    // Does this translator have the dataset we are looking for in its DD allocations?
                    List ddAllocations = translator.getDDAllocations();
                    Iterator allocationIterator = ddAllocations.iterator();
                    // The !foundReference guard stops the scan once this translator has a node, so
                    // each translator appears at most once under a definition even if it
                    // references it in several places.
                    while(allocationIterator.hasNext() && !foundReference) {
                    	// Each allocation is cast to the implementation class to reach its data
                    	// definition entry; any other element type throws ClassCastException and
                    	// ends the whole search.
                    	DDAllocationImpl allocation = (DDAllocationImpl)allocationIterator.next();
                    	IDataDefinitionEntry d = allocation.getDataDefinitionEntry();
                    	// Only entries of the data definition kind hold a definition UUID in their
                    	// value; entries of other kinds are skipped even if their value matches.
                    	if(d.getKind().equals("com.ibm.teamz.langdef.entry.data_definition") && targetUUID.equals(d.getValue())) {
                			TreeNode translatorTreeNode = new TranslatorTreeNode(translator);
                			Utils.addChildTreeNode(translatorTreeNode, dataSetDefinitionTreeNode);                    	
                			foundReference = true;
                    	}
                    }
                    // Does any of the concatenations include the dataset we are looking for ?
					List concatenations = translator.getConcatenations();
					Iterator concatenationIterator = concatenations.iterator();
					while(concatenationIterator.hasNext() && !foundReference) {
						IConcatenation concatenation = (IConcatenation)concatenationIterator.next();
						List<IDataDefinitionEntry> concatenationDataSetDefinitions = concatenation.getDataDefinitionEntries();
						Iterator entryIterator = concatenationDataSetDefinitions.iterator();
						while(entryIterator.hasNext() && !foundReference) {
							IDataDefinitionEntry d = (IDataDefinitionEntry)entryIterator.next();
							if(d.getKind().equals("com.ibm.teamz.langdef.entry.data_definition") && targetUUID.equals(d.getValue())) {
			        			TreeNode translatorTreeNode = new TranslatorTreeNode(translator);
			        			Utils.addChildTreeNode(translatorTreeNode, dataSetDefinitionTreeNode);                    	
			        			foundReference = true;
			        		}
						}						
					}				
                }
                // We don't return any results if we have not found anything
                if(dataSetDefinitionTreeNode.hasChildren()) {
                	results.add(dataSetDefinitionTreeNode);
                }
            }			
		}
		return results;
    }
	
	/**
	 * Returns the UUID stored in the folder's metadata property, or an empty string when the
	 * folder has no metadata at all.
	 */
	private String getzFolderDataSetDefinition(IFolder zFolder) {
		IMetadata metadata = Utils.getMetadata(zFolder);
		return metadata == null ? "" : metadata.getProperty("team.enterprise.resource.definition");
	}
	
	private IStatus setzFolderDataSetDefinition(IFolder zFolder, String uuid) {
		IMetadata metadata = Utils.getMetadata(zFolder);
		return metadata.setProperty("team.enterprise.resource.definition", uuid);
	}
	
	/**
	 * Processes only the nodes in currentReferences themselves, not their children, and acts only
	 * on folder and translator nodes; other node types are skipped. Both targets must be data set
	 * definitions, otherwise an error status is logged and a single message is returned with
	 * nothing changed.
	 */
	@SuppressWarnings("unchecked")
	public List<String> reReference(ArrayList<ReferenceTreeNode> currentReferences, Object newTarget, Object oldTarget) {
		final List<String> log = new ArrayList<String>();
        if (oldTarget instanceof IDataSetDefinition) {
        	IDataSetDefinition oldDataSetDefinition = (IDataSetDefinition) oldTarget;
            if (newTarget instanceof IDataSetDefinition) {
                IDataSetDefinition newDataSetDefinition = (IDataSetDefinition) newTarget;
                String oldTargetIdentifier = getIdentifier(oldDataSetDefinition);
                String newTargetIdentifier = getIdentifier(newDataSetDefinition);
                for (Iterator<ReferenceTreeNode> iterator = currentReferences.iterator(); iterator.hasNext();) {
                    ReferenceTreeNode referenceTreeNode = iterator.next();
                    if (referenceTreeNode instanceof FolderTreeNode) {
        				IFolder folder = (IFolder)((FolderTreeNode)referenceTreeNode).getValue();
            			String currentUUID = getzFolderDataSetDefinition(folder);
                        // The folder's current value is read again and compared with the old UUID,
                        // so a folder that no longer points at the old definition is left as it
                        // is.
                        if (currentUUID != null && currentUUID.equals(oldTargetIdentifier)) {
                			IStatus status = setzFolderDataSetDefinition(folder, newTargetIdentifier);
                			getzFolderDataSetDefinition(folder);
                		
                			// Only OK severity counts as success; a warning or error goes to the
                			// failure message and the status is logged.
                			if (status.getSeverity() == IStatus.OK) {
                				log.add(NLS.bind(com.ibm.teamz.ref.integrity.resolvers.internal.nls.Messages.SystemZDSDReferenceResolver_0, new String[]{folder.getName(), oldDataSetDefinition.getName(), newDataSetDefinition.getName()}));
                			} else {
                				log.add(NLS.bind(com.ibm.teamz.ref.integrity.resolvers.internal.nls.Messages.SystemZDSDReferenceResolver_1, new String[]{folder.getName()}));
                				Activator.log(status);
                			}
                        }
                    } else if (referenceTreeNode instanceof TranslatorTreeNode) {
                        // The client is built from the repository the old definition came from,
                        // which the cast expects to be an ITeamRepository.
                        ITeamRepository repository = (ITeamRepository) oldDataSetDefinition.getOrigin();
                        ILanguageDefinitionClient client = ClientFactory.getLanguageDefinitionClient(repository);
        				ITranslator translator = (ITranslator) ((TranslatorTreeNode)referenceTreeNode).getValue();
                        // Edits go to a working copy, so the translator held by the node stays
                        // unchanged unless the save below succeeds.
                        ITranslator working_copy = (ITranslator)translator.getWorkingCopy();
                        boolean changed = false;
                        IDataSetDefinitionHandle assignedDsd = working_copy.getDataDefinition();
                        // Unlike the search, none of the three checks stops early, so every
                        // occurrence is replaced and logged; a translator whose data definition
                        // and two concatenation entries name the old definition yields three log
                        // lines but one save.
                        if(assignedDsd != null && oldTargetIdentifier.equals(assignedDsd.getItemId().getUuidValue())) {
                        	working_copy.setDataDefinition(newDataSetDefinition);
                        	changed = true;
                			log.add(NLS.bind(com.ibm.teamz.ref.integrity.resolvers.internal.nls.Messages.SystemZDSDReferenceResolver_2, new String[]{translator.getName(), newDataSetDefinition.getName()}));
                        }
                        List ddAllocations = working_copy.getDDAllocations();
                        Iterator allocationIterator = ddAllocations.iterator();
                        while(allocationIterator.hasNext()) {
                        	DDAllocationImpl allocation = (DDAllocationImpl)allocationIterator.next();
                        	IDataDefinitionEntry d = allocation.getDataDefinitionEntry();
                        	if(d.getKind().equals("com.ibm.teamz.langdef.entry.data_definition") && oldTargetIdentifier.equals(d.getValue())) {
                            	d.setValue(newTargetIdentifier);
                            	changed = true;
                    			log.add(NLS.bind(com.ibm.teamz.ref.integrity.resolvers.internal.nls.Messages.SystemZDSDReferenceResolver_3, new String[]{translator.getName(), allocation.getName(), newDataSetDefinition.getName()}));     	
                        	}
                        }
    					List concatenations = working_copy.getConcatenations();
    					Iterator concatenationIterator = concatenations.iterator();
    					while(concatenationIterator.hasNext()) {
    						IConcatenation concatenation = (IConcatenation)concatenationIterator.next();
    						List<IDataDefinitionEntry> concatenationDataSetDefinitions = concatenation.getDataDefinitionEntries();
    						Iterator entryIterator = concatenationDataSetDefinitions.iterator();
    						while(entryIterator.hasNext()) {
    							IDataDefinitionEntry d = (IDataDefinitionEntry)entryIterator.next();
    							if(d.getKind().equals("com.ibm.teamz.langdef.entry.data_definition") && oldTargetIdentifier.equals(d.getValue())) {
    								d.setValue(newTargetIdentifier);
                                	changed = true;
                        			log.add(NLS.bind(com.ibm.teamz.ref.integrity.resolvers.internal.nls.Messages.SystemZDSDReferenceResolver_4, new String[]{translator.getName(), concatenation.getName(), newDataSetDefinition.getName()}));     					
    							}
    						}						
    					}
    					
    					// Saving happens only when a value was replaced. After a successful save
    					// the node holds the saved working copy; on failure a generic message is
    					// logged and the node keeps the original translator.
    					if(changed) {
                            try {
								client.save(working_copy, new NullProgressMonitor());
	                            referenceTreeNode.setValue(working_copy);
							} catch (TeamRepositoryException e) {
	                			log.add(Messages.SystemZDSDReferenceResolver_5);
	                			Activator.log(Messages.SystemZDSDReferenceResolver_6, e);
								e.printStackTrace();
							}
    					}     					
                    } 
                }	            
            } else {
    			// newTarget is not a data set definition, so no reference is touched.
    			Status status = new Status(Status.ERROR, "com.ibm.teamz.ref.integrity.resolvers.internal", Messages.SystemZLangDefReferenceResolver_3); //$NON-NLS-1$
    			Activator.log(status);
    			log.add(Messages.SystemZLangDefReferenceResolver_4);
            }         
        } else {
			// oldTarget is not a data set definition, so no reference is touched.
			Status status = new Status(Status.ERROR, "com.ibm.teamz.ref.integrity.resolvers.internal", Messages.SystemZLangDefReferenceResolver_1); //$NON-NLS-1$
			Activator.log(status);
			log.add(Messages.SystemZLangDefReferenceResolver_2);
        }
        return log;
	}
	
    /**
     * Uses the item id's UUID string, the same form compared during the search and stored in
     * folder metadata, so old values can be matched and new ones written consistently.
     */
    private String getIdentifier(IDataSetDefinition dataSetDefinition) {
    	return dataSetDefinition.getItemId().getUuidValue();
    }

	/**
	 * Label shown for this resolver in the log, taken from the message bundle.
	 */
	public String getLoglabel() {
		return Messages.SystemZLangDefReferenceResolver_0;
	}
    
}
