package com.ibm.teamz.zide.ui.util;

import com.ibm.teamz.zide.ui.TeamzUIPlugin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Pattern;

import org.eclipse.core.internal.preferences.DefaultPreferences;
import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.ui.preferences.ScopedPreferenceStore;
import org.osgi.service.prefs.BackingStoreException;

/**
 * Helper class for setting and retrieving preferences
 * 
 */
public class UserBuildPreferenceHelper {

	public final static String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, "//$NON-NLS-1$
			+ "Copyright IBM Corp. 2015 All rights reserved.  " //$NON-NLS-1$
			+ "US Government Users Restricted Rights - Use, duplication " //$NON-NLS-1$
			+ "or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	/**
	 * Separator between stored list entries. It contains $, a regex metacharacter, hence
	 * Pattern.quote when splitting. An entry containing this text would come back as two entries.
	 */
	private static String unlikelyDelimiter = "<:$$:>"; //$NON-NLS-1$

	/**
	 * Returns build definition preference value for the specified repository
	 * URI or returns empty string if preference value has not been set
	 * 
	 * @param repositoryURI
	 * @return string
	 */
	public static String getBuildDefinitionPreference(String repositoryURI) {
		IPreferenceStore store = TeamzUIPlugin.getDefault().getPreferenceStore();
		// One key per repository, e.g. "repo" gives com.ibm.teamz.zide.ui.BUILD_DEFINITION.repo. A
		// null URI yields the suffix "null".
		String key = "com.ibm.teamz.zide.ui.BUILD_DEFINITION" + '.' + repositoryURI; //$NON-NLS-1$
		// Empty string when unset, per IPreferenceStore.getString.
		return store.getString(key);
	}

	/**
	 * Sets build definition preference value for the specified repository URI
	 * 
	 * @param buildDef
	 * @param repositoryURI
	 */
	public static void setBuildDefinitionPreference(String buildDef, String repositoryURI) {
		String key = "com.ibm.teamz.zide.ui.BUILD_DEFINITION" + '.' + repositoryURI; //$NON-NLS-1$
		IPreferenceStore store = TeamzUIPlugin.getDefault().getPreferenceStore();
		store.setValue(key, buildDef);
	}

	/**
	 * Returns build definition list preference value for the specified
	 * repository URI or returns an empty list if preference value has not been
	 * set
	 * 
	 * @param repositoryURI
	 * @return List of build definition values
	 */
	public static List<String> getBuildDefinitionListPreference(String repositoryURI) {
		List<String> buildDefs = new ArrayList<String>();
		IPreferenceStore store = TeamzUIPlugin.getDefault().getPreferenceStore();
		String key = "com.ibm.teamz.zide.ui.BUILD_DEFINITION_LIST" + '.' + repositoryURI; //$NON-NLS-1$
		String buildDefList = store.getString(key);
		// A blank stored value gives an empty list, not a list holding one empty entry.
		if (buildDefList != null && buildDefList.trim().length() > 0) {
			// Every entry is written with a trailing delimiter and split drops trailing empty
			// strings, so [a, b] is stored as a<:$$:>b<:$$:> and read back as [a, b]. Empty
			// entries survive in the middle but are lost at the end.
			for (String buildDef : buildDefList.split(Pattern.quote(unlikelyDelimiter))) {
				buildDefs.add(buildDef);
			}
		}
		return buildDefs;
	}

	/**
	 * Sets build definition list preference value for the specified repository
	 * URI
	 * 
	 * @param buildDefs
	 * @param repositoryURI
	 */
	public static void setBuildDefinitionListPreference(List<String> buildDefs, String repositoryURI) {
		String key = "com.ibm.teamz.zide.ui.BUILD_DEFINITION_LIST" + '.' + repositoryURI; //$NON-NLS-1$
		String buildDefList = ""; //$NON-NLS-1$
		// A null list is stored as an empty string and read back as an empty list.
		if (buildDefs != null) {
			for (String buildDef : buildDefs) {
				buildDefList = buildDefList + buildDef + unlikelyDelimiter;
			}
		}
		IPreferenceStore store = TeamzUIPlugin.getDefault().getPreferenceStore();
		store.setValue(key, buildDefList);
	}

	/**
	 * Retrieve a Map (name/value pairs as key/value pairs) of build properties, stored as
	 * names and values separated by the delimiter
	 * 
	 * @return Map<String, String>
	 */
	public static Map<String, String> getBuildPropertyListPreference() {
		// TreeMap returns the properties sorted by name.
		Map<String, String> buildProps = new TreeMap<String, String>();
		
		IPreferenceStore store = TeamzUIPlugin.getDefault().getPreferenceStore();
		String key = "com.ibm.teamz.zide.ui.BUILD_PROPERTY_LIST"; //$NON-NLS-1$
		String buildPropList = store.getString(key);
		if (buildPropList != null && buildPropList.trim().length() > 0) {
			// we go through name, value pairs, tokenized by the delimiter
			String[] splitBuildProps = buildPropList.split(Pattern.quote(unlikelyDelimiter));
			// Steps two tokens per pass, once in the body for the name and once in the header. For
			// tokens n1, v1, n2 the map is {n1=v1, n2=}.
			for (int i = 0; i < splitBuildProps.length; i++){
				String name = splitBuildProps[i++];
				// split drops a trailing empty value
				String value = i < splitBuildProps.length ? splitBuildProps[i] : ""; //$NON-NLS-1$
				buildProps.put(name, value);
			}
		}
		return buildProps;
	}

	/**
	 * Persists build property list/Map to the ZIDE perferences
	 * 
	 * @param Map<String, String>
	 */
	public static void setBuildPropertyListPreference(Map<String, String> buildProps) {
		String key = "com.ibm.teamz.zide.ui.BUILD_PROPERTY_LIST"; //$NON-NLS-1$
		
		String buildPropList = ""; //$NON-NLS-1$
		
		IPreferenceStore store = TeamzUIPlugin.getDefault().getPreferenceStore();
		// iterate map, store name and value each followed by the delimiter
		for (String name : buildProps.keySet()){
			// Name and value each end with the delimiter, so an empty last value leaves a trailing
			// empty token that split drops and the reader restores as "". A null value is written
			// as the text "null", and a null map throws NullPointerException.
			buildPropList = buildPropList + name + unlikelyDelimiter + buildProps.get(name) + unlikelyDelimiter;
		}
		
		store.setValue(key, buildPropList);
	}

	
	//
	// The following four methods are for the Default and User Preference JCL Job Card.
	// We expose the default/initial value for users to reset to as well as the preference
	// current value.
	// 
	//    - getDefaultJCLJobCardPreference()  //(used by buttons on the UI)
	//	  - getJCLJobCardPreference() //(used by UI code to prepopulate initial value)
	//	  - setDefaultJCLJobCardPreference(String value) //(this sets the button value for default on UI)
	//	  - setJCLJobCardPreference(String value) //(this is the user typed value on the UI)

	/**
	 * Retrieve the default (or initial) JCL Job Card preference value.  If there is not
	 * a pre-existing value, will return an empty string.
	 * 
	 * @return string value as default value of JCL Job Card
	 */
	public static String getDefaultJCLJobCardPreference() {
		IPreferenceStore store = TeamzUIPlugin.getDefault().getPreferenceStore();
		String key = "com.ibm.teamz.zide.ui.JCL_JOBCARD"; //$NON-NLS-1$
		// Returns the registered default, not the user's value; empty when no default was set.
		return store.getDefaultString(key);
	}

	/**
	 * Retrieves the (user modified) JCL Job Card preference value.  If there is not
	 * a pre-existing value, will return an empty string.
	 * 
	 * @return
	 */
	public static String getJCLJobCardPreference() {
		IPreferenceStore store = TeamzUIPlugin.getDefault().getPreferenceStore();
		String key = "com.ibm.teamz.zide.ui.JCL_JOBCARD"; //$NON-NLS-1$
		return store.getString(key);
	}

	/**
	 * Sets the default (or initial) JCL Job Card preference value. Can be used by
	 * PreferencePages.performDefaults() to handle 'defaults' button.
	 * 
	 * @param jobCard
	 */
	public static void setDefaultJCLJobCardPreference(String jobCard) {
		String key = "com.ibm.teamz.zide.ui.JCL_JOBCARD"; //$NON-NLS-1$
		IPreferenceStore store = TeamzUIPlugin.getDefault().getPreferenceStore();
		// Changes only the default. A value the user already stored still takes precedence in
		// getJCLJobCardPreference.
		store.setDefault(key, jobCard);
	}

	/*
	 * Set the current (or as typed by user) JCL Job Card.  Can be used by
	 * PreferencePages.performOK() to handle user typed value.
	 */
	public static void setJCLJobCardPreference(String jobCard) {
		String key = "com.ibm.teamz.zide.ui.JCL_JOBCARD"; //$NON-NLS-1$
		IPreferenceStore store = TeamzUIPlugin.getDefault().getPreferenceStore();
		store.setValue(key,jobCard);
	}
	
	public static String getPDSPrefixPreference() {
		IPreferenceStore store = TeamzUIPlugin.getDefault().getPreferenceStore();
		String key = "com.ibm.teamz.zide.ui.RESOURCE_PREFIX"; //$NON-NLS-1$
		return store.getString(key);		
	}

	public static void setPDSPrefixPreference(String prefix) {
		String key = "com.ibm.teamz.zide.ui.RESOURCE_PREFIX"; //$NON-NLS-1$
		IPreferenceStore store = TeamzUIPlugin.getDefault().getPreferenceStore();
		store.setValue(key, prefix);	
	}

	//
	// The following four methods are for the Default and User Preference Seq Allocation Parms.
	// We expose the default/initial value for users to reset to as well as the current value.
	// 
	//    - getDefaultSeqAllocationParmsPreference()  //(used by buttons on the UI)
	//	  - getSeqAllocationParmsPreference() //(used by UI code to prepopulate initial value)
	//	  - setDefaultSeqAllocationParmsPreference(String parms) //(this sets the button value for default on UI)
	//	  - setSeqAllocationParmsPreference(String parms) //(this is the current value on the UI)

	/**
	 * Retrieve the default (or initial) Seq Allocation Parms preference value.  If there is not
	 * a pre-existing value, will return an empty string.
	 * 
	 * @return string value as default value of Seq Allocation Parms
	 */
	public static String getDefaultSeqAllocationParmsPreference() {
		IPreferenceStore store = TeamzUIPlugin.getDefault().getPreferenceStore();
		String key = "com.ibm.teamz.zide.ui.SEQ_ALLOCATIONPARMS"; //$NON-NLS-1$
		// Registered default only, as for the job card; the user's value comes from
		// getSeqAllocationParmsPreference.
		return store.getDefaultString(key);
	}

	/**
	 * Retrieves the (user modified) Seq Allocation Parms preference value.  If there is not
	 * a pre-existing value, will return an empty string.
	 * 
	 * @return
	 */
	public static String getSeqAllocationParmsPreference() {
		IPreferenceStore store = TeamzUIPlugin.getDefault().getPreferenceStore();
		String key = "com.ibm.teamz.zide.ui.SEQ_ALLOCATIONPARMS"; //$NON-NLS-1$
		return store.getString(key);
	}

	/**
	 * Sets the default (or initial) Seq Allocation Parms preference value. Can be used by
	 * PreferencePages.performDefaults() to handle 'defaults' button.
	 * 
	 */
	public static void setDefaultSeqAllocationParmsPreference(String parms) {
		String key = "com.ibm.teamz.zide.ui.SEQ_ALLOCATIONPARMS"; //$NON-NLS-1$
		IPreferenceStore store = TeamzUIPlugin.getDefault().getPreferenceStore();
		store.setDefault(key, parms);
	}

	/*
	 * Set the current (or as typed by user) Seq Allocation Parms.  Can be used by
	 * PreferencePages.performOK() to handle user typed value.
	 */
	public static void setSeqAllocationParmsPreference(String parms) {
		String key = "com.ibm.teamz.zide.ui.SEQ_ALLOCATIONPARMS"; //$NON-NLS-1$
		IPreferenceStore store = TeamzUIPlugin.getDefault().getPreferenceStore();
		store.setValue(key, parms);
	}

	/*
	 * Gets the stored z/OS connection name
	 */
	public static String getZOSConnectionNamePreference() {
		IPreferenceStore store = TeamzUIPlugin.getDefault().getPreferenceStore();
		String key = "com.ibm.teamz.zide.ui.ZOS_CONNECTION"; //$NON-NLS-1$
		return store.getString(key);
	}
	
	public static void setZOSConnectionNamePreference(String connectionName) {
		String key = "com.ibm.teamz.zide.ui.ZOS_CONNECTION"; //$NON-NLS-1$
		IPreferenceStore store = TeamzUIPlugin.getDefault().getPreferenceStore();
		store.setValue(key, connectionName);
	}
	
    /*
     * Display all preferences and their values
     */
    public static void printPreferenceValues() {
        IPreferenceStore store = TeamzUIPlugin.getDefault().getPreferenceStore();
        // The cast assumes the plugin store is a ScopedPreferenceStore. getPreferenceNodes(true)
        // also returns the default node, which is why defaults are labelled separately below.
        ScopedPreferenceStore pStore = (ScopedPreferenceStore)store;
        IEclipsePreferences[] iep  = pStore.getPreferenceNodes(true);        
        System.out.println("UserBuildPreferenceHelper#printDefaultValues()");
        for (IEclipsePreferences ieper : iep){
        	System.out.println(" ");
        	try {
				String[] keys = ieper.keys();
				
				for (String key : keys){
					System.out.println("     Preference key: " + key);
					// Default-scope nodes are printed as default values, all others as current
					// values.
					if (ieper instanceof DefaultPreferences){
						System.out.println("     Default value: " + ieper.get(key, ""));
					}
					else{
						System.out.println("     Preference value: " + ieper.get(key, ""));
					}
				}
			} catch (BackingStoreException e) {
				// A failure reading one node is printed and the remaining nodes are still listed.
				e.printStackTrace();
			}
        }
    }    
}
