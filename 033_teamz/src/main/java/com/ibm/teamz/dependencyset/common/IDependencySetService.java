package com.ibm.teamz.dependencyset.common;

import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.team.scm.common.IVersionable;
import com.ibm.team.scm.common.IWorkspaceHandle;
import com.ibm.teamz.langdef.common.model.ILanguageDefinitionHandle;

import java.io.PrintWriter;
import java.util.Map;

/**
 * Service for building dependency sets. Every builder may throw IllegalArgumentException or
 * TeamRepositoryException.
 */
public interface IDependencySetService {

	
	/**
	 * Returns an object typed by the class passed in, so callers need no cast.
	 */
	public <T> T getService(Class<T> instance) ;
	
	/**
	 * Builds a DependencySet object 
	 * @param sourceHandle IVersionable in a stream
	 * @param languageDefinitionHandle ILanguageDefinitionHandle for the sourceHandle 
	 * @param componentHandle IComponentHandle for the component that includes the sourceHandle 
	 * @param streamHandle IWorkspaceHandle in which the sourceHandle is present 
	 * @param options optional parameters as a map.
	 * @return A DependencySet
	 * @throws IllegalArgumentException
	 * @throws TeamRepositoryException
	 */
	public IDependencySet buildDependencySet(IVersionable sourceHandle,
									   			ILanguageDefinitionHandle languageDefinitionHandle,
									   			IComponentHandle componentHandle, 
									   			IWorkspaceHandle streamHandle,
									   			Map<String, String> options,
									   			Map<String,Map<String,IVersionable>> allResolvedReferences
									   )
									   			throws IllegalArgumentException, TeamRepositoryException ;
	
	  /**
	   * Unlike buildDependencySet, this takes no language definition handle.
	   */
	  public IDependencySet buildSelfDependencySet(IVersionable sourceHandle,
			  IComponentHandle componentHandle,
			  IWorkspaceHandle streamHandle,
			  Map<String, String> options,
			  Map<String,Map<String,IVersionable>> allresolvedReferences)
	  throws IllegalArgumentException, TeamRepositoryException ;
	  

	  /**
	   * Every argument and the result are plain strings. It also takes the build properties as JSON
	   * but has no options or resolved-reference maps.
	   */
	  public String buildDependencySet2(String versionableItemUUID,
			  String languageDefinitionUUID,
			  String componentName,
			  String workspaceUUID,
			  String buildPropertiesJSON) throws IllegalArgumentException, TeamRepositoryException ;
	  
	  /**
	   * Takes the same arguments as buildDependencySet, plus a PrintWriter for output.
	   */
	  public IDependencySet buildDependencySetWithLogging(IVersionable sourceHandle,
			  								ILanguageDefinitionHandle languageDefinitionHandle,
			  									IComponentHandle componentHandle,
			  									IWorkspaceHandle streamHandle,
			  									Map<String, String> options, 
			  									Map<String,Map<String,IVersionable>> resolvedReferences,
			  									java.io.PrintWriter out)
			  			throws IllegalArgumentException, TeamRepositoryException;
	
}
