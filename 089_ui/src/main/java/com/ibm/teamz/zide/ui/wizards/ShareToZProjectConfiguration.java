package com.ibm.teamz.zide.ui.wizards;

import com.ibm.ftt.common.team.integration.IModelProxy;
import com.ibm.ftt.common.team.integration.IModelResourceInfo;
import com.ibm.ftt.common.team.integration.ModelProxyFactory;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.common.IComponent;
import com.ibm.team.scm.common.IFolder;
import com.ibm.team.scm.common.IVersionable;
import com.ibm.teamz.dsdef.common.model.IDataSetDefinition;
import com.ibm.teamz.langdef.common.model.ILanguageDefinition;
import com.ibm.teamz.zide.core.build.BuildRequestElement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IProject;

/**
 * This class encapsulates information required for sharing elements to
 * a ZProject.
 *
 */
public class ShareToZProjectConfiguration implements ICommonZWizardConfiguration {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Sample Vendor, 5724-T07, Copyright Sample Vendor 2009, 2013 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor."; //$NON-NLS-1$
	
	private IModelProxy modelProxy = null;
	private List<IModelResourceInfo> membersToShare = new ArrayList<IModelResourceInfo>();
	private List<IModelResourceInfo> membersToOverwrite = new ArrayList<IModelResourceInfo>();
	private List<IModelResourceInfo> membersThatExistInZProject = new ArrayList<IModelResourceInfo>();
	/**
	 * Null until setMemberToLangDefMap is called. Callers of getMemberToLangDefMap must handle
	 * null.
	 */
	private HashMap<IModelResourceInfo, ILanguageDefinition> memberToLangDefMap;
	private String newProjectName = new String();
	/**
	 * Typed as Object because the target may be an IProject or an IFolder. getTargetZProjectName
	 * only recognises those two types.
	 */
	private Object targetZProject = null;
	private ITeamRepository targetRepository = null;
	private IComponent targetComponent = null;
	private IVersionable targetFolder = null;
	
	/**
	 * Contains a map of WorkspaceConnection with Component.
	 * Key = Component
	 * Value = WorkspaceConnection
	 */
	private HashMap<IComponent, IWorkspaceConnection> compToWSConnectionMap = new HashMap<IComponent, IWorkspaceConnection>();
	
	/**
	 * Contains a reference to a DSDs that are available on the target
	 * Component.
	 */
	private List<IDataSetDefinition> validDataDefinitions = new ArrayList<IDataSetDefinition>();
	/**
	 * Contains a list of names of DataSetDefinitions that exist 
	 * in the Component and Folder that the user chose.
	 */
	private List<String> validDataDefinitionNames = new ArrayList<String>();
	
	
	
	/**
	 * Contains a map of DataSetDefinitions that exist 
	 * in the Component and Folder that the user chose. The map stores DataSetDefinition Names
	 * as the key and the actual DataSetDefinition as the value.
	 */
	private HashMap<String, IDataSetDefinition> dataSetDefNameToDSDMap = null;
	
	/**
	 * Map of MVS Dataset Name to DataSetDefinition.
	 */
	private HashMap<String, IDataSetDefinition> dataSetNameToDSDMap = new HashMap<String, IDataSetDefinition>();
	
	/**
	 * The data set prefix which is used when a DSD is being created. Defaults to an empty string.
	 */
	private String dsPrefix = null;
	
	/**
	 * Unlike the MVS configuration, this can be replaced or set to null through
	 * setBuildRequestElement.
	 */
	private BuildRequestElement buildRequestElement;

	
	/**
	 * If false it means that the user wants new DataSets to be created
	 * using the new DataSetDefinitions.
	 */
	private boolean fCopyDataSets = false;
	
	/**
	 * Constructor. Default values for class members are set up here.
	 */
	public ShareToZProjectConfiguration(){
		super();
		// Must be non-null before setValidDataDefinitions runs, because that method calls isEmpty
		// and clear on it without a null check.
		dataSetDefNameToDSDMap = new HashMap<String,IDataSetDefinition>();
		dsPrefix = new String();
		fCopyDataSets = false;
		buildRequestElement = new BuildRequestElement();
		// Asks the factory singleton for the proxy under the same key the MVS configuration uses.
		modelProxy = ModelProxyFactory.getSingleton().getModelProxy("com.ibm.teamz.repository"); //$NON-NLS-1$
		
	}


	/**
	 * @return the membersToShare
	 */
	public List<IModelResourceInfo> getMembersToShare() {
		return membersToShare;
	}

	/**
	 * @param membersToShare the membersToShare to set
	 */
	public void setMembersToShare(List<IModelResourceInfo> membersToShare) {
		this.membersToShare = membersToShare;
	}

	/**
	 * @return the membersToOverwrite
	 */
	public List<IModelResourceInfo> getMembersToOverwrite() {
		return membersToOverwrite;
	}

	/**
	 * @param membersToOverwrite the membersToOverwrite to set
	 */
	public void setMembersToOverwrite(List<IModelResourceInfo> membersToOverwrite) {
		this.membersToOverwrite = membersToOverwrite;
	}

	/**
	 * @return the membersThatExistInZProject
	 */
	public List<IModelResourceInfo> getMembersThatExistInZProject() {
		return membersThatExistInZProject;
	}

	/**
	 * @param membersThatExistInZProject the membersThatExistInZProject to set
	 */
	public void setMembersThatExistInZProject(
			List<IModelResourceInfo> membersThatExistInZProject) {
		this.membersThatExistInZProject = membersThatExistInZProject;
	}

	/**
	 * @return the targetZProject
	 */
	public Object getTargetZProject() {
		return targetZProject;
	}
	
	/**
	 * Returns null when no target is set, or when the target is neither an IProject nor an
	 * IFolder.
	 */
	public String getTargetZProjectName(){
		String projectName = null;
		if (targetZProject instanceof IProject){
			projectName = ((IProject)targetZProject).getName();
		}
		else if (targetZProject instanceof IFolder){
			projectName = ((IFolder)targetZProject).getName();
		}
		return projectName;
	}

	/**
	 * @param targetZProject The ZProject that is being shared to. 
	 */
	public void setTargetZProject(Object targetZProject) {
		this.targetZProject = targetZProject;
	}

	/**
	 * @return the targetRepository
	 */
	@Override
	public ITeamRepository getTargetRepository() {
		return targetRepository;
	}

	/**
	 * @param targetRepository the targetRepository to set
	 */
	@Override
	public void setTargetRepository(ITeamRepository targetRepository) {
		this.targetRepository = targetRepository;
	}

	/**
	 * @return the targetComponent
	 */
	public IComponent getTargetComponent() {
		return targetComponent;
	}

	/**
	 * @param targetComponent the targetComponent to set
	 */
	public void setTargetComponent(IComponent targetComponent) {
		this.targetComponent = targetComponent;
	}

	/**
	 * @return the targetFolder
	 */
	public IVersionable getTargetFolder() {
		return targetFolder;
	}

	/**
	 * @param targetFolder the targetFolder to set
	 */
	public void setTargetFolder(IVersionable targetFolder) {
		this.targetFolder = targetFolder;
	}

	/**
	 * @return the compToWSConnectionMap
	 */
	@Override
	public HashMap<IComponent, IWorkspaceConnection> getCompToWSConnectionMap() {
		return compToWSConnectionMap;
	}

	/**
	 * @param compToWSConnectionMap the compToWSConnectionMap to set
	 */
	@Override
	public void setCompToWSConnectionMap(HashMap<IComponent, IWorkspaceConnection> compToWSConnectionMap) {
		this.compToWSConnectionMap = compToWSConnectionMap;
	}

	/**
	 * @return the validDataDefinitions
	 */
	public List<IDataSetDefinition> getValidDataDefinitions() {
		return validDataDefinitions;
	}

	/**
	 * @param validDataDefinitions the validDataDefinitions to set
	 */
	public void setValidDataDefinitions(
			List<IDataSetDefinition> validDataDefinitions) {
		// Rebuilds the names list and the name-to-DSD map from the given list. They mirror this
		// list only as of this call; later edits to the list through getValidDataDefinitions do
		// not update them. A null argument throws NullPointerException at the iterator below.
		this.validDataDefinitions = validDataDefinitions;
		
		// Clears in place rather than allocating new collections, so lists and maps handed out
		// earlier by the getters show the new contents.
		if( !validDataDefinitionNames.isEmpty()) {
			validDataDefinitionNames.clear();
		}
		if( !dataSetDefNameToDSDMap.isEmpty()) {
			dataSetDefNameToDSDMap.clear();
		}
		
		Iterator<IDataSetDefinition> it = validDataDefinitions.iterator();
		while(it.hasNext()) {
			IDataSetDefinition dsd = it.next();
			// Duplicate names are not merged. Two DSDs named "A" put "A" twice in the names list,
			// while the map keeps only the later DSD.
			String name = dsd.getName();
			validDataDefinitionNames.add(name);
			dataSetDefNameToDSDMap.put(name, dsd);
		}
	}
	
	/**
	 * @return the validDataDefinitionNames
	 */
	public List<String> getValidDataDefinitionNames() {
		// Returns the live list, which is cleared and refilled by each call to
		// setValidDataDefinitions.
		return validDataDefinitionNames;
	}
	
	/**
	 * 
	 * @return the modelProxy created by ModelProxyFactory.
	 */
	@Override
	public IModelProxy getModelProxy(){
		return modelProxy;
	}
	
	/**
	 * @return the dataSetNameToDSDMap
	 */
	public HashMap<String, IDataSetDefinition> getDataSetNameToDSDMap() {
		return dataSetNameToDSDMap;
	}

	
	/**
	 * @param dataSetNameToDSDMap the dataSetNameToDSDMap to set
	 */
	public void setDataSetNameToDSDMap(
			HashMap<String, IDataSetDefinition> dataSetNameToDSDMap) {
		// This map is keyed by MVS data set name and is independent of the name-to-DSD map.
		// setValidDataDefinitions never changes it.
		this.dataSetNameToDSDMap = dataSetNameToDSDMap;
	}
	
	/**
	 * @return the dsPrefix
	 */
	@Override
	public String getDsPrefix() {
		return dsPrefix;
	}

	/**
	 * @param dsPrefix the dsPrefix to set
	 */
	@Override
	public void setDsPrefix(String dsPrefix) {
		this.dsPrefix = dsPrefix;
	}

	/**
	 * False, the default, means new data sets are to be created from the new DataSetDefinitions.
	 */
	public boolean getCopyDataSets() {
		return fCopyDataSets;
	}
	
	public void setCopyDataSets(boolean copyDataSets) {
		this.fCopyDataSets = copyDataSets;
	}

	/**
	 * Returns a map of DataSetDefinitions that exist 
	 * in the Component and Folder that the user chose. The map stores DataSetDefinition Names
	 * as the key and the actual DataSetDefinition as the value.
	 * @return the map of DataSetDefinition names to DataSetDefinitions
	 */
	public HashMap<String, IDataSetDefinition> getDataSetDefinitionNameToDSDMap() {
		// Same live map that setValidDataDefinitions clears and refills. It is never null, because
		// only the constructor assigns it.
		return dataSetDefNameToDSDMap;
	}
	
	/**
	 * @return the newProjectName
	 */
	public String getNewProjectName() {
		return newProjectName;
	}

	/**
	 * @param newProjectName the newProjectName to set
	 */
	public void setNewProjectName(String newProjectName) {
		this.newProjectName = newProjectName;
	}
	
	/**
	 * @return the buildRequestElement
	 */
	@Override
	public BuildRequestElement getBuildRequestElement() {
		return buildRequestElement;
	}

	/**
	 * @param buildRequestElement the buildRequestElement to set
	 */
	public void setBuildRequestElement(BuildRequestElement buildRequestElement) {
		this.buildRequestElement = buildRequestElement;
	}
	/**
	 * Save map of members to Language Definitions.
	 * 
	 * @param memberToLangDefMap
	 */
	public void setMemberToLangDefMap(HashMap<IModelResourceInfo, ILanguageDefinition> memberToLangDefMap){
		this.memberToLangDefMap = memberToLangDefMap;
	}

	/**
	 * Get map of members to Language Definitions.
	 */
	public HashMap<IModelResourceInfo, ILanguageDefinition> getMemberToLangDefMap(){
		// Returns null until setMemberToLangDefMap has been called.
		return memberToLangDefMap;
	}

}
