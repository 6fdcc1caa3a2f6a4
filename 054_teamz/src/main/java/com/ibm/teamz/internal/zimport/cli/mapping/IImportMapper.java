package com.ibm.teamz.internal.zimport.cli.mapping;

import com.ibm.team.filesystem.client.ILocation;

import java.util.Map;

/**
 * This is the main interface for all mappers for enterprise imports.
 *
 */
public interface IImportMapper {
	
	/**
	 * Call to allow the mapper to perform any processing it may need.
	 * Returns true if everything is ok, false otherwise.
	 */
	public boolean start();
	
	/**
	 * This is the exclusion that matches the passed member.
	 * 
	 * @param member - the member to ask for (location)
	 * @return a MapEntry with the rule type and rule, or null if not excluded
	 */
	public MapEntry getExclusion(ILocation member);
	
	/**
	 * Given a member, this gets the destination project and destination data
	 * set name that the mapping file is configured to use.
	 * 
	 * @param member - the member to ask for (location)
	 * @return an array containing the project name in position 0 and the ZLT
	 * data set name in position 1, or null if there is no mapping for this member.
	 */
	public String[] getDestinationForMember(ILocation member);
	
	/**
	 * This returns the data set rules for this mapper, as written
	 * in the mapping file.
	 * 
	 * @return the list of mapping rules that have data set components
	 */
	public String[] getDataSetRules();
	
	
	/**
	 * Given a project name, this gets the component name.
	 * 
	 * @param projectName - the z component name
	 * @return the name of the component to list the project under, or "" if there
	 * is no data for this project
	 */
	public String getComponentForProject(String projectName);
	
	/**
	 * Given a member, this gets the language definition name and suffix.
	 * 
	 * @param member - the member to ask for (location)
	 * @return the language definition name and suffix or null if 
	 * no language and suffix for this member.
	 */
	public String[] getLanguageInfoForMember(ILocation member);
	
	/**
	 * Given a member, this gets the properties set for the member if any.
	 * @param member - the member to ask for (location)
	 * @return a map of property name to property value. Return an empty map or null
	 * if the member has no properties set.
	 */
	public Map<String,String> getUserPropertyInfoForMember(ILocation member);
		
}
