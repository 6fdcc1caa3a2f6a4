/*
 * Pairs a path with an item UUID string; both are set only through the constructor.
 */
package com.ibm.teamz.daemon.client.internal.util;

public class Artefact {
	String path;
	String itemUUID;
	public Artefact(String path, String itemUUID) {
		super();
		this.path = path;
		this.itemUUID = itemUUID;
	}

}
