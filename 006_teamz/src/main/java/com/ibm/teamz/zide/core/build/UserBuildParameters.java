/*
 * Mutable holder of build context that callers fill through its setters and then pass to
 * IUserBuildProperty.getValue, which reads whatever values it needs. The no-argument constructor
 * sets nothing, so every field starts as null. No setter checks its argument, so readers must
 * handle absent values.
 */
package com.ibm.teamz.zide.core.build;

import com.ibm.ftt.resources.zos.zosphysical.IZOSSystemImage;
import com.ibm.team.build.common.model.IBuildDefinition;
import com.ibm.team.enterprise.systemdefinition.common.ITranslator;
import com.ibm.team.repository.client.ITeamRepository;

import org.eclipse.core.resources.IFile;

/**
 * Only plain getter and setter pairs; unlike the request element classes in this package, it does
 * not implement Serializable.
 */
public class UserBuildParameters{
	
	public final static String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2015 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$ 
	
	
	/**
	 * Constructor for the parameter object
	 */
	public UserBuildParameters(){}
	
	/**
	 * The build definition object
	 */
	private IBuildDefinition buildDefinition ; 

	/**
	 * The team repository
	 */
	private ITeamRepository teamRepository; 
	
	
	/**
	 * The translator
	 */
	private ITranslator translator;
	
	/**
	 * The selected file 
	 */
	private IFile file; 

	/**
	 * The selected ZOS PDS, if specified 
	 */ 
	private String zosPDSName; 
	
	/**
	 * The selected ZOS image, if specified
	 */
	private IZOSSystemImage zosImage; 
	
	/**
	 *  The zOS dataset prefix, if specified
	 */
	private String zosDatasetPrefix; 

	public IBuildDefinition getBuildDefinition() {
		return buildDefinition;
	}

	public void setBuildDefinition(IBuildDefinition buildDefinition) {
		this.buildDefinition = buildDefinition;
	}

	public ITeamRepository getTeamRepository() {
		return teamRepository;
	}

	public void setTeamRepository(ITeamRepository teamRepository) {
		this.teamRepository = teamRepository;
	}

	public ITranslator getTranslator() {
		return translator;
	}

	public void setTranslator(ITranslator translator) {
		this.translator = translator;
	}

	public IFile getFile() {
		return file;
	}

	public void setFile(IFile file) {
		this.file = file;
	}

	/**
	 * Field comments mark the PDS name, image and dataset prefix as optional, so null from these
	 * getters means the value was not specified.
	 */
	public String getZosPDSName() {
		return this.zosPDSName;
	}

	public void setZosPDSName(String pdsName) {
		this.zosPDSName = pdsName;
	}

	public IZOSSystemImage getZosImage() {
		return zosImage;
	}

	public void setZosImage(IZOSSystemImage zosImage) {
		this.zosImage = zosImage;
	}

	public String getZosDatasetPrefix() {
		return this.zosDatasetPrefix;
	}

	/**
	 * The prefix is stored exactly as given, with no trimming or case change.
	 */
	public void setZosDatasetPrefix(String datasetPrefix) {
		this.zosDatasetPrefix = datasetPrefix;
	}
	
}
