// Stand-in for the team platform: a component item.
package com.ibm.team.scm.common.internal.impl;

import com.ibm.team.repository.common.UUID;
import com.ibm.team.scm.common.IFolder;
import com.ibm.team.scm.common.IFolderHandle;
import com.ibm.team.scm.common.internal.Component;

import org.eclipse.emf.ecore.EClass;

public class ComponentImpl extends ScmItemImpl implements Component {

	public ComponentImpl(EClass eClass) {
		super(eClass);
	}

	public String getName() {
		return getString("name"); //$NON-NLS-1$
	}

	public void setName(String name) {
		set("name", name); //$NON-NLS-1$
	}

	public IFolderHandle getRootFolder() {
		String id = getString("rootFolder"); //$NON-NLS-1$
		return id == null ? null : (IFolderHandle) IFolder.ITEM_TYPE.createItemHandle(origin, UUID.valueOf(id), null);
	}

	public UUID getRootFolderState() {
		String id = getString("rootFolderState"); //$NON-NLS-1$
		return id == null ? null : UUID.valueOf(id);
	}

	public void setRootFolder(UUID itemId, UUID stateId) {
		set("rootFolder", itemId.getUuidValue()); //$NON-NLS-1$
		set("rootFolderState", stateId.getUuidValue()); //$NON-NLS-1$
	}

	@Override
	public String toString() {
		return "Component " + getName() + " (" + getItemId() + ")"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}
}
