/*
 * Holds values gathered during a user build: the source language and a map from event file names
 * to the source objects they came from, which toString and getEventFileNamesAsString render as
 * text. The map setter stores the given map itself, and the getter returns that live map.
 */
package com.ibm.teamz.zide.ui.util;

import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.teamz.zide.core.TeamzCoreTrace;

import java.util.HashMap;
import java.util.Iterator;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Platform;

public class UserBuildIntermediateValues {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2016, 2023 All rights reserved.  " + //$NON-NLS-1$
	"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP " + //$NON-NLS-1$
	"Schedule Contract with IBM Corp."; //$NON-NLS-1$
	public enum BuildLanguage {
		COBOL,
		PLI,
		C,
		UNKNOWN
	}
	
	protected BuildLanguage language = BuildLanguage.UNKNOWN;
	protected HashMap<String, Object> eventFileNames = new HashMap<String, Object>(); //event file name mapped to its source file
	
	public BuildLanguage getLanguage() {
		return language;
	}
	public void setLanguage(BuildLanguage language) {
		TeamzCoreTrace.trace(this, 1,
				"UserBuildIntermediateValues - setting language = " + language.toString());  //$NON-NLS-1$
		this.language = language;
	}
	/**
	 * Matching ignores case; null or any other name leaves the current language unchanged rather
	 * than setting UNKNOWN.
	 */
	public void setLanguage(String language) {
		TeamzCoreTrace.trace(this, 1,
				"UserBuildIntermediateValues - setting language = " + language);  //$NON-NLS-1$
		if(language != null) {
			if (language.equalsIgnoreCase("COBOL")) 		//$NON-NLS-1$
				this.language = BuildLanguage.COBOL;
			else if (language.equalsIgnoreCase("PLI"))	//$NON-NLS-1$
				this.language = BuildLanguage.PLI;
			else if (language.equalsIgnoreCase("C")) 	//$NON-NLS-1$
				this.language = BuildLanguage.C;
		}
	}

	/**
	 * A repeated event file name replaces the earlier source object.
	 */
	public void addEventFileName(String eventFileName, Object sourceFile) {
		TeamzCoreTrace.trace(this, 1,
				"UserBuildIntermediateValues - adding event file name = " + eventFileName);  //$NON-NLS-1$
		eventFileNames.put(eventFileName, sourceFile);
		return;
	}
	public HashMap<String, Object> getEventFileNames() {
		return eventFileNames;
	}
	
	/**
	 * Flattens the map to alternating names and paths joined by commas, so two entries give
	 * "e1,/p/a.cbl,e2,/p/b.pli". Entries whose source yields no path are left out, the order
	 * follows HashMap iteration, and an empty map gives an empty string.
	 */
	public String getEventFileNamesAsString() {
		
		String result = ""; //$NON-NLS-1$
		
		Iterator<String> eventFiles = eventFileNames.keySet().iterator();
		if (eventFiles != null) {
			while (eventFiles.hasNext()) {
				String eventFile = eventFiles.next();
				Object res = eventFileNames.get(eventFile);
				
				String sourceFile = null;
				// Physical resources give their full path directly; any other object is tried
				// through the platform adapter manager.
				if (res instanceof IPhysicalResource) {
									sourceFile  = ((IPhysicalResource)res).getFullPath().toString();
				} else {
					// otherwise adapt the source to an IPath
					IPath path = Platform
							.getAdapterManager()
							.getAdapter(
									res,
									IPath.class);
					if (path != null) {
						sourceFile = path.toString();
					}
				}
				if (sourceFile != null) {
					// The first pair gets no leading comma.
					if (result.isEmpty())
						result = eventFile + "," + sourceFile;  //$NON-NLS-1$
					else
						result = result + "," + eventFile + "," + sourceFile;  //$NON-NLS-1$  //$NON-NLS-2$  //$NON-NLS-3$
				}
			}
		}
		return result;
	}
	
	public void setEventFileNames(HashMap<String, Object> eventFileNames) {
		TeamzCoreTrace.trace(this, 1,
				"UserBuildIntermediateValues - setting event files");  //$NON-NLS-1$
		this.eventFileNames = eventFileNames;
	}
	
	@Override
	public String toString() {
		// The language is printed as "null" when unset to null.
		return super.toString() + "::language{" + (language == null? "null" : language) + "}, " + //$NON-NLS-1$ //$NON-NLS-2$
		"eventFileNames" + "{" + getEventFileNamesAsString() + "}";   //$NON-NLS-1$ //$NON-NLS-2$
	}
}
