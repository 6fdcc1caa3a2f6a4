// Stand-in for the team platform: a change set item.
package com.ibm.team.scm.common.internal.impl;

import com.ibm.team.repository.common.IItemType;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.scm.common.IChange;
import com.ibm.team.scm.common.IComponent;
import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.team.scm.common.IVersionableHandle;
import com.ibm.team.scm.common.internal.ChangeSet;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.ecore.EClass;

/**
 * Unlike the platform's change set, whose properties are generated, typed model features, this
 * stub keeps each property as a string, a boolean or a string list in dynamic attributes. The
 * handle getters therefore build new handles from stored UUID strings, and changes() parses a new
 * list of Change objects on each call.
 */
public class ChangeSetImpl extends ScmItemImpl implements ChangeSet {

	public ChangeSetImpl(EClass eClass) {
		super(eClass);
	}

	public IComponentHandle getComponent() {
		String id = getString("component"); //$NON-NLS-1$
		return id == null ? null : (IComponentHandle) IComponent.ITEM_TYPE.createItemHandle(origin, UUID.valueOf(id), null);
	}

	public void setComponent(IComponentHandle component) {
		set("component", component.getItemId().getUuidValue()); //$NON-NLS-1$
	}

	public String getComment() {
		String comment = getString("comment"); //$NON-NLS-1$
		return comment == null ? "" : comment; //$NON-NLS-1$
	}

	public void setComment(String comment) {
		set("comment", comment); //$NON-NLS-1$
	}

	public com.ibm.team.repository.common.IContributorHandle getAuthor() {
		String id = getString("author"); //$NON-NLS-1$
		return id == null ? modifiedBy()
				: (com.ibm.team.repository.common.IContributorHandle) com.ibm.team.repository.common.IContributor.ITEM_TYPE.createItemHandle(
						com.ibm.team.repository.common.UUID.valueOf(id), null);
	}

	public void setAuthor(com.ibm.team.repository.common.IContributorHandle author) {
		set("author", author == null ? null : author.getItemId().getUuidValue()); //$NON-NLS-1$
	}

	public java.util.Date getLastChangeDate() {
		return modified();
	}

	public boolean isActive() {
		return getBoolean("active"); //$NON-NLS-1$
	}

	public void setActive(boolean active) {
		set("active", Boolean.valueOf(active)); //$NON-NLS-1$
	}

	public List<String> getChangeList() {
		return getList("changes"); //$NON-NLS-1$
	}

	public List<IChange> changes() {
		List<IChange> changes = new ArrayList<IChange>();
		for (String entry : getChangeList()) {
			changes.add(new Change(entry, origin));
		}
		return changes;
	}

	@Override
	public String toString() {
		return "ChangeSet \"" + getComment() + "\" (" + getItemId() + ")"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}

	/** One stored change. */
	public static final class Change implements IChange {

		private final int kind;

		private final IItemType type;

		private final UUID itemId;

		private final UUID before;

		private final UUID after;

		private final Object origin;

		public Change(String entry, Object origin) {
			String[] parts = entry.split("\\|"); //$NON-NLS-1$
			this.kind = Integer.parseInt(parts[0]);
			int hash = parts[1].indexOf('#');
			this.type = IItemType.IRegistry.INSTANCE.getItemType(parts[1].substring(hash + 1), parts[1].substring(0, hash));
			this.itemId = UUID.valueOf(parts[2]);
			this.before = "-".equals(parts[3]) ? null : UUID.valueOf(parts[3]); //$NON-NLS-1$
			this.after = "-".equals(parts[4]) ? null : UUID.valueOf(parts[4]); //$NON-NLS-1$
			this.origin = origin;
		}

		public static String encode(int kind, IItemType type, UUID itemId, UUID before, UUID after) {
			return kind + "|" + type.getNamespaceURI() + "#" + type.getName() + "|" + itemId.getUuidValue() + "|" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
					+ (before == null ? "-" : before.getUuidValue()) + "|" + (after == null ? "-" : after.getUuidValue()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		}

		public int kind() {
			return kind;
		}

		public IItemType itemType() {
			return type;
		}

		public IVersionableHandle item() {
			return (IVersionableHandle) type.createItemHandle(origin, itemId, null);
		}

		public IVersionableHandle beforeState() {
			return before == null ? null : (IVersionableHandle) type.createItemHandle(origin, itemId, before);
		}

		public IVersionableHandle afterState() {
			return after == null ? null : (IVersionableHandle) type.createItemHandle(origin, itemId, after);
		}

		@Override
		public String toString() {
			return encode(kind, type, itemId, before, after);
		}
	}
}
