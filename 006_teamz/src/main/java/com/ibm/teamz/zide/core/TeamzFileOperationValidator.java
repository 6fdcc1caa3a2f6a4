package com.ibm.teamz.zide.core;

import com.ibm.ftt.common.team.integration.ITeamProxy;
import com.ibm.ftt.common.team.integration.ITeamResourceInfo;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSResource;
import com.ibm.ftt.resources.core.filevalidator.FileOperation;
import com.ibm.ftt.resources.core.filevalidator.IFileOperationValidator;
import com.ibm.ftt.resources.core.filevalidator.InvalidOperationException;
import com.ibm.ftt.resources.zos.filesystem.IMVSResource;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResource;
import com.ibm.ftt.team.core.TeamRepositoryUtils;
import com.ibm.team.filesystem.client.IShareable;
import com.ibm.teamz.zide.core.util.Util;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.QualifiedName;

public class TeamzFileOperationValidator implements IFileOperationValidator {

	public static final String COPY_RIGHT = 
		"  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2013, 2015 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	
	/**
	 * Returns false only to block a WRITE on a resource whose team read-only flag is "true", in
	 * any case. Files not related to RTC, and other resources that are not shared or have no team
	 * proxy, are always allowed.
	 */
	public boolean checkOperation(FileOperation type, Object resource) throws InvalidOperationException {
		
		if (resource instanceof IFile){
		
			IFile file = (IFile) resource;
			if (!Util.isResourceRTCRelated(file)) {
				return true;
			}
			return checkIFileOperation(type, (IFile)resource);
		}
		else
		{
			if (TeamRepositoryUtils.isSharedRTCz(resource))
			{
				ITeamProxy teamProxy = TeamRepositoryUtils.getTeamProxy(resource);
				if (teamProxy!=null)
				{
					ITeamResourceInfo teamInfo = teamProxy.getResourceInfo(resource);
					return checkTeamInfoOperation(type, teamInfo);
				}
			}
		}
		
		return true;
	}
	
	/**
	 * No folder shareable is available here, so metadata is looked up with the file shareable
	 * only.
	 */
	private boolean checkTeamInfoOperation(FileOperation type,ITeamResourceInfo teamInfo) throws InvalidOperationException {
		IShareable fileShareable = Util.getShareable(teamInfo, teamInfo.getResource());
		IShareable folderShareable = null;
		//Sync the round-trip properties of the local file
		processRoundTripProperties(getLocalFile(teamInfo), fileShareable, folderShareable, new NullProgressMonitor());

		if (type.equals(FileOperation.WRITE)) {
			try {
				String isReadOnly = Util
						.getTeamMetadataProperty(
								ITeamProxy.PROPERTY_KEY.READ_ONLY,
								fileShareable, folderShareable,
								new NullProgressMonitor());
				// If the flag cannot be read, the failure is logged and the operation stays
				// allowed.
				if (isReadOnly
						.equalsIgnoreCase(Boolean.toString(true))) {
					return false;
				}
			} catch (Exception e) {
				TeamzCorePlugin.log(e);
			}
		}
		
		return true;
		
	}
	
	private boolean checkIFileOperation(FileOperation type, IFile resource) throws InvalidOperationException {
		IFile file = resource;
		IShareable fileShareable = file
				.getAdapter(IShareable.class);
		// The parent folder's shareable is passed along with the file's to every metadata lookup.
		IShareable folderShareable = file.getParent()
				.getAdapter(IShareable.class);

		// Sync the round-trip properties of the file
		processRoundTripProperties(file, fileShareable,
				folderShareable, new NullProgressMonitor());

		if (type.equals(FileOperation.WRITE)) {
			try {
				String isReadOnly = Util
						.getTeamMetadataProperty(
								ITeamProxy.PROPERTY_KEY.READ_ONLY,
								fileShareable, folderShareable,
								new NullProgressMonitor());
				if (isReadOnly
						.equalsIgnoreCase(Boolean.toString(true))) {
					return false;
				}
			} catch (Exception e) {
				TeamzCorePlugin.log(e);
			}
		}

		return true;
	}
	
	/**
     * Process the roundtrip properties of the file.  The content type is always
     * processed; encoding and lrecl are only processed when the content type is binary.
	 * @param file
	 * @param fileShareable
	 * @param folderShareable
	 * @param pm
	 */
	protected void processRoundTripProperties(IFile file, IShareable fileShareable, IShareable folderShareable, IProgressMonitor pm)
	{
		
		// A null or missing local file gets no sync; the caller's check still goes ahead.
		if (file!= null && file.exists())
		{
			
			String propertyValue = null;

			//Go get the content type and then decide if we need to process encoding/lrecl at a later time
			//If we can skip the next two steps, do it
			try{
				propertyValue = processPropertyKey(ITeamProxy.PROPERTY_KEY.CONTENT_TYPE,file,fileShareable,folderShareable,pm);
				
				//Only continue with lrecl/encoding if we're working with binary content 
				if (TeamzCorePlugin.TEAMZ_METADATA_CONTENT_TYPE_BINARY.equalsIgnoreCase(propertyValue)){
					
					//Run them in separate try since we want to try and validate both values and log the exceptions
					// on a per property basis.  
					try{
						// Encoding and lrecl each have their own try, so a failure on one is
						// logged and the other is still tried.
						propertyValue = processPropertyKey(ITeamProxy.PROPERTY_KEY.ENCODING,file,fileShareable,folderShareable,pm);
					}
					catch (Exception e) {
						TeamzCorePlugin.log(e);
					}
					
					try{
						propertyValue = processPropertyKey(ITeamProxy.PROPERTY_KEY.LRECL,file,fileShareable,folderShareable,pm);
					}
					catch (Exception e) {
						TeamzCorePlugin.log(e);
					}
				}
				
				else
				{
					//Non-binary content has no encoding or lrecl to process
					TeamzCoreTrace.trace(this,1,"TeamzFileOperationValidator#processRoundTripProperties() - " +
							"Skipping processing of encoding and lrecl properties since the file " + file.getName() + " does not have binary content type.");				
					
				}
				
			}
			catch (Exception e)
			{
				TeamzCorePlugin.log(e);
			}

		}
	}	
	
	/**
     * Process a roundtrip property of the file.  First check the session property
     * for the value; if found, make sure the persistent property matches it.  If one is
     * not found, then gather the value from RTC and put it on the session property and
     * the persistent property.  If not found from RTC, then fall back to the persistent
     * property and copy it to the session property.
     * 
	 * @param key
	 * @param file
	 * @param fileShareable
	 * @param folderShareable
	 * @param pm
	 * @return String value of the property being processed
	 * @throws Exception
	 */
	protected String processPropertyKey(ITeamProxy.PROPERTY_KEY key, IFile file, IShareable fileShareable, IShareable folderShareable, IProgressMonitor pm) throws Exception{
		// Session and persistent properties share this one key, so each file holds a single cached
		// value per PROPERTY_KEY.
		QualifiedName qKey = new QualifiedName("com.ibm.ftt.common.team.integration",key.toString());
		
		// The session value is checked first. It lasts only for the running workspace, while the
		// persistent value survives restarts.
		String propertyValue = (String)file.getSessionProperty(qKey);
		
		if (propertyValue != null)
		{
				
				//Regardless of what the property value is, lets make sure the persistent property is in sync with the 
				//setting we have on the session property right now
				
				String filePersistentPropertyforQKey = file.getPersistentProperty(qKey);
				// A missing persistent value also triggers the write. A value that differs only in
				// case is left as is.
				if (!propertyValue.equalsIgnoreCase(filePersistentPropertyforQKey))
				{
					file.setPersistentProperty(qKey, propertyValue);
				}					

				TeamzCoreTrace.trace(this,1,"TeamzFileOperationValidator#processPropertyKey() - " +
						"Using session property value for property key " + key.toString() + 
						" for file " + file.getName() + ": " + propertyValue);
									
		}
		else
		{
				// Nothing is on our session cache, let's hit the server and see if we can figure out what is going on
			
				// Get the most current value from RTC if possible
				try {
					// A server failure is logged and then handled the same as the server returning
					// no value.
					propertyValue = Util.getTeamMetadataProperty(key, fileShareable, folderShareable, pm);
				} 
				catch (Exception e) {
					TeamzCorePlugin.log(e);
				}
				
				// Is there a Value from RTC
				if(propertyValue != null) 
				{
					// Update the session and persistent property with the latest value from RTC
					file.setSessionProperty(qKey, propertyValue);
					file.setPersistentProperty(qKey, propertyValue);
					TeamzCoreTrace.trace(this,1,"TeamzFileOperationValidator#processPropertyKey() - " +
							"Using fresh property value from RTC for property key " + key.toString() + 
							" for file " + file.getName() + ": " + propertyValue);							
					
				}
				//No property value from RTC, lets use what is in the persistent property
				else
				{
					//Using temp variable so we don't jack up the session property if persistent property is null
					String temp = file.getPersistentProperty(qKey);
					if (temp != null)
					{
						// Copying into the session means later calls use it without asking the
						// server again during this session.
						file.setSessionProperty(qKey, temp);
						TeamzCoreTrace.trace(this,1,"Util#getTeamMetadataProperty() - " +
								"Unable to obtain fresh property value with key " + key + " from file " + file.getName() 
								+ ".  Using stale value " + temp + " from persistent property");					
						propertyValue = temp;
					}
					else
					{
						//We are in a bad spot now where there is nothing in the caches and we weren't able to get anything from the server
						TeamzCoreTrace.trace(this,1,"TeamzFileOperationValidator#processPropertyKey() - " +
								"Unable to obtain property value with key " + key + " from file " + file.getName());					
					}
					
				}
				
			
		}

		// Null only when the session, the server and the persistent property all had no value.
		return propertyValue;
	}
	
	/**
	 * Obtain the local file of the shared resource.
	 * The sharedResource can either be an IFile or a ZOS resource, we'll try and handle it 
	 * if we can as specified.  If the type of the sharedResource is not 1 of those two, the 
	 * local file will be null.
	 * 
	 * @param teamInfo
	 * @return IFile
	 */
	private IFile getLocalFile(ITeamResourceInfo teamInfo)
	{
		IFile file = null;
		Object sharedResource = teamInfo.getResource();
		// Other types fall through to the z/OS conversion; anything else leaves the result null.
		if (sharedResource instanceof IFile)
		{
			file = (IFile) sharedResource;
		}
		else
		{
			IZOSResource zosResource = convertToZOSResource(sharedResource);
			if (zosResource!=null)
			{
				// The cast assumes the converted resource is a ZOSResource, which is the type used
				// to reach the MVS resource.
				IMVSResource mvsResource = ((ZOSResource)zosResource).getMvsResource();
				file = mvsResource.getLocalResource();
			}
		}
		
		return file;
	}	
	
	/**
	 * Convert the resource to a ZOSResource so we can get an IFile from it.
	 * 
	 * @param resource
	 * @return the ZOS resource, or null if the resource cannot be converted
	 */
	private IZOSResource convertToZOSResource(Object resource)
	{
		
		if (resource instanceof ZOSResource)
		{
			return (ZOSResource)resource;
		}  
		else if (resource instanceof MVSFileResource)
		{
			return ((MVSFileResource)resource).getZOSResource();
		}
		else if (resource instanceof ILZOSResource)
		{
			// A logical resource is resolved through its physical resource.
			return (IZOSResource)((ILZOSResource)resource).getPhysicalResource();
		}
	
		return null;
	}
}
