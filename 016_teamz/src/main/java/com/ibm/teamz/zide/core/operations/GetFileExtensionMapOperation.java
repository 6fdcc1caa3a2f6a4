/*
 * Asks a language definition client for its map from file extension to language definition and
 * keeps the map for the caller. The constructor supplies the client, run does the single fetch,
 * and getFileExtensionMap returns whatever run stored. That is null before run or after a failed
 * fetch.
 */
package com.ibm.teamz.zide.core.operations;

import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.teamz.langdef.client.ILanguageDefinitionClient;
import com.ibm.teamz.langdef.common.model.ILanguageDefinition;
import com.ibm.teamz.zide.core.TeamzCorePlugin;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Retrieves the mapping of file extension to language definition
 */
public class GetFileExtensionMapOperation extends AbstractGetOperation {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2013, 2023 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	private Map<String,ILanguageDefinition> extensionMap = null;
	private ILanguageDefinitionClient langdefClient;

	public GetFileExtensionMapOperation( ILanguageDefinitionClient langdefClient) 
	{
		this.langdefClient = langdefClient;
	}

	public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {

		// Success is set first. An IOException goes to addExceptionAndLog without changing the
		// result, and it leaves the map unassigned. So on a fresh operation the null check below
		// is what marks that case as failed.
		setRunResult(true);
		try {			
			try{
				extensionMap = langdefClient.getFileExtensionMap(monitor);
			}
			catch(IOException exc) 
			{
				addExceptionAndLog(exc);
			}
			if (extensionMap == null) {

				TeamzCorePlugin.log("Messages.GetFileExtensionMapOperation_Error_FileExtMapNotRealizable"); //$NON-NLS-1$
				setRunResult(false);
			}
		} catch (TeamRepositoryException e) {
			setFailResultAndLogOnException(e);
		}
	}

	public Map<String, ILanguageDefinition> getFileExtensionMap() 
	{
		return extensionMap;
	}

}
