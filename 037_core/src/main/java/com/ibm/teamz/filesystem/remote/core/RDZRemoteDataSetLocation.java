/*
 * Models a location on a remote z/OS system as a host name, a data set name and an optional member
 * name, in the form used by the team file system client. Constructors build it from explicit
 * parts, from z/OS resources, from cached local copies of remote files, or by parsing the
 * "host:DS/member" text that toOSString writes. The prefix, sameLocation and equality checks all
 * ignore case, and hashCode upper-cases each part so that it agrees with equals. getZOSResource
 * resolves the location to a live data set member and caches a successful lookup through
 * RDZStorageManager for five seconds.
 */
package com.ibm.teamz.filesystem.remote.core;

import com.ibm.ftt.resources.core.impl.CacheManager;
import com.ibm.ftt.resources.core.physical.IPhysicalSystemRegistry;
import com.ibm.ftt.resources.core.physicalfactory.PhysicalSystemRegistryFactory;
import com.ibm.ftt.resources.eclipse.eclipsephysical.impl.ZFile;
import com.ibm.ftt.resources.eclipse.eclipsephysical.impl.ZResource;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.IZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSystemImage;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSPartitionedDataSet;
import com.ibm.team.filesystem.client.ILocation;
import com.ibm.team.filesystem.client.IRelativeLocation;
import com.ibm.team.filesystem.client.internal.RelativeLocation;

import java.util.Locale;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IPath;
import org.eclipse.osgi.util.NLS;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.model.ISystemRegistry;

public class RDZRemoteDataSetLocation implements ILocation {
    /**
     * Its whitespace is part of the value.
     */
    public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp. All rights reserved.";
    
    /**
     * Returned by getStorageId, and used as the name of the local data area that holds sharing
     * metadata.
     */
    public static final String STORAGE_ID = "com.ibm.teamz.filesystem.remote";
    
    private final String hostname;
    private final String dsname;
    private final String membername;
    
    public RDZRemoteDataSetLocation(String hostname, String dsname,
            String membername) {
        // Only this constructor lower-cases the host name; the others keep it as given.
        this.hostname = hostname.toLowerCase();
        this.dsname = dsname;
        this.membername = membername;
    }
    
    public RDZRemoteDataSetLocation(String hostname, String dsname) {
        this(hostname, dsname, null);
    }
    
    public RDZRemoteDataSetLocation(MVSFileResource mvsFileResource) {
    	this(mvsFileResource.getZOSResource());
    }
    
    /**
     * A resource with no parent gives an all-null location, as does any type that is neither a
     * partitioned data set nor a member. A member takes its data set name from its parent. A null
     * resource throws.
     */
    public RDZRemoteDataSetLocation(IZOSResource zosResource) {
        if (zosResource == null) {
            throw new UnsupportedOperationException(RDZFilesystemRemoteCoreMessages.RDZRemoteDataSetLocation_Input_Resource_Is_Null);
        }
        if (zosResource.getParent() == null) {
            this.hostname = null;
            this.dsname = null;
            this.membername = null;
        }
        else if (zosResource instanceof ZOSPartitionedDataSet) {
            this.hostname = zosResource.getSystem().getName();
            this.dsname = zosResource.getName();
            this.membername = null;
        }
        else if (zosResource instanceof IZOSDataSetMember) {
            this.hostname = zosResource.getSystem().getName();
            this.dsname = ((IZOSResource)zosResource.getParent()).getName();
            this.membername = zosResource.getName();
        } else {
            this.hostname = null;
            this.dsname = null;
            this.membername = null;
        }
    }
    
    /**
     * Only a ZFile whose referent is a cached local copy is mapped. The cache path's first segment
     * is the data set and its second is the member; any other input gives all-null fields.
     */
    public RDZRemoteDataSetLocation(ZResource resource) {
    	if(resource instanceof ZFile){
	    		ZFile zFile = (ZFile) resource;
	    	
	    	    IFile file = (IFile)zFile.getReferent();
	    	    if (CacheManager.isCachedResource(file)) {
	    	    	String system = CacheManager.getSystemName(file.getFullPath());
	    	    	// The system name from the cache path is looked up in the physical system
	    	    	// registry, and the registry's own name for it is stored.
	    	    	hostname = PhysicalSystemRegistryFactory.getSingleton().find(system, 2).getName();
	    	    	IPath filePath= CacheManager.getResourcePath(file.getFullPath());
	    	    	dsname = filePath.segment(0);
	    	    	membername= filePath.segment(1);
	    	    	
	    	    } else {
		            this.hostname = null;
		            this.dsname = null;
		            this.membername = null;
		        }	
    		}
    		else{
    			this.hostname = null;
	            this.dsname = null;
	            this.membername = null;
    		}
    }
    
    /**
     * Parses the toOSString form. "host:MY.PDS/MEM" gives three parts, and "host:MY.PDS" leaves
     * the member null. Because split drops trailing empty strings, "host:MY.PDS/" also leaves the
     * member null, and "host:" gives all nulls. More than one ':' also clears every field, and
     * more than one '/' clears the data set and member.
     */
    public RDZRemoteDataSetLocation(String location) {
        String[] splitDevice = location.split(String.valueOf(':'));
        if (splitDevice.length == 2) {
            hostname = splitDevice[0];
            String dsnameAndMemberName = splitDevice[1];
            String[] splitDSName = dsnameAndMemberName.split(String.valueOf('/'));
            if (splitDSName.length == 2) {
                dsname = splitDSName[0];
                membername = splitDSName[1];
            } else if (splitDSName.length == 1) {
                dsname = splitDSName[0];
                membername = null;
            } else {
                dsname = null;
                membername = null;
            }
            
        } else {
            hostname = null;
            dsname = null;
            membername = null;
        }
    }
    
    public String getHostname() {
        return this.hostname;
    }
    
    public String getDsName() {
        return dsname;
    }
    
    public String getMemberName() {
        return membername;
    }
    
    @Override
    @SuppressWarnings("rawtypes")
    public Object getAdapter(Class adaptTo) {
        return null;
    }

    @Override
    public String getStorageId() {
        return STORAGE_ID;
    }

    @Override
    public String toOSString() {
        // A null host or data set prints as "null", and the member adds "/MEM" only when present,
        // e.g. "host:MY.PDS/MEM".
        return hostname + ":" + dsname + (membername != null ? "/" + membername : ""); //$NON-NLS-1$ //$NON-NLS-2$
    }
    
    @Override
    public String toString() {
        return toOSString();
    }

    public boolean isCaseSensitive() {
        return false;
    }

    public boolean isEmpty() {
        // The host is not considered, so a location holding only a host counts as empty.
        return (membername == null && dsname == null); 
    }

    @Override
    public ILocation getParent() {
        // Going up drops one level: a member location becomes its data set, and a data set
        // location becomes a host-only location.
        if (membername == null) {
            return new RDZRemoteDataSetLocation(hostname, null, null);
        } else {
            return new RDZRemoteDataSetLocation(hostname, dsname);
        }
    }

    public String getName() {
        return (membername != null) ? membername : dsname;  
    }

    @Override
    public ILocation append(String name) {
        // The name always replaces any member name this location has, and is not added below it.
        return new RDZRemoteDataSetLocation(hostname, dsname, name);
    }

    public ILocation append(IRelativeLocation location) {
    	return new RDZRemoteDataSetLocation(hostname, dsname, location.getName());
    }
    @Override
    public boolean isPrefixOf(ILocation anotherLocation) {
        // A host-only location is a prefix of every location on the same host. A data set location
        // is a prefix of itself and of its members, and a member location is a prefix only of the
        // same member.
        if (anotherLocation instanceof RDZRemoteDataSetLocation) {    
            RDZRemoteDataSetLocation anotherRL = (RDZRemoteDataSetLocation)anotherLocation;
            if (this.hostname.equalsIgnoreCase(anotherRL.hostname)) {
                if (this.dsname == null) {
                    return true;
                } else if ((dsname.equalsIgnoreCase(anotherRL.dsname)) &&
                        ((this.membername == null) ||
                         (this.membername.equalsIgnoreCase(anotherRL.membername)))) {
                        return true;
                }
            }  
        }
        
        return false;
    }

    public boolean isPrefixOf(ILocation anotherLocation,
            boolean isCaseSensitive) {
        // A case-sensitive request uses the same case-insensitive test as the one-argument form.
        if (isCaseSensitive)
            return isPrefixOf(anotherLocation);
        if (anotherLocation instanceof RDZRemoteDataSetLocation) {
            RDZRemoteDataSetLocation anotherRL = (RDZRemoteDataSetLocation)anotherLocation;
            boolean hostAndDSName = this.hostname.equalsIgnoreCase(anotherRL.hostname) && (this.dsname == null || this.dsname.equalsIgnoreCase(anotherRL.dsname));  
            if (!hostAndDSName) {
                return false;
            }
            if (this.membername == null) {
                return true;
            }
            // A member location is never a prefix of a location that has no member.
            if (anotherRL.membername == null) {
                return false;
            }
            return this.membername.equalsIgnoreCase(anotherRL.membername);
        }
        return false;
    }

    public boolean sameLocation(ILocation anotherLocation,
            boolean isCaseSensitive) {
        boolean sameLocation = false;
        if (anotherLocation instanceof RDZRemoteDataSetLocation) {
            RDZRemoteDataSetLocation other = (RDZRemoteDataSetLocation)anotherLocation;
            // The data set names must both be null or match ignoring case. The member names must
            // then match the same way, so a data set and one of its members are not the same
            // location.
            if (this.hostname.equalsIgnoreCase(other.hostname) && (this.dsname == null ? other.dsname == null : this.dsname.equalsIgnoreCase(other.dsname))) {
                if (this.membername == null) {
                    sameLocation = (other.membername == null);
                } else {
                    sameLocation = this.membername.equalsIgnoreCase(other.membername);
                }
            }
        }
        return sameLocation;
    }

    public ILocation getCanonicalForm() {
        return this;
    }

    public ILocation getCanonicalForm(boolean isCaseSensitive, boolean convertCase) {
        return this;

    }

    /**
     * Any other location type gives null. For a valid prefix the result is this location's member
     * name, or an empty name if this has no member. A location that is not a prefix throws.
     */
    public IRelativeLocation getLocationRelativeTo(ILocation otherLocation) {
        RDZRemoteDataSetLocation prefix = null;
        if (otherLocation instanceof RDZRemoteDataSetLocation) {
            prefix = (RDZRemoteDataSetLocation) otherLocation;
        } else {
            return null;
        }
        
        if (prefix != null && otherLocation.isPrefixOf(this)) {
            return new RelativeLocation(this.membername != null ? this.membername : ""); //$NON-NLS-1$
        } else {
            throw new IllegalStateException(otherLocation.toString() + " not a prefix of " + this.toString()); //$NON-NLS-1$
        }    
    }
    
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        RDZRemoteDataSetLocation other = (RDZRemoteDataSetLocation) obj;
        // Host names compare ignoring case, but the host name must not be null because
        // equalsIgnoreCase is called on it.
        if (!hostname.equalsIgnoreCase(other.hostname))
            return false;
        if (dsname == null ? other.dsname != null : !dsname.equalsIgnoreCase(other.dsname))
            return false;
        if (membername != null && !membername.equalsIgnoreCase(other.membername))
            return false;
        if (membername == null && other.membername != null)
            return false;
        return true;
    }
    
    @Override
    public int hashCode() {
        // Upper-casing with Locale.ROOT makes locations that differ only in case, and so are
        // equal, give the same hash. A null data set or member adds 0.
        return 17 + 7 * hostname.toUpperCase(Locale.ROOT).hashCode() + 7 * (dsname != null ? dsname.toUpperCase(Locale.ROOT).hashCode() : 0) + (membername != null ? 7 * membername.toUpperCase(Locale.ROOT).hashCode() : 0);
    }

    /**
     * Blocks until the remote system framework has finished starting. An interrupt prints the
     * stack trace and returns null. Otherwise it returns the first connection whose host name
     * matches ignoring case, and throws if none matches.
     */
    public IHost findHost() {
		try {
			RSECorePlugin.waitForInitCompletion();
		} catch (InterruptedException e) {
			e.printStackTrace();
			return null;
		}
		ISystemRegistry sr = RSECorePlugin.getTheSystemRegistry();
		for (IHost host : sr.getHosts()) {
			if (host.getHostName().equalsIgnoreCase(hostname)) {
				return host;
			}
		}
		throw new IllegalStateException(NLS.bind(RDZFilesystemRemoteCoreMessages.RDZRemoteDataSetLocation_RSE_Connection_Not_Found,
	            hostname));
	}

	public IZOSResource getZOSResource() {
		long currentTime = System.currentTimeMillis();
		RDzCachedLocation cachedLocation = RDZStorageManager.getCachedLocation(this);
		
		// cached lookups are reused for 5 seconds
		if (cachedLocation != null && currentTime - cachedLocation.getCachedTime() < 5000L) {
			return cachedLocation.getResource();
		}
		
		IZOSDataSetMember member = null;
		IZOSSystemImage zosSystem = null;
		
		IPhysicalSystemRegistry sysReg = PhysicalSystemRegistryFactory.getSingleton();
		// Takes the first z/OS system image whose name matches the host name ignoring case.
		for (Object object : sysReg.getSystems(2)) {
			if (object instanceof IZOSSystemImage) {
				IZOSSystemImage system = (IZOSSystemImage) object;
				if (this.hostname.equalsIgnoreCase(system.getName())) {
					zosSystem = system;
					break;
				}
			}
		}
		// Returns null when the system is not found or not connected, or when the data set or
		// member is missing. Only a lookup that found the member is cached, so a member created
		// just after a failed lookup is found by the next one.
		if (zosSystem != null && zosSystem.isConnected()) {
			// The data set is looked up from the system root and cast to a partitioned data set,
			// and the member is then looked up inside it by member name.
			IZOSPartitionedDataSet pds = (IZOSPartitionedDataSet) zosSystem.getRoot().findMember(this.dsname);
			if (pds != null) {
				member = (IZOSDataSetMember) ((ZOSPartitionedDataSet) pds).findMember(this.membername);
				if (member != null) {
					cachedLocation = new RDzCachedLocation(this, member, currentTime);
					RDZStorageManager.addCachedLocation(this, cachedLocation);
				}
			}
		}
		
		return member;
	}
}
