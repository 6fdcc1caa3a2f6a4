/*
 * Builds one build request for a repository workspace: the user picks a build definition, edits
 * its properties in a table and may enter build agent user and password overrides, and the result
 * is written into the BuildRequestElement held by the shared wizard configuration. Picking a
 * definition runs GetBuildDefinitionsOperation under the workbench progress service and makes the
 * chosen definition the table input. The content provider then turns the definition's properties
 * into BuildRequestDataElement rows, and updateConfiguration reads the rows back, resolves the
 * definition id to a UUID and appends the credential overrides. updateViewer restores a request
 * stored per workspace UUID after clearStaleMetadata has pruned it, saveBuildRequestMetaData
 * stores it again, and validate runs after most UI events to set the page message and completion.
 */
package com.ibm.teamz.zide.ui.wizards;

import com.ibm.ftt.common.team.integration.IModelProxy;
import com.ibm.ftt.common.team.integration.IModelResourceInfo;
import com.ibm.ftt.core.CorePlugin;
import com.ibm.team.build.client.ClientFactory;
import com.ibm.team.build.common.BuildItemFactory;
import com.ibm.team.build.common.model.IBuildDefinition;
import com.ibm.team.build.common.model.IBuildDefinitionHandle;
import com.ibm.team.build.common.model.IBuildProperty;
import com.ibm.team.build.common.model.query.IBaseBuildDefinitionQueryModel;
import com.ibm.team.build.internal.ui.dialogs.BuildPropertyKindSelectionDialog;
import com.ibm.team.build.internal.ui.properties.BuildPropertyEditorExtension;
import com.ibm.team.build.internal.ui.properties.BuildPropertyEditorExtensionManager;
import com.ibm.team.build.internal.ui.properties.BuildPropertyLabelHelper;
import com.ibm.team.build.ui.properties.AbstractBuildPropertyEditor;
import com.ibm.team.build.ui.properties.IBuildPropertyEditorContext;
import com.ibm.team.enterprise.systemdefinition.common.ITranslatorEntry;
import com.ibm.team.enterprise.systemdefinition.ui.dialogs.ITranslatorEntryContext;
import com.ibm.team.enterprise.zos.internal.systemdefinition.ui.editors.DataDefinitionEntryLabelHelper;
import com.ibm.team.enterprise.zos.internal.systemdefinition.ui.editors.IDataDefinitionEntryContext;
import com.ibm.team.enterprise.zos.systemdefinition.common.IDataDefinitionEntry;
import com.ibm.team.enterprise.zos.systemdefinition.common.ZosSystemDefinitionFactory;
import com.ibm.team.filesystem.client.FileSystemException;
import com.ibm.team.filesystem.client.IShare;
import com.ibm.team.filesystem.client.ISharingManager;
import com.ibm.team.filesystem.client.internal.SharingManager;
import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.repository.client.IItemManager;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.query.IItemQuery;
import com.ibm.team.repository.common.service.IQueryService;
import com.ibm.team.repository.common.util.ObfuscationHelper;
import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.common.IComponent;
import com.ibm.team.scm.common.IWorkspace;
import com.ibm.teamz.zide.core.TeamzCoreTrace;
import com.ibm.teamz.zide.core.build.BuildRequestDataElement;
import com.ibm.teamz.zide.core.build.BuildRequestElement;
import com.ibm.teamz.zide.core.util.Util;
import com.ibm.teamz.zide.ui.TeamzUIPlugin;
import com.ibm.teamz.zide.ui.util.ItemQueryIterator;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.IOpenListener;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.OpenEvent;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableLayout;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerSorter;
import org.eclipse.jface.wizard.IWizard;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.osgi.util.NLS;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.dialogs.ElementListSelectionDialog;
import org.eclipse.ui.progress.IProgressService;
import org.osgi.framework.Bundle;

/**
 * A wizard page that allows the user to configure a build request element with values from
 * an RTC build definition.
 */

public class BuildRequestWizardPage extends BaseZComponentWizardPage implements SelectionListener, 
                                                                                ISelectionChangedListener
{
	/**
	 * Property names under which the agent credential overrides travel in the request's property
	 * list. The content provider strips them from the table because they have their own text
	 * fields, and updateConfiguration and saveBuildRequestMetaData add them back from those
	 * fields, so they are never table rows but still reach the stored request.
	 */
	private static final String BA_OVERRIDE_PW_PROPERTY = "com.ibm.rational.buildforge.buildagent.password";
	private static final String BA_OVERRIDE_USER_PROPERTY = "com.ibm.rational.buildforge.buildagent.userid";
	
    /**
     * Cross-page configuration. Its BuildRequestElement's property list is the table's backing
     * model and is read and changed directly by the content provider, the button handlers and
     * updateConfiguration, so edits here are seen by the other pages.
     */
    private ICommonZWizardConfiguration configuration;

    /**
     * Created disabled, so it only shows the id set by the browse dialog or by updateViewer;
     * validate treats empty text as no definition chosen and updateConfiguration converts the text
     * to a UUID.
     */
    private Text buildDefText;
    /**
     * Disabled by updateViewer when a stored request is restored, so a restored definition cannot
     * be swapped for another.
     */
    private Button buildDefBrowseButton;
    /**
     * Override label and field pairs are enabled and disabled together in updateEnableState.
     */
    private Label authOverrideUserLabel;
    private Text  authOverrideUserField;
    private Label authOverridePasswordLabel;
    private Text  authOverridePasswordField;

    /**
     * Table of BuildRequestDataElement rows; table item data is what updateConfiguration and
     * validate read, so rows that are not shown are not saved.
     */
    private TableViewer buildPropertyViewer;
    /**
     * Column property ids handed to setColumnProperties; index 0 is the name column and index 1
     * the value column in getColumnText.
     */
    private final String[] COLUMNS = new String[] { "PROPERTY_NAME", "PROPERTY_VALUE" };

    private Button addPropertyButton;
    private Button editPropertyButton;
    private Button removePropertyButton;
    
   /**
    * When true, updateEnableState enables every control whatever it is passed, the prefix property
    * cannot be opened, edited or removed, and validate skips the unchanged-prefix warning.
    */
   private boolean editable = false;
   
    /**
     * Set only once, by the first updateConfiguration that meets a prefix property, to that value
     * upper-cased; validate warns while the current prefix still equals it.
     */
    private String originalPrefix = null;
    /**
     * Name of the property the first prefix came from, used as the argument of the
     * unchanged-prefix warning text.
     */
    private String teamPrefixProperty = null;
       
    /**
     * Runnable for the progress service that collects every build definition in one repository;
     * the caller reads the result with getBuildDefinitions after run returns.
     */
    private class GetBuildDefinitionsOperation implements IRunnableWithProgress {
    	
 		private ITeamRepository repo = null;
 		private IBuildDefinition[] defArray = null;
 		
         /**
          * A null repository is allowed; run then does nothing and the result is an empty array.
          */
         public GetBuildDefinitionsOperation(ITeamRepository repo) {
         	this.repo = repo;
         }
         
         /**
          * Pages through all definition handles with ItemQueryIterator in batches of up to 512 and
          * fetches the full item for each batch; the progress monitor passed in is not forwarded,
          * since every call passes null.
          */
         @SuppressWarnings("unchecked")
         public void run(IProgressMonitor monitor) throws InvocationTargetException,
                 InterruptedException {
            	 if(this.repo != null)
            	 {
                     IItemManager itemManager = repo.itemManager();
                     // Query over the build definition root with no filter, so every definition
                     // the query service returns is included.
                     IItemQuery itemQuery = (IItemQuery) IItemQuery.FACTORY.newInstance(IBaseBuildDefinitionQueryModel.IBuildDefinitionQueryModel.ROOT);
                     ItemQueryIterator<IBuildDefinitionHandle> iter = new ItemQueryIterator<IBuildDefinitionHandle>(
                                                                                         ClientFactory.getTeamBuildClient(repo),
                                                                                         itemQuery,
                                                                                         IQueryService.EMPTY_PARAMETERS);
                     try {
                   	  LinkedList<IBuildDefinition> buildDefinitions = new LinkedList<IBuildDefinition>();
                         while (iter.hasNext(null)) {
                            List<IBuildDefinitionHandle> definitionHandles = iter.next(512, null);
                            buildDefinitions.addAll(itemManager.fetchCompleteItems(definitionHandles, 0, null));
                         }

                         
                         //Remove null elements from the list
                          Iterator<IBuildDefinition> definitionsIter = buildDefinitions.iterator();
                          while(definitionsIter.hasNext())
                          {
                        	  Object next = definitionsIter.next();
                        	  if(next == null){definitionsIter.remove();}
                          }
                          
                         // Assigned only after every batch succeeds; a TeamRepositoryException in
                         // any batch leaves defArray null and discards the batches already
                         // fetched.
                         defArray = buildDefinitions.toArray(new IBuildDefinition[buildDefinitions.size()]);
                     } catch (TeamRepositoryException e) {
                   	  TeamzUIPlugin.log(e);
                     }
            	 }
         }
         
         /**
          * Never returns null: an unrun, failed or repository-less operation gives an empty array,
          * which validate reports as no build definitions defined.
          */
         public IBuildDefinition[] getBuildDefinitions()
         {
        	 return defArray != null ? defArray : new IBuildDefinition[0];
         }
     } 

    /**
     * Provides content to a viewer which is showing and allowing the user to configure build
     * properties.
     */
    private class PropertyTableContentProvider implements IStructuredContentProvider {
        /**
         * Last definition given as viewer input; kept when the input later becomes a list or null.
         */
        private IBuildDefinition def = null;

        /**
         * {@inheritDoc}
         */
        public Object[] getElements(Object inputElement) {
        	
        	List<BuildRequestDataElement> buildRequestElements = configuration.getBuildRequestElement().getBuildProperties();
        	if(buildRequestElements.isEmpty())
        	{
	            ArrayList<BuildRequestDataElement> existingRequestElements = new ArrayList<BuildRequestDataElement>();
	            if (def != null) {
	                List<IBuildProperty> propertyList = def.getProperties();
	                Iterator<IBuildProperty> it = propertyList.iterator();
	                while (it.hasNext()) {
	                    IBuildProperty currProperty = it.next();
	                    // Skip the template id property
	                    if (currProperty != null && ! currProperty.getName().equalsIgnoreCase("com.ibm.team.build.internal.template.id")) {
	                    	BuildRequestDataElement currDataElement = null;
	                    	String curPropName = currProperty.getName();
	                    	// Either workspace UUID property, under its older or newer name, is
	                    	// filled from the current workspace instead of the definition's stored
	                    	// value.
	                    	if("team.enterprise.scm.teamWorkspaceUUID".equals(curPropName) || "teamz.scm.workspaceUUID".equals(curPropName))
	                    	{
	                    		// Populate the value according to the current workspace
	                    		Set<IComponent> comps = configuration.getCompToWSConnectionMap().keySet();
	                    		// Takes the first key of the component-to-connection map, so which
	                    		// component's workspace is used follows the map's iteration order;
	                    		// the map must hold at least one entry or next() throws.
	                    		IComponent comp = comps.iterator().next();
	                    		IWorkspaceConnection wsConnection = configuration.getCompToWSConnectionMap().get(comp);
        							// Value is the workspace UUID and the kind is the workspace
        							// kind, so the label provider later resolves a readable label
        							// for it in the background.
        							currDataElement = new BuildRequestDataElement(curPropName,
                                                                       wsConnection.getResolvedWorkspace().getItemId().getUuidValue(),
                                                                        wsConnection.getDescription(),
                                                                        "com.ibm.team.scm.property.workspace");
	                    	}
	                    	else
	                    	{
                          currDataElement = new BuildRequestDataElement(currProperty.getName(),currProperty.getValue(),
                            		                                currProperty.getDescription(),
                            		                                currProperty.getKind());
	                    	}
                            existingRequestElements.add(currDataElement);
	                    }
	                }
	                // This branch is reached only when buildRequestElements is empty, so this adds
	                // nothing.
	                existingRequestElements.addAll(buildRequestElements);
	                return existingRequestElements.toArray();
	            }	        		        		
        	}
        	else
        	{
                //
        		// Remove the credential override properties from the list.
        	    // They are shown in their own fields and added back
        	    // in updateConfiguration.
        	    //        		
        		Iterator<BuildRequestDataElement> elementIt = buildRequestElements.iterator();
        		// Removal goes through the iterator of the list returned by getBuildProperties, so
        		// the overrides leave that list and not just the returned array.
        		while(elementIt.hasNext())
        		{
        			BuildRequestDataElement nextElement = elementIt.next();
        			String elementName = nextElement.getBuildRequestProperty();
        			if(BA_OVERRIDE_USER_PROPERTY.equals(elementName) || 
        					BA_OVERRIDE_PW_PROPERTY.equals(elementName))
        			{
        				elementIt.remove();
        			}
        		}
        	}
            return buildRequestElements.toArray();
        }

        /**
         * {@inheritDoc}
         */
        public void dispose() {}

        /**
         * {@inheritDoc}
         */
        @SuppressWarnings("unchecked")
        public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
            if (newInput instanceof IBuildDefinition) {
                this.def = (IBuildDefinition)newInput;
                //
                // Clear the build request element of any native args because
                // we got a change.
                //
                configuration.getBuildRequestElement().getBuildProperties().clear();
            }
            else if(newInput instanceof List)
            {
            	// The cast is unchecked; callers pass either the configuration's own list or a
            	// stored request's property list.
            	configuration.getBuildRequestElement().setBuildProperties((List<BuildRequestDataElement>) newInput);
            }
        }
    }

    /**
     * Returns labels for the build property table
     */
    private class PropertyTableLabelProvider extends LabelProvider implements ITableLabelProvider {

        /**
         * Cache of resolved labels keyed only by raw value, shared by all rows and kinds and never
         * cleared, so two rows with the same value show the same label.
         */
        protected Map<String, String> fValueToLabelMap = new HashMap<String, String>();

        /**
         * {@inheritDoc}
         */
        public Image getColumnImage(Object element, int columnIndex) {
            return null;
        }

        /**
         * {@inheritDoc}
         */
        public String getColumnText(Object element, int columnIndex) {
        	
            if (element instanceof BuildRequestDataElement) {
                BuildRequestDataElement buildElem = (BuildRequestDataElement) element;
                // getBuildKind must not return null, since the equalsIgnoreCase calls below would
                // throw.
                String elementKind = buildElem.getBuildKind();
                if  (columnIndex == 0) {
                    return buildElem.getBuildRequestProperty();
                }
                // A kind with no background label fetch (an empty kind, the string kind or any
                // other) shows the raw value. getBuildKind must not return null here.
                if(!(elementKind.equalsIgnoreCase("com.ibm.teamz.build.property.dataset.definition")
                             || elementKind.equalsIgnoreCase("com.ibm.teamz.build.property.translator")
                             || elementKind.equalsIgnoreCase("com.ibm.team.scm.property.workspace")))
                {
                	// default value
                	return buildElem.getBuildRequestValue();                	
                } 
                // See if this label was computed before
                String label = fValueToLabelMap.get(buildElem.getBuildRequestValue());
                if (label != null) {
                    return label;
                } 
                if  (elementKind.equalsIgnoreCase("com.ibm.teamz.build.property.dataset.definition")) {                    
                    DataDefinitionEntryLabelHelper labelHelper = getDataDefLabelHelper(buildElem);
                    IDataDefinitionEntry dde = ZosSystemDefinitionFactory.createDataDefinitionEntry();
                    dde.setKind("com.ibm.teamz.build.property.dataset.definition");
                    dde.setValue(buildElem.getBuildRequestValue());
                    IDataDefinitionEntryContext context = getDataDefinitionEntryContext(dde);
                    // Only starts the fetch; the label reaches the table through the
                    // labelAvailable callback of the helper built above.
                    labelHelper.getDataDefinitionEntryValueLabelInBackground(context);
                } else if(elementKind.equalsIgnoreCase("com.ibm.teamz.build.property.translator")) {
                    TranslatorEntryLabelHelper labelHelper = getTranslatorLabelHelper(buildElem);
                    ITranslatorEntry tle = ZosSystemDefinitionFactory.createTranslatorEntry();
                    tle.setKind("com.ibm.teamz.build.property.translator");
                    tle.setValue(buildElem.getBuildRequestValue());
                    ITranslatorEntryContext context = getTranslatorEntryContext(tle);
                    labelHelper.getTranslatorEntryValueLabelInBackground(context);
                } else if(elementKind.equalsIgnoreCase("com.ibm.team.scm.property.workspace")) {
                    IBuildProperty buildProperty = BuildItemFactory.createBuildProperty();
                    buildProperty.setDescription(buildElem.getBuildRequestPropertyDescription());
                    buildProperty.setName(buildElem.getBuildRequestProperty());
                    buildProperty.setValue(buildElem.getBuildRequestValue());
                    buildProperty.setKind(buildElem.getBuildKind());
                    
                    // A workspace row needs a property editor registered for its kind; without one
                    // the raw value is shown and no fetch starts.
                    AbstractBuildPropertyEditor editor = getPropertyEditor(buildProperty);
                    if(editor != null)
                    {
                        BuildPropertyLabelHelper labelHelper = getRepoWSLabelHelper(buildElem);
                        // The context's shell and repository are read at call time by
                        // getPropertyEditorContext rather than taken from these arguments.
                        IBuildPropertyEditorContext context = getPropertyEditorContext(buildProperty,buildPropertyViewer.getTable().getShell(),configuration.getTargetRepository());
                        labelHelper.getPropertyValueLabelInBackground(editor, context);
                    }
                    else
                    {
                        return buildElem.getBuildRequestValue();
                    }
                }                
                // Returned for every branch that started a background fetch, so each row shows the
                // placeholder until its callback updates it.
                return Messages.PendingUpdateAdapter_PENDING;
            } else {
                return "";
            }
        }
        
        /**
         * Construct a property editor for the build property
         * @param buildProperty the property to construct the editor for
         * @return the editor or null if the editor failed to be created;
         */
        private AbstractBuildPropertyEditor getPropertyEditor(IBuildProperty buildProperty){
        	
        	AbstractBuildPropertyEditor editor = null;
			try {
				BuildPropertyEditorExtension extension = BuildPropertyEditorExtensionManager.getInstance().getBuildPropertyEditor(buildProperty.getKind());
				if (extension != null) {
					editor = extension.createPropertyEditor();
				}
			}
			catch (CoreException exception) {
				TeamzUIPlugin.log(exception);
			} 
			return editor;
        }

        /**
         * Create a lable helper for getting the datadefinition property label
         * @param elem the Build Request element that the value will be for
         * @return a helper for getting the data definition property label
         */
        protected DataDefinitionEntryLabelHelper getDataDefLabelHelper(final BuildRequestDataElement elem) {
            return new DataDefinitionEntryLabelHelper() {
               	public void labelAvailable(String label, IDataDefinitionEntry dataDefEntry) {
                    if (buildPropertyViewer.getTable().isDisposed()) {
                        return;
                    }
                    String value = dataDefEntry.getValue();
                    fValueToLabelMap.put(value, label);  
                    elem.setBuildRequestValue(value);
                    buildPropertyViewer.update(elem, null);
                }
            };
        }
        
        /**
         * Create a lable helper for getting the TranslatorEntry property label
         * @param elem the Build Request element that the value will be for
         * @return a helper for getting the TranslatorEntry property label
         */
        protected TranslatorEntryLabelHelper getTranslatorLabelHelper(final BuildRequestDataElement elem) {
            return new TranslatorEntryLabelHelper() {

                @Override
                public void labelAvailable(String label, ITranslatorEntry translatorEntry) {
                    if (buildPropertyViewer.getTable().isDisposed()) {
                        return;
                    }
                    String value = translatorEntry.getValue();
                    fValueToLabelMap.put(value, label);
                    elem.setBuildRequestValue(value);
                    buildPropertyViewer.update(elem, null);
                }
            };
        }
        
        /**
         * Create a lable helper for getting the Repo WS property label
         * @param elem the Build Request element that the value will be for
         * @return a helper for getting the Repo WS property label
         */
        protected BuildPropertyLabelHelper getRepoWSLabelHelper(final BuildRequestDataElement elem) {
            return new BuildPropertyLabelHelper() {

                public void labelAvailable(String label, IBuildProperty property) {
                    if (buildPropertyViewer.getTable().isDisposed()) {
                        return;
                    }
                    String value = property.getValue();
                    fValueToLabelMap.put(value, label);
                    elem.setBuildRequestValue(value);
                    buildPropertyViewer.update(elem, null);
                }
            };
        }

        /**
         * Create a context object for the data definition entry
         * @param entry the entry that we want a context for
         * @return a context
         */
        protected IDataDefinitionEntryContext getDataDefinitionEntryContext(final IDataDefinitionEntry entry) {
            return new IDataDefinitionEntryContext() {

                public IDataDefinitionEntry getEntry() {
                    return entry;
                }

                public ITeamRepository getTeamRepository() {
                    return configuration.getTargetRepository();
                }
            };
        }
        
        /**
         * Create a context object for the Translator Entry
         * @param translatorEntry the entry that we want a context for
         * @return a context
         */
        protected ITranslatorEntryContext getTranslatorEntryContext(final ITranslatorEntry translatorEntry) {
            return new ITranslatorEntryContext() {
                @Override
                public ITranslatorEntry getTranslatorEntry() {
                    return translatorEntry;
                }

				public IProjectAreaHandle getProjectArea() {
					return null;					
				}

				@Override
				public ITeamRepository getTeamRepository() {
					return configuration.getTargetRepository();					
				}
            };
        }
        
        /**
         * Create a context object for the Repo WS property
         * @param buildProperty the property that we want a context for
         * @return a context
         */
        protected IBuildPropertyEditorContext getPropertyEditorContext(final IBuildProperty buildProperty,final Shell parent,final ITeamRepository teamRepository) {
            return new IBuildPropertyEditorContext() {

            	public IBuildProperty getProperty() {
                    return buildProperty;
                }

            	public Shell getShell() {
                    return buildPropertyViewer.getTable().getShell();
                }

            	public ITeamRepository getTeamRepository() {
                    return configuration.getTargetRepository();
                }
    };
        }
    }

    /**
     * Sorts the build property table
     */
    private class PropertyTableSorter extends ViewerSorter {}

    /**
     * Create a new BuildRequestWizardPage with the default page ID.
     * 
     * @param configuration the configuration object containing required configuration data.
     */
    public BuildRequestWizardPage(ICommonZWizardConfiguration configuration) {
        // All constructors use the same page id, so the page is found under that name whichever
        // one is used.
        this(configuration, "AddToRTCz.Page5");
    }

    /**
     * Create a new BuildRequestWizardPage with the default page ID.
     * 
     * @param configuration the configuration object containing required configuration data.
     * @param editable boolean specifying if the user is allowed to edit the build definition
     */
    public BuildRequestWizardPage(ICommonZWizardConfiguration configuration, boolean editable) {
        // editable is set after delegation because the three-argument constructor does not take
        // it.
        this(configuration, "AddToRTCz.Page5");
        this.editable = editable; 
    }
    
    /**
     * Create a new BuildRequestWizardPage with the specified page ID.
     * 
     * @param configuration the configuration object containing required configuration data.
     */
    public BuildRequestWizardPage(ICommonZWizardConfiguration configuration, String pageName) {
        // The configuration is kept in this class's own field too, since the nested providers read
        // it directly.
        super(configuration, pageName);
        this.setTitle(Messages.BuildRequestWizardPage_Title);
        this.setDescription(Messages.BuildRequestWizardPage_Description);
        this.configuration = configuration;
    }
    
    /**
     * Looks up the build definition with the given id and returns its uuid.
     * 
     * @param repo - the repo for the build to be requested
     * @param buildDefnID - the id of the build definition to be requested
     * @return - the build definition uuid from the provided id.
     */
    private String fetchUUID(final ITeamRepository repo, final String buildDefnID)
    {
    	 // Fetch the build definition UUID
        IProgressService service = PlatformUI.getWorkbench().getProgressService();
        GetBuildUUIDOperation op = new GetBuildUUIDOperation(repo,buildDefnID);
        try {
      	 service.run(true, true, op);
        } catch (InterruptedException | InvocationTargetException ignore) {
        }
        return op.getUUID();
       
    }
   
    
    /**
     * Looks up the build definition with the given uuid and returns its id.
     * 
     * @param repo - the repo for the build to be requested
     * @param buildDefnUUID - the uuid of the build definition 
     * @return - the build definition id from the provided uuid, null when the definition no longer
     *         exists, or an empty string when the lookup was cancelled or failed.
     */
    private String fetchID(final ITeamRepository repo, final String buildDefnUUID)
    {
    	 // Fetch the build definition ID
        IProgressService service = PlatformUI.getWorkbench().getProgressService();
        // updateViewer treats a null result as a definition that no longer exists, and keeps the
        // stored request when the lookup was cancelled or failed.
        GetBuildIDOperation op = new GetBuildIDOperation(repo,buildDefnUUID);
        try {
      	 service.run(true, true, op);
        } catch (InterruptedException | InvocationTargetException e) {
      	 return "";
        }
        return op.getID();
       
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void updateConfiguration() {
        // Update the cross-page configuration data
    	BuildRequestElement configurationElement = this.configuration.getBuildRequestElement();
    	// Looks up the UUID on every call, so each call runs a repository query through the
    	// progress service.
    	configurationElement.setBuildDefinitionUUID(fetchUUID(this.configuration.getTargetRepository(),buildDefText.getText()));
    	configurationElement.getBuildProperties().clear();

        // Get the BuildRequestDataElement array from the UI to store in the configurationElement object.
    	TableItem[] buildPropertyItems = buildPropertyViewer.getTable().getItems();
    	if (buildPropertyItems.length > 0) {
    		ArrayList<BuildRequestDataElement> buildPropertyElementList = new ArrayList<BuildRequestDataElement>();
    		for (int i = 0; i < buildPropertyItems.length; i++) { 
    			Object buildPropertyItemData = buildPropertyItems[i].getData();
    			if (buildPropertyItemData instanceof BuildRequestDataElement) {
    				BuildRequestDataElement bde = (BuildRequestDataElement) buildPropertyItemData;
    				
        			// Save the prefix property if it is set                    		
            		if  ("team.enterprise.scm.resourcePrefix".equalsIgnoreCase(bde.getBuildRequestProperty()) || 
            				"teamz.scm.dataset.prefix".equalsIgnoreCase(bde.getBuildRequestProperty())) {
            			// Example: a prefix row with value "usr.proj" sets the configuration
            			// prefix to "USR.PROJ"; on the first such call originalPrefix also becomes
            			// "USR.PROJ" and later calls leave it, so validate keeps warning until the
            			// value differs. getBuildRequestValue must not return null here.
            			String dsprefixValue = bde.getBuildRequestValue().toUpperCase();
            			if(this.originalPrefix==null)
            			{
            			   this.originalPrefix = dsprefixValue;
                 	       this.teamPrefixProperty = bde.getBuildRequestProperty();
            			}
            			this.configuration.setDsPrefix(dsprefixValue);
                	}
    				buildPropertyElementList.add(bde);
    			}
    		}
    		//
        	// Add the auth override options to the list of properties.
    		//
    		String baOverrideUser = this.authOverrideUserField.getText();
    		if(baOverrideUser != null && !baOverrideUser.isEmpty())
    		{
    			buildPropertyElementList.add(new BuildRequestDataElement(BA_OVERRIDE_USER_PROPERTY,
                        baOverrideUser,
                        null,
                        "com.ibm.team.build.property.string"));
    		}  
    		String baOverridePass = this.authOverridePasswordField.getText();
    		// An empty password field adds no password property, so clearing the field drops the
    		// override.
    		if(baOverridePass != null && !baOverridePass.isEmpty())
    		{		
    			String passwordString = "";
    			try
    			{
    				// The password is saved through encryptString; updateViewer reverses this with
    				// decryptString when a stored request is restored.
    				passwordString = ObfuscationHelper.encryptString(baOverridePass);
    			}
    			catch(Exception e)
    			{
    				passwordString = baOverridePass;
    			}
    			buildPropertyElementList.add(new BuildRequestDataElement(BA_OVERRIDE_PW_PROPERTY,
                        passwordString,
                        null,
                        "com.ibm.team.build.property.string")); 
    		}
    		// Replaces the configuration list with rows plus overrides.
    		configurationElement.setBuildProperties(buildPropertyElementList);
    	}
    }

    /**
     * Restores the page from the build request stored for the target workspace, keyed by its UUID,
     * or resets the page when none applies. Called from outside so the page reflects the current
     * target component before it is shown.
     */
    public void updateViewer() {
    	Properties buildMetadataProperties = Util.retrieveBuildRequestMetadata();
    	if (buildMetadataProperties != null) {
    		
    		// Get the target load component
			IComponent targetComponent = null;
			// The target component comes from the first load component for MVS-project shares or
			// the single target component for z-project shares; other configuration types leave it
			// null.
			if(this.configuration instanceof ShareToMVSProjectConfiguration)
			{
				List<IComponent> cList = ((ShareToMVSProjectConfiguration)this.configuration).getTargetLoadComponent();
				targetComponent = cList.isEmpty() ? null : cList.get(0);
			}
			else if(this.configuration instanceof ShareToZProjectConfiguration)
			{
				targetComponent = ((ShareToZProjectConfiguration)this.configuration).getTargetComponent();
			}
			
			// Returning here also skips the validate call at the end.
			if(targetComponent == null) return;
    		    		
			IWorkspaceConnection targetWorkspace = this.configuration.getCompToWSConnectionMap().get(targetComponent);
			if (targetWorkspace != null) {
				IWorkspace workspace = targetWorkspace.getResolvedWorkspace();
				
				// clear any stale metadata from the properties object
				this.clearStaleMetadata(buildMetadataProperties, workspace);
				
				// requery the properties map since it may have changed
				buildMetadataProperties = Util.retrieveBuildRequestMetadata();

				String workspaceID = workspace.getItemId().getUuidValue();
				Object metadataElement = buildMetadataProperties.get(workspaceID);
				
				boolean foundBuild = false;
				if (metadataElement instanceof BuildRequestElement) {
					BuildRequestElement buildElement = (BuildRequestElement) metadataElement;
					// Three outcomes: null means the definition no longer exists, so the entry is
					// deleted; an empty string means the lookup was cancelled or failed, so the
					// entry is kept; any other id restores the request. In the first two cases
					// foundBuild stays false and the page is reset below.
					String defID = this.fetchID(this.configuration.getTargetRepository(),buildElement.getBuildDefinitionUUID());
					// If the build definition id is no longer valid, delete the metadata
					if(defID == null)
					{
						Util.deleteBuildRequestMetadata(workspaceID);
					}
					else if (!defID.isEmpty())
					{
						foundBuild = true;
						buildDefText.setText(defID);
						
						//
						// Pull out the override credential properties 
						// (do not want to displays these).
						//
						List<BuildRequestDataElement> brde = buildElement.getBuildProperties();
						boolean userSet = false;
						boolean passSet = false;
						// Stops once both overrides are filled; entries with a null or empty value
						// are skipped, so an empty stored override leaves its field as it was.
						int numProps = brde == null ? 0 : brde.size();
						for(int i = 0; i < numProps; i++)
						{
							if(userSet && passSet) {break;}							
							BuildRequestDataElement thisElement = brde.get(i);
							String propName = thisElement.getBuildRequestProperty();
							String elementVal = thisElement.getBuildRequestValue();
							if(elementVal == null || elementVal.isEmpty()) {continue;}
							if(BA_OVERRIDE_USER_PROPERTY.equals(propName))
							{
								this.authOverrideUserField.setText(elementVal);
								userSet = true;
							}
							else if(BA_OVERRIDE_PW_PROPERTY.equals(propName))
							{
								String clearPW = "";
								try
								{
									// Stored passwords were saved with encryptString, so they are
									// shown decrypted in the password field.
									clearPW = ObfuscationHelper.decryptString(elementVal);
								}
								catch(Exception e)
								{
									clearPW = elementVal;
								}
								
								this.authOverridePasswordField.setText(clearPW);
								passSet = true;
							}
						}
						
						// Order matters: setInput makes the stored list the configuration list and
						// getElements strips the overrides from it, then updateConfiguration adds
						// them back from the fields filled above.
						buildDefBrowseButton.setEnabled(false);
						buildPropertyViewer.setInput(buildElement.getBuildProperties());
						this.setDescription(Messages.BuildRequestWizardPage_Description_Alt);
						// Disables the table and overrides unless the page is editable.
						this.updateEnableState(false);
						this.updateConfiguration();
					}
				}
				// Reset for no stored request, a deleted one or a failed lookup. setInput(null)
				// leaves the configuration list and the last definition untouched, so their rows
				// can return on the next refresh.
				if (!foundBuild) {
					buildDefText.setText("");
					buildDefBrowseButton.setEnabled(true);
					buildPropertyViewer.setInput(null);
					this.setDescription(Messages.BuildRequestWizardPage_Description);
					this.updateEnableState(false);
				}
			}
		}
    	// Runs on every path that gets past the target component check.
    	this.validate();
    }

    /**
     * If the core bundle is present, a share counts when it comes from this workspace and sits in
     * a sandbox with the remote storage id, or in any sandbox when members are shared as zFiles.
     * Without the bundle, the model proxy is searched for shared members in subprojects on the
     * stored target system. If neither finds
     * anything, the metadata for the workspace is deleted.
     */
    private void clearStaleMetadata(Properties buildMetadataProperties, IWorkspace workspace) {
    	// Checks the Sharing Manager or the model proxy for projects shared from the workspace
    	// and clears the stale metadata from the Build Properties if none are still shared
    	String workspaceID = workspace.getItemId().getUuidValue();
		Object metadataElement = buildMetadataProperties.get(workspaceID);
		boolean foundShares = false;
    	// Bundle presence picks which of the two checks runs; only one of them runs on each call.
    	Bundle bundle = Platform.getBundle("com.ibm.teamz.zide.core");
    	if (bundle != null) {
    		// First, check the workspace to see if any projects are loaded.
        	ISharingManager sharingMgr = SharingManager.getInstance();
        	try {
        	    // look through all shared connections, within all the sandboxes
        		for (IShare shareRoot : sharingMgr.allShares( new NullProgressMonitor())) {
        			// A share counts only when its connection is this workspace.
        			if (workspace.getItemId().equals( shareRoot.getSharingDescriptor().getConnectionHandle().getItemId())) {
        				// Check remote sandboxes (zFiles are in local ones)
        				if (!CorePlugin.isShellSharedWithTeamzRemoteProjects() || shareRoot.getSandbox().getRoot().getStorageId().equals( "com.ibm.teamz.filesystem.remote")) { //$NON-NLS-1$
        					TeamzCoreTrace.trace(this, 1, NLS.bind("BuildRequestWizardPage#clearStaleMetadata() - Found share root {0} loaded from the workspace {1}", shareRoot.getSandbox(), workspace.getName()));
        					foundShares = true;
        					break;
        				}
        			}
        		}
        	} catch (FileSystemException e) {
        		// A listing failure counts as a share found, so metadata is not deleted on an
        		// error.
        		e.printStackTrace();
        		// The shares could not be listed, so the metadata is kept.
        		foundShares = true;
        	}
    	}
    	// Otherwise, check the model proxy to see if remote projects are loaded.
    	else if (metadataElement != null) {
    		// Get the metadata build request elements
        	String[] system = ((BuildRequestElement) metadataElement).getTargetzOSSystem();
        	IModelProxy proxy = this.configuration.getModelProxy();
        	IModelResourceInfo[] zOSProjects = proxy.getProjects();
        	List<IModelResourceInfo> subProjectsToCheck = new ArrayList<IModelResourceInfo>();        							    			
        	// First, find the sub projects that match the build request host name
        	for (IModelResourceInfo projectInfo : zOSProjects) {
        		List<IModelResourceInfo> childList = Arrays.asList(projectInfo.getChildren());
        		for (IModelResourceInfo child : childList) {
        			IModelResourceInfo resourceInfo = proxy.getResourceInfo(child.getResource());
        			if (resourceInfo.isSubproject()) {
        				IHost conn = resourceInfo.getConnection();
        				if (conn != null) {
        					String systemName = conn.getHostName();
            				// Only the first stored target system is compared, case-insensitively,
            				// with each subproject's connection host.
            				if (system.length > 0 && systemName != null && systemName.equalsIgnoreCase(system[0])) {
            					subProjectsToCheck.add(child);        							
            				}        						
        				}        					
        			}        				
        		}        					
        	}
        	// Get the shared standalone members and shared PDS in those projects                	
        	List<IModelResourceInfo> allSharedMembers = new ArrayList<IModelResourceInfo>();
        	List<IModelResourceInfo> dataSetsToCheck = new ArrayList<IModelResourceInfo>();
        	for (IModelResourceInfo subProject : subProjectsToCheck) {
        		IModelResourceInfo[] sharedStandaloneMembers = proxy.getSharedChildren(subProject);
        		if (sharedStandaloneMembers.length > 0) {
        			allSharedMembers.addAll(Arrays.asList(sharedStandaloneMembers));
        		}
        		// dataSetsToCheck is not cleared per subproject, so data sets of earlier
        		// subprojects are scanned again; members may be added more than once, which does
        		// not matter because only emptiness is tested.
        		dataSetsToCheck.addAll(Arrays.asList(subProject.getChildren()));
        		for (IModelResourceInfo dataSet : dataSetsToCheck) {
        			if (dataSet.isFolder()) {
        				IModelResourceInfo[] sharedMembers = proxy.getSharedChildren(dataSet);
        				if (sharedMembers.length > 0) {
        					allSharedMembers.addAll(Arrays.asList(sharedMembers));
        				}	                							
        			}	                			                				                					
        		}
        	}
        	if (!allSharedMembers.isEmpty()) 
        		foundShares = true;                	
    	}
    	// if nothing is shared, then delete the metadata.
		if (!foundShares) {
			Util.deleteBuildRequestMetadata(workspaceID);
		}
    }
    
    /**
     * Edit and remove always start disabled and are re-enabled by selectionChanged. In editable
     * mode every other control is enabled whatever the argument; otherwise they follow the
     * argument.
     */
    private void updateEnableState(boolean enableState)
    {
        editPropertyButton.setEnabled(false);
        removePropertyButton.setEnabled(false);
        if(!this.editable)
        {
            addPropertyButton.setEnabled(enableState);
            buildPropertyViewer.getTable().setEnabled(enableState);
            authOverridePasswordField.setEnabled(enableState);
            authOverrideUserField.setEnabled(enableState); 
            authOverrideUserLabel.setEnabled(enableState);
            authOverridePasswordLabel.setEnabled(enableState);
        }
        else
        {
            addPropertyButton.setEnabled(true);
            buildPropertyViewer.getTable().setEnabled(true);
            authOverridePasswordField.setEnabled(true);
            authOverrideUserField.setEnabled(true); 
            authOverrideUserLabel.setEnabled(true);
            authOverridePasswordLabel.setEnabled(true);
        }
    }
    
    /**
     * Populate the property table with properties for the specified build definition.
     * 
     * @param buildDefinition the build definition whose properties will be used
     *            to populate the build property section of the editor.
     */
    private void updateBuildProperties(IBuildDefinition buildDefinition) {
        if (buildDefinition != null) {
            this.buildPropertyViewer.setInput(buildDefinition);
            this.buildPropertyViewer.refresh();
        }
    }

    /**
     * {@inheritDoc}
     */
    public void createControl(Composite parent) {
        Composite composite = new Composite(parent, SWT.NONE);
        
        // RTCz Help
        PlatformUI.getWorkbench().getHelpSystem().setHelp(composite, "com.ibm.teamz.zide.ui.wizard_page_buildRequest");

        GridLayout buildRequestLayout = new GridLayout();
        buildRequestLayout.numColumns = 3;
        composite.setLayout(buildRequestLayout);
        composite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

        this.buildDefinitionGroup(composite);
        this.buildPropertiesGroup(composite);
        // Deferred with asyncExec so validate runs after this method has called setControl and all
        // widgets exist.
        Display.getDefault().asyncExec(new Runnable() {
            public void run() {
                validate();
            }
        });
        this.setControl(composite);
    }

    /**
     * Creates the build definition Section of the GUI. Also creates the build agent
     * credential override fields.
     * 
     * @param parent the parent composite to add the elements to.
     */
    private void buildDefinitionGroup(Composite parent)
    {
    	Label buildDefLabel = new Label(parent, SWT.NONE);
    	GridData buildDefData = new GridData();
    	buildDefLabel.setLayoutData(buildDefData);
    	buildDefLabel.setText(Messages.BuildRequestWizardPage_BuildDefLabel);

    	buildDefText = new Text(parent, SWT.SINGLE | SWT.BORDER);
    	buildDefData = new GridData(GridData.FILL_HORIZONTAL);
    	buildDefText.setLayoutData(buildDefData);
    	buildDefText.setEnabled(false);

    	buildDefBrowseButton = new Button(parent, SWT.PUSH);
    	buildDefData = new GridData();
    	buildDefBrowseButton.setLayoutData(buildDefData);
    	buildDefBrowseButton.setText(Messages.BuildRequestWizardPage_BuildDefBrowseButton);
    	buildDefBrowseButton.addSelectionListener(this);
    	
    	Group authGroup = new Group(parent, SWT.NONE);
    	GridData propertyGroupData = new GridData(GridData.FILL_BOTH);
    			// The override group grows horizontally only, leaving vertical space to the
    			// property table.
    			propertyGroupData.horizontalSpan = 3;
    			propertyGroupData.grabExcessVerticalSpace = false;
    			propertyGroupData.grabExcessHorizontalSpace = true;
    			authGroup.setLayoutData(propertyGroupData);
    			GridLayout propertyGroupLayout = new GridLayout();
    			propertyGroupLayout.numColumns = 2;
    			authGroup.setLayout(propertyGroupLayout);
    			authGroup.setText(Messages.BuildRequestWizardPage_BAOverride);
    			
    			authOverrideUserLabel = new Label(authGroup,SWT.NONE);
    			authOverrideUserLabel.setText(Messages.BuildRequestWizardPage_BAOverride_User);
    			
    			authOverrideUserField = new Text(authGroup,SWT.SINGLE | SWT.BORDER);
    			GridDataFactory.fillDefaults()
    			.grab(true,  false)
    			.applyTo(authOverrideUserField);
    			
    			authOverridePasswordLabel = new Label(authGroup,SWT.NONE);
    			authOverridePasswordLabel.setText(Messages.BuildRequestWizardPage_BAOverride_Password);
    			
    			// SWT.PASSWORD masks the typed characters.
    			authOverridePasswordField = new Text(authGroup,SWT.SINGLE | SWT.BORDER | SWT.PASSWORD);
    			GridDataFactory.fillDefaults()
    			.grab(true,  false)
    			.applyTo(authOverridePasswordField);
    			
    			
    }

    /**
     * Constructs user interface components used to configure build properties.
     * 
     * @param parent the parent composite that will contain the properties interface.
     */
    private void buildPropertiesGroup(Composite parent) {
        Group propertyGroup = new Group(parent, SWT.NONE);
        GridData propertyGroupData = new GridData(GridData.FILL_BOTH);
        propertyGroupData.horizontalSpan = 3;
        propertyGroup.setLayoutData(propertyGroupData);
        GridLayout propertyGroupLayout = new GridLayout();
        propertyGroupLayout.numColumns = 2;
        propertyGroup.setLayout(propertyGroupLayout);
        propertyGroup.setText(Messages.BuildRequestWizardPage_BuildPropertyGroupLabel);

        // Create the table
        buildPropertyViewer = new TableViewer(propertyGroup,
                                              SWT.SINGLE | SWT.BORDER |
                                                      SWT.FULL_SELECTION | SWT.HIDE_SELECTION);
        Table buildPropertyTable = buildPropertyViewer.getTable();
        buildPropertyTable.setHeaderVisible(true);
        buildPropertyTable.setLinesVisible(true);
        GridData data = new GridData(GridData.HORIZONTAL_ALIGN_FILL |
                                     GridData.VERTICAL_ALIGN_FILL | GridData.FILL_BOTH);
        data.heightHint = 300;
        buildPropertyTable.setLayoutData(data);
        
        // Set the column widths
        TableLayout tableLayout = new TableLayout();
        TableColumn nameColumn = new TableColumn(buildPropertyTable, SWT.LEFT);
        nameColumn.setText(Messages.BuildRequestWizardPage_BuildPropertyNameColumn);
        tableLayout.addColumnData(new ColumnWeightData(50));
        TableColumn valueColumn = new TableColumn(buildPropertyTable, SWT.LEFT);
        valueColumn.setText(Messages.BuildRequestWizardPage_BuildPropertyValueColumn);
        tableLayout.addColumnData(new ColumnWeightData(50));
        buildPropertyTable.setLayout(tableLayout);

        buildPropertyViewer.setColumnProperties(COLUMNS);
        buildPropertyViewer.setContentProvider(new PropertyTableContentProvider());
        buildPropertyViewer.setLabelProvider(new PropertyTableLabelProvider());
        buildPropertyViewer.setSorter(new PropertyTableSorter());
        // The input is the configuration's own list, so inputChanged stores it back and
        // getElements shows whatever that list holds, or the empty result before a definition is
        // chosen.
        buildPropertyViewer.setInput(this.configuration.getBuildRequestElement().getBuildProperties());
        buildPropertyViewer.addSelectionChangedListener(this);
        // Opening a row, for example by double-click, edits it the same way as the edit button.
        buildPropertyViewer.addOpenListener(new IOpenListener() {
            public void open(OpenEvent event) {
				handleOpen(event);
            }
        });
        
       
        
        //Create the add, edit, and delete buttons
        Composite buttonComposite = new Composite(propertyGroup, SWT.NONE);
        buttonComposite.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_BEGINNING));
        buttonComposite.setLayout(new GridLayout());
        addPropertyButton = new Button(buttonComposite, SWT.PUSH);
        addPropertyButton.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        addPropertyButton.setText(Messages.BuildRequestWizardPage_AddPropertyButton);
        addPropertyButton.addSelectionListener(this);
        editPropertyButton = new Button(buttonComposite, SWT.PUSH);
        editPropertyButton.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        editPropertyButton.setText(Messages.BuildRequestWizardPage_EditPropertyButton);
        // Edit and remove start disabled until a row is selected.
        editPropertyButton.setEnabled(false);
        editPropertyButton.addSelectionListener(this);
        removePropertyButton = new Button(buttonComposite, SWT.PUSH);
        removePropertyButton.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        removePropertyButton.setText(Messages.BuildRequestWizardPage_RemovePropertyButton);
        removePropertyButton.setEnabled(false);
        removePropertyButton.addSelectionListener(this);
        // Disables the table and overrides until a definition is chosen, unless the page is
        // editable.
        this.updateEnableState(false);

    }

    /**
     * Opens the property dialog for the opened row. The first selected element is taken as a
     * BuildRequestDataElement. In editable mode the prefix property cannot be opened.
     */
    private void handleOpen(OpenEvent event) {
		ISelection selection = event.getSelection();
		if (!(selection instanceof IStructuredSelection)) {
			return;
		}
		BuildRequestDataElement dataElement = (BuildRequestDataElement) ((StructuredSelection) selection)
				.getFirstElement();
		String propID = dataElement.getBuildRequestProperty();
        if (this.editable && 
            ("team.enterprise.scm.resourcePrefix".equals(propID) || 
             "teamz.scm.dataset.prefix".equals(propID)))
        {
            return;
        }
		String propertyKindId = null;
		// A row with an empty kind is edited as a string property; getBuildKind must not return
		// null.
		if (!dataElement.getBuildKind().isEmpty()) {
			propertyKindId = dataElement.getBuildKind();
		} else {
			propertyKindId = "com.ibm.team.build.property.string";
		}

		// propertyKindId string unless BDE translator or dataset
		openBuildPropertyDialog(propertyKindId, selection);

	    // Members to share may be invalid, so set the flag to true
	    if (configuration instanceof ShareToMVSProjectConfiguration) {
	        ((ShareToMVSProjectConfiguration)configuration).setMembersToShareChanged(true);
	    }

		this.validate();
	}

    /**
     * Validate the contents of this page
     */
    private void validate() {
        this.setMessage(null);
        this.setErrorMessage(null);
        this.validationStatus.clear();
        
        try {
        	// Fetches every definition through the progress service on each validation.
        	IBuildDefinition[] buildDefs = this.getBuildDefinitions(this.configuration.getTargetRepository());
			if(buildDefs == null || buildDefs.length == 0)
			{
				this.setErrorMessage(new Status(IStatus.ERROR, "com.ibm.teamz.zide.ui", Messages.BuildRequestWizardPage_Error_NoBuildDefsDefined).getMessage());
        		// The checks below set completion again, so this false can be replaced when the
        		// page is current.
        		this.setPageComplete(false);
			}
		} catch (TeamRepositoryException e) {
			TeamzUIPlugin.log(e);
		}
        
        if(this.isCurrentPage())
        {	
        	if(this.buildDefText.getText().isEmpty())
        	{
        		this.validationStatus.add(new Status(IStatus.ERROR, "com.ibm.teamz.zide.ui", Messages.BuildRequestWizardPage_Error_NoBuildDefsChosen));
        	}

        	// Validate that the dataset prefix property exists and is not empty
        	String curDSPrefixValue=null;
        	TableItem[] items = this.buildPropertyViewer.getTable().getItems();
        	// Stops at the first prefix property with a non-empty value and upper-cases that row's
        	// value in place; an empty prefix row is passed over, so the search goes on.
        	for (int i = 0; i < items.length && curDSPrefixValue==null; i++) {
        		Object itemObject = items[i].getData();
        		if (itemObject instanceof BuildRequestDataElement)
        		{
        			String propertyName = ((BuildRequestDataElement) itemObject).getBuildRequestProperty();
        			if ("team.enterprise.scm.resourcePrefix".equalsIgnoreCase(propertyName) || 
        					"teamz.scm.dataset.prefix".equalsIgnoreCase(propertyName)) {
        				// Check if it is empty
        				if(!((BuildRequestDataElement) itemObject).getBuildRequestValue().equals(""))
        				{
        					curDSPrefixValue=((BuildRequestDataElement) itemObject).getBuildRequestValue();
        					((BuildRequestDataElement) itemObject).setBuildRequestValue((curDSPrefixValue.toUpperCase()));
        				}				
        			}
        		}
        	}        	    	
        	
        	// Report an error if the dataset prefix property is not found
        	if(curDSPrefixValue==null)
        	{
        		this.validationStatus.add(new Status(IStatus.ERROR, "com.ibm.teamz.zide.ui", NLS.bind(Messages.BuildRequestWizardPage_Error_DSPrefixPropertyMissing, new String[] {"team.enterprise.scm.resourcePrefix", "teamz.scm.dataset.prefix"})));
        	}
        	else if(!this.editable && curDSPrefixValue.equalsIgnoreCase(originalPrefix))
        	{
        		// Issue a warning if the prefix value has not been changed
        		this.validationStatus.add(new Status(IStatus.WARNING, "com.ibm.teamz.zide.ui", NLS.bind(Messages.BuildRequestWizardPage_Description_DSPrefixNotChanged, teamPrefixProperty)));
        	}	
	                	
        	
        	IModelProxy proxy = this.configuration.getModelProxy();
        	IModelResourceInfo modelInfo=null;
        	
        		
        	// The host check target is the MVS project for MVS-project shares, or the first member
        	// that resolves to a subproject for z-project shares.
        	if (this.configuration instanceof ShareToMVSProjectConfiguration) {
        		modelInfo = ((ShareToMVSProjectConfiguration) this.configuration).getTargetMVSProject();
        	} else if (this.configuration instanceof ShareToZProjectConfiguration) {
        		List<IModelResourceInfo> membersToShare = 
        			((ShareToZProjectConfiguration) this.configuration).getMembersToShare();
        		int numSelections = membersToShare.size();
        		if (numSelections > 0) {
        			for (IModelResourceInfo currResource : membersToShare) {
        				Object resolvedResource = currResource.getResource();
        				if(proxy.getResourceInfo(resolvedResource).isSubproject()) {
        					modelInfo = currResource;
        					break;
        				}
        			}
        		}
        	}
        	if (modelInfo !=null && modelInfo.isSubproject())
        	{
        		// modelInfo is known to be non-null here, so validateHost always runs in this
        		// branch.
        		Status errorStatus = modelInfo != null ? this.validateHost(modelInfo, modelInfo.getResource().toString()) : null;
        		if(errorStatus != null)
        		{	
        			this.validationStatus.add(errorStatus);	        			
        		}
        	}
        	
        	if(this.validationStatus.isEmpty())
        	{
        		this.setPageComplete(true);
        	}
        	else
        	{
        		// Picks the first status, then replaces it with the first later error. Example:
        		// warning then error reports the error and leaves the page incomplete; a lone
        		// warning is shown and the page stays complete.
        		boolean errorStatusFound = false;
        		IStatus statusToReport = null;
        		int numStatuses = this.validationStatus.size();
        		for(int i = 0; i < numStatuses && !errorStatusFound; i++)
        		{
        			IStatus thisStatus = this.validationStatus.get(i);
        			if(statusToReport == null)
        			{
        				statusToReport = thisStatus;
        				errorStatusFound = thisStatus.getSeverity() == IStatus.ERROR;
        			}
        			else if(thisStatus.getSeverity() == IStatus.ERROR)
        			{
        				//This overrides any previous warnings as the page cannot continue 
        				statusToReport = thisStatus;
        				errorStatusFound = true;
        			}
        		}
        		this.setMessage(statusToReport.getMessage(),statusToReport.getSeverity());
        		this.setPageComplete(!errorStatusFound);
        	}
        	
        }
        else if(!this.buildDefText.getText().isEmpty())
        {
        	this.setPageComplete(true);
        }
        else
        {
        	this.setPageComplete(false);
        }
    }
    
    /**
     * Returns an error when the subproject's first system differs, ignoring case, from the first
     * target system stored for the target workspace; otherwise null. Only z-project share
     * configurations with stored metadata are checked. The message text depends on whether the
     * wizard loads files or shares them.
     */
    private Status validateHost(IModelResourceInfo mri, String mvsSubName) {
        Properties buildRequestMetadata = Util.retrieveBuildRequestMetadata();
        if(buildRequestMetadata != null && this.configuration instanceof ShareToZProjectConfiguration)
        {   	
           	IComponent targetLoadComponents = ((ShareToZProjectConfiguration)this.configuration).getTargetComponent();
           	        	
            if(targetLoadComponents != null)
            {    
            	IWorkspaceConnection wsConn = this.configuration.getCompToWSConnectionMap().get(targetLoadComponents);
            	if(wsConn != null)
            	{
                	IWorkspace repoWS = wsConn.getResolvedWorkspace();
                	
                	Object metadataElement = buildRequestMetadata.get(repoWS.getItemId().getUuidValue());
            		if(metadataElement instanceof BuildRequestElement)
            		{
                    	String[] existingSystems = ((BuildRequestElement)metadataElement).getTargetzOSSystem();
                        String[] selectedSystems = mri.getSystems();
                                               
                        String existingHost = (existingSystems != null && existingSystems.length > 0) ? existingSystems[0] : null;
                        String selectedHost = (selectedSystems != null && selectedSystems.length > 0) ? selectedSystems[0] : null;
                        
                        if(existingHost != null && selectedHost != null && !existingHost.equalsIgnoreCase(selectedHost))
                        {
                            IWizard parentWizard = this.getWizard();
                            if(parentWizard instanceof LoadZFilesToZOSWizard)
                            {
                            	return new Status(IStatus.ERROR, "com.ibm.teamz.zide.ui", NLS.bind(Messages.BuildRequestWizardPage_Error_CannotLoadToSubproject, new String[]{mvsSubName, repoWS.getName(), existingHost}));
                            }
                            else
                            {
                            	return new Status(IStatus.ERROR, "com.ibm.teamz.zide.ui", NLS.bind(Messages.SelectSubProjectWizardPage_Error_CannotShareToSubProject, new String[] {mvsSubName, repoWS.getName(), existingHost}));
                            }
                            
                        }
            		}
            	}

            }
        }
		return null;
    }

    /**
     * {@inheritDoc}
     */
    public void widgetDefaultSelected(SelectionEvent event) {}

    /**
     * {@inheritDoc}
     */
    public void widgetSelected(SelectionEvent event) {
        // Let the ShareToMVSProjectWizard know that the member list is suspect now.
        if (configuration instanceof ShareToMVSProjectConfiguration) {
            ((ShareToMVSProjectConfiguration)configuration).setMembersToShareChanged(true);
        }

        Object eventSource = event.getSource();
        
        
        if(eventSource == this.editPropertyButton)
        { 
        	 String propertyKindId = null;
             // The edit button is enabled only with a row selected, so the first element is taken
             // as the row to edit.
             BuildRequestDataElement dataElement = (BuildRequestDataElement) ((StructuredSelection) buildPropertyViewer.getSelection()).getFirstElement();
             
             // An empty kind falls back to the string kind, so propertyKindId is never null here.
             if (!dataElement.getBuildKind().isEmpty())
             {
             	propertyKindId = dataElement.getBuildKind();
             }
             else
             {
             	propertyKindId = "com.ibm.team.build.property.string";
             }
             
         	if (propertyKindId != null) {
         		openBuildPropertyDialog(propertyKindId, buildPropertyViewer.getSelection());
         	}
        }
        else if(eventSource == this.addPropertyButton)
        {
            //Prompt the user for the kind of the new property, then open the property dialog.
            String propertyKindId = getPropertyKindId(this.getShell());
            if(propertyKindId!=null){openBuildPropertyDialog(propertyKindId);}
        }
        //If the delete button was clicked, prompt the user to confirm the deletion of the build property,
        //       then remove that property from the property table.
        else if(eventSource == this.removePropertyButton)
        {
            if(MessageDialog.openConfirm(this.getShell(), 
                                         Messages.BuildRequestWizardPage_ConfirmDeleteTitle, 
                                         Messages.BuildRequestWizardPage_ConfirmDeleteMessage))
            {
                ISelection viewerSelection = buildPropertyViewer.getSelection();
                if(viewerSelection instanceof StructuredSelection)
                {
	                // Removes the selected rows from the configuration list, then refreshes. If
	                // the list becomes empty, getElements falls back to rebuilding the
	                // definition's rows, which is one reason selectionChanged blocks removing the
	                // last row.
	                Object[] selectedElements = ((StructuredSelection)viewerSelection).toArray();
	                List<BuildRequestDataElement> existingProperties = this.configuration.getBuildRequestElement().getBuildProperties();
	                for(int i = 0; i < selectedElements.length; i++)
	                {
	                    BuildRequestDataElement elem = (BuildRequestDataElement) selectedElements[i];
	                    existingProperties.remove(elem);
                }
	                this.configuration.getBuildRequestElement().setBuildProperties(existingProperties);
	                this.buildPropertyViewer.refresh();
                }
            }
        }else if(eventSource == this.buildDefBrowseButton)
        {
        	// The list dialog shows definitions by id, matching case-sensitively since ignore-case
        	// is turned off.
        	ElementListSelectionDialog browseDialog = new ElementListSelectionDialog(this.getShell(), new BuildDescriptorLabelProvider());
        	try {
				browseDialog.setIgnoreCase(false);
				browseDialog.setTitle(Messages.BuildRequestWizardPage_Dialog_Title);
	        	browseDialog.setMessage(Messages.BuildRequestWizardPage_Dialog_Message);
	        	browseDialog.setEmptyListMessage(Messages.BuildRequestWizardPage_Dialog_ErrorMessage);
	        	browseDialog.setMultipleSelection(false);
				browseDialog.setElements(this.getBuildDefinitions(this.configuration.getTargetRepository()));
	        	
	        	
	        	browseDialog.open();
	        	Object result = browseDialog.getFirstResult();
	        	// A cancelled dialog has no first result, so nothing changes.
	        	if(result != null)
	        	{
	        		IBuildDefinition definitionResult = (IBuildDefinition) result;
	        		this.buildDefText.setText(definitionResult.getId());
	        		// Replaces every row with the new definition's properties, then enables
	        		// editing and copies the new rows into the configuration.
	        		this.updateBuildProperties(definitionResult);  
	        		this.updateEnableState(true);
	        		this.updateConfiguration();
	        	}
			} catch (TeamRepositoryException e) {
				TeamzUIPlugin.log(e);
			}
        }
        
        this.validate();
    }
    
    /**
     * Stores the current request for the target workspace, keyed by its UUID. The configuration
     * must be a ShareToMVSProjectConfiguration, and metadata for the workspace must already exist
     * because the target system is copied from it. Always returns true.
     */
    public boolean saveBuildRequestMetaData() {

    	List<IComponent> cList = ((ShareToMVSProjectConfiguration)this.configuration).getTargetLoadComponent();
    	// With no load component the lookup key is null.
    	IComponent targetComponent = cList.isEmpty() ? null : cList.get(0);
    	IWorkspaceConnection targetWorkspace = this.configuration.getCompToWSConnectionMap().get(targetComponent);

    	String workspaceID = targetWorkspace.getResolvedWorkspace().getItemId().getUuidValue();
    	BuildRequestElement buildRequest = this.configuration.getBuildRequestElement();
    	
    	//
    	// Take the target system from the stored metadata
    	//
    	Properties buildMetadataProperties = Util.retrieveBuildRequestMetadata();
        String[] system = ((BuildRequestElement)buildMetadataProperties.get(workspaceID)).getTargetzOSSystem();
        buildRequest.setTargetzOSSystem(system);
        
        //
    	// Strip out any credential override properties.
    	//
        List<BuildRequestDataElement> props = buildRequest.getBuildProperties();
        // Existing overrides are removed first so that re-adding from the fields cannot duplicate
        // them; with a null list none are added.
        if(props != null)
        {
        	for(Iterator<BuildRequestDataElement> propIt = props.iterator();
        			propIt.hasNext();)
        	{
        		BuildRequestDataElement thisProp = propIt.next();
        		if(BA_OVERRIDE_USER_PROPERTY.equals(thisProp.getBuildRequestProperty()) ||
        		   BA_OVERRIDE_PW_PROPERTY.equals(thisProp.getBuildRequestProperty()))
        		{
        			propIt.remove();
        		}
        	}
        	
        	//
        	// Add the auth override options to the list of properties
        	//
    		String baOverrideUser = this.authOverrideUserField.getText();
    		if(baOverrideUser != null && !baOverrideUser.isEmpty())
    		{
    			props.add(new BuildRequestDataElement(BA_OVERRIDE_USER_PROPERTY,
    							                      baOverrideUser,
    							                      null,
    							                      "com.ibm.team.build.property.string"));
    		}  
    		String baOverridePass = this.authOverridePasswordField.getText();
    		if(baOverridePass != null && !baOverridePass.isEmpty())
    		{	
    			String passwordString;
				try
				{
					passwordString = ObfuscationHelper.encryptString(baOverridePass);
				}
				catch(Exception e)
				{
					passwordString = baOverridePass;
				}
				
    			props.add(new BuildRequestDataElement(BA_OVERRIDE_PW_PROPERTY,
    							                      passwordString,
    							                      null,
    							                      "com.ibm.team.build.property.string")); 
    		}
        }
        buildRequest.setBuildProperties(props);
        
        // allow persistence
        Util.storeBuildRequestMetadata(workspaceID, buildRequest);
        return true;
    }
    
    /**
     * Add-mode entry point: no selection means a new property.
     */
    private void openBuildPropertyDialog(String propertyKind) {
    	openBuildPropertyDialog(propertyKind, null);
    }
    
    /**
     * Builds an IBuildProperty of the given kind, prefilled from the selected row when there is
     * one, and shows it in the property dialog along with the current configuration properties. On
     * OK it writes the dialog's result back to the row or appends a new row, then refreshes the
     * table. The last constructor argument differs between the edit case and the add case.
     */
    private void openBuildPropertyDialog(String propertyKind, ISelection selection) {

		IBuildProperty buildProperty = BuildItemFactory.createBuildProperty();
		buildProperty.setKind(propertyKind);

		BuildRequestDataElement selectedElement = null;
		if (selection != null) {
			// Any selection passed in must be a StructuredSelection of BuildRequestDataElement.
			Object element = ((StructuredSelection) selection).getFirstElement();
			selectedElement = (BuildRequestDataElement) element;
		}

		if(selectedElement != null)
		{
			buildProperty.setDescription(selectedElement.getBuildRequestPropertyDescription());
			buildProperty.setName(selectedElement.getBuildRequestProperty());
			buildProperty.setValue(selectedElement.getBuildRequestValue());
		}
		List<IBuildProperty> existingProperties = this.getNativeBuildPropertyList();
		final Shell containerShell = this.getShell();
		BuildRequestPropertyDialog browseDialog = null;
		if (selection != null) {
			// edit mode
			browseDialog = new BuildRequestPropertyDialog(containerShell, 
					Messages.BuildRequestWizardPage_Dialog_EditTitle,
					buildProperty,
					existingProperties,
					true, 
					this.configuration.getTargetRepository(),
					1);

		} else {
			// add mode
			browseDialog = new BuildRequestPropertyDialog(containerShell, 
					Messages.BuildRequestWizardPage_Dialog_AddTitle,
					buildProperty,
					existingProperties,
					true, 
					this.configuration.getTargetRepository(),
					0);
		}

		// Cancel leaves the table and configuration unchanged.
		if (browseDialog != null && browseDialog.open() == IDialogConstants.OK_ID) {
			if (selection != null) {
				selectedElement.setBuildRequestProperty(buildProperty.getName());
				selectedElement.setBuildRequestPropertyDescription(buildProperty.getDescription());
				selectedElement.setBuildRequestValue(buildProperty.getValue());
				selectedElement.setBuildKind(buildProperty.getKind());
				// After an edit the table is refreshed and the configuration is rebuilt from the
				// table rows.
				this.buildPropertyViewer.refresh();
				this.updateConfiguration();
			} else {
				selectedElement = new BuildRequestDataElement();

				selectedElement.setBuildRequestProperty(buildProperty.getName());
				selectedElement.setBuildRequestPropertyDescription(buildProperty.getDescription());
				selectedElement.setBuildRequestValue(buildProperty.getValue());
				selectedElement.setBuildKind(buildProperty.getKind());

				List<BuildRequestDataElement> existingCustomProperties = this.configuration
						.getBuildRequestElement().getBuildProperties();
				// The new row is appended to the configuration list itself; updateConfiguration is
				// not called here, so the definition UUID and overrides are refreshed on the next
				// call.
				existingCustomProperties.add(selectedElement);
				this.configuration.getBuildRequestElement().setBuildProperties(existingCustomProperties);
				this.updateEnableState(true);
				this.buildPropertyViewer.refresh();
			}
		}
	}

    /**
     * Creates a list of IBuildProperty elements from the BuildRequestDataElement 
     *      list of properties in the configuration.
     */
    private List<IBuildProperty> getNativeBuildPropertyList()
    {
    	List<IBuildProperty> nativeProperties = new ArrayList<IBuildProperty>();
    	List<BuildRequestDataElement> customProperties = this.configuration.getBuildRequestElement().getBuildProperties();
    	for(Iterator<BuildRequestDataElement> it = customProperties.iterator();
    	    it.hasNext();)
    	{
    	   BuildRequestDataElement itElem = it.next();  
   	       IBuildProperty buildProperty = BuildItemFactory.createBuildProperty();
   	       buildProperty.setDescription(itElem.getBuildRequestPropertyDescription());
   	       buildProperty.setName(itElem.getBuildRequestProperty());
   	       buildProperty.setValue(itElem.getBuildRequestValue());
   	       buildProperty.setKind(itElem.getBuildKind());
   	       nativeProperties.add(buildProperty);
    	}
    	return nativeProperties;
    }
    /**
     * Display a dialog for selecting the custom property kind.
     * 
     * @param shell the parent shell for the selection dialog
     * @return the ID for the selected kind of provided by the build property editor extension.
     *         Returns null if there are no build property editor extensions.
     */
    protected String getPropertyKindId(Shell shell) {
        String id = null;
        BuildPropertyEditorExtension[] extensions = BuildPropertyEditorExtensionManager.getInstance().getBuildPropertyEditors();
        if (extensions.length > 0) {
            String[] kinds = new String[extensions.length + 1];
            kinds[0] = Messages.BuildRequestWizardPage_Property_Kind_String;
            for (int i = 0; i < extensions.length; i++) {
                kinds[i + 1] = extensions[i].getNameAttribute();
            }
            BuildPropertyKindSelectionDialog dialog =
                               this.getPropertyKindSelectionDialog(shell,
                                                                   kinds);
            if (dialog.open() == IDialogConstants.OK_ID) {
                int selectedKind = dialog.getSelectedKind();
                if (selectedKind == 0) {
                    id = "com.ibm.team.build.property.string";
                } else if (selectedKind > 0) {
                    id = extensions[selectedKind - 1].getIdAttribute();
                }
            }
        }
        return id;
    }
    
    /**
     * Factory kept separate so the dialog can be replaced.
     */
    protected BuildPropertyKindSelectionDialog getPropertyKindSelectionDialog(Shell shell, String[] kinds)
    {
    	return new BuildPropertyKindSelectionDialog(shell,Messages.BuildRequestWizardPage_Dialog_PropertyKindTitle,kinds);
    }
    
    /**
     * Runs GetBuildDefinitionsOperation forked and cancellable; every failure is caught, so the
     * result is an empty array unless the run completes. A successful run can still return an
     * empty array.
     */
    private IBuildDefinition[] getBuildDefinitions(final ITeamRepository teamRepo) throws TeamRepositoryException
    {
	 	IBuildDefinition[] buildDefArray = new IBuildDefinition[0];
	 	// Fetch the build definitions
	 	IProgressService service = PlatformUI.getWorkbench().getProgressService();
        try 
         {
       	  GetBuildDefinitionsOperation op = new GetBuildDefinitionsOperation(teamRepo);
       	  service.run(true,true,op);
       	  buildDefArray = op.getBuildDefinitions();
         }
        catch (InvocationTargetException te)
         {
       	  TeamzUIPlugin.log(te);
         } catch (InterruptedException ie) {
       	  TeamzUIPlugin.log(ie);
         } catch (Throwable t) {
         //Ignore
         }
    	return buildDefArray;
    }
    
    /**
     * Labels definitions by id in the browse dialog; anything else shows as empty text.
     */
    private class BuildDescriptorLabelProvider extends LabelProvider
	{
        @Override
	    public String getText(Object element) {
		    if (element instanceof IBuildDefinition) {
			   return ((IBuildDefinition)element).getId();}
		   return "";
	    }
	}
    
    /**
     * Refreshes the data set mapping page or load summary page from the latest configuration each
     * time the next page is requested, so it shows what this page has just set.
     */
    @Override
	public IWizardPage getNextPage() 
    {
    	IWizardPage returnPage = super.getNextPage();
    	if(returnPage instanceof DataSetMappingWizardPage)
    	{
    		((DataSetMappingWizardPage)returnPage).updateViewer();
    	}
        else if(returnPage instanceof LoadSummaryPage)
        {
            ((LoadSummaryPage)returnPage).updateViewer();
        }
    	return returnPage;
	}

    /**
     * Enables edit and remove only with a row selected. In editable mode they stay disabled for
     * the prefix property. Removal is also disabled when the table has exactly one item, so the
     * property list is never emptied from here.
     */
    public void selectionChanged(SelectionChangedEvent event) {
        boolean isPropertySelected = false;
        
        ISelection selection = buildPropertyViewer.getSelection();
        if (selection != null && !selection.isEmpty()) {
            isPropertySelected = true;
        }

        editPropertyButton.setEnabled(isPropertySelected);
        removePropertyButton.setEnabled(isPropertySelected);
        // The cast assumes the viewer's selection is structured, which TableViewer provides.
        Object element = (selection == null) ? null : ((IStructuredSelection)	selection).getFirstElement();
        if(element != null && this.editable)
        {
            String propertyNameSelected = ((BuildRequestDataElement)element).getBuildRequestProperty();           
            if ("team.enterprise.scm.resourcePrefix".equals(propertyNameSelected) || 
                "teamz.scm.dataset.prefix".equals(propertyNameSelected))
            {
               editPropertyButton.setEnabled(false);
               removePropertyButton.setEnabled(false);
            }
        }        

        //disable removal of the last build property
        Table viewerTable = buildPropertyViewer.getTable();
        if (viewerTable != null && !viewerTable.isDisposed() && viewerTable.getItemCount() == 1)
            removePropertyButton.setEnabled(false);
    }

    /**
     * Next is allowed only when the page is complete and the wizard has a page after this one.
     */
    @Override
    public boolean canFlipToNextPage() {
        if (isPageComplete() && super.getNextPage() != null)
            return true;
        else
            return false;
    }
}
