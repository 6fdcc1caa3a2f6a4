package com.ibm.teamz.internal.zcomponent.ui.utils;

import com.ibm.team.enterprise.common.common.IEnterpriseConfiguration;
import com.ibm.team.enterprise.internal.common.client.EnterpriseConfigurationCache;
import com.ibm.team.enterprise.systemdefinition.client.util.DataSetDefinition;
import com.ibm.team.enterprise.systemdefinition.common.model.IDataSetDefinition;
import com.ibm.team.enterprise.zos.systemdefinition.common.mapping.api.MappingValidation;
import com.ibm.team.filesystem.client.FileSystemException;
import com.ibm.team.filesystem.client.IMetadataProperties;
import com.ibm.team.filesystem.client.IShareable;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.teamz.internal.zcomponent.ui.nls.Messages;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Status;
import org.eclipse.osgi.util.NLS;

/**
 * Utility class to hold validation checks for zFiles
 */
public class ZArtifactValidationUtils {

	/**
	 * Configuration per zFolder, filled by validateZFile. Only non-null results are stored, so a
	 * folder with no configuration is looked up again on every call.
	 */
	private static Map<IFolder, IEnterpriseConfiguration> configurationMap = new HashMap<IFolder, IEnterpriseConfiguration>();
	
	/*
	 * Remove any extension from the given String
	 */
	private static String removeExtension(String name){
		// Only the text after the last dot is cut: "a.b.cbl" gives "a.b". A name without a dot
		// comes back unchanged, and ".x" gives an empty string.
		String rc = name;
		int idx = rc.lastIndexOf('.');
		if( idx > -1 ){
			rc = rc.substring(0, idx);
		}
		return rc;
	}
	
	/*
	 * Convenience method to generate an error status
	 */
	private static IStatus errorStatus(String message) {
		// Every error status from this class carries this plug-in id.
		return new Status(IStatus.ERROR, "com.ibm.teamz.zcomponent.ui", message);
	}
	
	/**
	 * Check the proposed zFile name to ensure it is valid before any related 
	 * error messages are displayed to the user.  Ensures that we don't add 
	 * a zFile with the same base name as an existing zFile within the zFolder
	 * @param proposedZFileName The workspace name of the zFile
	 * @param containingFolder The zFolder containing this zFile
	 * @param currentFile The current zFile that we're trying to rename
	 * @return the IStatus to set the error message
	 */
	public static IStatus validateZFile(String proposedZFileName, IFolder containingFolder, IFile currentFile) {
					
		//check if the proposed or modified zFile name is empty, then the user needs to enter a name
		if (proposedZFileName.isEmpty()) {
			// The empty and space checks run before any configuration lookup, so they report even
			// when no configuration can be found.
			return errorStatus(Messages.BUILDZ_ZFILE_WIZARD_ZFILE_NAME_EMPTY);
		}
		
		// check for white spaces
		if (proposedZFileName.indexOf(' ') > -1) {
			return errorStatus(Messages.INVALID_CHARACTER_SPACE_IN_ZFILE_NAME);
		}
		
		IEnterpriseConfiguration configuration = null;
		
		if (configurationMap.containsKey(containingFolder)) {
			configuration = configurationMap.get(containingFolder);
		} else {
			//Get the config for this containingFolder
			configuration = getConfiguration(containingFolder);
			
			// A null result is not cached, so a later call can still find the configuration once
			// it becomes available.
			if (configuration != null) {
				configurationMap.put(containingFolder, configuration);
			}
		}
		
		// The configuration may be null here when getConfiguration found none; it is passed on as
		// is.
		MappingValidation mv = new MappingValidation(configuration);
		
		// Member naming rules apply to the base name only, so "PROG.cbl" is checked as "PROG". A
		// nonzero code means invalid, and that code selects the detail text.
		if (mv.isValidMemberName(removeExtension(proposedZFileName)) != 0) {
			return errorStatus(NLS.bind(Messages.INVALID_ZFILE_NAME, mv.getMemberErrorMessage(mv.isValidMemberName(removeExtension(proposedZFileName)))));
		}
		
		try {
			// The duplicate checks run only for an existing folder; otherwise the name passes
			// straight to OK.
			if (containingFolder != null && containingFolder.exists()) {
				//need to check to make sure that the same file doesn't already exist
				IFile fileHandle = containingFolder.getFile(proposedZFileName);
				if ((fileHandle != null) && (fileHandle.exists())) {
					return errorStatus(Messages.BUILDZ_ZFILE_WIZARD_ZFILE_ALREADY_EXISTS);
				}

				//need to check to make sure that a file with the same name and a different extension doesn't exist
				IResource[] files = containingFolder.members( IResource.FILE );
				String proposedNoExtension = removeExtension(proposedZFileName);
				for( int i=0; i<files.length; i++){
						
					// if we are considering a rename of the same file, we ignore the name comparison with that file
					if ((currentFile == null) || !files[i].equals(currentFile)) {
						String fileNameNoExtension = removeExtension(files[i].getName());
						// This catches names that differ from an existing file only by case, such
						// as "prog.cbl" against "PROG.cbl".
						if (files[i].getName().equalsIgnoreCase(proposedZFileName)) {
							return errorStatus(Messages.BUILDZ_ZFILE_WIZARD_ZFILE_NAME_DIFFERENT_CASE_ALREADY_EXISTS);
						}
						
						// Base names are compared without case, so an existing "prog.cbl" rejects
						// "PROG.cpy".
						if (fileNameNoExtension.equalsIgnoreCase(proposedNoExtension)) {
							return errorStatus(Messages.BUILDZ_ZFILE_WIZARD_ZFILE_NAME_DIFFERENT_EXTN_ALREADY_EXISTS);
						}
					}	
				}
			}
		}
		catch (CoreException ce) {
			// A failure listing the folder members becomes an error with an empty message and the
			// exception attached.
			return new Status(IStatus.ERROR,
					"com.ibm.teamz.zcomponent.ui", new String(), ce);
		}
						
		return Status.OK_STATUS;
	}

	/**
	 * Looks up the enterprise configuration given an IFolder.
	 * 
	 * @param container
	 *            the IFolder to look up the configuration for.
	 * @return the enterprise configuration, or <code>null</code> if none is found
	 */
	private static IEnterpriseConfiguration getConfiguration(
			IFolder container) {

		IWorkspaceRoot root = ResourcesPlugin.getWorkspace().getRoot();
		// The folder is resolved through the workspace root from its file-system location.
		IResource resource = root.getFileForLocation(container.getLocation());
		IShareable shareable = resource.getAdapter(IShareable.class);
		ITeamRepository repository = Utils.getTeamRepository(shareable);
		
		IMetadataProperties metadata = null;
		try {
			// Any failure reading the metadata means no configuration.
			metadata = shareable.getMetadataProperties(new NullProgressMonitor());
		} catch (FileSystemException e) {
			return null;
		}
		catch (NullPointerException e) {
			return null;
		}
		
		
		Map<String, String> properties = metadata.getCurrentProperties();
		// This property holds the UUID of the data set definition linked to the folder; without it
		// there is no configuration.
		String uuid = properties.get("team.enterprise.resource.definition");
		if (uuid == null) {
			return null;
		}

		IDataSetDefinition dsdef = null;
		IEnterpriseConfiguration configuration = null;
		
		try {
			dsdef = DataSetDefinition.fetch(repository, uuid);
			if (dsdef == null) {
				return null;
			}
			// The configuration comes from the project area of the data set definition. Every
			// repository failure below yields null.
			configuration = EnterpriseConfigurationCache.getInstance().fetch(repository, dsdef.getProjectArea());
			if (configuration != null) {
				 return configuration;
			} else {
				return null;	
			}
		} catch (TeamRepositoryException e) {
			return null;
		}
		
		
	}
	
}
