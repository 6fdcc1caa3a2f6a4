/*
 * Resolves the language definition for one workspace resource, given either an Eclipse file or a
 * shareable. Each constructor fills exactly one source, and run picks the matching path. The file
 * path reads build metadata and falls back to a default definition by path when no identifier is
 * stored. The shareable path reads the shareable's current metadata properties and looks up only
 * the identifier stored there. Both paths first mark the run failed, and callers read the outcome
 * through getLanguageDefinition after run returns.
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
import com.ibm.teamz.zide.core.TeamzCorePlugin;
import com.ibm.teamz.zide.core.TeamzCoreTrace;
import com.ibm.teamz.zide.core.proxy.BuildConfig;
import com.ibm.teamz.zide.core.util.Util;

import java.lang.reflect.InvocationTargetException;
import java.util.Map;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Get the language definition from IFile or Shareable
 */
@SuppressWarnings("nls")
public class GetLanguageDefinitionOperation extends AbstractGetOperation {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2017, 2023 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

	/**
	 * Stays null until a lookup returns a definition, so getLanguageDefinition returns null before
	 * run, on a failed lookup, or when nothing is associated with the resource.
	 */
	private ILanguageDefinition definition = null;
	private IFile file;
	private ITeamRepository repo;
	private IShareable shareable;

	public GetLanguageDefinitionOperation(ITeamRepository repo, IFile file) {
		this.repo = repo;
		this.file = file;
		this.shareable = null;
	}

	public GetLanguageDefinitionOperation(ITeamRepository repo, IShareable shareable) {
		this.repo = repo;
		this.shareable = shareable;
		this.file = null;
	}

	/**
	 * Dispatches on which source the constructor set; with both or neither set, no branch runs, so
	 * the run result and definition keep their prior values.
	 */
	@Override
	public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
		if (file != null && shareable == null) {
			runFile(monitor);
		} else if (file == null && shareable != null){
			runShareable(monitor);
		}
	}

	void runFile(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
		// Starting as failed means a missing metadata object or a repository exception leaves the
		// run reported as unsuccessful.
		setRunResult(false);

		// get the language definition uuid from the file metadata
		IMetadata metadata = RTCMetadataFactory.getInstance().getBuildMetadata(file);
		if (metadata != null) {
			String uuidVal = metadata.getProperty("team.enterprise.language.definition");

			try {
				ISystemDefinitionClient client = ClientFactory.getSystemDefinitionClient(repo);
				if (client != null) {
					// A missing or whitespace-only identifier, such as "  ", selects the default
					// definition for the file's full OS path instead of an identifier lookup.
					if( uuidVal == null || uuidVal.trim().equals("")) { //$NON-NLS-1$
						// if empty uuid use the default
						String fileFullOSPathString = file.getFullPath().toOSString();
						TeamzCoreTrace.trace(GetLanguageDefinitionOperation.class, 1, "GetLanguageDefinitionOperation#run(): Getting default language def for file: "+fileFullOSPathString);
						definition = client.getDefaultLanguageDefinition(fileFullOSPathString, monitor);
					}else {
						TeamzCoreTrace.trace(GetLanguageDefinitionOperation.class, 1, "GetLanguageDefinitionOperation#run(): Getting metadata language def uuid="+uuidVal);
						UUID uuid = Util.languageDefinitionId(uuidVal);
						// A null from the identifier conversion skips the repository call and
						// leaves definition null, which leads to the no-definition trace below.
						definition = (uuid == null) ? null : client.getLanguageDefinition(uuid, monitor);
					}
					if (definition != null) {
						TeamzCoreTrace.trace(GetLanguageDefinitionOperation.class, 1, "GetLanguageDefinitionOperation#run(): Getting metadata language def =" + BuildConfig.langDefToString(definition));
						setRunResult(true);
					} else {
						// no language def associated to file
						TeamzCoreTrace.trace(GetLanguageDefinitionOperation.class, 1, "GetLanguageDefinitionOperation#run(): There is no language def associated to file" );
					}
				} else {
					TeamzCoreTrace.trace(GetLanguageDefinitionOperation.class, 1, "GetLanguageDefinitionOperation#run(): no ISystemDefinitionClient client" );
				}
				setRunResult(true);
			} catch (TeamRepositoryException e) {
				// The exception is only logged here, so the failed result set at the start of the
				// method remains in place.
				TeamzCorePlugin.log(e);
			}
		} else {
			TeamzCoreTrace.trace(GetLanguageDefinitionOperation.class, 1, "GetLanguageDefinitionOperation#run(): no metadata" );
		}
	}

	/**
	 * Unlike runFile, there is no fallback to a default definition; only the identifier stored in
	 * the shareable's metadata properties is looked up.
	 */
	void runShareable(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
		setRunResult(false);

		try {
			IMetadataProperties metadataProperties = shareable.getMetadataProperties(monitor);
			if (metadataProperties != null) {
				Map<String, String> metadataPropertiesMap = metadataProperties.getCurrentProperties();
				// A null or empty property map is handled like missing metadata: nothing is looked
				// up, and the run stays failed with only a trace message.
				if (metadataPropertiesMap != null && !metadataPropertiesMap.isEmpty()) {
					String uuidVal = metadataPropertiesMap.get("team.enterprise.language.definition");
					// Surrounding spaces are removed before the value reaches the identifier
					// conversion, so " abc " and "abc" are handled the same.
					uuidVal = (uuidVal == null) ? null : uuidVal.trim();
					TeamzCoreTrace.trace(GetLanguageDefinitionOperation.class, 1, "GetLanguageDefinitionOperation#run(): Getting metadata language def uuid="+uuidVal);

					UUID uuid = Util.languageDefinitionId(uuidVal);
					try {
						ISystemDefinitionClient client = ClientFactory.getSystemDefinitionClient(repo);
						if (client != null) {
							// Without a client, definition keeps its current value, which is null
							// on a first run, and the check below then reports that no definition
							// was found.
							definition = (uuid == null) ? null : client.getLanguageDefinition(uuid, monitor);
						} else {
							TeamzCoreTrace.trace(GetLanguageDefinitionOperation.class, 1, "GetLanguageDefinitionOperation#run(): no ISystemDefinitionClient client" );
						}

						if (definition != null) {
							TeamzCoreTrace.trace(GetLanguageDefinitionOperation.class, 1, "GetLanguageDefinitionOperation#run(): Got language def =" + definition.getName());
							setRunResult(true);
						} else {
							// no language def associated with shareable
							TeamzCoreTrace.trace(GetLanguageDefinitionOperation.class, 1, "GetLanguageDefinitionOperation#run(): There is no language def associated with shareable" );
						}
					} catch (TeamRepositoryException tre) {
						// Repository failures here and file system failures below both go through
						// the same failure handler, while the empty-metadata cases only write a
						// trace.
						setFailResultAndLogOnException(tre);
					}
				}  else {
					TeamzCoreTrace.trace(GetLanguageDefinitionOperation.class, 1, "GetLanguageDefinitionOperation#run(): no metadata properties" );
				}
			}  else {
				TeamzCoreTrace.trace(GetLanguageDefinitionOperation.class, 1, "GetLanguageDefinitionOperation#run(): no metadata" );
			}
		} catch (FileSystemException fse) {
			setFailResultAndLogOnException(fse);
		}
	}


	/**
	 * Get the language definition
	 * @return The defined language definition for the specified resource, else null
	 */
	public ILanguageDefinition getLanguageDefinition() {
		return definition;
	}

}
