// Stand-in for the team platform's metadata scanning framework: the result of scanning one file.
package com.ibm.team.enterprise.metadata.scanner;

import java.util.List;

/** What a scanner reports for a file: its dependency data and its general (counted) properties. */
public interface IScannerData {

	IDependencyData getDependencyData();

	List<IGeneralProperty> getGeneralData();
}
