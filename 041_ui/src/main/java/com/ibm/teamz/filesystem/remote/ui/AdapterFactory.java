/*
 * Adapts a z/OS logical subproject to a remote data set location built from the name of the
 * subproject's system and its "HLQ" resource property. Any other object or requested adapter type
 * yields null, and the subproject class is the only type advertised to the adapter manager.
 */
package com.ibm.teamz.filesystem.remote.ui;

import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.projects.zos.zoslogical.LZOSSubProject;
import com.ibm.teamz.filesystem.remote.core.RDZRemoteDataSetLocation;

import org.eclipse.core.runtime.IAdapterFactory;

public class AdapterFactory implements IAdapterFactory {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Acme, 5724-T07, Copyright Acme Corp. 2013" +
	" All rights reserved.  US Government Users Restricted Rights - Use, duplication " +
	"or disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";

	private static final Class[] SUPPORTED_TYPES = { LZOSSubProject.class };  

	public Object getAdapter(Object adaptableObject, Class adapterType) {
		if (adapterType == RDZRemoteDataSetLocation.class) {
			if (adaptableObject instanceof LZOSSubProject) {
				LZOSSubProject element = (LZOSSubProject) adaptableObject;
				// A new location is built on every call, and neither the system name nor the
				// property value is checked before it is used.
				String hlq = ResourcePropertiesManager.INSTANCE.getResourceProperties(element).getProperty("HLQ");
				return new RDZRemoteDataSetLocation(element.getSystem().getName(), hlq);
			}
		}

		return null;
	}

	public Class[] getAdapterList() {
		return SUPPORTED_TYPES;
	}
}
