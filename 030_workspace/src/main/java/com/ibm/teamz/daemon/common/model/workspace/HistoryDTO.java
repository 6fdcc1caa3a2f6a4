package com.ibm.teamz.daemon.common.model.workspace;

import java.util.List;
import org.eclipse.emf.ecore.EObject;

/**
 * Model object HistoryDTO of ZFilesystemRestClientDTOcorePackage (class id 6); its own features:
 * workspace, changesets. Every attribute is unsettable.
 */
public interface HistoryDTO extends EObject {
	NamedItemDTO getWorkspace();
	void setWorkspace(NamedItemDTO value);
	void unsetWorkspace();
	boolean isSetWorkspace();

	List getChangesets();
	void unsetChangesets();
	boolean isSetChangesets();

}
