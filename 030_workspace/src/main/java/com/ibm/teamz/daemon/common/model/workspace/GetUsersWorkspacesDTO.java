package com.ibm.teamz.daemon.common.model.workspace;

import org.eclipse.emf.ecore.EObject;

/**
 * Model object GetUsersWorkspacesDTO of ZFilesystemRestClientDTOcorePackage (class id 5); its own
 * features: workspace, hasIncoming, hasOutgoing, hasConflicts, hasMerges. Every attribute is
 * unsettable.
 */
public interface GetUsersWorkspacesDTO extends EObject {
	NamedItemDTO getWorkspace();
	void setWorkspace(NamedItemDTO value);
	void unsetWorkspace();
	boolean isSetWorkspace();

	boolean isHasIncoming();
	void setHasIncoming(boolean value);
	void unsetHasIncoming();
	boolean isSetHasIncoming();

	boolean isHasOutgoing();
	void setHasOutgoing(boolean value);
	void unsetHasOutgoing();
	boolean isSetHasOutgoing();

	boolean isHasConflicts();
	void setHasConflicts(boolean value);
	void unsetHasConflicts();
	boolean isSetHasConflicts();

	boolean isHasMerges();
	void setHasMerges(boolean value);
	void unsetHasMerges();
	boolean isSetHasMerges();

}
