package com.ibm.teamz.client.metadata.core.api;

import com.ibm.team.enterprise.common.common.IMetadata;
import com.ibm.team.enterprise.common.common.IMetadataFactory;
import com.ibm.team.enterprise.common.common.IValidator;
import com.ibm.team.filesystem.client.FileSystemException;
import com.ibm.teamz.client.metadata.core.validators.DefaultValidator;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.Platform;

/**
 * Metadata Factory class: is used to get instances of the metadata class.
 * 
 *
 */
public class MetadataFactory implements IMetadataFactory {
	
	/**
	 * Created on the first getInstance call and shared after that.
	 */
	private static MetadataFactory instance = null;
	private static final Logger LOGGER = Logger.getLogger(MetadataFactory.class.getName());
	private  IValidator defaultMetadataValidator = null;
	private HashMap<String, IConfigurationElement> metadataElementMap = null;
	
	protected MetadataFactory() {
		defaultMetadataValidator = new DefaultValidator();
		metadataElementMap = new HashMap<String, IConfigurationElement>();
	}
	
	public static MetadataFactory getInstance() {
		if(null == instance) {
			instance = new MetadataFactory();
		}
		return instance;
	}
	
	public IMetadata getMetadata(String sourcePath) {
		return getMetadata(sourcePath,false);
	}
	
	public IMetadata getContainerMetadata(String sourcePath) {
		return getMetadata(sourcePath,true);
	}

	/**
	 * This method will construct an appropriate metadata object based on the passed in parameter.
	 * @param sourcePath A string representation of the path to the source file
	 * @param isFolder A flag describing whether the caller is looking for *file* or *folder* level metadata
	 * @return A metadata object that represents metadata for the source locator passed in
	 */
	private IMetadata getMetadata(String sourcePath, boolean isFolder) {
		// Any construction failure is logged and reported as null, so callers must check the
		// result.
		try {
			return new Metadata(sourcePath, isFolder);
		} catch (FileNotFoundException e) {
			logFailure(sourcePath, e);
		} catch (IOException e) {
			logFailure(sourcePath, e);
		}catch (FileSystemException e) {
			logFailure(sourcePath, e);
		}
		return null;
	}

	public IMetadata getMetadata(URI sourceFileURI) {
		return getMetadata(sourceFileURI,false);
	}

	public IMetadata getContainerMetadata(URI sourceFileURI) {
		return getMetadata(sourceFileURI,true);
	}
	
	/**
	 * Same null-on-failure rule as the path variant.
	 */
	private IMetadata getMetadata(URI sourceFileURI, boolean isFolder) {
		try {
			return new Metadata(sourceFileURI, isFolder);
		} catch (FileNotFoundException e) {
			logFailure(sourceFileURI, e);
		} catch (IOException e) {
			logFailure(sourceFileURI, e);
		}catch (FileSystemException e) {
			logFailure(sourceFileURI, e);
		}
		return null;
	}

	private void logFailure(Object source, Exception e) {
		LOGGER.log(Level.WARNING, "Unable to create metadata for " + source, e); //$NON-NLS-1$
	}

	public IValidator getDefaultMetadataValidator() {
		if(null == defaultMetadataValidator) {
			defaultMetadataValidator = new DefaultValidator();
		}
		return defaultMetadataValidator;
	}
	
	/**
	 * This method will return an IConfigurationElement corresponding to the metadata key passed into 
	 * the method. If no configuration element exists the method will return null.
	 * @param metadataKey The metadata key then needs to be compared against the configuration element
	 * list
	 * @return An IConfigurationElement corresponding to the metadata key passed in or null if none 
	 * exists in the list.
	 */
	public IConfigurationElement getExtensionElement(String metadataKey) {
		if(null == metadataElementMap) {
			metadataElementMap = new HashMap<String, IConfigurationElement>();
		}
		
		// Extensions load on the first lookup. An empty map triggers another load, so with no
		// metadataElement contributions every lookup re-reads the registry.
		if(metadataElementMap.isEmpty()) {
			//Load extensions
			loadExtensions();
		}
		
		if(!metadataElementMap.isEmpty()) {
			return metadataElementMap.get(metadataKey);
		}
		return null;
	}
	
	private void loadExtensions() {
		//Get element list
		//Add elements to hashmap with key=value of the "key" attribute
		ArrayList<IConfigurationElement> metadataElementArray = new ArrayList<IConfigurationElement>();
		IExtensionPoint metadataExtensionPoint = Platform.getExtensionRegistry().getExtensionPoint("com.ibm.teamz.metadata.core.extension"); //$NON-NLS-1$
		IConfigurationElement[] points = metadataExtensionPoint.getConfigurationElements();
		
		for(int i = 0; i<points.length; i++) {
			// Only children named metadataElement are kept, compared case-insensitively.
			if(points[i].getName().equalsIgnoreCase("metadataElement")) { //$NON-NLS-1$
				metadataElementArray.add(points[i]);
			}
		}
		
		for(Iterator<IConfigurationElement> it = metadataElementArray.iterator(); it.hasNext(); ) {
			IConfigurationElement element = it.next();
			String elementKey = element.getAttribute("key"); //$NON-NLS-1$
			// Keys are case-sensitive. With duplicate keys, the last element wins. An element
			// without a key attribute is stored under null.
			metadataElementMap.put(elementKey, element);
		}
	}
}
