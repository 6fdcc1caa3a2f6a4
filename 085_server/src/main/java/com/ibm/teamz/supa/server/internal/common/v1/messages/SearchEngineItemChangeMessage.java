/*
 * A version 1 message stating that an item was created or removed, as given by the nested
 * ItemChangeState enum. The state is set in the constructor, and being final, it cannot change
 * afterwards.
 */
package com.ibm.teamz.supa.server.internal.common.v1.messages;

import com.ibm.teamz.supa.server.common.v1.messages.ISearchEngineItemChangeMessage;
import com.ibm.teamz.supa.server.internal.common.AbstractMessage;

public class SearchEngineItemChangeMessage extends
		AbstractMessage implements ISearchEngineItemChangeMessage {
	
	public static enum ItemChangeState {
		CREATED,
		REMOVED;
	}
	
	private final ItemChangeState itemChangeState;

	private static final long serialVersionUID = -4439391449851262343L;

	public SearchEngineItemChangeMessage(Long id,
			ItemChangeState itemChangeState) {
		super(id);
		this.itemChangeState = itemChangeState;
	}

	@Override
	public int getVersion() {
		return 1;
	}

	@Override
	public ItemChangeState getItemChangeState() {
		return itemChangeState;
	}

}
