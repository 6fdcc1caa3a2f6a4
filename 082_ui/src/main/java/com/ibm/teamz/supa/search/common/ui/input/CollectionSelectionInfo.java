/*
 * Describes one collection offered in the collections selection dialog, with its names, its stream
 * and a mutable selected flag that the dialog writes back into. Identity rests on the collection
 * id alone: equals and hashCode use only it, and toString gives the full name, which serves as the
 * row text in the dialog.
 */
package com.ibm.teamz.supa.search.common.ui.input;

/**
 * Represents a Collection as a selectable option, as presented in the
 * Collections' Selection dialog
 * 
 */
public class CollectionSelectionInfo {

	private final String collectionId;
	private String collectionFullName;
	private String collectionName;
	private String streamName;
	private boolean selected;

	public CollectionSelectionInfo(String collectionId, String collectionFullName, String collectionName, String streamName, boolean selected) {
		this.collectionId = collectionId;
		this.collectionFullName = collectionFullName;
		this.collectionName = collectionName;
		this.streamName = streamName;
		this.selected = selected;
	}

	public String getCollectionFullName() {
		return collectionFullName;
	}
	
	public String getStreamName() {
		return streamName;
	}
	
	public String getCollectionName() {
		return collectionName;
	}

	public String getCollectionId() {
		return collectionId;
	}
	
	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	@Override
	public String toString() {
		return collectionFullName;
	}

	@Override
	public int hashCode() {
		return collectionId.hashCode();
	}

	@Override
	public boolean equals(Object o) {
		if (o instanceof CollectionSelectionInfo) {
			return ((CollectionSelectionInfo) o).getCollectionId().equals(collectionId);
		}
		return false;
	}
}
