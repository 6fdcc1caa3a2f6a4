// Stand-in for the team platform: the common part of folder, file and link states.
package com.ibm.team.scm.common.internal.impl;

import com.ibm.team.repository.common.UUID;
import com.ibm.team.scm.common.IFolder;
import com.ibm.team.scm.common.IFolderHandle;
import com.ibm.team.scm.common.internal.Versionable;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.emf.ecore.EClass;

public abstract class VersionableImpl extends ScmItemImpl implements Versionable {

	protected VersionableImpl(EClass eClass) {
		super(eClass);
	}

	public String getName() {
		return getString("name"); //$NON-NLS-1$
	}

	public void setName(String name) {
		set("name", name); //$NON-NLS-1$
	}

	public UUID getParentId() {
		String id = getString("parent"); //$NON-NLS-1$
		return id == null ? null : UUID.valueOf(id);
	}

	public IFolderHandle getParent() {
		UUID id = getParentId();
		return id == null ? null : (IFolderHandle) IFolder.ITEM_TYPE.createItemHandle(origin, id, null);
	}

	public void setParent(IFolderHandle parent) {
		set("parent", parent == null ? null : parent.getItemId().getUuidValue()); //$NON-NLS-1$
	}

	public Map<String, String> getUserProperties() {
		Map<String, String> properties = new LinkedHashMap<String, String>();
		for (String entry : getList("userProperties")) { //$NON-NLS-1$
			int eq = entry.indexOf('=');
			properties.put(entry.substring(0, eq), entry.substring(eq + 1));
		}
		return properties;
	}

	public void setUserProperty(String key, String value) {
		if (isImmutable()) {
			throw new IllegalStateException("The item is not a working copy: " + this); //$NON-NLS-1$
		}
		List<String> entries = getList("userProperties"); //$NON-NLS-1$
		for (Iterator<String> it = entries.iterator(); it.hasNext();) {
			if (it.next().startsWith(key + "=")) { //$NON-NLS-1$
				it.remove();
			}
		}
		if (value != null) {
			entries.add(key + "=" + value); //$NON-NLS-1$
		}
	}

	@Override
	public String toString() {
		return getName();
	}
}
