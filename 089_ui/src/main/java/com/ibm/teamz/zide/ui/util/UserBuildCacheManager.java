/*
 * Keeps three process-wide caches with timed expiry: workspace files to data set definitions,
 * UUIDs to data set definitions, and a key built from a build config and a file to a map of
 * translator entries to translators. All state lives in static maps reached through a lazily
 * created singleton. Each cache has a parallel map of insertion times in milliseconds, and every
 * contains check reads it first, removing any entry that has reached the expiration age. The
 * contains, add and remove methods lock the cache's value map, which also guards its time map.
 * System properties can stop entries being added to any one cache or to all of them.
 */
package com.ibm.teamz.zide.ui.util;

import com.ibm.team.enterprise.systemdefinition.common.ITranslator;
import com.ibm.team.enterprise.systemdefinition.common.ITranslatorEntry;
import com.ibm.team.enterprise.zos.systemdefinition.common.IDataSetDefinition;
import com.ibm.team.repository.common.UUID;
import com.ibm.teamz.zide.core.TeamzCoreTrace;
import com.ibm.teamz.zide.core.proxy.BuildConfig;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.eclipse.core.resources.IFile;

/**
 * This class manages cache for IFile -> DatasetDefinition mappings,
 * UUID -> DatasetDefinition mappings and build config -> translator mappings
 */
public class UserBuildCacheManager {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2018, 2023 All rights reserved.  " + //$NON-NLS-1$
	"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP " + //$NON-NLS-1$
	"Schedule Contract with IBM Corp.";  //$NON-NLS-1$
	
	// Key for the translator cache: holds the item and state UUIDs of the build
	// config's build and language definitions plus the file path, and compares
	// them by value rather than by object identity.
	private static class TranslatorBuildConfigKey {
		final UUID buildDefItemId;
		final UUID buildDefStateId;
		final UUID langDefItemId;
		final UUID langDefStateId;
		final String filePath;
		
		/**
		 * Both arguments must be non-null, since the file path and the build definition field are
		 * read directly. A missing language definition, or a null ID on it, leaves the matching
		 * field null. Because state IDs are part of the key, a definition with a different state
		 * ID gives a key that matches no earlier entry.
		 */
		TranslatorBuildConfigKey(BuildConfig buildConfig, IFile file) {
			// Full workspace path in portable form, with '/' separators.
			this.filePath = file.getFullPath().toPortableString();
			this.buildDefItemId    = buildConfig.buildDefinition == null ? null : buildConfig.buildDefinition.getItemId();
			this.buildDefStateId   = buildConfig.buildDefinition == null ? null : buildConfig.buildDefinition.getStateId();
			// The language definition's IDs are converted with UUID.valueOf; the nested
			// conditionals skip the conversion when the definition or the ID is null.
			this.langDefItemId     = buildConfig.languageDefinition == null ? null : buildConfig.languageDefinition.getUuid() == null ? null : UUID.valueOf(buildConfig.languageDefinition.getUuid());
			this.langDefStateId    = buildConfig.languageDefinition == null ? null : buildConfig.languageDefinition.getStateId() == null ? null : UUID.valueOf(buildConfig.languageDefinition.getStateId());
		}
		
		/**
		 * Combines the five fields with the 31-multiplier pattern, counting null as 0, so keys
		 * that are equal under equals hash alike; with every contribution 0 the steps give 31,
		 * 961, 29791, 923521, 28629151.
		 */
		public int hashCode() {			
			final int prime = 31;
			int result = 1;
			result = prime
					* result
					+ ((buildDefItemId == null) ? 0 : buildDefItemId.hashCode());
			result = prime
					* result
					+ ((buildDefStateId == null) ? 0 : buildDefStateId
							.hashCode());
			result = prime * result
					+ ((filePath == null) ? 0 : filePath.hashCode());
			result = prime
					* result
					+ ((langDefItemId == null) ? 0 : langDefItemId.hashCode());
			result = prime
					* result
					+ ((langDefStateId == null) ? 0 : langDefStateId.hashCode());
			return result;
		}

		/**
		 * Two keys match when all five fields match, with two nulls counting as equal; an object
		 * of any other class, subclasses included, never matches.
		 */
		public boolean equals(Object obj) {
			if (this == obj)
				return true;
			if (obj == null)
				return false;
			if (getClass() != obj.getClass())
				return false;
			TranslatorBuildConfigKey other = (TranslatorBuildConfigKey) obj;
			if (buildDefItemId == null) {
				if (other.buildDefItemId != null)
					return false;
			} else if (!buildDefItemId.equals(other.buildDefItemId))
				return false;
			if (buildDefStateId == null) {
				if (other.buildDefStateId != null)
					return false;
			} else if (!buildDefStateId.equals(other.buildDefStateId))
				return false;
			if (filePath == null) {
				if (other.filePath != null)
					return false;
			} else if (!filePath.equals(other.filePath))
				return false;
			if (langDefItemId == null) {
				if (other.langDefItemId != null)
					return false;
			} else if (!langDefItemId.equals(other.langDefItemId))
				return false;
			if (langDefStateId == null) {
				if (other.langDefStateId != null)
					return false;
			} else if (!langDefStateId.equals(other.langDefStateId))
				return false;
			return true;
		}
	}
	
	/**
	 * Workspace file to data set definition; this map is also the lock for the file cache and its
	 * time map.
	 */
	private static HashMap<IFile, IDataSetDefinition> _cachedFileMap = new HashMap<IFile, IDataSetDefinition>();
	/**
	 * UUID to data set definition; it is the lock for the UUID cache and its time map.
	 */
	private static HashMap<UUID, IDataSetDefinition> _cachedUUIDMap = new HashMap<UUID, IDataSetDefinition>();
	/**
	 * Translator cache, keyed by value so a rebuilt key with the same IDs and path finds the
	 * stored map; it is the lock for this cache.
	 */
	private static HashMap<TranslatorBuildConfigKey, Map<ITranslatorEntry, ITranslator>> _cachedTranslatorMap = new HashMap<TranslatorBuildConfigKey, Map<ITranslatorEntry, ITranslator>>();
	/**
	 * System.currentTimeMillis at each file entry's last add; every put and remove on the file map
	 * touches this map too, so expiry checks find a time for every key.
	 */
	private static HashMap<IFile, Long> _ageFileMap = new HashMap<IFile, Long>();
	private static HashMap<UUID, Long> _ageUUIDMap = new HashMap<UUID, Long>();
	private static HashMap<TranslatorBuildConfigKey, Long> _ageTranslatorMap = new HashMap<TranslatorBuildConfigKey, Long>();
	/**
	 * Lifetime of every entry in milliseconds; it stays zero until the singleton's constructor
	 * sets it, and with zero or a negative value no entry ever counts as present.
	 */
	private static long _cacheExpirationAge = 0;
	/**
	 * Created on first use by getInstance.
	 */
	private static UserBuildCacheManager _instance = null;
	
	/**
	 * Boolean.getBoolean is true only when the named system property equals "true", ignoring case.
	 * These flags only stop adds; lookups and removals still run and simply find nothing.
	 */
	private static boolean DISABLECACHES = Boolean.getBoolean("UserBuildCacheManager.disable");  //$NON-NLS-1$
	// Finer-grained flags; each one is also set when DISABLECACHES is set.
	private static boolean DISABLETRANSLATORCACHE = Boolean.getBoolean("UserBuildCacheManager.disableTranslator") || DISABLECACHES;  //$NON-NLS-1$
	private static boolean DISABLEFILECACHE = Boolean.getBoolean("UserBuildCacheManager.disableFile") || DISABLECACHES;  //$NON-NLS-1$
	private static boolean DISABLEUUIDCACHE = Boolean.getBoolean("UserBuildCacheManager.disableUUID") || DISABLECACHES;  //$NON-NLS-1$
	
	/**
	 * Runs once, from createInstance; apart from tracing, its only effect is setting the shared
	 * expiration age.
	 */
	private UserBuildCacheManager() {
		// Trace which caches are disabled.
		TeamzCoreTrace.trace(this, 1, 
				"UserBuildCacheManager() - all cache disabled? " + DISABLECACHES); //$NON-NLS-1$
		TeamzCoreTrace.trace(this, 1, 
				"UserBuildCacheManager() - Translator cache disabled? " + DISABLETRANSLATORCACHE); //$NON-NLS-1$
		TeamzCoreTrace.trace(this, 1, 
				"UserBuildCacheManager() - File cache disabled? " + DISABLEFILECACHE); //$NON-NLS-1$
		TeamzCoreTrace.trace(this, 1, 
				"UserBuildCacheManager() - UUID cache disabled? " + DISABLEUUIDCACHE); //$NON-NLS-1$
		
		//Get expiration time of cache from Java system property
		
		try {
			// A missing property also makes the Long constructor throw NumberFormatException, so
			// both an unset and a non-numeric value fall back to 30000 ms, and entries then expire
			// 30 seconds after being added.
			_cacheExpirationAge = new Long(System.getProperty("com.ibm.teamz.zide_cacheExpiration")).longValue();
		} catch (NumberFormatException e) {
			_cacheExpirationAge = 30000;
		}
		
		TeamzCoreTrace.trace(this, 1, "UserBuildCacheManager() - " + "Using cache expiration of " + _cacheExpirationAge); //$NON-NLS-1$
	}
	
	/**
	 * Get the singleton instance of the cache manager
	 * @return the instance
	 */
	public static UserBuildCacheManager getInstance() {
		// Unlocked first check; the lock in createInstance is taken only while no instance exists
		// yet.
		if (_instance == null) {
			createInstance();
		}
		return _instance;
	}
	
	private static synchronized void createInstance() {
		// Checked again under the lock so that two threads which both saw null still create only
		// one instance.
		if (_instance == null) {
			_instance = new UserBuildCacheManager();
		}
	}
	
	////////////////////////////////////////////////////////////////////////////////////
	/////////////////////// IFile -> DatasetDefinition methods /////////////////////////
	///////////////////////////////////////////////////////////////////////////////////
	
	/**
	 * Check for a cached IFile - IDataSetDefinition mapping
	 */
	public boolean containsFileDsDefKey(IFile file) {
		synchronized (_cachedFileMap) {
			if (_cachedFileMap.containsKey(file)) {
				// An entry stays valid while its age is below the limit: with 30000 ms, an entry
				// added at 1000 is found at 30999 but removed at 31000. The removal takes this
				// same lock again, which Java's reentrant monitors allow.
				if ((System.currentTimeMillis() - (_ageFileMap.get(file).longValue())) < _cacheExpirationAge) {
					return true;
				} else { //expire the entry
					removeFileDsDefEntry(file);
				}
			}
		}
		return false;
	}
	
	/**
	 * Check for a cached IDataSetDefinition - IFile mapping.
	 */
	public boolean containsFileDsDefValue(IDataSetDefinition dsDef) {
		synchronized (_cachedFileMap) {
			// Reverse lookup: containsValue and the scan in internalGetFileFromDSDef each walk the
			// whole map, and the timestamp checked belongs to the first key found holding an equal
			// definition.
			if (_cachedFileMap.containsValue(dsDef)) {
				//Check timestamp
				if ((System.currentTimeMillis() - (_ageFileMap.get(internalGetFileFromDSDef(dsDef)).longValue())) < _cacheExpirationAge) {
					return true;
				} else { //expire the entry
					removeFileDsDefEntry(dsDef);
				}
			}
		}
		return false;
	}
	
	/**
	 * Add an IFile - IDataSetDefinition mapping
	 */
	public void addFileDsDefEntry(IFile file, IDataSetDefinition dsDef) {
		// Checked first, so a disabled cache stays empty and every lookup misses.
		if (DISABLEFILECACHE) {
			return;
		}
		// A null file is ignored, but a null definition is stored, and a later lookup then returns
		// null just as on a miss.
		if (file != null ) {
			synchronized (_cachedFileMap) {
				_cachedFileMap.put(file, dsDef);
				// Adding an existing file again replaces its definition and restarts its lifetime.
				_ageFileMap.put(file, new Long(System.currentTimeMillis()));
			}
		}
	}
	
	/**
	 * Remove a cached IFile
	 * 
	 * @param file
	 */
	public void removeFileDsDefEntry(IFile file) {
		if (file != null) {
			synchronized (_cachedFileMap) {
				_cachedFileMap.remove(file);
				_ageFileMap.remove(file);
			}
		}
	}
	
	/**
	 * Remove a cached IDataSetDefinition
	 */
	public void removeFileDsDefEntry(IDataSetDefinition dsDef) {
		// Removes only the first file found, in HashMap order, whose definition equals dsDef;
		// other files mapped to an equal definition stay cached.
		if (dsDef != null) {
			synchronized (_cachedFileMap) {
				IFile physicalFile = null;
				Collection<IFile> files = _cachedFileMap.keySet();
				for (IFile currentFile : files) {
					if (dsDef.equals(_cachedFileMap.get(currentFile))) {
						physicalFile = currentFile;
						break;
					}
				}
				if (physicalFile != null) {
					_cachedFileMap.remove(physicalFile);
					_ageFileMap.remove(physicalFile);
				}
			}
		}
	}
	
	/**
	 * Retrieve an IFile from the cache using an IDataSetDefinition value
	 */
	public IFile getFileFromDSDef(IDataSetDefinition dsDef) {
		// The check may itself expire the entry, in which case null is returned.
		if (containsFileDsDefValue(dsDef)) {
			return internalGetFileFromDSDef(dsDef);
		}
		return null;
	}
	
	/**
	 * Internal method to retrieve an IFile from an IDataSetDefinition value
	 */
	private IFile internalGetFileFromDSDef(IDataSetDefinition dsDef) {
		// Null values are skipped, so a file mapped to null is never returned here.
		synchronized (_cachedFileMap) {
			Collection<IFile> files = _cachedFileMap.keySet();
			for (IFile currentFile : files) {
				IDataSetDefinition newDsDef = _cachedFileMap.get(currentFile);
				if ((newDsDef != null) && (newDsDef.equals(dsDef))) {
					return currentFile;
				}
			}
		}
		return null;
	}
	
	/**
	 * Retrieve an IDataSetDefinition from the cache using an IFile key
	 */
	public IDataSetDefinition getDSDefFromFile(IFile file) {
		// Returns null both on a miss and on an expired entry, which the check has just removed.
		if (containsFileDsDefKey(file)) {
			return _cachedFileMap.get(file);
		}
		return null;
	}
	
	////////////////////////////////////////////////////////////////////////////////////
	/////////////////////// UUID -> DatasetDefinition methods /////////////////////////
	///////////////////////////////////////////////////////////////////////////////////
	
	/**
	 * Check for a cached UUID - IDataSetDefinition mapping
	 */
	public boolean containsUUIDDsDefKey(UUID uuID) {
		synchronized (_cachedUUIDMap) {
			if (_cachedUUIDMap.containsKey(uuID)) {
				// Same expiry rule as the file cache, under the UUID map's lock; an expired entry
				// is removed by the read that finds it.
				if ((System.currentTimeMillis() - (_ageUUIDMap.get(uuID).longValue())) < _cacheExpirationAge) {
					return true;
				} else { //expire the entry
					removeUUIDDsDefEntry(uuID);
				}
			}
		}
		return false;
	}
	
	/**
	 * Check for a cached IDataSetDefinition - UUID mapping.
	 */
	public boolean containsUUIDDsDefValue(IDataSetDefinition dsDef) {
		synchronized (_cachedUUIDMap) {
			if (_cachedUUIDMap.containsValue(dsDef)) {
				//Check timestamp
				if ((System.currentTimeMillis() - (_ageUUIDMap.get(internalGetUUIDFromDSDef(dsDef)).longValue())) < _cacheExpirationAge) {
					return true;
				} else { //expire the entry
					removeUUIDDsDefEntry(dsDef);
				}
			}
		}
		return false;
	}
	
	/**
	 * Add an UUID - IDataSetDefinition mapping
	 */
	public void addUUIDDsDefEntry(UUID uuID, IDataSetDefinition dsDef) {
		if (DISABLEUUIDCACHE) {
			return;
		}
		// A null UUID is ignored; adding an existing UUID again replaces its definition and
		// restarts its lifetime.
		if (uuID != null ) {
			synchronized (_cachedUUIDMap) {
				_cachedUUIDMap.put(uuID, dsDef);
				_ageUUIDMap.put(uuID, new Long(System.currentTimeMillis()));
			}
		}
	}
	
	/**
	 * Remove a cached UUID
	 */
	public void removeUUIDDsDefEntry(UUID uuID) {
		if (uuID != null) {
			synchronized (_cachedUUIDMap) {
				_cachedUUIDMap.remove(uuID);
				_ageUUIDMap.remove(uuID);
			}
		}
	}
	
	/**
	 * Remove a cached IDataSetDefinition
	 */
	public void removeUUIDDsDefEntry(IDataSetDefinition dsDef) {
		// Removes only the first UUID found whose definition equals dsDef.
		if (dsDef != null) {
			synchronized (_cachedUUIDMap) {
				UUID matchingUUID = null;
				Collection<UUID> uuIDs = _cachedUUIDMap.keySet();
				for (UUID currentUUID : uuIDs) {
					if (dsDef.equals(_cachedUUIDMap.get(currentUUID))) {
						matchingUUID = currentUUID;
						break;
					}
				}
				if (matchingUUID != null) {
					_cachedUUIDMap.remove(matchingUUID);
					_ageUUIDMap.remove(matchingUUID);
				}
			}
		}
	}
	
	/**
	 * Retrieve an UUID from the cache using an IDataSetDefinition value
	 */
	public UUID getUUIDFromDSDef(IDataSetDefinition dsDef) {
		if (containsUUIDDsDefValue(dsDef)) {
			return internalGetUUIDFromDSDef(dsDef);
		}
		return null;
	}
	
	/**
	 * Internal method to retrieve an UUID from an IDataSetDefinition value
	 */
	private UUID internalGetUUIDFromDSDef(IDataSetDefinition dsDef) {
		synchronized (_cachedUUIDMap) {
			Collection<UUID> uuIDs = _cachedUUIDMap.keySet();
			for (UUID currentUUID : uuIDs) {
				IDataSetDefinition newDsDef = _cachedUUIDMap.get(currentUUID);
				if ((newDsDef != null) && (newDsDef.equals(dsDef))) {
					return currentUUID;
				}
			}
		}
		return null;
	}
	
	/**
	 * Retrieve an IDataSetDefinition from the cache using an UUID key
	 */
	public IDataSetDefinition getDSDefFromUUID(UUID uuID) {
		// Null on a miss, on expiry, or when null was stored for the UUID.
		if (containsUUIDDsDefKey(uuID)) {
			return _cachedUUIDMap.get(uuID);
		}
		return null;
	}
	
	////////////////////////////////////////////////////////////////////////////////////
	/////////////////////// Build Config -> Translator methods /////////////////////////
	///////////////////////////////////////////////////////////////////////////////////
	
	
	/**
	 * Check for a cached BuildConfig - translator mapping
	 */
	public boolean containsTranslatorKey(TranslatorBuildConfigKey configKey) {
		synchronized (_cachedTranslatorMap) {
			// Relies on the key's value equality: a key rebuilt from an equal build config and
			// file finds the entry stored by addTranslatorEntry.
			if (_cachedTranslatorMap.containsKey(configKey)) {
				if ((System.currentTimeMillis() - (_ageTranslatorMap.get(configKey).longValue())) < _cacheExpirationAge) {
					return true;
				} else { //expire the entry
					removeTranslatorEntry(configKey);
				}
			}
		}
		return false;
	}
	
	/**
	 * Check for a cached Map - BuildConfig mapping.
	 */
	public boolean containsTranslatorValue(Map<ITranslatorEntry, ITranslator> transMap) {
		synchronized (_cachedTranslatorMap) {
			// Map equality compares contents, so any map holding the same entries counts as the
			// cached value, not only the same instance.
			if (_cachedTranslatorMap.containsValue(transMap)) {
				//Check timestamp
				TranslatorBuildConfigKey key = internalGetTranslatorBuildConfigKeyFromTranslators(transMap);
				if ((System.currentTimeMillis() - (_ageTranslatorMap.get(key).longValue())) < _cacheExpirationAge) {
					return true;
				} else { //expire the entry
					removeTranslatorEntry(transMap);
				}
			}
		}
		return false;
	}
	
	/**
	 * Add a key -> mapping set.
	 */
	public void addTranslatorEntry(BuildConfig buildConfig, IFile file, Map<ITranslatorEntry, ITranslator> transMap) {
		if (DISABLETRANSLATORCACHE) {
			return;
		}
		// The key is built before locking; a null build config or file throws NullPointerException
		// here.
		TranslatorBuildConfigKey key = new TranslatorBuildConfigKey(buildConfig, file);
		if (key != null ) {
			synchronized (_cachedTranslatorMap) {
				_cachedTranslatorMap.put(key, transMap);
				// Adding an equal key again replaces the stored map and restarts its lifetime.
				_ageTranslatorMap.put(key, new Long(System.currentTimeMillis()));
			}
		}
	}
	
	
	/**
	 * Remove a cached translator map
	 * 
	 * @param key
	 */
	public void removeTranslatorEntry(TranslatorBuildConfigKey key) {
		if (key != null) {
			synchronized (_cachedTranslatorMap) {
				_cachedTranslatorMap.remove(key);
				_ageTranslatorMap.remove(key);
			}
		}
	}
	
	/**
	 * Remove a cached translator map
	 */
	public void removeTranslatorEntry(Map<ITranslatorEntry, ITranslator> transMap) {
		if (transMap != null) {
			synchronized (_cachedTranslatorMap) {
				TranslatorBuildConfigKey key = null;
				Collection<TranslatorBuildConfigKey> keys = _cachedTranslatorMap.keySet();
				for (TranslatorBuildConfigKey currentKey : keys) {
					// Only the first key whose map equals transMap is removed.
					if (transMap.equals(_cachedTranslatorMap.get(currentKey))) {
						key = currentKey;
						break;
					}
				}
				if (key != null) {
					_cachedTranslatorMap.remove(key);
					_ageTranslatorMap.remove(key);
				}
			}
		}
	}
	
	
	/**
	 * Internal method to retrieve a key from a translator map value
	 */
	private TranslatorBuildConfigKey internalGetTranslatorBuildConfigKeyFromTranslators(Map<ITranslatorEntry, ITranslator> transMap) {
		synchronized (_cachedTranslatorMap) {
			Collection<TranslatorBuildConfigKey> keys = _cachedTranslatorMap.keySet();
			for (TranslatorBuildConfigKey currentKey : keys) {
				Map<ITranslatorEntry, ITranslator> newTransMap = _cachedTranslatorMap.get(currentKey);
				if (newTransMap != null && newTransMap.equals(transMap)) {
					return currentKey;
				}
			}
		}
		return null;
	}
	
	/**
	 * Retrieve a translator map based on a specified build config
	 */
	public Map<ITranslatorEntry, ITranslator> getTranslatorsFromBuildConfig(BuildConfig buildConfig, IFile file) {
		Map<ITranslatorEntry, ITranslator> translatorMap = null;
		// A fresh key is built on every call, so a hit depends on the key's equals and hashCode
		// rather than on reusing the key stored earlier.
		TranslatorBuildConfigKey key = new TranslatorBuildConfigKey(buildConfig, file);
		if (containsTranslatorKey(key)) {		
			translatorMap = _cachedTranslatorMap.get(key);
			TeamzCoreTrace.trace(this, 1, "UserBuildCacheManager.getTranslatorsFromFile() found: " + (translatorMap == null? "null" : translatorMap));
		}
		// Null on a miss, on expiry, or when null was stored for the key.
		return translatorMap;

	}

}
