// Stand-in for the remote-system framework (dstore): the server's tree of data elements, its miners and byte stream handlers.
package org.eclipse.dstore.core.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The tree starts at the root element, with the schema (descriptors) and the miners below it.
 * Uploads ({@link #replaceFile}) get a status element named after the remote path below the log
 * of the handler they name, and are handed to that handler.
 */
public class DataStore {

	public static final String STATUS_TYPE = "status"; //$NON-NLS-1$

	private final DataElement root = new DataElement(null, "root", "root"); //$NON-NLS-1$ //$NON-NLS-2$

	private final DataElement descriptorRoot = new DataElement(root, "schema", "schema"); //$NON-NLS-1$ //$NON-NLS-2$

	private final DataElement minerRoot = new DataElement(root, "miners", "miners"); //$NON-NLS-1$ //$NON-NLS-2$

	private final Map<String, ByteStreamHandler> handlers = new LinkedHashMap<String, ByteStreamHandler>();

	private final List<DataElement> refreshed = new ArrayList<DataElement>();

	public DataElement getRoot() {
		return root;
	}

	public DataElement getDescriptorRoot() {
		return descriptorRoot;
	}

	public DataElement getMinerRoot() {
		return minerRoot;
	}

	public DataElement createObject(DataElement parent, String type, String name) {
		return new DataElement(parent, type, name);
	}

	/** The first element below root (down to depth levels) whose attribute has the value. */
	public DataElement find(DataElement root, int attribute, String value, int depth) {
		if (root == null || depth <= 0) {
			return null;
		}
		for (DataElement each : root.getNestedData()) {
			if (value.equals(each.getAttribute(attribute))) {
				return each;
			}
		}
		for (DataElement each : root.getNestedData()) {
			DataElement found = find(each, attribute, value, depth - 1);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Tells the clients the element changed (kept here in the order it happened). */
	public void refresh(DataElement element) {
		synchronized (refreshed) {
			refreshed.add(element);
		}
	}

	/** The elements refreshed so far, oldest first. */
	public List<DataElement> getRefreshed() {
		synchronized (refreshed) {
			return new ArrayList<DataElement>(refreshed);
		}
	}

	public void registerByteStreamHandler(ByteStreamHandler handler) {
		synchronized (handlers) {
			handlers.put(handler.getId(), handler);
		}
	}

	public ByteStreamHandler getByteStreamHandler(String id) {
		synchronized (handlers) {
			return handlers.get(id);
		}
	}

	/**
	 * An upload of the first size bytes of the buffer to the remote path, for the handler with
	 * the id: its status element (below the handler's log) is made, then the handler gets the
	 * bytes. Answers the status element, null when no handler has the id.
	 */
	public DataElement replaceFile(String remotePath, byte[] buffer, int size, boolean binary, String byteStreamHandlerId) {
		ByteStreamHandler handler = getByteStreamHandler(byteStreamHandlerId);
		if (handler == null) {
			return null;
		}
		DataElement log = handler.getLog() == null ? root : handler.getLog();
		DataElement status = handler.findStatusFor(remotePath);
		if (status == null) {
			status = createObject(log, STATUS_TYPE, remotePath);
		}
		status.setAttribute(DE.A_SOURCE, "working"); //$NON-NLS-1$
		status.setAttribute(DE.A_VALUE, remotePath);
		handler.receiveBytes(remotePath, buffer, size, binary);
		return status;
	}
}
