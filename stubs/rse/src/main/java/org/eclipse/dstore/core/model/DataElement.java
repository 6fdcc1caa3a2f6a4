// Stand-in for the remote-system framework (dstore): a node of the data store's tree (type, name, value, source).
package org.eclipse.dstore.core.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A tree node whose attributes are indexed by the DE constants; constructing it adds it to its
 * parent's children, and every read of those children locks the list.
 */
public class DataElement {

	private final String[] attributes = new String[DE.A_SIZE];

	private final DataElement parent;

	private final List<DataElement> nested = new ArrayList<DataElement>();

	DataElement(DataElement parent, String type, String name) {
		this.parent = parent;
		attributes[DE.A_TYPE] = type;
		attributes[DE.A_NAME] = name;
		attributes[DE.A_VALUE] = name;
		if (parent != null) {
			synchronized (parent.nested) {
				parent.nested.add(this);
			}
		}
	}

	public String getAttribute(int attribute) {
		return attributes[attribute];
	}

	public void setAttribute(int attribute, String value) {
		attributes[attribute] = value;
	}

	public String getType() {
		return attributes[DE.A_TYPE];
	}

	public String getName() {
		return attributes[DE.A_NAME];
	}

	public String getValue() {
		return attributes[DE.A_VALUE];
	}

	public String getSource() {
		return attributes[DE.A_SOURCE];
	}

	public DataElement getParent() {
		return parent;
	}

	public int getNestedSize() {
		synchronized (nested) {
			return nested.size();
		}
	}

	public DataElement get(int index) {
		synchronized (nested) {
			return nested.get(index);
		}
	}

	/** A copy of the children. */
	public List<DataElement> getNestedData() {
		synchronized (nested) {
			return new ArrayList<DataElement>(nested);
		}
	}

	@Override
	public String toString() {
		return getType() + ":" + getName() + "=" + getValue(); //$NON-NLS-1$ //$NON-NLS-2$
	}
}
