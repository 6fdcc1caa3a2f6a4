/*
 * Builds metadata objects for a file or a container, from either a path string or a URI, and
 * returns null when building one fails. One shared factory is created lazily by getInstance. It
 * holds a default validator and a map from key to extension configuration element. That map is
 * filled from the platform extension registry on the first key lookup, keeping only the elements
 * named metadataElement.
 */
package com.ibm.teamz.metadata.core.api;

import com.ibm.team.filesystem.client.FileSystemException;
import com.ibm.teamz.internal.metadata.core.api.Metadata;
import com.ibm.teamz.metadata.api.IMetadata;
import com.ibm.teamz.metadata.api.IMetadataFactory;
import com.ibm.teamz.metadata.api.IValidator;
import com.ibm.teamz.metadata.core.validators.DefaultValidator;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;

/**
 * The factory for dealing with metadata
 *
 */
public class MetadataFactory implements IMetadataFactory {

    /**
     * Stays null until the first getInstance call, which stores the one factory that every later
     * call returns.
     */
    private static MetadataFactory instance = null;
    private IValidator defaultMetadataValidator = null;
    /**
     * Maps each extension element's key attribute to that element; it stays empty until
     * getExtensionElement triggers loadExtensions.
     */
    private HashMap<String, IConfigurationElement> metadataElementMap = null;

    protected MetadataFactory() {
        defaultMetadataValidator = new DefaultValidator();
        metadataElementMap = new HashMap<String, IConfigurationElement>();
    }

    /**
     * The first call builds the factory and later calls return that same object, so the validator
     * and extension map are shared by all callers.
     */
    public static MetadataFactory getInstance() {
        if (instance == null) {
            instance = new MetadataFactory();
        }
        return instance;
    }

    /* (non-Javadoc)
     * @see com.ibm.teamz.metadata.api.IMetadataFactory#getMetadata(java.lang.String)
     */
	public IMetadata getMetadata(String sourcePath) {
    	return getMetadata(sourcePath, false);
    }
    
    public IMetadata getContainerMetadata(String sourcePath) {
    	return getMetadata(sourcePath, true);
    }
    
    /**
     * Both path entry points share this method, with isFolder telling Metadata whether to treat
     * the path as a container. A file-not-found, I/O or file-system failure is printed and turned
     * into null, so callers must check the result.
     */
    private IMetadata getMetadata(String sourcePath, boolean isFolder) {
    	try {
			return new Metadata(sourcePath,isFolder);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} catch (FileSystemException e) {
			e.printStackTrace();
			return null;
		}
    }
    
    /* (non-Javadoc)
     * @see com.ibm.teamz.metadata.api.IMetadataFactory#getMetadata(java.net.URI)
     */
    public IMetadata getMetadata(URI sourceFileURI) {
    	return getMetadata(sourceFileURI, false);
    }
    
    public IMetadata getContainerMetadata(URI sourceFileURI) {
    	return getMetadata(sourceFileURI, true);
    }
    
    /**
     * Handles a URI the same way as the path variant: failures print a stack trace and return null
     * instead of throwing.
     */
    private IMetadata getMetadata(URI sourceFileURI, boolean isFolder) {
    	try {
			return new Metadata(sourceFileURI,isFolder);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} catch (FileSystemException e) {
			e.printStackTrace();
			return null;
		}
    }

	/* (non-Javadoc)
	 * @see com.ibm.teamz.metadata.api.IMetadataFactory#getDefaultMetadataValidator()
	 */
	public IValidator getDefaultMetadataValidator() {
		// The constructor already sets this field, so a new DefaultValidator is built here only if
		// the field was later set to null.
		if (defaultMetadataValidator == null) {
			defaultMetadataValidator = new DefaultValidator();
		}
		return defaultMetadataValidator;
	}
    
	public IConfigurationElement getExtensionElement(String metadataKey) {
	    if (metadataElementMap == null) {
	    	metadataElementMap = new HashMap<String, IConfigurationElement>();
	    }
	    	    
	    // Extensions load lazily. If the registry yields no metadataElement entries, the map stays
	    // empty and each later call scans the registry again.
	    if (metadataElementMap.isEmpty()) {
	    	loadExtensions();
	    }
	    
	    if (!metadataElementMap.isEmpty()) {
	    	// Returns null for a key that no loaded element declared.
	    	return metadataElementMap.get(metadataKey);
	    }
	    
	    return null;
	}
	
	private void loadExtensions() {
		ArrayList<IConfigurationElement> metadataElementArray = new ArrayList<IConfigurationElement>();
		IExtensionRegistry registry = Platform.getExtensionRegistry();
		IExtensionPoint metadataExtensionPoint = registry.getExtensionPoint("com.ibm.teamz.metadata.core.extension");
		IConfigurationElement[] points = metadataExtensionPoint
				.getConfigurationElements();
		for (int i = 0; i < points.length; i++) {
			// Only pick up the metadata entries
			if (points[i].getName().equalsIgnoreCase("metadataElement")) {
				metadataElementArray.add(points[i]);
			}
		}
		
		Iterator<IConfigurationElement> it = metadataElementArray.iterator();
		while (it.hasNext()) {
			IConfigurationElement element = it.next();
			String elementKey = element.getAttribute("key");
			// Elements that share a key replace one another, so the last one iterated wins.
			metadataElementMap.put(elementKey,element);
		}
	}
	

}
