// Stand-in for the team platform: a workspace or stream item.
package com.ibm.team.scm.common.internal.impl;

import com.ibm.team.repository.common.IAuditableHandle;
import com.ibm.team.repository.common.IItemHandle;
import com.ibm.team.repository.common.IItemType;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.scm.common.IWorkspace;
import com.ibm.team.scm.common.IWorkspaceHandle;
import com.ibm.team.scm.common.internal.Workspace;

import java.util.List;

import org.eclipse.emf.ecore.EClass;

public class WorkspaceImpl extends ScmItemImpl implements Workspace {

	public WorkspaceImpl(EClass eClass) {
		super(eClass);
	}

	public String getName() {
		return getString("name"); //$NON-NLS-1$
	}

	public void setName(String name) {
		set("name", name); //$NON-NLS-1$
	}

	public String getDescription() {
		String description = getString("description"); //$NON-NLS-1$
		return description == null ? "" : description; //$NON-NLS-1$
	}

	public void setDescription(String description) {
		set("description", description); //$NON-NLS-1$
	}

	public boolean isStream() {
		return getBoolean("stream"); //$NON-NLS-1$
	}

	public void setStream(boolean stream) {
		set("stream", Boolean.valueOf(stream)); //$NON-NLS-1$
	}

	public IAuditableHandle getOwner() {
		return (IAuditableHandle) decodeHandle(getString("owner"), origin); //$NON-NLS-1$
	}

	public void setOwner(IAuditableHandle owner) {
		set("owner", encodeHandle(owner)); //$NON-NLS-1$
	}

	public IWorkspaceHandle getFlowTarget() {
		String id = getString("flowTarget"); //$NON-NLS-1$
		return id == null ? null : (IWorkspaceHandle) IWorkspace.ITEM_TYPE.createItemHandle(origin, UUID.valueOf(id), null);
	}

	public void setFlowTarget(IWorkspaceHandle target) {
		set("flowTarget", target == null ? null : target.getItemId().getUuidValue()); //$NON-NLS-1$
	}

	public List<String> getComponentList() {
		return getList("components"); //$NON-NLS-1$
	}

	public List<String> getHistory() {
		return getList("history"); //$NON-NLS-1$
	}

	public List<String> getCurrentChangeSetList() {
		return getList("currentChangeSets"); //$NON-NLS-1$
	}

	public List<String> getFlowList() {
		return getList("flows"); //$NON-NLS-1$
	}

	public String getReadScopeText() {
		return getString("readScope"); //$NON-NLS-1$
	}

	public void setReadScopeText(String scope) {
		set("readScope", scope); //$NON-NLS-1$
	}

	public List<String> getLockList() {
		return getList("locks"); //$NON-NLS-1$
	}

	public List<String> getConflictList() {
		return getList("conflicts"); //$NON-NLS-1$
	}

	public List<String> getPropertyList() {
		return getList("properties"); //$NON-NLS-1$
	}

	public java.util.Map<String, String> getProperties() {
		java.util.Map<String, String> properties = new java.util.LinkedHashMap<String, String>();
		for (String entry : getPropertyList()) {
			int equals = entry.indexOf('=');
			properties.put(entry.substring(0, equals), entry.substring(equals + 1));
		}
		return properties;
	}

	/** The current and default accept flows of the flow table (the flow target when the table names none). */
	@Override
	public com.ibm.team.scm.common.internal.CurrentFlows getCurrentFlows() {
		UUID current = null;
		UUID defaultFlow = null;
		for (String entry : getFlowList()) {
			String[] parts = entry.split("\\|", -1); //$NON-NLS-1$
			int flags = Integer.parseInt(parts[1]);
			if ((flags & 4) != 0) {
				current = UUID.valueOf(parts[0]);
			}
			if ((flags & 8) != 0) {
				defaultFlow = UUID.valueOf(parts[0]);
			}
		}
		if (getFlowList().isEmpty() && getFlowTarget() != null) {
			current = defaultFlow = getFlowTarget().getItemId();
		}
		return new com.ibm.team.scm.common.internal.CurrentFlows(defaultFlow, current);
	}

	/** "namespace#type#itemId" of a handle. */
	public static String encodeHandle(IItemHandle handle) {
		if (handle == null) {
			return null;
		}
		IItemType type = handle.getItemType();
		return type.getNamespaceURI() + "#" + type.getName() + "#" + handle.getItemId().getUuidValue(); //$NON-NLS-1$ //$NON-NLS-2$
	}

	public static IItemHandle decodeHandle(String text, Object origin) {
		if (text == null) {
			return null;
		}
		String[] parts = text.split("#"); //$NON-NLS-1$
		return IItemType.IRegistry.INSTANCE.getItemType(parts[1], parts[0]).createItemHandle(origin, UUID.valueOf(parts[2]), null);
	}

	@Override
	public String toString() {
		return (isStream() ? "Stream " : "Workspace ") + getName() + " (" + getItemId() + ")"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
	}
}
