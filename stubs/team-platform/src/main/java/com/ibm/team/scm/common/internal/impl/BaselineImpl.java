// Stand-in for the team platform: a baseline item.
package com.ibm.team.scm.common.internal.impl;

import com.ibm.team.repository.common.UUID;
import com.ibm.team.scm.common.IBaseline;
import com.ibm.team.scm.common.IChangeSet;
import com.ibm.team.scm.common.IChangeSetHandle;
import com.ibm.team.scm.common.IComponent;
import com.ibm.team.scm.common.IComponentHandle;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.ecore.EClass;

public class BaselineImpl extends ScmItemImpl implements IBaseline {

	public BaselineImpl(EClass eClass) {
		super(eClass);
	}

	public String getName() {
		return getString("name"); //$NON-NLS-1$
	}

	public void setName(String name) {
		set("name", name); //$NON-NLS-1$
	}

	public int getId() {
		Object id = get("id"); //$NON-NLS-1$
		return id == null ? 0 : ((Integer) id).intValue();
	}

	public void setId(int id) {
		set("id", Integer.valueOf(id)); //$NON-NLS-1$
	}

	public IComponentHandle getComponent() {
		String id = getString("component"); //$NON-NLS-1$
		return id == null ? null : (IComponentHandle) IComponent.ITEM_TYPE.createItemHandle(UUID.valueOf(id), null);
	}

	public void setComponent(UUID component) {
		set("component", component.getUuidValue()); //$NON-NLS-1$
	}

	public List<IChangeSetHandle> getChangeSets() {
		List<IChangeSetHandle> changeSets = new ArrayList<IChangeSetHandle>();
		for (String id : getList("changeSets")) { //$NON-NLS-1$
			changeSets.add((IChangeSetHandle) IChangeSet.ITEM_TYPE.createItemHandle(UUID.valueOf(id), null));
		}
		return changeSets;
	}

	/** The live list of change set ids (strings). */
	public List<String> getChangeSetList() {
		return getList("changeSets"); //$NON-NLS-1$
	}
}
