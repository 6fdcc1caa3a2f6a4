/*
 * Collects one status report per component ID, along with three flags on the reporter's state:
 * initialization stage, recovery stage and whether a severe error was encountered.
 */
package com.ibm.teamz.supa.server.common.v1.dto;

import com.ibm.teamz.supa.server.internal.common.v1.dto.StatusReport;

import java.io.Serializable;
import java.util.Map;

public interface IStatusReport extends Serializable {
	
	public void addComponentStatusReport(String componentId, StatusReport.ComponentStatusReport componentStatusReport);
	
	public Map<String, StatusReport.ComponentStatusReport> getComponentReports();

	public boolean isInInitializationStage();

	public boolean isInRecoveryStage();
	
	public boolean isEncounteredSevereError();
	
}
