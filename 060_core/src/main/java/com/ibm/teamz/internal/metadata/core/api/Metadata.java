package com.ibm.teamz.internal.metadata.core.api;

import com.ibm.team.filesystem.client.FileSystemException;
import com.ibm.team.filesystem.client.IMetadataProperties;
import com.ibm.team.filesystem.client.IOperationFactory;
import com.ibm.team.filesystem.client.IShareable;
import com.ibm.team.filesystem.client.operations.ChangePropertiesDilemmaHandler;
import com.ibm.team.filesystem.client.operations.IChangePropertiesOperation;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.teamz.metadata.api.AbstractMetadata;
import com.ibm.teamz.metadata.api.IMetadata;
import com.ibm.teamz.metadata.api.IValidator;
import com.ibm.teamz.metadata.core.api.MetadataFactory;
import com.ibm.teamz.metadata.core.nls.Messages;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URI;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.osgi.util.NLS;

/**
 * 
 * Metadata class: Implements the metadata interface for source files and folders.
 * It works as com.ibm.teamz.client.metadata.core.api.Metadata does, on the com.ibm.teamz.metadata.api types.
 * 
 */
public class Metadata extends AbstractMetadata {

	private IShareable sourceShareable;
	private File sourceFile;

	private boolean isFolderMetadata;
	private File metadataFile;
	private FileInputStream metadataFileStream;
	private Properties properties = null;
	
	/**
	 * The private constructor sets this to true before any init runs, so the constructors here
	 * always take the init30 path.
	 */
	protected boolean isVersionable = false;
	private IMetadataProperties versionableProperties = null;
	
	/**
	 * Every public constructor chains here first, so isVersionable is decided before the init path
	 * is chosen.
	 */
	private Metadata() {
		isVersionableMetadataCompliant();
	}
	
	/**
	 * Metadata object constructor - contains general setup logic
	 * @param sourcePath Full path to metadata source
	 * @param isFolder Whether to retrieve folder metadata or file metadata
	 * @throws FileNotFoundException
	 * @throws IOException
	 * @throws FileSystemException
	 */
	public Metadata(String sourcePath, boolean isFolder) throws FileNotFoundException, IOException, FileSystemException {
		this();
		sourceFile = new File(sourcePath);
		// Must be set before init30, which picks container or file lookup from it.
		isFolderMetadata = isFolder;
		if ( isVersionable ) {
			init30(sourceFile);
		} else {		
			init(sourceFile);
		}
	}
	
	/**
	 * Metadata object constructor - contains general setup logic
	 * @param resourceURI URI of metadata source
	 * @param isFolder Whether to retrieve folder metadata or file metadata
	 * @throws FileNotFoundException
	 * @throws IOException
	 * @throws FileSystemException 
	 */
	public Metadata(URI resourceURI, boolean isFolder) throws FileNotFoundException, IOException, FileSystemException {
		// Always uses the workspace lookup and leaves sourceFile null.
		this();
		isFolderMetadata = isFolder;
		init30(resourceURI);
	}
	
	private void isVersionableMetadataCompliant() {
		//Always uses the versionable metadata properties
		isVersionable = true;
		
	}
	
	private void init(File sourceFile) throws FileNotFoundException, IOException {
		properties = new Properties();
		metadataFile = getMetadataFile(sourceFile);
		
		if ( metadataFile != null ) {
			 metadataFileStream = new FileInputStream(metadataFile);
			 DataInputStream dataIn = new DataInputStream(metadataFileStream);
			 // The buffer is sized from the file length at this moment. readFully throws
			 // EOFException if the file has shrunk since.
			 byte[] bytes = new byte[(int) metadataFile.length()];
			 dataIn.readFully(bytes);
			 dataIn.close();
			 metadataFileStream.close();
			 
			 ByteArrayInputStream bytesIn = new ByteArrayInputStream(bytes);
			 properties.load(bytesIn);
			 bytesIn.close();
		}
	}
	
	/**
	 * init30 must be called to initialize Metadata from IMetadataProperties. 
	 * @param sourceFile
	 * @throws FileSystemException
	 */
	private void init30(File sourceFile) throws FileSystemException {
		IResource eclipseResource = null ;
		IWorkspaceRoot root = ResourcesPlugin.getWorkspace().getRoot();
		IPath sourceFilePath = new Path(sourceFile.getPath());
		// Both lookups return null for a location that no workspace resource maps to.
		eclipseResource = isFolderMetadata ? root.getContainerForLocation(sourceFilePath) : root.getFileForLocation(sourceFilePath);
		
		if( eclipseResource != null ) {
		
			//Adapt a single resource object to an IShareable
			sourceShareable = eclipseResource.getAdapter(IShareable.class);
		
			if( sourceShareable != null ) {
			
				versionableProperties = sourceShareable.getMetadataProperties(new NullProgressMonitor());
			
			} else {
			
				System.err.println(Messages.Metadata_CANNOT_ADAPT);
		
			}
		} else {
			System.err.print(NLS.bind(Messages.Metadata_CANNOT_RESOLVE, sourceFilePath.toOSString()));
		}
	}
	
	/**
	 * When a location maps to several workspace resources, only the first is used.
	 */
	private void init30(URI resourceURI) throws FileSystemException {
		IResource eclipseResource = null ;
		IWorkspaceRoot root = ResourcesPlugin.getWorkspace().getRoot();
		IResource[] resources;
		if ( isFolderMetadata ) {
			resources = root.findContainersForLocationURI( resourceURI );
		} else {
			resources = root.findFilesForLocationURI( resourceURI );
		}
		//No match in the workspace leaves the resource unresolved
		eclipseResource = resources.length > 0 ? resources[0] : null;
		
		if( eclipseResource != null ) {
		
			//Adapt a single resource object to an IShareable
			sourceShareable = eclipseResource.getAdapter(IShareable.class);
		
			if( sourceShareable != null ) {
			
				versionableProperties = sourceShareable.getMetadataProperties(new NullProgressMonitor());
			
			} else {
			
				System.err.println(Messages.Metadata_CANNOT_ADAPT);
		
			}
		} else {
			System.err.print(NLS.bind(Messages.Metadata_CANNOT_RESOLVE, resourceURI.toString()));
		}
	}
	
	/**
	 * This method will retrieve the correct metadata file based on whether this metadata object is for a file or folder.
	 * 
	 * 1. If the object is a file, the metadata file name is the file name with ".properties" appended,
	 *    and the walk up the directory tree starts at the parent of the source file.
	 * 2. If the object is a folder, the metadata file name is ".properties" and the walk starts at the
	 *    folder itself.
	 * Each folder name passed is prepended to the metadata path until a zOSsrc or zOSout folder has been
	 * added or the top of the tree is reached. The metadata file is placed below the ".antzBuild" directory
	 * of the folder found above that point, and is created if it does not exist.
	 * @param sourceFile File or folder for which to retrieve metadata 
	 * @return File object pointing to the metadata file, or null if no project root was found
	 * @throws FileNotFoundException
	 * @throws IOException
	 */
	private File getMetadataFile(File sourceFile) throws FileNotFoundException, IOException {
		File projectRoot = null;
		File metadataFile = null;
		String metadataDirectoryPath = null;
		
		if ( isFolderMetadata ) {
			metadataDirectoryPath = new String(".properties"); //$NON-NLS-1$
		} else {
			//Set temp version of metadata path
			metadataDirectoryPath = new String(sourceFile.getName() + ".properties"); //$NON-NLS-1$
		}
		
		//Walk the directory tree to retrieve the project we are in
		try {		
			File parentFile;
			//This if block differentiates between folder and file
			if ( isFolderMetadata ) {
				parentFile = sourceFile;
			} else {
				parentFile = sourceFile.getParentFile();
			}
			
			String parentFileName = "";
			//Walk up the directory tree building the metadata directory chain
			do {
					if(null != parentFile) {
						parentFileName = parentFile.getName();
						metadataDirectoryPath = parentFileName +  File.separator + metadataDirectoryPath;
						parentFile = parentFile.getParentFile();
					} 
			}
			while((null != parentFile) && (!parentFileName.equalsIgnoreCase("zOSsrc") && !parentFileName.equalsIgnoreCase("zOSout"))); //$NON-NLS-1$ $NON-NLS-2$
			
			// Null when no zOSsrc or zOSout ancestor exists. In folder mode the next check then
			// throws NullPointerException, which the catch turns into a null result.
			projectRoot = parentFile;
			
			// Second half of the "If" differentiates the embedded ".antzBuild" dir on folder metadata
			if ( isFolderMetadata && projectRoot.getName().equalsIgnoreCase(".antzBuild") ) { //$NON-NLS-1$
				// A folder already below .antzBuild resolves to that same .antzBuild rather than a
				// nested one.
				projectRoot = projectRoot.getParentFile();
			}
			
		} catch(NullPointerException e) {
			projectRoot = null;
		}
		
		//If we have a project.
		if(null != projectRoot) {
			//Append to the path to create our .antzBuild directory
			File metadataParentFile = null;
			// Even a read creates the directories and an empty file. createNewFile leaves an
			// existing file untouched.
			metadataDirectoryPath = projectRoot.getPath() + File.separator + ".antzBuild" + File.separator + metadataDirectoryPath; //$NON-NLS-1$
			metadataFile = new File(metadataDirectoryPath);
			metadataParentFile = metadataFile.getParentFile();
			if(null != metadataParentFile && !metadataParentFile.exists()) {
				metadataParentFile.mkdirs();
			}
			
			//create metadata file
			metadataFile.createNewFile();
		}
		return metadataFile;
	}
	
	public String getDefaultProperty(String metadataKey) {
		return getProperty(metadataKey);
	}
	
	/**
	 * Returns null when the key is absent. The list comes from Arrays.asList, so add and remove
	 * throw. Only whitespace next to commas is trimmed, and trailing empty items are dropped: "A ,
	 * B," gives ["A", "B"].
	 */
	public List<String> getDefaultProperties(String metadataKey) {
		//1. Retrieve the raw properties string
		String rawString = getDefaultProperty(metadataKey);
		if(null == rawString) {
			return null;
		}
		
		//2. Use a regex to clear white space around the commas and split the raw string into an array
		String[] splitStrings = rawString.split("[ \t\r\n]*,[ \t\r\n]*"); //$NON-NLS-1$
		
		//3. Convert the array  to a list and return
		return Arrays.asList(splitStrings);
	}
	
	/**
	 * In versionable mode this reads the snapshot taken at init or refreshed after the last write,
	 * not live repository state.
	 */
	public String getProperty(String metadataKey) {
		if ( isVersionable ) {
		
			if ( versionableProperties != null ) {
						
				Map<String, String> propertyMap = versionableProperties.getCurrentProperties();
				return propertyMap != null ? propertyMap.get(metadataKey) : null;
					
			} else {
			
				return null;
			}
		} else {
		
			return properties != null ? properties.getProperty(metadataKey) : null;
		
		}
	}
	
	public List<String> getProperties(String metadataKey) {
		//1. Retrieve the raw properties string
		String rawString = getProperty(metadataKey);
		List<String> stringList = null;
		
		if(null != rawString) {
			//2. Use a regex to clear white space around the commas and split the raw string into an array
			String[] splitStrings = rawString.split("[ \t\r\n]*,[ \t\r\n]*"); //$NON-NLS-1$
			
			//3. Convert the array  to a list and return
			stringList = Arrays.asList(splitStrings);
		}
		return stringList;
	}

	@Override
	public Properties getAllProperties() {
		// Stays null when no metadata file was located, which is always the case after an init30
		// path.
		Properties returnProperties = null;
		
		if(metadataFile != null) {
			//Create new Properties object to retain original & temp file properties
			returnProperties = new Properties();

			//Grab container metadata from parent file if we're not
			//processing metadata from a folder.
			if (!isFolderMetadata) {
				if(metadataFile.exists()) {
					File parentFile = metadataFile.getParentFile();
					String parentFileName = (parentFile != null ? parentFile.getName() : new String("")); //$NON-NLS-1$
					
					if(!parentFileName.equalsIgnoreCase("zOSsrc") && !parentFileName.equalsIgnoreCase("zOSout")) { //$NON-NLS-1$ $NON-NLS-2$
						// Container properties go in first, so the file's own entries loaded below
						// override them for the same key. The recursion stops at a zOSsrc or
						// zOSout directory.
						IMetadata parentMetadata = MetadataFactory.getInstance().getContainerMetadata(parentFile.getAbsolutePath());
						Properties parentProperties = parentMetadata.getAllProperties();
						returnProperties.putAll(parentProperties);
					}
				}
			}
			
			if (metadataFile.exists() && metadataFile.canRead()) {
				FileInputStream fileMetadata = null;
				try {
					fileMetadata = new FileInputStream(metadataFile); 
					// Read errors are ignored and whatever was gathered so far is returned.
					returnProperties.load(fileMetadata);
					fileMetadata.close();
				} catch (FileNotFoundException e) {
				} catch (IOException e) {
				}
			}
		}
		
		return returnProperties;
	}

	@Override
	protected void setClientProperty(String metadataKey, String metadataValue) {
		if(isVersionable) {
			if (sourceShareable == null || versionableProperties == null) {
				return;
			}
			try	{
				// The current map is copied, the key is changed in the copy, and the whole copy is
				// submitted. An empty value removes the key instead of storing it.
				IChangePropertiesOperation operation = IOperationFactory.instance.getChangePropertiesOperation(new ChangePropertiesDilemmaHandler());
				Map<String, String> propertyMap = versionableProperties.getCurrentProperties();
				Map<String, String> newPropertyMap = new HashMap<String, String>();
				newPropertyMap.putAll(propertyMap);
				if (metadataValue.equalsIgnoreCase("")) { //$NON-NLS-1$
					newPropertyMap.remove(metadataKey);
				} else {
					newPropertyMap.put(metadataKey, metadataValue);
				}
				operation.setProperties(sourceShareable, newPropertyMap);
				operation.run(new NullProgressMonitor());
			} catch (TeamRepositoryException tre) {
				tre.printStackTrace();
			} finally {
				try{
					// Reloaded whether or not the operation succeeded, so later reads reflect what
					// the repository holds.
					versionableProperties = sourceShareable.getMetadataProperties(new NullProgressMonitor());
				}catch(FileSystemException fse){
					fse.printStackTrace();
				}
			}
		} else {
			if (metadataValue.equalsIgnoreCase("")) { //$NON-NLS-1$
				//An empty string value removes the metadata
				properties.remove(metadataKey);
			} else { 
				properties.setProperty(metadataKey, metadataValue);
			}

			FileOutputStream fileOutputStream = null;

			// When the file is missing or not writable, the change stays in memory only. Errors
			// during the write are ignored.
			if(metadataFile != null && metadataFile.exists() && metadataFile.canWrite()) {
				try {
					ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
					properties.store(byteOut, null);
					byteOut.close();
					fileOutputStream = new FileOutputStream(metadataFile);
					fileOutputStream.write(byteOut.toByteArray());
					fileOutputStream.close();
				} catch (FileNotFoundException e) {
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * Returns true only when the file is removed or absent and its directory is removed, still
	 * holds other entries, or is absent. Only the immediate directory is touched. The result is
	 * false when no metadata file exists.
	 */
	public boolean delete() {
		File metadataParentFile = null;
		boolean deleteResult = false;
		boolean fileDeleteResult = false;
		boolean directoryDeleteResult = false;
		
		
		if(metadataFile != null) {
			metadataParentFile = metadataFile.getParentFile();
			
			if(metadataFile.exists()) {
				try {
					if(metadataFileStream != null) {
						metadataFileStream.close();
					}
				} catch (IOException e) {
					// A failed close aborts before anything is deleted.
					return false;
				}
				fileDeleteResult = metadataFile.delete();
			} else {
				fileDeleteResult = true;
			}
			
			if(null != metadataParentFile) {
				if(metadataParentFile.exists()) {
					if(metadataParentFile.isDirectory()) {
						if(metadataParentFile.listFiles().length > 0) {
							directoryDeleteResult = true;
						} else {
		        			 
		        			directoryDeleteResult = metadataParentFile.delete();
		        		}
		        	}
				} else {
					directoryDeleteResult = true;
				}
			}

			deleteResult = fileDeleteResult && directoryDeleteResult;
		}
		
		return deleteResult;
	}

	public IValidator getValidator(String metadataKey) {
		/*
		 * Get metadata configuration element.
		 * If element exists then
		 * 		Return element validator
		 * Otherwise
		 * 		Return default validator
		 */
		IConfigurationElement metadataElement = MetadataFactory.getInstance().getExtensionElement(metadataKey);
		try{
			if(null != metadataElement) {
				// A new validator instance is created on every call. A creation failure or a class
				// that is not an IValidator falls back to the shared default.
				return (IValidator)metadataElement.createExecutableExtension("validatorClass"); //$NON-NLS-1$
			} else {
				return MetadataFactory.getInstance().getDefaultMetadataValidator();
			}
		} catch (CoreException ce){
			return MetadataFactory.getInstance().getDefaultMetadataValidator();
		} catch (ClassCastException cc){
			return MetadataFactory.getInstance().getDefaultMetadataValidator();
		}
	}
}
