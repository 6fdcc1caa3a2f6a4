package com.ibm.teamz.zide.core.proxy;

import com.ibm.ftt.common.team.integration.DDStatement;
import com.ibm.ftt.common.team.integration.DefaultTeamProxy;
import com.ibm.ftt.common.team.integration.IResourceInfo;
import com.ibm.ftt.common.team.integration.IResourcePropertiesConstants;
import com.ibm.ftt.common.team.integration.IResourcePropertiesInput;
import com.ibm.ftt.common.team.integration.ITeamProxy;
import com.ibm.ftt.common.team.integration.ITeamResourceInfo;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;
import com.ibm.team.filesystem.client.IMetadataProperties;
import com.ibm.team.filesystem.client.IOperationFactory;
import com.ibm.team.filesystem.client.IShareable;
import com.ibm.team.filesystem.client.operations.ChangePropertiesDilemmaHandler;
import com.ibm.team.filesystem.client.operations.IChangePropertiesOperation;
import com.ibm.team.filesystem.common.FileLineDelimiter;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.teamz.internal.zide.core.nls.Messages;
import com.ibm.teamz.zide.core.TeamzCorePlugin;
import com.ibm.teamz.zide.core.util.Util;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Status;
import org.eclipse.osgi.util.NLS;

/**
 * Team proxy for shared resources.
 */
public class TeamProxy extends DefaultTeamProxy {

    public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07,"
            + " Copyright Example Corp. 2009, 2015"
            + " All rights reserved.  US Government Users Restricted"
            + " Rights - Use, duplication or disclosure restricted"
            + " by GSA ADP Schedule Contract with Example Corp.";

    @Override
    public IResourcePropertiesInput getResourcePropertiesInput(Object rtcObject) {
        return null;
    }
    
    public IPath[] extractDependencies(ITeamResourceInfo cobolInclude) {
        return null;
    }

    public IPath[] getDependencyList(ITeamResourceInfo cobolInclude) {
        return null;
    }

    public IPath getIncludeFile(ITeamResourceInfo targetFile, String include,
            String includeLibrary) {
        return null;
    }

    private static CoreException wrapException(Exception e, String msg) {
        return new CoreException(new Status(Status.ERROR,
                "com.ibm.teamz.zide.core", msg, e)); //$NON-NLS-1$
    }

    /**
     * A workspace resource is shown by its full path; anything else falls back to toString of the
     * resource info.
     */
    private static String toReadableString(ITeamResourceInfo teamResourceInfo) {
        Object targ = teamResourceInfo.getResource();
        if (targ instanceof IResource) {
            return ((IResource) targ).getFullPath().toOSString();
        } else {
            return teamResourceInfo.toString();
        }
    }

    /**
     * Returns the compile options of the shared resource.
     */
    public String getCompileOptions(ITeamResourceInfo targetFile, IResourcePropertiesConstants.LANGUAGE_TYPE_ENUMERATION languageType) throws CoreException {
    	try {
    		// The target must be a TeamResourceInfo, or the cast throws ClassCastException. A
    		// repository failure is rethrown as a CoreException that names the resource.
    		return ((TeamResourceInfo) targetFile).getCompileOptions(languageType);
    	} catch(TeamRepositoryException e) {
        	throw wrapException(e,
        			NLS.bind(Messages.TeamProxy_PROBLEM_GETTING_COMPILE_OPTIONS,
        					toReadableString(targetFile)));
    	}
    }

    /**
     * Returns the DD statements of the shared resource.
     */
    public DDStatement[] getDDStatements(ITeamResourceInfo cobol, IResourcePropertiesConstants.LANGUAGE_TYPE_ENUMERATION languageType) throws CoreException {
    	DDStatement[]
    	         ddstatements = null;
    	
    	try {
    		// The target must be a TeamResourceInfo, or the cast throws ClassCastException. A
    		// repository failure is wrapped in a CoreException, so on failure nothing is returned.
    		ddstatements = ((TeamResourceInfo) cobol).getDDStatements(languageType);
    	} catch(TeamRepositoryException e) {
        	throw wrapException(e,
        			NLS.bind(Messages.TeamProxy_PROBLEM_GETTING_DD_STATEMENTS,
        					toReadableString(cobol)));
    	}

    	return ddstatements;
    }

    /*
     * The builder name assigned by this proxy.
     */
    public String getBuilderName() {
        return "com.ibm.teamz.zide.core.rtczbuilder"; //$NON-NLS-1$
    }

    /*
     * The name of this team proxy.
     */
    public String getProxyName() {
        return "RTCZ_TEAM_PROXY"; //$NON-NLS-1$
    }
    
    public ITeamProxy.OPERATION_SUPPORT_TYPE_ENUMERATION getOperationSupportType(
            ITeamProxy.OPERATION_NAME_ENUMERATION operationName) {
        ITeamProxy.OPERATION_SUPPORT_TYPE_ENUMERATION feature = ITeamProxy.OPERATION_SUPPORT_TYPE_ENUMERATION.NONE;

        // Only BUILD is handled by the team, and the remote and JCL operations use the model.
        // Local syntax check and any unlisted operation get NONE. A null operation name throws
        // NullPointerException at the switch.
        switch(operationName) {
        	case SYNTAX_CHECK_LOCAL:
        		feature = ITeamProxy.OPERATION_SUPPORT_TYPE_ENUMERATION.NONE; 
        		break;
        	case SYNTAX_CHECK_LOCAL_OF_REMOTE:
        		feature = ITeamProxy.OPERATION_SUPPORT_TYPE_ENUMERATION.MODEL;
        		break;
        	case SYNTAX_CHECK_REMOTE_OF_REMOTE:
        		feature = ITeamProxy.OPERATION_SUPPORT_TYPE_ENUMERATION.MODEL;
        		break;
        	case GENERATE_JCL:
        		feature = ITeamProxy.OPERATION_SUPPORT_TYPE_ENUMERATION.MODEL;
        		break;
        	case BUILD: // Builds are handled by the team proxy.
        		feature = ITeamProxy.OPERATION_SUPPORT_TYPE_ENUMERATION.TEAM;
        		break;
        	default:
        		feature = ITeamProxy.OPERATION_SUPPORT_TYPE_ENUMERATION.NONE;
        }
        return feature;
    }    
    
	/*
	 * Deletes and renames are only validated; encoding changes update the
	 * metadata properties of local files.
	 */
	@Override
	public void notifyActionPerformed(ITeamProxy.ACTION_TYPE actionType,
			Object... actionParms) {
		int length = actionParms.length;
		
		// With no parameters, nothing is done and nothing is logged, even for an unsupported
		// action type.
		if (length > 0) {
			if (actionType == ITeamProxy.ACTION_TYPE.DELETE) {
				// Don't do anything if the files are deleted.
			    for(Object p : actionParms) {
			        // Every parameter must be an ITeamResourceInfo, or the cast throws
			        // ClassCastException. Delete never changes anything; it only logs resources of
			        // the wrong type.
			        ITeamResourceInfo info = (ITeamResourceInfo)p;
			        
			        Object infoRes = info.getResource();
                    
					if (!(infoRes instanceof IFile) && !(infoRes instanceof IZOSResource)) {
					    // Better be a file or a z/OS resource...
						TeamzCorePlugin.log(Messages.TeamProxy_ERROR_BAD_PARM_TYPE);
					}
			    }
			} else if (actionType == ITeamProxy.ACTION_TYPE.RENAME) {
			    // For rename make sure we get both the resource and the new name

			    if (length == 2) {
			        ITeamResourceInfo info = (ITeamResourceInfo) actionParms[0];
		            String newName = (String) actionParms[1];
			        
			        Object infoRes = info.getResource();
	                
					// Unlike delete, rename accepts only an IFile, so a z/OS resource is logged as
					// a bad parameter type.
					if (!(infoRes instanceof IFile)) {
					    // Must be a file
						TeamzCorePlugin.log(Messages.TeamProxy_ERROR_BAD_PARM_TYPE);
					}
			    } else {
			    	// Incorrect number of parms.
			    	TeamzCorePlugin.log(NLS.bind(Messages.TeamProxy_ERROR_BAD_PARM_NUMBER, actionType.name()));
			    }
			} else if (actionType == ITeamProxy.ACTION_TYPE.ENCODING_CHANGE) {
				/* We can expect one parm to be of type ITeamResourceInfo. We will
				 * update its properties with the new encoding once retrieved. The
				 * remaining parms when we can expect, in order of appearance, are:
				 * 
				 * TRANSFER_MODE newTransferMode 
				 * String remoteEncoding 
				 * String localEncoding
				 */
				// We are supposed to get four parms - if not, bail.
				
				if (length == 4 ) {
					// Get and validate the parms.
					ITeamResourceInfo targetInfo = (ITeamResourceInfo) actionParms[0];
					Object infoObj = targetInfo.getResource();

					if (infoObj instanceof IFile) {
						// The parameters are positional: transfer mode, then remote code page,
						// then local code page. A value of the wrong type throws
						// ClassCastException.
						IResourceInfo.TRANSFER_MODE newTransferMode = (IResourceInfo.TRANSFER_MODE) actionParms[1];
						String newRemoteCodePage = (String) actionParms[2];
						String newLocalCodePage = (String) actionParms[3];

						// Change the encoding on the selected resource files


						try {
							// The resource was just checked to be an IFile, so this cast always
							// holds here.
							IResource targetResource = (IResource) targetInfo.getResource();
							IShareable shareableObject = targetResource.getAdapter(IShareable.class);
							IMetadataProperties targetResourceMetaProperties = 
								shareableObject.getMetadataProperties(null);
							Map<String, String> currentProperties = targetResourceMetaProperties
									.getCurrentProperties();

							FileLineDelimiter delimiter = shareableObject.getLineDelimiter(new NullProgressMonitor());
							
							// Files whose line delimiter is LINE_DELIMITER_NONE keep their
							// encoding properties untouched.
							if ( ! delimiter.equals(FileLineDelimiter.LINE_DELIMITER_NONE) ) {

								// The three null checks come first so the equals calls below never
								// run on a missing key. Properties are written only when a key is
								// missing or differs, so an unchanged encoding causes no write.
								if ((currentProperties.get("transfer.mode") == null) //$NON-NLS-1$
										|| (currentProperties.get("remote.codepage") == null) //$NON-NLS-1$
										|| (currentProperties.get("local.codepage") == null) //$NON-NLS-1$
										|| (!currentProperties.get("transfer.mode").equals(newTransferMode.toString())) //$NON-NLS-1$
										|| (!currentProperties.get("remote.codepage").equals(newRemoteCodePage)) //$NON-NLS-1$
										|| (!currentProperties.get("local.codepage").equals(newLocalCodePage))) { //$NON-NLS-1$
									// Starting from a copy of the current properties keeps every
									// other key, and only the three encoding keys are replaced.
									Map<String, String> newProperties = new HashMap<String, String>();
									newProperties.putAll(currentProperties);
									newProperties.put("transfer.mode",newTransferMode.toString()); //$NON-NLS-1$
									newProperties.put("remote.codepage", newRemoteCodePage); //$NON-NLS-1$
									newProperties.put("local.codepage", newLocalCodePage); //$NON-NLS-1$

									// The dilemma handler is an empty subclass, so it keeps all of
									// its inherited behaviour.
									IChangePropertiesOperation changePropertiesOperation = 
											IOperationFactory.instance.getChangePropertiesOperation(new ChangePropertiesDilemmaHandler()
										{
		
										} );
									changePropertiesOperation.setProperties(shareableObject, newProperties);
									changePropertiesOperation.run(null);
								}
							}

						}catch (TeamRepositoryException e) {
							// Only TeamRepositoryException is caught and logged; any other
							// exception from the property update reaches the caller.
							TeamzCorePlugin.log(e);
						}
					} else if (!(infoObj instanceof IZOSResource)) {
						// Must be a file or a z/OS resource
						TeamzCorePlugin.log(Messages.TeamProxy_ERROR_BAD_PARM_TYPE);
					}
				} else {
					// Incorrect number of parms.
					TeamzCorePlugin.log(NLS.bind(Messages.TeamProxy_ERROR_BAD_PARM_NUMBER, actionType.name()));
				}
			} else {
				// an action we don't know how to handle
				TeamzCorePlugin.log(NLS.bind(Messages.TeamProxy_ERROR_UNSUPPORTED_ACTION, actionType.name()));
			}
		}
	}

    /**
     * Returns the team metadata property of the resource, or null if it
     * cannot be retrieved.
     */
	public String getTeamMetadataProperty(ITeamProxy.PROPERTY_KEY propertyName,
			ITeamResourceInfo targetFile, IProgressMonitor monitor) {
		String targetValue = null;
		
		// Every exception is logged and swallowed, so a failed lookup returns null, the same as a
		// missing property.
		try {
			// Delegate to our Util implementation.
			targetValue = Util.getTeamMetadataProperty(propertyName, targetFile, monitor);
		} catch(Exception e) {
			TeamzCorePlugin.log(e);
		}
		return targetValue;
	}
}
