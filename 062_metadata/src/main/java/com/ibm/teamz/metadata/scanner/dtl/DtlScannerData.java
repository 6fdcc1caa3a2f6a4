/*
 * Wraps the DtlDependencyData built by DtlScanner as the scan result. The general-data list starts
 * empty and is returned live, so any entries a caller adds are kept in this object.
 */
package com.ibm.teamz.metadata.scanner.dtl;

import com.ibm.team.enterprise.metadata.scanner.IDependencyData;
import com.ibm.team.enterprise.metadata.scanner.IGeneralProperty;
import com.ibm.team.enterprise.metadata.scanner.IScannerData;

import java.util.ArrayList;
import java.util.List;

public class DtlScannerData implements IScannerData
{
	private final List<IGeneralProperty> generalData = new ArrayList<IGeneralProperty>();
	private final DtlDependencyData dependencyData;

	public DtlScannerData(DtlDependencyData dependencyData)
	{
		this.dependencyData = dependencyData;
	}

	public IDependencyData getDependencyData()
	{
		return dependencyData;
	}

	public List<IGeneralProperty> getGeneralData()
	{
		return generalData;
	}
}
