package com.ibm.teamz.internal.zimport.cli.subcommand;

import com.ibm.team.enterprise.scmee.zos.DataSetLocationFactory;
import com.ibm.team.filesystem.client.FileSystemException;
import com.ibm.team.filesystem.client.ILocation;
import com.ibm.teamz.fileagent.importz.PDSInfo;
import com.ibm.teamz.fileagent.importz.PDSManager;
import com.ibm.teamz.fileagent.importz.PDSManagerException;
import com.ibm.teamz.fileagent.importz.PDSMemberInfo;
import com.ibm.teamz.internal.zimport.cli.mapping.IMemberLister;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IStatus;

public class SimpleMemberLister implements IMemberLister {
	
	private final String[] dataSetRules;
	private final boolean noOptimize;  // if true, no optimization is done to scan fewer datasets
	
	public SimpleMemberLister(String[] dataSetRules, boolean noOptimize) {
		this.dataSetRules = dataSetRules;
		this.noOptimize = noOptimize;
	}
	
	/**
	 * Splits both names on dots and compares them element by element, ignoring case. A rule
	 * element containing "*" within the compared span returns true at once. Otherwise the data set
	 * is scanned only when the rule has exactly one more element than the name, for the member.
	 * Example: rule SOURCE.COBOL.PROG1 scans SOURCE.COBOL but not SOURCE or SOURCE.COBOL.PROG1.
	 */
	protected static boolean needToScan(String dsNameWithoutHLQ, String dataSetRule) {
		// A null name means the data set name equals the HLQ, so there is nothing to scan.
		if (dsNameWithoutHLQ == null)
			return false;
		if (dataSetRule != null) {
			String[] ruleElements = dataSetRule.split("\\.");
			String[] dsNameElements = dsNameWithoutHLQ.split("\\.");
			for (int i = 0; i < dsNameElements.length && i < ruleElements.length; i++) {
				if (ruleElements[i].contains("*"))
					return true; // wildcard  
				if (!(ruleElements[i].equalsIgnoreCase(dsNameElements[i]))) {
					return false; // this element doesn't match the rule, so no member need be listed.
				}
			}
			// At this point our data set matches part of the rule
			if (ruleElements.length >= dsNameElements.length +2)
				return false;  // our dataset is a prefix, but no members to be scanned for this dataset
			else if (ruleElements.length == dsNameElements.length + 1)
				return true;  // This would be a PDS, which is what we want.
			else return false;
		}
		// A null rule scans everything.
		return true;  // default if not otherwise specified
	}

	protected boolean shouldListMembers(String hlq, String dsname, IZImportWriter writer) {
		if (noOptimize)
			return true;
		// With null or empty rules, nothing is listed unless noOptimize is set.
		int numDataSetRules = (dataSetRules == null) ? 0 : dataSetRules.length;
		for (int i = 0; i < numDataSetRules; i++) {
			// The first matching rule wins, so the writer is told about only one rule per data
			// set.
			if (needToScan(Util.getDSNameRelativeToHLQ(hlq, dsname), dataSetRules[i])) {
				writer.needToScan(dsname, dataSetRules[i]);
				return true;
			}
		}
		return false;
	}
	 
    /**
     * List all of the members available to be imported
     * @return A list of ILocations represent the available artifacts
     */
    public List<ILocation> listMembers(String HLQ, IZImportWriter writer, ZImportMessageStatus status) throws FileSystemException, PDSManagerException {
    	
    	List<ILocation> members = new ArrayList<ILocation>();
    	
        PDSManager pdsManager = new PDSManager();
        // Get all available datasets
        List<PDSInfo> datasets = pdsManager.listDataSets(HLQ + ".**");
        
        // Each failure overwrites the single message held by status, so only the last one stays
        // there. Every failure is also printed.
        ArrayList<IStatus> failedDSStatuses = pdsManager.getInvalidDatasetStatuses();
        if(null != failedDSStatuses)
        {
        	for (IStatus thisStatus : failedDSStatuses)
        	{
        		status.updateWithNewMessage(ZImportConstants.FAILED_DATASET, thisStatus.getMessage());
        		System.out.println(thisStatus.getMessage());
        	}
        }
        // Failures are recorded before this early return, so they are reported even when no list
        // comes back.
        if (datasets == null)
        	return members;
        // For all the datasets get all the members
        for (PDSInfo thisDS : datasets) {
        	if (shouldListMembers(HLQ, Util.convertToDataSetName(thisDS), writer)) {
            List<PDSMemberInfo> memberInfos = null;
            try{
            	// An IOException for one data set is reported and the loop goes on; memberInfos
            	// stays null, so that data set adds no members.
            	memberInfos = pdsManager.listMembers(thisDS);
            } catch (IOException ex) {
               	if (writer != null)
            		writer.errorListingMembers(Util.convertToDataSetName(thisDS), ex);
            }
            // For all members of the dataset, add locations for them
            if (memberInfos != null) {
                    for (PDSMemberInfo thisMember : memberInfos) {
                    	members.add(convertToMemberLocation(HLQ, thisDS, thisMember));
                    }
            }
        	} else
        		writer.skippedListing(Util.convertToDataSetName(thisDS), status);
    	}     
    	return members;
    }
        
    private static ILocation convertToMemberLocation(String HLQ, PDSInfo dsInfo, PDSMemberInfo memberInfo) {
        // The member location uses the name relative to the HLQ. getDSNameRelativeToHLQ throws
        // IllegalStateException if the name does not start with the HLQ.
        return DataSetLocationFactory.createDataSetLocation(HLQ, Util.getDSNameRelativeToHLQ(HLQ, dsInfo), memberInfo.getName());
    }

}
