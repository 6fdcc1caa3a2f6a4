/*
 * Converts z/OS workspace objects into remote data set adapters when the team UI asks for an
 * AbstractAdaptableRemoteResource. Four kinds of source are handled: a logical resource backed by
 * a z/OS resource, a data set member, an MVS file resource, and a physical file. Each is turned
 * into a remote data set location, and the location's host, data set and member names then build
 * the adapter. Any other object or adapter type yields null.
 */
package com.ibm.teamz.filesystem.remote.ui;

import com.ibm.ftt.projects.zos.zoslogical.LZOSResource;
import com.ibm.ftt.resources.eclipse.eclipsephysical.File;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;
import com.ibm.team.internal.filesystem.ui.adapters.AbstractAdaptableRemoteResource;
import com.ibm.team.repository.rcp.ui.internal.utils.EclipseAdapterFactory;
import com.ibm.teamz.filesystem.remote.core.RDZRemoteDataSetLocation;

public class RemoteDataSetAdapterFactory extends EclipseAdapterFactory {
    public static final String COPY_RIGHT = "  Licensed Materials - Property of Acme, 5724-T07, Copyright Acme Corp. 2013, 2015" +
    " All rights reserved.  US Government Users Restricted Rights - Use, duplication "+
    "or disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";

    private static boolean DEBUG = false;

    @SuppressWarnings("rawtypes")
    public Object getAdapter(Object adaptableObject, Class adapterType) {
        
        RemoteDataSetAdapter ret = null;
        String path = null;
        String hostname = null;
        String dsName = null;
        RDZRemoteDataSetLocation loc = null;
        
        // The branches are tested in order, so an object that fits several types is converted by
        // the first constructor that matches.
        if(adaptableObject instanceof LZOSResource && adapterType == AbstractAdaptableRemoteResource.class) {
        	LZOSResource remote = (LZOSResource) adaptableObject;
        	// A logical resource whose physical resource is not a z/OS resource leaves loc null,
        	// so null is returned.
        	if(remote.getPhysicalResource() instanceof IZOSResource) {
        		loc = new RDZRemoteDataSetLocation((IZOSResource)remote.getPhysicalResource());
        	}
           
        } else if(adaptableObject instanceof IZOSDataSetMember && adapterType == AbstractAdaptableRemoteResource.class) {
        	loc = new RDZRemoteDataSetLocation((IZOSResource) adaptableObject);
         
        } else if(adaptableObject instanceof MVSFileResource && adapterType == AbstractAdaptableRemoteResource.class) {
        	loc = new RDZRemoteDataSetLocation((MVSFileResource) adaptableObject);
         
        } else if(adaptableObject instanceof File && adapterType == AbstractAdaptableRemoteResource.class) {
        	loc = new RDZRemoteDataSetLocation((File) adaptableObject);
        }
        
        
        if(loc != null) {
        	
        	 hostname = loc.getHostname();
        	 dsName = loc.getDsName();
             // path holds the member name. Null means the adapter stands for the whole data set,
             // which then behaves as a folder.
             path = loc.getMemberName();
        	
          // An adapter is made only when both the data set name and the host name are present. For
          // example, a location with a data set name but a null host yields null.
          if (dsName != null) {
            if(hostname != null) {
                ret = new RemoteDataSetAdapter(hostname, dsName, path);
             }
          }

        } 

        return ret;
    }
}
