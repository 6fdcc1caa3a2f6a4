// Stand-in for the remote-system framework (dstore): a server-side service plugged into the data store.
package org.eclipse.dstore.core.miners;

import org.eclipse.dstore.core.model.DataElement;
import org.eclipse.dstore.core.model.DataStore;

/**
 * The server makes a miner with its no-argument constructor, gives it the data store
 * ({@link #setDataStore}: its element below the miner root is made, named after the class), lets it
 * extend the schema, then loads it.
 */
public abstract class Miner {

	protected DataStore _dataStore;

	protected DataElement _minerElement;

	public void setDataStore(DataStore dataStore) {
		_dataStore = dataStore;
		_minerElement = dataStore.createObject(dataStore.getMinerRoot(), "miner", getClass().getName()); //$NON-NLS-1$
	}

	public DataElement getMinerElement() {
		return _minerElement;
	}

	public String getVersion() {
		return "1.0.0"; //$NON-NLS-1$
	}

	/** Adds the miner's object types to the schema. */
	public abstract void extendSchema(DataElement schemaRoot);

	/** Handles a command sent by a client to an element. */
	public abstract DataElement handleCommand(DataElement subject) throws Exception;

	/** Called once the miner has its data store. */
	protected void load() {
		// miners override this to set up their elements
	}

	/** Loads the miner (the server calls this once). */
	public final void loadMiner() {
		load();
	}

	protected DataElement createObjectDescriptor(DataElement parent, String name) {
		return _dataStore.createObject(parent, "objectdescriptor", name); //$NON-NLS-1$
	}
}
