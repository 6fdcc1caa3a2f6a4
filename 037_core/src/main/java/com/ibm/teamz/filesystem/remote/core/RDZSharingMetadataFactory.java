/*
 * Supplies sharing metadata for remote data set roots and keeps it in a local folder inside the
 * workspace instance area. The folder is named by a hex digest of the root's host, data set and
 * member, so each remote root maps to its own folder. The existence check and the repair operation
 * both resolve the same folder through getLocalMetadataLocation.
 */
package com.ibm.teamz.filesystem.remote.core;

import com.ibm.team.filesystem.client.FileSystemException;
import com.ibm.team.filesystem.client.ILocation;
import com.ibm.team.filesystem.client.internal.IRepositoryResolver;
import com.ibm.team.filesystem.client.internal.PathLocation;
import com.ibm.team.filesystem.client.internal.api.storage.AbstractSharingMetadata;
import com.ibm.team.filesystem.client.internal.api.storage.AbstractSharingMetadataFactory;
import com.ibm.team.filesystem.client.internal.core.SharingMetadata2;
import com.ibm.team.filesystem.client.internal.operations.RebuildCFAOperation;
import com.ibm.team.filesystem.client.operations.IMetadataRepairOperation;
import com.ibm.team.filesystem.client.operations.MetadataRepairDilemmaHandler;
import com.ibm.team.scm.common.ContentHash;
import com.ibm.team.scm.common.ContentHashAlgorithmException;

import java.io.File;
import java.io.IOException;
import java.security.MessageDigest;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.Platform;

public class RDZSharingMetadataFactory extends AbstractSharingMetadataFactory {
    public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp. All rights reserved.";

	public AbstractSharingMetadata getSharingMetadata(ILocation root) throws FileSystemException {
	    // The metadata is built on the local folder computed for this root.
	    return new SharingMetadata2(root, false, getLocalMetadataLocation(root));
	}
	
    //
    // An RDZ remote root is specified with a combination of system, DS and member.
    // We hash a string combining those values to get a file name for
    // the metadata location.
    //
    private ILocation getLocalMetadataLocation(ILocation root) {
        // The root must be a remote data set location, or this cast throws ClassCastException.
        RDZRemoteDataSetLocation remoteLoc = (RDZRemoteDataSetLocation)root;
        MessageDigest digest;
	    try {
		    digest = ContentHash.getHashDigest();
	    } catch (ContentHashAlgorithmException e) {
		    e.printStackTrace();
		    // If the digest algorithm is unavailable the stack trace is printed and null is
		    // returned, so callers get no metadata folder.
		    return null;
	    }
    	// The hashed text is "host/DS" or "host/DS/MEM" and is encoded with the platform default
    	// charset.
    	digest.update((remoteLoc.getHostname() + "/" + remoteLoc.getDsName() +
    	    (remoteLoc.getMemberName() != null ? "/" + remoteLoc.getMemberName() : "")).getBytes());
    	byte hash[] = digest.digest();

    	String hashStr = "";
        for (byte b : hash) {
            // Each byte is written without zero padding, so 0x0A adds "a" and 0xFF adds "ff".
            hashStr += Integer.toHexString(b & 0xFF);
        }
        try {
			// The data area for STORAGE_ID under the workspace instance location is turned into a
			// file URL, and the hash string is added to its path as the folder name.
			return new PathLocation(FileLocator.toFileURL(Platform.getInstanceLocation().
			    getDataArea(RDZRemoteDataSetLocation.STORAGE_ID)).getPath()).
			    append(hashStr);
		} catch (IOException e) {
			e.printStackTrace();
		    return null;
		}
    }
	
	
    public boolean hasSharingMetadata(ILocation root) {
        // Reports whether the root's hashed folder already exists on disk.
        return new File(getLocalMetadataLocation(root).toOSString()).exists();

    }

    public boolean hasAnySharingMetadata(ILocation root) {
        return hasSharingMetadata(root);
    }

    public boolean hasOldSharingMetadata(ILocation root) {
	    return false;
    }

    public boolean hasInterumSharingMetadata(ILocation root) {
	    return false;
    }

    public IMetadataRepairOperation getMetadataRepairOperation(ILocation root, MetadataRepairDilemmaHandler dilemmaHandler, IRepositoryResolver resolver) {
        // Only roots whose storage id is STORAGE_ID are accepted, and any other root throws.
        if (!root.getStorageId().equals(RDZRemoteDataSetLocation.STORAGE_ID)) {
            throw new IllegalStateException("Unsupported Storage type: " + root.getStorageId() + " for copy file area: " + root.toOSString()); //$NON-NLS-1$ //$NON-NLS-2$
        }
        ILocation localMetadataLocation = getLocalMetadataLocation(root);
        // The repair rebuilds the metadata for the root into its hashed local folder.
        return new RebuildCFAOperation(root, localMetadataLocation, dilemmaHandler, resolver);
    }

}
