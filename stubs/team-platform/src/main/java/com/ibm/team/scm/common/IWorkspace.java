// Stand-in for the team platform: a repository workspace or a stream (its components and their change history).
package com.ibm.team.scm.common;

import com.ibm.team.repository.common.IAuditable;
import com.ibm.team.repository.common.IAuditableHandle;
import com.ibm.team.repository.common.IItemType;
import com.ibm.team.scm.common.internal.ScmPackage;

public interface IWorkspace extends IWorkspaceHandle, IAuditable {

	IItemType ITEM_TYPE = IItemType.IRegistry.INSTANCE.getItemType(ScmPackage.eINSTANCE.getWorkspace().getName(),
			ScmPackage.eNS_URI);

	String NAME_PROPERTY = "name"; //$NON-NLS-1$

	String STREAM_PROPERTY = "stream"; //$NON-NLS-1$

	String OWNER_PROPERTY = "owner"; //$NON-NLS-1$

	String getName();

	void setName(String name);

	String getDescription();

	void setDescription(String description);

	/** True for a stream (owned by a process area), false for a repository workspace. */
	boolean isStream();

	/** The contributor (workspace) or process area (stream) owning it. */
	IAuditableHandle getOwner();

	/** The properties set on the workspace (a copy), by name. */
	java.util.Map<String, String> getProperties();
}
