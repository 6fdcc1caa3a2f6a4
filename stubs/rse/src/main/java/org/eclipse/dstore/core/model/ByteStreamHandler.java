// Stand-in for the remote-system framework (dstore): receives the bytes of files uploaded to the server.
package org.eclipse.dstore.core.model;

/**
 * A handler is registered with the data store under its id ({@link #getId()}, by default its
 * class name); uploads naming that id are handed to {@link #receiveBytes}. The status of each
 * upload is an element named after the remote path below the handler's log element.
 */
public class ByteStreamHandler {

	protected DataStore _dataStore;

	protected DataElement _log;

	public ByteStreamHandler(DataStore dataStore, DataElement log) {
		_dataStore = dataStore;
		_log = log;
	}

	public String getId() {
		return getClass().getName();
	}

	public DataElement getLog() {
		return _log;
	}

	/** Handles the uploaded bytes of the remote path (the first size bytes of the buffer). */
	public void receiveBytes(String remotePath, byte[] buffer, int size, boolean binary) {
		// the framework's own handler writes files; handlers of the parts override this
	}

	/** The status element of the upload of the remote path, null if there is none. */
	protected DataElement findStatusFor(String remotePath) {
		if (_log == null) {
			return null;
		}
		for (DataElement each : _log.getNestedData()) {
			if (remotePath.equals(each.getName())) {
				return each;
			}
		}
		return null;
	}
}
