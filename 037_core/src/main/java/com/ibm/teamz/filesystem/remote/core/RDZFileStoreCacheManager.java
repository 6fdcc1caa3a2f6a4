/*
 * Keeps one process-wide map from store URI to data set file store, so repeated lookups of the
 * same data set or member share one store object. Every access goes through synchronized methods
 * of the lazily created singleton, and clearCache drops all entries at once.
 */
package com.ibm.teamz.filesystem.remote.core;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.rse.core.subsystems.ISubSystem;

public class RDZFileStoreCacheManager {

	public final static String COPY_RIGHT = "  Licensed Materials - Property of Example, 5724-T07, " //$NON-NLS-1$
			+ "Copyright Example Corp. 2013 All rights reserved.  " //$NON-NLS-1$
			+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by " //$NON-NLS-1$
			+ "GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

	private final static boolean DEBUG = false;

	/**
	 * Null until the first lookup and again after clearCache.
	 */
	private Map<URI, RDZDataSetsEclipseFileStore> fileStores;
	private static RDZFileStoreCacheManager instance;
	

	public static final synchronized RDZFileStoreCacheManager getInstance() {
		if(instance ==null) {
			instance = new RDZFileStoreCacheManager();
		}
		return instance;
	}

	private RDZFileStoreCacheManager() {
	
	}

	public synchronized void clearCache() {
		fileStores = null;
	}

	public synchronized RDZDataSetsEclipseFileStore getFileStore(ISubSystem ss, String dsname, String membername) {
		// A new store is always built just to compute its URI key; if that key is already cached,
		// the earlier store is returned and this one is discarded.
		RDZDataSetsEclipseFileStore fileStore = new RDZDataSetsEclipseFileStore(ss, dsname, membername);
		if (fileStores == null) {
			fileStores = new HashMap<URI, RDZDataSetsEclipseFileStore>();
			fileStores.put(fileStore.toURI(),fileStore);
			return fileStore;
		} else {
			if (fileStores.containsKey(fileStore.toURI())) {
				return fileStores.get(fileStore.toURI());
			} else {
				fileStores.put(fileStore.toURI(), fileStore);
				return fileStore;
			}
		}
	}

}
