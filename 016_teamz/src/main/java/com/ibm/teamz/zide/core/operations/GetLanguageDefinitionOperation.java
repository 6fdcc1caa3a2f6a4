/*
 * Finds the language definition for one file or one shareable. It reads the
 * team.enterprise.language.definition metadata property and asks the system definition client for
 * the definition with that UUID. Each constructor sets exactly one source, run sends control to
 * runFile or runShareable to match, and the definition found is left in a field read through
 * getLanguageDefinition. When the property is blank, runFile falls back to the default definition
 * for the file's path, but runShareable does not. runFileExtension looks a definition up by file
 * extension through the extension map, without touching the run result.
 */
package com.ibm.teamz.zide.core.operations;

import com.ibm.team.enterprise.build.ui.metadata.api.IMetadata;
import com.ibm.team.enterprise.build.ui.metadata.api.RTCMetadataFactory;
import com.ibm.team.enterprise.systemdefinition.client.ClientFactory;
import com.ibm.team.enterprise.systemdefinition.client.ISystemDefinitionClient;
import com.ibm.team.enterprise.systemdefinition.common.ILanguageDefinition;
import com.ibm.team.filesystem.client.FileSystemException;
import com.ibm.team.filesystem.client.IMetadataProperties;
import com.ibm.team.filesystem.client.IShareable;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;
import com.ibm.teamz.langdef.client.ILanguageDefinitionClient;
import com.ibm.teamz.zide.core.TeamzCorePlugin;
import com.ibm.teamz.zide.core.TeamzCoreTrace;
import com.ibm.teamz.zide.core.proxy.BuildConfig;

import java.lang.reflect.InvocationTargetException;
import java.util.Map;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Retrieves the metadata property team.enterprise.language.definition for a file or shareable, 
 * and then, if it exists, uses the system definition service to return the ILanguageDefinition.
 * For an IFile without that property, the default language definition for the file path is used.
 */
public class GetLanguageDefinitionOperation extends AbstractGetOperation {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2017, 2023 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	private ILanguageDefinition definition = null;
	private IFile file;
	private IShareable shareable;
	private ITeamRepository repo;

	public GetLanguageDefinitionOperation(ITeamRepository repo, IFile file) 
	{
		this.repo = repo;
		this.file = file;
		this.shareable = null;
	}
	

	public GetLanguageDefinitionOperation(ITeamRepository repo, IShareable shareable) 
	{
		this.repo = repo;
		this.shareable = shareable;
		this.file = null;
	}


	public void run(IProgressMonitor monitor) throws InvocationTargetException,
			InterruptedException 
	{
		// Exactly one of file and shareable must be non-null. If both are null, because a
		// constructor got a null argument, neither branch runs and the run result is left as it
		// was.
		if (file != null && shareable == null)
			runFile(monitor);
		else if (file == null && shareable != null)
			runShareable(monitor);
	}

	void runFile(IProgressMonitor monitor) throws InvocationTargetException,
	InterruptedException {

		// Starts as failed. On this path it becomes true at the end of the try block, once the
		// client step ends without a TeamRepositoryException.
		setRunResult(false);		
		
		IMetadata metadata = RTCMetadataFactory.getInstance().getBuildMetadata(file);
		
		if (metadata != null) 
		{
			// The value is the language definition UUID as text. A missing or whitespace-only
			// value, such as "   ", sends the lookup to the default definition for the file's path
			// instead.
			String uuidVal =  metadata.getProperty("team.enterprise.language.definition"); //$NON-NLS-1$
			try {
				// try to find the language definition with the specified id
				ISystemDefinitionClient client =  ClientFactory.getSystemDefinitionClient(repo);
				if (client != null)
				{	
					if (uuidVal != null && !uuidVal.trim().equals(""))  //$NON-NLS-1$
					{
					    TeamzCoreTrace.trace(GetLanguageDefinitionOperation.class, 1, "GetLanguageDefinitionOperation#run(): Getting metadata language def uuid=" + uuidVal);   //$NON-NLS-1$

					    UUID uuid = null;
					    try {
						    uuid = UUID.valueOf(uuidVal.trim());
					    } catch (IllegalArgumentException iae) {
						    TeamzCoreTrace.trace(GetLanguageDefinitionOperation.class, 1, "GetLanguageDefinitionOperation#run(): invalid language def uuid=" + uuidVal);   //$NON-NLS-1$
					    }
						// A value that UUID.valueOf rejects is only traced. uuid stays null, so
						// definition is set to null without asking the client.
						definition = (uuid == null) ? null : client.getLanguageDefinition(uuid, monitor);
					}
					else
					{
						// The default lookup is keyed by the file's workspace-relative full path
						// in OS form, not by its metadata.
						String fileFullOSPathString = file.getFullPath().toOSString();
						TeamzCoreTrace.trace(GetLanguageDefinitionOperation.class, 1, "GetLanguageDefinitionOperation#run(): Getting default language def for file: " + fileFullOSPathString);  //$NON-NLS-1$
						definition = client.getDefaultLanguageDefinition(fileFullOSPathString, monitor);
					}
	
					if (definition != null)
					{
						TeamzCoreTrace.trace(GetLanguageDefinitionOperation.class, 1, "GetLanguageDefinitionOperation#run(): Getting metadata language def =" + BuildConfig.langDefToString(definition));  //$NON-NLS-1$
						setRunResult(true);
					}
					else
					{
						TeamzCoreTrace.trace(GetLanguageDefinitionOperation.class, 1, "GetLanguageDefinitionOperation#run(): There is no language def associated to file");  //$NON-NLS-1$
					}
				}
				else
				{
					TeamzCoreTrace.trace(GetLanguageDefinitionOperation.class, 1, "GetLanguageDefinitionOperation#run(): no ISystemDefinitionClient client");  //$NON-NLS-1$
				}
				// Reached whenever the client calls raise no TeamRepositoryException. So the
				// result is true even when the client is null or no definition was found, and
				// callers must test getLanguageDefinition for null.
				setRunResult(true);
			} catch (TeamRepositoryException e) {
				// A repository failure is only logged, and the result stays false from the start
				// of the method.
				TeamzCorePlugin.log(e);
			}
		}
		else
		{
			TeamzCoreTrace.trace(GetLanguageDefinitionOperation.class, 1, "GetLanguageDefinitionOperation#run(): no metadata");  //$NON-NLS-1$
		}
	}


	// given the file name, find the file extension and use it to find the ILanguageDefinition with that extension
	void runFileExtension(IFile file, IProgressMonitor monitor) throws InvocationTargetException,
	InterruptedException {

		String extension = null;
		// Without a dot nothing is looked up and definition keeps its value. The extension is
		// everything after the first dot, upper-cased. For example PROG.copy.cbl gives COPY.CBL,
		// which matches only a map key equal to that whole string.
		if (file.getName().indexOf('.') >= 0) 
		{
			extension = file.getName().substring(file.getName().indexOf('.') + 1).toUpperCase();
			ILanguageDefinitionClient langdefClient = com.ibm.teamz.langdef.client.ClientFactory.getLanguageDefinitionClient(repo);
			 GetFileExtensionMapOperation fileExtMapOp = new GetFileExtensionMapOperation(langdefClient);
			 // The nested operation runs with the same monitor. A null or empty map ends this
			 // method quietly, without touching this operation's run result.
			 fileExtMapOp.runOperation(monitor);
			 Map<String,com.ibm.teamz.langdef.common.model.ILanguageDefinition> extensionMap = fileExtMapOp.getFileExtensionMap();
			 if(extensionMap == null || extensionMap.isEmpty())
			 {
				 return;
			 }
			 com.ibm.teamz.langdef.common.model.ILanguageDefinition langDefValue = extensionMap.get(extension);
			 if(langDefValue != null)
			 {
				// The map entry comes from the language definition model. Only its item id is
				// used, to fetch the system definition model's ILanguageDefinition, which is the
				// type this class returns.
				UUID langDefUUID = langDefValue.getItemId();
			 	ISystemDefinitionClient client =  ClientFactory.getSystemDefinitionClient(repo);
				try {
					if (client != null)
						definition = client.getLanguageDefinition(langDefUUID, monitor);
				} catch (TeamRepositoryException e) {
					TeamzCorePlugin.log(e);
				}
			 }
		}
	}

	void runShareable(IProgressMonitor monitor) throws InvocationTargetException,
	InterruptedException {

		// Unlike runFile, this path reports success only when a definition is actually found.
		setRunResult(false);
		try 
		{
			IMetadataProperties metadataProperties = shareable.getMetadataProperties(monitor);
			if (metadataProperties != null)
			{
				Map<String, String> metadataPropertiesMap = metadataProperties.getCurrentProperties();
				// A null or empty property map is only traced and leaves the result false.
				if (metadataPropertiesMap != null && !metadataPropertiesMap.isEmpty()) 
				{
					String uuidVal =  metadataPropertiesMap.get("team.enterprise.language.definition"); //$NON-NLS-1$
					// A missing, empty or whitespace-only property gives a null UUID, so no lookup
					// is made and the definition stays null.
					uuidVal = (uuidVal==null || uuidVal.trim().isEmpty())? null : uuidVal.trim();
					TeamzCoreTrace.trace(GetLanguageDefinitionOperation.class, 1, "GetLanguageDefinitionOperation#run(): Getting metadata language def uuid=" + uuidVal);   //$NON-NLS-1$
					UUID uuid = null;
					// A malformed value is only traced. uuid stays null and no lookup is made.
					try {
						uuid = (uuidVal==null) ? null : UUID.valueOf(uuidVal);
					} catch (IllegalArgumentException iae) {
						TeamzCoreTrace.trace(GetLanguageDefinitionOperation.class, 1, "GetLanguageDefinitionOperation#run(): invalid language def uuid=" + uuidVal);   //$NON-NLS-1$
					}
					try {
						ISystemDefinitionClient client =  ClientFactory.getSystemDefinitionClient(repo);
						if (client != null)
						{
							definition =  (uuid == null)? null : client.getLanguageDefinition(uuid, monitor);
						}
						else
						{
							TeamzCoreTrace.trace(GetLanguageDefinitionOperation.class, 1, "GetLanguageDefinitionOperation#run(): no ISystemDefinitionClient client");   //$NON-NLS-1$
						}

						if (definition != null)
						{
							TeamzCoreTrace.trace(GetLanguageDefinitionOperation.class, 1, "GetLanguageDefinitionOperation#run(): Got language def =" + definition.getName());   //$NON-NLS-1$
							setRunResult(true);
						}
						else
						{
							TeamzCoreTrace.trace(GetLanguageDefinitionOperation.class, 1, "GetLanguageDefinitionOperation#run(): There is no language def associated with shareable");   //$NON-NLS-1$
						}
					} catch (TeamRepositoryException tre) {
						// Repository and file system failures here both go to
						// setFailResultAndLogOnException, whereas runFile only logs repository
						// failures.
						setFailResultAndLogOnException(tre);
					}

				}
				else
				{
					TeamzCoreTrace.trace(GetLanguageDefinitionOperation.class, 1, "GetLanguageDefinitionOperation#run(): no metadata properties");   //$NON-NLS-1$
				}
			}
			else
			{
				TeamzCoreTrace.trace(GetLanguageDefinitionOperation.class, 1, "GetLanguageDefinitionOperation#run(): no metadata");  //$NON-NLS-1$
			}
		} catch (FileSystemException fse) {
			setFailResultAndLogOnException(fse);
		}

	}

	/**
	 * Returns the definition left by the last run, or null if none was found. On the file path the
	 * run result alone does not show whether this is null.
	 */
	public ILanguageDefinition getLanguageDefinition() 
	{
		return definition;
	}

}
