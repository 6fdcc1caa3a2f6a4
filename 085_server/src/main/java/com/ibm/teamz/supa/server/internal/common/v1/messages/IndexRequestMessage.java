/*
 * A version 1 message that asks for indexing work and carries one payload typed by the marker
 * interface IndexTaskRequestData. Two payload kinds are defined here. IndexTaskInfo is a list of
 * pairs, each a component id and a task type. ApproveForRemovalTaskInfo is a component id with a
 * hash id used to approve removal. A receiver reads the payload through getIndexTaskRequestData
 * and must check its concrete type before casting it.
 */
package com.ibm.teamz.supa.server.internal.common.v1.messages;

import com.ibm.teamz.supa.server.common.v1.messages.IIndexRequestMessage;
import com.ibm.teamz.supa.server.internal.common.AbstractMessage;

import java.io.Serializable;
import java.util.List;

public class IndexRequestMessage extends
		AbstractMessage implements IIndexRequestMessage {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Adds no methods to Serializable, so any payload kind that implements it can travel inside
	 * the serializable message.
	 */
	public interface IndexTaskRequestData extends Serializable {}
	
	private IndexTaskRequestData indexTaskRequestData;
	
	/**
	 * One pair of a component id and the kind of indexing task requested for it, either
	 * SYNCHRONIZATION or CHANGE.
	 */
	public static class IndexTaskInfoElement implements Serializable{
		
		public enum IndexTaskType {
			SYNCHRONIZATION, CHANGE
		}

		private static final long serialVersionUID = -5430441865792269296L;

		private final String componentId;
		private final IndexTaskType indexTaskType;
		
		public IndexTaskInfoElement(String componentId,
				IndexTaskType indexTaskType) {

			this.componentId = componentId;
			this.indexTaskType = indexTaskType;
		}
		
		public String getComponentId() {
			return componentId;
		}
		public IndexTaskType getIndexTaskType() {
			return indexTaskType;
		}
		
	}
	
	public static class ApproveForRemovalTaskInfo implements IndexTaskRequestData {
		private static final long serialVersionUID = -110218150557727693L;
		private final String componentId;
		private final String approveToRemoveHashId;
		
		public ApproveForRemovalTaskInfo(String componentId, String approveToRemoveHashId){
			this.componentId = componentId;
			this.approveToRemoveHashId = approveToRemoveHashId; 
			
		}

		public String getComponentId() {
			return componentId;
		}

		public String getApproveToRemoveHashId() {
			return approveToRemoveHashId;
		}	
			
	}

	
	public static class IndexTaskInfo implements IndexTaskRequestData {
		
		private static final long serialVersionUID = 1291991097102225366L;
		
		/**
		 * Stored as given. Nothing here stops the same component from appearing in several pairs.
		 */
		private final List<IndexTaskInfoElement> componentTaskPairs;
		
		public IndexTaskInfo(
				List<IndexTaskInfoElement> componentTaskPairs) {
			this.componentTaskPairs = componentTaskPairs;
		}

		public List<IndexTaskInfoElement> getComponentTaskPairs() {
			return componentTaskPairs;
		}
	}

	
	public IndexRequestMessage(Long id, IndexTaskRequestData indexTaskRequestData) {
		super(id);
		this.indexTaskRequestData = indexTaskRequestData;
	}

	@Override
	public int getVersion() {
		return 1;
	}

	@Override
	public IndexTaskRequestData getIndexTaskRequestData() {
		return indexTaskRequestData;
	}
	
}
