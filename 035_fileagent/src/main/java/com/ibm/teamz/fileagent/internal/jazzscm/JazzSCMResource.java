/*
 * Represents one item of a Jazz SCM workspace configuration, a file or a folder, and copies it to
 * z/OS, either as a path on the USS file system or as MVS data sets. On USS, folders become
 * directories and files are created and filled from the repository content stream. On MVS, a
 * folder becomes a PDS allocated from a data set definition, and a file becomes a member of it.
 * For files, the member is written only when the existing member and its stored metadata show it
 * is out of date. Content always flows through getFileItem, which caches the fetched item, and
 * then one of the two stream openers, which record the stored encoding that the member copy later
 * decodes with. For MVS, the folder resource must be transferred before its files, because
 * transferFileOnMVS copies the folder's data set definition. free releases only an allocation that
 * allocPDS made on the same instance.
 */
package com.ibm.teamz.fileagent.internal.jazzscm;

import com.ibm.jzos.FileFactory;
import com.ibm.jzos.RcException;
import com.ibm.jzos.ZFileException;
import com.ibm.team.filesystem.client.FileSystemCore;
import com.ibm.team.filesystem.common.FileLineDelimiter;
import com.ibm.team.filesystem.common.IFileContent;
import com.ibm.team.filesystem.common.IFileItem;
import com.ibm.team.filesystem.common.IFileItemHandle;
import com.ibm.team.repository.common.ItemNotFoundException;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.scm.client.IConfiguration;
import com.ibm.team.scm.common.ComponentNotInWorkspaceException;
import com.ibm.team.scm.common.IFolderHandle;
import com.ibm.team.scm.common.IVersionable;
import com.ibm.teamz.dsdef.common.model.IDataSetDefinition;
import com.ibm.teamz.fileagent.FileAgentException;
import com.ibm.teamz.fileagent.Zutility;
import com.ibm.teamz.fileagent.internal.jzos.FileAgentJZOSException;
import com.ibm.teamz.fileagent.internal.jzos.JzosUtility;
import com.ibm.teamz.fileagent.internal.logging.LogUtility;
import com.ibm.teamz.fileagent.internal.messages.Messages;
import com.ibm.teamz.fileagent.internal.utility.InternalRepoUtility;
import com.ibm.teamz.fileagent.metadata.api.DSMemberMetadata;
import com.ibm.teamz.mapping.agent.AgentMapping;
import com.ibm.teamz.mapping.agent.MappingException;
import com.ibm.teamz.metadata.api.IMetadataFactory;
import com.ibm.teamz.metadata.core.api.MetadataFactory;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Writer;
import java.util.StringTokenizer;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.commons.io.IOUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.osgi.util.NLS;
import org.w3c.dom.Document;

public class JazzSCMResource implements ResourceConstants{
	//when false, nothing is transferred to MVS
	public static boolean fromZos=true;
	
	/**
	 * Logger for traces...
	 */
	private final static Log LOG = LogFactory.getLog(JazzSCMResource.class);
	/**
	 * Set from the creation result by transferOnUSS; the MVS methods only ever set it to true.
	 */
	private boolean fLoaded = false;
	/**
	 * Never null once constructed; isFolder and getFileItem decide folder versus file from its
	 * runtime type.
	 */
	private IVersionable fVersionable;
	private UUID fWorkspaceUuid;
	private String fPathName;
	private IConfiguration fConfiguration;
	/**
	 * Lazily filled by getFileItem and reused, so the full item is fetched from the repository at
	 * most once per instance.
	 */
	private IFileItem fFileItem;
	/**
	 * Encoding of the stored content, overwritten each time a content stream is opened;
	 * updateDSMemberSourceContent decodes the stream with it.
	 */
	private String scmEncoding;
	/**
	 * Filled either from the repository by transferFolderOnMVS or copied from the parent folder
	 * resource by transferFileOnMVS; data set names are built from its dsName.
	 */
	private IDataSetDefinition fDatasetDefinition;	
	/**
	 * Holds the mapping only when allocPDS actually allocated a new PDS; free turns it into a
	 * release command and clears it.
	 */
	private AgentMapping fFolderMapping;
	/**
	 * May arrive through the constructor; when null, transferFolderOnMVS reads it from the
	 * versionable's user properties and keeps it.
	 */
	private String fDatasetDefinitionID;
	/*
	 * Dataset name chosen by the user, used instead of the definition's name
	 */
	private String fDatasetName;
	/**
	 * Last delimiter used to open a stream, already resolved from LINE_DELIMITER_PLATFORM to a
	 * concrete platform value.
	 */
	private FileLineDelimiter fileLineDelimiter;
	
	/**
	 * Passes no definition id or data set name, so the id later comes from the versionable's user
	 * properties and the name from the definition.
	 */
	JazzSCMResource(UUID workspaceUuid, IConfiguration configuration, String pathName, IVersionable versionable)
			throws FileAgentException
	{
		this(workspaceUuid, configuration, pathName, versionable, null, null);
		LogUtility.logDebug( LOG, null, "in&out JazzSCMResource 1");
	}

	/**
	 * Fails fast with FileAgentException naming the path when configuration or versionable is
	 * null; the other arguments are stored unchecked.
	 */
	JazzSCMResource(UUID workspaceUuid, IConfiguration configuration, String pathName, IVersionable versionable, String datasetDefinitionID, String datasetName)
			throws FileAgentException
	{
		fWorkspaceUuid = workspaceUuid;
		fPathName = pathName;
		fFileItem = null;
		if (configuration == null)
		{
			throw new FileAgentException(NLS.bind(Messages.JAZZ_RESOURCE_CONFIGURATION_IS_NULL, pathName));
		}
		fConfiguration = configuration;
		if (versionable == null)
		{
			throw new FileAgentException(NLS.bind(Messages.JAZZ_RESOURCE_VERSIONABLE_IS_NULL, pathName));
		}
		fVersionable = versionable;
		fDatasetDefinitionID = datasetDefinitionID;
		fDatasetName = datasetName;
		LogUtility.logDebug( LOG, null, "in&out JazzSCMResource 2");
	}

	String getName()
	{
		return fVersionable.getName();
	}

	String getPathName()
	{
		return fPathName;
	}

	/**
	 * Any versionable that is not an IFolderHandle is handled as a file.
	 */
	boolean isFolder()
	{
		if (fVersionable instanceof IFolderHandle)
		{
			return true;
		}
		return false;
	}
	/**
	 * A non-null, non-empty name overrides the definition's dsName in every data set name built by
	 * this resource.
	 */
	public boolean isResourceWithDatasetName() {
		if (fDatasetName != null && fDatasetName.length()>0) {
			return true;
		} else {
			return false;
		}
	}
	
	
	/**
	 * Used for the MVS member copy and for reading an XML declaration; it always requests the
	 * stored encoding with the resolved delimiter.
	 */
	private InputStream getInputStream(FileLineDelimiter fileLineDelimiter) throws ItemNotFoundException, ComponentNotInWorkspaceException,
			FileAgentException, TeamRepositoryException
	{
		return getInputStreamFromFileItem(getFileItem(), fileLineDelimiter);
	}
	
	/**
	 * Used for USS writes; unlike getInputStream, content stored without a line delimiter is
	 * fetched through the plain retrieval overload.
	 */
	private InputStream getInputStream2(FileLineDelimiter fileLineDelimiter) throws ItemNotFoundException, ComponentNotInWorkspaceException,
	FileAgentException, TeamRepositoryException
	{
		return getInputStreamFromFileItem2(getFileItem(), fileLineDelimiter);
	}


	/**
	 * Milliseconds value of the versionable's modification date, which transferOnUSS applies to
	 * the created file or directory.
	 */
	long getLastModified()
	{
		return fVersionable.modified().getTime();
	}

	/**
	 * Returns null when the versionable is not an IFileItemHandle, for example a folder; otherwise
	 * the complete item is fetched once and cached.
	 */
	private IFileItem getFileItem() throws ItemNotFoundException, ComponentNotInWorkspaceException, TeamRepositoryException
	{
		if (fFileItem == null && fVersionable instanceof IFileItemHandle)
		{
			fFileItem = (IFileItem)fConfiguration.fetchCompleteItem((IFileItemHandle)fVersionable, null);
		}
		return fFileItem;
	}

	private InputStream getInputStreamFromFileItem(IFileItem fileItem, FileLineDelimiter fileLineDelimiter) throws FileAgentException,
			TeamRepositoryException
	{
		IFileContent storedContent = fileItem.getContent();
		// Missing stored content is reported as a FileAgentException before any stream is
		// requested.
		if (storedContent == null)
		{
			throw new FileAgentException(Messages.JAZZ_CONTENT_IS_NULL);
		}
		
		LogUtility.logTrace( LOG, null, "requestedDelimiter Before:"+fileLineDelimiter.name());
		// A platform request is turned into the concrete delimiter so that the field and the
		// retrieval call get a real value.
		if (fileLineDelimiter.equals(FileLineDelimiter.LINE_DELIMITER_PLATFORM)) {
			fileLineDelimiter = FileLineDelimiter.getPlatformDelimiter();
			LogUtility.logTrace( LOG, null, "requestedDelimiter After:"+fileLineDelimiter.name());
		}
		this.fileLineDelimiter = fileLineDelimiter;
		// This is the encoding the member copy later decodes with, so the stream must be opened
		// before that copy starts.
		this.scmEncoding = storedContent.getCharacterEncoding();
		LogUtility.logTrace( LOG, null, "storedContent.getCharacterEncoding(): "+this.scmEncoding);
		// Requests the content from the repository's content manager with the stored encoding and
		// the resolved delimiter; a null stream becomes a FileAgentException below.
		InputStream is = FileSystemCore.getContentManager(fConfiguration.teamRepository()).retrieveContentStream(fileItem, fileItem.getContent(), this.scmEncoding, this.fileLineDelimiter, new NullProgressMonitor());
		if (is == null)
		{
			throw new FileAgentException(Messages.INPUTSTREAM_IS_NULL);
		}
		// Buffered wrapper; the caller owns the stream and must close it.
		return new BufferedInputStream(is);
	}
	
	/**
	 * For update content on USS purpose
	 */
	private InputStream getInputStreamFromFileItem2(IFileItem fileItem, FileLineDelimiter fileLineDelimiter) throws FileAgentException,
	TeamRepositoryException
	{
		IFileContent storedContent = fileItem.getContent();
		if (storedContent == null)
		{
			throw new FileAgentException(Messages.JAZZ_CONTENT_IS_NULL);
		}
		
		LogUtility.logTrace( LOG, null, "requestedDelimiter Before:"+fileLineDelimiter.name());
		if (fileLineDelimiter.equals(FileLineDelimiter.LINE_DELIMITER_PLATFORM)) {
			fileLineDelimiter = FileLineDelimiter.getPlatformDelimiter();
			LogUtility.logTrace( LOG, null, "requestedDelimiter After:"+fileLineDelimiter.name());
		}
		// Recorded as in getInputStreamFromFileItem, even when the no-delimiter path below does
		// not pass an encoding.
		this.scmEncoding = storedContent.getCharacterEncoding();
		LogUtility.logTrace( LOG, null, "storedContent.getCharacterEncoding(): "+this.scmEncoding);
		// A Specific treatment of the line delimiter
		if (storedContent.getLineDelimiter().equals(FileLineDelimiter.LINE_DELIMITER_NONE)) {
			// Content stored with LINE_DELIMITER_NONE keeps NONE whatever the caller asked for,
			// and the field records it.
			fileLineDelimiter=FileLineDelimiter.LINE_DELIMITER_NONE;
		}
		
		this.fileLineDelimiter = fileLineDelimiter;
		InputStream is = null;
		// The no-delimiter case uses the overload without encoding or delimiter, so the content
		// comes back as stored.
		if (storedContent.getLineDelimiter().equals(FileLineDelimiter.LINE_DELIMITER_NONE)) {
			is = FileSystemCore.getContentManager(fConfiguration.teamRepository()).retrieveContentStream(fileItem, fileItem.getContent(), new NullProgressMonitor());
			
		} else {			
			is = FileSystemCore.getContentManager(fConfiguration.teamRepository()).retrieveContentStream(fileItem, fileItem.getContent(), this.scmEncoding, fileLineDelimiter, new NullProgressMonitor());
		}
		
		if (is == null)
		{
			throw new FileAgentException(Messages.INPUTSTREAM_IS_NULL);
		}
		return new BufferedInputStream(is);
	}

	boolean isLoaded()
	{
		return fLoaded;
	}

	private void setLoaded(boolean loaded)
	{
		fLoaded = loaded;
	}


	/**
	 * The destination is root joined with the path. A folder succeeds if the directory exists
	 * afterwards. A file is reused if it exists, otherwise created; if creation throws and the
	 * parent directory is missing, the parents are made and creation is retried once. When
	 * creation returns false, no content is written and the timestamp is left alone. The loaded
	 * flag always ends equal to the outcome.
	 */
	void transferOnUSS(String root) throws FileAgentException
	{
		LogUtility.logTrace( LOG, null, "writeOnUss: " + getName() + " large name: " + getPathName() + " full name: " + getPathName() + " last modified: " + getLastModified());
		String fileName = getUssDestination(root);
		File toCreate = new File(fileName);
		boolean result = false;
		if (isFolder())
		{
			// The mkdirs return value is ignored; checking existence afterwards also accepts a
			// directory that was already there.
			toCreate.mkdirs();
			result = toCreate.exists();
		}
		else
		{
			// An existing file is not recreated, but its content is still overwritten below.
			result = toCreate.exists();
			if (!result)
			{
				try
				{
					result = toCreate.createNewFile();
				}
				catch (IOException e)
				{
					// Maybe the path doesn't exists
					if (!toCreate.getParentFile().exists())
					{
						toCreate.getParentFile().mkdirs();
						try
						{
							result = toCreate.createNewFile();
						}
						catch (IOException e1)
						{
							String message = NLS.bind(Messages.UNABLE_TO_CREATE_FILE, toCreate);
							LogUtility.logError( LOG, null, message);
							throw new FileAgentException(message, e);
						}
					}
					else
					{
						String message = NLS.bind(Messages.UNABLE_TO_CREATE_FILE, toCreate);
						LogUtility.logError( LOG, null, message);
						throw new FileAgentException(message, e);
					}
				}
			}
			if (result)
			{
				// Content errors propagate to the caller, so the timestamp and loaded flag are not
				// set for a file that failed to fill.
				updateUSSFileSourceContent(toCreate);
				LogUtility.logDebug( LOG, null, NLS.bind(Messages.JAZZ_RESOURCE_INFO, getPathName()));
				LogUtility.logTrace( LOG, null, "Try to create: " + toCreate + " with a result of: " + result);
			}
		}
		if (result)
		{
			// Applied after the content is written, since writing the file would otherwise replace
			// this timestamp with the current time.
			toCreate.setLastModified(getLastModified());
		}
		setLoaded(result);
	}

	/**
	 * From an inputStream see the xml version tag encoding
	 * @param xmlFileStream
	 * @return the encoding
	 * @throws Exception
	 */
	private String getEncoding(InputStream xmlFileStream) throws Exception {
		// Parses the whole stream into a DOM and returns the encoding from the XML declaration, or
		// null when the declaration has none. Parse errors are thrown to the caller.
		String encoding = null;
		    DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance(); 
		    // no external entities or DTDs are resolved
		    docBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		    docBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		    docBuilderFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		    docBuilderFactory.setExpandEntityReferences(false);
		    DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder(); 
		    Document doc = docBuilder.parse(xmlFileStream);
		    encoding = doc.getXmlEncoding();		    
		return encoding;
	}
	
	/**
	 * Retrieve automatically from the resource encoding and set it if not set
	 * @param file
	 * @return encoding type
	 * @throws FileAgentUpdateSourceContentException
	 */
	private String retrieveEncoding(File file) throws FileAgentUpdateSourceContentException {
		// The extension runs from the last dot to the end: "pom.xml" gives ".xml", and ".project"
		// gives the whole name because the dot is at index 0. Names without a dot and unknown
		// extensions keep UTF-8.
		String encoding = "UTF-8";
		String filePath = file.getAbsolutePath();
		String shortName = file.getName();
		if (shortName.lastIndexOf('.')> -1 ) {
			String extension = shortName.substring(shortName.lastIndexOf('.'),shortName.length());
		
			// special case for xml and .project: default encoding is UTF-8
			if (extension.equalsIgnoreCase(".xml") || extension.equalsIgnoreCase(".project")) {
				encoding = "UTF-8";
				
				LogUtility.logTrace( LOG, null, "==Try to discover the encoding type in file:"+filePath );
				InputStream iStream = null;
				try {
					try {
						// Opens its own stream just to read the declaration and closes it in the
						// finally block; as a side effect it overwrites scmEncoding and
						// fileLineDelimiter.
						iStream = this.getInputStream(FileLineDelimiter.LINE_DELIMITER_PLATFORM);
					} catch (Exception t) {
						String message = NLS.bind(Messages.JAZZ_RESOURCE_CONTENT_UNREACHABLE, getPathName());
						LogUtility.logError( LOG,t, message);
						throw new FileAgentUpdateSourceContentException(message, t);			
					}
					try {
						// On a parse failure the catch only logs, so the UTF-8 default set above
						// stays.
						encoding = getEncoding( iStream);
			        	 
					}
					catch(Exception e) {
						LogUtility.logDebug( LOG, null, "unable to parse the content of file:"+filePath+" so set the default encoding for xml file: "+encoding);	
					}
				} finally{
					if (iStream!=null){
						try{
							iStream.close();
						}catch (IOException e) {
							LogUtility.logTrace( LOG,e, "Could not close thr Stream for Jazz SCM resource: " + getPathName()); 
						}
					}
				}
		        
				LogUtility.logTrace( LOG, null, "===encoding type in file:"+filePath + " is: "+encoding );	
				// A declaration without an encoding attribute yields null, which falls back to
				// UTF-8.
				if (encoding == null) {
					encoding = "UTF-8";
					LogUtility.logTrace( LOG, null, "unable to find an encoding type in file:"+filePath+" so set the default encoding for xml file: "+encoding);	
				}
			
			// special case for properties file, default is ISO-8859-1
			} else if (extension.equalsIgnoreCase(".properties")) {
				encoding = "ISO-8859-1";		
			}
		}
		LogUtility.logTrace( LOG, null, "Encoding: " + encoding + "for file name: "
				+ file.getAbsolutePath() );
		return encoding;
	}
	
	/**
	 * Copies the stream opened by getInputStream2 byte for byte into the file, replacing any
	 * earlier content, with no further character conversion. Both streams are closed in nested
	 * finally blocks; close failures are only traced.
	 */
	private void updateUSSFileSourceContent(File file) throws FileAgentUpdateSourceContentException
	{		
		InputStream iStream = null;
		try {
			OutputStream oStream = null;
			try {
				iStream = this.getInputStream2(FileLineDelimiter.LINE_DELIMITER_PLATFORM);
				// If this constructor throws after the input stream opened, the outer finally
				// still closes the input stream.
				oStream = new FileOutputStream(file);		
			} catch (Exception t) {
				String message = NLS.bind(Messages.JAZZ_RESOURCE_CONTENT_UNREACHABLE, getPathName());
				LogUtility.logError( LOG,t, message);
				throw new FileAgentUpdateSourceContentException(message, t);			
			} 
			
			try {
				byte[] buffer = new byte[4096];
				int count = -1;
				while ((count = iStream.read(buffer)) != -1){
					oStream.write(buffer, 0, count);
				}
				// Flushed inside the try, so a flush failure is reported as an update failure
				// rather than only traced on close.
				oStream.flush();
	        	 
			}
	        catch (IOException e)
			{
				String message = NLS.bind(Messages.UNABLE_TO_UPDATE_FILE, file.getAbsolutePath());
				LogUtility.logError( LOG,e, message);
				throw new FileAgentUpdateSourceContentException(message, e);
			} finally {
				if (oStream!=null){
					try{
						oStream.close();
					} catch (IOException e) {
						LogUtility.logTrace( LOG,e, "Could not close thr Stream for file: " + file.getAbsolutePath()); 
					}
					
				}				
			}
		} finally{
			if (iStream!=null){
				try{
					iStream.close();
				}catch (IOException e) {
					LogUtility.logTrace( LOG,e, "Could not close thr Stream for Jazz SCM resource: " + getPathName()); 
				}
			}
		}
	}

	/**
	 * Transfer method for folder on MVS
	 * @param fullPrefix the full PDS name prefix
	 * @throws FileAgentException
	 */
	boolean transferFolderOnMVS(String fullPrefix, String hfsRoot) throws FileAgentException
	{
		// Returns true whenever it returns; every other outcome throws. The definition id, if not
		// given, comes from the user property. The definition is then fetched, and only usage type
		// 0 is accepted for allocation.
		boolean result = true;
		LogUtility.logTrace( LOG, null, ">>transferFolderOnMVS==PDSs name: " + getName() + " full name: " + getPathName() + " is a folder ==> becomes a PDS");
		if ( fDatasetDefinitionID == null) {
			fDatasetDefinitionID= retrieveDSDefinitionID( hfsRoot);			
		}
		if (fDatasetDefinitionID!=null) {
		
			try {
				fDatasetDefinition= InternalRepoUtility.retrieveDataDefinition(fDatasetDefinitionID, fConfiguration.teamRepository());
			} catch (IllegalArgumentException e) {
				String message = NLS.bind(Messages.UNABLE_TO_RETRIEVE_DATA_DEFINITION, fDatasetDefinitionID, getPathName());
				LogUtility.logError( LOG,e, message);
				throw new FileAgentException(message, e);
			} catch (TeamRepositoryException e) {
				String message = NLS.bind(Messages.UNABLE_TO_RETRIEVE_DATA_DEFINITION, fDatasetDefinitionID, getPathName());
				LogUtility.logError( LOG,e, message);
				throw new FileAgentException(message, e);
			}
			if (fDatasetDefinition != null) {
				
				LogUtility.logTrace( LOG, null, "dataset Def UUID: " + fDatasetDefinitionID + "named: " + fDatasetDefinition.getName() + "usage type: " + fDatasetDefinition.getDsDefUsageType());
				// Any other usage type is rejected with FileAgentAllocateDataSetException, even
				// when fromZos is false.
				if (fDatasetDefinition.getDsDefUsageType()==0) {
					if (fromZos) {
						try {
							// allocPDS does nothing when the data set already exists, and the
							// folder is still marked loaded in that case.
							allocPDS(fullPrefix);
							//no need to create metadata for folder
							setLoaded(true);					
						} catch (FileAgentAllocateDataSetException e) {
							String message = NLS.bind(Messages.UNABLE_TO_ALLOCATE_PDS, getDataSetName(fullPrefix));
							LogUtility.logError( LOG,e, message);
							throw new FileAgentException(message, e);
						}
					}
					LogUtility.logTrace( LOG, null, "<<transferFolderOnMVS==" + result);
					return result;
				} else {
					String message = NLS.bind(Messages.INVALID_DATA_DEFINITION_FOR_LOAD, fDatasetDefinitionID, fDatasetDefinition.getDsDefUsageType() );
					LogUtility.logError( LOG,null, message);
					throw new FileAgentAllocateDataSetException( message);
				}
			} else {
				String message = NLS.bind(Messages.UNABLE_TO_RETRIEVE_DATA_DEFINITION, fDatasetDefinitionID, getPathName());
				LogUtility.logError( LOG,null, message);
				throw new FileAgentException( message);			
			}
		} else {
			String message = NLS.bind(Messages.UNABLE_TO_RETRIEVE_DATA_DEFINITION,"null", getPathName());
			LogUtility.logError( LOG,null, message);
			throw new FileAgentException( message);			
		}	
		
	}
	/**
	 * Reads the data set definition id; the metadata lookup is switched off,
	 * so it comes from the versionable's user properties.
	 */
	private String retrieveDSDefinitionID(String hfsRoot) {
		String DSDefinitionID=null;		
		boolean metadataV2=false;
		if (metadataV2==true) {
			String hollowResourceName =hfsRoot + getPathName() ;
			LogUtility.logTrace( LOG, null, ">>>>fDatasetDefinitionID for:" + getName() + "still null ; try to retrieve in metadata:" + hollowResourceName );
			IMetadataFactory myFactory = MetadataFactory.getInstance();					
			LogUtility.logTrace( LOG, null, ">>>>>>IMetadataFactory:" + myFactory );
			DSDefinitionID = myFactory.getContainerMetadata(hollowResourceName).getProperty( "team.enterprise.resource.definition");					
		} else {
			// The cast requires the stored property value to be a String; a missing property gives
			// null, which transferFolderOnMVS reports as a retrieval failure.
			DSDefinitionID = (String) (fVersionable.getUserProperties().get("team.enterprise.resource.definition"));
		}
		LogUtility.logTrace( LOG, null, ">>>>>>DSDefinitionID for:" + getName() + "retrieved, value:" + DSDefinitionID );
		return DSDefinitionID;
	}
	
	/**
	 * Transfers the file as a PDS member when the download is needed
	 * @param pdsResource
	 * @param fullPrefix
	 * @throws FileAgentUpdateSourceContentException
	 */
	void transferFileOnMVS(JazzSCMResource pdsResource, String fullPrefix, String hfsRoot) throws FileAgentUpdateSourceContentException
	{
		// The definition is taken from pdsResource when given; with null it keeps whatever this
		// instance already holds. When needed, content is written first, then the loaded flag,
		// then the metadata, so metadata describes a member that was actually written.
		LogUtility.logTrace( LOG, null, ">>transferFileOnMVS==resource name: " + getName() + " path name: " + getPathName() + " is a file, must become a PDS member");
		if (pdsResource != null ) {
			fDatasetDefinition = pdsResource.getDatasetDefinition();
		}
		
		if (fromZos ) {
			
			boolean toDownload =true;
			// The decision comes entirely from the check; the initial true is always replaced.
			toDownload = checkIfFileDownloadIsNeeded( fullPrefix);
				
			if (toDownload) {
				updateDSMemberSourceContent( fullPrefix);
				setLoaded(true);
				LogUtility.logDebug( LOG, null, NLS.bind(Messages.JAZZ_RESOURCE_INFO, getPathName()));
				updateDSMemberMetadata(fullPrefix);
			}
			
		}
		
		LogUtility.logTrace( LOG, null, "<<transferFileOnMVS==" + getPathName());
	}
	
	/**
	 * @param fullPrefix
	 * @return true if the download is needed
	 */
	private boolean checkIfFileDownloadIsNeeded( String fullPrefix) throws FileAgentUpdateSourceContentException{
		// Download when the member does not exist or the metadata has no item id. Skip when the
		// metadata item id differs from the SCM item. With the same item but a different state,
		// download. With both ids equal, Zutility.hasChanged decides: changed means download,
		// unchanged means skip. For example, member present, same item, same state and unchanged
		// gives false.
		LogUtility.logTrace( LOG, null, ">>checkIfDownloadIsNeeded==fullPrefix: " + fullPrefix );
		boolean toDownload = true;
		boolean moreChecking = true;
		try {
			String pdsName = getDataSetName( fullPrefix);
			
			// The member name is quoted as //'PFX.PDS(MEMBER)' for the JZOS existence check; a
			// ZFileException aborts the transfer.
			if ( com.ibm.jzos.ZFile.exists( JzosUtility.getSlashSlashQuotedDSN(pdsName)) == false) {
				moreChecking = false;
			}
		} catch (ZFileException e) {
			LogUtility.logTrace( LOG ,e, "==checkIfDownloadIsNeeded==EXCEPTION");
			throw new FileAgentUpdateSourceContentException( e);
			
		}
		LogUtility.logTrace( LOG, null, ">>>>1-checkIfDownloadIsNeeded==moreChecking?" + moreChecking );
		if (moreChecking) {
			String metaId=null;
			UUID metaUuid=null;
			
			UUID scmUuid = null;
			IFileItem zFile = null;
			try{
				zFile = getFileItem();
				trace(zFile);
            } catch (Exception t) {
				String message = NLS.bind(Messages.JAZZ_RESOURCE_CONTENT_UNREACHABLE, getPathName());
				LogUtility.logError( LOG,t, message);
				throw new FileAgentUpdateSourceContentException(message, t);			
			}
			// Metadata is keyed by the ISPF-style name, for example PFX.PDS.MEMBER rather than
			// PFX.PDS(MEMBER).
			DSMemberMetadata metadata = new DSMemberMetadata( getISPFDataSetName( fullPrefix));
			
			metaId=metadata.getItemId();
			LogUtility.logTrace( LOG, null, ">>>>  checkIfDownloadIsNeeded==ItemID.metaId=" + metaId );
			if ( metaId!=null && metaId.trim().length()>0) {
				metaUuid=UUID.valueOf(metaId);
				scmUuid = zFile.getItemId();
				
				LogUtility.logTrace( LOG, null, ">>>>  checkIfDownloadIsNeeded==ItemID.scmUuid=" + scmUuid );
				if (metaUuid.equals(scmUuid) ) {
					
				} else {
					// Another SCM item owns this member according to its metadata, so the member
					// is left untouched.
					moreChecking = false;
					toDownload = false;
				}
			} else {
				//download needed
				moreChecking = false;
			}
			LogUtility.logTrace( LOG, null, ">>>>2-checkIfDownloadIsNeeded==moreChecking?" + moreChecking );
			if (moreChecking) {
				metaId=metadata.getStateId();
				// Reached only when the item ids matched; the stored state id is then parsed the
				// same way.
				metaUuid=UUID.valueOf(metaId);
				LogUtility.logTrace( LOG, null, ">>>>  checkIfDownloadIsNeeded==StateID.metaId=" + metaId );
				scmUuid = zFile.getStateId();
				
				LogUtility.logTrace( LOG, null, ">>>>  checkIfDownloadIsNeeded==StateID.scmUuid=" + scmUuid );
				if (metaUuid.equals(scmUuid) ) {
					
				} else {
					moreChecking = false;
				}
				LogUtility.logTrace( LOG, null, ">>>>3-checkIfDownloadIsNeeded==moreChecking?" + moreChecking );
				if (moreChecking) {
			
					try {
						// The same item and state reach this point, so only an edit made to the
						// member itself can trigger the download.
						if (Zutility.hasChanged(getDataSetName( fullPrefix), metadata)) {
							//download needed.
							moreChecking = false;
							
						} else {
							moreChecking = false;
							toDownload = false;
						}
					
					} catch (IOException e) {
						LogUtility.logTrace( LOG, e, "==checkIfDownloadIsNeeded==EXCEPTION");
						throw new FileAgentUpdateSourceContentException(NLS.bind(Messages.ZLOAD_NO_STAT, getDataSetName( fullPrefix) ), e);
						
					}
				}
			}
		}
		
		LogUtility.logTrace( LOG, null, "<<checkIfDownloadIsNeeded==" + toDownload );
		return toDownload;
	}
	
	
	private void trace(IFileItem file) {
		// Name, item id and state id are concatenated without separators.
		LogUtility.logTrace( LOG, null, ">>>>  trace==FileItem==>"+file.getName()+ file.getItemId()+ file.getStateId());
		
	}

	/**
	 * Fills the metadata for the member with the same item and state ids that
	 * checkIfFileDownloadIsNeeded compares on the next run. The modification date is cleared.
	 */
	private void updateDSMemberMetadata( String fullPrefix) throws FileAgentUpdateSourceContentException {
		LogUtility.logTrace( LOG, null, ">>updatePDSMemberMetadata==fullPrefix: " + fullPrefix );
		IFileItem zFile = null;
		try {
			zFile = getFileItem();
			
        } catch (Exception t) {
			String message = NLS.bind(Messages.JAZZ_RESOURCE_CONTENT_UNREACHABLE, getPathName());
			LogUtility.logError( LOG,t, message);
			throw new FileAgentUpdateSourceContentException(message, t);			
		}
		DSMemberMetadata metadata = new DSMemberMetadata(getISPFDataSetName(fullPrefix));
		metadata.setComponentId( fConfiguration.component().getItemId().getUuidValue());
		metadata.setItemId( zFile.getItemId().getUuidValue());
		metadata.setRepositoryURI( fConfiguration.teamRepository().getRepositoryURI());
		metadata.setRepositoryWorkspaceId( fWorkspaceUuid.getUuidValue());
		metadata.setStateId( zFile.getStateId().getUuidValue());
		metadata.setModificationDate( null);
		// fPathName must have at least four "/"-separated segments, or nextToken throws
		// NoSuchElementException. With "proj/src/COBOL/PROG.cbl", the project is "proj", "src" is
		// skipped, the folder is "COBOL" and the file is "PROG.cbl".
		StringTokenizer tokenizer = new StringTokenizer(fPathName,"/");
		tokenizer.countTokens();
		metadata.setZComponentProjectName(tokenizer.nextToken());
		tokenizer.nextToken(); 
		metadata.setZFolderName(tokenizer.nextToken());
		metadata.setZFileName( tokenizer.nextToken());
		LogUtility.logTrace( LOG, null, "<<updatePDSMemberMetadata==");
	}
		
	/**
	 * Update the PDS member source content from an input stream
	 * @param fullPrefix
	 * @throws FileAgentUpdateSourceContentException
	 */
	private void updateDSMemberSourceContent( String fullPrefix) throws FileAgentUpdateSourceContentException
	{		
		// Streams the repository content into the member through a character writer. The stream
		// must be opened first because IOUtils.copy decodes it with scmEncoding, which opening the
		// stream sets. On cleanup, the writer is closed before the input; if closing the writer
		// fails, the input is closed quietly and the failure is rethrown.
		Writer wtr = null;
		InputStream iStream = null;
		String zLang = null;
		String member = JzosUtility.getSlashSlashQuotedDSN(getDataSetName( fullPrefix));
		LogUtility.logTrace( LOG, null, ">>updatePDSMemberSourceContent==of member: " +  member);
		
			try {
				iStream = this.getInputStream(FileLineDelimiter.LINE_DELIMITER_PLATFORM);
			} catch (Exception t) {
    			String message = NLS.bind(Messages.JAZZ_RESOURCE_CONTENT_UNREACHABLE, getPathName());
    			LogUtility.logError( LOG,t, message);
    			throw new FileAgentUpdateSourceContentException(message, t);			
    		} 
			
       		 try {   		
     		        		
       			if (iStream != null) {
	        		try {
	        			
	        			// The ZLANG environment variable, when set and non-empty, picks the
	        			// member's output encoding; otherwise the platform default is used.
	        			zLang=System.getenv("ZLANG");
	        			LogUtility.logTrace( LOG, null, ">>updatePDSMemberSourceContent== bufferedWriter created with encoding:" + zLang );
	        			if (zLang!=null && zLang.length()>0){
	        				wtr = FileFactory.newBufferedWriter(member,zLang);
	        			} else {
	        				//default platform encoding
	        				LogUtility.logTrace( LOG, null, ">>updatePDSMemberSourceContent== bufferedWriter with default platform encoding" );
	        				wtr = FileFactory.newBufferedWriter(member);
	        			}
					
					} catch (IOException e)							
	        		{
	        			String message = NLS.bind(Messages.PDS_MEMBER_UNREACHABLE,member , getDataSetNameWithoutMemberIfAny(fullPrefix ));
	        			LogUtility.logError( LOG,e, message);
						throw new FileAgentUpdateSourceContentException(message, e);
	        		}
				
	        		if (wtr != null) {
		        		try
		        		{
		        			LogUtility.logTrace( LOG, null, ">>updatePDSMemberSourceContent== inStream retrieve for copy in encoding:" + scmEncoding );
		        			// Bytes are decoded with the SCM encoding and re-encoded by the
		        			// writer, so the member ends up in the writer's encoding.
		        			IOUtils.copy(iStream, wtr, scmEncoding);
		        			LogUtility.logTrace( LOG, null, ">>updatePDSMemberSourceContent== copy realized" );
		        		}
		        		catch (IOException e)
		        		{
		        			String message = NLS.bind(Messages.UNABLE_TO_UPDATE_PDS_MEMBER, member);
		        			LogUtility.logError( LOG,e, message);
							throw new FileAgentUpdateSourceContentException(message, e);
		        		}
	        		}
       			}
        		
        		
        	 } finally{
					if (wtr!=null){
						try{
							wtr.close();
						}catch (IOException e) {
							e.printStackTrace();
							IOUtils.closeQuietly(iStream);
							throw new FileAgentUpdateSourceContentException(e);
						}
						
					}
					if (iStream!=null){
						try{
							iStream.close();
						}catch (IOException e) {
							e.printStackTrace();
							throw new FileAgentUpdateSourceContentException(e);
						}
					}
	        	 }
        	
        
		
		LogUtility.logTrace( LOG, null, "<<updatePDSMemberSourceContent==");
	}
	
	/**
	 * Allocate a PDS from the associated Data set definition
	 * @throws FileAgentAllocateDataSetException
	 */
	private void allocPDS(String fullPrefix) throws FileAgentAllocateDataSetException{
		// Does nothing when the data set already exists, so fFolderMapping stays null and free
		// will release nothing. Otherwise it builds an allocation command from the definition and
		// prefix and runs it. The mapping is kept only after the command succeeds; each failure is
		// wrapped in FileAgentAllocateDataSetException.
		String pdsName =getDataSetName( fullPrefix);
		String quotName = JzosUtility.getSlashSlashQuotedDSN(pdsName);
		LogUtility.logTrace( LOG, null, ">>allocPDS==PDSs: " + getName() + " pdsName: " + pdsName + " quoteName: " + quotName + "try...");
		try {
			if ( com.ibm.jzos.ZFile.exists(quotName) == false ) {
				LogUtility.logTrace(LOG, null, "-- doesn't exist!" );
				AgentMapping mapping = new AgentMapping();
				String cmd=null;
				try {
					cmd = mapping.pdsMapping( fDatasetDefinition, fullPrefix);
					LogUtility.logTrace( LOG, null, "Allocation command: "+cmd);
					JzosUtility.executeCommand( cmd);
					fFolderMapping = mapping;
					LogUtility.logDebug( LOG, null, NLS.bind(Messages.JAZZ_RESOURCE_INFO, getPathName()));
					LogUtility.logTrace( LOG, null, "-- Allocation realized sucessfully");
				} catch ( RcException rce) {
					LogUtility.logDebug( LOG, rce, "-- Allocation of " + quotName + " not done, RcException: " + rce +" for bpxwdyn("+cmd+")");
					throw new FileAgentAllocateDataSetException( rce);
				} catch(MappingException map) {
					LogUtility.logDebug( LOG, map, "-- Allocation of " + quotName + " not done, MappingException: " + map);
					throw new FileAgentAllocateDataSetException(map);
				} catch(Exception e) {
					LogUtility.logDebug( LOG, e, "-- Allocation of " + quotName + " not done, Exception: " + e);
					throw new FileAgentAllocateDataSetException(e);
				}
			}
		} catch (ZFileException zfe) {
			LogUtility.logTrace( LOG, zfe, zfe.toString());
			throw new FileAgentAllocateDataSetException( zfe);
		}

		LogUtility.logTrace( LOG, null, "<<allocPDS==");
	}

	private String getDataSetNameWithoutMemberIfAny( String fullPrefix){
		// Joins the prefix and the chosen name with a dot: prefix "USER.APP" and name "COBOL" give
		// "USER.APP.COBOL".
		String result = fullPrefix+
								"."+
			  (isResourceWithDatasetName()==true?fDatasetName:fDatasetDefinition.getDsName());
		return result;
	}
	
	/**
	 * Return the full dataset name including the PDS name and its mapped member(s)
	 */
	String getDataSetName( String fullPrefix) {
		// Folders get the bare data set name. Files append "(name)", then cut the last extension
		// if its dot follows the "(": "USER.APP.COBOL(PROG.cbl)" becomes "USER.APP.COBOL(PROG)",
		// and "A.B.cbl" becomes "(A.B)". No case change or length check is applied.
		LogUtility.logTrace( LOG, null, ">>getDataSetName==fullPrefix: " + fullPrefix );
		String result = getDataSetNameWithoutMemberIfAny( fullPrefix);
		if (!isFolder()) {
			result += "(" + getName() +")";
			if (result.lastIndexOf(".")>result.lastIndexOf("(")) {
				result = result.substring(0, result.lastIndexOf("."))+")";
			}
		}
		LogUtility.logTrace( LOG, null, "<<getDataSetName==: " + result);
		return result;
	}
	
	/**
	 * return the JAzzSCM PDSMember name in ISPF convention
	 * @param fullPrefix
	 * @return the file name
	 */
	String getISPFDataSetName( String fullPrefix){
		LogUtility.logTrace( LOG, null, ">>getISPFDataSetName==fullPrefix: " + fullPrefix );
		// For files the parenthesis turns into a dot and the closing one is cut:
		// "USER.APP.COBOL(PROG)" becomes "USER.APP.COBOL.PROG"; folder names pass through
		// unchanged.
		String result = getDataSetName( fullPrefix);
		if (!isFolder()) {
			result = result.replace("(", "."); 
			result = result.substring(0, result.lastIndexOf(")"));	
		}
		LogUtility.logTrace( LOG, null, "<<getISPFDataSetName==: " + result);
		return result;
	}
	/**
	 * Retrieve the tooling workspace resource path
	 * @param root the workspace absolute path used for the user file system
	 * @return the IDE resource path absolute path
	 */
	String getUssDestination(String root)
	{
		// FILE_SEPARATOR is inserted only when the path does not already start with it; a
		// separator at the end of root is not checked.
		return root + (getPathName().startsWith(FILE_SEPARATOR)?"":FILE_SEPARATOR) + getPathName();
	}
	private IDataSetDefinition getDatasetDefinition(){
		return fDatasetDefinition;
	}

	/**
	 * Releases only an allocation made by allocPDS on this instance. The mapping is cleared before
	 * the command runs, so a second call does nothing even if the release command failed.
	 */
	void free() throws FileAgentAllocateDataSetException{
		String cmd=null;

		if (fFolderMapping!=null) {	
			try {
				cmd=fFolderMapping.pdsFree();
			} catch (MappingException e) {
				LogUtility.logTrace( LOG, e, "-- Free allocated resource, MappingException on: "+ fFolderMapping.getDSName());
				throw new FileAgentAllocateDataSetException( e);
			}
			fFolderMapping=null;
		}
		if ( cmd!=null) {
			try {
				JzosUtility.executeCommand( cmd);
			} catch (FileAgentJZOSException e) {
				throw new FileAgentAllocateDataSetException( e);
			}
		
		}
	}

}
