/*
 * Logs every data set definition that InitTask.getDataSetDefinitions returns. For each one it
 * first logs the allocation command that DatasetAllocation generates from it, then one name-value
 * line per attribute at info level. Any failure while fetching or formatting is printed and
 * rethrown as a BuildException.
 */
package com.ibm.teamz.build.ant.langdef.tasks;

import com.ibm.teamz.dsdef.common.model.IDataSetDefinition;
import com.ibm.teamz.mapping.api.DatasetAllocation;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.Task;

/**
 * The ant task dumps all data set definitions into log messages
 */
public class DumpDsDefTask extends Task {

	/**
	 * The whole loop shares a single try, so an error on one definition stops the dump of all the
	 * definitions after it.
	 */
	public void execute(){
		try{
			IDataSetDefinition[] dataSetDefinitions = InitTask.getInstance().getDataSetDefinitions();
			for (IDataSetDefinition dsDef : dataSetDefinitions) {
				// The generated command is logged before the attribute lines, so each definition's
				// block of output starts with it.
				String cmd = new DatasetAllocation().generateAllocCmdFromDef(dsDef);
				log(cmd, Project.MSG_INFO);
				
				log("name: " + dsDef.getName(), Project.MSG_INFO); //$NON-NLS-1$
				log("dsName: " + dsDef.getDsName(), Project.MSG_INFO); //$NON-NLS-1$
				log("dsMember: " + dsDef.getDsMember(), Project.MSG_INFO); //$NON-NLS-1$
				log("description: " + dsDef.getDescription(), Project.MSG_INFO); //$NON-NLS-1$
				log("genericUnit: " + dsDef.getGenericUnit(), Project.MSG_INFO); //$NON-NLS-1$
				log("blockSize: " + dsDef.getBlockSize(), Project.MSG_INFO); //$NON-NLS-1$
				log("dsType: " + dsDef.getDsType(), Project.MSG_INFO); //$NON-NLS-1$
				log("prefixDSN: " + dsDef.isPrefixDSN(), Project.MSG_INFO); //$NON-NLS-1$
				log("primaryQuantity: " + dsDef.getPrimaryQuantity(), Project.MSG_INFO); //$NON-NLS-1$
				log("secondaryQuantity: " + dsDef.getSecondaryQuantity(), Project.MSG_INFO); //$NON-NLS-1$
				log("recordFormat: " + dsDef.getRecordFormat(), Project.MSG_INFO); //$NON-NLS-1$
				log("recordLength: " + dsDef.getRecordLength(), Project.MSG_INFO); //$NON-NLS-1$
				// The cast happens before the mask, so only the low 8 bits of the char are kept
				// and printed as two hex digits: a record unit of 'A' (65) logs as 0x41, and an
				// unset '\0' logs as 0x00.
				int recordUnitInt = (int) dsDef.getRecordUnit() & 0xFF;
				String recordUnitHex = String.format( "0x%02x", recordUnitInt );
				log("recordUnit: " + recordUnitHex, Project.MSG_INFO); //$NON-NLS-1$
				log("spaceUnits: " + dsDef.getSpaceUnits(), Project.MSG_INFO); //$NON-NLS-1$
				log("dsDefUsageType: " + dsDef.getDsDefUsageType(), Project.MSG_INFO); //$NON-NLS-1$
				
				// allocation
				log("allocationMultipleVoluems: " + dsDef.getAllocationMultipleVolumes(), Project.MSG_INFO); //$NON-NLS-1$
				log("dataClass: " + dsDef.getDataClass(), Project.MSG_INFO); //$NON-NLS-1$
				log("directoryBlocks: " + dsDef.getDirectoryBlocks(), Project.MSG_INFO); //$NON-NLS-1$
				// Expiration date and multiple-volume allocation come from the stored definition,
				// because DsDefTask.execute never sets them.
				log("exirationData: " + dsDef.getExpirationDate(), Project.MSG_INFO); //$NON-NLS-1$
				log("managementClass: " + dsDef.getManagementClass(), Project.MSG_INFO); //$NON-NLS-1$
				log("storageClass: " + dsDef.getStorageClass(), Project.MSG_INFO); //$NON-NLS-1$
				log("volumeSerial: " + dsDef.getVolumeSerial(), Project.MSG_INFO); //$NON-NLS-1$				

			}
		}catch(Exception e){
			e.printStackTrace();
			throw new BuildException(e);
		}
	}
}
