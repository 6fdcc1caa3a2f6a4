package com.ibm.teamz.daemon.common.model.workspace;

import java.util.List;
import org.eclipse.emf.ecore.EObject;

/**
 * Model object GetActiveChangesetsDTO of ZFilesystemRestClientDTOcorePackage (class id 10); its
 * own features: currentChangesetID, changesets, allSameConfig. Every attribute is unsettable.
 */
public interface GetActiveChangesetsDTO extends EObject {
	String getCurrentChangesetID();
	void setCurrentChangesetID(String value);
	void unsetCurrentChangesetID();
	boolean isSetCurrentChangesetID();

	List getChangesets();
	void unsetChangesets();
	boolean isSetChangesets();

	boolean isAllSameConfig();
	void setAllSameConfig(boolean value);
	void unsetAllSameConfig();
	boolean isSetAllSameConfig();

}
