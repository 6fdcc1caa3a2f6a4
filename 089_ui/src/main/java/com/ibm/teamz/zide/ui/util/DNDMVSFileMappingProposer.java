package com.ibm.teamz.zide.ui.util;

import com.ibm.ftt.resources.core.physical.IMVSFileMapping;
import com.ibm.ftt.resources.core.physical.IPhysicalFile;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.eclipse.eclipsephysical.impl.ZFile;
import com.ibm.ftt.resources.zos.mapping.impl.MappingUtility;
import com.ibm.ftt.resources.zos.util.extension.IMappingProposer;
import com.ibm.ftt.resources.zos.zosphysical.IZOSCatalog;
import com.ibm.ftt.resources.zos.zosphysical.IZOSPartitionedDataSet;

import org.eclipse.core.resources.IFile;

/**
 * Mapping proposal for drag and drop uploading of files. The purpose of this code is to provide a
 * binary mapping when uploading binary files via drag and drop. The mapping is generated only
 * when dropping on a PDS or catalog and the file is identified as being binary.
 */
public class DNDMVSFileMappingProposer implements IMappingProposer {
    /**
     * Returns a binary-mode mapping only for a ZFile dropped on a PDS or catalog whose file is
     * detected as binary. Any other combination yields null.
     */
    public IMVSFileMapping proposeMapping(IPhysicalFile source, IPhysicalResource dest) {
        // instanceof so that subclasses of ZFile are recognized as well.
        // Only dropping on a PDS or catalog is handled.
        if (source instanceof ZFile && (dest instanceof IZOSPartitionedDataSet || dest instanceof IZOSCatalog)) { 
            ZFile zfile = (ZFile) source;
            // Get the referent of the ZFile object
            IFile file = (IFile) zfile.getReferent();
            boolean binary = UserBuildUtil.isFileBinary(file);
            if (binary){
                IMVSFileMapping mapping = MappingUtility.createMapping();
                mapping.setTransferMode(IMVSFileMapping.TransferMode.BINARY);
                return mapping;
            }
        }
          // By returning null, the default mapping will be used.
        return null;
    } 
}
