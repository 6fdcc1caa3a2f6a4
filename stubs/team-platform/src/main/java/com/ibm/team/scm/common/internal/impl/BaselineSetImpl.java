// Stand-in for the team platform: a snapshot item.
package com.ibm.team.scm.common.internal.impl;

import com.ibm.team.repository.common.UUID;
import com.ibm.team.scm.common.IBaseline;
import com.ibm.team.scm.common.IBaselineHandle;
import com.ibm.team.scm.common.IBaselineSet;
import com.ibm.team.scm.common.IWorkspace;
import com.ibm.team.scm.common.IWorkspaceHandle;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.ecore.EClass;

public class BaselineSetImpl extends ScmItemImpl implements IBaselineSet {

	public BaselineSetImpl(EClass eClass) {
		super(eClass);
	}

	public String getName() {
		return getString("name"); //$NON-NLS-1$
	}

	public void setName(String name) {
		set("name", name); //$NON-NLS-1$
	}

	public String getComment() {
		return getString("comment"); //$NON-NLS-1$
	}

	public void setComment(String comment) {
		set("comment", comment); //$NON-NLS-1$
	}

	public IWorkspaceHandle getOwner() {
		String id = getString("owner"); //$NON-NLS-1$
		return id == null ? null : (IWorkspaceHandle) IWorkspace.ITEM_TYPE.createItemHandle(UUID.valueOf(id), null);
	}

	public void setOwner(UUID workspace) {
		set("owner", workspace.getUuidValue()); //$NON-NLS-1$
	}

	public List<IBaselineHandle> getBaselines() {
		List<IBaselineHandle> baselines = new ArrayList<IBaselineHandle>();
		for (String id : getList("baselines")) { //$NON-NLS-1$
			baselines.add((IBaselineHandle) IBaseline.ITEM_TYPE.createItemHandle(UUID.valueOf(id), null));
		}
		return baselines;
	}

	/** The live list of baseline ids (strings). */
	public List<String> getBaselineList() {
		return getList("baselines"); //$NON-NLS-1$
	}
}
