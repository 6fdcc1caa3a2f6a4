// Stand-in for the team platform: one item of a load tree or of an update (its states, place and content).
package com.ibm.team.filesystem.common.internal.dto;

import com.ibm.team.filesystem.common.IFileContent;
import com.ibm.team.filesystem.common.IFileItem;
import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.team.scm.common.IFolderHandle;
import com.ibm.team.scm.common.IVersionable;
import com.ibm.team.scm.common.IVersionableHandle;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class FileAreaUpdate {

	public static final int ADD = 1;

	public static final int DELETE = 2;

	public static final int MODIFY = 4;

	public static final int MOVE = 8;

	private final IComponentHandle component;

	private final IComponentHandle previousComponent;

	private final IVersionableHandle item;

	private final IVersionableHandle beforeState;

	private final IVersionable after;

	private final IFolderHandle sourceParent;

	/** The name before the update, when known (a rename is a move). */
	private String sourceName;

	/** An update bringing an item from one state (null: none) to another (null: deleted); the after state is complete. */
	public FileAreaUpdate(IComponentHandle component, IComponentHandle previousComponent, IVersionableHandle beforeState,
			IVersionable after, IVersionableHandle item, IFolderHandle sourceParent) {
		this.component = component;
		this.previousComponent = previousComponent == null ? component : previousComponent;
		this.item = item;
		this.beforeState = beforeState;
		this.after = after;
		this.sourceParent = sourceParent;
	}

	/** An item loaded in the given (complete) state. */
	public FileAreaUpdate(IComponentHandle component, IVersionable state) {
		this(component, null, null, state, (IVersionableHandle) state.getItemHandle(), null);
	}

	/** True if the update is (among others) of the change type (ADD, DELETE, MODIFY, MOVE). */
	public boolean isChangeType(int type) {
		int types = 0;
		if (beforeState == null) {
			types |= ADD;
		} else if (after == null) {
			types |= DELETE;
		} else {
			if (!beforeState.sameStateId(after)) {
				types |= MODIFY;
			}
			if ((sourceParent != null && !sourceParent.sameItemId(after.getParent())) || !previousComponent.sameItemId(component) || isRename()) {
				types |= MOVE;
			}
		}
		return (types & type) != 0;
	}

	public IComponentHandle getComponent() {
		return component;
	}

	public IComponentHandle component() {
		return component;
	}

	public IComponentHandle getPreviousComponent() {
		return previousComponent;
	}

	/** The item (no state). */
	public IVersionableHandle getItem() {
		return item;
	}

	public IVersionableHandle beforeState() {
		return beforeState;
	}

	/** The state after (a state handle), or null for a deletion. */
	public IVersionableHandle afterState() {
		return after == null ? null : (IVersionableHandle) after.getStateHandle();
	}

	/** The complete state after, or null for a deletion. */
	public IVersionable getAfterVersionable() {
		return after;
	}

	public String getName() {
		return after == null ? null : after.getName();
	}

	/** The parent folder after the update. */
	public IFolderHandle getDestinationParent() {
		return after == null ? sourceParent : after.getParent();
	}

	public IFolderHandle parent() {
		return getDestinationParent();
	}

	/** Records the name before the update (an update changing the name is a move). */
	public FileAreaUpdate setSourceName(String name) {
		this.sourceName = name;
		return this;
	}

	/** The name before the update, or null when not known. */
	public String getSourceName() {
		return sourceName;
	}

	/** True when the item got another name. */
	public boolean isRename() {
		return sourceName != null && after != null && !sourceName.equals(after.getName());
	}

	/** The parent folder before the update (for moves and deletions). */
	public IFolderHandle getSourceParent() {
		return sourceParent;
	}

	/** The user properties of the state after. */
	public Map<String, String> getProperties() {
		return after == null ? Collections.<String, String> emptyMap() : after.getUserProperties();
	}

	public Map<String, String> getMetadataProperties() {
		return after == null ? new HashMap<String, String>() : new HashMap<String, String>(after.getUserProperties());
	}

	/** The content of a file state, else null. */
	public IFileContent getOptionalContent() {
		return after instanceof IFileItem ? ((IFileItem) after).getContent() : null;
	}

	public String getContentType() {
		return after instanceof IFileItem ? ((IFileItem) after).getContentType() : null;
	}

	public boolean isExecutable() {
		return after instanceof IFileItem && ((IFileItem) after).isExecutable();
	}

	public Date getFileTimestamp() {
		Date timestamp = after instanceof IFileItem ? ((IFileItem) after).getFileTimestamp() : null;
		return timestamp == null ? new Date(-1L) : timestamp;
	}

	@Override
	public String toString() {
		return "FileAreaUpdate(" + getName() + ", " + item + ")"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}
}
