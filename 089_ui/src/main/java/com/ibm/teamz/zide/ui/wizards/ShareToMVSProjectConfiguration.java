package com.ibm.teamz.zide.ui.wizards;

import com.ibm.ftt.common.team.integration.IModelProxy;
import com.ibm.ftt.common.team.integration.IModelResourceInfo;
import com.ibm.ftt.common.team.integration.ModelProxyFactory;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.common.IComponent;
import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.team.scm.common.IVersionableHandle;
import com.ibm.teamz.zide.core.build.BuildRequestElement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * 
 * This class encapsulates information required for sharing elements to a MVS project.
 *
 */
public class ShareToMVSProjectConfiguration implements ICommonZWizardConfiguration {

    /**
     * Looked up once in the constructor under the "com.ibm.teamz.repository" key, and
     * getModelProxy always returns this same instance.
     */
    private IModelProxy modelProxy = null;
	private List<Object> membersToShare = new ArrayList<Object>();
	/**
	 * Nothing in this class sets this flag back to false. Callers that edit membersToShare must
	 * raise it themselves through setMembersToShareChanged, and clear it when appropriate.
	 */
	private boolean membersToShareChanged = false;
	private List<Object> membersToOverwrite = new ArrayList<Object>();
	private List<Object> membersThatExistInZProject = new ArrayList<Object>();
	private IModelResourceInfo targetMVSProject = null;
	private ITeamRepository targetRepository = null;
	/**
	 * Contains a list of components that will be added to the MVS Project
	 * contents when creating a new MVS Project. This list is used to create an  
	 * entry in the build definition load components.
	 */
	private List<IComponent> targetLoadComponent = new ArrayList<IComponent>();
	
	private List<IVersionableHandle> sourceProjects = new ArrayList<IVersionableHandle>();

	
	/**
	 * Contains a map of components associated with a src project.
	 * Key = Src project
	 * Value = Component
	 */
	private HashMap<IVersionableHandle, IComponent> projectToComponentMap = new HashMap<IVersionableHandle, IComponent>();
	
	
	/**
	 * Contains a map of files associated with a Component.
	 * Key = File
	 * Value = Component
	 */
	private HashMap<IVersionableHandle, IComponentHandle> fileToComponentMap = new HashMap<IVersionableHandle, IComponentHandle>();
	
	
	/**
	 * Contains a map of WorkspaceConnection with Component.
	 * Key = Component
	 * Value = WorkspaceConnection
	 */
	private HashMap<IComponent, IWorkspaceConnection> compToWSConnectionMap = new HashMap<IComponent, IWorkspaceConnection>();
	
	/**
	 * Stays null until setMemberToDSDUUIDMap is called, so getMemberToDSDUUIDMap can return null.
	 * The keys are Object because members in this wizard are untyped.
	 */
	private HashMap<Object,String> memberToDSDUUIDMap = null;
	
	/**
	 * Starts as an empty string, so getDsPrefix returns null only if a caller has passed null to
	 * setDsPrefix.
	 */
	private String dsPrefix = new String();

	
	/*
	 * Object used for ITeamBuild API related stuff. 
	 */
	private BuildRequestElement buildRequestElement = new BuildRequestElement();
	
	
	
	/**
	 * Constructor. Default values for class members are set up here.
	 */
	public ShareToMVSProjectConfiguration(){
		super();
		// Every configuration asks the factory's singleton for the proxy, so two configurations
		// receive whatever the factory returns for the same key.
		modelProxy = ModelProxyFactory.getSingleton().getModelProxy("com.ibm.teamz.repository"); //$NON-NLS-1$
	}

	/**
	 * @return the membersToShare
	 */
	public List<Object> getMembersToShare() {
		// Returns the live list, not a copy. Adding or removing entries through it changes this
		// configuration, and should be followed by setMembersToShareChanged(true).
		return membersToShare;
	}

	/**
	 * @param membersToShare the membersToShare to set
	 */
	public void setMembersToShare(List<Object> membersToShare) {
		// Keeps the caller's list reference, so later edits the caller makes to that list show up
		// here. This setter does not touch membersToShareChanged.
		this.membersToShare = membersToShare;
	} 
	
	/**
	 * This function should be called with true if any members have been added to or removed from 
	 * membersToShare.
	 * @param membersToShareChanged
	 */
	public void  setMembersToShareChanged(boolean membersToShareChanged){
		this.membersToShareChanged = membersToShareChanged;
	} 
	
	/**
	 * Reports only what the last call to setMembersToShareChanged stored. It does not compare list
	 * contents.
	 */
	public boolean getMembersToShareChanged(){
		return membersToShareChanged;
	}

	/**
	 * @return the membersToOverwrite
	 */
	public List<Object> getMembersToOverwrite() {
		return membersToOverwrite;
	}

	/**
	 * @param membersToOverwrite the membersToOverwrite to set
	 */
	public void setMembersToOverwrite(List<Object> membersToOverwrite) {
		this.membersToOverwrite = membersToOverwrite;
	}

	/**
	 * @return the membersThatExistInZProject
	 */
	public List<Object> getMembersThatExistInZProject() {
		return membersThatExistInZProject;
	}

	/**
	 * @param membersThatExistInZProject the membersThatExistInZProject to set
	 */
	public void setMembersThatExistInZProject(
			List<Object> membersThatExistInZProject) {
		this.membersThatExistInZProject = membersThatExistInZProject;
	}

	/**
	 * @return the targetMVSProject
	 */
	public IModelResourceInfo getTargetMVSProject() {
		return targetMVSProject;
	}

	/**
	 * @param targetMVSProject The MVS Project that is being shared to.
	 */
	public void setTargetMVSProject(IModelResourceInfo targetMVSProject) {
		this.targetMVSProject = targetMVSProject;
	}

	/**
	 * @return the targetRepository
	 */
	@Override
	public ITeamRepository getTargetRepository() {
		return targetRepository;
	}
	
	/**
	 * @return the compToWSConnectionMap
	 */
	@Override
	public HashMap<IComponent, IWorkspaceConnection> getCompToWSConnectionMap() {
		return compToWSConnectionMap;
	}

	/**
	 * @param targetRepository the targetRepository to set
	 */
	@Override
	public void setTargetRepository(ITeamRepository targetRepository) {
		this.targetRepository = targetRepository;
	}
	
	/**
	 * @param compToWSConnectionMap the compToWSConnectionMap to set
	 */
	@Override
	public void setCompToWSConnectionMap(HashMap<IComponent, IWorkspaceConnection> compToWSConnectionMap) {
		this.compToWSConnectionMap = compToWSConnectionMap;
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
	 * @return the buildRequestElement
	 */
	@Override
	public BuildRequestElement getBuildRequestElement() {
		return buildRequestElement;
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
	 * @return the sourceProjects
	 */
	public List<IVersionableHandle> getSourceProjects() {
		return sourceProjects;
	}


	/**
	 * @param sourceProject the sourceProjects to set
	 */
	public void setSourceProjects(List<IVersionableHandle> sourceProject) {
		this.sourceProjects = sourceProject;
	}

	/**
	 * @return the projectToComponent map
	 */
	public HashMap<IVersionableHandle, IComponent> getProjectToComponentMap() {
		return projectToComponentMap;
	}
	
	
	/**
	 * @param componentToProjectMap
	 */
	public void setProjectToComponentMap(
			HashMap<IVersionableHandle, IComponent> componentToProjectMap) {
		this.projectToComponentMap = componentToProjectMap;
	}
	
	
	/**
	 * @return the fileToComponent map
	 */
	public HashMap<IVersionableHandle, IComponentHandle> getFileToComponentMap() {
		return fileToComponentMap;
	}
	
	
	/**
	 * @param fileToComponentMap
	 */
	public void setFileToComponentMap(HashMap<IVersionableHandle, IComponentHandle> fileToComponentMap) {
		this.fileToComponentMap = fileToComponentMap;
	}
	
	/**
	 * @return the targetLoadComponent
	 */
	public List<IComponent> getTargetLoadComponent() {
		return targetLoadComponent;
	}

	/**
	 * @param targetLoadComponent the targetLoadComponent to set
	 */
	public void setTargetLoadComponent(List<IComponent> targetLoadComponent) {
		this.targetLoadComponent = targetLoadComponent;
	}
	
	/**
	 * Utility method. Calls toString on the list and map members of this object,
	 * including each entry in them.
	 */
	@Override
	public String toString(){
	    // Covers only the three member lists, targetLoadComponent and the three maps.
	    // sourceProjects, memberToDSDUUIDMap, dsPrefix and the repository do not appear in the
	    // output.
	    final String nl = System.getProperty("line.separator"); //$NON-NLS-1$
	    StringBuffer buffer = new StringBuffer();
	    buffer.append("Members To Share:").append(nl); //$NON-NLS-1$
	    buffer.append(listToString(membersToShare)).append(nl);
	    buffer.append("Members To Overwrite:").append(nl);  //$NON-NLS-1$
	    buffer.append(listToString(membersToOverwrite)).append(nl);
	    buffer.append("Members Exist in zProject:").append(nl);  //$NON-NLS-1$
	    buffer.append(listToString(membersThatExistInZProject)).append(nl);
	    buffer.append("Target Load Components:").append(nl);  //$NON-NLS-1$
	    buffer.append(listToString(targetLoadComponent)).append(nl);
	    buffer.append("Project To Component Map:").append(nl);  //$NON-NLS-1$
	    buffer.append(mapToString(projectToComponentMap)).append(nl);
	    buffer.append("File To Component Map:").append(nl);  //$NON-NLS-1$
	    buffer.append(mapToString(fileToComponentMap)).append(nl);
	    buffer.append("Component To WorkspaceConnection Map:").append(nl);  //$NON-NLS-1$
	    buffer.append(mapToString(compToWSConnectionMap)).append(nl);
	    return buffer.toString();
	  }
	 
	/**
	 * Utility method.
	 */
	private String listToString(List list) {
		StringBuffer buffer = new StringBuffer();
		if(!list.isEmpty()){
			for(Object object : list){
				// Entries are separated only by tabs, with no line break, so members a and b
				// render as "\ta\tb" on one line.
				buffer.append("\t").append(object); //$NON-NLS-1$
			}
		}
		else{
			// An empty list renders as a tab followed by a dashed placeholder, so an empty section
			// is never a blank line.
			buffer.append("\t------------------"); //$NON-NLS-1$
		}
		
		return buffer.toString();
	}
	
	/**
	 * Utility method.
	 */
	private String mapToString(HashMap map) {
		StringBuffer buffer = new StringBuffer();
		// HashMap key order is unspecified, so the order of entries in the output can differ
		// between runs.
		Set keySet = map.keySet();
		
		if(!keySet.isEmpty()){
			for(Object key : keySet){
				Object value = map.get(key);
				// A key mapped to null prints as "key=null". Entries share one line, like
				// listToString.
				buffer.append("\t" + key + "=" + value); //$NON-NLS-1$ //$NON-NLS-2$
			}
		}
		else{
			buffer.append("\t------------------"); //$NON-NLS-1$
		}
		
		return buffer.toString();
	}

	/**
	 * Save map of members to their containing DataSet Definition ID.
	 * 
	 * @param memberToDSDMap
	 */
	public void setMemberToDSDUUIDMap(HashMap<Object,String> memberToDSDMap){
		// Stores the caller's map reference. Passing null returns this field to its initial unset
		// state.
		memberToDSDUUIDMap = memberToDSDMap;
	}

	/**
	 * Get map of members to their containing DataSet Definition ID.
	 */
	public HashMap<Object,String> getMemberToDSDUUIDMap(){
		return memberToDSDUUIDMap;
	}
	
}
