/*
 * Represents a data set, or a member of one, on a named remote host as a team file system remote
 * resource: a data set acts as a folder and a member as a file. An instance holds only a host
 * name, a data set name and an optional member name. From these it builds a remote data set
 * location or looks up an existing shareable, and it finds its parent by dropping the member.
 * getChildren resolves the host through the RSE system registry, connects its MVS file subsystem
 * if needed, and wraps each member of the data set in a new adapter.
 */
package com.ibm.teamz.filesystem.remote.ui;

import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.IZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSystemImage;
import com.ibm.ftt.rse.mvs.client.subsystems.IMVSFileSubSystem;
import com.ibm.team.filesystem.client.ILocation;
import com.ibm.team.filesystem.client.IShareable;
import com.ibm.team.filesystem.client.ResourceType;
import com.ibm.team.internal.filesystem.ui.adapters.AbstractAdaptableRemoteResource;
import com.ibm.teamz.filesystem.remote.core.RDZRemoteDataSetLocation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.model.ISystemRegistry;
import org.eclipse.rse.core.subsystems.IConnectorService;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFileSubSystem;

@SuppressWarnings({ "restriction", "rawtypes" })
public class RemoteDataSetAdapter extends AbstractAdaptableRemoteResource {
    public static final String COPY_RIGHT = "  Licensed Materials - Property of Acme, 5724-T07, Copyright Acme Corp. 2014" +
    " All rights reserved.  US Government Users Restricted Rights - Use, duplication "+
    "or disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";

    private final String hostname;
    private final String dsName;
    // Null for a data set itself. This null decides getType, getParent, isDataSetMember, and
    // whether shareable lookups ask for FILE or FOLDER.
    private final String memberName;

    // Package-private, so instances come from the factory in this package or from getParent and
    // getChildren.
    RemoteDataSetAdapter(String hostname, String dsName, String memberName) {
        this.hostname = hostname;
        this.dsName = dsName;
        this.memberName = memberName;
    }

    // A fresh location is built on each call. For IShareable it is passed with FILE when a member
    // name is set and FOLDER otherwise, to find a shareable that already exists.
    public Object getAdapter(Class adapter) {
        if (adapter == IShareable.class)
            return findExistingShareable(new RDZRemoteDataSetLocation(hostname, dsName, memberName), (memberName != null) ? ResourceType.FILE : ResourceType.FOLDER);
        else if (adapter == ILocation.class)
            return new RDZRemoteDataSetLocation(hostname, dsName, memberName);
        else
            return null;
    }

    public ILocation getLocation() {
        return (ILocation) getAdapter(ILocation.class);
    }

    // Only a member has a parent, namely the adapter for its data set on the same host. A data set
    // returns null, so upward navigation stops there.
    public AbstractAdaptableRemoteResource getParent() {
        if (this.getType() == ResourceType.FILE) {
            return new RemoteDataSetAdapter(hostname, dsName, null);
        }
        else {
            return null;
        }
    }
    
    // Gives the same answer as getType() == ResourceType.FILE.
    public boolean isDataSetMember() {
    	if (memberName != null) {
    		return true;
    	}
    	return false;
    }

    // Returns an empty list on every failure path: interrupted RSE startup, no matching host with
    // an MVS file subsystem, a failed connect, or a data set that is missing or not partitioned.
    public List<AbstractAdaptableRemoteResource> getChildren() {
        try {
            // Blocks until RSE has finished initializing, so the registry's host list is complete
            // before it is searched.
            RSECorePlugin.waitForInitCompletion();
        } catch (InterruptedException e) {
            e.printStackTrace();
            return Collections.emptyList();
        }

        ISystemRegistry sr = RSECorePlugin.getTheSystemRegistry();
        IRemoteFileSubSystem rfss = null;
        // find the MVS file subsystem of the first host matching the hostname
        loop: for (IHost host : sr.getHosts()) {
            if (host.getHostName().toLowerCase().equals(hostname.toLowerCase())) {
                for (IConnectorService cs : host.getConnectorServices()){
                	
                    for (ISubSystem ss : cs.getSubSystems()){
                    	if(ss instanceof IMVSFileSubSystem) {
                    		rfss = (IRemoteFileSubSystem) ss;
                    		break;
                    	}
                    }
                    if(rfss != null)
                    	break;
                }
                
                if(rfss != null)
                	break loop;
            }
        }
        
        if (rfss == null) {
            return Collections.emptyList();
        }

        // A disconnected subsystem is connected with no progress monitor before its system image
        // is looked up. A failure here ends the walk with an empty list.
        if(!rfss.isConnected()){
        	
        	try {
				rfss.connect(null, false);
			} catch (Exception e) {
				e.printStackTrace();
				return Collections.emptyList();
			}
        	
        }
        
        IZOSSystemImage image = PBResourceMvsUtils.findSystem(rfss);       
        
        // If findMember returns null for a missing data set, the cast still succeeds, and the
        // instanceof test below then returns an empty list.
        IZOSDataSet d = (IZOSDataSet)image.getRoot().findMember(dsName);
        
        if (! (d instanceof IZOSPartitionedDataSet)) {
            return Collections.emptyList();
        }
        
        IZOSPartitionedDataSet dataset = (IZOSPartitionedDataSet)d;
        
        IAdaptable[] members = dataset.members(true);
        
        List<AbstractAdaptableRemoteResource> children = new ArrayList<AbstractAdaptableRemoteResource>(
                members.length);
            // Only entries that are data set members become children. Each child keeps this
            // adapter's host and data set name and takes the member's name.
            for(IAdaptable member : members) {
                if(member instanceof IZOSDataSetMember) {
                    RemoteDataSetAdapter child = new RemoteDataSetAdapter(hostname, dsName, ((IZOSDataSetMember)member).getName());
                    children.add(child);
                }
            }
        
        return children;
    }

    public ResourceType getType() {
        return (memberName == null) ? ResourceType.FOLDER : ResourceType.FILE;
    }

    // Answers the attribute test remoteType=zos with true for any instance of this class. Every
    // other query goes to the superclass.
    public boolean testAttribute(Object target, String name, String value) {
        if (target instanceof RemoteDataSetAdapter && "remoteType".equals(name) && "zos".equals(value))
            return true;

        return super.testAttribute(target, name, value);
    }
}
