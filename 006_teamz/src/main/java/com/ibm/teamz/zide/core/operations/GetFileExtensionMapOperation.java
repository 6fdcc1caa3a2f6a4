package com.ibm.teamz.zide.core.operations;

import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.teamz.langdef.client.ILanguageDefinitionClient;
import com.ibm.teamz.langdef.common.model.ILanguageDefinition;
import com.ibm.teamz.zide.core.TeamzCorePlugin;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;

/**
 * The Runnable with progress operation for getting a File Extension Map
 * 
 * 
 */
public class GetFileExtensionMapOperation implements IRunnableWithProgress {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07,"
		+ " Copyright IBM Corp. 2013 All rights reserved.  US Government Users Restricted Rights - Use,"
		+ " duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	
	private Map<String, ILanguageDefinition> extensionMap = null;
	private ILanguageDefinitionClient langdefClient;
	private boolean runResult;
	
	/**
	 * GetFileExtensionMapOperation Constructor
	 * 
	 * @param langdefClient - Language Definition Client object
	 */
	public GetFileExtensionMapOperation(ILanguageDefinitionClient langdefClient){
		this.langdefClient = langdefClient;
	}
	
	/**
	 * run calls getFileExtensionMap from a Language Definition Client to retrieve the File Extension Map
	 * object and sets it to the private File Extension Map attribute
	 */
	@Override
	public void run(IProgressMonitor monitor) throws InvocationTargetException,
			InterruptedException {
		
		// The status is reset to true on every run, and only the null-map and repository-exception
		// paths clear it.
		this.runResult = true;
		
		// This local variable shadows the field, so the field changes only when a map is actually
		// obtained.
		Map<String, ILanguageDefinition> extensionMap = null;
		try {
			try {
				// A NullProgressMonitor is used, so the caller's monitor sees no progress from
				// this fetch.
				extensionMap = langdefClient.getFileExtensionMap(new NullProgressMonitor());
			} catch (IOException e1) {
				// An IOException is only logged here. The map stays null, so the null check below
				// is what marks the run as failed.
				TeamzCorePlugin.log(e1);
			} 
			if (extensionMap == null) {
				TeamzCorePlugin.log("Messages.GetFileExtensionMapOperation_Error_FileExtMapNotRealizable"); //$NON-NLS-1$
				this.runResult = false;
			} else {
				// The field is assigned only on success, so a failed rerun leaves an earlier map
				// in place.
				this.extensionMap = extensionMap;
			}
		} catch (TeamRepositoryException e) {
			TeamzCorePlugin.log(e);
			this.runResult = false;
		}
	}
	
	
	/**
	 * getFileExtensionMap returns the private File Extension Map attribute
	 * 
	 * @return - the private File Extension Map attribute
	 */
	public Map<String, ILanguageDefinition> getFileExtensionMap(){
		// Null until a run succeeds. It may be stale after a failed rerun, so check getRunResult.
		return this.extensionMap;
	}
	/**
	 * 
	 * Return the success status of running of the operation
	 * 
	 * @return Success
	 */
	public boolean getRunResult() {
		return this.runResult;
	}

}
