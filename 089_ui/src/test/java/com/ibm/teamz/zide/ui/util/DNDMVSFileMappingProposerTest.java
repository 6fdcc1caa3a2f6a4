/*
 * Checks the mapping that MappingUtility.proposeMapping gives a zFile dropped on an MVS target.
 * The test builds a zComponent project with a COBOL source and a load file of raw bytes, shares
 * it, and then resolves the system image, its root catalog and the partitioned data set
 * USER1.LOAD. Each assertion pairs one file with one target: the load file gets a binary transfer
 * on both the data set and the catalog. The COBOL file on the data set, and the load file on a
 * data set member, get null.
 */
package com.ibm.teamz.zide.ui.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.ByteArrayInputStream;

import org.eclipse.core.resources.IProject;
import org.junit.jupiter.api.Test;

import com.ibm.ftt.resources.core.physical.IMVSFileMapping;
import com.ibm.ftt.resources.eclipse.eclipsephysical.impl.ZFile;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.mapping.impl.MappingUtility;
import com.ibm.ftt.resources.zos.zosphysical.IZOSCatalog;
import com.ibm.ftt.resources.zos.zosphysical.IZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSystemImage;
import com.ibm.teamz.zide.ui.Workbench;

/**
 * Dropping a zFile on a data set or catalog asks the registered mapping proposers; this one
 * proposes a binary transfer for a zFile the repository keeps as binary, and nothing for text or for
 * other targets.
 */
class DNDMVSFileMappingProposerTest {

	@Test
	void aBinaryZFileIsProposedABinaryTransfer() throws Exception {
		IProject project = Workbench.zComponentProject("Images", "zOSsrc/COBOL/PAY.cbl", "       PROGRAM-ID. PAY.\n");
		project.getFolder("zOSsrc/LOAD").create(true, true, null);
		// The bytes include zeros, so the content cannot pass as text. The proposals below tell
		// this file apart from the COBOL source.
		project.getFile("zOSsrc/LOAD/PAY.load").create(new ByteArrayInputStream(new byte[] { 0, 1, 2, (byte) 0xC1, 0 }), true, null);
		// Sharing runs after both files exist, so both of them are part of what is shared.
		Workbench.share(project);
		IZOSSystemImage system = PBResourceMvsUtils.findSystem(Workbench.SYSTEM);
		IZOSCatalog catalog = (IZOSCatalog) system.getRoot();
		// The data set is looked up by name under the catalog through the "zos" physical resource
		// factory. The cast assumes that lookup returns a partitioned data set.
		IZOSPartitionedDataSet pds = (IZOSPartitionedDataSet) com.ibm.ftt.resources.core.ResourcesCorePlugin.getPhysicalResourceFactory("zos")
				.getPhysicalResource(catalog, IZOSPartitionedDataSet.class, "USER1.LOAD");

		IMVSFileMapping binary = MappingUtility.proposeMapping(new ZFile(project.getFile("zOSsrc/LOAD/PAY.load")), pds);
		assertEquals(IMVSFileMapping.TransferMode.BINARY, binary.getTransferMode2());
		// A second ZFile wraps the same workspace file, so this assertion changes only the target,
		// from data set to catalog.
		assertEquals(IMVSFileMapping.TransferMode.BINARY, MappingUtility.proposeMapping(new ZFile(project.getFile("zOSsrc/LOAD/PAY.load")), catalog).getTransferMode2());
		assertNull(MappingUtility.proposeMapping(new ZFile(project.getFile("zOSsrc/COBOL/PAY.cbl")), pds));
		// A member is not a target that gets a proposal, even for the binary file that its data
		// set accepts.
		assertNull(MappingUtility.proposeMapping(new ZFile(project.getFile("zOSsrc/LOAD/PAY.load")), pds.findMember("PAY")));
	}
}
